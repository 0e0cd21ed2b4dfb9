/*
 * Drives the extensions table of ConsoleTablePane. It covers renaming a row through its cell
 * editor, the number popup, the name filter, and saving and reapplying the column order. It also
 * covers forwarding and do-not-disturb text and icons, and the hotel room jobs from check-in to
 * night audit. Edits go through the table's own editor and actions, run through edt, and results
 * are checked in the console state, the table model and the props files under resURL. Each test
 * puts back the names, column order, filter and parameters it changed.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.util.Properties;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The extensions table: names, filter, column order, forwarding tooltips, hotel rooms. */
public class ConsoleTableTest
{
	static ConsoleManager cm;
	static ConsoleTablePane t;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
		t = (ConsoleTablePane) cm.demo0;
	}

	@Test
	void renamingAnExtensionIsSavedToInternosProps() throws Exception {
		// Row of extension 6. The editor is opened on column 3, the name, and committed with
		// stopCellEditing as Enter would.
		int row = ConsoleCore.infoCore[6].rootRowIndex;
		int col = t.tableView.convertColumnIndexToView(3);
		edt(() -> {
			t.actionCellEditing(row, 3);
			((JTextComponent) t.tableView.getEditorComponent()).setText("Deposito Norte");
			t.tableView.getCellEditor().stopCellEditing();
		});
		assertEquals("Deposito Norte", cm.elementos[6].labelText);
		Properties p = new Properties();
		p.load(new FileInputStream(ConsoleManager.resURL + "user/internos.props"));
		assertEquals("Deposito Norte", p.getProperty("Interno.6.Nombre"));
		// Extension 3 keeps its name, so only the edited entry is rewritten.
		assertEquals("Ventas", p.getProperty("Interno.3.Nombre"));
		// The original name is put back through the same editor path.
		edt(() -> {
			t.actionCellEditing(row, 3);
			((JTextComponent) t.tableView.getEditorComponent()).setText("Depósito");
			t.tableView.getCellEditor().stopCellEditing();
		});
	}

	@Test
	void theNumberPopupShowsFlexibleAndBase() throws Exception {
		// createContextMenu is private, so it is opened by reflection for extension 3's row and
		// column 2.
		java.lang.reflect.Method menu = ConsoleTablePane.class.getDeclaredMethod("createContextMenu", int.class, int.class);
		menu.setAccessible(true);
		int row = ConsoleCore.infoCore[3].rootRowIndex;
		javax.swing.JPopupMenu popup = (javax.swing.JPopupMenu) menu.invoke(t, row, 2);
		String shown = dialog(press(popup, "Nro base"), null);
		assertTrue(shown.contains("Flexible: 203 - Base: 103"), shown);
	}

	@Test
	void filterKeepsTheNamesThatMatch() throws Exception {
		JTextField filter = (JTextField) field(t, "filterText");
		edt(() -> filter.setText("ventas"));
		// Two rows match "ventas" although the saved name is "Ventas", so the match ignores case.
		assertEquals(2, t.tableView.getRowCount());
		edt(() -> filter.setText(""));
		// An empty filter shows guiInternosEnabled rows again.
		assertEquals(ConsoleCore.guiInternosEnabled, t.tableView.getRowCount());
	}

	@Test
	void columnOrderIsSavedAndReappliedAtStart() throws Exception {
		javax.swing.table.JTableHeader h = t.tableView.getTableHeader();
		// A mouse release on the header, sent after moveColumn, is what saves the new order to the
		// preferences.
		Runnable drop = () -> h.dispatchEvent(new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		try {
			edt(() -> t.tableView.moveColumn(0, 2));
			String moved = view();
			edt(drop);
			ConsoleCore.ui_preferences.tablePaneColumnOrder = "";
			ConsoleCore.getUserPreferences();
			// Moving view column 0 to position 2 turns 0,1,2,3 into 1,2,0,3, so the saved order
			// starts with "1203".
			assertTrue(ConsoleCore.ui_preferences.tablePaneColumnOrder.startsWith("1203"));
			// The view is put back, and updateTablePaneColumnOrder must then reapply the saved
			// order and give the moved view again.
			edt(() -> t.tableView.moveColumn(2, 0));
			edt(t::updateTablePaneColumnOrder);
			assertEquals(moved, view());
			// an order saved for fewer columns is not applied
			String shown = view();
			// "102" names three columns, fewer than the table has, so the view stays as it is.
			ConsoleCore.ui_preferences.tablePaneColumnOrder = "102";
			edt(t::updateTablePaneColumnOrder);
			assertEquals(shown, view());
		} finally {
			// The view is put back and an empty order saved, so later starts use the default
			// layout.
			edt(() -> t.tableView.moveColumn(2, 0));
			edt(() -> t.saveColumnOrderAsPreferences(""));
		}
	}

	/**
	 * Column names in view order, each followed by a comma, used to compare layouts.
	 */
	static String view() {
		String s = "";
		for (int c = 0; c < t.tableView.getColumnCount(); c++) s += t.tableView.getColumnName(c) + ",";
		return s;
	}

	@Test
	void forwardingAndDoNotDisturbShowInTheTooltipsAndOnTheirOwnRow() throws Exception {
		// 212 is named after the unnamed, hidden 208-211; hidden 209 forwards, 212 does not disturb
		cm.elementos[12].labelText = "Cocina";
		try {
			edt(cm::updateTablePaneView);
			// Extension 9 gets LSB 0x80 | 3 with MSB 0x08, and extension 12 gets MSB 0x0A, which
			// is 0x08 with bit 1 set.
			synchronized (pbx) { pbx.progLSB[9] = 0x80 | 3; pbx.progMSB[9] = 0x08; pbx.progLSB[12] = 0; pbx.progMSB[12] = 0x0A; }
			cm.requestDndDesvios();
			waitFor(() -> cm.prog_internos[9].inmediato && cm.prog_internos[12].dnd, 5);
			assertEquals("3", cm.prog_internos[9].desviado_a);
			assertEquals("Desvío inmediato a Ventas", cm.getDndDesviosInfo(9));
			assertEquals("No Molestar", cm.getDndDesviosInfo(12));
			int row = ConsoleCore.infoCore[12].rootRowIndex;
			assertEquals(212, t.dataModel.getValueAt(row, 2));
			// Polled, since the icon changes only after the console has read the exchange's reply.
			waitFor(() -> t.dataModel.getValueAt(row, 0) == t.getImageIcon(21), 5);
			// Both extensions are cleared in the exchange and reread, so the next tests start
			// without forwarding or do-not-disturb.
			synchronized (pbx) { pbx.progLSB[9] = 0; pbx.progMSB[9] = 0x08; pbx.progLSB[12] = 0; pbx.progMSB[12] = 0x08; }
			cm.requestDndDesvios();
			waitFor(() -> !cm.prog_internos[9].desviado && !cm.prog_internos[12].dnd, 5);
		} finally {
			cm.elementos[12].labelText = "";
			edt(cm::updateTablePaneView);
		}
	}

	@Test
	void hotelRoomsCheckInOutLockWakeUpAndNightAudit() throws Exception {
		ConsoleOptionPane op = (ConsoleOptionPane) cm.demo2;
		JTextField filter = (JTextField) field(t, "filterText");
		// the switch and the check-in happen while a filter hides the rooms they write
		edt(() -> filter.setText("ventas"));
		try {
			// Turning parameter 22 on also saves parameter 12 as 1. Finally turns 22 off and
			// clicks 12 back.
			op.setParameterModifiedValues(22, true);
			Properties p = new Properties();
			p.load(new FileInputStream(ConsoleManager.resURL + "user/parameters.props"));
			assertEquals("1", p.getProperty("ConsoleConfig.Parameter.22.Value"));
			assertEquals("1", p.getProperty("ConsoleConfig.Parameter.12.Value"));
			cm.setHotelCheckInOnRoom(5);
			// Check-in gives infoInterno 2 and leaves the room unlocked (L:Si). Check-out gives 1,
			// locks it and shows L:No.
			waitFor(() -> cm.prog_internos[5].infoInterno == 2, 5);
			assertFalse(pbx.locked[5]);
			waitFor(() -> ConsoleCore.infoCore[5].service1TipText.equals("L:Si"), 5);
			waitFor(() -> t.dataModel.getValueAt(5, 0) == t.getImageIcon(13), 5);
			edt(() -> filter.setText(""));
			// With the filter cleared, all INTERNOS_MAX rows show, each with its own number and
			// name, so the writes made while filtered reached the right rows.
			assertEquals(ConsoleCore.INTERNOS_MAX, t.tableView.getRowCount());
			for (int r = 0; r < ConsoleCore.INTERNOS_MAX; r++) {
				assertEquals(cm.nro_internos[r].getFlexible(), t.dataModel.getValueAt(r, 2));
				assertEquals(cm.elementos[r].labelText, t.dataModel.getValueAt(r, 3));
			}
			cm.setHotelCheckOutOnRoom(5);
			waitFor(() -> cm.prog_internos[5].infoInterno == 1, 5);
			assertTrue(pbx.locked[5]);
			waitFor(() -> ConsoleCore.infoCore[5].service1TipText.equals("L:No"), 5);

			// Typing 0730 sets the wake-up to hour 7, minute 30, shown as D:07:30.
			dialog(() -> cm.setDespertador(5), javax.swing.UIManager.getString("OptionPane.okButtonText"), "0730");
			assertTrue(dialog(() -> {}, null).contains("Nuevo despertador aceptado"));
			assertEquals(7, pbx.alarmHour[5]);
			assertEquals(30, pbx.alarmMin[5]);
			waitFor(() -> ConsoleCore.infoCore[5].service3TipText.equals("D:07:30"), 5);

			// A room marked revised (infoInterno 4) is set back to 2 by the night audit.
			cm.setHotelRevisedRoom(6);
			waitFor(() -> cm.prog_internos[6].infoInterno == 4, 5);
			assertTrue(dialog(cm::processNightAudit, null).contains("Night Audit ha terminado"));
			waitFor(() -> cm.prog_internos[6].infoInterno == 2, 5);
		} finally {
			op.setParameterModifiedValues(22, false);
			edt(() -> op.cbConfigParameter[12].doClick());
		}
	}
}
