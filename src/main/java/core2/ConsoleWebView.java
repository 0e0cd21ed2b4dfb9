/*
 * Builds a JavaFX scene of fixed size that shows a ConsoleBrowser. start() shows it in its own
 * stage for the configured camera address, while createScene returns the same scene for any URL so
 * a Swing host can embed it.
 */
package core2;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class ConsoleWebView extends Application {
	private Scene scene;

	/**
	 * The size is shared by start and createScene, so an embedded scene matches the standalone
	 * one.
	 */
	private static int s_width = 340;
	private static int s_height = 380;


	final String s_style = ".browser{-fx-background-color: #666970;} .browser-toolbar .hyperlink, .browser-toolbar .button, .browser-toolbar{-fx-text-fill: white;} .browser-toolbar{-fx-base: #505359;-fx-background: #505359;-fx-shadow-highlight-color: transparent;-fx-spacing: 5;-fx-padding: 4 4 4 4;}";
    
	public void start(Stage stage){
		stage.setTitle("Nexo ConsolaVirtual - Cámara de video");
		scene = new Scene(new ConsoleBrowser(ConsoleCore.Camera.cmIP), s_width, s_height, Color.web("#666970"));
		System.out.println("_step01:cwv_start");
		stage.setScene(scene);
		stage.show();
    }
	/**
	 * Must run on the JavaFX thread, as ConsoleWebViewStage.initFX does, because it builds
	 * scene-graph nodes.
	 */
	public static Scene createScene(String homePageUrl) {
		Scene scene = new Scene(new ConsoleBrowser(homePageUrl), s_width, s_height, Color.web("#666970"));
		System.out.println("_step01:start");
		return scene;
	}

    /**
     * Launches the JavaFX application.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    	System.out.println("_started:cwv_main");
    	launch(args);
    }
}
