package core2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import pbx.PbxStandIn;

/**
 * One console per test run, started by its own main against the PBX stand-in on 127.0.0.2:1919
 * (proxy mode and server address come from the shipped user files). The licence is set valid
 * here, in the test's own code, before the console starts.
 */
public class ConsoleFixture
{
	/**
	 * Shared by every test class in the same JVM.
	 */
	static PbxStandIn pbx;
	static ConsoleManager console;

	/**
	 * synchronized and built once: the first caller starts everything, and later callers get the
	 * same console.
	 */
	static synchronized ConsoleManager start() throws Exception {
		if (console != null) return console;
		// Its extension table is defaultTable, 200 to 223.
		pbx = new PbxStandIn("127.0.0.2", 1919, 1, defaultTable(), 0);
		pbx.agenda.addAll(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/pbx/agenda.txt")));
		pbx.listenBroadcast(ConsoleCore.BROADCAST_ADDRESS);
		Thread t = new Thread(pbx::serve, "pbx");
		// A daemon thread, so the test JVM can exit while it is still serving.
		t.setDaemon(true);
		t.start();
		pbx.start();
		// Set before main, so the console starts as licensed.
		ConsoleCore.validLicenseInfo = true;
		ConsoleManager.main(new String[0]);
		console = ConsoleManager.consoleManager;
		// Start-up may take up to 60 s before viewEnabled turns true.
		waitFor(() -> ConsoleCore.viewEnabled, 60);
		// the start-up leaves pane updates queued on the Swing thread: let them run first
		idle();
		// Updates queued by the first batch are drained by the second idle.
		Thread.sleep(1000);
		idle();
		return console;
	}

	static java.util.List<Integer> defaultTable() {
		java.util.List<Integer> t = new java.util.ArrayList<>();
		// 24 entries, 200 through 223.
		for (int i = 0; i < 24; i++) t.add(200 + i);
		return t;
	}

	static void waitFor(BooleanSupplier c, int seconds) throws Exception {
		// seconds * 1000L is computed in long, so long waits cannot overflow int. The condition is
		// polled every 50 ms.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timeout");
			Thread.sleep(50);
		}
	}

	/** Hands a datagram to the console's parser, as its socket thread does. */
	static void feed(int... bytes) {
		// 256 bytes at most, or an ArrayIndexOutOfBoundsException is thrown. The packet length is
		// the count given, and each int keeps only its low 8 bits, so 0xFB becomes (byte) -5.
		byte[] b = new byte[256];
		for (int i = 0; i < bytes.length; i++) b[i] = (byte) bytes[i];
		// Runs on the caller's thread.
		console.parserDatagramPacket(new DatagramPacket(b, bytes.length), b);
	}

	/** What the program prints while r runs. */
	static String printed(Runnable r) {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		// Autoflush, so everything printed is in b before toString. Output from other threads
		// during r is captured as well.
		System.setOut(new java.io.PrintStream(b, true));
		try {
			r.run();
		} finally {
			// Restored even when r throws.
			System.setOut(out);
		}
		return b.toString();
	}

	static void edt(Runnable r) throws Exception {
		// It must not be called on the Swing thread, where invokeAndWait throws an Error.
		SwingUtilities.invokeAndWait(r);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared in o's own class, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static String status() throws Exception {
		// Lets queued Swing work finish before the status bar is read.
		edt(() -> {});
		return ((JTextComponent) field(console, "statusBarField")).getText();
	}

	/**
	 * Runs r on its own thread, waits for the modal dialog it opens, returns the dialog's text
	 * and closes it by pressing the button named press (or disposing it when null).
	 */
	static String dialog(Runnable r, String press) throws Exception {
		return dialog(r, press, null);
	}

	/** As dialog(r, press), typing typed into the dialog's first editable text field first. */
	static String dialog(Runnable r, String press, String typed) throws Exception {
		return dialogWith(r, d -> {
			if (typed != null) type(d, typed);
			// When no button starts with press, the dialog is disposed so it never stays open.
			if (press == null || !click(d, press)) d.dispose();
		});
	}

	/**
	 * Weak keys, so closed dialogs can still be collected.
	 */
	static java.util.Set<JDialog> handled = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

	/**
	 * Runs r on its own thread, waits for a modal dialog not handled yet, returns its text, then
	 * acts on it. A dialog still open under a newer one counts as not handled.
	 */
	static String dialogWith(Runnable r, java.util.function.Consumer<JDialog> act) throws Exception {
		// r runs off the Swing thread because a modal dialog blocks its caller until it closes.
		Thread t = new Thread(r);
		t.start();
		JDialog[] d = new JDialog[1];
		// The assignment inside the condition keeps the dialog that was found.
		waitFor(() -> (d[0] = modal()) != null && !handled.contains(d[0]), 20);
		StringBuilder sb = new StringBuilder(d[0].getTitle()).append('\n');
		edt(() -> text(d[0], sb));
		// later, not waited for: the act may open a modal dialog in turn
		SwingUtilities.invokeLater(() -> act.accept(d[0]));
		// Ends when the dialog is closed or covered by a newer modal dialog.
		waitFor(() -> !d[0].isShowing() || modal() != d[0], 20);
		// A dialog only covered is found again by the next dialogWith.
		if (!d[0].isShowing()) handled.add(d[0]);
		idle();
		long end = System.currentTimeMillis() + 20000;
		while (t.isAlive() && System.currentTimeMillis() < end && !modalShowing()) t.join(50);
		return sb.toString();
	}

	/** Waits until the Swing thread has run what is queued, or sits in a modal dialog. */
	static void idle() throws Exception {
		boolean[] done = {false};
		// done flips only after everything queued before it has run. A modal dialog keeps pumping
		// events, so this also returns while one is open.
		SwingUtilities.invokeLater(() -> done[0] = true);
		waitFor(() -> done[0], 20);
	}

	/** Clicks the button labelled label in c, on the Swing thread, without waiting for it. */
	static Runnable press(Container c, String label) {
		// invokeLater, because the click may open a modal dialog that would block invokeAndWait.
		return () -> SwingUtilities.invokeLater(() -> click(c, label));
	}

	/** The newest modal dialog on screen. */
	static JDialog modal() {
		JDialog found = null;
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) found = (JDialog) w;
		return found;
	}

	static boolean modalShowing() {
		return modal() != null;
	}

	static void text(Component c, StringBuilder sb) {
		if (c instanceof JLabel) sb.append(((JLabel) c).getText()).append('\n');
		if (c instanceof JTextComponent) sb.append(((JTextComponent) c).getText()).append('\n');
		if (c instanceof JOptionPane && ((JOptionPane) c).getMessage() instanceof String) sb.append(((JOptionPane) c).getMessage()).append('\n');
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) text(k, sb);
	}

	static boolean type(Container c, String typed) {
		for (Component k : c.getComponents()) {
			// Only the first editable text component, searched depth-first, gets the text.
			if (k instanceof JTextComponent && ((JTextComponent) k).isEditable()) { ((JTextComponent) k).setText(typed); return true; }
			if (k instanceof Container && type((Container) k, typed)) return true;
		}
		return false;
	}

	static boolean click(Container c, String label) {
		for (Component k : c.getComponents()) {
			// Matched by prefix, first match depth-first. doClick runs on the calling thread, so
			// callers run this on the Swing thread.
			if (k instanceof AbstractButton && ((AbstractButton) k).getText() != null && ((AbstractButton) k).getText().startsWith(label)) { ((AbstractButton) k).doClick(); return true; }
			if (k instanceof Container && click((Container) k, label)) return true;
		}
		return false;
	}
}
