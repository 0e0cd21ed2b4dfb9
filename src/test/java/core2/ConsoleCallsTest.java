/*
 * Drives the one shared console through ConsoleFixture. Datagrams go straight to its parser, and
 * the PbxStandIn's extension states are changed by hand. Results are checked in the status bar,
 * console fields, call files, list window and modal dialogs. Since every test works on the same
 * console and files, the phone-book test restores the book before it ends.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Caller ID, missed and answered calls, the call-list window, and messages between consoles. */
public class ConsoleCallsTest
{
	static ConsoleManager cm;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
	}

	/** The file's text, or "" while it is missing or being written. */
	static String file(String name) {
		// Any read error gives "", so a waitFor on this text keeps polling until the file has the
		// expected line.
		try {
			return new String(Files.readAllBytes(Paths.get(ConsoleManager.resURL + name)));
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	void internalCallerIdThenMissedAndAnsweredCallsAreWritten() throws Exception {
		feed(0xFB, 3, 0x82, 0, 3);
		assertEquals("LLamada de Ventas (Int 203)", status());
		assertEquals("Int 203", cm.consoleCore.nro_callerid);
		// The pending count is read before the call, so the wait below checks for exactly one more
		// missed call.
		int missed = cm.consoleCore.nPendientes;
		pbx.ext[0] = 8;
		waitFor(() -> cm.consoleCore.bCalling, 10);
		pbx.ext[0] = 0;
		waitFor(() -> cm.consoleCore.nPendientes == missed + 1, 10);
		waitFor(() -> file(ConsoleCore.MISSEDCALLS_PATHNAME).contains(",Int 203,Ventas"), 10);
		assertTrue(status().startsWith("Tiene "));

		feed(0xFB, 3, 0x82, 0, 4);
		pbx.ext[0] = 8;
		waitFor(() -> cm.consoleCore.bCalling, 10);
		pbx.ext[0] = 10;
		waitFor(() -> !cm.consoleCore.bCalling, 10);
		pbx.ext[0] = 0;
		waitFor(() -> file(ConsoleCore.CALLHISTORY_PATHNAME).contains(",Int 204,Ventas 2,1"), 10);
	}

	@Test
	void externalCallerIdIsNamedFromThePhoneBookOrPrivate() throws Exception {
		edt(() -> feed(0xFB, 12, 0x90, 0, 1, 4, 3, 2, 1, 5, 5, 5, 5, 0x0F));
		assertEquals("43215555", ConsoleCore.CallerID.number);
		assertFalse(cm.consoleCore.unknownCallerID);
		assertEquals("LLamada por línea 2 Ferreteria Lopez (43215555)", status());
		edt(() -> feed(0xFB, 5, 0x90, 0, 0, 14));
		assertEquals("Privado", ConsoleCore.CallerID.name);
		edt(() -> feed(0xFB, 8, 0x90, 1, 0, 9, 9, 9, 2, 0x0F));
		// Removing both earlier values must leave nothing, so after the third datagram the number
		// is still one of them.
		assertEquals("", ConsoleCore.CallerID.number.replace("43215555", "").replace("Privado", ""));
	}

	@Test
	void anUnknownCallerIsOfferedForThePhoneBookOnceAnswered() throws Exception {
		java.nio.file.Path book = Paths.get(ConsoleCore.resURL + ConsoleCore.PHONEBOOK_PATHNAME.substring(1));
		byte[] original = Files.readAllBytes(book);
		try {
			edt(() -> feed(0xFB, 8, 0x90, 0, 0, 9, 9, 9, 1, 0x0F));
			assertTrue(cm.consoleCore.unknownCallerID);
			// The runnable changes the extension state on its own thread. The dialog that follows
			// gets the new name typed in and is confirmed, and its text must show the caller's
			// number.
			String asked = dialog(() -> pbx.ext[0] = 10, javax.swing.UIManager.getString("OptionPane.okButtonText"), "Cliente Nuevo");
			assertTrue(asked.contains("9991"));
			waitFor(() -> { try { return new String(Files.readAllBytes(book)).contains("C Cliente Nuevo"); } catch (Exception e) { return false; } }, 10);
			assertTrue(new String(Files.readAllBytes(book)).contains("9991"));
		} finally {
			pbx.ext[0] = 0;
			cm.getFrame().setAlwaysOnTop(false);
			// Writing back the saved bytes and reloading the pane leaves the phone book as it was
			// for the other tests.
			Files.write(book, original);
			edt(((ConsoleTreePane) cm.demo1)::reloadPhoneBook);
		}
	}

	@Test
	void callListWindowShowsTheHistoryThenBackupAndClear() throws Exception {
		cm.writeToLLamadas("2026/12/01,09:55:00,Int 299,Visita,1");
		cm.writeToLLamadas("2026/12/01,10:00:00,Int 205,Recepción,1");
		// with no missed call pending, the list shows the history
		edt(() -> { cm.enableMissedCallsOnInfoMenu(false); cm.viewRecentCalls(); });
		// The list window is a private field of the manager, so it is reached by reflection.
		java.awt.Frame shown = ((ConsoleTracePane) field(cm, "consoleTracePane")).frame;
		assertTrue(shown.isVisible());
		assertTrue(cells(shown).contains("205"));
		assertTrue(cells(shown).contains("Recepción"));
		ConsoleTracePane list = (ConsoleTracePane) field(cm, "consoleTracePane");
		// the menu of the first row a filter leaves acts on that row; 299 is no internal
		javax.swing.JTextField filter = (javax.swing.JTextField) field(list, "filterText");
		edt(() -> filter.setText("Visita"));
		// After filtering on Visita, the first row is extension 299, so the call is refused and
		// only a message is printed.
		assertTrue(printed(() -> callFromFirstRow(list)).contains("Operación [LLamar] no permitida"));
		edt(() -> filter.setText("Recepción"));
		callFromFirstRow(list);
		// defaultTable puts 200 + i at index i, so index 5 is extension 205, the Recepción row
		// just called.
		waitFor(() -> pbx.ext[5] == 8, 5);
		synchronized (pbx) { pbx.ext[0] = 0; pbx.ext[5] = 0; }
		// with the number column moved to the front, a number still goes to the number column;
		// the list has no area column, so an area goes nowhere
		edt(() -> {
			// Column 2 is moved to view position 0, so the update calls below must map view and
			// model columns themselves.
			list.tableView.moveColumn(list.tableView.convertColumnIndexToView(2), 0);
			list.updateTablePaneNumberField(0, 4321);
			list.updateTablePaneAreaField(0, "1");
		});
		// The value is read through the model, converting the shown row, so column 2 is the number
		// column whatever the view order.
		assertEquals(4321, list.tableView.getModel().getValueAt(list.tableView.convertRowIndexToModel(0), 2));
		shown.dispose();
		String backup = cm.backupCallHistory();
		assertNotNull(backup);
		assertTrue(new String(Files.readAllBytes(Paths.get(backup))).contains("205,Recepción,1"));
		cm.clearCallHistory();
		assertEquals("", file(ConsoleCore.CALLHISTORY_PATHNAME));
		// Once the history is cleared there is nothing to back up, and the backup returns null.
		assertNull(cm.backupCallHistory());
	}

	/** Opens the list's menu on the number of its first shown row, as a right-click does, and calls. */
	static void callFromFirstRow(ConsoleTracePane list) {
		try {
			// The right-click and the button search are separate Swing-thread steps, so the popup
			// is already showing when it is searched. Checked exceptions become AssertionError
			// because callers run this inside Runnable lambdas.
			edt(() -> {
				java.awt.Rectangle r = list.tableView.getCellRect(0, list.tableView.convertColumnIndexToView(2), true);
				// A press with the right button and the popup-trigger flag set, 2 pixels inside
				// the number cell of the first shown row.
				list.tableView.dispatchEvent(new java.awt.event.MouseEvent(list.tableView, java.awt.event.MouseEvent.MOUSE_PRESSED,
						0, 0, r.x + 2, r.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
			});
			edt(() -> {
				// The popup may be drawn inside the list's own frame or in a separate JWindow, so
				// both are searched.
				for (java.awt.Window w : java.awt.Window.getWindows())
					if ((w == list.frame || w instanceof javax.swing.JWindow) && w.isShowing() && click(w, "LLamar")) break;
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Walks the component tree depth first and joins every cell of every JTable with '|', so a
	 * contains check finds a value anywhere in the window.
	 */
	static String cells(java.awt.Container c) {
		StringBuilder sb = new StringBuilder();
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JTable) {
				javax.swing.JTable t = (javax.swing.JTable) k;
				for (int r = 0; r < t.getRowCount(); r++)
					for (int col = 0; col < t.getColumnCount(); col++) sb.append(t.getValueAt(r, col)).append('|');
			}
			if (k instanceof java.awt.Container) sb.append(cells((java.awt.Container) k));
		}
		return sb.toString();
	}

	@Test
	void messagesAreSentReceivedAndConfirmed() throws Exception {
		// With a null press the message dialog is disposed. The console's automatic reply is then
		// in BufSalida, and its first six bytes are compared.
		String shown = dialog(() -> feed(0xFE, 7, 0xA1, 0, 5, 'H', 'o', 'l', 'a'), null);
		assertTrue(shown.contains("Mensaje de Recepción"));
		assertTrue(shown.contains("Hola"));
		byte[] b = cm.consoleCore.BufSalida;
		assertArrayEquals(new byte[] {(byte) 0xFE, 4, (byte) 0xA2, 5, 0, 1}, java.util.Arrays.copyOf(b, 6));

		dialog(() -> cm.requestEnviaMensaje(3), cm.getString("ConsoleGUI.InputAreaMessageDialog.Option1"), "Reunión");
		// Only the first ten bytes are compared, so the typed text is checked only as far as
		// "Reuni".
		assertArrayEquals(new byte[] {(byte) 0xFE, 10, (byte) 0xA1, 3, 0, 'R', 'e', 'u', 'n', (byte) 'i'}, java.util.Arrays.copyOf(b, 10));
		assertTrue(cm.consoleCore.bEnableWFC);
		assertTrue(dialog(() -> feed(0xFE, 4, 0xA2, 0, 3, 1), null).contains("Mensaje para Ventas: Recibido"));
		assertFalse(cm.consoleCore.bEnableWFC);

		dialog(() -> cm.requestEnviaMensaje(2), cm.getString("ConsoleGUI.InputAreaMessageDialog.Option1"), "Hola");
		// i runs from 0 to limitWFC + 1, so limitWFC + 2 datagrams arrive without a confirmation
		// (five for a limit of 3), and the dialog this opens must report no confirmation.
		String lost = dialog(() -> { for (int i = 0; i <= cm.consoleCore.limitWFC + 1; i++) feed(0xFB, 2, 0x85); }, null);
		assertTrue(lost.contains("No confirma la recepción"));
		cm.requestBaseFlexibles();
		waitFor(() -> ConsoleCore.replyFromLAN, 5);
	}
}
