/*
 * Checks the console as the fixture starts it: its own extension numbers, the table's first name
 * and the reply from the LAN. It also checks the off-line and on-line switch made by the timer,
 * the licence reply, and the refusal of a flexible-number table. Frames are handed to the console
 * with feed, and any flag a test forces is set back in finally.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ConsoleStartTest
{
	static ConsoleManager cm;

	@BeforeAll
	static void start() throws Exception {
		cm = ConsoleFixture.start();
	}

	@Test
	void startBehindTheLicenceLoadsTheStandInTable() throws Exception {
		assertEquals(200, cm.consoleCore.miInternoFlexible);
		assertEquals(100, cm.consoleCore.miInternoBase);
		assertEquals(0, cm.consoleCore.miInternoPosicion);
		// Extension i has flexible number 200 + i, from 200 to 223.
		for (int i = 0; i < 24; i++) assertEquals(200 + i, cm.nro_internos[i].getFlexible());
		assertTrue(ConsoleCore.consoleStatus >= 80);
		ConsoleTablePane t = (ConsoleTablePane) cm.demo0;
		assertEquals("Operadora", t.tableView.getValueAt(0, t.tableView.convertColumnIndexToView(3)).toString().trim());
		ConsoleFixture.waitFor(() -> ConsoleCore.replyFromLAN, 10);
	}

	@Test
	void noDatagramForATimerPeriodShowsOffLineAndTheNextOnesOnLine() throws Exception {
		// a console started by another test takes the PBX's datagrams while it runs: wait until
		// the timer has seen them again
		ConsoleFixture.waitFor(() -> !cm.notifyOnceOffLine, 20);
		ConsoleFixture.edt(() -> {
			// Clearing replyFromLAN and running the timer's listener by hand makes one period pass
			// with no datagram.
			ConsoleCore.replyFromLAN = false;
			cm.timer1.getActionListeners()[0].actionPerformed(null);
		});
		assertEquals("Consola en modo off-line", ConsoleFixture.status());
		assertNotNull(ConsoleFixture.field(cm, "glassPane"));
		// The test waits until a datagram has arrived again before running the timer once more.
		ConsoleFixture.waitFor(() -> ConsoleCore.lastReplyFromLAN, 15);
		ConsoleFixture.edt(() -> cm.timer1.getActionListeners()[0].actionPerformed(null));
		assertEquals("Consola en modo on-line", ConsoleFixture.status());
	}

	@Test
	void licenceReplyIsValidOnlyForThisTerminalWithByteSevenSet() throws Exception {
		// Only a reply naming this console's reduced number and with 1 in byte 7 counts. The same
		// reply with rr + 1, or with byte 7 at 0, leaves validLicenseInfo false.
		int rr = cm.getMiInternoReducido();
		try {
			ConsoleCore.validLicenseInfo = false;
			ConsoleFixture.feed(0xFB, 6, 0x99, rr, 0, 0, 0, 0);
			assertFalse(ConsoleCore.validLicenseInfo);
			ConsoleFixture.feed(0xFB, 6, 0x99, rr + 1, 0, 0, 0, 1);
			assertFalse(ConsoleCore.validLicenseInfo);
			ConsoleFixture.feed(0xFB, 6, 0x99, rr, 0, 0, 0, 1);
			assertTrue(ConsoleCore.validLicenseInfo);
		} finally {
			ConsoleCore.validLicenseInfo = true;
		}
	}

	@Test
	void aFlexiblesTableOfAnotherModelGivesTheMismatchCode() throws Exception {
		int[] f = new int[3 + 24];
		f[0] = 0xFB; f[1] = 25; f[2] = 0x81;
		// Twelve byte pairs. The first byte is the index written as two decimal digits in one
		// byte, for example i = 11 gives 1 * 16 + 1 = 0x11. The second byte is 0x82 for the first
		// pair and 2 for the rest.
		for (int i = 0; i < 12; i++) { f[3 + 2 * i] = (i / 10) * 16 + i % 10; f[4 + 2 * i] = i == 0 ? 0x82 : 2; }
		try {
			ConsoleFixture.feed(f);
			assertTrue(ConsoleCore.bErrorPbxConfiguration);
			assertEquals(43, ConsoleCore.errorPbxCode);
			// Extension 0 keeps 200, so the refused table was not applied.
			assertEquals(200, cm.nro_internos[0].getFlexible());
		} finally {
			// The error flag is cleared so it does not reach later tests.
			ConsoleCore.bErrorPbxConfiguration = false;
		}
	}
}
