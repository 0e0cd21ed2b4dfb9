/*
 * Checks four console windows on one ConsoleManager from start: the viewer tab's help page and
 * string registry, the off-line configuration window and its PBX change, the exception manager
 * dialog, and the process tracer. The off-line, exception and tracer tests restore in a finally
 * block the global state they change (config mode and interno settings, the default
 * uncaught-exception handler, System.out and System.err), so other tests are not affected by it.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.TextArea;
import java.io.PrintStream;
import java.util.Properties;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Viewer tab, off-line configuration, exception manager and process tracer. */
public class ConsoleWindowsTest
{
	static ConsoleManager cm;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
	}

	@Test
	void viewerTabShowsTheHelpPage() throws Exception {
		JEditorPane html = ((ConsoleViewerPane) cm.demo3).html;
		assertTrue(html.getPage().toString().endsWith("/resources/html/index.htm"));
		// The HTML page may still be loading after getPage is set, so the text is read only once
		// the document has content.
		waitFor(() -> html.getDocument().getLength() > 0, 10);
		String text = html.getDocument().getText(0, html.getDocument().getLength());
		assertTrue(text.contains("Consola de operadora"));
		// a key the resource bundle lacks is registered for the pane
		ConsoleModule viewer = (ConsoleModule) cm.demo3;
		viewer.setString("ConsoleViewerPane.prueba", "Texto de prueba");
		assertEquals("Texto de prueba", viewer.getString("ConsoleViewerPane.prueba"));
	}

	@Test
	void offLineConfigurationOpensItsWindowAndChangesThePbxSystem() throws Exception {
		JFrame[] shown = new JFrame[1];
		try {
			// The window is found among the showing frames by the title the resource bundle gives
			// for the off-line pane.
			edt(() -> ConsoleCore.showConfigDialog(false));
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && f.getTitle().equals(cm.getString("ConsoleOptionPaneOffLine.name"))) shown[0] = (JFrame) f;
			assertNotNull(shown[0]);
			assertTrue(ConsoleCore.configMode);
			assertEquals(200, ConsoleCore.MyInternoFlexible);
			assertTrue(ConsoleCore.consoleStatus >= 80);
			// The first combo box find meets in the PBX dialog is set to index 2 and accepted; any
			// further modal dialogs are then dismissed.
			dialogWith(press(shown[0].getContentPane(), "Cambiar Sistema PBX"), d -> {
				javax.swing.JComboBox<?> box = find(d, javax.swing.JComboBox.class);
				box.setSelectedIndex(2);
				click(d, "Aceptar");
			});
			while (modal() != null) dialog(() -> {}, null);
			Properties p = new Properties();
			p.load(new java.io.FileInputStream(ConsoleCore.resURL + "user/internos.props"));
			// The props file must record the change as Updated 2 while keeping interno 200 and the
			// operator entry.
			assertEquals("2", p.getProperty("MiInterno.Config.Updated"));
			assertEquals("200", p.getProperty("MiInterno.Numero"));
			assertEquals("Operadora", p.getProperty("Interno.0.Nombre"));
		} finally {
			// These calls put back the on-line settings that opening the off-line window replaced,
			// including the option pane title.
			ConsoleCore.MyInternoUpdated = 0;
			ConsoleCore.setConfigInternos();
			ConsoleCore.configMode = false;
			ConsoleManager.setCoreParameters(1);
			ConsoleOptionPane.resourceTitle = "ConsoleOptionPane";
			if (shown[0] != null) shown[0].dispose();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k)) return (T) k;
			if (k instanceof java.awt.Container) { T t = find((java.awt.Container) k, type); if (t != null) return t; }
		}
		return null;
	}

	@Test
	void anUncaughtExceptionShowsTheExceptionManagerDialog() throws Exception {
		// The current handler is saved so finally can reinstate it after registering the exception
		// manager.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			ConsoleExceptionManager.registerExceptionManager();
			// The exception escapes the action, and the dialog that follows must show both the
			// notice and its message.
			String shown = dialog(() -> { throw new IllegalStateException("prueba de excepcion"); }, null);
			assertTrue(shown.contains("Se ha detectado una excepción"));
			assertTrue(shown.contains("prueba de excepcion"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	void processTracerShowsWhatTheConsolePrints() throws Exception {
		// The tracer redirects the standard streams, so the originals are kept and reset in
		// finally.
		PrintStream out = System.out, err = System.err;
		ConsoleProcessTracer tracer = null;
		try {
			tracer = new ConsoleProcessTracer(true);
			System.out.println("#traza de prueba");
			System.err.println("#error de prueba");
			TextArea area = (TextArea) field(tracer, "textArea");
			// Lines from both System.out and System.err must reach the tracer's AWT text area.
			waitFor(() -> area.getText().contains("#traza de prueba") && area.getText().contains("#error de prueba"), 10);
		} finally {
			System.setOut(out);
			System.setErr(err);
			if (tracer != null) ((JFrame) field(tracer, "frame")).dispose();
		}
	}
}
