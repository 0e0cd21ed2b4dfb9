/*
 * Drives the console's menu bar, look-and-feel and theme menus, two menu demo windows, the screens
 * menu and the tray popup through the same clicks a user would make. One ConsoleManager is shared
 * by every test in the class, so a test that minimizes the frame, changes the theme or shows the
 * popup puts it back before it returns. Clicks that open a modal dialog are queued with edt2 and
 * read through dialog, which returns the dialog's text for the assertions.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Menu bar, its dialogs, look and feel, themes, screens, and the tray icon with its menu. */
public class ConsoleMenusTest
{
	/**
	 * Shared by all tests in the class and set once in begin.
	 */
	static ConsoleManager cm;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
	}

	/**
	 * Finds a menu by its localized title, read through getString with menuKey, and then the item
	 * whose text is exactly label. Null entries, which separators give, are skipped. When nothing
	 * matches it throws AssertionError carrying the label, so a renamed item fails the test
	 * instead of yielding null.
	 */
	static JMenuItem item(String menuKey, String label) {
		JMenuBar mb = cm.getMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			JMenu m = mb.getMenu(i);
			if (m == null || !m.getText().equals(cm.getString(menuKey))) continue;
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && m.getItem(j).getText().equals(label)) return m.getItem(j);
		}
		throw new AssertionError(label);
	}

	@Test
	void fileMenuShowsAboutPlatformAndParametersAndMinimizes() throws Exception {
		edt(item("FileMenu.file_label", "Acerca de...")::doClick);
		// The about box is kept in the private aboutBox field, read here by reflection after the
		// click has created or shown it.
		JDialog about = (JDialog) field(cm, "aboutBox");
		assertTrue(about.isVisible());
		StringBuilder sb = new StringBuilder();
		text(about, sb);
		assertTrue(sb.toString().contains("Versión: " + ConsoleCore.Version.ConsoleManager), sb.toString());
		edt(() -> click(about, cm.getString("AboutBox.ok_button_text")));
		assertFalse(about.isVisible());

		// The click is only queued, so dialog can wait for the modal box to appear rather than
		// being held until it closes.
		String platform = dialog(() -> edt2(item("FileMenu.file_label", "Plataforma")::doClick), null);
		assertTrue(platform.contains(System.getProperty("java.version")), platform);
		String parameters = dialog(() -> edt2(item("FileMenu.file_label", "Configurar")::doClick), null);
		assertTrue(parameters.contains("Selenia 8.24"), parameters);

		edt(item("FileMenu.file_label", "Minimizar")::doClick);
		// Only the ICONIFIED bit is compared, since other state bits may be set with it; restoring
		// must then give exactly NORMAL.
		assertEquals(Frame.ICONIFIED, cm.getFrame().getExtendedState() & Frame.ICONIFIED);
		edt(() -> cm.processTrayOption("Restaurar"));
		assertEquals(Frame.NORMAL, cm.getFrame().getExtendedState());
	}

	/**
	 * Unlike edt, posts the runnable with invokeLater and returns at once. A modal dialog opened
	 * by the runnable keeps its own event loop, so a call that waited for the runnable would be
	 * held until the dialog closed.
	 */
	static void edt2(Runnable r) {
		javax.swing.SwingUtilities.invokeLater(r);
	}

	@Test
	void lookAndFeelAndThemeMenusChangeTheLook() throws Exception {
		// The finally block puts the default theme back so later tests keep the look they started
		// with.
		try {
			// a look and feel this platform cannot load is listed but disabled
			assertFalse(item("LafMenu.laf_label", cm.getString("LafMenu.windows_label")).isEnabled());
			assertTrue(item("LafMenu.laf_label", cm.getString("LafMenu.gtk_label")).isEnabled());
			edt(item("LafMenu.laf_label", cm.getString("LafMenu.motif_label"))::doClick);
			assertEquals("Motif", UIManager.getLookAndFeel().getID());
			edt(item("LafMenu.laf_label", cm.getString("LafMenu.java_label"))::doClick);
			assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
			// Choosing the Java look also stores ConsoleManager.metal as the look-and-feel
			// preference.
			assertEquals(ConsoleManager.metal, ConsoleCore.ui_preferences.pLookAndFeel);
			edt(item("ThemesMenu.themes_label", cm.getString("ThemesMenu.ruby_label"))::doClick);
			assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof ConsoleTheme05);
			edt(item("ThemesMenu.themes_label", cm.getString("ThemesMenu.aqua_label"))::doClick);
			assertEquals("Aqua", MetalLookAndFeel.getCurrentTheme().getName());
		} finally {
			edt(item("ThemesMenu.themes_label", cm.getString("ThemesMenu.default_label"))::doClick);
		}
		assertFalse(MetalLookAndFeel.getCurrentTheme() instanceof ConsoleTheme01, MetalLookAndFeel.getCurrentTheme().getName());
	}

	@Test
	void theMenuDemosDisableTheirItemAndLayOutTheSwitchedBar() throws Exception {
		// One-element arrays let the lambdas run by edt hand the created windows back to the test.
		ConsoleSnippet[] s = new ConsoleSnippet[1];
		edt(() -> s[0] = new ConsoleSnippet());
		try {
			assertFalse(s[0].menuItem[2].isEnabled());
			assertTrue(s[0].menuItem[1].isEnabled());
		} finally {
			// The snippet is closed through the window that holds its menu bar.
			edt(() -> javax.swing.SwingUtilities.getWindowAncestor(s[0].menuBar).dispose());
		}
		ConsoleChangeMenu[] f = new ConsoleChangeMenu[1];
		edt(() -> { f[0] = new ConsoleChangeMenu(); f[0].pack(); f[0].setVisible(true); });
		try {
			JMenuBar second = f[0].getMenu();
			edt(() -> second.getMenu(0).getItem(0).doClick());
			// idle lets the queued revalidation finish. Otherwise the new bar could still be
			// invalid or have zero height when checked.
			idle();
			assertNotSame(second, f[0].getMenu());
			assertTrue(f[0].getMenu().isValid());
			assertTrue(f[0].getMenu().getHeight() > 0);
		} finally {
			edt(f[0]::dispose);
		}
	}

	@Test
	void theScreensMenuIsOfferedOnlyWithMoreThanOneScreen() {
		JMenuBar mb = cm.getMenuBar();
		boolean found = false;
		for (int i = 0; i < mb.getMenuCount(); i++)
			if (mb.getMenu(i) != null && mb.getMenu(i).getText().equals(cm.getString("MultiMenu.multi_label"))) found = true;
		// The menu is expected exactly when the local graphics environment reports more than one
		// screen device, so the test holds on single-screen and multi-screen hosts alike.
		assertEquals(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length > 1, found);
	}

	@Test
	void trayIconCarriesTheMenuThatDrivesTheConsole() throws Exception {
		// Skipped, not failed, where the platform has no system tray.
		assumeTrue(SystemTray.isSupported());
		assertNotNull(ConsoleManager.appTray.trayIcon);
		MouseListener[] ls = ConsoleManager.appTray.trayIcon.getMouseListeners();
		assertEquals(1, ls.length);
		// The single listener gets a right-button press (BUTTON3) with popupTrigger true at (10,
		// 10), as a user's right click on the icon would give.
		edt(() -> ls[0].mousePressed(new MouseEvent(cm, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu popup = (JPopupMenu) field(cm, "popupTray");
		assertTrue(popup.isVisible());
		// The first popup entry is disabled; the second is the one that minimizes the frame.
		assertFalse(((JMenuItem) popup.getComponent(0)).isEnabled());
		JMenuItem minimize = (JMenuItem) popup.getComponent(1);
		edt(minimize::doClick);
		assertEquals(Frame.ICONIFIED, cm.getFrame().getExtendedState() & Frame.ICONIFIED);
		edt(() -> cm.processTrayOption("Restaurar"));
		assertEquals(Frame.NORMAL, cm.getFrame().getExtendedState());
		// Hidden again so the popup is not left showing for later tests.
		edt(() -> popup.setVisible(false));
	}
}
