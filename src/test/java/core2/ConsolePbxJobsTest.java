/*
 * Checks the jobs the console carries out through the exchange. A raw status frame is fed in and
 * checked in the extensions table and the line and tool bars. Calls, captures, dialling, line
 * parking, devices and group calls made from the console are checked in the fixture's pbx arrays.
 * Buttons are read by reflection from the private tblineButton and tbtoolButton arrays and clicked
 * through edt. Each test then polls with waitFor and resets the pbx entries it touched under the
 * pbx lock, since that state is shared by every test.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs that go through the PBX: status display, calls, lines, devices, groups. */
public class ConsolePbxJobsTest
{
	static ConsoleManager cm;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
	}

	/**
	 * Tells which image a button shows from its ImageIcon's description, which the assertions
	 * match by file-name ending.
	 */
	static String icon(JToggleButton b) {
		return ((ImageIcon) b.getIcon()).getDescription();
	}

	static JToggleButton line(int i) throws Exception {
		return ((JToggleButton[]) field(cm, "tblineButton"))[i];
	}

	static JToggleButton tool(int i) throws Exception {
		return ((JToggleButton[]) field(cm, "tbtoolButton"))[i];
	}

	@Test
	void statusFrameColoursTableLinesAndDevices() throws Exception {
		// The frame has 3 header bytes, then 8 line bytes, 4 device bytes and 24 extension bytes:
		// 39 in all, so f[1] is 37.
		int[] f = new int[3 + 8 + 4 + 24];
		f[0] = 0xFB; f[1] = f.length - 2; f[2] = 0x80;
		f[3] = 1;            // línea 1 ocupada
		f[3 + 8] = 2;        // portero 1 activado
		f[3 + 8 + 1] = 1;    // portero 2 en transición
		f[3 + 12 + 3] = 10;  // interno 203 conversando
		synchronized (pbx) {
			feed(f);
			// An empty edt call lets the display updates queued by feed run before the assertions.
			edt(() -> {});
			ConsoleTablePane t = (ConsoleTablePane) cm.demo0;
			// rootRowIndex gives the row of extension 3. The status column is converted to view
			// order, since columns can be moved.
			int row = ConsoleCore.infoCore[3].rootRowIndex;
			assertEquals(cm.getString("ConsoleTablePane.conversa"), t.tableView.getValueAt(row, t.tableView.convertColumnIndexToView(1)).toString());
			assertEquals(cm.getString("ConsoleTablePane.libre"), t.tableView.getValueAt(ConsoleCore.infoCore[1].rootRowIndex, t.tableView.convertColumnIndexToView(1)).toString());
			assertTrue(icon(line(0)).endsWith("bred.gif"));
			assertTrue(icon(line(1)).endsWith("bgray.gif"));
			assertTrue(icon(tool(0)).endsWith("tb031.gif"));
			assertTrue(icon(tool(1)).endsWith("tb022.gif"));
			assertTrue(icon(tool(2)).endsWith("tb013.png"));
		}
	}

	@Test
	void callCaptureAndDialReachThePbx() throws Exception {
		// The waits follow the sequence of calling extension 5: first 0 at 5 and 5 at 8, then both
		// at 10.
		cm.requestLLamaInterno(5);
		waitFor(() -> pbx.ext[0] == 5 && pbx.ext[5] == 8, 5);
		waitFor(() -> pbx.ext[0] == 10 && pbx.ext[5] == 10, 10);
		synchronized (pbx) { pbx.ext[0] = 0; pbx.ext[5] = 0; pbx.ext[6] = 8; }
		// Capturing extension 6, which is set to 8, leaves it at 0 and the console's own extension
		// at 10.
		cm.requestCapturarInterno(6);
		waitFor(() -> pbx.ext[0] == 10 && pbx.ext[6] == 0, 5);
		waitFor(() -> cm.getMiInternoStatus() == 10, 10);
		ConsoleTreePane tree = (ConsoleTreePane) cm.demo1;
		edt(() -> tree.searchOnTree("43215555"));
		edt(() -> tree.actionLLamaNroAgendaPC());
		waitFor(() -> pbx.line[0] == 10 || pbx.line[1] == 10, 5);
		synchronized (pbx) { pbx.ext[0] = 0; java.util.Arrays.fill(pbx.line, 0); java.util.Arrays.fill(pbx.lineUser, -1); }
	}

	@Test
	void lineBarTakesParksAndUnparksWithTheParkingTooltip() throws Exception {
		waitFor(() -> cm.consoleCore.estado_ext[2] == 0, 10);
		edt(() -> { try { line(2).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		waitFor(() -> pbx.line[2] == 10, 5);
		waitFor(() -> cm.consoleCore.estado_ext[2] == 10, 10);
		edt(() -> { try { line(2).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		waitFor(() -> pbx.line[2] == 3, 5);
		waitFor(() -> { try { return "Línea 3 estacionada por Operadora(Int 200)".equals(line(2).getToolTipText()); } catch (Exception e) { return false; } }, 5);
		waitFor(() -> cm.consoleCore.estado_ext[2] == 3, 10);
		edt(() -> { try { line(2).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		waitFor(() -> pbx.line[2] == 10, 5);
		synchronized (pbx) { pbx.ext[0] = 0; pbx.line[2] = 0; pbx.lineUser[2] = -1; }
	}

	@Test
	void toolBarDrivesDoorPhoneLockPagingAndDayNight() throws Exception {
		edt(() -> { try { tool(0).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		waitFor(() -> pbx.dev[0] == 2 && pbx.ext[0] == 12, 5);
		waitFor(() -> ConsoleCore.bTomaPortero, 10);
		edt(() -> { try { tool(0).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		// Parsed as dev[0] == 3 || (dev[0] == 0 && ext[0] == 0), since && binds tighter than ||.
		waitFor(() -> pbx.dev[0] == 3 || pbx.dev[0] == 0 && pbx.ext[0] == 0, 5);
		// Only a change is checked for this device, since its starting value depends on earlier
		// tests.
		int dn = pbx.dev[3];
		edt(() -> { try { tool(3).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		waitFor(() -> pbx.dev[3] != dn, 5);
		edt(() -> { try { tool(2).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		waitFor(() -> pbx.dev[2] == 2, 5);
		synchronized (pbx) { pbx.dev[2] = 0; pbx.dev[3] = 0; pbx.ext[0] = 0; }
	}

	@Test
	void groupMenuCallsTheGroupsNumber() throws Exception {
		JMenu groups = (JMenu) field(cm, "groupMenu");
		// The third item of the group menu, whose call must leave lastGroup at 3.
		JMenuItem g3 = groups.getItem(2);
		assertEquals("G3:Recepción", g3.getText());
		edt(g3::doClick);
		waitFor(() -> pbx.lastGroup == 3, 5);
		synchronized (pbx) { pbx.ext[0] = 0; }
	}
}
