/*
 * Hosts a WebView above a toolbar whose camera and help buttons load entries of a shared URL table
 * into one engine. The constructor wires the button handlers, a load-state listener and the first
 * load. On each state change the listener removes the show and hide buttons. When a page finishes
 * loading, it exposes a JavaApp object to the page and, if needForumButtons is set, adds those
 * buttons back. layoutChildren puts the browser above the toolbar, which gets its preferred
 * height.
 */
package core2;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.concurrent.Worker;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

class ConsoleBrowser extends Region {
    int r_width=400;
    //
    private HBox toolBar;
    /**
     * Static, so every instance shares it: index 0 is the start page and the camera button's
     * target, and index 1 is the help button's target.
     */
    private static String[] urls = new String[] {
                 "http://192.168.255.192/main.htm" ,
                 "http://www.help-center.example/support/index.htm",
                 "about:blank"};
    final ImageView selectedImage = new ImageView();
    final WebView   browser = new WebView();
    final WebEngine webEngine = browser.getEngine();
    
    // form additional buttons
    
    final Button hideAll = new Button("Hide All");
    final Button showAll = new Button("ShowAll");
    final Button showCam = new Button("C\u00E1mara");
    final Button showHlp = new Button("Ayuda");
    private boolean needForumButtons=false;
    final JavaApp javaApp = new JavaApp();
    final String activationButtons="Control";
    
    public ConsoleBrowser(String current_url) {

       toolBar = new HBox();
       toolBar.setAlignment(Pos.CENTER);
       toolBar.setStyle("-fx-base: #505359;" +
                        "-fx-background: #505359;" +
                        "-fx-shadow-highlight-color: transparent;" +
                        "-fx-spacing: 5;" +
                        "-fx-padding: 4 4 4 4;");
       
       toolBar.getChildren().add(showCam);
       toolBar.getChildren().add(showHlp);
       
       // Forum specific features
       hideAll.setOnAction(new EventHandler() {
           public void handle(Event e) {
               // Runs a function named hideAll from the loaded page's script, so it only does
               // something on pages that define it.
               webEngine.executeScript("hideAll()");
           } });
 
       showAll.setOnAction(new EventHandler() {
           public void handle(Event e) {
               webEngine.executeScript("showAll()");
           } });
       
       // A given url replaces the start page
        if (current_url!=null) {
            // Because urls is static, this replaces the start page for instances created later as
            // well; a null argument keeps the current entry.
            urls[0]=current_url;
            }
       showCam.setOnAction(new EventHandler() {
            public void handle(Event e) {
                System.out.println("sc:|"+urls[0]+"|");
                // urls[0] is read at click time, so the camera button follows the constructor's
                // replacement.
                webEngine.load(urls[0]);
            }
        });
       showCam.setStyle("-fx-text-fill: white;");
       
       showHlp.setOnAction(new EventHandler() {
            public void handle(Event e) {
                System.out.println("sh:|"+urls[1]+"|");
                webEngine.load(urls[1]);
            }
        });
        showHlp.setStyle("-fx-text-fill: white;");
        
        //
        // history changes are ignored
        //
        webEngine.getHistory().getEntries().addListener(
                new ListChangeListener<WebHistory.Entry>() {
            @Override public void onChanged(Change<? extends WebHistory.Entry> c) {
            } });
        //
        // on every page load: export the java object and show forum buttons if needed
        //
        webEngine.getLoadWorker().stateProperty().addListener(
                new ChangeListener<Worker.State>() {
            @Override public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) {
                // Removing on every state change hides the buttons while a page is loading or
                // after it fails. It also keeps the later addAll from adding nodes that are
                // already children, which JavaFX rejects; removing absent nodes does nothing.
                toolBar.getChildren().removeAll(showAll, hideAll);
                // Button activation
                if (newState == Worker.State.SUCCEEDED) {
                    // Exporting java Aplication Object
                    JSObject win   = (JSObject) webEngine.executeScript("window");
                    // Pages can reach the exit method as window.app. It is set again after each
                    // successful load because a new page gets a fresh window object. The page
                    // holds it weakly, so this browser keeps it.
                    win.setMember("app", javaApp);
                    // Activate forum specific features
                    if(needForumButtons) {
                    toolBar.getChildren().addAll(showAll, hideAll);}
                   }
                }
            });
        // load html-url for start
        
        webEngine.load(urls[0]);
        getChildren().add(toolBar);
        getChildren().add(browser);
    }
    private class JavaApp {
        /**
         * Stops the JavaFX platform; page script reaches it through the app member set after each
         * load.
         */
        public void exit() { Platform.exit(); }
    }
   @Override protected void layoutChildren() {
        double w = getWidth();
        double h = getHeight();
        // Example: with a height of 500 and a toolbar preferred height of 35, the browser fills 0
        // to 465 and the toolbar sits at y 465 with height 35.
        double tbHeight = toolBar.prefHeight(w);
        layoutInArea(browser,0,0,w,h-tbHeight,0, HPos.CENTER, VPos.CENTER);
        layoutInArea(toolBar,0,h-tbHeight,w,tbHeight,0, HPos.CENTER, VPos.CENTER);
      }

    @Override protected double computePrefWidth(double height) {
        // Fixed preferred size of 700 by 500, whatever height or width is passed.
        return 700;
    }

    @Override protected double computePrefHeight(double width) { return 500; 
                                                               }

    } // Class_end
