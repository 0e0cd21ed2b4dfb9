/*
 * Embeds ConsoleWebView's scene in a Swing JFrame through a JFXPanel and hands work between the
 * Swing and JavaFX threads. init() and view() queue initAndShowGUI on the Swing thread, which
 * builds a new frame and disposes the previous one, then queues initFX on the JavaFX thread.
 * initFX builds the scene for the static url and hands back to Swing to place and show the frame.
 * frame and url are static, so all instances share them. Closing the window minimizes and hides it
 * and re-enables the manager's camera menu item.
 */
package core2;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ConsoleWebViewStage extends JFrame {
	private static final long serialVersionUID = 1L;
        ConsoleManager consoleManager = null;
	/**
	 * Null until initAndShowGUI first runs; the view methods that dereference it need init() or
	 * view() to have run first.
	 */
	private static JFrame frame = null;
	/**
	 * Read by initFX when the scene is built, so it must be set before init() or view().
	 */
	public static String url = "http://192.168.255.192/main.htm";
	public static int width = 537;
	public static int height = 476;

	/**
	 * Builds nothing; the window is created only by init() or view().
	 */
	public ConsoleWebViewStage(ConsoleManager xconsoleManager) {
		setName("Cámara de video - Nexo ConsolaVirtual");
                this.consoleManager = xconsoleManager;
	}

	public JFrame getFrame() {
		return frame;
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

	/**
	 * Places the frame's right edge on the left edge of the manager's frame, at the same top. With
	 * the manager at x = 800 and the 340-pixel width set in initAndShowGUI, the frame lands at x =
	 * 460.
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
	 * Affects only frames built afterwards, since the scene reads url when it is created.
	 */
	public void setURL(String url) {
		ConsoleWebViewStage.url = url;
	}


	public void minimizeView() {
		int state = frame.getExtendedState();
		System.out.println("_minimizeView("+state+")");
		if (state != Frame.ICONIFIED) {
			frame.setExtendedState(Frame.ICONIFIED);
		}
	}


	/**
	 * Acts only while the frame is visible, and minimizes it without hiding it.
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
	 * True only when a frame exists and is not iconified.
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


   /**
    * Creates a new frame on each call, for the current url; the earlier frame is disposed.
    */
   private void initAndShowGUI() {
    	System.out.println("_step_2_");
       // This method is invoked on Swing thread
       JFrame old = frame;
       frame = new JFrame("Cámara de video - Nexo ConsolaVirtual");
       frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
       final JFXPanel fxPanel = new JFXPanel();
       frame.add(fxPanel);
       // JavaFX would end with the last panel it shows, and a new panel counts only once shown.
       Platform.setImplicitExit(false);
       if (old != null) old.dispose();
       // A fixed size is used instead of pack(), because the JFXPanel has no scene yet and so no
       // preferred size.
       frame.setSize(340, 400);
       frame.setResizable(false);
       if (consoleManager != null) {
                    Image imagex = consoleManager.createImageIcon("tray/tray4.gif",
                            "ConsoleGUI.SystemTray.accessible_description").getImage();
                    frame.setIconImage(imagex);
        }
       
       // Combined with DO_NOTHING_ON_CLOSE, the close button only minimizes and hides the frame.
       frame.addWindowListener(new WindowClosingListener());

       Platform.runLater(new Runnable() {
       @Override
       public void run() {
         initFX(fxPanel);
       }
      });
   }

/**
 * Builds the scene for the current url and then queues the placing and showing back on the Swing
 * thread.
 */
private void initFX(JFXPanel fxPanel) {
 // This method is invoked on JavaFX thread
	System.out.println("_step_3_");
 Scene scene = ConsoleWebView.createScene(url);
 fxPanel.setScene(scene);
 // The frame is placed and shown on the Swing thread.
 SwingUtilities.invokeLater(new Runnable() {
	@Override
 public void run() {
  moveTrackingRelativeTo();
  frame.setVisible(true);
	 }
	});
}

/**
 * Does the same as view(): both queue a full rebuild of the frame.
 */
public void init() {
System.out.println("_init_1_");
 SwingUtilities.invokeLater(new Runnable() {

	@Override
 public void run() {
  initAndShowGUI();
	 }
	});
}

public void view() {
	System.out.println("_view_1_");
 SwingUtilities.invokeLater(new Runnable() {
     @Override
     public void run() {
  initAndShowGUI();
      }
  });
}

public static void main(String[] args) {
System.out.println("_main_1_");
 // url is set before init() because initFX reads it when it builds the scene.
 url = ConsoleCore.Camera.cmIP;
 new ConsoleWebViewStage(null).init();
}
}
