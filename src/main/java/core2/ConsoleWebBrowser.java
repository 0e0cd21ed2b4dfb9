/*
 * Shows a camera web page in a JDIC WebBrowser inside a Swing window. The instance itself is never
 * shown: createBrowser builds a separate static JFrame that holds the static WebBrowser, and every
 * view method acts on that frame. Because url, width and height are static, setURL and setViewSize
 * change them for all instances, and view() loads url and shows the frame. Closing the window
 * hides and minimizes it instead of disposing it, and tells the ConsoleManager to re-enable its
 * camera menu item.
 */
package core2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

import org.jdesktop.jdic.browser.WebBrowser;

public class ConsoleWebBrowser extends JFrame {
	private static final long serialVersionUID = 1L;
    ConsoleManager consoleManager = null;
	/**
	 * Shared by all instances; each constructor call replaces both frame and webBrowser through
	 * createBrowser.
	 */
	private static JFrame frame = null;
	private static WebBrowser webBrowser = null;

	/**
	 * Default page, read only by view(); setURL replaces it.
	 */
	public static String url = "file:///C:/project/console/cnx/bin/resources/rtsp/index01.htm";
	public static int width = 537;
	public static int height = 476;

	public static void main(String[] args) {
		ConsoleWebBrowser cwb = new ConsoleWebBrowser(null);
		cwb.setURL(ConsoleCore.Camera.cmIP);
		cwb.view();
	}

	/**
	 * The callback is registered before createBrowser, which needs consoleManager set in order to
	 * place the frame.
	 */
	public ConsoleWebBrowser(ConsoleManager xconsoleManager) {
            setName("Nexo MonitorVirtual");
            this.consoleManager = xconsoleManager;
            if (this.consoleManager != null) {
                this.consoleManager.setCallbackReferenceToWB(this);
            }

            createBrowser();
	}

	public JFrame getFrame() {
		return frame;
	}

	public WebBrowser getBrowser() {
		return webBrowser;
	}

	
	/**
	 * Places the frame's right edge on the left edge of the manager's frame, at the same top. With
	 * the manager at x = 800 and the default width of 537, the frame lands at x = 263. It does
	 * nothing without a manager.
	 */
	public void moveTrackingRelativeTo() {
            if (this.consoleManager == null) {
                    return;
            }
            int xCameraInformation = 0;
            int yCameraInformation = 0;

            Point p = consoleManager.getFrame().getLocation();

            int x = (int) p.getX();
            int y = (int) p.getY();

            int xx = x + xCameraInformation;
            int yy = y - yCameraInformation;

            if(frame!=null){
                frame.setLocation(xx - frame.getSize().width, yy);
            }
	}


	/**
	 * this.url writes the static field, so the change applies to every instance.
	 */
	public void setURL(String url) {
		this.url = url;
	}

	public void setViewSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Blocks the calling thread for timeMillis (0 skips the wait) and then iconifies the frame; an
	 * interrupted sleep is ignored.
	 */
	public void minimizeViewAfter(int timeMillis) {
		System.out.println("_minimizeViewAfter");
		if (timeMillis != 0) {
			try {
				Thread.sleep(timeMillis);
			}
			catch (Exception ex) { }
		}
		frame.setExtendedState(Frame.ICONIFIED);
	}

	public void minimizeView() {
		int state = frame.getExtendedState();
		System.out.println("_minimizeView("+state+")");
		if (state != Frame.ICONIFIED) {
			frame.setExtendedState(Frame.ICONIFIED);
		}
	}

	public void normalView() {
		int state = frame.getExtendedState();
		System.out.println("_minimizeView("+state+")");
		if (state != Frame.NORMAL) {
			frame.setExtendedState(Frame.NORMAL);
		}
	}

	/**
	 * Blocks for timeMillis and then runs closeView.
	 */
	public void closeViewAfter(int timeMillis) {

		try {
			Thread.sleep(timeMillis);
		}
		catch (Exception ex) { }

		this.isOnView();
		this.closeView();
	}

	/**
	 * Acts only while the frame is visible. It minimizes the frame but leaves it visible, unlike
	 * the window-closing listener, which also hides it.
	 */
	public void closeView() {
		if (frame.isVisible()) {
			System.out.println("_closeView");
			this.minimizeView();
			if (this.consoleManager != null) {
				this.consoleManager.enableCameraItemOnInfoMenu();
			}
		}
	}

	/**
	 * Makes the frame visible before restoring it, so this also undoes the hiding done on window
	 * close.
	 */
	public void restoreView() {
		frame.setVisible(true);
		frame.setExtendedState(Frame.NORMAL);
	}

	public boolean isOnView() {
		boolean isOnView = false;
		boolean isVisible = false;

		if (frame != null) {
			isOnView = frame.isVisible();
			isVisible = isOnView;
		}
		System.out.printf("_onView:%b|%b|\n", isOnView, isVisible);
		return isOnView;
	}

	/**
	 * True only when the frame exists and is not iconified; visibility is not checked.
	 */
	public boolean isOnScreen() {
		boolean isOnScreen = false;
		int state = 0;

		if (frame != null) {
			state = frame.getExtendedState();
			isOnScreen = (state != Frame.ICONIFIED);
		}
		return isOnScreen;
	}

	public void createBrowser() {
            frame = new JFrame("Camara de video - Nexo ConsolaVirtual");
            // With DO_NOTHING_ON_CLOSE, the close button reaches only WindowClosingListener, so
            // the frame is never disposed.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            webBrowser = new WebBrowser();
            frame.getContentPane().add(webBrowser);

            frame.setPreferredSize(new Dimension(width, height));
            frame.setResizable(false);
            
            if (consoleManager != null) {
                Image imagex = consoleManager.createImageIcon("tray/tray4.gif", "ConsoleGUI.SystemTray.accessible_description").getImage();
                frame.setIconImage(imagex);
            }
            frame.addWindowListener(new WindowClosingListener());
            
            // pack() gives the frame its size before moveTrackingRelativeTo reads the width.
            frame.pack();
            moveTrackingRelativeTo();
	}

	public class WindowClosingListener extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent evt) {
			System.out.println("_wb_closing");
			minimizeView();
			getFrame().setVisible(false);
			if (consoleManager != null) {
				consoleManager.enableCameraItemOnInfoMenu();
			}
		}
	}

	public void view() {

		try {
			// A malformed url is only logged, and the frame stays hidden.
			webBrowser.setURL(new URL(url));
		} catch (MalformedURLException e) {
			System.out.println(e.getMessage());
			return;
		}

		frame.setPreferredSize(new Dimension(this.width, this.height));
		frame.setResizable(false);
		frame.pack();
		frame.setVisible(true);
	}
}
