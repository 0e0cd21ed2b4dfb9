/*
 * Points the camera setting at a local stub page and opens the camera window. The page's JavaFX
 * web engine is then read on the FX thread. Finally the window is closed and reopened, to check
 * that a new frame replaces the first one.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebEngine;
import javax.swing.JFrame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The camera window opens on the page the camera URL setting names. */
public class ConsoleCameraTest
{
	static ConsoleManager cm;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
	}

	@Test
	void cameraWindowShowsThePageOfTheCameraSetting() throws Exception {
		// A file URI of the stub page is used as the camera address, so no network camera is
		// needed.
		String url = new File("stubs/camera/camara.htm").toURI().toString();
		ConsoleCore.Camera.cmIP = url;
		try {
			edt(cm::viewCamera);
			// The frame is a static field of ConsoleWebViewStage, which is why it is read with
			// f.get(null).
			java.lang.reflect.Field f = ConsoleWebViewStage.class.getDeclaredField("frame");
			f.setAccessible(true);
			waitFor(() -> { try { JFrame w = (JFrame) f.get(null); return w != null && w.isShowing(); } catch (Exception e) { return false; } }, 20);
			JFXPanel panel = (JFXPanel) ((JFrame) f.get(null)).getContentPane().getComponent(0);
			JFrame first = (JFrame) f.get(null);
			String[] seen = new String[3];
			// Each poll queues a read on the FX thread. seen[2] is written last, so the wait ends
			// only when all three values are filled.
			waitFor(() -> {
				Platform.runLater(() -> {
					try {
						WebEngine engine = (WebEngine) field(panel.getScene().getRoot(), "webEngine");
						if (engine.getLoadWorker().getState() == Worker.State.SUCCEEDED) { seen[0] = engine.getLocation(); seen[1] = String.valueOf(engine.executeScript("document.title")); System.gc(); seen[2] = String.valueOf(engine.executeScript("typeof app.exit")); }
					} catch (Exception e) {
						// escena aún no lista
					}
				});
				return seen[2] != null;
			}, 30);
			// Only the path of the loaded location is compared with the stub file's absolute path.
			assertEquals(new File("stubs/camera/camara.htm").getAbsolutePath(), new java.net.URL(seen[0]).getPath());
			assertEquals("Camara de prueba", seen[1]);
			assertTrue(cm.isCameraOnScreen());
			// after a collection too, the page reaches the program's exit through window.app
			assertEquals("function", seen[2]);
			// closed and opened again, the camera gets a new window and the old one is released
			edt(() -> first.dispatchEvent(new java.awt.event.WindowEvent(first, java.awt.event.WindowEvent.WINDOW_CLOSING)));
			edt(cm::viewCamera);
			waitFor(() -> { try { JFrame w = (JFrame) f.get(null); return w != first && w.isShowing(); } catch (Exception e) { return false; } }, 20);
			// The first window must no longer be displayable, meaning its native resources were
			// released.
			assertFalse(first.isDisplayable());
		} finally {
			// Closes the camera and resets the setting whatever the outcome, so later tests start
			// without a camera window.
			edt(cm::closeCamera);
			ConsoleCore.Camera.cmIP = "";
		}
	}
}
