// Stand-in for the applet viewer (Java 17 has none): it does the host's part only. It gives the
// applet its "resourcepath" parameter (the folder holding the classes and resources/), calls
// init() and shows the applet in a frame.
// Start: java applet.AppletHost core2.ConsoleManagerApplet
//        java applet.AppletHost core2.ConsoleLicenseManagerApplet
package applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub
{
	private final URL base;

	AppletHost(URL base) {
		this.base = base;
	}

	public static void main(String[] args) throws Exception {
		URL base = AppletHost.class.getResource("/resources/");
		base = new URL(base, "..");
		JApplet applet = (JApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletHost(base));
		applet.init();
		// the frame is built on the Swing thread, after what init() queued there
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(args[0]);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(applet);
			frame.pack();
			frame.setVisible(true);
			applet.start();
		});
	}

	/**
	 * Gives true even during init(), unlike a real applet viewer, which reports active only after
	 * start().
	 */
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return name.equals("resourcepath") ? base.toString() : null; }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) {}
}
