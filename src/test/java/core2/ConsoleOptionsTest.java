/*
 * Exercises the options tab as a user would: check boxes and combo boxes are clicked, and buttons
 * are pressed to open dialogs whose answers are typed in. Each change is checked where it lands:
 * the ConsoleCore settings, the components that show them, and the props files under
 * ConsoleManager.resURL + "user/". For the exchange's side, the tests write the fixture's pbx
 * arrays and wait for the console to follow. Every test puts back what it changed, mostly in
 * finally, because the console and those files are shared with the other tests.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.util.Properties;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The options tab, used as its buttons and check boxes are. */
public class ConsoleOptionsTest
{
	static ConsoleManager cm;
	static ConsoleOptionPane op;
	/**
	 * The OK button text of the current look and feel, used to answer input dialogs.
	 */
	static String ok = UIManager.getString("OptionPane.okButtonText");

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
		op = (ConsoleOptionPane) cm.demo2;
	}

	/**
	 * Reads a props file from disk on each call, so assertions see what was saved rather than what
	 * the console holds in memory.
	 */
	static Properties props(String name) throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream(ConsoleManager.resURL + "user/" + name));
		return p;
	}

	@Test
	void aParameterChangeIsAppliedAndSaved() throws Exception {
		// Parameter 17 switches the vertical grid lines of the extensions table.
		JCheckBox vertical = op.cbConfigParameter[17];
		boolean was = vertical.isSelected();
		edt(vertical::doClick);
		assertEquals(!was, ConsoleCore.ui_behaviour.showVerticalLines);
		assertEquals(!was, ((ConsoleTablePane) cm.demo0).tableView.getShowVerticalLines());
		// The file holds the new state. Starting unselected (was false), one click writes "1", and
		// the second click writes "0" back.
		assertEquals(was ? "0" : "1", props("parameters.props").getProperty("ConsoleConfig.Parameter.17.Value"));
		edt(vertical::doClick);
		assertEquals(was ? "1" : "0", props("parameters.props").getProperty("ConsoleConfig.Parameter.17.Value"));
	}

	@Test
	void tabPlacementMovesTheTabs() throws Exception {
		JComboBox<?> placement = (JComboBox<?>) field(op, "cmTabPlacement");
		JTabbedPane tabs = (JTabbedPane) field(cm, "tabbedPane");
		// Index 1 maps to BOTTOM and index 0 to TOP.
		edt(() -> placement.setSelectedIndex(1));
		assertEquals(JTabbedPane.BOTTOM, tabs.getTabPlacement());
		edt(() -> placement.setSelectedIndex(0));
		assertEquals(JTabbedPane.TOP, tabs.getTabPlacement());
	}

	@Test
	void ownNumberChangesOnlyWhileTheExtensionIsInConfigurationMode() throws Exception {
		// The first attempt types 205 while no extension is in state 4. The console answers that
		// it is not in configuration mode and keeps 200.
		assertTrue(dialog(press(op.getDemoPanel(), "Cambiar Número"), ok, "205") != null);
		assertTrue(dialog(() -> {}, null).contains("no está en modo configuración"));
		assertEquals(200, cm.consoleCore.miInternoFlexible);
		try {
			// With extension 5 in state 4, typing 205 is accepted. The base then becomes 105 and
			// 205 is saved as MiInterno.Numero.
			pbx.ext[5] = 4;
			waitFor(() -> cm.consoleCore.estado_int[5] == 4, 10);
			dialog(press(op.getDemoPanel(), "Cambiar Número"), ok, "205");
			assertTrue(dialog(() -> {}, null).contains("Número flexible: 205"));
			assertEquals(105, cm.consoleCore.miInternoBase);
			assertEquals("205", props("internos.props").getProperty("MiInterno.Numero"));
		} finally {
			// The restore follows the same pattern. Extension 0 is put in state 4 before 200 is
			// typed back, and both states are cleared afterwards.
			pbx.ext[5] = 0;
			pbx.ext[0] = 4;
			waitFor(() -> cm.consoleCore.estado_int[0] == 4, 10);
			dialog(press(op.getDemoPanel(), "Cambiar Número"), ok, "200");
			dialog(() -> {}, null);
			pbx.ext[0] = 0;
		}
		assertEquals(100, cm.consoleCore.miInternoBase);
		assertEquals("200", props("internos.props").getProperty("MiInterno.Numero"));
	}

	@Test
	void doNotDisturbIsAcceptedOnlyWhenThePbxEchoesIt() throws Exception {
		dialogWith(press(op.getDemoPanel(), "Cambiar Desvíos"), d -> { click(d, "No molestar"); click(d, "Aceptar"); });
		assertTrue(dialog(() -> {}, null).contains("Nueva configuración aceptada"));
		// An accepted do-not-disturb sets bit 1 (value 2) of progMSB[0].
		assertEquals(2, pbx.progMSB[0] & 2);
		assertTrue(cm.prog_internos[0].dnd);

		// The refusing thread waits for the console to write a new MSB. It then restores both
		// bytes under the pbx lock, so the exchange does not keep the change and the console
		// reports "Configuración no validada" with dnd unchanged.
		int p0 = pbx.progLSB[0], p1 = pbx.progMSB[0];
		Thread refuse = new Thread(() -> {
			try { waitFor(() -> pbx.progMSB[0] != p1, 10); } catch (Exception e) { return; }
			synchronized (pbx) { pbx.progLSB[0] = p0; pbx.progMSB[0] = p1; }
		});
		refuse.start();
		dialogWith(press(op.getDemoPanel(), "Cambiar Desvíos"), d -> { click(d, "No molestar"); click(d, "Aceptar"); });
		assertTrue(dialog(() -> {}, null).contains("Configuración no validada"));
		assertTrue(cm.prog_internos[0].dnd);
		// Setting progMSB[0] back to 0x08 and asking again clears dnd before the next test runs.
		pbx.progMSB[0] = 0x08;
		cm.requestDndDesvios();
		waitFor(() -> !cm.prog_internos[0].dnd, 5);
	}

	@Test
	void forwardingIsProgrammedToTheDestinationTheListShows() throws Exception {
		// 201 is disabled, so the list skips it; 200 forwards at once to 205
		cm.nro_internos[1].setFlexible(999);
		// Both bytes are written under the pbx lock, so the console never reads one byte changed
		// without the other.
		synchronized (pbx) { pbx.progLSB[0] = 0x80 | 5; pbx.progMSB[0] = 0x08; }
		cm.requestDndDesvios();
		waitFor(() -> cm.prog_internos[0].inmediato, 5);
		try {
			// opened twice, the list is built anew; accepted untouched, the shown one is programmed
			for (int open = 0; open < 2; open++) {
				Object[] shown = new Object[2];
				dialogWith(press(op.getDemoPanel(), "Cambiar Desvíos"), d -> {
					JComboBox<?> cb = combo(d);
					shown[0] = cb.getSelectedItem();
					shown[1] = cb.getItemCount();
					click(d, "Aceptar");
				});
				assertTrue(dialog(() -> {}, null).contains("Nueva configuración aceptada"));
				assertEquals(205, shown[0]);
				// The count is checked on both openings, so a list appended to the previous one
				// would fail on the second pass.
				assertEquals(23, shown[1]);
				// Accepting without touching the combo programs the same LSB, 0x80 | 5, again.
				assertEquals(0x80 | 5, pbx.progLSB[0]);
			}
		} finally {
			// Number 201 is restored and the forwarding cleared before the console is asked to
			// reread.
			cm.nro_internos[1].setFlexible(201);
			synchronized (pbx) { pbx.progLSB[0] = 0; pbx.progMSB[0] = 0x08; }
			cm.requestDndDesvios();
			waitFor(() -> !cm.prog_internos[0].desviado, 5);
		}
	}

	/**
	 * Depth-first search for the first JComboBox in the container tree; returns null when there is
	 * none.
	 */
	static JComboBox<?> combo(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JComboBox) return (JComboBox<?>) k;
			JComboBox<?> found = k instanceof java.awt.Container ? combo((java.awt.Container) k) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	void anOwnBaseBelow100IsRefusedAndFreesTheConsole() throws Exception {
		// With a base of 50 the forwarding button refuses. The test then checks that no modal
		// dialog is left and that the glass pane is detached, so the console takes input again.
		cm.consoleCore.miInternoBase = 50;
		try {
			assertTrue(dialog(press(op.getDemoPanel(), "Cambiar Desvíos"), null).contains("no es válido en este sistema"));
			idle();
			assertFalse(modalShowing());
			assertNull(((java.awt.Component) field(cm, "glassPane")).getParent());
		} finally {
			cm.consoleCore.miInternoBase = 100;
		}
	}

	@Test
	void serverVoiceMailAndCameraSettingsAreSavedToThePreferences() throws Exception {
		// The encrypted password is kept so finally can put it back.
		String pass = ConsoleCore.VoiceMail.vmPass;
		try {
			dialog(press(op.getDemoPanel(), "Cambiar IP del servidor"), ok, "127.0.0.3");
			dialog(() -> {}, null);
			assertEquals("127.0.0.3", props("preferencias.props").getProperty("License.ServerAddress"));
			dialog(press(op.getDemoPanel(), "Cambiar Host IP"), ok, "127.000.000.009");
			dialog(() -> {}, null);
			assertEquals("127.000.000.009", props("preferencias.props").getProperty("VoiceMail.IP"));
			dialog(press(op.getDemoPanel(), "Cambiar Host IP"), ok, "127.0.0.9");
			assertTrue(dialog(() -> {}, null).contains("no es válida"));
			dialog(press(op.getDemoPanel(), "Cambiar Host URL"), ok, "file:/tmp/camara.htm");
			dialog(() -> {}, null);
			assertEquals("file:/tmp/camara.htm", ConsoleCore.Camera.cmIP);
			String now = ConsoleCryptoManager.decryptUsingPass(pass, ConsoleCore.VoiceMail.vmPrivateKey);
			// Types whichever of the two passwords differs from the current one, so the save is a
			// real change on every run.
			String typed = now.equals("654321") ? "123456" : "654321";
			dialog(press(op.getDemoPanel(), "Cambiar Password"), ok, typed);
			assertTrue(dialog(() -> {}, null).contains("Nuevo password aceptado"));
			assertEquals(typed, ConsoleCryptoManager.decryptUsingPass(props("preferencias.props").getProperty("VoiceMail.Pass"), ConsoleCore.VoiceMail.vmPrivateKey));
		} finally {
			// Fixed values are restored and written back with setUserPreferences.
			ConsoleCore.License.LicenseServerAddress = "127.0.0.2";
			ConsoleCore.VoiceMail.vmIP = "127.000.000.001";
			ConsoleCore.Camera.cmIP = "";
			ConsoleCore.VoiceMail.vmPass = pass;
			ConsoleCore.setUserPreferences();
		}
	}

	@Test
	void theLicenceButtonOpensTheLicenceDialogWhichRefusesAWrongCode() throws Exception {
		dialog(press(op.getDemoPanel(), "Ingresar Licencia"), "Aceptar");
		// After the first dialog is acknowledged, the licence dialog opens. A wrong code gives an
		// error, Cancelar then gives "Código no válido", and passValidation stays false.
		String licence = dialogWith(() -> {}, d -> { type(d, "0000-0000-0000"); click(d, "Aceptar"); });
		assertTrue(licence.contains("ConsoleLicenseManager"));
		assertTrue(dialog(() -> {}, null).contains("no es válido"));
		dialog(() -> {}, "Cancelar");
		assertTrue(dialog(() -> {}, null).contains("Código no válido"));
		assertFalse(ConsoleLicenseManager.passValidation);
	}
}
