/*
 * Runs a Swing desktop console for a telephone exchange. One panel builds the frame, menus, line
 * and device bars, tabbed panes and tray menu, and also encodes requests to and decodes replies
 * from the exchange through a socket client. Every request fills the shared consoleCore.BufSalida
 * from index 0 and sends its first bytes. Replies reach parserDatagramPacket, which dispatches on
 * the first and third byte to process methods; these update nro_internos, prog_internos, elementos
 * and ConsoleCore.infoCore and then the table pane. The constructor fixes the startup order,
 * raising ConsoleCore.consoleStatus stage by stage, and a seven-second timer polls link state,
 * voice mail and the camera.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.DatagramPacket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SingleSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import netaudio.NetAudio;
import netaudio.NetAudioHardException;
import netaudiogui.MainForm;

/**
 * Serves as both the root panel and the controller. The constructor stores itself in the static
 * consoleManager field, which inner actions, static helpers and callbacks use to reach it, so a
 * later instance built by MultiScreenAction takes over that reference. Most state lives in
 * ConsoleCore statics and in the per-slot arrays declared below. Table rows link back to slots
 * through ConsoleCore.infoCore rootRowIndex and realRowIndex, which updateTablePaneView sets.
 */
public class ConsoleManager extends JPanel {
  /**
   * Switches tooltips on or off for the whole application, because ToolTipManager.sharedInstance
   * is one manager shared by every component. The on/off value is fixed when the action is built.
   * actionPerformed and setStatus apply it the same way, so setShowToolTipMenu can use the action
   * directly without a menu event.
   */
  class ToolTipAction extends AbstractAction {
      private static final long serialVersionUID = 1L;
      ConsoleManager consoleManager;
      boolean status;
      
      protected ToolTipAction(ConsoleManager consoleManager, boolean status) {
          super("ToolTipMenu Control");
          this.consoleManager = consoleManager;
          this.status = status;
      }

      public void actionPerformed(ActionEvent evt) {
          ToolTipManager.sharedInstance().setEnabled(status);
      }

      public void setStatus() {
          ToolTipManager.sharedInstance().setEnabled(status);
      }
  }

  class LineBarPanel extends JPanel implements ContainerListener {
      private static final long serialVersionUID = 1L;

      /**
       * Hit-tests against the parent's size instead of this panel's own, measured from this
       * panel's origin. With a parent 400 pixels wide, a point at x = 390 counts as inside even
       * when the panel itself is narrower. With no parent the normal JPanel test applies.
       */
      @Override
      public boolean contains(int x, int y) {
          Component parent = this.getParent();
          
          if(parent != null) {
              Rectangle parent_bounds = parent.getBounds();
          
              return (x >=0 && x < parent_bounds.width && y >=0 && y < parent_bounds.height);
          }
          
          return super.contains(x, y);
      }

      /**
       * initializePaneComponents registers the panel as its own container listener, so
       * e.getContainer() is this panel. Its parent is the top panel and the grandparent is the
       * ConsoleManager, which is revalidated and repainted when a button is added. The null check
       * covers the time before the panel is placed in top.
       */
      @Override
      public void componentAdded(ContainerEvent e) {
        Container parentContainer = e.getContainer().getParent();

        if(parentContainer != null) {
          parentContainer.getParent().validate();
          parentContainer.getParent().repaint();
        }
      }

      /**
       * Same two-level relayout as componentAdded, so removing a button also shrinks the layout
       * around it.
       */
      @Override
      public void componentRemoved(ContainerEvent e) {
        Container parentContainer = e.getContainer().getParent();

        if(parentContainer != null) {
          parentContainer.getParent().validate();
          parentContainer.getParent().repaint();
        }
      }
  }

  /**
   * Behaves like LineBarPanel, for the device tool bar: the same parent-sized hit test and the
   * same relayout of the ConsoleManager when children change.
   */
  class ToolBarPanel extends JPanel implements ContainerListener {
      private static final long serialVersionUID = 1L;

      /**
       * Accepts any point within the parent's width and height, measured from this panel's own
       * origin.
       */
      @Override
      public boolean contains(int x, int y) {
          Component parent = this.getParent();
          
          if(parent != null) {
              Rectangle parent_bounds = parent.getBounds();
          
              return (x >=0 && x < parent_bounds.width && y >=0 && y < parent_bounds.height);
          }
          
          return super.contains(x, y);
      }

      /**
       * Revalidates the ConsoleManager two levels up; the listener is registered on this panel
       * itself.
       */
      @Override
      public void componentAdded(ContainerEvent e) {
        Container parentContainer = e.getContainer().getParent();

        if(parentContainer != null) {
          parentContainer.getParent().validate();
          parentContainer.getParent().repaint();
        }
      }

      @Override
      public void componentRemoved(ContainerEvent e) {
        Container parentContainer = e.getContainer().getParent();

        if(parentContainer != null) {
          parentContainer.getParent().validate();
          parentContainer.getParent().repaint();
        }
      }
  }

  /**
   * Holds one radio button per external line, built by createLineBarButtons. The caller adds each
   * returned button to linebarGroup, so at most one line button is selected at a time.
   */
  protected class ToggleButtonLineBar extends JToolBar {
      private static final long serialVersionUID = 1L;

      public ToggleButtonLineBar() {
          super("Nexo (Líneas externas)");
      }

      /**
       * Creates a JRadioButton with the shared one-pixel margin and the given action. setAction
       * takes the button's properties from the action, and setLineBarIconButton sets the icons
       * afterwards.
       */
      JToggleButton addToggleLineButton(Action action) {
        JToggleButton b = new JRadioButton();

        b.setMargin(zeroInsets);
        b.setAction(action);
        this.add(b);
        return b;
      }
  }

  /**
   * Holds the four device buttons made by createToolBarButtons; toolbarGroup makes them mutually
   * exclusive.
   */
  protected class ToggleButtonToolBar extends JToolBar {
      private static final long serialVersionUID = 1L;

      public ToggleButtonToolBar() {
          super("Nexo (Ds)");
      }

      /**
       * Same as addToggleLineButton but with a plain JToggleButton; the icons come later from
       * setToolBarIconButton and from the status-driven icon setters.
       */
      JToggleButton addToggleToolButton(Action action) {
        JToggleButton b = new JToggleButton();

        b.setMargin(zeroInsets);
        b.setAction(action);
        this.add(b);
        return b;
      }
  }
  
  private static final long serialVersionUID = 1L;
//
// => Global Vars
//
  public static ConsoleManager consoleManager;
  /**
   * True unless a constructor receives an applet. showConsolePaneMaximized returns at once when it
   * is false, and updateTablePaneView sizes and shows the frame only when it is true. Being
   * static, it reflects the most recently constructed console.
   */
  public static boolean isExe = true;

  /**
   * processDndDesvios, processBloqueosLU and processDespertadores raise this flag after handling
   * their reply. waitResponse polls it, and setConsoleOperationMode clears it before waiting.
   */
  public boolean responseRequested = false;
  /**
   * RSP_MAX sizes rsp; the other constants are slot indices in it. Each reply handler sets its own
   * slot true, and waitRsp clears a slot before polling it, so one pending request can be waited
   * for without the others interfering.
   */
  public final int RSP_MAX = 16;
  public final int RSP_REQUESTED = 0;
  public final int RSP_LICENSEINFO = 1;
  public final int RSP_DNDDESVIOS = 2;
  public final int RSP_BLOQUEOSLU = 3;
  public final int RSP_DESPERTADORES = 4;
  public final int RSP_BASEFLEXIBLES = 5;
  /**
   * Response flags indexed by the RSP_ constants. processLicenseInfo writes slot 1 directly, and
   * initializeArrays clears all sixteen.
   */
  public boolean[] rsp = new boolean[RSP_MAX];
  
  /**
   * The module last shown through setPane or loadPane0 to loadPane3. updateLookAndFeel refreshes
   * every other module separately, and the timer passes this one to setGlassPane when the link
   * goes off-line.
   */
  private ConsoleModule currentDemo = null;

  /**
   * Counts license packets forwarded for other terminals by the parser's default branch in proxy
   * mode. Once the counter passes 15, that is after the sixteenth forward, passThroughData turns
   * true and forwarding stops.
   */
  public boolean passThroughData = false;
  public int passThroughDataCounter = 0;
  /**
   * Number of consecutive timer ticks with the camera view on screen; timerForCamera closes the
   * view when it exceeds 3.
   */
  public int counterCamera = 0;
//
// => Console Core Data Structures & Class
//
  public ConsoleCore consoleCore = new ConsoleCore(); /* inner class not static! */
  
  /**
   * These per-slot arrays are sized by ConsoleCore.INTERNOS_MAX as it stands when this instance is
   * constructed, and initializeArrays fills them. processSort later reorders nro_internos by
   * flexible number, while prog_internos stays indexed by base - 100.
   */
  public ConsoleCore.elements[]           elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
  public ConsoleCore.base_flexibles[]      nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
  public ConsoleCore.estados[]           prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
  /**
   * Shared line buffer for the missed-call and history files. readFromPendientes and
   * readFromLLamadas each refill it from index 0, so it holds whichever file was read last, up to
   * 4096 lines.
   */
  public ConsoleCore.call_register[]      call_reg = new ConsoleCore.call_register[4096];
  /**
   * Built from consoleCore because gui_core is an inner, non-static class of ConsoleCore.
   */
  public ConsoleCore.gui_core            guiCore = consoleCore.new gui_core();
  
  public PropsConfig                    propsConfig;
//
// => Optional Variables, Classes & Objects
//
  private ConsoleTracePane consoleTracePane = null;
  private ConsoleVoiceMailManager consoleVoiceMailManager = null;
  private ConsoleWebBrowser consoleWebBrowser = null;             // Swing Browser
  private ConsoleWebViewStage consoleWebViewStage = null;         // JavaFX JWE
  /**
   * Created and started by createSocketClient during construction. Every request method sends
   * through it, so no request can run before that call.
   */
  private ConsoleSocketClient socketClient;

  /**
   * When true, parserDatagramPacket drops every packet. It is set when the license fails and on
   * the exchange-mismatch errors handled in loadForm and actionOnActivity.
   */
  public static boolean ignoreSocket = false;
  /**
   * Starts true so the parser ignores status packets and exchange time packets until the slot
   * numbers are known. processBaseFlexibles sets it false once it has finished a full pass.
   */
  public static boolean ignoreUpdate = true;

  /**
   * Copied from ConsoleCore when the class is initialised; getConsoleSocketPort returns this copy.
   */
  private static int ConsoleSocketPort = ConsoleCore.ConsoleSocketPort;

  /**
   * Seven-second Swing timer created by setTimer. Outside applet mode initializeApp builds and
   * starts it; otherwise the end of startup does.
   */
  public Timer timer1;
//
// => Public Vars
// 
  public boolean notifyOnceOnLine = false;
  public boolean notifyOnceOffLine = false;
  
  /**
   * Flipped on every timer tick, so voice-mail and flexible checks run on every second tick, about
   * every 14 seconds. The timer forces it false on exchange type 3.
   */
  public boolean notifyVoiceMail = true;
  /**
   * Set on the first voice-mail notification; checkVoiceMail shows no further notice while it
   * stays true.
   */
  public boolean voicemailNotified = false;
  
  /**
   * ShowSidePane opens the missed-call pane when allowMissedCalls is true and falls back to the
   * history only otherwise; enableMissedCallsOnInfoMenu keeps the two flags opposite.
   */
  public boolean allowMissedCalls = false;
  public boolean allowRecentCalls = true;
  
  /**
   * One-shot gate: getMiInternoBase requests the individual phone book only on the first call that
   * finds this console's own slot.
   */
  public boolean bRequestAgendaIndividual = true;
  public int consoleStatus = 0;
  /**
   * Last error code recorded by validateFlexible, processDndDesvios or getResourceBundle; it
   * starts as the unspecified code.
   */
  public int errorCode = ERROR_UNSPECIFIED;

  public static int loadingCounter = 1;

  public String frameRootTitle = "";
  /**
   * HTML text shown at the bottom of the update dialog. updateApplicationSoftware resets it to a
   * searching notice, and updateApplicationSoftwareInformation rebuilds it.
   */
  public String remoteUpdateInfo = null;

  /**
   * Progress dialog created by startModelessDialog; the reference stays set after
   * stopModelessDialog disposes the dialog.
   */
  public JDialog modelessDialog = null;
//
// => SystemTray Icon
//
  public static ConsoleTrayContext appTray;
//
// => New Menu's stuff
//
  private JPopupMenu popup;
  private JPopupMenu popupTray;

  /**
   * Cached display flags copied from ConsoleCore.ui_behaviour when the object is created.
   * updateInnerParameters refreshes them once the parameters file has been applied, and the update
   * methods for the bars read these copies rather than ui_behaviour.
   */
  private boolean consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
  private boolean consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
  private boolean consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
  private boolean consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;
  /**
   * When true, preloadFirstPane shows the table pane at once.
   */
  private boolean consolePreloadFirstPane = true;
  /**
   * updateInnerParameters overwrites the splash flag from the parameters. With the native flag
   * set, the splash is a ConsoleSplashScreen window shown on the event thread; otherwise
   * createSplashScreen builds a JWindow.
   */
  private boolean consoleSplashScreen = false;
  private boolean consoleNativeSplashScreen = true;
  /**
   * 2 selects BOTTOM and 0 selects TOP in updateTabbedPane; setTabPlacement can also store 1 for
   * LEFT or 3 for RIGHT.
   */
  private int consoleTabPlacement = (ConsoleCore.ui_behaviour.showTabPlacement) ? 2 : 0;
//
// => Global Vars
//  
  public static String appURL = new String();
  public static String resURL = new String();
//
// => GlassPane
//  
  private ConsoleGlassPane glassPane;
//
// => Demo Panels
//  
  String[] demos = {
    "ConsoleTablePane",       //0
    "ConsoleTreePane",        //1
    "ConsoleOptionPane",      //2
    "ConsoleViewerPane",      //3
  };
  /**
   * Modules for tabs 0 to 3, created by preloadFirstPane. Several methods cast demo0 to
   * ConsoleTablePane and demo1 to ConsoleTreePane, so they must keep those types.
   */
  ConsoleModule demo0;
  ConsoleModule demo1;
  ConsoleModule demo2;
  ConsoleModule demo3;
//
// => Look And Feels
//  
  private static final String mac = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
  public static final String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
  private static final String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
  public static final String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
  private static final String gtk = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
  public static final String substance = "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel";
  
  /**
   * Class name of the chosen look and feel, shared by every instance; setLookAndFeel saves it into
   * the preferences.
   */
  public static String currentLookAndFeel = null;
//
// => Demo Panels
//  
  private Vector<Object> demosVector = new Vector<>();
  /**
   * Loaded lazily by getResourceBundle on first use.
   */
  private ResourceBundle bundle = null;
  /**
   * Tab content panels, one per module; setPane empties the matching panel and puts the module's
   * panel in its centre.
   */
  private JPanel consolePanel = null;
  private JPanel cnxViewPane2 = null;
  private JPanel cnxViewPane3 = null;
  private JPanel cnxViewPane4 = null;
//
// => Console Stuff
//
  private JDialog aboutBox = null;
  private JTextField statusBarField = null;
//
// => LineBar Stuff
//
  private LineBarPanel linebarPanel = null;
  /**
   * One button per external line, indexed by zero-based line number and sized from
   * ConsoleCore.EXTERNOS_MAX when the object is created.
   */
  private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
  private ToggleButtonLineBar linebar = null;
  private ButtonGroup linebarGroup = new ButtonGroup();
//
// => ToolBar Stuff
// 
  private ToolBarPanel toolbarPanel = null;
  /**
   * The four device buttons, in the order named by getDeviceToolBarButtonName: two door stations,
   * paging and day/night.
   */
  private JToggleButton[] tbtoolButton = new JToggleButton[4];
  private ToggleButtonToolBar toolbar = null;
  private ButtonGroup toolbarGroup = new ButtonGroup();
//
// => Top Panel
//
  private JPanel top = null;
//
// => MenuBar Stuff
//
  private JMenuBar menuBar = null;

  private JMenu infoMenu = null;
  private JMenu groupMenu = null;
  private JMenu lafMenu = null;
  private JMenu themesMenu = null;
  private JMenu modeMenu = null;

  /**
   * createMenus gives these slots fixed meanings: infoMenuItem 1 missed calls, 2 history, 3
   * message, 4 voice mail and 5 camera; groupMenuItem uses slots 1 to 9. trayMenuItem 0 to 8
   * follow the tray menu order built in initTrayComponents.
   */
  JMenuItem[] infoMenuItem = new JMenuItem[6];
  JMenuItem[] controlMenuItem = new JMenuItem[6];
  JMenuItem[] groupMenuItem = new JMenuItem[10];
  JMenuItem[] trayMenuItem = new JMenuItem[10];

  private ButtonGroup lafMenuGroup = new ButtonGroup();
  private ButtonGroup themesMenuGroup = new ButtonGroup();
  private ButtonGroup modeMenuGroup = new ButtonGroup();
  /**
   * Keeps one tooltip choice selected at a time; createToolTipMenuItem fills it.
   */
  private ButtonGroup toolTipMenuGroup = new ButtonGroup();

  private JPopupMenu popupMenu = null;
  private ButtonGroup popupMenuGroup = new ButtonGroup();
//
// => Misc
// 
  private JFrame frame = null;
  private JWindow splashScreen = null;
  private ConsoleManagerApplet applet = null;
  private boolean DEBUG = true;
  private int debugCounter = 0;
  
  private JTabbedPane tabbedPane = null;
  private JEditorPane htmlHelpPane = null;
  private JLabel splashLabel = null;
  Container contentPane = null;

  /**
   * numSSs counts the frames shown by showConsoleManager, and screenSets holds their panels for
   * look-and-feel refreshes. Only while numSSs is 0 does createMenus add the look-and-feel,
   * themes, mode and group menus, and only that first frame ends the application when closed.
   */
  private static int numSSs = 0;
  private static Vector<Object> screenSets = new Vector<>();
//
// => Error Constants
//   
  public static final int ERROR_UNSPECIFIED = 1;
  public static final int ERROR_NO_HANDLES = 2;
  public static final int ERROR_NO_MORE_CALLBACKS = 3; 
  public static final int ERROR_NULL_ARGUMENT = 4;
  public static final int ERROR_INVALID_ARGUMENT = 5;
  public static final int ERROR_INVALID_RANGE = 6;
  public static final int ERROR_CANNOT_BE_ZERO = 7;
  public static final int ERROR_CANNOT_GET_ITEM = 8;
  public static final int ERROR_CANNOT_GET_SELECTION = 9;
  public static final int ERROR_CANNOT_CREATE_SOCKET = 10;
  public static final int ERROR_CANNOT_GET_ITEM_HEIGHT = 11;
  public static final int ERROR_CANNOT_GET_TEXT = 12;
  public static final int ERROR_CANNOT_SET_TEXT = 13;
  public static final int ERROR_ITEM_NOT_ADDED = 14;
  public static final int ERROR_ITEM_NOT_REMOVED = 15;
  public static final int ERROR_HOST_UNKNOWN = 16;
  public static final int ERROR_SOCKET_SENDING = 17;
  public static final int ERROR_FILE_NOT_FOUND = 18;
  public static final int ERROR_PROPERTIES_NOT_FOUND = 19;
  public static final int ERROR_PARAMETERS_NOT_FOUND = 20;
  public static final int ERROR_PHONEBOOK_NOT_FOUND = 21;
  public static final int ERROR_RESOURCES_NOT_FOUND = 22;
  public static final int ERROR_MYNUMBER_NOT_FOUND = 23;
  public static final int ERROR_REMOTE_CONNECTION_ABORTED = 24;
  public static final int ERROR_REMOTE_CONNECTION_INVALID_URL = 25;
  public static final int ERROR_REMOTE_CONNECTION_READING = 26;
  public static final int ERROR_PREFERENCES_NOT_FOUND = 27;
  public static final int ERROR_PREFERENCES_WRITING = 28;
  public static final int ERROR_FAILED_LOAD_LIBRARY = 29;
  public static final int ERROR_CANNOT_SET_ENABLED = 30;
  public static final int ERROR_CANNOT_GET_ENABLED = 31;
  public static final int ERROR_NOT_IMPLEMENTED = 32;
  public static final int ERROR_FAILED_EXEC = 33;
  public static final int ERROR_NETWORK_NOT_FOUND = 34;
  public static final int ERROR_NETCARD_NOT_FOUND = 35;
  public static final int ERROR_LICENSE_NOT_FOUND = 36;
  public static final int ERROR_LICENSESERVER_NOT_FOUND = 37;
  public static final int ERROR_CANNOT_BIND_SOCKET = 38;
  public static final int ERROR_PBX_CONFIGURATION1 = 39;
  public static final int ERROR_PBX_CONFIGURATION2 = 40;
  public static final int ERROR_NETAUDIO_HARDEXCEPTION = 41;
  public static final int ERROR_NETWORK_SERVICES_UNAVAILABLE = 42;
  public static final int ERROR_PBX_CONFIGURATION3 = 43;
  public static final int ERROR_PBX_CONFIGURATION_UNKNOWN = 44;
  public static final int ERROR_CONFIGURATION_NOT_ALLOWED = 45;
  public static final int ERROR_PBX_CONFIGURATION4 = 46;

  public static final int ERROR_RESOURCE_NOT_FOUND = 50;
  public static final int ERROR_UNKNOWN = 99;
//
// => HTML msg error
//
  public static final int EHTML_MYNUMBER_NOT_FOUND = 123;
  public static final int EHTML_CANNOT_BIND_SOCKET = 138; 
//
// => Tab Container
//  
  ConsoleModule currentTabDemo = null;
//
// => MODE Menu Vars
//   
  public JMenuItem[] miMode = new JMenuItem[6];

  /**
   * progRCV keeps the two raw program bytes of this console's own extension, as stored by
   * processDndDesvios.
   */
  int[] progRCV = new int[2];
  int[] progREQ = new int[2];
//
// => Aux. Components
//   
  static Insets zeroInsets = new Insets(1, 1, 1, 1);

  /* @return ConsoleSocketPort */  
  public int getConsoleSocketPort() {
      return ConsoleSocketPort;
  }

  /**
   * Must run after getConfigParameters, since it copies the flags that updateConfigFromParameters
   * has just written; the constructor calls the two back to back.
   */
  public void updateInnerParameters() {
      consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
      consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
      consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;
      consoleSplashScreen = ConsoleCore.ui_behaviour.showSplashScreen;
      consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
      consoleTabPlacement = (ConsoleCore.ui_behaviour.showTabPlacement) ? 2 : 0;
  }
  
  /**
   * Picks normal or hotel display from the flag, repaints every element field and then asks for
   * the forwarding state. waitResponse polls responseRequested up to 12 times at 100 ms, about 1.2
   * seconds, and returns early once processDndDesvios sets it. The wait blocks the calling thread,
   * which is the event thread when a menu action calls this.
   */
  public void setConsoleOperationMode() {
      int mode = 0;
      
      if(ConsoleCore.ui_behaviour.setHotelOperationMode) {
          mode = 1;
      }
      
      switch (mode) {
          case 0: // Operación normal
              showMessageOnSystemTray("El sistema está operando en modo normal");
              setStatus("Consola en modo normal");
              showDefaultElements();
              break;
          case 1: // Operación hotelera
              showMessageOnSystemTray("El sistema está operando en modo hotelero");
              setStatus("Consola en modo hotelero");
              showHotelElements();
              break;
      }
      
      requestDndDesvios();
      
      responseRequested = false;
      
      waitResponse(responseRequested, 12); // Wait for DND Response
  }
  
  /**
   * This setter and the three after it only update the cached flag and log it. The bar changes
   * only when updateMenuBar, updateLineBar, updateToolBar or updateStatusBar runs.
   */
  public void setShowMenuBar() {
      consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
      System.out.println("#ConsoleManager.setShowMenuBar:"+consoleShowMenuBar);
  }
  
  public void setShowLineBar() {
      consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
      System.out.println("#ConsoleManager.setShowLineBar:"+consoleShowLineBar);
  }
  
  public void setShowToolBar(boolean status) {
      consoleShowToolBar = status;
      System.out.println("#ConsoleManager.setShowToolBar:"+consoleShowToolBar);
  }
  
  public void setShowStatusBar(boolean status) {
      consoleShowStatusBar = status;
      System.out.println("#ConsoleManager.setShowStatusBar:"+consoleShowStatusBar);
  }

  /**
   * Applies the setting at once to the tooltip manager shared by the whole application.
   */
  public void setShowToolTipMenu(boolean status) {
      System.out.println("#ConsoleManager.setShowToolTipMenu:"+status);
      new ToolTipAction(this, status).setStatus();
  }
  
  public void setShowAllRegisters() {
      System.out.println("#ConsoleManager.setShowAllRegisters:"+ConsoleCore.ui_behaviour.showAllRegisters);
  }
  
  /**
   * Rebuilds the table rows for the new setting, then re-runs the operation mode so element icons
   * are repainted and the forwarding state is requested again.
   */
  public void setShowUnnamedRegisters() {
      updateTablePaneView();
      setConsoleOperationMode();
      System.out.println("#ConsoleManager.setShowUnnamedRegisters:"+ConsoleCore.ui_behaviour.showUnnamedRegisters);
  }
    
  public void setShowControlColumn() {
      updateTablePaneView();
      System.out.println("#ConsoleManager.setShowControlColumn:"+ConsoleCore.ui_behaviour.showControlColumn);
  }
  
  /**
   * Area text is written into the table only while showAreaColumn is set, so the table is rebuilt.
   */
  public void setShowAreaColumn() {
      updateTablePaneView();
      System.out.println("#ConsoleManager.setShowAreaColumn:"+ConsoleCore.ui_behaviour.showAreaColumn);
  }
  
  /**
   * Modeless dialog 1 is the notification window that showFloatingPane also creates; switching the
   * option off destroys it.
   */
  public void setShowNotificationWindow() {
      System.out.println("#ConsoleManager.setShowNotificationWindow:"+ConsoleCore.ui_behaviour.showNotificationWindow);

      if(ConsoleCore.ui_behaviour.showNotificationWindow) {
          ConsoleCore.createInfoModelessDialog(1, " Ventana de notificación: activada");
      } else {
          ConsoleCore.destroyInfoModelessDialog(1);
      }
  }
  
  /**
   * Stores 0 to 3 for updateTabbedPane; the tab pane changes only when that method runs.
   */
  public void setTabPlacement(int tabPlacement) {
      this.consoleTabPlacement = tabPlacement;
      
      System.out.println("#ConsoleManager.setTabPlacement:"+consoleTabPlacement);
  }

  // JOptionPane Messages ...for Debugging without Console
  public void _debugMessage(String text) {
      // Parents the message to this panel through getDemoPanel.
      JOptionPane.showMessageDialog(getDemoPanel(), text);
  }
  
  public void showMessage(String text) {
      JOptionPane.showMessageDialog(getDemoPanel(), text);
  }

  /**
   * Passing a null GraphicsConfiguration makes createFrame build its JFrame on the default screen
   * configuration.
   */
  public ConsoleManager(ConsoleManagerApplet applet) {
      this(applet, null);
  }
  
  /**
   * A null or empty preference falls back to the default class name kept in a constant of this
   * class. setLookAndFeel records the name and saves it into the preferences. While the themes
   * menu does not exist yet the UIManager is left unchanged; updateTablePaneSize applies the look
   * and feel later through updateLookAndFeel. Any exception is logged and ignored.
   */
  public void setCurrentLookAndFeel() {
      try {
          if(ConsoleCore.ui_preferences.pLookAndFeel == null) ConsoleCore.ui_preferences.pLookAndFeel = new String();
          
          if(ConsoleCore.ui_preferences.pLookAndFeel.isEmpty()) {
              ConsoleCore.ui_preferences.pLookAndFeel = ConsoleManager.substance;
              currentLookAndFeel = ConsoleCore.ui_preferences.pLookAndFeel;
          } else {
              currentLookAndFeel = ConsoleCore.ui_preferences.pLookAndFeel;
          }

          setLookAndFeel(currentLookAndFeel);
      } catch (Exception ex){
          System.out.println("#ex[setCurrentLookAndFeel]:"+ex.getMessage());
      }
  }

	
	// ------------------------------------------------------------------------
	// popupTrigger
	// ------------------------------------------------------------------------
	class ConsoleContextualMenuFrame extends MouseAdapter 
	{

	   /**
	    * Forwards both press and release to showPopupMenu, which checks isPopupTrigger, because
	    * platforms differ in which mouse event carries the popup trigger.
	    */
	   private ConsoleManager adaptee;

	   ConsoleContextualMenuFrame(ConsoleManager adaptee) 
	   {
	     this.adaptee = adaptee;
	   }

	   public void mousePressed(MouseEvent event) 
	   {
	    	adaptee.this_mousePressed(event);
	   }
		public void mouseReleased(MouseEvent event) 
		{
			adaptee.this_mouseReleased(event);
		}
	 }
	
	// ------------------------------------------------------------------------
	// ConsoleManager
	// ------------------------------------------------------------------------
	public ConsoleManager(ConsoleManagerApplet applet, GraphicsConfiguration gc) 
	{
	   super();
	   try {
	   this.consoleManager=this;

      ConsoleCore.TraceInfo.trace(2,"#ConsoleManager:<debugger:"+ConsoleCore.ui_behaviour.setExceptionManager+">");

	   initializeAppTray();
	   
      if (ConsoleCore.ui_behaviour.setExceptionManager && !ConsoleCore.bStartupAsApplet) {
         ConsoleExceptionManager.registerExceptionManager();
      }
      
      String versionStr="";
      int pos=ConsoleCore.Version.ConsoleManager.indexOf((char)0x0d);
      if (pos!=-1) versionStr=ConsoleCore.Version.ConsoleManager.substring(0,pos);
                     else versionStr=ConsoleCore.Version.ConsoleManager;
      
      String buildStr="";
      pos=ConsoleCore.Version.ConsoleBuild.indexOf((char)0x0d);
      if (pos!=-1) buildStr=ConsoleCore.Version.ConsoleBuild.substring(0,pos);
                     else buildStr=ConsoleCore.Version.ConsoleBuild;
      
      ConsoleCore.TraceInfo.trace(9,"<v:"+versionStr+"|b:"+buildStr+">");
		
			setCurrentLookAndFeel();

	   if (applet==null){
	      isExe = true;
	   }
	   else {
         isExe = false;
	      ConsoleAlphaManager.main(null);
	   }

		ConsoleCore.consoleStatus=0;
		this.showConsoleStatus();
		
		if (!ConsoleCore.enableSocketLayer && ConsoleCore.enableWarnings) {
			String message=new String();
			      message+="enableSocketLayer: "+ConsoleCore.enableSocketLayer+"\n";
			      message+="enableMissedCalls: "+guiCore.enableMissedCalls+"\n";
			      message+="enableRecentCalls: "+guiCore.enableRecentCalls+"\n";
			_debugMessage(message);
		}
		
		appURL=ConsoleCore.appURL;
		resURL=ConsoleCore.resURL;
		
		initializeParameters();
		
		//-----------------
		// Will start with this value
		//-----------------
		consoleCore.bAgendaGeneralUpdated=false;

		getConfigParameters();
		updateInnerParameters();

		this.applet=applet;

		//-----------------
		// Show GUI
		//-----------------
		if (!isApplet()) {
			frame = createFrame(gc);
			// only while is running on machine as java
			if (ConsoleCore.ui_behaviour.frameAlwaysOnTop){
	         frame.setAlwaysOnTop(true);
			}
			initializeApp();
		}

		setLayout(new BorderLayout());
      
      //=========================================
      // Feature: getUP/getDOWN
      //=========================================
		consoleCore.autoGetUp=false;
      
		setPreferredSize(new Dimension(ConsoleCore.ConsoleGUI_PREFERRED_WIDTH, ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT));
      if (consoleSplashScreen){
         if (!consoleNativeSplashScreen){
            this.createSplashScreen();
         }
      }
      
      this.initializeArrays();
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
            if (consoleSplashScreen) {
               if (consoleNativeSplashScreen) {
                  ConsoleCore.consoleStatus=4;
                  showConsoleStatus();
    				      new ConsoleSplashScreen(new Frame(), new ImageIcon(resURL+"images/splash/splash.gif"), 2000).setVisible(true);
               }
               else showSplashScreen();
            }		
			}
		});			

	   demo0 = addPane(new ConsoleTablePane(this));
		
		ConsoleCore.consoleStatus=16;
		this.showConsoleStatus();

		getConfigPBX();
		
		createSocketClient();
		
		initializePaneComponents();
		
		preloadFirstPane();
		
		updateModelessZeroOnLoading(ConsoleManager.loadingCounter);
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showConsoleManager();
            if (consoleSplashScreen) {
               if (!consoleNativeSplashScreen) hideSplash();
            }		
            
            getConfigInternos();

// NETWORK
            if (ConsoleCore.enableSocketLayer) loadForm();

            if (ConsoleCore.ui_behaviour.showUnnamedRegisters) updateTablePaneView();
            else {
              ConsoleCore.ui_behaviour.showUnnamedRegisters=true; updateTablePaneView();
              ConsoleCore.ui_behaviour.showUnnamedRegisters=false;updateTablePaneView();
            }
            
            updateTablePaneShowVerticalLines();
            updateTablePaneShowHorizontalLines();

				if (consoleCore.bMustRequestAgenda && !ConsoleCore.bIsNexo412 && !ConsoleCore.bIsNexoTKX) openAgenda();

//|        Everything is well set-up at this point!
				ConsoleManager.consoleManager.processMissingCalls();

				requestExtInfo();
				
				ConsoleCore.destroyInfoModelessDialog(0);  // return to normal

				ConsoleCore.viewEnabled=true;
				
				// Outside applet mode initializeApp has already started the timer; in applet mode
				// it is created here. The check keeps it from being started a second time.
				if (timer1==null) setTimer();
				System.out.println("#viewEnabled<timer1:"+(timer1!=null)+"|run:"+timer1.isRunning()+">");
				if (!timer1.isRunning()) startTimer();

		  } // run
		});

		if (ConsoleCore.bStartupAsApplet) updateAppletLookAndFeel();
			
		this.processElapsedTime();
	   } catch (Exception e) {
	      System.err.println("#errorCM: |"+e.getMessage()+"|");
	   }
	}

   public void updateAppletLookAndFeel(){
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            System.out.println("##updateAppletLookAndFeel");
            setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            setLookAndFeel("org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
         }
      });
   }
   
	public void openAgenda() {
		int type=0;
		
		System.out.println("#openAgenda");
		
		if (type==0){
			requestAgendaGeneral();
			requestAgendaIndividual();
		}		
	}

	public void updateContextMenuStatus() {
	   ConsoleCore.bScreenVisible = this.getFrame().isVisible();
	}

	public void updateConsolePaneStatus() {
		if (!this.getFrame().isVisible()) 
		{
			ConsoleCore.TraceInfo.trace(16,"MouseListener:<mousePressed>");
			showConsolePaneMaximized();
          	consoleCore.bToggleVisiblePane=false;
		}
		else {
		  showConsolePaneMinimized();
		  consoleCore.bToggleVisiblePane=true;
		}
		consoleCore.autoGetUp=false;
	}
	
	public void invokeVoiceMail() {
      ConsoleCore.VoiceMail.vmBox = String.valueOf(consoleCore.miInternoFlexible);
		System.out.println("#vmBox:<"+ConsoleCore.VoiceMail.vmBox+">");		

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				System.out.println("ConsoleVoiceMailManager");

				String vmIP = ConsoleCore.VoiceMail.vmIP;
				int vmPort  = Integer.valueOf(ConsoleCore.VoiceMail.vmPort);
				int vmBox   = consoleCore.miInternoFlexible;
				String vmPass = ConsoleCore.VoiceMail.vmPass;
				
				vmPass = ConsoleCryptoManager.decryptUsingPass(vmPass,ConsoleCore.VoiceMail.vmPrivateKey);
				
				System.out.println("#VM:<"+vmIP+"|"+String.valueOf(vmPort)+"|"
				                          +String.valueOf(vmBox) +"|"+"****" +">");
	
				new MainForm(vmIP, vmPort, vmBox, vmPass).setVisible(true);
			}
		});
	}
	
	public void viewCamera() {
		
		String cmIP = ConsoleCore.Camera.cmIP;

		System.out.printf("viewCamera:%s\n",cmIP); 
		
		try {
			if (consoleWebViewStage==null) consoleWebViewStage = new ConsoleWebViewStage(this);
				
			consoleWebViewStage.setURL(cmIP);
		
			if (consoleWebViewStage.isOnView()) {
				consoleWebViewStage.restoreView();
			}
			else {		
				consoleWebViewStage.view();
			}	
		} catch (Exception e) {
			System.out.println("viewCameraError:"+e.getMessage());
		} finally {
			System.out.printf("isCameraOnScreen:%b\n",isCameraOnScreen()); 
			updateCameraItemOnInfoMenu();
		}
	}
	
	public void viewCameraInBrowser() {
		
		String cmIP = ConsoleCore.Camera.cmIP;
		
		try {
			if (consoleWebBrowser==null) consoleWebBrowser = new ConsoleWebBrowser(this);

			consoleWebBrowser.setURL(cmIP);
			consoleWebBrowser.setViewSize(539,476);
			
			if (consoleWebBrowser.isOnView()) {
				consoleWebBrowser.restoreView();
			}
			else {
				
				System.out.printf("getBrowser:%b\n",consoleWebBrowser.getBrowser()!=null);
				consoleWebBrowser.view();
			}
		} catch (Exception e) {
			System.out.println("viewCameraError:"+e.getMessage());
		} finally {
			System.out.printf("isCameraOnScreen:%b\n",isCameraOnScreen()); 
			updateCameraItemOnInfoMenu();
		}
	}
	
	/**
	 * Reports only the web view stage. The browser window is covered by isCameraInBrowserOnScreen.
	 */
	public boolean isCameraOnScreen() {
		boolean rv=false;
		
		if (consoleWebViewStage!=null) {
			if (consoleWebViewStage.isOnScreen()) rv=true;
		}
		
		return rv;
	}
	
	public boolean isCameraInBrowserOnScreen() {
		boolean rv=false;
		
		if (consoleWebBrowser!=null) {
			if (consoleWebBrowser.isOnScreen()) rv=true;
		}
		
		return rv;
	}
	
	public void closeCamera() {
		if (consoleWebViewStage!=null) {
			if (consoleWebViewStage.isOnView()) {
				consoleWebViewStage.closeView();
			}
		}
		
		updateCameraItemOnInfoMenu();
	}
	
	public void closeCameraInBrowser() {
		if (consoleWebBrowser!=null) {
			if (consoleWebBrowser.isOnView()) {
				consoleWebBrowser.closeView();
			}
		}
		
		updateCameraItemOnInfoMenu();
	}
	
	public void closeCameraAfter(int msec) {
		if (consoleWebBrowser!=null) {
			if (consoleWebBrowser.isOnView()) {
				consoleWebBrowser.minimizeViewAfter(msec);
			}
		}
		
		updateCameraItemOnInfoMenu();
	}
	
	public void checkVoiceMail() {
		
		if (ConsoleCore.consoleStatus < 80) {
			System.out.println("#checkVoiceMail:disabled");
			return;
		}
		
		System.out.println("#checkVoiceMail");
		
		ConsoleCore.VoiceMail.vmBox = String.valueOf(consoleManager.consoleCore.miInternoFlexible);
		
		NetAudio smsg = null;
		try {
			
			int msgCount=0;
						
			String vmIP = ConsoleCore.VoiceMail.vmIP;
			int vmBox   = consoleManager.consoleCore.miInternoFlexible;
			String vmPass = ConsoleCore.VoiceMail.vmPass;
			
			vmPass = ConsoleCryptoManager.decryptUsingPass(vmPass,ConsoleCore.VoiceMail.vmPrivateKey);
			
			// the mailbox password is passed as its digit values
			byte newpass[] = new byte[6];
			for (int i=0; i<newpass.length; i++){
	         newpass[i]=(byte) (vmPass.charAt(i) - '0');
	     }
			smsg = new NetAudio(vmIP,vmBox,newpass);
			int mails[]   = smsg.GetUnreadMsgsIndex();
			
			msgCount = mails.length;
			
			boolean onVacation = smsg.isOnVacation();
			
			System.out.println("#msgCount: "+String.valueOf(msgCount)+" (onVacation:"+String.valueOf(onVacation)+")");
			if (msgCount>0 && !voicemailNotified) {
				voicemailNotified=true;					
				showMessageOnSystemTray("Tiene correo de voz: "+String.valueOf(msgCount)+" mensaje(s)");
				setStatus("Tiene correo de voz: "+String.valueOf(msgCount)+" mensaje(s)");
			}
			
		} catch (NetAudioHardException e) {
			System.out.println("NetAudioHardException");
			showErrorMessageDialog(ERROR_NETAUDIO_HARDEXCEPTION,e.getMessage());
		} catch (Exception e) {
			System.out.println("ERROR(checkVoiceMail):"+e);
		} finally {
			// closed after a failed read too
			if (smsg != null) smsg.Close();
		}
	}

	public boolean isMissedCallsAllowed() {
		return allowMissedCalls;
	}
	
	public boolean isRecentCallsAllowed() {
		return allowRecentCalls;
	}
	
	public void setCallbackReferenceTo(JPanel extWindow) {
		consoleTracePane = (ConsoleTracePane)extWindow;
	}
	
	public void setCallbackReferenceToVM(JFrame extWindow) {
		consoleVoiceMailManager = (ConsoleVoiceMailManager)extWindow;
	}
	
	public void setCallbackReferenceToWB(JFrame extWindow) {
		consoleWebBrowser = (ConsoleWebBrowser)extWindow;
	}
			
	public void setTrackingPane(JFrame consoleManagerImpl) {
      consoleManagerImpl.addComponentListener(new ComponentAdapter() {
         //! click-arrastre de ventana
         public void componentMoved(ComponentEvent e) {
            if (consoleTracePane!=null) consoleTracePane.moveTrackingRelativeTo();
                              
            if (consoleVoiceMailManager!=null)   consoleVoiceMailManager.moveTrackingRelativeTo();
            if (consoleWebBrowser!=null)         consoleWebBrowser.moveTrackingRelativeTo();
            if (consoleWebViewStage!=null)       consoleWebViewStage.moveTrackingRelativeTo();
                              
            int x = frame.getX();
            int y = frame.getY();
            									
            ConsoleCore.ui_preferences.xTablePane = String.valueOf(x); 
            ConsoleCore.ui_preferences.yTablePane = String.valueOf(y);
         }
         public void componentResized(ComponentEvent e) {
        		int height = frame.getHeight();
        			ConsoleCore.ui_preferences.widthTablePane = String.valueOf(frame.getWidth());
        			ConsoleCore.ui_preferences.heightTablePane= String.valueOf(height);
         }
      });
   }
   
//MISSED CALL
	public void viewMissedCalls() {
		
		System.out.println("#viewMissedCalls");
		
      if (ConsoleManager.consoleManager.readFromPendientes()) {
                     
      	System.out.println("#enableMissedCalls:"+guiCore.enableMissedCalls);
      	new ConsoleTracePane(consoleManager).mainImpl();
      
      	this.disableCallsItemsOnInfoMenu();
      
     } else {
        System.out.println("No tiene llamadas perdidas.\n");
     }
	}
	
	public void viewRecentCalls() {
		
		System.out.println("#viewRecentCalls");
   
   	if (ConsoleManager.consoleManager.readFromLLamadas()) {
   
        new ConsoleTracePane(consoleManager).mainImpl();
   
        this.disableCallsItemsOnInfoMenu();
   
     }		 
     else {
        showMessage("El Historial no contiene registros.\n");
     }
   } 

	public void ShowSidePane() {	
      System.out.println("[SidePane selected].");
      
      boolean allowPane = isMissedCallsAllowed();
      boolean allowHist = isRecentCallsAllowed();
      
      System.out.println("#allowPane:"+allowPane+"|allowHist:"+allowHist+"|");
      
      if (allowPane) this.viewMissedCalls();
      else if (allowHist) this.viewRecentCalls();
   }
         
	// ------------------------------------------------------------------------
	// Popup Menu
	// ------------------------------------------------------------------------
	private void loadPopupMenuFrame() throws Exception 
	{
		addMouseListener(new ConsoleContextualMenuFrame(this));

		popup = new JPopupMenu();

		JMenuItem menuItem1= new JMenuItem("1 enable");
		menuItem1.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem1);

		JMenuItem menuItem2= new JMenuItem("2 update");
		menuItem2.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem2);

		JMenuItem menuItem3= new JMenuItem("3 disable");
		menuItem3.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem3);

		JMenuItem menuItem4= new JMenuItem("4 download");
		menuItem4.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem4);
		
		JMenuItem menuItem5= new JMenuItem("5 balloon");
		menuItem5.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem5);
		
		JMenuItem menuItem6= new JMenuItem("6 test");
		menuItem6.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem6);
	}

	public static void initializePaths() {
	
		try {
			
		if (!ConsoleCore.bStartupAsApplet)  {
			
			appURL=ConsoleManager.class.getClass().getResource("/").toString();
			appURL=appURL.substring(6);
			resURL=ConsoleManager.class.getClass().getResource("/resources/").toString();
			resURL=resURL.substring(6);

		} else {

			appURL=ConsoleManagerApplet.appletCodeBase;
			resURL=ConsoleManagerApplet.appletResource;

		}
		if (ConsoleCore.ConsolePlatform==2){
			appURL="/"+appURL;
			resURL="/"+resURL;
		}

		} catch (Exception e) {
			System.out.println("#e(initPTH):|"+e.getMessage()+"|");
			appURL=ConsoleCore.appURL;
			resURL=ConsoleCore.resURL;
		}
		
		ConsoleCore.TraceInfo.trace(3,"#initPaths:|"+appURL+"|"+resURL+"|");
	}
	
	public void initializeApp()
	{
		try {
			
			openPendientes();
			setTimer();
			startTimer();
			
		} catch (Exception e) {
			System.out.println("#e(initializeApp):"+e.getMessage());
		}
	}
	
	public void timerForCamera() {
		
		if (ConsoleCore.ui_behaviour.closeCameraOnScreen!=true) return;
		
		if (isCameraOnScreen()) counterCamera++;
		else                    counterCamera=0;
		System.out.printf("t%d",counterCamera);
			
		if (counterCamera > 3) {
			closeCamera();
			counterCamera=0;
		}
	}
	
	public void afterViewEnabled() {
		requestExtInfo();
	}
	
	public void setTimer() {
	
		try {
			
			timer1 = new Timer(7 * 1000, new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
			      System.out.println(":");
			      
			      // << VALIDACION DE VISTA >>
					if (ConsoleCore.viewEnabled) afterViewEnabled();
					
				   if (ConsoleCore.ui_behaviour.setCameraView) timerForCamera();
					
					notifyVoiceMail=!notifyVoiceMail;
					
					if (ConsoleCore.bIsNexoTKX) notifyVoiceMail=false;
					
					if (notifyVoiceMail) {
	               if (ConsoleCore.ui_behaviour.setVoiceMailAutoDetection) checkVoiceMail();
	               checkFlexibles();
   				}
					// Popup message ===================================================
					if (ConsoleCore.enableOnOffLineWarnings) {
						if (!ConsoleCore.replyFromLAN && !notifyOnceOffLine) {
							notifyOnceOnLine =false;
							notifyOnceOffLine=true;
							ConsoleCore.lastReplyFromLAN=ConsoleCore.replyFromLAN;
							showMessageOnSystemTray("El sistema est\u00E1 operando en modo off-line",3);
							setGlassPane(consoleManager,consoleManager.currentDemo);
							setStatus("Consola en modo off-line");
						}
						else if (ConsoleCore.lastReplyFromLAN && !notifyOnceOnLine && notifyOnceOffLine) {
							notifyOnceOnLine =true;
							notifyOnceOffLine=false;
							showMessageOnSystemTray("El sistema est\u00E1 operando en modo on-line",1);
							removeGlassPane(consoleManager);
							setStatus("Consola en modo on-line");
						}
						ConsoleCore.replyFromLAN=false;
					}
				}
			});
		} catch (Exception e) {
			System.out.println("#e(setTimer):"+e.getMessage());
		}
	}
	

	public void startTimer()
	  {
	    try
	      {
	        timer1.start();
	      }
	      catch (Exception se)
	      {
	        System.out.println("#e(startTimer):"+se.getMessage());
	      }
	  }

	  public void stopTimer()
	  {
	    try
	      {
	        timer1.stop();
	      }
	      catch (Exception se)
	      {
	        System.out.println("#e(stopTimer):"+se.getMessage());
	      }
	  }

	public void checkFlexibles()
	  {
	    boolean flag=false;
	    if (nro_internos[0].getFlexible() != 0)
	      {
	        flag=true;
	      }
	    else
	      {
	        flag=false;
	      }
	    if (flag != true)
	      {
	        if (ConsoleCore.enableSocketLayer == true)
	          {
	            System.out.println("#checkFlexibles");
	            loadForm();
	            updateTablePaneView();
	          }
	      }
	  }

	  static public void initializeParameters()
	  {
	    ConsoleCore.parametersUpdated="0";
	    int cont=0;
	    while (cont < 40)
	      {
	        ConsoleCore.paramCore[cont]=new ConsoleCore.parameters();
	        ConsoleCore.paramCore[cont].keyText="ConsoleConfig.Parameter."+String.valueOf(cont)+".Value";
	        ConsoleCore.paramCore[cont].valueText="0";
	        cont++;
	      }
	  }

	  public void initializeArrays()
	  {
		    int ndx=0;
		    consoleCore.nro_callerid=new String("");
		    consoleCore.quien_callerid=new String("");
		    while (ndx < RSP_MAX)
		      {
		        rsp[ndx]=false;
		        ndx++;
		      }
		    ndx=0;
		    while (ndx < ConsoleCore.INTERNOS_MAX)
		      {
		        nro_internos[ndx]=consoleCore. new base_flexibles();
		        elementos[ndx]=consoleCore. new elements();
		        ConsoleCore.infoCore[ndx]=consoleCore. new elements();
		        prog_internos[ndx]=consoleCore. new estados();
		        ndx++;
		      }
		    ndx=0;
		    while (ndx < 500)
		      {
		        consoleCore.Agenda[ndx]=consoleCore. new address_book();
		        consoleCore.Agenda[ndx].nombre="Nombre"+String.valueOf(ndx);
		        consoleCore.Agenda[ndx].numero="";
		        ndx++;
		      }
		    consoleCore.bMustRequestAgenda=false;
		    consoleCore.bAgendaGeneralNotFound=true;
		    consoleCore.bAgendaIndividualNotFound=true;
		    consoleCore.nPendientes=0;
		    consoleCore.nRegistroLLamadas=0;
		    consoleCore.bHistoryOverflowAlert=false;
		    consoleCore.nInternosEquipados=0;
		  }

	 public void createSocketClient()
	  {
	    boolean bSetProxyMode=ConsoleCore.ui_behaviour.setProxyServerOnStartup;
	    socketClient= new ConsoleSocketClient(this);
	
	    socketClient.start();
	    ConsoleCore.TraceInfo.trace(3,"#createSocketClient:<started|proxyMode:"+bSetProxyMode+"|NLS:"+ConsoleCore.License.LicenseServerAddress+">");
	  }
	 static public String getErrorText(int errorCode)
	  {
	    String errorOut=null;
	
	    switch (errorCode)
	      {
	        case 1:
	          errorOut="Error no especificado";
	          break;
	        case 2:
	          errorOut="No more handles";
	          break;
	        case 3:
	          errorOut="No more callbacks";
	          break;
	        case 4:
	          errorOut="Argument cannot be null";
	          break;
	        case 5:
	          errorOut="Argument not valid";
	          break;
	        case 6:
	          errorOut="Index out of bounds";
	          break;
	        case 7:
	          errorOut="Argument cannot be zero";
	          break;
	        case 8:
	          errorOut="Cannot get item";
	          break;
	        case 9:
	          errorOut="Cannot get selection";
	          break;
	        case 10:
	          errorOut="Imposible crear el socket.\nPuede existir otra instancia\nactiva de esta aplicación o\nestá desconectado de la red.";
	          break;
	        case 11:
	          errorOut="Cannot get item height";
	          break;
	        case 12:
	          errorOut="Cannot get text";
	          break;
	        case 13:
	          errorOut="Cannot set text";
	          break;
	        case 14:
	          errorOut="Item not added";
	          break;
	        case 15:
	          errorOut="Item not removed";
	          break;
	        case 16:
	          errorOut="Server IP no reconocido";
	          break;
	        case 17:
	          errorOut="Error de comunicación\nError socket transmitiendo datos";
	          break;
	        case 18:
	          errorOut="No se puede hallar el archivo especificado";
	          break;
	        case 19:
	          errorOut="No se puede hallar el archivo de configuración:\n"+"internos.props\n\n";
	          break;
	        case 20:
	          errorOut="No se puede hallar el archivo de parámetros.\n"+"Reconfigure sus opciones desde la solapa\n"+"<Config> para esta actualización o ingrese\nal modo config off-line desde el inicio.\n";
	          break;
	        case 21:
	          errorOut="No se puede hallar el archivo de agenda";
	          break;
	        case 22:
	          errorOut="No se puede hallar el archivo de recursos";
	          break;
	        case 23:
	          errorOut="El número o la configuración\ndel interno no es válida.";
	          break;
	        case 24:
	          errorOut="Imposible establecer la conexión a Internet";
	          break;
	        case 25:
	          errorOut="La dirección URL no es válida";
	          break;
	        case 26:
	          errorOut="Falla la transferencia de datos a través de Internet";
	          break;
	        case 27:
	          errorOut="No se puede hallar el archivo de preferencias";
	          break;
	        case 28:
	          errorOut="No se puede escribir el archivo de preferencias";
	          break;
	        case 29:
	          errorOut="Imposible cargar biblioteca de funciones";
	          break;
	        case 32:
	          errorOut="Funcionalidad no implementada en esta plataforma";
	          break;
	        case 33:
	          errorOut="Falla la ejecución de un proceso (runnable)";
	          break;
	        case 34:
	          errorOut="Imposible acceder a la red de área local (LAN)";
	          break;
	        case 35:
	          errorOut="Imposible acceder a la placa de red\n"+"Nexo Ethernet & Publicity (NEP)\nó al servidor interfase de red\n"+"Nexo Proxy Server (NPS).\n\n"+"Verificar las conexiones de red\n"+"y la configuración del firewall:\n"+"debe estar habilitado el puerto 1919\n";
	          break;
	        case 36:
	          errorOut="No hay licencia disponible para esta terminal";
	          break;
	        case 37:
	          errorOut="No hay servidor de licencias disponible";
	          break;
	        case 38:
	          errorOut="Se detectó otra instancia\n"+"de esta aplicación: Nexo ConsolaVirtual\n"+"u otro componente de software\n"+"que utiliza el mismo socket.\n\n"+"Si el NPS está activo en este equipo\n"+"configure su dirección IP como estática,\n"+"ingresando en modo off-line.\n\n"+"Verifique los procesos en ejecución\n"+"desde el Administrador de tareas\n"+"del sistema operativo.\n";
	          break;
	        case 39:
	          errorOut="La central detectada: Tekna 12.96,\n"+"no coincide con la central configurada.\n"+"Ingresar en modo config off-line\n"+"para cambiar el sistema PBX.\n";
	          break;
	        case 40:
	          errorOut="La central detectada: Selenia 8.24 o SLX 24,\n"+"no coincide con la central configurada.\n"+"Ingresar en modo config off-line\n"+"para cambiar el sistema PBX.\n";
	          break;
	        case 41:
	          errorOut="VoiceMail (hard exception):\n";
	          break;
	        case 123:
	          errorOut="El número o la configuración"+"<br/>"+"del interno no es válida."+"<br/>"+"<br/>";
	          break;
	        case 42:
	          errorOut="Imposible acceder a los servicios\n"+"de red en este equipo.\n"+"Verifique el dispositivo de red\n"+"y las conexiones asociadas.";
	          break;
	        case 43:
	          errorOut="La central detectada: Nexo 4.12,\n"+"no coincide con la central configurada.\n"+"Ingresar en modo config off-line\n"+"para cambiar el sistema PBX.\n";
	          break;
	        case 44:
	          errorOut="La central detectada: desconocida,\n"+"no coincide con la central configurada.\n"+"Ingresar en modo config off-line\n"+"para cambiar el sistema PBX.\n";
	          break;
	        case 45:
	          errorOut="Esta opción de configuración\n"+"está disponible sólo en línea.\n";
	          break;
	        case 46:
	          errorOut="La central detectada: NexoTKX 16.144,\n"+"no coincide con la central configurada.\n"+"Ingresar en modo config off-line\n"+"para cambiar el sistema PBX.\n";
	          break;
	        case 138:
	          errorOut="Se detectó otra instancia"+"<br/>"+"de esta aplicación: Nexo ConsolaVirtual"+"<br/>"+"u otro componente de software"+"<br/>"+"que utiliza el mismo socket."+"<br/>"+"<br/>"+"Si el NPS está activo en este equipo"+"<br/>"+"configure su dirección IP como estática,"+"<br/>"+"ingresando en modo off-line."+"<br/>"+"<br/>"+"Verifique los procesos en ejecución"+"<br/>"+"desde el Administrador de tareas"+"<br/>"+"del sistema operativo."+"<br/>";
	          break;
	        case 50:
	          errorOut="No se encuentra el recurso\n"+"correspondiente al parámetro\n"+"de configuración indicado.\n\n"+"Verificar la versión del archivo\n"+"de recursos instalado:\n"+"console.properties (bundle).\n";
	          break;
	        default:
	          errorOut="Error no reconocido";
	          break;
	      }
	    return(errorOut);
	  }
	 public void actionOnActivity(int errorCode)
	  {
	    System.out.println("##actionOnActivity");
	    switch (errorCode)
	      {
	        case 39: /* Tekna 12.96 PBX mismatch */
	        case 43: /* Nexo 4.12 PBX mismatch */
	          System.out.println("##stop_timers");
	          ignoreSocket=true;
	          stopTimer();
	          break;
	        default:
	          break;
	      }
	  }
	 public void showErrorDialog(int errorCode)
	  {
	    try
	      {
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        actionOnActivity(errorCode);
	        String errorMessage=getErrorText(errorCode)+"\n[ErrorCode:"+errorCode+"]\n";
	        if (ConsoleCore.errorExt.isEmpty() == false)
	          {
	            errorMessage=getErrorText(errorCode)+"\n"+ConsoleCore.errorExt+"\n\n[ErrorCode:"+errorCode+"]\n";
	          }
	        System.out.println("##error_code:|"+errorCode+"|");
	        JOptionPane.showMessageDialog(this.getDemoPanel(),errorMessage,
	            getString("ConsoleManager.ErrorDialog.Title"),JOptionPane.ERROR_MESSAGE);
	      }
	    catch (Exception e)
	      {
	        System.out.println("_error:"+e.getMessage());
	      }
	    if (ConsoleCore.unrecoverableError == true)
	      {
	        ConsoleCore.recoveryMode=false;
	      }
	    else
	      {
	        ConsoleCore.recoveryMode=true;
	      }
	    System.out.println("##recoveryMode:|"+ConsoleCore.recoveryMode+"|");
	  }
	 public void showErrorMessageDialog(int errorCode, String customData)
	  {
	    String errorMessage=getErrorText(errorCode)+customData+"\n[ErrorCode:"+errorCode+"]\n";
	    JOptionPane.showMessageDialog(this.getDemoPanel(),errorMessage,getString("ConsoleManager.ErrorDialog.Title"),JOptionPane.ERROR_MESSAGE);
	  }

	 public void this_mousePressed(MouseEvent e)
	  {
	    ConsoleCore.TraceInfo.trace(16,"this_mousePressed");
	    showPopupMenu(e);
	  }
	  public void this_mouseReleased(MouseEvent e)
	  {
	    ConsoleCore.TraceInfo.trace(16,"this_mouseReleased");
	    showPopupMenu(e);
	  }
	  public void initializePopupMenuFrame()
	  {
	    try
	      {
	        loadPopupMenuFrame();
	      }
	    catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	  }
	  private void showPopupMenu(MouseEvent e)
	  {
	    if (e.isPopupTrigger())
	      {
	        popup.show(e.getComponent(),e.getX(),e.getY());
	      }
	  }
	  public static void centerOnScreen(Window w)
	  {
	    Point p=GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
	    Rectangle r=GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	    int x=Math.max(p.x-Math.round((w.getWidth())/2f),r.x);
	    int y=Math.max(p.y-Math.round((w.getHeight())/2f),r.y);
	    w.setLocation(new Point(x,y));
	  }
	  public void invokeConsoleDownloadManager()
	  {
	    System.out.println("invokeConsoleDownloadManager");
	  }
	  public void invokeConsoleWorker()
	  {
	    new ConsoleWorker();
	  }
	  public void startModelessDialog(String title, String text)
	  {
	    modelessDialog=new JDialog(getFrame(),title);
	    URL imageLocation=getClass().getResource("/resources/images/process/p01.gif");
	    String htmlText="<html>"+"<img src=\""+imageLocation+"\" >"+"<br>"+text+"</html>";
	    JLabel processDialog_Label=new JLabel(htmlText);
	    processDialog_Label.setHorizontalAlignment(SwingConstants.CENTER);
	    Font font=processDialog_Label.getFont();
	    font=font.deriveFont(Font.PLAIN,12.0f);
	    processDialog_Label.setFont(font);
	    final JButton closeButton=new JButton("Close");
	    closeButton.addActionListener(new ActionListener()
	      {
	        public void actionPerformed(ActionEvent e)
	        {
	          modelessDialog.setVisible(false);
	          modelessDialog.dispose();
	        }
	      });
	    JPanel buttonPanel=new JPanel();
	    buttonPanel.setLayout(new BoxLayout(buttonPanel,
	    BoxLayout.X_AXIS));
	    buttonPanel.add(Box.createHorizontalGlue());
	    buttonPanel.add(closeButton);
	    buttonPanel.setBorder(BorderFactory.createEmptyBorder(
	            0,0,5,5));
	    JPanel contents=new JPanel(new BorderLayout());
	    contents.add(processDialog_Label,BorderLayout.CENTER);
	    contents.add(buttonPanel,BorderLayout.PAGE_END);
	    contents.setOpaque(true);
	    modelessDialog.setContentPane(contents);
	    int dialogWidth=ConsoleCore.ConsoleModelessDialog_WIDTH;
	    int dialogHeight=ConsoleCore.ConsoleModelessDialog_HEIGHT;
	    modelessDialog.setSize(new Dimension(dialogWidth,dialogHeight));
	    modelessDialog.setLocationRelativeTo(frame);
	    modelessDialog.setVisible(true);
	  }
	  public void updateModelessDialog(String text)
	  {
	    if (modelessDialog!=null)
	      {
	        URL imageLocation=getClass().getResource("/resources/images/process/p01.gif");
	        String htmlText="<html>"+"<img src=\""+imageLocation+"\" >"+"<br>"+text+"</html>";
	        JLabel processDialog_Label=new JLabel(htmlText);
	        processDialog_Label.setHorizontalAlignment(SwingConstants.CENTER);
	        Font font=processDialog_Label.getFont();
	        font=font.deriveFont(Font.PLAIN,12.0f);
	        processDialog_Label.setFont(font);
	        JPanel contents=new JPanel(new BorderLayout());
	        contents.add(processDialog_Label,BorderLayout.CENTER);
	        contents.setOpaque(true);
	        modelessDialog.setContentPane(contents);
	      }
	  } 
	  public void stopModelessDialog()
	  {

	    if (modelessDialog!=null)
	      {

	      modelessDialog.setVisible(false);
	      modelessDialog.dispose(); 
	      }
	  }
	  public void updateApplicationSoftwareInformation(ConsoleAuthorizationManager cam)
	  {
	    remoteUpdateInfo=new String();
	    remoteUpdateInfo="<html>"+"Actualización disponible (NexoServer)<br>"+"Versión: "+cam.remoteVersion+"<br>"+"Build: "+cam.remoteBuild+"<br>"+"<br>Pulse <b>Aceptar</b> para comenzar el proceso.<br>";
	    if (cam.remoteInfoAvailable==true)
	      {
	        System.out.println("remoteInfoAvailable");
	        ConsoleCore.Version.RemoteVersion=cam.remoteVersion;
	        ConsoleCore.Version.RemoteBuild=cam.remoteBuild;
	      }
	  }
	  public void execute()
	  {
	    SwingUtilities.invokeLater(new Runnable() 
	      { 
	        public void run() 
	        { 
	        new ConsoleAuthorizationManager(consoleManager); 
	        } 
	      }); 
	  }

	  public void updateApplicationSoftware()
	  {
	    Object[] updateManagerContent=null;
	    JPanel updateManager_Panel=null;
	    JPanel updateManagerTop_Panel=null;
	    JPanel updateManagerBottom_Panel=null;
	    String softwareInfo=null;
	    int optionIndex=0;
	    URL imageLocation=getClass().getResource("/resources/images/process/p01.gif");
	    softwareInfo="<img src=\""+imageLocation+"\" >"+"<br>"+"Software actual"+"<br>"+"Versión: "+ConsoleCore.Version.ConsoleManager+"<br>"+"Build: "+ConsoleCore.Version.ConsoleBuild;
	    softwareInfo="<html>"+softwareInfo+"</html>";
	    updateManager_Panel=new JPanel(new GridLayout(2,1));
	    updateManager_Panel.setBorder(BorderFactory.createTitledBorder("Actualización de software"));
	    updateManagerTop_Panel=new JPanel(new GridLayout(1,2));
	    updateManagerBottom_Panel=new JPanel(new GridLayout(1,1));
	    remoteUpdateInfo=new String("<html>"+"<center><i>Buscando actualización...</i></center>"+"</html>");
	       new ConsoleAuthorizationManager(this);
	    updateManagerTop_Panel.add(new JLabel(softwareInfo));
	    updateManagerBottom_Panel.add(new JLabel(remoteUpdateInfo));
	    updateManager_Panel.add(updateManagerTop_Panel);
	    updateManager_Panel.add(updateManagerBottom_Panel);
	    updateManagerContent=new Object[]
	      {updateManager_Panel};
	    String[] optionText=
	      {"Aceptar","Cancelar"};
	    optionIndex=JOptionPane.showOptionDialog(this.getDemoPanel(),updateManagerContent,
	        "Actualización de software",
	        JOptionPane.DEFAULT_OPTION,
	        JOptionPane.INFORMATION_MESSAGE,
	        null,
	        optionText,
	        optionText[0]);
	    // optionIndex is the index of the chosen entry in optionText
	    switch (optionIndex)
	      {
	        case 0:
	          this.showMessageOnSystemTray("El sistema está descargando una actualización.\nEspere que se complete la operación\npara aplicarla y luego reiniciar.");
	          this.invokeConsoleWorker();
	          break;
	        case 1:
	          if (ConsoleCore.bStartupAsApplet==false)
	            {
	            }
	          break;
	        default:
	          break;
	      }
	  }

	  public void showPlatformDialog()
	  {
	    ConsoleManager.PlatformDialog platformDialog= new ConsoleManager.PlatformDialog(this.getFrame());
	    ConsoleManager.centerDialog(platformDialog);
	    platformDialog.setVisible(true);
	    ConsoleCore.bPlatformDialogVisible=true;
	  }

	  public void showParametersDialog()
	  {
	    ConsoleManager.ParametersDialog parametersDialog= new ConsoleManager.ParametersDialog(this.getFrame());
	    ConsoleManager.centerDialog(parametersDialog);
	    parametersDialog.setVisible(true);
	    ConsoleCore.bParametersDialogVisible=true;
	  }

	  public void showAboutDialog()
	  {
	    Action action=new ConsoleManager.AboutAction(consoleManager);
	    action.actionPerformed(null);
	  }

	  public void debugFunctionTest()
	  {
	    System.out.println("debugFunctionTest");
	  }

	  public void debugFunctionTest05()
	  {
	    this.removeGlassPane(this);
	  } 
	  public void debugFunctionTest06()
	  {
	    String dateTime=getDateTime();
	    String date=dateTime.substring(0,10);
	    String time=dateTime.substring(11,19);
	    System.out.println("|"+date+"|"+time+"|");
	  }
	  public void setGlassPaneOnPanel()
	  {
	    this.setGlassPane(consoleManager,consoleManager.currentDemo);
	  }
	 public void removeGlassPaneOfPanel()
	  {
	     this.removeGlassPane(consoleManager);
	  }
	  private void setGlassPane(final ConsoleManager demo,final ConsoleModule module)
	  {
	    if ((demo==null)||(module==null))
	      {
	        return;
	      }
	    if (ConsoleCore.viewEnabled==false)
	      {
	        return;
	      }
	    try
	      {
	        glassPane=new ConsoleGlassPane();
	        glassPane.add(module);
	        int  x=0;
	        int  y=0;
	        int  width=this.getWidth();
	        int  height=this.getHeight();
	        this.setBounds(x,y,width,height);
	        ConsoleCore.TraceInfo.trace(3,"#glassPane:|x="+x+"|y="+y+"|w="+width+"|h="+height+"|");
	        demo.add(glassPane,0);
	        glassPane.setBounds(demo.getBounds());
	        demo.validate();
	        demo.repaint();
	      }
	    catch (Exception ee)
	      {
	        System.out.println("#e(setGlassPane):"+ee.getMessage());
	      }
	  }

	  private void removeGlassPane(final ConsoleManager demo)
	  {
	    if (glassPane!=null)
	      {
	        demo.remove(glassPane);
	      }
	    demo.validate();
	    demo.repaint();
	  } 
	  public void enableDragAndDropPhoneBook()
	  {
	    ConsoleCore.ui_behaviour.setDragAndDropAgenda=true;
	    consoleManager.loadPane1();
	  }

	  public void disableDragAndDropPhoneBook()
	  {
	    ConsoleCore.ui_behaviour.setDragAndDropAgenda=false;
	    consoleManager.loadPane1();
	  }

	  public void sortPhoneBook()
	  {
	    ConsoleTreePane treePane= (ConsoleTreePane)demo1;
	    treePane.sortPhoneBook();
	  }
	  private void consolePaneStateChanged(WindowEvent e)
	  {
	    if (e.getNewState()==JFrame.ICONIFIED)
	      {
	        if (ConsoleCore.ConsolePlatform==1)
	          {
	            this.getFrame().setVisible(false);
	          }
	        this.setStatus("Esperando comando...");
	      }
	    else
	      {
	        this.getFrame().setVisible(true);
	      }
	  }
	  public static void main(String[] args)
	  {
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    JDialog.setDefaultLookAndFeelDecorated(true);
	    consoleManager=new ConsoleManager(null,
	    GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
	  }

	  public void updateMenuBar()
	  {
	    ConsoleCore.TraceInfo.trace(3,"#updateMenuBar:"+consoleShowMenuBar);
	    try
	      {
	        if (consoleShowMenuBar==true)
	          {
	            menuBar.setVisible(true);
	            enableCameraItemOnInfoMenu();
	            this.invalidate();
	          }
	        else
	          {
	            menuBar.setVisible(false);
	          }
	      }
	    catch (Exception e)
	      {
	        System.out.println("e(updateMenuBar):"+e.getMessage());
	      }
	  }
	  public void updateStatusBar()
	  {
	    if (consoleShowStatusBar==true)
	      {
	        statusBarField.setVisible(true);
	      }
	    else
	      {
	        statusBarField.setVisible(false);
	        this.invalidate();
	      }
	  }
	  public void updateLineBar()
	  {
	    ConsoleCore.TraceInfo.trace(3,"#updateLineBar:"+consoleShowLineBar);
	    if (consoleShowLineBar==true)
	      {
	        linebarPanel.setVisible(true);
	      }
	    else
	      {
	        linebarPanel.setVisible(false);
	        this.invalidate();
	      }
	  }
	  public void updateToolBar()
	  {
	    ConsoleCore.TraceInfo.trace(3,"#updateToolBar:"+consoleShowToolBar);
	    if (consoleShowToolBar==true)
	      {
	        toolbarPanel.setVisible(true);
	      }
	    else
	      {
	        toolbarPanel.setVisible(false);
	      }
	  }
	  public void updateTabbedPane()
	  {
	    switch (consoleTabPlacement)
	      {
	        case 0:
	          tabbedPane.setTabPlacement(JTabbedPane.TOP);
	          break;
	        case 1:
	          tabbedPane.setTabPlacement(JTabbedPane.LEFT);
	          break;
	        case 2:
	          tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
	          break;
	        case 3:
	          tabbedPane.setTabPlacement(JTabbedPane.RIGHT);
	          break;
	        default:
	          break;
	      }
	  }
	

	public void initializePaneComponents() {

		//...Add the objects
		top = new JPanel(); //Contiene un borde Nort para la barra de menu y un borde South para la barra de herramientas
		top.setLayout(new BorderLayout());
		this.add(top, BorderLayout.NORTH);
		loadGroupInfo();
		menuBar = createMenus();//Contiene Info-File-Laf-modes-multiscreen
		top.add(menuBar, BorderLayout.NORTH);
		updateMenuBar();
		popupMenu = createPopupMenu();
		linebarPanel = new LineBarPanel();
		linebarPanel.setLayout(new BorderLayout());
		linebar = new ToggleButtonLineBar();
		linebarPanel.add(linebar, BorderLayout.CENTER);
		top.add(linebarPanel, BorderLayout.SOUTH);
		linebarPanel.addContainerListener(linebarPanel);
		createLineBarButtons();
		updateLineBar();
		ConsoleCore.consoleStatus = 20;
		showConsoleStatus();
		toolbarPanel = new ToolBarPanel();
		toolbarPanel.setLayout(new BorderLayout());
		toolbar = new ToggleButtonToolBar();
		toolbarPanel.add(toolbar, BorderLayout.CENTER);
		top.add(toolbarPanel, BorderLayout.CENTER);
		toolbarPanel.addContainerListener(toolbarPanel);
		createToolBarButtons();
		updateToolBar();
		tabbedPane = new JTabbedPane(); //Creo un objeto denominado tabbedPane sin argumentos por defecto TOP
		this.add(tabbedPane, BorderLayout.CENTER);
		//Create a change listener for the tab
		tabbedPane.getModel().addChangeListener(new TabListener());		
		//Add label to the bottom
		statusBarField = new JTextField("Consola inicializada");
		statusBarField.setEditable(false);
		this.add(statusBarField, BorderLayout.SOUTH);
		//Update the status bar
		updateStatusBar();
		
		consolePanel = new JPanel();
		consolePanel.setLayout(new BorderLayout());
		consolePanel.setBorder(new EtchedBorder());
		tabbedPane.addTab(getString("ConsoleTabbedPane.Label1"), null, consolePanel, getString("ConsoleTabbedPane.Tooltip1"));

		cnxViewPane2 = new JPanel();
		cnxViewPane2.setLayout(new BorderLayout());
		cnxViewPane2.setBorder(new EtchedBorder());
		tabbedPane.addTab(getString("ConsoleTabbedPane.Label2"), null, cnxViewPane2, getString("ConsoleTabbedPane.Tooltip2"));

		cnxViewPane3 = new JPanel();
		cnxViewPane3.setLayout(new BorderLayout());
		cnxViewPane3.setBorder(new EtchedBorder());
		tabbedPane.addTab(getString("ConsoleTabbedPane.Label3"), null, cnxViewPane3, getString("ConsoleTabbedPane.Tooltip3"));

		cnxViewPane4 = new JPanel();
		cnxViewPane4.setLayout(new BorderLayout());
		cnxViewPane4.setBorder(new EtchedBorder());
		tabbedPane.addTab(getString("ConsoleTabbedPane.Label4"), null, cnxViewPane4, getString("ConsoleTabbedPane.Tooltip4"));

		updateTabbedPane();
	} //initializePaneComponents()


	
	class TabListener implements ChangeListener {
		 public void stateChanged(ChangeEvent e) {
			  try {
				   SingleSelectionModel m = (SingleSelectionModel)e.getSource();
				   //Return the model's selection state...
				   //The state is described by the index of the currently selected tab.
				   switch (m.getSelectedIndex()) {
				   case 0: loadPane0();
					break;
				   case 1: if (!consoleCore.bAgendaGeneralUpdated) {
							System.out.println("$updateTreeAgenda");
							((ConsoleTreePane) demo1) .populateTreeAgenda();
							consoleCore.bAgendaGeneralUpdated = true;
						   }
				   loadPane1();
					break;
				   case 2: loadPane2();
					break;
				   case 3: loadPane3();
					break;
				   default:
				   } //switch
			  } catch (Exception ex) {
				   System.out.println("ex[stateChanged]:" + ex.getMessage());
			  }
		 } //stateChanged
	} //class TabListener

	
	//...Menus...
	public JMenuBar createMenus() {
		 //...create main menu bar
		 JMenuBar mb = new JMenuBar();

		 try {
			 mb.getAccessibleContext().setAccessibleName(getString("MenuBar.accessible_description"));
		
			 //...info menu...
			 infoMenu = mb.add(new JMenu(getString("InfoMenu.info_label")));
			 infoMenu.setMnemonic(getMnemonic("InfoMenu.info_mnemonic"));
			 infoMenu.getAccessibleContext().setAccessibleDescription(getString("InfoMenu.accessible_description"));
			
			 infoMenuItem[1] = createMenuItem(
			      infoMenu,
			      "InfoMenu.missed_label",
			      "InfoMenu.missed_mnemonic",
			      "InfoMenu.missed_accessible_description",
			      new InfoMissedAction(this));
			 infoMenuItem[1].setEnabled(guiCore.enableMissedCalls);
			 infoMenuItem[2] = createMenuItem(
			      infoMenu,
			      "InfoMenu.history_label",
			      "InfoMenu.history_mnemonic",
			      "InfoMenu.history_accessible_description",
			      new InfoHistoryAction(this));
			 infoMenuItem[2].setEnabled(guiCore.enableRecentCalls);
			 infoMenu.addSeparator();
			 infoMenuItem[3] = createMenuItem(
			      infoMenu,
			      "InfoMenu.message_label",
			      "InfoMenu.message_mnemonic",
			      "InfoMenu.message_accessible_description",
			      new InfoMessageAction(this));

			 infoMenu.addSeparator();

			 infoMenuItem[4] = createMenuItem(
			      infoMenu,
			      "InfoMenu.voicemail_label",
			      "InfoMenu.voicemail_mnemonic",
			      "InfoMenu.voicemail_accessible_description",
			      new InfoVoiceMailAction(this));
			 infoMenuItem[5] = createMenuItem(
			      infoMenu,
			      "InfoMenu.camera_label",
			      "InfoMenu.camera_mnemonic",
			      "InfoMenu.camera_accessible_description",
			      new InfoCameraAction(this));
			
			 //...file menu...
			 JMenu menu = mb.add(new JMenu(getString("FileMenu.file_label")));
			 menu.setMnemonic(getMnemonic("FileMenu.file_mnemonic"));
			 menu.getAccessibleContext().setAccessibleDescription(getString("FileMenu.accessible_description"));
			 //...minimize
			 controlMenuItem[0] = createMenuItem(
			      menu,
			      "FileMenu.minimize_label",
			      "FileMenu.minimize_mnemonic",
			      "FileMenu.minimize_accessible_description",
			      new MinimizeAction(this));
			      
			 menu.addSeparator();
			 
			 controlMenuItem[1] = createMenuItem(
			      menu,
			      "FileMenu.about_label",
			      "FileMenu.about_mnemonic",
			      "FileMenu.about_accessible_description",
			      new AboutAction(this));
			      
			 controlMenuItem[2] = createMenuItem(
			      menu,
			      "FileMenu.platform_label",
			      "FileMenu.platform_mnemonic",
			      "FileMenu.platform_accessible_description",
			      new PlatformAction(this));

			      
			controlMenuItem[3] = createMenuItem(
				menu,
				"FileMenu.config_label",
				"FileMenu.config_mnemonic",
				"FileMenu.config_accessible_description",
				new ConfigAction(this));
				      
			 menu.addSeparator();
			 
			  controlMenuItem[4] = createMenuItem(
			      menu,
			      "FileMenu.update_label",
			      "FileMenu.update_mnemonic",
			      "FileMenu.update_accessible_description",
			      new UpdateAction(this));

			 if (ConsoleManager.numSSs == 0) {
			   
				 //...laf menu
				 lafMenu =  mb.add(new JMenu(getString("LafMenu.laf_label")));
				 lafMenu.setMnemonic(getMnemonic("LafMenu.laf_mnemonic"));
				 lafMenu.getAccessibleContext().setAccessibleDescription(getString("LafMenu.laf_accessible_description"));
			 
				 (createLafMenuItem(lafMenu,
				   "LafMenu.java_label",
				   "LafMenu.java_mnemonic",
				   "LafMenu.java_accessible_description",
				   "javax.swing.plaf.metal.MetalLookAndFeel")).setSelected(
				   isLookAndFeelSelected("javax.swing.plaf.metal.MetalLookAndFeel"));
				 (createLafMenuItem(lafMenu,
				   "LafMenu.mac_label",
				   "LafMenu.mac_mnemonic",
				   "LafMenu.mac_accessible_description",
				   "com.sun.java.swing.plaf.mac.MacLookAndFeel")).setSelected(
				   isLookAndFeelSelected("com.sun.java.swing.plaf.mac.MacLookAndFeel"));
				 (createLafMenuItem(lafMenu,
				   "LafMenu.motif_label",
				   "LafMenu.motif_mnemonic",
				   "LafMenu.motif_accessible_description",
				   "com.sun.java.swing.plaf.motif.MotifLookAndFeel")).setSelected(
				   isLookAndFeelSelected("com.sun.java.swing.plaf.motif.MotifLookAndFeel"));
				 (createLafMenuItem(lafMenu,
				   "LafMenu.windows_label",
				   "LafMenu.windows_mnemonic",
				   "LafMenu.windows_accessible_description",
				   "com.sun.java.swing.plaf.windows.WindowsLookAndFeel")).setSelected(
				   isLookAndFeelSelected("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"));

				 (createLafMenuItem(lafMenu,
				   "LafMenu.gtk_label",
				   "LafMenu.gtk_mnemonic",
				   "LafMenu.gtk_accessible_description",
				   "com.sun.java.swing.plaf.gtk.GTKLookAndFeel")).setSelected(
				   isLookAndFeelSelected("com.sun.java.swing.plaf.gtk.GTKLookAndFeel"));
				   
				 //Substance skin
				 (createLafMenuItem(lafMenu,
				   "LafMenu.substance_label",
				   "LafMenu.substance_mnemonic",
				   "LafMenu.substance_accessible_description",
				   "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel")).setSelected(
				   isLookAndFeelSelected("org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel"));

 				 //...theme menu...		  
				 themesMenu =  mb.add(new JMenu(getString("ThemesMenu.themes_label")));
				 themesMenu.setMnemonic(getMnemonic("ThemesMenu.themes_mnemonic"));
				 themesMenu.getAccessibleContext().setAccessibleDescription(getString("ThemesMenu.themes_accessible_description"));

				 (createThemesMenuItem(themesMenu,
				      "ThemesMenu.default_label",
				      "ThemesMenu.default_mnemonic",
				      "ThemesMenu.default_accessible_description",
				      new DefaultMetalTheme())).setSelected(true);
				 createThemesMenuItem(themesMenu,
				      "ThemesMenu.aqua_label",
				      "ThemesMenu.aqua_mnemonic",
				      "ThemesMenu.aqua_accessible_description",
				      new ConsoleTheme01());
				 createThemesMenuItem(themesMenu,
				      "ThemesMenu.charcoal_label", 
				      "ThemesMenu.charcoal_mnemonic",
				      "ThemesMenu.charcoal_accessible_description",
				      new ConsoleTheme02());
				 createThemesMenuItem(themesMenu,
				      "ThemesMenu.contrast_label",
				      "ThemesMenu.contrast_mnemonic",
				      "ThemesMenu.contrast_accessible_description",
				      new ConsoleTheme03());
				 createThemesMenuItem(themesMenu,
				      "ThemesMenu.emerald_label",
				      "ThemesMenu.emerald_mnemonic",
				      "ThemesMenu.emerald_accessible_description",
				      new ConsoleTheme04());
				 createThemesMenuItem(themesMenu,
				      "ThemesMenu.ruby_label",
				      "ThemesMenu.ruby_mnemonic",
				      "ThemesMenu.ruby_accessible_description",
				      new ConsoleTheme05());
				      
				 //...mode menu..
				 modeMenu =  mb.add(new JMenu(getString("ModeMenu.mode_label")));
				 modeMenu.setMnemonic(getMnemonic("ModeMenu.mode_mnemonic"));
				 modeMenu.getAccessibleContext().setAccessibleDescription(getString("ModeMenu.mode_accessible_description"));

				 miMode[0] = createModeMenuItem(modeMenu,
				      "ModeMenu.on_label",
				      "ModeMenu.on_mnemonic",
				      "ModeMenu.on_accessible_description",
				      new OnModeAction(this));
				 miMode[0].setEnabled(false);
				 miMode[1] = createModeMenuItem(modeMenu,
				      "ModeMenu.off_label",
				      "ModeMenu.off_mnemonic",
				      "ModeMenu.off_accessible_description",
				      new OffModeAction(this));
				 miMode[1].setEnabled(false);
				 miMode[2] = createModeMenuItem(modeMenu,
				      "ModeMenu.default_label",
				      "ModeMenu.default_mnemonic",
				      "ModeMenu.default_accessible_description",
				      new DefaultModeAction(this));
				 miMode[2].setSelected(ConsoleCore.ui_behaviour.setHotelOperationMode?false:true);
				 miMode[2].setEnabled(false);
				 miMode[3] = createModeMenuItem(modeMenu,
				      "ModeMenu.hotel_label",
				      "ModeMenu.hotel_mnemonic",
				      "ModeMenu.hotel_accessible_description", 
				      new HotelModeAction(this));
				 miMode[3].setSelected(ConsoleCore.ui_behaviour.setHotelOperationMode?true:false);
				 miMode[3].setEnabled(false);
				 miMode[4] = createModeMenuItem(modeMenu,
				      "ModeMenu.demo_label",
				      "ModeMenu.demo_mnemonic",
				      "ModeMenu.demo_accessible_description", 
				      new DemoModeAction(this));
				 miMode[4].setEnabled(false);

	 			 //...group menu...
				 groupMenu =  mb.add(new JMenu("Grupos"));
				 groupMenu.setMnemonic('G');
				 groupMenu.getAccessibleContext().setAccessibleDescription("LLamadas a grupos");

				 String name = new String();
				 String mnemonic = new String();
				 String description = new String();

				 for (int z = 1; z <10; z++) {
				   name = getGroupName(z-1);
  				   if (name == null) { //no group name: label from resources
					 name = "GroupMenu.g" + String.valueOf(z) + "_label";
					 mnemonic = "GroupMenu.g" + String.valueOf(z) + "_mnemonic";
					 description = "GroupMenu.g" + String.valueOf(z) + "_accessible_description";
					 groupMenuItem[z] = createMenuItem(
						 groupMenu,
						 name,
						 mnemonic,
						 description,
						 new GroupMenuAction(this));    
				   } else {
					 name = "G" + String.valueOf(z) + ":" + name;
					 mnemonic = "GroupMenu.g" + String.valueOf(z) + "_mnemonic";
					 description = "GroupMenu.g" + String.valueOf(z) + "_accessible_description";
					 groupMenuItem[z] = createGroupMenuItem(
						 groupMenu,
						 name,
						 mnemonic,
						 description,
						 new GroupMenuAction(this));
				   }
				   groupMenuItem[z].setEnabled(true);
				 } //for
			 }
			 if (!isApplet()) {
			   GraphicsEnvironment screens =
			        GraphicsEnvironment.getLocalGraphicsEnvironment();
			   GraphicsDevice[] gs = screens.getScreenDevices();
			   if (gs.length > 1) {
				JMenu menu1 = mb.add(
				    new JMenu(getString("MultiMenu.multi_label")));
				menu1.setMnemonic(getMnemonic("MultiMenu.multi_mnemonic"));
				menu1.getAccessibleContext().setAccessibleDescription(
				    getString("MultiMenu.multi_accessible_description"));
				//All screens, then one item per screen
				createMultiscreenMenuItem(menu1, -1);
				for (int x = 0; x < gs.length; x++) {
				     createMultiscreenMenuItem(menu1, x);
				}
			   }
			 }
		 } catch (Exception e) {
			 System.out.println("e(createMenus):" + e.getMessage()); }
		 return mb;
	}


	public JMenuItem createToolTipMenuItem(JMenu menu,
		   String labelKey, 
		   String mnemonicKey,
		   String accessibleDescriptionKey,
		   Action action) {

		 JRadioButtonMenuItem mi1 =
		  (JRadioButtonMenuItem)menu.add(new JRadioButtonMenuItem(getString(labelKey)));
		 toolTipMenuGroup.add(mi1);
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(action);
		 return mi1;
	}


	public JMenuItem createModeMenuItem(JMenu menu,
		   String labelKey, 
		   String mnemonicKey,
		   String accessibleDescriptionKey,
		   Action action) {

		 JRadioButtonMenuItem mi1 =
		      (JRadioButtonMenuItem)menu.add(new JRadioButtonMenuItem(getString(labelKey)));
		 modeMenuGroup.add(mi1);
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(action);
		 return mi1;
	}

	public JMenuItem createMenuItem(JMenu menu,
	     String labelKey, 
	     String mnemonicKey,
	     String accessibleDescriptionKey,
	     Action action) {
		 JMenuItem mi1 = menu.add(new JMenuItem(getString(labelKey)));
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(action);
		 if (action == null) { mi1.setEnabled(false); } //no action: disabled item
		 return mi1;
	}

	public JMenuItem createGroupMenuItem(JMenu menu,
	     String labelKey, 
	     String mnemonicKey,
	     String accessibleDescriptionKey,
	     Action action) { //label is used as given, not looked up
		 JMenuItem mi1 = menu.add(new JMenuItem(labelKey));
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(action);
		 if (action == null) { mi1.setEnabled(false); } //no action: disabled item
		 return mi1;
	}

	public JMenuItem createThemesMenuItem(JMenu menu,
	     String labelKey, 
	     String mnemonicKey,
	     String accessibleDescriptionKey,
	     DefaultMetalTheme theme) {
		
		 JRadioButtonMenuItem mi1 =
		      (JRadioButtonMenuItem)menu.add(new JRadioButtonMenuItem(getString(labelKey)));
		 themesMenuGroup.add(mi1);
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(new ChangeThemeAction(this, theme));
		 return mi1;
	}


	public JMenuItem createLafMenuItem(JMenu menu,
	     String labelKey, 
	     String mnemonicKey,
	     String accessibleDescriptionKey,
	     String laf) {
		
		 JMenuItem mi1 =
		      (JRadioButtonMenuItem)menu.add(new JRadioButtonMenuItem(getString(labelKey)));
		 lafMenuGroup.add(mi1);
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(new ChangeLookAndFeelAction(this, laf));
		 mi1.setEnabled(isAvailableLookAndFeel(laf));
		 return mi1;
	}



	public JMenuItem createMultiscreenMenuItem(JMenu menu, int screen) {
		
		 JMenuItem mi = null;
		 if (screen == -1) {
		   mi = menu.add(new JMenuItem(
					   getString("MultiMenu.all_label")));
		   mi.setMnemonic(
					   getMnemonic("MultiMenu.all_mnemonic"));
		   mi.getAccessibleContext().setAccessibleDescription(
					   getString("MultiMenu.all_accessible_description"));
		
		 } else {
		   mi = menu.add(new JMenuItem(
					   getString("MultiMenu.single_label")
					   + " " + screen));
		   mi.setMnemonic('0' + screen);
		   mi.getAccessibleContext().setAccessibleDescription(
					   getString("MultiMenu.single_accessible_description")
					   + " " + screen);
		 }
		 mi.addActionListener(new MultiScreenAction(this, screen));
		 return (mi);
	}

	
	public JPopupMenu createPopupMenu() {
        JPopupMenu jPopupMenu = new JPopupMenu("JPopupMenu demo");
   
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.java_label",
                            "LafMenu.java_mnemonic",
                            "LafMenu.java_accessible_description",
                            "javax.swing.plaf.metal.MetalLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.mac_label",
                            "LafMenu.mac_mnemonic",
                            "LafMenu.mac_accessible_description",
                            "com.sun.java.swing.plaf.mac.MacLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.motif_label",
                            "LafMenu.motif_mnemonic",
                            "LafMenu.motif_accessible_description",
                            "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.windows_label",
                            "LafMenu.windows_mnemonic",
                            "LafMenu.windows_accessible_description",
                            "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.gtk_label",
                            "LafMenu.gtk_mnemonic",
                            "LafMenu.gtk_accessible_description",
                            "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.substance_label",
                            "LafMenu.substance_mnemonic",
                            "LafMenu.substance_accessible_description",
                            "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");

   
        //Bind pop-up menu to ctrl+space
        InputMap inputMap =
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
                                         InputEvent.CTRL_MASK),
                     "postMenuAction");
        ActionMap actionMap = getActionMap();
        actionMap.put("postMenuAction",
                      new ActivatePopupMenuAction(this, jPopupMenu)); 

        return jPopupMenu;
    }
	
	public JMenuItem createPopupMenuItem(JPopupMenu jPopupMenu,
            String labelKey,
            String mnemonicKey,
            String accessibleDescriptionKey,
            String laf) {
			JMenuItem menuItem = jPopupMenu.add(new JMenuItem(getString(labelKey)));
			popupMenuGroup.add(menuItem);
			menuItem.setMnemonic(getMnemonic(mnemonicKey));
			menuItem.getAccessibleContext().setAccessibleDescription(
			getString(accessibleDescriptionKey));
			menuItem.addActionListener(new ChangeLookAndFeelAction(this, laf));
			menuItem.setEnabled(isAvailableLookAndFeel(laf));

	return menuItem;
	}
	
	
	public void preloadFirstPane(){
        ConsoleMutableTreeNode.bSorted = false;

        demo0 = addPane(new ConsoleTablePane(this));   
        demo1 = addPane(new ConsoleTreePane(this));   
        demo2 = addPane(new ConsoleOptionPane(this));
        demo3 = addPane(new ConsoleViewerPane(this)); 
  
        if(consolePreloadFirstPane==true){
        	setPane(demo0);
        }
	}
  public void loadPane0() {
    currentDemo = demo0;
      setPane(currentDemo);
    
  }
  public void loadPane1() {
	    currentDemo = demo1;
      setPane(currentDemo);      
  }
  public void loadPane2() {
    currentDemo = demo2;
      setPane(currentDemo);          
  }
  public void loadPane3() {
	    currentDemo = demo3;
      setPane(currentDemo);          
  }
	
	public void loadLoggerPane(){
	}

	public void showBufferContent(int len){
		if(ConsoleCore.TraceInfo.dataset==false)
		    return;
		
		System.out.printf(">>|");
		for(int i=0;i<len;i++){
			System.out.printf("%02X|",consoleCore.toUbyte(consoleCore.BufSalida[i]));
	    }
		System.out.print("\n");
	}
	
	public String getGroupName(int n){
		String grpName=null;		
		String ptrGrp=ConsoleCore.groupNames[n];
		if(ptrGrp==null)
		  return grpName;
		try{
			StringBuffer strbufNombre = new StringBuffer();		
			for(int i=0;i<ptrGrp.length();i++){
				char c=ptrGrp.charAt(i);
				
				// Suprime el "&" preceeding the console mnemonics
				if(c!='&')			
				  strbufNombre.append(c);
			}
			grpName=strbufNombre.toString();
		}
		catch(Exception x){
			System.out.println("#e(getGroupName):"+x.getMessage());
		}
		return grpName;
	}
	
	public int loadGroupNames(String fileName) throws IOException{
	    int nEntries = 0;
	    try{
	    	// Preconfigure each user-defined group
	        ConsoleCore.groupNames = new String[10];
	        
	    	LineNumberReader  input = new LineNumberReader(new InputStreamReader
	    	           (new FileInputStream(fileName), "UTF8"));
	    	for(int i=0;i<10;i++){
	            ConsoleCore.groupNames[i] = input.readLine();
	            nEntries++;
	        }
	        input.close();   	    	
	    }
	    catch(Exception ex) {
	    }
	    return nEntries;
	}
	
	
	public void loadGroupInfo(){
	  String info="";
	  int nEntries=0;

	  try{
		// Load user defined extra groups 
		String fileName=resURL+"user/"+"grupos.props";
		nEntries=loadGroupNames(fileName);
		info="|"+fileName+"|"+nEntries+"|";		
		ConsoleCore.TraceInfo.trace(5, "#getGRP:"+info);
	  }  
	  catch(Exception e){
		  System.out.println("#ex[loadGroupInfo]:|"+e.getMessage()+"|");		  
	  }	  
	  
	}

	public int getMiInternoReducido(){
	  int miInternoReducido = 0;
	  int dval = 0;
	  int miInternoFlexible=consoleCore.miInternoFlexible;
	  dval = miInternoFlexible * 100 / 999;
	  miInternoReducido = dval + miInternoFlexible % 10;
	  if (ConsoleCore.bIsNexo412==true)
	    miInternoReducido = 240 + miInternoReducido % 10;
	  if (ConsoleCore.bIsNexoTKX==true){	    
	  }
	  consoleCore.miInternoReducido=miInternoReducido;
	  return miInternoReducido;
	}

	public static void updateModelessZeroOnLicensing(){
	  ConsoleCore.updateInfoModelessDialog(0," CNX: license "); 
	}

	public static void updateModelessZeroOnLoading(long elapsedTime){
		  String info=" CNX: started|loading " + ConsoleCore.getNetworkInfo();		  		  
	}
	 
	public void waitResponse(boolean wait, int ncycles){
		  int n=0;
		  try{
			  while((responseRequested==false) && n<ncycles) {
		          Thread.sleep(100);
		          n++;	    
			  }
			  ConsoleCore.TraceInfo.trace(12,"#waitResponse<N:"+n+">\n");
		  }
		  catch(Exception e){System.out.println("e(waitRSP):|"+e.getMessage()+"|");}
	}
	
	public void waitRsp(int rType, int ncycles){	
	  int n=0;
	  rsp[rType]=false;
	  try{
		  while((rsp[rType]==false) && n<ncycles) {
	          Thread.sleep(100);
	          n++;		         		         			  
		  }
		  ConsoleCore.TraceInfo.trace(12,"#waitRsp("+rType+"|"+ncycles+")<n="+n+">");
	  }
	  catch(Exception e){}
	}	
	
	public boolean validateLicenseInfo(){
		  boolean lock=false;
	      int nslots=0;
		  try{
		      while(((consoleCore.processLicenseInfoStatus<4)&&(nslots<20))){
			    java.lang.Thread.sleep(100);
			    if(nslots%10==0)
			      System.out.print(".");
			    nslots++;
			    if(ConsoleCore.validLicenseInfo==true){
			    	lock=true;
			    	break;
			    }
		      }
		      System.out.printf("##processLicenseInfoStatus<slots:%d>\n", nslots);
		      if(ConsoleCore.validLicenseInfo==true)
		    		          		      lock=true;
		  }
		  catch(InterruptedException ex){
			  System.out.println("#e(validateLicenseInfo):"+ex.getMessage());
		  }
		  return lock;
	}
	
	
	public void checkBaseFlexibles(){
	  try{		
		  System.out.println("#checkBaseFlexibles");
	    java.lang.Thread.sleep(500);
	    requestBaseFlexibles();
	    waitRsp(RSP_BASEFLEXIBLES, 22);
		  
	  }   
	  catch(Exception ex){
	    System.err.println("ex[checkBaseFlexibles]:\n"+ex.getMessage());
	  }
	  finally{
	    updateTablePaneView();
	  }
	}
	
	
	
	/*
	 * Validates the license, requests the bases & flexibles and
	 * reports PBX configuration errors
    */
	
	public void loadForm() {
	  int bNexo = 0;
	  int i = 0;
	  try {
	    if(ConsoleCore.bStartup==true)
	      java.lang.Thread.sleep(1000);	    	    
	    
	    bNexo = ConsoleCore.PBX.pbxType;
	    if(bNexo==2) {	    	
	      java.lang.Thread.sleep(500);
	      if(ConsoleCore.ui_behaviour.setProxyServerOnStartup==true)
	    		  System.out.println("wait_a_while");
	    }
	    
	      boolean lock=false;
	      do{
	    	  lock=false;
	    	  java.lang.Thread.sleep(50);
		      requestLicenseInfo();
		      i++;
		      java.lang.Thread.sleep(50);
		      lock=validateLicenseInfo();
		      System.out.println("#valLIC:<"+ConsoleCore.validLicenseInfo+"|lock:"+lock+">");		      		      
	      }      
	      while(i<250 && lock==false);
	      
	      if(ConsoleCore.validLicenseInfo==false){
	    	  System.out.println("Terminal Disabled");
	    	  stopTimer();
	    	  ignoreSocket=true;
	    	  ConsoleCore.showErrorDialog(36);
	    	  System.exit(-2);	    	  
	      }

	      ConsoleCore.TraceInfo.trace(8, "#processLicenseInfo<n="+i+">");
	      
	      requestBaseFlexibles();
	      waitRsp(RSP_BASEFLEXIBLES, 22);

		    //	Check for PBX configuration errors once base responses are assumed arrived
		    if (ConsoleCore.bErrorPbxConfiguration==true){
		      ConsoleCore.destroyInfoModelessDialog(0);
		      ConsoleCore.errorExt="Sistema PBX configurado: "+ConsoleCore.PBX.pbxName;
		      switch(ConsoleCore.errorPbxCode){
		       case ERROR_PBX_CONFIGURATION1:
		         showErrorDialog(ERROR_PBX_CONFIGURATION1);
		         break;
		      
		       case ERROR_PBX_CONFIGURATION2:
		        stopTimer();
		        ignoreSocket=true;
		        System.out.println("_ERROR_PBX_CONFIGURATION2");
				ConsoleCore.showErrorDialog(
						ERROR_PBX_CONFIGURATION2,ConsoleCore.errorExt);	
		        break;

		       case ERROR_PBX_CONFIGURATION3:
		    	  showErrorDialog(ERROR_PBX_CONFIGURATION3);
		    	  break;
		    	  
		       case ERROR_PBX_CONFIGURATION4:
			        stopTimer();
			        ignoreSocket=true;
			        System.out.println("_ERROR_PBX_CONFIGURATION4");
					ConsoleCore.showErrorDialog(
							ERROR_PBX_CONFIGURATION4,ConsoleCore.errorExt);	
			        break;
		    		   		    		    		       
		       default:			    
		    	 showErrorDialog(ERROR_PBX_CONFIGURATION_UNKNOWN);
		      }
		      
		      if(ConsoleCore.unrecoverableError==true){
			    System.out.println("##exit_on_unrecoverable_error");
		    	  System.exit(-1);
			    return;
			  }
		    }
	    }
	    catch(Exception e){
	    	System.err.println("ex[LoadForm]:\n"+e.getMessage());
	    }
	}	
	
	public void getDesviosInfo(){
		requestDndDesvios(); 
	    waitRsp(RSP_DNDDESVIOS, 20);
	}	


	public void validateFlexible(){
		if (consoleCore.miInternoFlexible < 100) {
			errorCode=ERROR_MYNUMBER_NOT_FOUND;
			System.out.println(getErrorText(errorCode));
			ConsoleCore.showErrorDialog(errorCode);
		}
	}
	
	public void requestExtInfo(){

	  if(ConsoleCore.requestExtInfoFlag==true)
	    return;
	  
	  try {		    
      ConsoleCore.TraceInfo.trace(3,"#requestExtInfo<pbxType="+
      ConsoleCore.PBX.pbxType+">");
	    
	    validateFlexible();
	    if(ConsoleCore.PBX.pbxType!=2){
	  
	    	requestBloqueosLU();
	    	waitRsp(RSP_BLOQUEOSLU, 36);
	     	      
	    	requestDespertadores(); 
	    	waitRsp(RSP_DESPERTADORES, 18);
	    }

	    requestDndDesvios(); 
	    waitRsp(RSP_DNDDESVIOS, 27);
	    
	    ConsoleCore.requestExtInfoFlag=true;
	    System.out.println("#requestExtInfo<end>");
	    if(ConsoleCore.ui_behaviour.setConnectionInfo==true)
	      showMessageOnSystemTray("Sistema activo en modo on-line",1);
	  } catch (Exception ex) {
	    System.out.println("ex[requestExtInfo]:" + ex.getMessage());
	  } finally {
	    System.out.println("_ending_");
	    if(ConsoleCore.PBX.pbxType==3)
	      checkBaseFlexibles();
	  }	  
	}

	public void processMissingCalls(){
		
		// Leer llamadas perdidas
		readFromPendientes();
		showLLamadasPerdidas();	
	}

	public void processElapsedTime(){
		ConsoleCore.ConsoleElapsedTime=System.currentTimeMillis()-ConsoleCore.ConsoleStartTime;
		ConsoleCore.TraceInfo.trace(10,
				"<ConsoleElapsedTime:"+ConsoleCore.ConsoleElapsedTime+">");
		System.out.println("#ConsoleElapsedTime:<"+
		String.valueOf(ConsoleCore.ConsoleElapsedTime)+">");	
	}
	
	public void disableCallsItemsOnInfoMenu(){
		allowMissedCalls=false;
		allowRecentCalls=false;
		infoMenuItem[1].setEnabled(false);
		infoMenuItem[2].setEnabled(false);				
	}

	public void disableVMItemOnInfoMenu(){
		infoMenuItem[3].setEnabled(false);				
	}
	
	public void enableCameraItemOnInfoMenu(){
		// Enable item to activate CCD camera view
		infoMenuItem[5].setEnabled(ConsoleCore.ui_behaviour.setCameraView); 
		ConsoleCore.bCameraOnScreen=false;			
	}
	
	public void updateCameraItemOnInfoMenu(){
		System.out.printf("_onScreen:%b\n",isCameraOnScreen());
		boolean bStatus=false;
		if(ConsoleCore.ui_behaviour.setCameraView==true && isCameraOnScreen()==false)
		  bStatus=true;			
		infoMenuItem[5].setEnabled(bStatus);
		ConsoleCore.bCameraOnScreen=(bStatus==false) ? true: false;
	}
	
	public void enableMissedCallsOnInfoMenu(boolean enable){
		if(enable==true){			
		  allowMissedCalls=true;
		  allowRecentCalls=false;			
		  guiCore.enableMissedCalls=true;
		  guiCore.enableRecentCalls=false;
		  infoMenuItem[1].setEnabled(true);
		  infoMenuItem[2].setEnabled(false);
		}
		else{
		  allowMissedCalls=false;
		  allowRecentCalls=true;
		  guiCore.enableMissedCalls=false;
		  guiCore.enableRecentCalls=true;
		  infoMenuItem[1].setEnabled(false);
		  infoMenuItem[2].setEnabled(true);			
		}		
	}
	
	public void enableMissedCallsOnTrayIcon(boolean enable){
		if(infoMenu!=null){
		  System.out.println("#enableMissedCallsOnInfoMenu");
		  enableMissedCallsOnInfoMenu(enable);
		}
		if(enable==true){
		  guiCore.enableMissedCalls=true;
		  guiCore.enableRecentCalls=false;
		}
		else{
		  guiCore.enableMissedCalls=false;
		  guiCore.enableRecentCalls=true;			
		}		
	}	
	
	public void showLLamadasPerdidas(){
		if(consoleCore.nPendientes > 0){
			enableMissedCallsOnTrayIcon(true);
			if (consoleCore.nPendientes == 1)
			  consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes
					+ " llamada perdida";
			else
			  consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes
					+ " llamadas perdidas";
			System.out.println("sPendientes:" + consoleCore.sPendientes);
			setStatus(consoleCore.sPendientes);			
			showPermanentNotificationInfo(consoleCore.sPendientes);
			
			System.out.println("empty:");
			consoleCore.nro_callerid = "";
			consoleCore.quien_callerid = "";
		}
	}

	
/*
 * Shows call information on the status bar and as a notification
 */
	public void showCallOnProgress(String info){
		setStatus(info);
		showNotificationInfo(info);
	}
	
	
	/*
	 * Sends a user defined buffer of length sz to the server
	 */
	public void requestProxyPassThrough(int[] pBuf){
	    int i = 0;
	    int sz = 0;
		ConsoleCore consoleCore=this.consoleCore;
	    sz=pBuf.length;		
			
		for(i=0;i<sz;i++)
		consoleCore.BufSalida[i] = (byte)pBuf[i];

		ConsoleCore.TraceInfo.trace(11,"<requestProxyPassThrough|"+sz+">");
		showBufferContent(sz);
		socketClient.send(consoleCore.BufSalida,sz);
	}
	
	public void requestBaseFlexibles(){
		  int i = 0;
		  ConsoleCore consoleCore=this.consoleCore;

		  consoleCore.BufSalida[i++] = (byte) 0xFC; 
		  consoleCore.BufSalida[i++] = 0x01;
		  consoleCore.BufSalida[i++] = 0x20;
		  ConsoleCore.TraceInfo.trace(11,"<requestBaseFlexibles|"+i+">");
		  showBufferContent(i);
		  socketClient.send(consoleCore.BufSalida,i);
		  
		  consoleCore.processBaseFlexiblesStatus=1;
	}	
	
	public void requestDiurnoNocturno(){
		  int i = 0;
		  ConsoleCore consoleCore=this.consoleCore;

		  consoleCore.BufSalida[i++] = (byte) 0xFC;
		  consoleCore.BufSalida[i++] = 0x02;
		  consoleCore.BufSalida[i++] = 0x04;
		  consoleCore.BufSalida[i++] = (byte) (consoleCore.miInternoBase - 100);
		  System.out.println("<requestDiurnoNocturno|"+i+">");
		  showBufferContent(i);
		  socketClient.send(consoleCore.BufSalida,i);		  
	  }		
	
	/*
	 * Obtiene el estado de los Desvios
	 */
	
	public void requestDndDesvios() {
	  int i = 0;
	  
	  ConsoleCore consoleCore=this.consoleCore;

	  consoleCore.BufSalida[i++] = (byte) 0xFC;
	  consoleCore.BufSalida[i++] = 0x01;
	  consoleCore.BufSalida[i++] = 0x26;
	  ConsoleCore.TraceInfo.trace(11,"<requestDndDesvios|"+i+">");
	  showBufferContent(i);
	  socketClient.send(consoleCore.BufSalida,i);	  
	}
		
	public void requestBloqueosLU() {
	  int i = 0;
	  ConsoleCore consoleCore=this.consoleCore;
	  consoleCore.BufSalida[i++] = (byte) 0xFC;
	  consoleCore.BufSalida[i++] = 0x01;
	  consoleCore.BufSalida[i++] = 0x2A;
	  ConsoleCore.TraceInfo.trace(11,"<requestBloqueosLU|"+i+">");
	  showBufferContent(i);
	  socketClient.send(consoleCore.BufSalida,i);	  
	}

	  /*
	   * Obtiene los despertadores
	   */

	  public void requestDespertadores() {
	    int i = 0;
	    ConsoleCore consoleCore=this.consoleCore;

	    consoleCore.BufSalida[i++] = (byte) 0xFC;
	    consoleCore.BufSalida[i++] = 0x01;
	    consoleCore.BufSalida[i++] = 0x2C;
	    ConsoleCore.TraceInfo.trace(11,"<requestDespertadores|"+i+">");
	    showBufferContent(i);
	    socketClient.send(consoleCore.BufSalida,i);
	  }	
	
	  /*
	   * cancela o programa un despertador, cancela con codigo = 65535
	   * programa despertador hora:minutos
	   */
	  public void requestProgDespertador(int nroHabitacion, int codigo) {
	    int i = 0;
	    int hh = 0;
	    int mm = 0;
	    int dvalue=0;
	    int tens=0;
	    int units=0;
	    if (codigo == 65535) {
	      hh = 255;
	      mm = 255;
	    } else {
	      hh = codigo / 100;
	      mm = codigo % 100;

	      //Conversion de hh:mm a formato BCD
	      dvalue = hh;
	      tens = (char) (dvalue / 10);
	      units = (char) (dvalue % 10);
	      hh = (tens << 4) + units;
	      dvalue = mm;
	      tens = (char) (dvalue / 10);
	      units = (char) (dvalue % 10);
	      mm = (tens << 4) + units;
	    }
	    ConsoleCore consoleCore=this.consoleCore;
	    consoleCore.BufSalida[i++] = (byte) 0xFC;
	    consoleCore.BufSalida[i++] = 0x05;
	    consoleCore.BufSalida[i++] = 0x2D;
	    consoleCore.BufSalida[i++] = (byte) 0xA0;   //tipo de paquete
	    consoleCore.BufSalida[i++] = (byte) (nroHabitacion - 100);
	    consoleCore.BufSalida[i++] = (byte) hh;
	    consoleCore.BufSalida[i++] = (byte) mm;
	    System.out.println("<requestProgDespertador|"+i+">");
	    showBufferContent(i);	    
	    socketClient.send(consoleCore.BufSalida,i);
	  }	
	  	  
	  public boolean validateDespertador(String time){
		   boolean valid=false;
		   // hhmm with an hour of 00-23 and minutes of 00-59, or #### to cancel.
		   if(time.equals("####") || time.matches("([01][0-9]|2[0-3])[0-5][0-9]")){
			   valid=true;
		   }
		   return valid;
	  }
		  
	  /*
	   * Programa o cancela un despertador
	   */
	  public void setDespertador(int nro_interno) {
	    int Indice = 0;
	    int Interno = 0;
	    int Codigo = 0;
	    int grupoMostrar = 0;
	    String titulo = "";
	    String Input = "";
	    String result = null;
	    
	    Interno = nro_internos[nro_interno].getBase();
	    grupoMostrar = nro_internos[nro_interno].getFlexible();

	    try {
	      /* Obtenemos el tipo de despertador */
	      Input = new String();
	      Indice = ConsoleCore.infoCore[nro_interno].rootRowIndex;
	      titulo = ConsoleCore.infoCore[Indice].service3TipText;
	      System.out.println("###<"+nro_interno+"><"+Indice+"><"+titulo+">");

	      result=JOptionPane.showInputDialog(getDemoPanel(),"Habitación: " + grupoMostrar + "  despertador [" + titulo + "]\nIngrese la hora en formato hhmm\nó ingrese #### para eliminarlo\n", Input);
	      
	      System.out.println("#setDespertador<"+result+">");
	      if (result != null && !result.equals(Input)) {
			  boolean valid=validateDespertador(result);
			  if(valid==true){
			    // "####" passes validation and maps to the cancel code 65535.
			    if (!result.equals("####") ) {
			    	Codigo = Integer.valueOf(result); 
				}
			    else{
			    	Codigo = 65535;
			    }
				System.out.println("setDespertador:<" + Interno + ">|" + Codigo + "|");
				requestProgDespertador(Interno, Codigo);
				try{
				  java.lang.Thread.sleep(1000);
				}			
				catch (java.lang.InterruptedException ie) {}			
				requestDespertadores();
				JOptionPane.showMessageDialog(getDemoPanel(),"Nuevo despertador aceptado\n");
			  }
			  else{
				  JOptionPane.showMessageDialog(getDemoPanel(),"La hora o el formato ingresado no son válidos","Error",JOptionPane.ERROR_MESSAGE);
			  }
	      }
	    }
	    catch (Exception ex) {
	      // Any other failure shows the generic error dialog.
	      System.out.println("EXCEPTION[setDespertador]:" + ex.getMessage());
	      JOptionPane.showMessageDialog(getDemoPanel(),"El dato ingresado no es válido","Error",JOptionPane.ERROR_MESSAGE);
	    }	  
	  }	  	    	

    // **********************************************************************************************
    public void requestAgendaGeneral() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x01;  // Longitud
        consoleCore.BufSalida[bl++] = 0x21;  //b100_001=33
        System.out.println("<requestAgendaGeneral|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestAgendaIndividual() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x02;  // Longitud
        consoleCore.BufSalida[bl++] = 0x22;  //b100_010=34
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);

        ConsoleCore.TraceInfo.trace(11,"<requestAgendaIndividual|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLicenseInfo() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x08;  // Longitud
        consoleCore.BufSalida[bl++] = (byte) 0x99;  // b1001_1001=153=0x99
        consoleCore.BufSalida[bl++] = (byte) getMiInternoReducido();

        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[0];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[1];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[2];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[3];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[4];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[5];

        ConsoleCore.TraceInfo.trace(11,"<requestLicenseInfo|" + bl + ">");
        socketClient.send(consoleCore.BufSalida, bl);
        consoleCore.processLicenseInfoStatus = 1; // en proceso
        System.out.println("#requestLicenseInfo<st=" + consoleCore.processLicenseInfoStatus + ">");
    }

    // **********************************************************************************************
    public void requestLLamaInterno(int nro_interno) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x03;  // Longitud
        consoleCore.BufSalida[bl++] = 0x01;  //b1
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_interno;
        System.out.println("<requestLLamaInterno|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }
    
    // **********************************************************************************************
    public void requestEnviaProgDndDesvios(int[] progREQ) { 
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x04; // Longitud
        consoleCore.BufSalida[bl++] = 0x25; // b100_101
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) progREQ[0];
        consoleCore.BufSalida[bl++] = (byte) progREQ[1];
        System.out.println("<requestEnviaProgDndDesvios|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestEnviaProgDndDesviosEx(int[] progREQ) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x05; // Longitud
        consoleCore.BufSalida[bl++] = 0x25; // b100_101
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) progREQ[0];
        consoleCore.BufSalida[bl++] = (byte) progREQ[1];
        consoleCore.BufSalida[bl++] = (byte) progREQ[2];
        System.out.println("<requestEnviaProgDndDesviosEx|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void changeElementStatus(int nro_interno, int property) {
    	int progREQ[] = new int[2];
    	int base = nro_internos[nro_interno].getBase();
    	int idx = base-100;
    	progREQ[0] = prog_internos[idx].progLSB;
    	if(!ConsoleCore.PBX.pbxDndAltMode) {
        	progREQ[1] = ((property << 3) & 0x78) | (prog_internos[idx].progMSB & 0x87);  
    	}
    	else {
        	progREQ[1] = ((property << 4) & 0xf0) | (prog_internos[idx].progMSB & 0x0f);  
    	}
        
        System.out.printf("#changeElementStatus<base:%d|%d> progREQ:<%X|%X>\n",base,property,progREQ[0],progREQ[1]);
        requestEnviaProgStatus(progREQ,base,property);
        requestDndDesvios();
    }
    
    public void changeDelayedElementStatus(int nro_interno, int property) {
    	try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {}
    	changeElementStatus(nro_interno, property);
    }

    // **********************************************************************************************
    public void requestEnviaProgStatus(int[] progREQ, int base, int property) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x04; // Longitud
        consoleCore.BufSalida[bl++] = 0x25; // b100_101
        consoleCore.BufSalida[bl++] = (byte)(base-100);
        consoleCore.BufSalida[bl++] = (byte) progREQ[0];
        consoleCore.BufSalida[bl++] = (byte) progREQ[1];
        System.out.printf("<requestEnviaProgStatus|%d>",bl);
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLLamaNroAgenda(String destino) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x04;  // Longitud
        consoleCore.BufSalida[bl++] = 7 + (4 << 3);  // b100_111=39
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);  
        consoleCore.BufSalida[bl++] = (byte) (((int) destino.charAt(0)) - 0x30); // diezmiles
        consoleCore.BufSalida[bl++] = (byte) (((int) destino.charAt(1)) - 0x30); // miles
        System.out.println("<requestLLamaNroAgenda|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestCapturarInterno(int nro_interno) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x28; // b101_000
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) (nro_internos[nro_interno].getBase() - 100);
        System.out.println("<requestCapturarInterno|" + bl + ">captura:[" + consoleCore.BufSalida[4] + "]");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLLamaNroAgendaPC(String numLlamado) {
        int bl = 0;
        final int MAXNUM = 16;
        int i, len = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x12;  // Longitud
        consoleCore.BufSalida[bl++] = (byte) 0x29;  // b101_001=41
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);  
        len = numLlamado.length();
        for (i = 0; i < len; i++) {
            consoleCore.BufSalida[bl++] = (byte) (((int) numLlamado.charAt(i)) - 0x30); 
        }
        if (len < MAXNUM) {
            for (i = len; i < MAXNUM; i++) {
                consoleCore.BufSalida[bl++] = 0xf;  // no hay mas digitos
            }
        }
        System.out.println("<requestLLamaNroAgendaPC|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestTomaLinea(int nro_linea) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x02; // b10
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_linea;
        System.out.println("<requestTomaLinea|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestDeviceAction(int accion) {
        switch (accion) {

            case 1: {
            	if (ConsoleCore.bTomaPortero) 
            	{
                    consoleManager.setStatus("Abre Cerradura (1)");
                    consoleManager.requestAbreCerradura(1);
            	}
            	else 
            	{
                    consoleManager.setStatus("Toma Portero (1)");
                    consoleManager.requestTomaPortero(1);
            	}
            }
            break;
            
            case 2: {
            	if (ConsoleCore.bTomaPortero) 
            	{
                    consoleManager.setStatus("Abre Cerradura (2)");
                    consoleManager.requestAbreCerradura(2);
            	}
            	else 
            	{
                    consoleManager.setStatus("Toma Portero (2)");
                    consoleManager.requestTomaPortero(2);
            	}
            }
            break;
            
            case 3: {
                consoleManager.setStatus("Busca-Personas");
                consoleManager.requestTomaPortero(0);
            }
            break;
            
            case 4: {
                consoleManager.setStatus("Diurno-Nocturno");
                consoleManager.requestDiurnoNocturno();
            }
            break;
            
            default: {
            }
        }
    }

    // **********************************************************************************************
    public void requestTomaPortero(int nro_portero) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x03; // b11
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_portero;
        System.out.println("<requestTomaPortero|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestAbreCerradura(int nro_cerradura) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x05; // b101
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_cerradura;
        System.out.println("<requestAbreCerradura|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestEstacionarExterno() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x02; // Longitud
        consoleCore.BufSalida[bl++] = 0x06; // b110 Estacionar
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        System.out.println("<requestEstacionarExterno|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestEstacionar() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x02; // Longitud
        consoleCore.BufSalida[bl++] = 0x06; // b110
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        System.out.println("<requestEstacionar|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestDesestacionarExterno(int nro_linea) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x07; // b111
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_linea;
        System.out.println("<requestDesestacionarExterno|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestDesestacionar(int nro_linea) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x07; // b111
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_linea;
        System.out.println("<requestDesestacionar|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLLamaGrupo(int nro_grupo) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x08; // b1000
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_grupo;
        System.out.println("<requestLLamaGrupo|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

	// **********************************************************************************************
	public void requestEnablePhoneRoom(int nro_interno, boolean habilita) {
		int bl = 0;
		int byteCode = 0;

		if (habilita)
			byteCode = 0xC0;
		else
			byteCode = 0xC1;

		consoleCore.BufSalida[bl++] = (byte) 0xFC; // #
		consoleCore.BufSalida[bl++] = 0x04; // Longitud
		consoleCore.BufSalida[bl++] = 0x2B; // b101011
		consoleCore.BufSalida[bl++] = 0x55;
		consoleCore.BufSalida[bl++] = (byte) (nro_interno - 100);
		consoleCore.BufSalida[bl++] = (byte) byteCode;
		System.out.printf("<requestEnablePhoneRoom|%d>", bl);
		showBufferContent(bl);
		socketClient.send(consoleCore.BufSalida, bl);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {}
		requestBloqueosLU();
	}

    // **********************************************************************************************
    public void setHotelCheckInOnRoom(int nro_interno) {
        setHotelCheckedInRoom(nro_interno);
        setHotelEnablePhoneRoom(nro_interno);
    }

    // **********************************************************************************************
    public void setHotelCheckOutOnRoom(int nro_interno) {
        setHotelCheckedOutRoom(nro_interno);
        setHotelDisablePhoneRoom(nro_interno);
    }

    // **********************************************************************************************
    public void setHotelCheckedInRoom(int nro_interno) {
        changeElementStatus(nro_interno, 2);
    }

    // **********************************************************************************************
    public void setHotelCheckedOutRoom(int nro_interno) {
        changeElementStatus(nro_interno, 1);
    }

    // **********************************************************************************************
    public void setHotelFreeCleanRoom(int nro_interno) {
        changeElementStatus(nro_interno, 0);
    }

    // **********************************************************************************************
    public void setHotelOccupiedCleanRoom(int nro_interno) {
        changeElementStatus(nro_interno, 3);
    }

    // **********************************************************************************************
    public void setHotelCleanRoom(int nro_interno) {
        changeElementStatus(nro_interno, 3);
    }

    // **********************************************************************************************
    public void setHotelRevisedRoom(int nro_interno) {
        changeElementStatus(nro_interno, 4);
    }

    // **********************************************************************************************
    public void setHotelOutOfServiceRoom(int nro_interno) {
        changeElementStatus(nro_interno, 5);
        setHotelDisablePhoneRoom(nro_interno);
    }

    // **********************************************************************************************
    public void setHotelEnablePhoneRoom(int nro_interno) {
        requestEnablePhoneRoom(nro_internos[nro_interno].getBase(), false);
    }
      
    // **********************************************************************************************
    public void setHotelDisablePhoneRoom(int nro_interno) {
        requestEnablePhoneRoom(nro_internos[nro_interno].getBase(), true);
    }

	// **********************************************************************************************
	public void requestEnviaMensaje(int position) {
		int bl = 0, index = 0;
		String texto = null, nameLabel = null;

		index = position;

		nameLabel = consoleManager.elementos[index].labelText;
		System.out.println("<requestEnviaMensaje:" + "|" + nameLabel + "|" + index + ">");

		texto = showInputAreaForMessage(nameLabel); // obtiene texto a enviar
		if (texto == null) {
			System.out.println("<requestEnviaMensaje:mensaje cancelado>");
			return;
		}

		int bi = 0;
		int len = texto.length();

		// primer bloque:

		consoleCore.BufSalida[bl++] = (byte) (0xFE); //#
		consoleCore.BufSalida[bl++] = (byte) (3 + len); // Longitud
		consoleCore.BufSalida[bl++] = (byte) (0xA1); // comando
		consoleCore.BufSalida[bl++] = (byte) position; // destino de mensaje
		consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoPosicion); // origen de mensaje

		// texto:
		for (bi = 0; bi < len; bi++) {
			consoleCore.BufSalida[bl++] = (byte) ((int) texto.charAt(bi));
		}

		System.out.println("<requestEnviaMensaje|" + bl + ">");

		showBufferContent(bl);
		// The message goes to the broadcast address of ConsoleCore.BROADCAST_ADDRESS, and serverAddress keeps this value
		// after the call.
		socketClient.serverAddress = ConsoleCore.BROADCAST_ADDRESS;
		socketClient.send(consoleCore.BufSalida, bl);

		beginWFC(position);
	}

    // **********************************************************************************************
    // configura estado de wfc (wait for confirmation)
    // **********************************************************************************************
    public void beginWFC(int position) {
        System.out.println("#beginWFC");
        consoleCore.bEnableWFC = true;
        consoleCore.lastWFC = position;
    }

    // **********************************************************************************************
    public void abortWFC() {
        System.out.println("#abortWFC");
        consoleCore.bEnableWFC = false;
    }

    // **********************************************************************************************
    public void endofWFC() {
        System.out.println("#endofWFC");
        consoleCore.bEnableWFC = false;
        processConfirmacionPerdida();
    }
    
    // **********************************************************************************************
    public Point getStartupLocation() {

        final int offsetX = -200;
        final int offsetY = 27;
        Point newLocation;

        newLocation = new Point();
        JFrame mainFrame = getFrame();
        GraphicsConfiguration gc = mainFrame.getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Dimension myBounds = mainFrame.getSize();

        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);

        int x = (bounds.width < myBounds.width) ? bounds.x : (bounds.x + ((bounds.width / 2) - (myBounds.width / 2)));
        int y = (bounds.height < myBounds.height) ? bounds.y : (bounds.y + ((bounds.height / 2) - (myBounds.height / 2)));
        if (y < insets.top) {
            y = insets.top;
        }

        newLocation.x = x - offsetX;
        newLocation.y = y - offsetY;
        return newLocation;
    }
    
    // **********************************************************************************************
    public void updateTablePaneSize() 
    {
        JFrame mainFrame = null;
        Point newLocation = new Point();

        try
        {
            int width=0,height=0,xp=0,yp=0,xc=0,yc=0;

            // intenta recuperar parametros de localizacion y tamano del panel de teclas desde las preferencias
            // si no pudo, pone defaults y los guarda en las preferencias
            mainFrame = getFrame();
            
            if(ConsoleCore.ui_preferences.widthTablePane==null || ConsoleCore.ui_preferences.widthTablePane.isEmpty()) 
		    {
            	width = ConsoleCore.ConsoleGUI_PREFERRED_WIDTH;
            	ConsoleCore.ui_preferences.widthTablePane = String.valueOf(width);
		    }
            else
		    {
            	width = Integer.valueOf(ConsoleCore.ui_preferences.widthTablePane);
		    }

            if(ConsoleCore.ui_preferences.heightTablePane==null || ConsoleCore.ui_preferences.heightTablePane.isEmpty()) 
		    {
            	height = ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT;
            	ConsoleCore.ui_preferences.heightTablePane = String.valueOf(height);
		    }
            else
		    {
            	height = Integer.valueOf(ConsoleCore.ui_preferences.heightTablePane);
		    }

            newLocation = getStartupLocation(); // calcula x,y de acuerdo al propio layout
            xc=newLocation.x;
            yc=newLocation.y;

            if(ConsoleCore.ui_preferences.xTablePane==null || ConsoleCore.ui_preferences.xTablePane.isEmpty()) 
		    {
            	xp = xc;
            	ConsoleCore.ui_preferences.xTablePane = String.valueOf(xp);
		    }
            else
		    {
            	xp = Integer.valueOf(ConsoleCore.ui_preferences.xTablePane);
		    }

            if(ConsoleCore.ui_preferences.yTablePane==null || ConsoleCore.ui_preferences.yTablePane.isEmpty()) 
		    {
            	yp = yc;
            	ConsoleCore.ui_preferences.yTablePane = String.valueOf(yp);
		    }
            else
		    {
            	yp = Integer.valueOf(ConsoleCore.ui_preferences.yTablePane);
		    }

            ConsoleCore.TraceInfo.trace(3,"#updTPS:<"+ConsoleCore.ui_preferences.widthTablePane+"><"+ConsoleCore.ui_preferences.heightTablePane+"><"+ConsoleCore.ui_preferences.xTablePane+"><"+ConsoleCore.ui_preferences.yTablePane+">");

            Dimension newSize = new Dimension( width,height);
            newLocation.x=xp;
            newLocation.y=yp;

            mainFrame.setLocation(newLocation);
            mainFrame.setSize(newSize);
            mainFrame.setVisible(true);

            updateLookAndFeel();
            updateThemesMenu(currentLookAndFeel);
        }
        catch(Exception e)
        {
            System.out.println("e(uTPS):"+e.getMessage());
        }
    }

	
	public void updateTablePaneContents() {
		System.out.println("<updateTablePaneContents>");
		ConsoleTablePane demoTPanel=(ConsoleTablePane)demo0;
		int row=0,v_row;
		int real_id,nro;
		String nameField;
		for(row=0;row<ConsoleCore.guiInternosEnabled;row++) {
			 v_row=demoTPanel.tableView.convertRowIndexToModel(row);
			 real_id=ConsoleCore.infoCore[v_row].realRowIndex;
			 nameField=elementos[real_id].labelText;
			 nro=nro_internos[real_id].getFlexible();
			 System.out.printf("<|%d|%d>%d|%s|>",v_row,real_id,nro,nameField);	
			    demoTPanel.updateTablePaneNumberField(v_row,nro);
			    demoTPanel.updateTablePaneNameField(v_row,nameField);
		}
	}
	public void updateTablePaneView() {
		try {
		ConsoleTablePane demoTPanel=(ConsoleTablePane)demo0;
		int nro,v_row=0,row_enabled=0;
		String nameField;
		for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++) {
			 nameField=elementos[i].labelText;
			 nro=nro_internos[i].getFlexible();
			 ConsoleCore.infoCore[i].rootRowIndex=v_row;
			 if(!ConsoleCore.ui_behaviour.showUnnamedRegisters && nameField.isEmpty())continue;
			    // setValueAtTablePane drops rows at or above the bound, so it counts this row first.
			    ConsoleCore.guiInternosEnabled=Math.max(ConsoleCore.guiInternosEnabled,v_row+1);
			    demoTPanel.updateTablePaneNumberField(v_row,nro);
			    demoTPanel.updateTablePaneNameField(v_row,nameField);
			    nameField=elementos[i].areaText;
			    if(ConsoleCore.ui_behaviour.showAreaColumn)demoTPanel.updateTablePaneAreaField(v_row,nameField);
			    ConsoleCore.infoCore[v_row].realRowIndex=i;
			    if(nro<999) {
			    	ConsoleCore.infoCore[v_row].tableRowIndex=row_enabled;
			    	row_enabled++;
			    }
				v_row++;
		}
			ConsoleCore.guiInternosEnabled=row_enabled;
			demoTPanel.dataModel.fireTableDataChanged();
			if(ConsoleCore.ui_behaviour.showUnnamedRegisters)
			  consoleCore.nInternosEquipados=row_enabled;
			
		    ConsoleCore.TraceInfo.trace(3,"#updTPV:<row_enabled:"+ConsoleCore.guiInternosEnabled+"|sUR:"+ConsoleCore.ui_behaviour.showUnnamedRegisters+"|pbxEquipped:"+consoleCore.nInternosEquipados+">");
			ConsoleCore.consoleStatus = 80;
			showConsoleStatus();
		    
		    if(isExe)updateTablePaneSize();
		}catch(Exception e) {
		System.out.println("#ex[updTPV]:"+e.getMessage());
		}

	}
	public int auto_reconfig(int int_id) {
		int limit=0;
		if(int_id == 0x17) {ConsoleCore.EXTERNOS_MAX=4;ConsoleCore.INTERNOS_MAX=12;}
		if(int_id == 0x27) {ConsoleCore.EXTERNOS_MAX=8;ConsoleCore.INTERNOS_MAX=24;}
		if(int_id == 0x73) {ConsoleCore.EXTERNOS_MAX=12;ConsoleCore.INTERNOS_MAX=96;}
		if(int_id == 0xa7) {ConsoleCore.EXTERNOS_MAX=16;ConsoleCore.INTERNOS_MAX=144;}
		limit=ConsoleCore.INTERNOS_MAX;
		System.out.println("##_auto_reconfig:|"+int_id+"|"+limit+"|");
		return limit;
	}
	public void updateTablePaneStatusInternos(int[] vSdx) {
		int noffset=3+ConsoleCore.EXTERNOS_MAX+4;
		int noui=ConsoleCore.INTERNOS_MAX;
		try {
			for(int i=0;i<noui;i++) {
				 consoleCore.estado_int[i]=vSdx[noffset+i];
		    	 updateTablePaneStatusField(i,vSdx[noffset+i]);
		    	 updateStatusPaneOnGUI(i,vSdx[noffset+i]);
		    	 interpreter(i,consoleCore.estado_int[i]);
				}
		}catch(Exception e) {
		System.out.println("#uTPSI:excepted");
		}
	}
	public int getMiInternoStatus() {
		int status=0;
		int mi=consoleCore.miInternoPosicion;
		status=consoleCore.estado_int[mi];
		System.out.println("<getMiInterno|"+mi+"|Status:"+status+">");
		return status;
	}
	public void updateDeviceBarStatus(int[] vSdx) {
		int noffset=3+ConsoleCore.EXTERNOS_MAX;
		for(int i=0;i<4;i++) {
		updateDeviceToolBarButtonStatus(i,vSdx[noffset+i]);
		}
	}
	public void updateDeviceBarButtonStatus(int button, int status) {
		if(ConsoleCore.ConsolePlatform==1) {
		}
	}
	public void updateDeviceToolBarButtonStatus(int button, int st) {
		switch(st) {
		case 0: setToolBarIconButton(button);break;
		case 1:
		case 3: setToolBarTransitionButton(button);break;
		default:setToolBarActivatedButton(button);break;
		}
	}
	public void showLineBarStatus() {
		System.out.printf("#LBS:");
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
			System.out.printf("%02d|",consoleCore.estado_ext[i]);
		}
		System.out.printf("<%02X>\n",consoleCore.myParking);
	}
	public void updateLineBarStatus(int[] vSdx) {
		int noffset=3;
		int lineaStatus;
		try {
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
			 lineaStatus=vSdx[i+noffset]; //linea i+
			 consoleCore.estado_ext[i]=lineaStatus;
		}
		if(!consoleShowLineBar)return;
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
		 lineaStatus=consoleCore.estado_ext[i];
		 updateLineBarButtonStatus(i,lineaStatus);
		}
		
		}catch(Exception e) {
		System.out.println("##updateLBS:"+e.getMessage());	
		}
		
	}
	
	public void updateLineBarButtonStatus(int button, int status) {
		int flag=0x01;
		switch (status) {
		case 0: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
			tblineButton[button].setToolTipText("L\u00ednea " + String.valueOf(button+1));	
			if((consoleCore.myParking&flag<<button)==(flag<<button))consoleCore.myParking-=flag<<button;
			break;
		}
		case 1: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bred.gif"));
			break;
		}
		case 2: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bcyan.gif"));
			break;
		}
		case 3: {
			if((consoleCore.myParking&flag<<button)==(flag<<button))
			{tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bcyan.gif"));}
			else tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bblue.gif"));
			break;
		}
		case 4:
		case 11:
		case 12:
		case 19: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/byellow.gif"));
			tblineButton[button].setToolTipText("L\u00ednea " + String.valueOf(button+1));
			if((consoleCore.myParking&flag<<button)==(flag<<button))consoleCore.myParking-=flag<<button;
			break;
		}
		case 5: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bdrk.gif"));
			break;
		}
		case 10: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/borg.gif"));
			break;
		}
		case 20: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bmag.gif"));
			break;
	    }
		default: 
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bred.gif"));
			tblineButton[button].setToolTipText("L\u00ednea " + String.valueOf(button+1));
			if((consoleCore.myParking&flag<<button)==(flag<<button))consoleCore.myParking-=flag<<button;
			break;
		}
    }
	
	public String getStrDate() {
		GregorianCalendar calendar =new GregorianCalendar();
		int PY=calendar.get(Calendar.YEAR);
		int PM=calendar.get(Calendar.MONTH)+1;
		int PD=calendar.get(Calendar.DATE);
		String str_mes,str_dia,str_year;
		str_year=Integer.toString(PY);str_mes=Integer.toString(PM);str_dia=Integer.toString(PD);
		if(PM<10)str_mes="0"+str_mes;
		if(PD<10)str_dia="0"+str_dia;
		return str_year+str_mes+str_dia;
	}
	private String getDateTime() {
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd,HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-03:00"));
		return dateFormat.format(new Date());
	}
	private String getDateTimeString() {
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date());
	}
	private String getTimeString() {
		String mydts=new String();
		SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm");
		mydts=dateFormat.format(new Date());
		System.out.println("dts:<"+mydts+">");
		return mydts;
	}
	public boolean requestLicense() {
	boolean userPassed=false;
	ConsoleCore.License.Required=true;
    
	if(ConsoleCore.License.Required) {
	ConsoleLicenseManager licensePanel=new ConsoleLicenseManager();
	System.out.println("passValidation:"+licensePanel.passValidation);
	if(!ConsoleLicenseManager.passValidation) {
	JOptionPane.showMessageDialog(getDemoPanel(), "C\u00f3digo no v\u00e1lido", "Verificaci\u00f3n de Licencia", JOptionPane.WARNING_MESSAGE);
	}
	else userPassed=true;
	}
	else userPassed=true;
	ConsoleCore.setUserPreferences();
	return userPassed;
    } 
	public void writeToPendientes(String entrada) {
		int TextType=1;
	    String newline=java.lang.System.getProperty("line.separator");
		String f_name=resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
		FileWriter fw;
		try {
		fw = new FileWriter(f_name,true);
       BufferedWriter bw = new BufferedWriter(fw);
           if(TextType==1)
       {bw.write(entrada+newline);
        bw.flush();
        bw.close();}
       else
       {fw.write(entrada+newline);
        fw.flush();
        fw.close();}
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	public void clearMissedCalls() {
		String f_name=resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
		FileWriter fw;
		try {
		fw = new FileWriter(f_name,false);
	            fw.flush();
	            fw.close();
           System.out.println("clearMissedCalls");
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	
	public String backupCallHistory() {
		int status=0;
		String bh_pathname=null;
		String line=null;
		String newline=java.lang.System.getProperty("line.separator");
		String f_name=resURL+ConsoleCore.CALLHISTORY_PATHNAME;
		FileReader freader=null;
		BufferedReader fr=null;
		FileWriter fbkp=null;
		BufferedWriter bkp=null;
		String f_pathname;
		int lineCount=0;
		try {
			f_pathname=resURL+ConsoleCore.BACKHISTORY_PATHNAME+getDateTimeString()+".txt";
			freader = new FileReader(f_name);
			fr = new BufferedReader(freader);
			f_name=f_pathname;
			fbkp = new FileWriter(f_name,true);
			bkp = new BufferedWriter(fbkp);
	        //Copiamos todas las líneas del fichero
	        while((line=fr.readLine())!=null) {
	        bkp.write(line+newline);
	        bkp.flush();
	        lineCount++;
	            }
	        bkp.close();
	        fbkp.close();
	        fr.close();
	        freader.close();
	        System.out.println("#backupCallHistory:<"+lineCount+">");
	        if(lineCount>0)status=1;
	        if(status!=0)bh_pathname=f_pathname;
		} catch (FileNotFoundException e) {
			System.out.println("ERROR(backupCallHistory):" + e.getMessage());
		} catch (IOException e) {
		System.out.println("ERROR(backupCallHistory):" + e.getMessage());
		}
		return bh_pathname;
	}
	public void clearCallHistory() { // Borra el historial
		String f_name=resURL+ConsoleCore.CALLHISTORY_PATHNAME;
		FileWriter fw;
		try {
		fw = new FileWriter(f_name,false);
	            fw.flush();
	            fw.close();
	            System.out.println("clearCallHistory");
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	
	public boolean readFromPendientes() { // Lee las llamadas perdidas
		boolean status=false;
		consoleCore.nPendientes=0;
		String f_name=null;
		FileReader freader=null;
		BufferedReader fr=null;
		try {
			f_name=resURL + ConsoleCore.MISSEDCALLS_PATHNAME;
			freader = new FileReader(f_name);
			fr = new BufferedReader(freader);
	        String linea;
	        //Leemos todo el fichero
	        while((linea=fr.readLine())!=null) {
	        call_reg[consoleCore.nPendientes]=consoleCore.new call_register();
	        call_reg[consoleCore.nPendientes].register=linea;
	        consoleCore.nPendientes++;	
	        if(consoleCore.nPendientes>=call_reg.length)break;
	        }
	        fr.close();
	        freader.close();
	        if(consoleCore.nPendientes>0)status=true;
		} catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (IOException e) {
		System.out.println(e.getMessage());
		}
		return status;
	}
	public void writeToLLamadas(String entrada) {
		int TextType=1;
	    String newline=java.lang.System.getProperty("line.separator");
		String f_name=resURL+ConsoleCore.CALLHISTORY_PATHNAME;
		FileWriter fw;
		try {
		fw = new FileWriter(f_name,true);
       BufferedWriter bw = new BufferedWriter(fw);
           if(TextType==1)
       {bw.write(entrada+newline);
        bw.flush();
        bw.close();}
       else
       {fw.write(entrada+newline);
        fw.flush();
        fw.close();}
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	
	public boolean readFromLLamadas() { // Lee el historial de llamadas
		boolean status=false;
		consoleCore.nRegistroLLamadas=0;
		String f_name=null;
		FileReader freader=null;
		BufferedReader fr=null;
		try {
			f_name=resURL + ConsoleCore.CALLHISTORY_PATHNAME;
			freader = new FileReader(f_name);
			fr = new BufferedReader(freader);
	        String linea;
	        //Leemos todo el fichero
	        while((linea=fr.readLine())!=null) {
	        call_reg[consoleCore.nRegistroLLamadas]=consoleCore.new call_register();
	        call_reg[consoleCore.nRegistroLLamadas].register=linea;
	        consoleCore.nRegistroLLamadas++;
	        if(consoleCore.nRegistroLLamadas>=4096)break;
	        }
	        if(consoleCore.nRegistroLLamadas>=4016)consoleCore.bHistoryOverflowAlert=true;
	        else consoleCore.bHistoryOverflowAlert=false;
	        if(consoleCore.bHistoryOverflowAlert)System.out.println("#CALLREGISTERS: overflow alert");
	        fr.close();
	        freader.close();
	        System.out.println("#readFromLLamadas:<"+consoleCore.nRegistroLLamadas+">");
	        if(consoleCore.bHistoryOverflowAlert) {
	        consoleCore.bHistoryOverflowAlert=false;
	        consoleCore.sHistoryOverflowAlert="El Historial está próximo al límite de visualización ("+consoleCore.nRegistroLLamadas+")";
	        if(consoleCore.nRegistroLLamadas>=4096)consoleCore.sHistoryOverflowAlert="El Historial alcanzó el límite de visualización ("+consoleCore.nRegistroLLamadas+")";
	        System.out.println("sHistoryOverflowAlert:"+consoleCore.sHistoryOverflowAlert);
	        setStatus(consoleCore.sHistoryOverflowAlert);
	        consoleCore.sHistoryOverflowAlert="El Historial está próximo al límite de visualización en línea ("+consoleCore.nRegistroLLamadas+"). Se recomienda borrarlo desde <Config>. Previamente, realice un backup si necesita guardar esa información.";
	        if(consoleCore.nRegistroLLamadas>=4096)consoleCore.sHistoryOverflowAlert="El Historial alcanzó el límite de visualización en línea ("+consoleCore.nRegistroLLamadas+"). Se requiere su borrado desde <Config>. Previamente, realice un backup si necesita guardar esa información.";
	        showPermanentNotificationInfo(consoleCore.sHistoryOverflowAlert);
	        }
	        if(consoleCore.nRegistroLLamadas>0)status=true;
		} catch (FileNotFoundException e) {
			System.out.println("ERROR(readFromLLamadas):" + e.getMessage());
		} catch (IOException e) {
		System.out.println("ERROR(readFromLLamadas):" + e.getMessage());
		}
		return status;
	}
	
	public void savePendientes() {
		String record = new String();
	    //salvar nombre entrante
		if(consoleCore.nro_callerid.isEmpty()) consoleCore.nro_callerid="Desconocido";
		if(consoleCore.quien_callerid.isEmpty()) consoleCore.quien_callerid="-";
        record=getDateTime()+","+consoleCore.nro_callerid+","+consoleCore.quien_callerid;
		System.out.println("save:>>"+record);
		writeToPendientes(record);
	}
	public void openPendientes() {
		readFromPendientes(); 
		if(consoleCore.nPendientes>0)enableMissedCallsOnTrayIcon(true);
		else enableMissedCallsOnTrayIcon(false);
	}
	public void showConversationInfo(boolean cstatus){
		String xmessage="";
	String mi_nro=ConsoleCore.CallerID.number;
	if(cstatus) { 
		ConsoleCore.CallerID.shown=true;
		xmessage="Conversando con "+ConsoleCore.CallerID.name;
	}
	else { 		
	ConsoleCore.CallerID.shown=false;
	xmessage="Finalizado con "+ConsoleCore.CallerID.name;
	}
	ConsoleCore.TraceInfo.trace(17,"#conversationInfo:|"+xmessage+"("+mi_nro+")|"+cstatus+"|");
	showFloatingPane(xmessage+" ("+mi_nro+")");
	String[] vmsgbox=new String[5];
	vmsgbox[0]="1";vmsgbox[1]="1";vmsgbox[2]="Nexo ConsolaVirtual";
	if(cstatus) {
	if(!mi_nro.isEmpty())vmsgbox[3]=xmessage+"\n(Conectado con "+mi_nro+")";
	else vmsgbox[3]=xmessage+"\n(Conectado)";
	}
	else {
	if(!mi_nro.isEmpty())vmsgbox[3]=xmessage+"\n(Desconectado del "+mi_nro+")";
	else vmsgbox[3]=xmessage+"\n(Desconectado)";	
	}
	vmsgbox[4]=null;
	if(ConsoleCore.ConsolePlatform==1)balloonInterface(vmsgbox);	
	}
	public void showConnectionInfo(boolean cstatus){
	String xmessage="";
	String mi_nro=String.valueOf(consoleCore.miInternoFlexible);
	if(cstatus) { 
		ConsoleCore.NotificationInfo.shown=true;
		xmessage="Conversando con "+ConsoleCore.CallerID.name;
	}
	else { 		
	ConsoleCore.NotificationInfo.shown=false;
	xmessage="Interno "+mi_nro+" descolgado";
	}
	ConsoleCore.TraceInfo.trace(17,"_connection:|"+xmessage+"("+mi_nro+")|"+cstatus+"|");
	showFloatingPane(xmessage);
	String[] vmsgbox=new String[5];
	vmsgbox[0]="1";vmsgbox[1]="2";vmsgbox[2]="Nexo ConsolaVirtual";
	vmsgbox[3]=xmessage;
	vmsgbox[4]=null;
	if(ConsoleCore.ConsolePlatform==1)balloonInterface(vmsgbox);	
	}
	public void saveLLamadas() {
		String record = new String();
	    //salvar nombre entrante
		if(consoleCore.nro_callerid.isEmpty()) consoleCore.nro_callerid="Desconocido";
		if(consoleCore.quien_callerid.isEmpty()) consoleCore.quien_callerid="-";
        record=getDateTime()+","+consoleCore.nro_callerid+","+consoleCore.quien_callerid+","+1;
        ConsoleCore.destroyInfoModelessDialog(1);
		ConsoleCore.TraceInfo.trace(3,"#saveLLamadas:|"+record+"|");
		writeToLLamadas(record);
	}

     class SwingSetRunnable implements Runnable{
        protected ConsoleManager consoleManager;
        protected Object obj;
        
        public SwingSetRunnable(ConsoleManager pConsoleManager,Object pObj){
            consoleManager = pConsoleManager;
            obj = pObj;
        }
        
        public void run(){
            ;
        }
    }

    public void interpreter(int destnumber, int event) {

        if(destnumber==consoleCore.miInternoPosicion) {   // interno propio

            if(( event==0) ||
               ( event==2)) {
                if(ConsoleCore.PhoneSet.callstatus == 3) {
                    String str_datetime = getDateTime()+","+getDestName(ConsoleCore.PhoneSet.destnumber)+",3";
                    System.out.println("#call_out:|"+ConsoleCore.PhoneSet.destnumber+"|"+str_datetime+"|");
                }
            } 
            if( event==1) {
                if(ConsoleCore.PhoneSet.callstatus == 0) {
                    ConsoleCore.PhoneSet.callstatus = 1;
                    ConsoleCore.PhoneSet.destnumber = -1;
                } 
            } 

            if( event==0) {
                ConsoleCore.PhoneSet.callstatus = 0;
                ConsoleCore.PhoneSet.destnumber = -1;
            } 
            if( event==2) {
                ConsoleCore.PhoneSet.callstatus = 0;
                ConsoleCore.PhoneSet.destnumber = -1;
            } 

            if( event==6) {
                if(ConsoleCore.PhoneSet.callstatus == 1) {
                    ConsoleCore.PhoneSet.callstatus = 2;
                }
            } 
            if( event==10) {
                if(ConsoleCore.PhoneSet.callstatus == 2) {
                    ConsoleCore.PhoneSet.callstatus = 3;
                }
            }
        }
        else {      // interno externo

            if(destnumber == ConsoleCore.PhoneSet.destnumber) {
                if( event==10) {
                    ConsoleCore.PhoneSet.deststatus = 2;
                }
            }

            if( event==8) {
                if( ConsoleCore.PhoneSet.callstatus==2) {
                    ConsoleCore.PhoneSet.destnumber = destnumber;                  //guardar
                    ConsoleCore.PhoneSet.deststatus = 1;
                }
            }
        }

        if((ConsoleCore.PhoneSet.deststatus==2)&&
           (ConsoleCore.PhoneSet.callstatus==3)) {
        }
    }


    public void copyToCallHistory(){

        readFromPendientes();           //leer pendientes

            for(int i=0;i<consoleCore.nPendientes;i++) {
                writeToLLamadas(call_reg[i].register+",0");     // guardar llamadas    
            }
            System.out.println(">>>copyToCallHistory");
            consoleCore.nPendientes = 0;
            enableMissedCallsOnTrayIcon(false);     // apagar llamadas perdidas
        clearMissedCalls();
    }

    
    public void savePhoneOnAgenda(String phoneName,String phoneNumber){
        System.out.println("savePhoneOnAgenda:<"+phoneName+":"+phoneNumber+">");

        if(searchOnPhoneBook(phoneName)!=null) {
            System.out.println("updateNode<"+phoneName+":"+phoneNumber+">");
            ((ConsoleTreePane)(demo1)).insertNumberToSelectedContact(phoneNumber);
        }
        else {
            System.out.println("insertNode<"+phoneName+":"+phoneNumber+">");
            ((ConsoleTreePane)(demo1)).populateEntryOnAgenda(phoneName,phoneNumber);
        }
   }


    public void processUnknownCallerID(String phoneNumber){
        System.out.println("#processUnknownCallerID");

        consoleManager.frame.setAlwaysOnTop(true);
        javax.swing.SwingUtilities.invokeLater(new SwingSetRunnable(this,phoneNumber) {
            public void run() {
        String phoneName = (String)javax.swing.JOptionPane.showInputDialog(
                        consoleManager.frame,
                        "Ingrese un nombre para agendar el número:\n" + phoneNumber,
                        "Nexo ConsolaVirtual  (CallerID)",
                        JOptionPane.PLAIN_MESSAGE,
                        null,
                        null,
                        "CallerID");

        if( (phoneName!=null) && (phoneName.length() > 0)) {
            System.out.println("#savePhoneOnAgenda:<"+phoneName+"><"+phoneNumber+">");
            consoleManager.savePhoneOnAgenda(phoneName,phoneNumber);
        }
            }//run
        });
    }

    public String searchOnPhoneBook(String nro){
        String foundName=null;

        System.out.println("searchOnPhoneBook:"+nro);
        foundName = ((ConsoleTreePane)(demo1)).searchOnTree(nro);

        if(foundName!=null) {
            System.out.println("foundName:"+foundName);
        }
        
        return foundName;
    }

    public boolean showQuestion(String message) {
        boolean rc=false;
        int r;
        
        r = javax.swing.JOptionPane.showConfirmDialog(getDemoPanel(), message);
        if(r==JOptionPane.YES_OPTION){
            rc = true;
        }
        if(r==JOptionPane.NO_OPTION){
            rc = false;
        }
       
        return rc;
    }
    
    //camera
    public void showCameraOnEvent(int event) {
        if(consoleWebViewStage==null) {
            ;
        }
        else {
           if(consoleWebViewStage.isOnScreen())return; 
        }
        
        if(event==0) {
            if(ConsoleCore.ui_behaviour.showCameraOnRing) {
                System.out.println("#showCameraOnRing");
                viewCamera();
            }            
        }
        if(event==1) {
            if(ConsoleCore.ui_behaviour.showCameraOnDoorRing) {
                System.out.println("#showCameraOnDoorRing");
                viewCamera();
            }            
        }
        if(event==2) {
            if(ConsoleCore.ui_behaviour.showCameraOnTake) {
               System.out.println("#showCameraOnTake");
               viewCamera(); 
            }
        }             
    }
    
    public void updateStatusPaneOnGUI(int row,int status){
        switch(status) {
            case 0:   // cuelga - out
                if(row==consoleCore.miInternoPosicion) {
                    consoleCore.bClosed = false;
                    if(!consoleCore.bGap) {
                        consoleCore.bGap = true;
                    }
                    else {
                        if(consoleCore.bCalling==true) {                    // hay llamada??
                            consoleCore.bCalling = false;
                            consoleCore.bGap = false;
                            consoleCore.nPendientes++;
                            savePendientes();
                            showLLamadasPerdidas();                         // mostrar perdidas
                        }
                    }

                    if(!consoleCore.flagCallerID) {
                        consoleCore.flagCallerID = true;
                        if(ConsoleCore.CallerID.shown && ConsoleCore.ui_behaviour.setConnectionInfo)showConversationInfo(false);
                    }
                    else showConsolePaneMinimized();                   //cuelga-> minimiza           
                }
                break;

            case 8:
            case 9:
            case 11:
            case 25:
            case 42:
                if(row==consoleCore.miInternoPosicion) {
                    if((status==8)||(status==9)) {
                        consoleCore.bCalling = true;
                    }
                    else if(status==11){
                        showNotificationInfo("LLamada de Portero");
                        showCameraOnEvent(1);                //camera
                    }
                    else {
                        System.out.println("getup1:"+row+":"+status);
                        showConsolePaneMaximized();
                    }
                }
                break;
            
            default:
                if(row==consoleCore.miInternoPosicion) { //el mío
                    ConsoleCore.TraceInfo.trace(18,"#row:"+row+"|st:"+status+"|");
                    switch(status) {
                        case 1:
                            ConsoleCore.NotificationInfo.shown=true;
                            if(ConsoleCore.ui_behaviour.setGetUpOnPickUp==false)showConsolePaneMaximized();
                        break;
                        
                        case 2:
                            if((ConsoleCore.ui_behaviour.setConnectionInfo)&&(ConsoleCore.NotificationInfo.shown))showConnectionInfo(false);
                            consoleCore.bClosed = false;         //reinicia botón
                            break;

                        case 10:
                            ConsoleCore.NotificationInfo.shown=true;
                            consoleCore.bClosed = false;
                        break;

                        case 12:
                        case 20:
                        case 23:
                            consoleCore.bClosed = false;         //reinicia botón
                        break;

                        default:
                          if(ConsoleCore.ui_behaviour.setGetUpOnPickUp==false)showConsolePaneMaximized();
                    }
                    
                    if((status==10)&&
                      (consoleCore.bCalling==true)) {
                        consoleCore.bCalling = false;
                        
                        if(ConsoleCore.ui_behaviour.setGetUpOnAnswer)showConsolePaneMaximized();       //muestra
                        if(ConsoleCore.ui_behaviour.setConnectionInfo)showConversationInfo(true);     //dlg
                        saveLLamadas();
                    }
                    
                    if(consoleCore.unknownCallerID) {
                        consoleCore.unknownCallerID=false;
                        if(status==10) {
                                String nro = consoleCore.nro_callerid;
                                if(searchOnPhoneBook(nro)==null) {              //no encontrado
                                    processUnknownCallerID(nro);
                                }
                        }
                    }


                    //gate
                    if(status==12){
                        ConsoleCore.bTomaPortero=true;
                            System.out.println("#TAKEN");
                        showCameraOnEvent(2);                 //camera
                    }
                    else {
                        ConsoleCore.bTomaPortero=false;
                    }
                }
        }
    }


    public void updateTablePaneElementField(int row,int status) {
        if(ConsoleCore.consoleStatus<80)return; 
        ConsoleTablePane demo = (ConsoleTablePane)demo0;
        status++;       // barriendo los status en el agregado

            if (demo != null) {
                demo.updateTablePaneElementField(row,status);
            }
    }


    public void updateTablePaneStatusField(int row,int status) {
        if(ConsoleCore.consoleStatus<80)return; 
        ConsoleTablePane demo = (ConsoleTablePane)demo0;
        status++;       // barriendo los status en el agregado

            if (demo != null) {
                demo.updateTablePaneStatusField(row,status);
            }
    }

    
    public void updateTablePaneShowVerticalLines() {
        boolean showLines = ConsoleCore.ui_behaviour.showVerticalLines;
        ((ConsoleTablePane)demo0).setShowVerticalLines(showLines);
    }

    public void updateTablePaneShowHorizontalLines() {
        boolean showLines = ConsoleCore.ui_behaviour.showHorizontalLines;
        ((ConsoleTablePane)demo0).setShowHorizontalLines(showLines);
    }

    public void updateTablePaneShowColumnNames() {
        boolean mustShow = ConsoleCore.ui_behaviour.showColumnNames;
        ((ConsoleTablePane)demo0).tableAggregate.getColumnHeader().setVisible(mustShow);
    }



    public ConsoleModule addPane(ConsoleModule demo) {
            demosVector.addElement(demo);
            
            javax.swing.SwingUtilities.invokeLater(new SwingSetRunnable(this,demo) {
                public void run() {
                    if(consoleShowToolBar) {
                    }

                          ConsoleCore.TraceInfo.trace(3,"#addPane:|"+demo.getClass().getName()+"|");
                            if (demos[demos.length - 1].equals(demo.getClass().getSimpleName())) {
                            setStatus(getString("Status.popupMenuAccessible"));
                        }
                }
            });
        
        return demo;
    }

    public void setPane(ConsoleModule currentDemo) {
        this.currentDemo = currentDemo;
        JPanel currentDemoPanel = currentDemo.getDemoPanel();
        SwingUtilities.updateComponentTreeUI(currentDemoPanel);
        
        String pane_name = currentDemo.getClass().getSimpleName();                
        
        if(pane_name.equals(demos[0])) {
            consolePanel.removeAll();
            consolePanel.add(currentDemoPanel, BorderLayout.CENTER);            
        }
        if(pane_name.equals(demos[1])) {
            cnxViewPane2.removeAll();
            cnxViewPane2.add(currentDemoPanel, BorderLayout.CENTER);
        }
        if(pane_name.equals(demos[2])) {
            cnxViewPane3.removeAll();
            cnxViewPane3.add(currentDemoPanel, BorderLayout.CENTER);
        }
        if(pane_name.equals(demos[3])) {
            cnxViewPane4.removeAll();
            cnxViewPane4.add(currentDemoPanel, BorderLayout.CENTER);
        }


        final int index = tabbedPane.getSelectedIndex();
        tabbedPane.setSelectedIndex(index);
        tabbedPane.setTitleAt(tabbedPane.getSelectedIndex(), currentDemo.getName());
        tabbedPane.setToolTipTextAt(tabbedPane.getSelectedIndex(),currentDemo.getToolTip());

        ConsoleCore.TraceInfo.trace(3,"#setPane:|"+pane_name+"|");
    }

    public void updatePane() {
        ConsoleModule currentDemo = this.currentDemo;
        JPanel currentDemoPanel = currentDemo.getDemoPanel();

        SwingUtilities.updateComponentTreeUI(currentDemoPanel);
        
        String pane_name = currentDemo.getClass().getSimpleName();                
        System.out.println("#updatePane:"+pane_name);
    }

    public void updateConsoleManager(){
        
        ConsoleCore.enableSkinLayer = ConsoleCore.ui_behaviour.setTransparentMask;
        
        javax.swing.JFrame frame=getFrame();
        
        if(ConsoleCore.ui_behaviour.setTransparentMask) {
            System.out.println("updateConsoleManager:"+frame.getName());

                frame.setUndecorated(true);
        }
        else {
            frame.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
        }
    }

    public void updateFrameTitle(){
        getFrame().setTitle(this.frameRootTitle+"  ["+consoleCore.miInternoFlexible+"]");
    }

    public void removeMinMaxClose(Component frameComp) {

    System.out.println("#scanComp:");
    if (frameComp instanceof JButton) {
                        String name = ((JButton) frameComp).getAccessibleContext().getAccessibleName();
                        String desc = ((JButton) frameComp).getAccessibleContext().getAccessibleDescription();

                        if(desc != null){

                          if(name==null)name="null";
                        System.out.println("<"+name+"|"+desc+">");

                        if(desc.equals("Cerrar")||desc.equals("Close")){
                            System.out.println("removing:"+((JButton)frameComp).getAccessibleContext().getAccessibleComponent());
                            frameComp.getParent().remove(frameComp);
                        }

                        }//null
    }//instanceof
    
     if (frameComp instanceof Container) {
         System.out.println("##container:"+((Container)frameComp).getName());
                    Component[] comps = ((Container)frameComp).getComponents();
                    for(Component comp : comps){
                        removeMinMaxClose(comp);
                    }
    }
        
    }
    
    public void updateFrameIcon(Image image){
        getFrame().setIconImage(image);
    }
    


    //showConsoleManager 
    public void showConsoleManager() {

        if (!isApplet() && (getFrame() != null)) {
            JFrame frame = getFrame();
            
            ConsoleCore.TraceInfo.trace(3,"#showConsoleManager:|"+frame.getName()+"|");

                frame.setIconImage(createImageIcon("tray/tray.gif","ConsoleGUI.SystemTray.accessible_description").getImage());
            frameRootTitle = getString("Frame.title");
            
            if(ConsoleCore.ConsolePlatform == 2) {
                frameRootTitle = "Nexo CNX/LNX";
            }
            updateFrameTitle();

                if(guiCore.enableAlwaysOnTop) {
                }
                updateConsoleManager();
                frame.getContentPane().add(this, BorderLayout.CENTER);
                frame.pack();
                
                setTrackingPane(frame);

                consoleCore.bToggleVisiblePane = true;
                numSSs++;
                screenSets.add(this);

                initializePopupMenuFrame();

                createMessageOnSystemTray();
        }        
    }

    public void showConsolePaneMaximized() {
         if(isExe == false)return;

        try {
            JFrame frame = getFrame();
            frame.setVisible( true );
        
                int state = frame.getExtendedState();
                if(state==JFrame.ICONIFIED) {
                   ConsoleCore.destroyInfoModelessDialog(1);
                }

                if(state==JFrame.ICONIFIED && !consoleCore.autoGetUp) {
                   frame.setExtendedState(JFrame.NORMAL);
                   consoleCore.autoGetUp=true;
               }

        } 
        catch(Exception e){
            System.out.println("_error(consolePaneMaximized):"+e.getMessage());
        }
    }

    public void forceMinimizedState(){
        JFrame frame=getFrame();
            frame.setExtendedState(JFrame.ICONIFIED);
    }

    public void showConsolePaneMinimized() {
        if(consoleCore.autoGetUp) {
            JFrame frame = getFrame();
            frame.setExtendedState(JFrame.ICONIFIED);
            if(ConsoleCore.ConsolePlatform == 1) {
               frame.setVisible( false );
            }
            consoleCore.autoGetUp=false;
        }
    }

    public void showConsoleStatus() {
        if(ConsoleCore.TraceInfo.status==false)return;
        System.out.println("##status:"+ConsoleCore.consoleStatus);
    }

    public static void s_showConsoleStatus() {
        if(ConsoleCore.TraceInfo.status==false)return;
        System.out.println("##status:"+ConsoleCore.consoleStatus);
    }

    
    
    public JPanel getDemoPanel() {
        return this;
    }

    public synchronized void sendToServer() {
        System.out.println("sendToServer");
    }

    // any value other than "0" counts as enabled
    public static boolean getBooleanFromParameter(int n) {
        boolean value=false;
        if(ConsoleCore.paramCore[n].valueText.equals("0") == false) {
            value=true;
        }
        return value;
    }

    public static void updateConfigFromParameters() {
        int n=0;

            ConsoleCore.ui_behaviour.showMenuBar = getBooleanFromParameter(n+1);

            ConsoleCore.ui_behaviour.showLineBar = getBooleanFromParameter(n+2);
            ConsoleCore.ui_behaviour.showStatusBar = getBooleanFromParameter(n+3);
            ConsoleCore.ui_behaviour.showToolTips = getBooleanFromParameter(n+4);

            ConsoleCore.ui_behaviour.showFilterArea = getBooleanFromParameter(n+5);
            ConsoleCore.ui_behaviour.showSplashScreen = getBooleanFromParameter(n+6);
            ConsoleCore.ui_behaviour.showToolBar = getBooleanFromParameter(n+7);
            ConsoleCore.ui_behaviour.showTabPlacement = getBooleanFromParameter(n+8);

            ConsoleCore.ui_behaviour.showNotificationWindow = getBooleanFromParameter(n+9);
            ConsoleCore.ui_behaviour.frameAlwaysOnTop = getBooleanFromParameter(n+10);
            ConsoleCore.ui_behaviour.showAllRegisters = getBooleanFromParameter(n+11);
            ConsoleCore.ui_behaviour.showUnnamedRegisters = getBooleanFromParameter(n+12);
        
            ConsoleCore.ui_behaviour.showControlColumn = getBooleanFromParameter(n+13);
            ConsoleCore.ui_behaviour.showAreaColumn = getBooleanFromParameter(n+14);
            ConsoleCore.ui_behaviour.showColumnNames = getBooleanFromParameter(n+15);
            ConsoleCore.ui_behaviour.showMinRowHeight = getBooleanFromParameter(n+16);

            ConsoleCore.ui_behaviour.showVerticalLines = getBooleanFromParameter(n+17);
            ConsoleCore.ui_behaviour.showHorizontalLines = getBooleanFromParameter(n+18);
            ConsoleCore.ui_behaviour.showTextColorOnly = getBooleanFromParameter(n+19);
            ConsoleCore.ui_behaviour.caretPrefixFilter = getBooleanFromParameter(n+20);
            ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = getBooleanFromParameter(n+21);

            ConsoleCore.ui_behaviour.setHotelOperationMode = getBooleanFromParameter(n+22);

            if(ConsoleCore.ui_behaviour.setHotelOperationMode)ConsoleCore.ui_behaviour.showUnnamedRegisters=true;

            ConsoleCore.ui_behaviour.setTransparentMask = getBooleanFromParameter(n+23);
            ConsoleCore.ui_behaviour.setVoiceMailAutoDetection = getBooleanFromParameter(n+24);

            ConsoleCore.ui_behaviour.setGetUpOnAnswer = getBooleanFromParameter(n+25);
            ConsoleCore.ui_behaviour.setDragAndDropAgenda = getBooleanFromParameter(n+26);
            ConsoleCore.ui_behaviour.setExceptionManager = getBooleanFromParameter(n+27);

            System.out.println("#proxyServer:|onStartup:"+ConsoleCore.ui_behaviour.setProxyServerOnStartup+"|after:"+getBooleanFromParameter(n+28)+"|");
            if(ConsoleCore.ui_behaviour.setProxyServerOnStartup==false)ConsoleCore.ui_behaviour.setProxyServerOnStartup = getBooleanFromParameter(n+28);
            ConsoleCore.ui_behaviour.setGetUpOnPickUp = getBooleanFromParameter(n+29);
            ConsoleCore.ui_behaviour.setConnectionInfo = getBooleanFromParameter(n+30);
            
            ConsoleCore.ui_behaviour.setCameraView = getBooleanFromParameter(n+31);
            ConsoleCore.ui_behaviour.showCameraOnDoorRing = getBooleanFromParameter(n+32);
            ConsoleCore.ui_behaviour.showCameraOnRing = getBooleanFromParameter(n+33);
            ConsoleCore.ui_behaviour.closeCameraOnScreen = getBooleanFromParameter(n+34);
            ConsoleCore.ui_behaviour.showCameraOnTake = getBooleanFromParameter(n+35);
            
            ConsoleCore.ui_behaviour.setProcessViewer = getBooleanFromParameter(n+36);
    }

    public void getConfigParameters(){
    new ParamConfig(this).readParam();         //lee parametros
        updateConfigFromParameters();           //aplica parametros
            ConsoleCore.consoleStatus = 1;
        showConsoleStatus();
    }

    public void setConfigParameters(){
    new ParamConfig(this).updateParam();
    }

    public void getConfigPBX(){
        propsConfig = new PropsConfig(this);
        propsConfig.readProps();

        ConsoleCore.consoleStatus = 18;
        showConsoleStatus();
    }
    
    
    public void getConfigInternos() {
        ConsoleCore.consoleStatus = 50;                 // esperando cfg
        showConsoleStatus();
        
        propsConfig = new PropsConfig(this);
        propsConfig.readProps();
        
        ConsoleCore.consoleStatus = 60;
        showConsoleStatus();
    }
    
    
    public void setConfigInternos(){
               
        PropsConfig configMem = new PropsConfig(this);
        configMem.updateProps();

        ConsoleCore.consoleStatus = 160;
        showConsoleStatus();
    }

    public void createConfigInternos(){
        PropsConfig configMem = new PropsConfig(this);
        configMem.writeProps();

        ConsoleCore.consoleStatus = 180;
        showConsoleStatus();
    }
    
 
    public int getConfigMiInterno() {
        return consoleCore.miInternoFlexible;
    }

    public void getMiInternoBase() {
        boolean bFound = false;
        int miInternoFlexible = getConfigMiInterno();
        consoleCore.miInternoFlexible = miInternoFlexible;
        for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            if (nro_internos[i].getFlexible() == miInternoFlexible) {
                consoleCore.miInternoBase = nro_internos[i].getBase();
                consoleCore.miInternoPosicion = i;
                bFound = true;
                break;
            }
        }
        if (bFound && bRequestAgendaIndividual) {
            bRequestAgendaIndividual = false;
            if (!ConsoleCore.bIsNexo412 && !ConsoleCore.bIsNexoTKX)
                requestAgendaIndividual();
        }
    }

    public long getLowerBound() {
        long miInternoFlexible = 0;
        long rangoInferior = 999;
        for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            miInternoFlexible = nro_internos[i].getFlexible();
            if (miInternoFlexible < rangoInferior && miInternoFlexible > 0) {
                rangoInferior = miInternoFlexible;
            }
        }
        return rangoInferior;
    }

    public long getUpperBound() {
        long miInternoFlexible = 0;
        long rangoSuperior = 0;
        for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            miInternoFlexible = nro_internos[i].getFlexible();
            if (miInternoFlexible > rangoSuperior && miInternoFlexible <= 999) {
                rangoSuperior = miInternoFlexible;
            }
        }
        return rangoSuperior;
    }

    public void processSortHashtable() {
        SortHashtable myShortFunction = new SortHashtable();
        myShortFunction.putValues(this);
        myShortFunction.sortValues(this);
    }

    public void processSort() {
        int i;


        for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            nro_internos[i].setBase(i);
        }
        processSortHashtable();
    }

    public void debugShowBuffer(int buffer_rcv[]) {
        for (int i = 0; i < buffer_rcv.length; i++) {
            System.out.printf("%d>", buffer_rcv[i]);
        }
    }

    public void processTextoAgenda(int[] buffer_rcv) {
        int pos = 3;

        if (buffer_rcv.length < pos + 2) {
            return;
        }

        int deQuien; // (int) deQuien que envía los datos (propio interno)
        int adonde; // (int) a quien van dirigidos los datos (línea o interno)

        deQuien = buffer_rcv[pos++];
        adonde = buffer_rcv[pos++];

        int length_rcv = buffer_rcv.length - pos;
        char[] texto = new char[length_rcv];
        String quien;
        String strMessage;

        //si soy yo el destinatario de mensaje?
        if (deQuien == consoleCore.miInternoPosicion && adonde >= 0 && adonde < elementos.length) {
            quien = elementos[adonde].labelText;

            for (int i = 0; i < length_rcv; i++) {
                texto[i] = (char) buffer_rcv[pos + i];
            }

            strMessage = new String(texto);

            System.out.println("%%deQuien:<" + quien + ">" + "\n" + "strMessage:<" + strMessage + ">");
        }

    }

    public void requestEnviaConfirmacion(int deQuien) {
        byte[] BufSalida = consoleCore.BufSalida;

        int pos = 0;

        int adonde = 1;

        int esConfirmado = 0;
        String quien;

        quien = consoleManager.elementos[deQuien].labelText;

        System.out.println("requestEnviaConfirmacion:<" + quien + "|" + deQuien + ">");

        BufSalida[pos] = (byte) 0xFE;
        pos++;
        BufSalida[pos] = (byte) (3 + adonde);
        pos++;
        BufSalida[pos] = (byte) 0xA2;
        pos++;
        // origen
        BufSalida[pos] = (byte) deQuien;
        pos++;

        // destino
        BufSalida[pos] = (byte) consoleCore.miInternoPosicion;
        pos++;

        // tipo mensaje
        esConfirmado = 1;
        BufSalida[pos] = (byte) esConfirmado;
        pos++;

        System.out.println("requestEnviaConfirmacion<" + pos + ">");
        showBufferContent(pos);

        //send socket
        socketClient.serverAddress = ConsoleCore.BROADCAST_ADDRESS;
        socketClient.send(BufSalida, pos);

    }

    public void processMensajeRecibido(int[] buffer_rcv) {
        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        String quien;
        int deQuien; // (int) deQuien que envía los datos (propio interno)
        int adonde; // (int) a quien van dirigidos los datos (línea o interno)

        deQuien = buffer_rcv[pos++];
        adonde = buffer_rcv[pos++];

        int length_rcv = buffer_rcv.length - pos;
        char[] texto = new char[length_rcv];
        String strMessage;

        //si soy yo el destinatario de mensaje?
        if (deQuien == consoleCore.miInternoPosicion && adonde >= 0 && adonde < elementos.length) {
            String sMensaje = "Sin nombre";
            quien = "" + adonde;

            quien = elementos[adonde].labelText;

            for (int i = 0; i < length_rcv; i++) {

                texto[i] = (char) buffer_rcv[pos + i];

            }

            strMessage = new String(texto);

            String sTiempo = "" + adonde;
            String timeString = getTimeString();

            sMensaje = quien + " [" + timeString + "]";
            System.out.println("processMensajeRecibido" + "|deQuien:<" + sMensaje + "|" + sTiempo + ">" + "\n" + "strMessage:<" + strMessage + ">");

            requestEnviaConfirmacion(adonde);
            showTextMessageOnSystemTray(sMensaje, strMessage);
        }

    }

    public void processConfirmacionRecibida(int[] buffer_rcv) {
        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        String quien;
        int deQuien; // (int) deQuien que envía los datos (propio interno)
        int adonde; // (int) a quien van dirigidos los datos (línea o interno)

        deQuien = buffer_rcv[pos++];
        adonde = buffer_rcv[pos++];

        int length_rcv = buffer_rcv.length - pos;
        char[] texto = new char[length_rcv];
        String strMessage;

        //si soy yo el destinatario de mensaje?
        if (deQuien == consoleCore.miInternoPosicion && adonde >= 0 && adonde < elementos.length) {

            abortWFC();

            quien = elementos[adonde].labelText;
            String sTiempo = "" + adonde;


            for (int i = 0; i < length_rcv; i++) {
                texto[i] = (char) buffer_rcv[pos + i];
            }

            strMessage = new String();

            if (length_rcv > 0 && texto[0] == 1) {
                strMessage = "Recibido";
            }

            System.out.println("processConfirmacionRecibida" + "|deQuien:<" + quien + "|" + sTiempo + ">" + "\n" + "strMessage:<" + strMessage + ">");

            showConfirmationOnSystemTray(quien, strMessage);
        }

    }

    public void processConfirmacionPerdida() {
        int adonde = consoleCore.lastWFC;
        String quien;
        String strMessage;

        strMessage = new String();

        quien = elementos[adonde].labelText;
        String sTiempo = "" + adonde;

        strMessage = "No confirma la recepción\n(Causa: PC apagada, consola inactiva o desactualizada)";

        System.out.println("processConfirmacionPerdida" + "|deQuien:<" + quien + "|" + sTiempo + ">" + "\n" + "strMessage:<" + strMessage + ">");

        showConfirmationOnSystemTray(quien, strMessage);
    }

    public void processNumeroDesvios(int[] buffer_rcv, int extension) {
        int pos = 3;
        int base;
        int interno_desviado;
        int i;
        int mybyte = 0x00;

        int i_max = 120;
        int ini = 0;
        int count;


        if (ConsoleCore.bIsNexoTKX) {
            if (extension == 0) {
                i_max = 120;
                ini = 0;
                count = i_max;
            } else {
                ini = 120;
                i_max = 144;
                count = 24;
            }
        } else {
            ini = 0;
            i_max = ConsoleCore.INTERNOS_MAX;
            count = i_max;
        }


        System.out.println("_NUM:" + "i_max:" + "|" + i_max + "|" + "INT_MAX:" + ConsoleCore.INTERNOS_MAX + "|" + "extn:" + extension + "|");

        for (i = 0, base = ini; i < count && pos + (i * 2) < buffer_rcv.length; i++, base++) {

            mybyte = buffer_rcv[pos + (i * 2)];
            interno_desviado = mybyte & 0x000000FF;

            prog_internos[base].desviado_a = String.valueOf(interno_desviado & 0x000000FF);

        }

    }

    public void processDndDesvios(int[] buffer_rcv, int extension) {
        int pos = 3;
        int length_rcv = buffer_rcv.length - pos;
        if (!ConsoleCore.bIsNexo412 && length_rcv == 24) {
            System.out.println("ERROR_PBX_CONFIGURATION3:" + "|" + length_rcv + "|");
            return;
        }

        ConsoleCore.commandInProcess = true;
        String err_str = "";


        int interno_desviado;

        int miProg;

        int miInternoPosicion = consoleCore.miInternoBase - 100;
        boolean m = false;
        boolean m1 = false;
        boolean m0 = false;

        int i;



        int mybyte = 0x00;


        int i_max = 120;
        int ini = 0;
        int count;

        int j;

        if (ConsoleCore.bIsNexoTKX) {
            if (extension == 0) {
                i_max = 120;
                ini = 0;
                count = i_max;
            } else {
                ini = 120;
                i_max = 144;
                count = 24;
            }
        } else {
            ini = 0;
            i_max = ConsoleCore.INTERNOS_MAX;
            count = i_max;
        }

        if (buffer_rcv.length - pos != 240 && buffer_rcv.length - pos != 192 && buffer_rcv.length - pos != 48 && buffer_rcv.length - pos != 24) {
            System.err.printf("e[processDndDesvios]:Paquete de longitud incorrecta (len:%d)\n", buffer_rcv.length - pos);
        }

        if (miInternoPosicion < 0) {
            errorCode = ERROR_MYNUMBER_NOT_FOUND;
            err_str = getErrorText(errorCode);
            err_str += "\n[Interno " + consoleCore.miInternoFlexible + "]";
            System.out.println(err_str);
            showMessageOnSystemTray(err_str);
        }

        System.out.println("_DND:" + "i_max:" + "|" + i_max + "|" + "INT_MAX:" + ConsoleCore.INTERNOS_MAX + "|" + "extn:" + extension + "|");

        for (i = 0, j = ini; i < count && pos + (i * 2) + 1 < buffer_rcv.length; i++, j++) {


            mybyte = buffer_rcv[pos + (i * 2)];
            interno_desviado = mybyte & 0x000000FF;


            miProg = buffer_rcv[pos + (i * 2) + 1] & 0x000000FF;


            // bit superior del primer byte y los dos bits inferiores del segundo
            m = (((mybyte & 128) >> 7) == 1);
            m1 = (((miProg & 1) == 1));
            m0 = (((miProg & 2) >> 1) == 1);


            prog_internos[j].prevInfoInterno = prog_internos[j].infoInterno;
            if (!ConsoleCore.PBX.pbxDndAltMode) {
                prog_internos[j].infoInterno = (miProg & 0x78) >> 3;
            } else {
                prog_internos[j].infoInterno = (miProg & 0xF0) >> 4;
            }


            if (!m0 && !m1 && !m) {
                err_str += "|-V";

                prog_internos[j].desviado = false;
                prog_internos[j].dnd = false;
                prog_internos[j].en_ocupado = false;
                prog_internos[j].no_atendida = false;
                prog_internos[j].inmediato = false;
                prog_internos[j].desviado_a = new String("");
            } else {
                if (!m0) {
                    err_str += "|+V";
                    prog_internos[j].desviado = true;
                }

                if (m0) {
                    err_str += "|+M";
                    prog_internos[j].dnd = true;
                    prog_internos[j].en_ocupado = false;
                    prog_internos[j].no_atendida = false;
                    prog_internos[j].inmediato = false;
                } else {
                    err_str += "|-M";
                    prog_internos[j].dnd = false;
                    if (!m1) {
                        err_str += "|+I";
                        prog_internos[j].en_ocupado = false;
                        prog_internos[j].no_atendida = false;
                        prog_internos[j].inmediato = true;
                    } else {
                        if (!m) {
                            err_str += "|+A";
                            prog_internos[j].en_ocupado = false;
                            prog_internos[j].no_atendida = true;
                            prog_internos[j].inmediato = false;
                        } else {
                            err_str += "|+O";
                            prog_internos[j].en_ocupado = true;
                            prog_internos[j].no_atendida = false;
                            prog_internos[j].inmediato = false;
                        }
                    }
                }
                prog_internos[j].desviado_a = String.valueOf((buffer_rcv[pos + (i * 2)]) & 0x7F);
                err_str += "|DA:" + prog_internos[j].desviado_a;
            }
            if (((miProg & 4) >> 2) == 1) {
                prog_internos[j].tono_aviso = true;
                err_str += "|+T";
            } else {
                prog_internos[j].tono_aviso = false;
                err_str += "|-T";
            }

            if (((miProg & 8) >> 3) == 1) {
                prog_internos[j].disa = false;
                err_str += "|-D";
            } else {
                prog_internos[j].disa = true;
                err_str += "|+D";
            }

            if (j == miInternoPosicion) {
                progRCV[0] = interno_desviado;
                progRCV[1] = miProg;
            }

            //guardamos los dos bytes de prog
            prog_internos[j].progLSB = interno_desviado;
            prog_internos[j].progMSB = miProg;

            //si el item está en las interfases visibles...
            int row = ConsoleCore.infoCore[j].rootRowIndex;
            if (row < ConsoleCore.guiInternosEnabled && ConsoleCore.infoCore[row].realRowIndex == j) {
                updateTablePaneElementBase(j);
            }

        }

        // commandInProcess is cleared and rsp[RSP_DNDDESVIOS] raised only after every entry has been stored.
        ConsoleCore.commandInProcess = false;
        responseRequested = true;
        rsp[RSP_DNDDESVIOS] = true;

    }

    public String getDndDesviosInfo(int j) {
        ConsoleTablePane tablePane = (ConsoleTablePane) demo0;

        int base = nro_internos[j].getBase() - 100;

        String err_str = new String("");

        if (prog_internos[base].inmediato==true) {
            int DA = Integer.valueOf(prog_internos[base].desviado_a)+100;
            int j_DA = getIndexFromBase(DA);
            String nombre = (String) tablePane.data[j_DA][3];

            err_str += "Desvío inmediato a " + nombre;
        }
        if (prog_internos[base].dnd==true) {
            err_str += "No Molestar";
        }

        return err_str;
    }

    public void processParking(int[] buffer_rcv) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int j;
        String nroCallerID = new String();
        String nombreCallerID = new String();
        String msg = new String();
        int lineaEstacionada = buffer_rcv[pos + 1];
        if (lineaEstacionada < 0 || lineaEstacionada >= tblineButton.length) {
            return;
        }

        for (j = 0; j < ConsoleCore.INTERNOS_MAX; j++) {

            if (base == nro_internos[j].getBase()) {
                nombreCallerID = elementos[j].labelText;
                consoleCore.quien_callerid = nombreCallerID;
                nroCallerID = "Int " + nro_internos[j].getFlexible();
                msg = "Línea " + String.valueOf(lineaEstacionada+1) + " estacionada por " + nombreCallerID + "(" + nroCallerID + ")";
                System.out.println(msg);
                break;
            }
        }

        tblineButton[lineaEstacionada].setToolTipText(msg);

    }

    public void processCallerIDExterno(int[] buffer_rcv) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int canal;
        int num_pos = 5;
        int num = 0;

        boolean esPrivado = false;
        String log_string = new String();

        char[] nro_calledID = new char[17];
        String nroCallerID = new String();
        String nombreCallerID = new String();
        String msg = new String();


        if (base != consoleCore.miInternoBase) {
            ConsoleCore.TraceInfo.trace(15, "<NetworkTraffic:" + base + ">processCallerIDExterno");
            return;
        }

        canal = buffer_rcv[pos + 1];
        msg = "LLamada por línea " + String.valueOf(canal+1);

        for (int i = 0; i < 16 && i + num_pos < buffer_rcv.length; i++) {
            nro_calledID[i] = 0;
            if (buffer_rcv[i + num_pos] > 0x09) {
                if (buffer_rcv[i + num_pos] == 14) { //call id privado
                    esPrivado = true;
                }
                break;
            }
            nro_calledID[i] = (char) (buffer_rcv[i + num_pos] + 0x30);
            num = i + 1;
        }
        char[] nro_callerID_ = new char[num];
        for (int i = 0; i < nro_callerID_.length; i++) {
            nro_callerID_[i] = nro_calledID[i];
        }
        nroCallerID = String.valueOf(nro_callerID_);

        System.out.println("nroCallerID:<" + nroCallerID + "><" + num + ">");

        consoleCore.nro_callerid = nroCallerID;

        if (esPrivado) {
            nombreCallerID = "Privado";
        } else {
            System.out.println("##nroCallerID:" + nroCallerID);
            nombreCallerID = searchOnPhoneBook(nroCallerID);
            if(nombreCallerID == null) {
                nombreCallerID = "";
            }
        }

        consoleCore.unknownCallerID = false;
        if (nombreCallerID.isEmpty()) {
            nombreCallerID = nroCallerID;
        }

        if (nroCallerID.isEmpty()) {
            if (!nombreCallerID.equals("Privado")) {
                nombreCallerID = "ID:No disponible";
            }
        }
        if (nombreCallerID.equals(nroCallerID)) {
            consoleCore.unknownCallerID = true;
            nombreCallerID = "";
        }

        consoleCore.quien_callerid = nombreCallerID;

        log_string = msg + " " + nombreCallerID;
        setCallerIDInfo(nroCallerID, nombreCallerID, log_string);

        setStatus(log_string + " (" + nroCallerID + ")");
        showNotification(nroCallerID, log_string);
        consoleCore.flagCallerID = false;


    }

    public void processAgendaGeneral(int buffer_rcv[], int orden) {
        int length_rcv = buffer_rcv.length;
        int pos = 3;
        int base;

        int data_pos = 2;
        int control = 0;
        int tab_init = 0;

        int i, j;

        int[] numero = new int[256];
        int pack2hex = 0x00;
        int mybyte = 0x00;

        if (!consoleCore.bProcessResponseAG) {
            return;
        }

        if (length_rcv < 203) {
            System.out.println("\nrespuesta incompleta");
            return;
        }

        base = buffer_rcv[pos] + 100;

        if (orden == 2 || orden == 3) {
            if (base != consoleCore.miInternoBase) {
                return;
            }
        }

        System.out.println("##pAG(" + orden + ")");

        //Procesar la respuesta con los números de la agenda
        switch (orden) {
            case 0:
                j = 1;
                control = 26;
                break;
            case 1:
                j = 26;
                control = 51;
                break;
            case 2:
                j = 51;
                control = 76;
                break;
            case 3:
                j = 76;
                control = 101;
                break;
            default:
                j = 1;
                control = 0;
                break;
        }
        // intercambiar los bytes de cada par
        for (i = 1; i < 200; ) {
            numero[pack2hex] = buffer_rcv[i + 1 + data_pos];
            numero[pack2hex + 1] = buffer_rcv[i + data_pos];
            pack2hex += 2;
            i = i + 2;
        }

        // Each order covers 25 entries of 8 bytes, 200 bytes in all. Order 0 fills entries 1 to
        // 25, order 1 fills 26 to 50, order 2 fills 51 to 75 and order 3 fills 76 to 100;
        // any other order fills none.
        while (j < control) {
            consoleCore.Agenda[j].numero = "";


            for (i = 0; i < 8; i++) {

                mybyte = numero[i + tab_init];

                if ((mybyte & 0xF0) / 16 <= 9) {
                    consoleCore.Agenda[j].numero += (mybyte & 0xF0) / 16;
                } else {
                    if ((mybyte & 0xF0) / 16 == 15) {
                        break;
                    } else {
                        switch ((mybyte & 0xF0) / 16) {
                            case 0xB:
                                consoleCore.Agenda[j].numero += "*";
                                break;
                            case 0xC:
                                consoleCore.Agenda[j].numero += "#";
                                break;
                            case 0xD:
                                consoleCore.Agenda[j].numero += "p";                //Pausa
                                break;
                            default:
                                i = 8;
                                break;
                        }
                    }
                }

                if ((mybyte & 0x0F) <= 9) {
                    consoleCore.Agenda[j].numero += (mybyte & 0x0F);
                } else {
                    if ((mybyte & 0x0F) == 15) {
                        break;
                    } else {
                        switch ((mybyte & 0x0F)) {
                            case 0xB:
                                consoleCore.Agenda[j].numero += "*";
                                break;
                            case 0xC:
                                consoleCore.Agenda[j].numero += "#";
                                break;
                            case 0xD:
                                consoleCore.Agenda[j].numero += "p";                //Pausa
                                break;
                            default:
                                i = 8;
                                break;
                        }
                    }
                }
            }

            j++;
            tab_init += 8;
        }


        if (orden == 4) System.out.println("processAgendaGeneral<" + "orden:" + orden + ">");
        if (j == 26) consoleCore.bAgendaGeneralNotFound = false;   //la agenda general fue llenada al menos una vez
        if (j == 76) consoleCore.bAgendaIndividualNotFound = false;   //la agenda individual fue llenada al menos una vez

    }

    public String getDestName(int deQuien) {
        int adonde = deQuien;
        String nombre = "";
        String strNombre = new String();
        String line = new String();

        nombre = elementos[adonde].labelText;
        strNombre = "Int " + nro_internos[adonde].getFlexible();

        line = strNombre + "," + nombre;

        return line;

    }

    public void processCallerID(int[] buffer_rcv, int canal) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int origen;
        int j;
        String nroCallerID;
        String nombreCallerID;
        String msg;

        //Si no se dirige a mi interno base o mi interno extensión, salgo de aquí
        if (base != consoleCore.miInternoBase) {
            ConsoleCore.TraceInfo.trace(15, "<NetworkTraffic:processCallerID|dest:" + base + ">");
            return;
        }
        nombreCallerID = "";
        nroCallerID = "";

        ConsoleCore.TraceInfo.trace(12, "#processCallerID");
        showCameraOnEvent(0);

        origen = buffer_rcv[pos + 1] + 100;
        nroCallerID = "";
        nombreCallerID = "";
        msg = "";

        for (j = 0; j < ConsoleCore.INTERNOS_MAX; j++) {
            if (origen == nro_internos[j].getBase()) {
                nombreCallerID = elementos[j].labelText;
                consoleCore.quien_callerid = nombreCallerID;
                nroCallerID = "Int " + nro_internos[j].getFlexible();
                consoleCore.nro_callerid = nroCallerID;

                msg = "LLamada de " + nombreCallerID;
                switch (canal) {
                    case 8:
                        msg += "\n(Reserva)";
                        break;
                    case 9:
                        break;
                    default:
                        msg = "Reserva de línea " + String.valueOf(canal + 1);
                        break;
                }
                break;
            }
        }

        setCallerIDInfo(nroCallerID, nombreCallerID, msg);

        setStatus(msg + " (" + nroCallerID + ")");
        showNotification(nroCallerID, msg);
        consoleCore.flagCallerID = false;

    }

    public void setCallerIDInfo(String number, String name, String text) {
        ConsoleCore.CallerID.number = number;
        ConsoleCore.CallerID.name = name;
        ConsoleCore.CallerID.text = text;        //text del último caller id recibido
    }

    public int getIndexFromBase(int base) {
        int row = 0;
        int j;

        //recorrer hasta encontrar la base, obtener el rowIndex
        for (j = 0; j < ConsoleCore.INTERNOS_MAX; j++) {
            if (nro_internos[j].getBase() == base) {
                row = ConsoleCore.infoCore[j].rootRowIndex;
                break;
            }
        }
        return row;
    }


    public void processHotelRoomStatus(int[] buffer_rcv) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int intPS = buffer_rcv[pos + 1]; //statuscode
        int rowIndex = 0;

        rowIndex = getIndexFromBase(base);
        System.out.println("#processHotelRoomStatus(" + base + ")=" + intPS + "<" + rowIndex + ">");
        updateTablePaneElementIcon(rowIndex, intPS);

    }

  public void processBloqueosLU(int [] buffer)
  {
   int idx=0;
   int chco;
   boolean bcheck=false;

   String hlp=new String();
    ConsoleCore.TraceInfo.trace(12,"#processBloqueosLU");
 try {
   for(int pos=3;pos<(3+ConsoleCore.INTERNOS_MAX);pos++)
   {
    chco=buffer[pos];
      if((chco& 0x01)==0) bcheck=false;
      else bcheck=true;

    prog_internos[pos-3].checkOut=bcheck;
    idx=getIdxFromIndex(pos-3);
    if(bcheck==true) hlp="L:No";
    else hlp="L:Si";

            ConsoleCore.infoCore[idx].service1TipText=hlp;
   }
 } catch(Exception ex) { System.out.println("_EX[PBLU]:|"+
                             buffer.length+"|"+
       ConsoleCore.INTERNOS_MAX+"|");
       } finally {
                     responseRequested=true;
          rsp[RSP_BLOQUEOSLU]=true; }
  }
  public void processDespertadores(int [] buffer,int reason)
  {
   int dpMin,dpHhr;
   int mMin,mHhr;
   String hlp=new String();
   boolean goodTime=false;
   int initn=0,finidx=0;

   ConsoleCore.TraceInfo.trace(12,"#processDespertadores"+
           "|extn:"+reason+
           "|len:"+buffer.length+
           "|bIsNexoTKX:"+ConsoleCore.bIsNexoTKX+"|");

 try {


   if(ConsoleCore.bIsNexoTKX) {

         if(reason==0) {
          initn=0;
          finidx=120;
       } else {
         initn=120;
                    finidx=initn + 24;
        }
   } else {
       initn=0;
       finidx=ConsoleCore.INTERNOS_MAX;
   }

             int aux1=0;
     // each extension carries a BCD-encoded minute and hour
     for(int pos=initn;pos<finidx;pos++) {
      mMin=(buffer[3+(2*aux1)] &0xff);
      mHhr=(buffer[3+(2*aux1)+1] &0xff);
      dpMin=((mMin>>4) & 0x0f) * 10 + (mMin & 0x0f);
      dpHhr=((mHhr>>4) & 0x0f) * 10 + (mHhr & 0x0f);

      if((dpHhr<24) && (dpMin<60)) goodTime=true;
      else goodTime=false;

      if(goodTime) hlp=String.format("D:%02d:%02d",dpHhr,dpMin);
      else hlp="D:--:--";
     ConsoleCore.infoCore[getIdxFromIndex(pos)].service3TipText=hlp;
   aux1++;
              }
 } catch(Exception ex) { System.out.println("_ex[PDSP]:|"+
                                buffer.length+"|"+
            ConsoleCore.INTERNOS_MAX+"|");
        } finally { responseRequested=true;
                    rsp[RSP_DESPERTADORES]=true; }

  }

         public void processCentralInfo(int[] buffer)
  {
   int len=buffer[1];
   int idx=0;
   int min=0;
   int hour=0;
   int day=0;
   int month=0;
   int ind=0;
   int year=0;
   int mMin=0;
   int mHhr=0;
   String ver=new String();
   String hum=new String();
   String hlp=new String();
   StringBuffer k=new StringBuffer();

      mMin=(buffer[0+3] &0xff);
      mHhr=(buffer[1+3] &0xff);
      day=(buffer[2+3] &0xff);
      month=(buffer[3+3] &0xff);
      ind=(buffer[4+3] &0xff);
      year=(buffer[5+3] &0xff);


      hour=((mHhr>>4) & 0x0f) * 10 + (mHhr & 0x0f);
      min=((mMin>>4) & 0x0f) * 10 + (mMin & 0x0f);
      day=((day>>4) & 0x0f) * 10 + (day & 0x0f);
      month=((month>>4) & 0x0f) * 10 + (month & 0x0f);
      ind=((ind>>4) & 0x0f) * 10 + (ind & 0x0f);
      year=((year>>4) & 0x0f) * 10 + (year & 0x0f);

      for(idx=0;idx<(len-7);idx++)
           k.append( (char) buffer[9+idx]);

         ver=k.toString();
   idx=ver.indexOf(0);
   if(idx>0) ver=String.format("%s",ver.substring(0,idx));

      if((hour<24) && (min<60)) {
      hlp=String.format("%02d:%02d",hour,min);
      hum=String.format("%02d/%02d/20%02d[%01d]",day,month,year,ind);
         } else { hlp=String.format("--:--");
                    hum=String.format("--/--/----[-]");
     }
   ConsoleCore.PBX.pbxTime=hlp;
   ConsoleCore.PBX.pbxDate=hum;
   ConsoleCore.PBX.pbxVersion=ver;

     ConsoleCore.TraceInfo.trace(12,
                 "#processCentralInfo:|"+
                 hlp+"|"+hum+"|"+ver+"|"+idx+"|");
  }

         public void processNightAudit()
  {
   int infoInterno;
   int i=0;

   if(!ConsoleCore.ui_behaviour.setHotelOperationMode)  return;
   requestDndDesvios();

   System.out.println("#processNightAudit");

   for(i=0;i<ConsoleCore.INTERNOS_MAX;i++) {
     infoInterno=prog_internos[i].infoInterno;
     if(infoInterno==3 || infoInterno==4) {
       changeElementStatus(i,2);
       try {Thread.sleep(200);} catch(InterruptedException vax) {}
     }
   }

   JOptionPane.showMessageDialog( getDemoPanel(),"El proceso Night Audit ha terminado\n",
                         "Control de Operaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
  }


 public void reverseChangeElementStatus(int idx,int xinfInterno,int yinfInterno)
 {
  int i=idx;
  System.out.println("#reverseChangeElementStatus<"+idx+"|"+xinfInterno+"|"+yinfInterno+">");
  ConsoleCore.bHotelReportedStatus=true;
  changeElementStatus(i,xinfInterno);
 }

 public int processChangeElementStatus(int interno,int idt) {
   int infoInterno;
   int prevInfoInterno;
   int viewingIndex=0;
   int ret=0;

   prevInfoInterno=prog_internos[interno].prevInfoInterno;
   infoInterno=prog_internos[interno].infoInterno;
   ret=infoInterno;
   if(idt<0) return ret;
   viewingIndex=ConsoleCore.infoCore[idt].rootRowIndex;




  if(ConsoleCore.ui_behaviour.setHotelOperationMode)
  {


      if(interno==12) {
       System.out.printf("\n###%d|%d|%d<%d>>%d>\n",interno,idt,
               viewingIndex,prevInfoInterno,infoInterno);
      }

      if((infoInterno>=6) && (infoInterno<=8) && (ConsoleCore.bHotelReportedStatus==false)) {
         if(infoInterno==6) {
                  ConsoleCore.infoCore[idt].service2TipText="M:1";
         }
         if(infoInterno==7) {
                   ConsoleCore.infoCore[idt].service2TipText="M:2";

         }
         if(infoInterno==8) {
                  ConsoleCore.infoCore[idt].service2TipText="M:3";

         }
         reverseChangeElementStatus(idt,prevInfoInterno,infoInterno);
      }
      if((prevInfoInterno>=6) && (prevInfoInterno<=8))
      {
        ConsoleCore.bHotelReportedStatus=false;
      }

       if((prevInfoInterno==0) && (infoInterno==0))
        ConsoleCore.infoCore[idt].service2TipText="M:-";

        if((prevInfoInterno==2) && (infoInterno==0)) {
                  ret=3;
                  ConsoleCore.infoCore[idt].service2TipText="M:-";
                  changeDelayedElementStatus(idt,ret);
        }
        if((prevInfoInterno==3) && (infoInterno==0)) {
                  ret=prevInfoInterno;
                  ConsoleCore.infoCore[idt].service2TipText="M:-";
                  changeDelayedElementStatus(idt,ret);
        }
        if((prevInfoInterno==4) && (infoInterno==0)) {
                  ret=prevInfoInterno;
                  ConsoleCore.infoCore[idt].service2TipText="M:-";
                  changeDelayedElementStatus(idt,ret);
        }

  }



  return ret;
 }

 public int getIdxFromIndex(int idx)
 {
  return getIndexFromBase(idx+100);
 }
  public void updateTablePaneElementBase(int interno) {

       int idt=getIdxFromIndex(interno);
       int infoInterno=prog_internos[interno].infoInterno;
       int stsIconIdx=infoInterno;

     stsIconIdx=processChangeElementStatus(interno,idt);
     if(prog_internos[interno].inmediato)  stsIconIdx=21;
     if(prog_internos[interno].dnd)  stsIconIdx=20;
     updateTablePaneElementIcon(idt,stsIconIdx);

   }

  public void updateTablePaneElementIcon(int idt,int stsIconIdx) {
    int offsetTableMinIndex=0;
    if(ConsoleCore.ui_behaviour.setHotelOperationMode)  offsetTableMinIndex=10;
    updateTablePaneElementField(idt,stsIconIdx+offsetTableMinIndex);
  }

         public void processLicenseInfo(int [] buffer)
  {
   String val;
   int typev=0;
   int license=0;
   int ret=0;
   boolean isValid=false;
   int id=0;

   try {
      typev=buffer[3];
             if(ConsoleCore.validLicenseInfo) return;
             if(typev!=consoleCore.miInternoReducido) return;

   val=String.format("|%d|%d|%d|%d|%d|",typev,
                                         buffer[4],
                                         buffer[5],
                                         buffer[6],
                                         buffer[7]);
   ret=buffer[7];
     ConsoleCore.License.LicenseInfo=val;
   if(ret==1) {
       if(typev==consoleCore.miInternoReducido) isValid=true;
       else isValid=false;
   }
   ConsoleCore.validLicenseInfo=isValid;
   ConsoleCore.TraceInfo.trace(8 ,"\n#processLicenseInfo<"+consoleCore.miInternoReducido+">:"+ConsoleCore.License.LicenseInfo+"<"+ConsoleCore.validLicenseInfo+">");
  if(typev>=0xf0) {
     license=1;
      ConsoleCore.License.LicensePack="NPSFMT";

    }

     consoleCore.processLicenseInfoStatus=4;
     rsp[1]=ConsoleCore.validLicenseInfo;
   } catch(Exception ex) {System.out.println("#e(pLIC):|"+ex.getMessage()+"|");}
  }

public  void showFloatingPane(String info) {
        if(ConsoleCore.ui_behaviour.showNotificationWindow)
         ConsoleCore.createInfoModelessDialog(1,info);
}

 public  void balloonInterface(String [] args) {
             int typeIcon=Integer.parseInt(args[1]);
             appTray.showMessageOnTray(args[3], typeIcon);
 }

public  void showNotification(String extn,String info) {

  ConsoleCore.TraceInfo.trace(17,"showN:"+info+"("+extn+")");


   showFloatingPane(info+" ("+extn+")");
   String [] args = new String []{"1","2","Nexo ConsolaVirtual","(LLamada entrante "+extn+")\n"+info,null};

   if(ConsoleCore.ConsolePlatform==1) { balloonInterface(args); }
}

public  void showNotificationInfo(String info) {
    System.out.println("showNI:<<"+info+">>");
    showFloatingPane(info);
   String [] args = new String []{"1","1","Nexo ConsolaVirtual",info,null};

   if(ConsoleCore.ConsolePlatform==1) { balloonInterface(args); }
}

public  void showPermanentNotificationInfo(String info) {
    System.out.println("showPNI:<<"+info+">>");
   showFloatingPane(info);
   String [] args = new String []{"1","1","Nexo ConsolaVirtual",info,"P"};

   if(ConsoleCore.ConsolePlatform==1) { balloonInterface(args); }
}

  public static void setCoreParameters(int tipo) {
     System.out.println("#setCoreParameters:|pbx:"+tipo+"|");
      if(tipo==0) {
          ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=true;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=false;
          ConsoleCore.EXTERNOS_MAX=12;ConsoleCore.INTERNOS_MAX=96;ConsoleCore.PBX.pbxType=0;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=true;
          ConsoleCore.PBX.pbxDndAltMode=false;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=true;ConsoleCore.PBX.pbxAllowCamera=true;
      }
      if(tipo==1) {
          ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=true;ConsoleCore.bIsNexo412=false;
          ConsoleCore.EXTERNOS_MAX=8;ConsoleCore.INTERNOS_MAX=24;ConsoleCore.PBX.pbxType=1;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=true;
          ConsoleCore.PBX.pbxDndAltMode=false;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=true;ConsoleCore.PBX.pbxAllowCamera=true;
      }

            if(tipo==2) {
             ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=true;
             ConsoleCore.EXTERNOS_MAX=4;ConsoleCore.INTERNOS_MAX=12;ConsoleCore.PBX.pbxType=2;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=false;
             ConsoleCore.PBX.pbxDndAltMode=true;ConsoleCore.PBX.pbxAllowProxyServer=true;ConsoleCore.PBX.pbxAllowHotelMode=false;ConsoleCore.PBX.pbxAllowVoiceMail=false;ConsoleCore.PBX.pbxAllowCamera=false;
        }

        if(tipo==3) {
             ConsoleCore.bIsNexoTKX=true;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=false;
             ConsoleCore.EXTERNOS_MAX=16;ConsoleCore.INTERNOS_MAX=144;ConsoleCore.PBX.pbxType=3;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=false;
             ConsoleCore.PBX.pbxDndAltMode=true;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=false;ConsoleCore.PBX.pbxAllowCamera=false;
        }

        if(tipo==4) {
             ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=true;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=false;
             ConsoleCore.EXTERNOS_MAX=8;ConsoleCore.INTERNOS_MAX=24;ConsoleCore.PBX.pbxType=4;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=true;
             ConsoleCore.PBX.pbxDndAltMode=false;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=true;ConsoleCore.PBX.pbxAllowCamera=true;
        }

  }

    public void processBaseFlexibles(int inputBuffer[],int onTheFly /*0:bloque actual,1:bloque nuevo*/)
    {
        int i,e;

        int pairsEnd = 0;

        int a;
        int b;

        int posReal = 0;
        int operadora = 0;

        int j=0;

        try
        {
            ConsoleCore.TraceInfo.trace(12, "#processBaseFlexiblesStatus:" + "|"
					+ (inputBuffer.length-3) + "|extn:" + onTheFly + "|bIsNexoTKX:|" + ConsoleCore.bIsNexoTKX + "|");
            
            if (onTheFly == 0)
            {
                // The payload length (packet minus 3 header bytes) identifies the PBX model.
                // pairsEnd is payload + 2, so the loop starting at index 3 reads exactly payload/2
                // pairs: 240 bytes give 120 pairs and 24 give 12. A mismatch with the configured
                // model records an error code, but parsing still goes on.
                if ((inputBuffer.length-3)==240)
				{
					pairsEnd=242;
					if (ConsoleCore.bIsNexoTKX == false) { System.out.println("ERROR_PBX_CONFIGURATION4\n"); ConsoleCore.errorPbxCode = ERROR_PBX_CONFIGURATION4; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				if ((inputBuffer.length-3)==192)
				{
					pairsEnd=194;
					if (ConsoleCore.bIsTekna == false) { System.out.println("ERROR_PBX_CONFIGURATION1\n"); ConsoleCore.errorPbxCode = ERROR_PBX_CONFIGURATION1; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				if ((inputBuffer.length-3)==48)
				{
					pairsEnd=50;
					if ((ConsoleCore.bIsSelenia == false) && (ConsoleCore.bIsNexoSLX == false)) { System.out.println("ERROR_PBX_CONFIGURATION2\n"); ConsoleCore.errorPbxCode = ERROR_PBX_CONFIGURATION2; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				if ((inputBuffer.length-3)==24)
				{
					pairsEnd=26;
					if (ConsoleCore.bIsNexo412 == false) { System.out.println("ERROR_PBX_CONFIGURATION3\n"); ConsoleCore.errorPbxCode = ERROR_PBX_CONFIGURATION3; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				// With an unknown length pairsEnd stays 0 and the loop reads nothing. The code below
				// still runs on whatever the slots already held.
				if (pairsEnd==0)
				{
					System.err.printf("#e[processBaseFlexibles]:Paquete de longitud incorrecta:|len:%d|\n", (inputBuffer.length-3));
				}
            }

            if (onTheFly == 1) pairsEnd = 50;
            

            if (onTheFly == 1)
            {
            posReal = 120;

            for (i=3;i < pairsEnd;i+=2)
            {

                b = inputBuffer[i+1];

				if(0x80 == (b & 0x80))
                {
                    b = (b & 0x0F);
                    operadora = posReal;
                }

                a = inputBuffer[i];

				a = (a>>4)*10 + (a%16);

				nro_internos[posReal].setFlexible((b*100)+a);

                posReal++;
            }
            }
            
            if (onTheFly == 0)
            {
			posReal = 0;
            for (i=3;i < pairsEnd;i+=2)
            {

                b = inputBuffer[i+1];

				if((0x80 == (b & 0x80)))
                {
                    b = (b & 0x0F);
                    operadora = posReal;
                }

                a = inputBuffer[i];

				a = (a>>4)*10 + (a%16);

				nro_internos[posReal].setFlexible((b*100)+a);

                posReal++;
            }
            }


            if (consoleCore.Operadora == 0)
            {
                consoleCore.Operadora = nro_internos[operadora].getFlexible();
            }


            if ((ConsoleCore.bIsNexoTKX == true && onTheFly == 1) || (ConsoleCore.bIsNexoTKX == false && onTheFly == 0))
            {
            processSort();

            System.out.printf("#processSort|INTERNOS_MAX:%d|sorted:%d|\n", ConsoleCore.INTERNOS_MAX, consoleCore.sortedInternos);

            //Ajusta las bases y arma el tooltip de cada interno
            for (e=0;e<ConsoleCore.INTERNOS_MAX;e++)
            {
                nro_internos[e].setBase(nro_internos[e].getBase() + 100);

                if (nro_internos[e].getFlexible() > 999)		//Se deshabilita el flexible
                {
                    nro_internos[e].setFlexible(999);
                    elementos[e].toolTipText = "deshabilitado (" + (e+1) + ")";
                }
                else
                {
					j++;
					
					if (j<=consoleCore.sortedInternos)
					{
						elementos[e].toolTipText = "Flexible: " + nro_internos[e].getFlexible() + " - Base: " + nro_internos[e].getBase() + " (" + j + ")";
					}
					else
					{
                    nro_internos[e].setFlexible(999);		//cantidad en exceso, no mostrar
					elementos[e].toolTipText = "deshabilitado (" + (e+1) + ")";
					}
                }

				ConsoleCore.infoCore[e].toolTipText = elementos[e].toolTipText;
            }

			getMiInternoBase();
                consoleCore.processBaseFlexiblesStatus = 4;
                rsp[RSP_BASEFLEXIBLES] = true;
                ignoreUpdate = false;    //A partir de aqui puede actualizar el por que tiene los flexibles correctos.
            }
        }
        catch (Exception ex) { System.out.println("e(pBF):"+ex.getMessage()); }
    }

    public void processPacketInfo()
    {
        if(consoleCore.bEnableWFC == true) {
            consoleCore.counterWFC++;
            if(consoleCore.counterWFC > consoleCore.limitWFC){
                endofWFC();
            }
        } else {
            consoleCore.counterWFC = 0;
        }
        System.out.printf(".", consoleCore.counterWFC);        
    }

    public boolean isRSP_LICENSE_INFO(byte[] inputBuffer)
    {
        boolean l = false;
        if (consoleCore.toUbyte(inputBuffer[0]) == 0xfb)
            if (consoleCore.toUbyte(inputBuffer[2]) == 0x99) l = true;
        return l;
    }

    public void showBuffer(int[] inputBuffer)
    {
        int i = 0;
        String buffer = "#:|";

        for (i=0;i < inputBuffer.length;i++) buffer += String.format("%02X|", inputBuffer[i]);
        System.out.printf("%s\n<%d>\n", buffer, inputBuffer.length);
    }
    public void showBBuffer(byte[] inputBuffer)
    {
        int i = 0;
        String buffer = "-->|";

        for (i=0;i < inputBuffer.length;i++) buffer += String.format("%02X|", inputBuffer[i]);
        System.out.printf("%s\n<%d>\n", buffer, inputBuffer.length);
    }
    
    public synchronized void parserDatagramPacket(DatagramPacket dp, byte[] inputBuffer)
    {
        if (ignoreSocket == true) return;

        if (ConsoleCore.consoleStatus < ConsoleCore.STATUS_PARSERTHRESHOLD)
        {
			if (isRSP_LICENSE_INFO(inputBuffer) == false)
			{
            System.out.println("+");
            return;    //Antes del umbral solo se acepta la info de licencia
			}
        }

        int buffer[] = new int[dp.getLength()];
        int i;

        for (i=0;i < dp.getLength();i++)
        {
            buffer[i] = consoleCore.toUbyte(inputBuffer[i]);
        }

        int rsp = 0;

        rsp = buffer[0];
        
		ConsoleCore.lastReplyFromLAN = ConsoleCore.replyFromLAN;

		ConsoleCore.replyFromLAN = true;
        
        processPacketInfo();
        
        switch(rsp)
        {
            case 251:
                switch (buffer[2])
                {
                    case 128:
						if (!ignoreUpdate)
						{
							updateLineBarStatus(buffer);
							updateTablePaneStatusInternos(buffer);
							updateDeviceBarStatus(buffer);
						}
                    break;
                    
                    case 129:
                        processBaseFlexibles(buffer,0);
                        break;

                    case 141:
                        processBaseFlexibles(buffer,1);
                        break;

                    case 130:
                        processCallerID(buffer,9);
                        break;

                    case 131:
						processAgendaGeneral(buffer,0);
					break;

					case 132:
						processAgendaGeneral(buffer,1);
					break;

					case 134:
						processAgendaGeneral(buffer,2);
					break;

					case 135:
						processAgendaGeneral(buffer,3);
					break;

                    case 144:
                        processCallerIDExterno(buffer);
                        break;
                    
                    case 145:
                        processParking(buffer);
                        break;

                    case 139:
                        showBuffer(buffer);
                        processNumeroDesvios(buffer,0);
                    break;

                    case 140:
                        showBuffer(buffer);
                        processNumeroDesvios(buffer,1);
                    break;
                    
                    case 149:
                        processBloqueosLU(buffer);
                        break;

                    case 150:
                        processDespertadores(buffer,0);
                        break;

                    case 154:
                        processDespertadores(buffer,1);
                        break;

					case 137:
						showBuffer(buffer);
						if (ConsoleCore.bIsNexo412 == false)
						{
							processDndDesvios(buffer,0);
						}
						else
						{
							processDndDesvios(buffer,0);
						}
					break;

					case 138:
						showBuffer(buffer);
						processDndDesvios(buffer,1);
					break;

                    case 151:
						if (!ignoreUpdate)
						{
							processCentralInfo(buffer);
						}
                        break;

                    case 148:
                        processHotelRoomStatus(buffer);
                        break;

                    case 153:
                        processLicenseInfo(buffer);
                        break;

                    default:
                        showBuffer(buffer);
                        break;
                }
                break;

            case 254:
                switch (buffer[2])
                {
                    case 160:
                    processTextoAgenda(buffer);
                    break;

                    case 161:
                        for (i=0;i < buffer.length;i++)
                        {
                            System.out.printf("%02X|", buffer[i]);
                        }
                        processMensajeRecibido(buffer);
                    break;

                    case 162:
                        for (i=0;i < buffer.length;i++)
                        {
                            System.out.printf("%02X|", buffer[i]);
                        }
                       processConfirmacionRecibida(buffer);
                    break;

                    default:
                        System.out.println("default:parsingResponseExtended");
                        break;
                }
                break;

            default:
                String info = "#cmd_rsp:|";

                for (i=0;i < buffer.length;i++)
                {
                    info += String.format("%02X|", buffer[i]);
                }
                if (ConsoleCore.ui_behaviour.setProxyServerOnStartup == true)
                {
                    byte key8bits = (byte)consoleCore.miInternoReducido;
                    if ((buffer[0] == 252 || buffer[0] == 251) && (buffer[2] == 0x99) && ((byte)buffer[3] != key8bits) && (passThroughData == false))
                    {
                        System.out.printf("pass_through:|%02X|%02X|%d|\n", key8bits, buffer[3], passThroughDataCounter);
                        requestProxyPassThrough(buffer);
                        passThroughDataCounter++;
                        if (passThroughDataCounter > 15) passThroughData = true;
                    }
                }
                ConsoleCore.TraceInfo.trace(12, info);
                break;
        }
        
        if (consoleStatus == 1) consoleStatus = 0;
        return;
    }
    
    public void createMessageOnSystemTray()
    {
        //Mensaje informativo de uso
        String balloon[] = new String[5];
        String msg = "Consola:  click izq.\nHistorial:  doble click.\nMenu:  click der.";

        if (ConsoleCore.ConsolePlatform == 1) { }

        balloon[0] = "1";
        balloon[1] = "1";
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = msg;
        balloon[4] = null;

        balloonInterface(balloon);
    }

    public void showTextMessageOnSystemTray(String remitente, String texto)
    {
        String balloon[] = new String[5];
        
        balloon[0] = "1";
        balloon[1] = "1";
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = "Mensaje de " + remitente + ":\n" + texto;
        balloon[4] = "P";

        if (ConsoleCore.ConsolePlatform == 1) { balloonInterface(balloon); }
        else
        {
            JOptionPane.showMessageDialog(this, balloon[3]);
        }
    }

    public void showConfirmationOnSystemTray(String remitente, String mensaje)
    {
        String balloon[] = new String[5];

        balloon[0] = "1";
        balloon[1] = "2";
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = "Mensaje para " + remitente + ": " + mensaje + "\n";
        balloon[4] = null;

        if (ConsoleCore.ConsolePlatform == 1) { balloonInterface(balloon); }
        else
        {
            JOptionPane.showMessageDialog(this, balloon[3]);
        }
    }

    public void showMessageOnSystemTray(String mensaje)
    {
        showMessageOnSystemTray(mensaje, 2);
    }

    public void showMessageOnSystemTray(String mensaje, int tipo)
    {
        try {
        String balloon[] = new String[5];
        
        balloon[0] = "1";
        balloon[1] = String.valueOf(tipo);
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = mensaje;
        balloon[4] = "P";

        if (ConsoleCore.ConsolePlatform == 1)
            balloonInterface(balloon);
        } catch (Exception e){
            System.out.println("e[showMessageOnSystemTray]:" + e.getMessage());
        }
    }

    public void performBeforeExit()
    {
        System.out.println("#performBeforeExit");

        ConsoleCore.setUserPreferences();
    }
    
    private void menuItemInfoActionPerformed(java.awt.event.ActionEvent evt)
    {
        System.out.println("<apptray:info>");
        ConsoleWebManager.showURLInfoDialog(ConsoleCore.getHTMLSupportInfo(), "Nexo ConsolaVirtual", 1);
    }

    /**
     * Metodo para determinar las acciones a tomar sobre el menu de opciones
     * en el system tray.
     */
    private String getOptionOnSystemTray(String command)
    {
        String cmd = command;

        if (command.equals("Ver cámara")) { cmd = "W"; }
        if (command.equals("Cerrar cámara")) { cmd = "X"; }

        return (cmd);
    }

    private void initializeAppTray()
    {
        appTray = new ConsoleTrayContext("Nexo ConsolaVirtual", "");
        if (initTrayComponents()) appTray.addMouseListener(new TestMouseListener());
    }

    private void menuItemSalirActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (!ConsoleCore.showConfirmWarningDialog("Esta operación detiene\nla consola virtual.\nDesea continuar?", "Nexo ConsolaVirtual")) return;

		System.out.println("<cnx:stopped>");
        System.exit(0);
    }
    
    public void processTrayOption(String cmd)
    {
        JFrame frame = this.getFrame();
        String key = cmd;

        //Accion:
        switch (key.charAt(0))
        {
            case 'R':
                frame.setVisible(true);
                frame.setExtendedState(JFrame.NORMAL);
                break;
            case 'M':
                frame.setExtendedState(JFrame.ICONIFIED);
                break;
            case 'A':
                updateApplicationSoftware();
                break;
            case 'I':
                    menuItemInfoActionPerformed(null);
                break;
            case 'W':
                viewCamera();
                break;
            case 'X':
                closeCamera();
                break;
            case 'P':
                showPlatformDialog();
                break;
            case 'V':
                showAboutDialog();
                break;
            case 'C':
                    showParametersDialog();
                break;
            case 'S':
                    performBeforeExit();

                    menuItemSalirActionPerformed(null);
                break;
            case 'D':
                debugFunctionTest();
                break;
            default:
                break;
        }
    }

     /**
     * Metodo para crear los elementos del menu de SystemTray.
     */
    private boolean initTrayComponents()
    {
        if (SystemTray.isSupported())
        {
            //Crear listener para el menu:
            ActionListener ani = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    String s = ((JMenuItem)e.getSource()).getText();
                    ConsoleCore.TraceInfo.trace(16, "trayListener:|" + s + "|<" + s.charAt(0) + ">");
                    s = getOptionOnSystemTray(s);
                    processTrayOption(s);
                }
            };

            //Crear menu en el tray:
            popupTray = new JPopupMenu();

            trayMenuItem[0] = new JMenuItem("Restaurar");
            trayMenuItem[0].setIcon(new ImageIcon(this.createImageIcon("tray/service.png", "info").getImage()));
            trayMenuItem[0].addActionListener(ani);
            popupTray.add(trayMenuItem[0]);

            trayMenuItem[1] = new JMenuItem("Minimizar");
            trayMenuItem[1].addActionListener(ani);
            popupTray.add(trayMenuItem[1]);
            popupTray.addSeparator();

            trayMenuItem[2] = new JMenuItem("Ver cámara");
            trayMenuItem[2].setIcon(new ImageIcon(this.createImageIcon("tray/camera.png", "info").getImage()));
            trayMenuItem[2].addActionListener(ani);
            popupTray.add(trayMenuItem[2]);

            trayMenuItem[3] = new JMenuItem("Cerrar cámara");
            trayMenuItem[3].addActionListener(ani);
            popupTray.add(trayMenuItem[3]);
            popupTray.addSeparator();

            trayMenuItem[4] = new JMenuItem("Versión");
            trayMenuItem[4].setIcon(new ImageIcon(this.createImageIcon("tray/version.gif", "info").getImage()));
            trayMenuItem[4].addActionListener(ani);
            popupTray.add(trayMenuItem[4]);

            trayMenuItem[5] = new JMenuItem("Plataforma");
            trayMenuItem[5].setIcon(new ImageIcon(this.createImageIcon("tray/status.gif", "info").getImage()));
            trayMenuItem[5].addActionListener(ani);
            popupTray.add(trayMenuItem[5]);
            
            trayMenuItem[6] = new JMenuItem("Configuración");
            trayMenuItem[6].setIcon(new ImageIcon(this.createImageIcon("tray/tools.png", "info").getImage()));
            trayMenuItem[6].addActionListener(ani);
            popupTray.add(trayMenuItem[6]);
            popupTray.addSeparator();
            
            trayMenuItem[7] = new JMenuItem("Actualizar");
            trayMenuItem[7].setIcon(new ImageIcon(this.createImageIcon("tray/update.png", "info").getImage()));
            trayMenuItem[7].addActionListener(ani);
            popupTray.add(trayMenuItem[7]);

            trayMenuItem[8] = new JMenuItem("Info on-line");
            trayMenuItem[8].setIcon(new ImageIcon(this.createImageIcon("tray/info.gif", "info").getImage()));
            trayMenuItem[8].addActionListener(ani);
            popupTray.add(trayMenuItem[8]);

			if (ConsoleCore.DEBUG_CONFIG == true)
			{
				JMenuItem menuItem = new JMenuItem("Debug");
				menuItem.addActionListener(ani);
				popupTray.add(menuItem);
			}
            popupTray.addSeparator();
            
            JMenuItem menuItem = new JMenuItem("Salir");
            menuItem.addActionListener(ani);
            popupTray.add(menuItem);

            ConsoleCore.consoleStatus = 40;
            showConsoleStatus();
            return true;
        }
        else
        {
            System.err.println("#systemTray:not available");
        }
        
        return false;
    }

    public String showInputForMessage()
    {
        String cadena = null;

        try {
            do {
                cadena = JOptionPane.showInputDialog(this.getDemoPanel(), this.getString("ConsoleGUI.InputMessageDialog.Request"));
                
                if ((cadena.length()==0) || (cadena.length()>249)) JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.InputMessageDialog.ErrorEmpty"), this.getString("ConsoleGUI.InputMessageDialog.ErrorTitle"), JOptionPane.WARNING_MESSAGE);

            } while ((cadena.length() == 0) || (cadena.length() > 249));

        } catch (Exception e){}

        return cadena;
    }

    public String showInputAreaForMessage(String interno)
    {
        String msg = null;    //Contenido del mensaje
        
        JTextArea doc = new JTextArea(5, 40);
        doc.setEditable(true);

        Object[] array = new Object[4];

            if(interno == null) {
                array[0] = this.getString("ConsoleGUI.InputAreaMessageDialog.Label1");
            } else {
                String s = this.getString("ConsoleGUI.InputAreaMessageDialog.Label3");
                array[0] = "<html>" + s + "&nbsp;<b>" + interno + "</b></html>";
            }
        array[1] = new JScrollPane(doc);
        array[2] = "\n";
        array[3] = this.getString("ConsoleGUI.InputAreaMessageDialog.Label2");

        String[] options = { this.getString("ConsoleGUI.InputAreaMessageDialog.Option1"),
                             this.getString("ConsoleGUI.InputAreaMessageDialog.Option3") };

        int operacion = JOptionPane.showOptionDialog(this.getDemoPanel(), array, this.getString("ConsoleGUI.InputAreaMessageDialog.Title"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        null, options, array[1]);

        switch (operacion)
        {
            //Enviar mensaje
            case 0:
                msg = doc.getText();
                break;
        }
        
        return msg;
    }
    
    public void showDecisionDialog()
    {
        Object[] array = new Object[4];
        array[0] = this.getString("ConsoleGUI.DecisionDialog.Message");
        array[1] = new JTextField(this.getString("ConsoleGUI.DecisionDialog.TextField"));
        array[2] = "\n";
        array[3] = this.getString("ConsoleGUI.DecisionDialog.Message2");

        String[] options = { this.getString("ConsoleGUI.DecisionDialog.Option1"),
                           this.getString("ConsoleGUI.DecisionDialog.Option2"),
                           this.getString("ConsoleGUI.DecisionDialog.Option3"),
                           this.getString("ConsoleGUI.DecisionDialog.Option4") };

        int operacion = JOptionPane.showOptionDialog(this.getDemoPanel(), array, this.getString("ConsoleGUI.DecisionDialog.Title"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        null, options, options[0]);
        
        switch(operacion)
        {
            case 0:    //Boton 1
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response1"));
                break;
            case 1:    //Boton 2
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response2"));
                break;
            case 2:    //Boton 3
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response3"));
                break;
            case 3:    //Boton 4
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response4"));
                break;
        }
    }

    public void createSplashScreen()
    {
        splashLabel = new JLabel(createImageIcon("splash/splash.jpg", "Splash.accessible_description"));

        if(isApplet() == false)
        {
            splashScreen = new JWindow(getFrame());
            splashScreen.getContentPane().add(splashLabel);
            splashScreen.pack();

            Rectangle screenRect = getFrame().getGraphicsConfiguration().getBounds();

            splashScreen.setLocation(screenRect.x + screenRect.width/2 - splashScreen.getSize().width/2, screenRect.y + screenRect.height/2- splashScreen.getSize().height/2);
        }
    }

    public void showSplashScreen()
    {
        if(isApplet() == false)
        {
            splashScreen.setVisible(true);
        }
        else
        {
            this.add(splashLabel, BorderLayout.CENTER);
            this.validate();
            this.repaint();
        }
    }

    public void hideSplash()
    {
        if(isApplet() == false)
        {
            splashScreen.setVisible(false);
            splashScreen = null;
            splashLabel = null;
        }
    }

    public class ExternToolAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ConsoleManager consoleManager;
        public ExternToolAction(ConsoleManager consoleManager) {
            this.consoleManager = consoleManager;
        }

        public void actionPerformed(ActionEvent evt) {
            int sw=0;
            int extIndex;
            sw = Integer.parseInt(evt.getActionCommand());
            extIndex = sw + 1;
            System.out.print("ExternalTool:<"+String.valueOf(extIndex)+">");
            switch(extIndex) {
            	case 1:
            		System.out.println("P1");
            		break;
            	case 2:
            		System.out.println("P2");
                    break;
            	case 3:
            		System.out.println("BP");
                    break;
            	case 4:
            		System.out.println("DN");
                    break;
            }
            consoleManager.requestDeviceAction(extIndex);
        }
    }

	void loadPane(String className)
    {
        setStatus(getString("Status.loading") +
                getString(className + ".name"));

        ConsoleModule demoPanel = null;

        try {
          Class<?> pane = Class.forName(className);
          demoPanel = (ConsoleModule)pane.getConstructor(
                         new Class[] { ConsoleManager.class }).newInstance(
                         new Object[] { this });
          addPane(demoPanel);
        } catch (Exception notFound) {
        	System.out.println("loadPane:Error occurred loading pane: " + className);
        }
    }

	protected boolean isAvailableLookAndFeel(String laf) {
        try {
            Class<?> lnfClass = Class.forName(laf);
            LookAndFeel newLAF = (LookAndFeel)(lnfClass.newInstance());
            return newLAF.isSupportedLookAndFeel();
        } catch(Exception e) {
        }
        return false;
    }

	public boolean isApplet() {
        return(applet != null);
    }

	public ConsoleManagerApplet getApplet() {
        return(applet);
    }

	public JFrame getFrame() {
        return(frame);
    }

	public JMenuBar getMenuBar() {
        return(menuBar);
    }

	public ToggleButtonLineBar getLineBar() {
        return(linebar);
    }

	public ToggleButtonToolBar getToolBar() {
        return(toolbar);
    }

	public ButtonGroup getLineBarGroup() {
        return(linebarGroup);
    }

	public ButtonGroup getToolBarGroup() {
        return(toolbarGroup);
    }

	public Container getContentPane() {
		if(contentPane == null) {
			if(getFrame() != null) {
				contentPane = getFrame().getContentPane();
			} else if(getApplet() != null) {
				contentPane = getApplet().getContentPane();
			}
		}
        return(contentPane);
    }

    public JFrame createFrame(GraphicsConfiguration gc) {
    	JFrame f = new JFrame(gc);
    	if(numSSs == 0) {
    		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            f.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent ev) {
                    numSSs--;
                    screenSets.remove(this);
                }
            });
        }

    	f.addWindowStateListener(new WindowStateListener()
	    {
	    	public void windowStateChanged(WindowEvent event)
	    	{
	    		consolePaneStateChanged(event);
	    	}
	    });

    	return(f);
    }

	public void setStatus(final String status) {
        SwingUtilities.invokeLater(new SwingSetRunnable(this, status)
        {
            public void run()
            {
                if (consoleShowStatusBar)
                {
                  consoleManager.statusBarField.setText((String)obj);
                }
            }
        });
    }

	public String getString(String key) {
    	String value = null;
       	try {
           value = getResourceBundle().getString(key);
        } catch(MissingResourceException e) {
           System.out.println("java.util.MissingResourceException: Couldn't find value for: " + key);
        }
        if(value == null) {
            value = "Could not find resource: " + key + "  ";
        }
        return value;
    }

	public ResourceBundle getResourceBundle() {
    	try {
    		if(bundle == null) {
        		bundle = ResourceBundle.getBundle("resources.bundle.console");
    		}
    	}catch(Exception e) {
    		System.out.println("e[getResourceBundle]:"+e.getMessage());
    		errorCode = ERROR_RESOURCES_NOT_FOUND;
    		ConsoleCore.showErrorDialog(errorCode);
    	}
        return(bundle);
    }

	public char getMnemonic(String key) {
        return (getString(key).charAt(0));
    }

	public ImageIcon createImageIcon(String imageName, String desc) {

        ImageIcon image = null;
        String path = "/resources/images/" + imageName;

        try { 
            if (getClass().getResource(path) != null) {
            	image = new ImageIcon(getClass().getResource(path), desc);
            } else {
            	System.err.println("ERROR(createImageIcon): " + path);
            }
        }catch(Exception e) { 
        	System.out.println("ERROR: " + e.getMessage());
        }
        return(image);
    }

	public void debug(String s) {
        if(DEBUG) {
            System.out.println(debugCounter++ + ": " + s);
        }
    }

	public void fixFrame(String laf) {
        System.out.println("#fixFrame");
        if (laf == "com.sun.java.swing.plaf.windows.WindowsLookAndFeel") {
            JFrame.setDefaultLookAndFeelDecorated(false);
            JDialog.setDefaultLookAndFeelDecorated(false);
        } else {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }
    }

	public void setLookAndFeel(String laf) {
        ConsoleCore.TraceInfo.trace(3,"#setLAF:|"+laf+"|");
        if (currentLookAndFeel != laf) {
            currentLookAndFeel = laf;
            updateThemesMenu(laf);
        }
        ConsoleCore.ui_preferences.pLookAndFeel = currentLookAndFeel;
    }

	public void updateThemesMenu(String laf) {
        if (themesMenu != null) {
            themesMenu.setEnabled(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
            themesMenu.setVisible(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
            updateLookAndFeel();
        }
    }

	public String getLookAndFeel() {
        return UIManager.getLookAndFeel().getClass().toString();
    }

	public boolean isLookAndFeelSelected(String laf) {
        boolean flag = false;
        if (laf.compareTo(currentLookAndFeel) == 0) {
        	flag = true;
        }
        return flag;
    }

	public void updateLookAndFeel() {
        try {
        	UIManager.setLookAndFeel(currentLookAndFeel);

            Iterator<Object> it = screenSets.iterator();
            while (it.hasNext()) {
                SwingUtilities.updateComponentTreeUI((ConsoleManager)(it.next()));
            }

        	if(!isApplet()) {
        		SwingUtilities.updateComponentTreeUI(getFrame());
        	} else {
        		SwingUtilities.updateComponentTreeUI(getApplet());
        	}

    		SwingUtilities.updateComponentTreeUI(popupMenu);

        }catch (Exception e) {
        	System.out.println("e(uLAF):|"+currentLookAndFeel+"|"+e.getMessage());
        }

        for(int demoIndex = 0; demoIndex < demosVector.size(); demoIndex++ ) {
            final ConsoleModule demo = (ConsoleModule)demosVector.elementAt(demoIndex);
            if(currentDemo != demo) {
                SwingUtilities.invokeLater(new SwingSetRunnable(this, demo) {
                    public void run() {
                        // Update alternate demo
                        SwingUtilities.updateComponentTreeUI(((ConsoleModule)obj).getDemoPanel());
                    }
                });
            }
        }
    }

	public void setHtmlHelp(ConsoleModule currentDemo) {
		System.out.println("#setHtmlHelp:"+currentDemo);
    	SwingUtilities.invokeLater(new SwingSetRunnable(this, currentDemo) {
            public void run() {
        		consoleManager.htmlHelpPane.setText(((ConsoleModule)obj).getHtmlHelp());
            	consoleManager.htmlHelpPane.setCaretPosition(0);
            }
    	});
    }

	public void addLineBarButton(int buttonIdx) {
    	String text = new String();
        Action a = new ExternLineAction(this);
        tblineButton[buttonIdx] = getLineBar().addToggleLineButton(a);
        getLineBarGroup().add(tblineButton[buttonIdx]);
        text = String.valueOf(buttonIdx+1);
        tblineButton[buttonIdx].setToolTipText("L\u00ednea "+text);
        tblineButton[buttonIdx].setActionCommand(String.valueOf(buttonIdx));
        this.setLineBarIconButton(buttonIdx);
    }

	public void addToolBarButton(int buttonIdx) {
    	ExternToolAction a = new ExternToolAction(this);
        tbtoolButton[buttonIdx] = getToolBar().addToggleToolButton(a);
        getToolBarGroup().add(tbtoolButton[buttonIdx]);
       	tbtoolButton[buttonIdx].setToolTipText(getDeviceToolBarButtonName(buttonIdx));
        tbtoolButton[buttonIdx].setActionCommand(String.valueOf(buttonIdx));
        this.setToolBarIconButton(buttonIdx);
    }

	public String getDeviceToolBarButtonName(int buttonIdx) {
		String sret = new String();
		switch(buttonIdx) {
		case 0:
			sret = "Portero 1";
			break;
		case 1:
			sret = "Portero 2";
			break;
		case 2:
			sret = "Busca-Personas";
			break;
		case 3:
			sret = "Diurno-Nocturno";
			break;
		default:
			sret = "Tool "+String.valueOf(buttonIdx+1);
			break;
		}
		return(sret);
	}

	protected static ImageIcon createButtonImageIcon(String path)
    {
        URL imgURL = ConsoleManager.class.getResource(path);
        if(imgURL != null) {
            return(new ImageIcon(imgURL));
        } else {
            System.err.println("Couldn't find resource file: " + path);
            return(null);
        }
    }

	public void setLineBarIconButton(int buttonIdx) {
    	tblineButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
    	tblineButton[buttonIdx].setPressedIcon(createButtonImageIcon("/resources/images/linebar/bgreen.gif"));
    }

	public void setToolBarIconButton(int buttonIdx) {
		switch(buttonIdx) {
		case 0:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb011.gif"));
			break;
		case 1:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb012.gif"));
			break;
		case 2:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb013.png"));
			break;
		case 3:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb014.gif"));
			break;
		}
    }

	public void setToolBarTransitionButton(int buttonIdx) {
		switch(buttonIdx) {
		case 0:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb021.gif"));
			break;
		case 1:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb022.gif"));
			break;
		case 2:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb023.png"));
			break;
		case 3:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb024.gif"));
			break;
		}
    }

	public void setToolBarActivatedButton(int buttonIdx) {
		switch(buttonIdx) {
		case 0:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb031.gif"));
			break;
		case 1:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb032.gif"));
			break;
		case 2:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb033.png"));
			break;
		case 3:
			tbtoolButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/toolbar/tb034.gif"));
			break;
		}
    }

	public void createLineBarButtons() {
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
			addLineBarButton(i);
		}
	}

	public void createToolBarButtons() {
		for(int i=0;i<4;i++) {
			addToolBarButton(i);
		}
	}

	public void showHotelElements() {
		for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++) {
			updateTablePaneElementField(i,10);
		}
	}

	public void showDemoElements() {

		if(ConsoleCore.ui_behaviour.setHotelOperationMode) {
			updateTablePaneElementField(1,10);
			updateTablePaneElementField(2,11);
			updateTablePaneElementField(3,11);
			updateTablePaneElementField(4,15);
			updateTablePaneElementField(7,12);
			updateTablePaneElementField(8,12);
			updateTablePaneElementField(10,13);
			updateTablePaneElementField(13,14);
			updateTablePaneElementField(14,14);
			updateTablePaneElementField(17,11);
			updateTablePaneElementField(18,11);
			updateTablePaneElementField(19,11);
		} else {
			updateTablePaneElementField(1,0);
			updateTablePaneElementField(2,1);
			updateTablePaneElementField(3,1);
			updateTablePaneElementField(4,5);
			updateTablePaneElementField(7,1);
			updateTablePaneElementField(8,1);
			updateTablePaneElementField(10,3);
			updateTablePaneElementField(13,4);
			updateTablePaneElementField(14,4);
			updateTablePaneElementField(17,1);
			updateTablePaneElementField(18,5);
			updateTablePaneElementField(19,1);
		}
	}

	public void showDefaultElements() {
		for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++) {
			updateTablePaneElementField(i,0);
		}
	}

	public void getSelectedMenuItem() {
		MenuElement arrme[] = MenuSelectionManager.defaultManager().getSelectedPath();
		if(arrme.length==0) {
		}
		for(int i=0;i<arrme.length;i++) {
			Component comp = arrme[i].getComponent();
			if(comp instanceof JMenuItem) {
				String text = ((JMenuItem) comp).getText();
				System.out.println("getSelectedMenuItem:"+text);
			}
		}
	}

	public static void getJavaVersion() {
		// One argument each, with no shell; java prints its full version on the error stream.
		String[] comando = { "java", "-fullversion" };
		Runtime RT = Runtime.getRuntime();

		try {
			Process p = RT.exec(comando);
			InputStream IS = p.getErrorStream();
			InputStreamReader ISR = new InputStreamReader(IS);
			BufferedReader BR = new BufferedReader(ISR);
			String lineaTexto;

			while ((lineaTexto = BR.readLine()) != null) {
				System.out.println(lineaTexto);
			}
			p.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void centerDialog(Window d) {
		Dimension sd = d.getSize();
		Dimension desktop = Toolkit.getDefaultToolkit().getScreenSize();
		d.setLocation(desktop.width / 2 - sd.width / 2,
                        desktop.height / 2 - sd.height / 2);
    }

    public static class ParamConfig {
		String paramFilename = resURL+"user/parameters.props";
		private ConsoleManager consoleManager;
		private int errorCode;

		public ParamConfig(ConsoleManager consoleManager){
			this.consoleManager = consoleManager;
		}

		public boolean existParam() {
			boolean b=false;
			FileInputStream fis;
			try {
				fis = new FileInputStream(paramFilename);
				if(fis!= null) {
					b = true;
				}
				fis.close();
			} catch (Exception e) {
				System.out.println(e);
			}
			return(b);
		}

		public void readParam() {
			ConsoleCore.consoleStatus = 1;
			ConsoleManager.s_showConsoleStatus();
			try {
				int j;
				String c2 = new String();
				Properties p = new Properties();
                ConsoleCore.TraceInfo.trace(5,"#getPRM:|"+paramFilename+"|");
				p.load(new FileInputStream(paramFilename));
				ConsoleCore.parametersUpdated = p.getProperty("ConsoleConfig.Parameters.Values.Updated");
				for(j=0;j<40;j++) {
					c2 = p.getProperty(ConsoleCore.paramCore[j].keyText);
					if(c2 == null) {
						c2 = "0";
					}
					ConsoleCore.paramCore[j].valueText = c2;
				}
				if(ConsoleCore.debugger.debugReadParam) {
					p.list(System.out);
				}
			} catch(Exception e) {
				errorCode = ERROR_PARAMETERS_NOT_FOUND;
				System.err.println(getErrorText(errorCode)+ "|" + e.getMessage()+ "|");
				if(consoleManager != null) {
					ConsoleCore.showErrorDialog(errorCode);
				} else {
					ConsoleCore.showErrorDialog(errorCode);
				}
			}
		}

		public void writeParam() {
			int j=0;
			String c1 = "1";
			try
			{
				Properties p = new SortedProperties();
				p.put("ConsoleConfig.Parameters.Values.Updated", c1);
				for(j=0;j<40;j++) {
					c1 = "";
					p.put(ConsoleCore.paramCore[j].keyText, c1);
				}
				p.store(new FileOutputStream(paramFilename),"ConsoleManager.Parameters");
			} catch (Exception e) {
				System.out.println(e); 
			}
		}

		public void updateParam() {
			try
			{
				int j=0;
				String c1 = new String();
				Properties p = new SortedProperties();
				p.put("ConsoleConfig.Parameters.Values.Updated", ConsoleCore.parametersUpdated);
				for(j=0;j<40;j++) {
					c1 = ConsoleCore.paramCore[j].valueText;
					p.put(ConsoleCore.paramCore[j].keyText, c1);
				}
				p.store(new FileOutputStream(paramFilename),"ConsoleManager.Parameters");
			} catch (Exception e) {
				System.out.println(e); 
			}
		}
	}

  
  class AboutPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    ImageIcon aboutimage = null;
    ConsoleManager consoleManager = null;

    public AboutPanel(ConsoleManager consoleManager) 
    {
      this.consoleManager = consoleManager;
      aboutimage = this.consoleManager.createImageIcon("about/about.jpg", "AboutBox.accessible_description");
      setOpaque(false);
    }

    public void paint (Graphics g) 
    {
      aboutimage.paintIcon(this, g, 0, 0);
      super.paint(g);
    }

    public Dimension getPreferredSize () 
    {
      return new Dimension(aboutimage.getIconWidth(), aboutimage.getIconHeight());
    }
  }

  class InfoVoiceMailAction extends AbstractAction {
      private static final long serialVersionUID = 1L;

      ConsoleManager consoleManager;

      protected InfoVoiceMailAction(ConsoleManager consoleManager) 
      {
          super("InfoVoiceMailAction");
          this.consoleManager = consoleManager;
      }

      public void actionPerformed (ActionEvent e) 
      {
			System.out.println("#InfoVoiceMailAction");
  			consoleManager.invokeVoiceMail();
      }
  }

    class InfoCameraAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ConsoleManager consoleManager;

	    protected InfoCameraAction(ConsoleManager consoleManager) 
	    {
	    	super("InfoCameraAction");
	        this.consoleManager = consoleManager;
	    }

	    public void actionPerformed (ActionEvent e) 
	    {
				System.out.println("#InfoCameraAction");
	  			consoleManager.viewCamera();
	    }
    }



  class MultiScreenAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    static final int ALL_SCREENS = -1;
    int screen;

    protected MultiScreenAction(ConsoleManager consoleManager, int screen) 
    {
      super("MultiScreenAction");
      this.screen = screen;
    }

    public void actionPerformed (ActionEvent e) 
    {
      GraphicsDevice gs[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
      if (screen == ALL_SCREENS) 
      {
	for (int j = 0; j < gs.length; j++) 
	{ 
	  new ConsoleManager(null, gs[j].getDefaultConfiguration());
	}
      } 
      else 
      { // open only on user-specified screen
	  new ConsoleManager(null, gs[screen].getDefaultConfiguration());
      }
    }
  }

 
  class OkAction extends AbstractAction {
	  private static final long serialVersionUID = 1L;
	  
	  JDialog aboutBox;

    protected OkAction(JDialog aboutBox) 
    {

      super("OkAction");
      this.aboutBox = aboutBox;
    }

    public void actionPerformed (ActionEvent e) 
    {
      aboutBox.setVisible(false);
    }
  }

  class AboutAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    ConsoleManager consoleManager;

    protected AboutAction(ConsoleManager consoleManager) 
    {
      super("AboutAction");
      this.consoleManager = consoleManager;
    }

    public void actionPerformed (ActionEvent e) 
    {
      if (aboutBox == null) {
			JPanel about = new AboutPanel(consoleManager);
			about.setLayout(new BorderLayout());

			aboutBox = new JDialog(consoleManager.getFrame(), getString("ConsoleManager.AboutDialog.Title"), false);
			aboutBox.getContentPane().add(about, BorderLayout.CENTER);

			JPanel aboutbuttons = new JPanel();
			aboutbuttons.setOpaque(false);

			String str_version = "<html>Software actual<br>Versión: " + ConsoleCore.Version.ConsoleManager+
				"<br>Build: "+ConsoleCore.Version.ConsoleBuild+"</html>";

			aboutbuttons.add(new JLabel(str_version));

			JButton okButton = (JButton) aboutbuttons.add(new JButton(getString("AboutBox.ok_button_text")));

			about.add(aboutbuttons, BorderLayout.SOUTH);

			okButton.addActionListener(new OkAction(aboutBox));
      }
		
      aboutBox.pack();
		
      centerOnScreen(aboutBox);
      
      aboutBox.setVisible(true);
    }

  }


  class MinimizeAction extends AbstractAction {
    
	private static final long serialVersionUID = 1L;
	
	ConsoleManager consoleManager;

    protected MinimizeAction(ConsoleManager consoleManager) 
    {
      super("MinimizeAction");
      this.consoleManager = consoleManager;
    }

    public void actionPerformed (ActionEvent e) 
    {
      getFrame().setExtendedState(Frame.ICONIFIED);
    }
  }


  class ExitAction extends AbstractAction 
  {

	private static final long serialVersionUID = 1L;
	
	ConsoleManager consoleManager;

    protected ExitAction(ConsoleManager consoleManager) 
    {
      super("ExitAction");
      this.consoleManager = consoleManager;
    }

    public void actionPerformed (ActionEvent e) 
    {
      System.exit(0);
    }
  }

	public static class SortedProperties extends Properties
    {
	 	static final long serialVersionUID = 1L;

		/**
		 * Returns the keys in sorted order.
		 */
        @SuppressWarnings("unchecked")
		@Override
		public synchronized Enumeration keys() 
        {
        	Enumeration keysEnum = super.keys();
            Vector keyList = new Vector();
            
            while(keysEnum.hasMoreElements()	)
            	keyList.add(keysEnum.nextElement());
            
            Collections.sort(keyList);
            return keyList.elements();
        }
    
	    public SortedProperties()
	    {}
    
	    public SortedProperties(Properties properties)
	    {
	        super(properties);
	    }

    }

	public class PropsConfig 
	{
	    private ConsoleManager consoleManager;

	    private int errorCode;
	     
	    String propFilename = resURL+ "user/internos.props";

	    public PropsConfig(ConsoleManager consoleManager)
	    {
	        this.consoleManager = consoleManager;
	    }

	    public PropsConfig(ConsoleCore consoleCore)
	    {
	    	this.consoleManager = null;
	    }
	    
	    public boolean existProps()
	    {
	    	boolean exist=false;
	    	try
	    	{
	    		FileInputStream fis = new FileInputStream(propFilename);
	    		if(fis!=null)
	    		{
	    			exist=true;
	    		}
		    	fis.close();
	    	}
	    	catch(Exception e)
	    	{
	    		System.out.println("e(ePROPS):|"+e.getMessage()+"|");
	    	}
    		return exist; 
	    }
	    
	    public void readProps()
	    {
	        try 
	        {
	            String buffer="";
	            Properties pmProps = new Properties();
	           	ConsoleCore.TraceInfo.trace(5,"#getCFG:|"+propFilename+"|");
               	try (FileInputStream in = new FileInputStream(propFilename)) { pmProps.load(in); }
               	consoleCore.miInternoFlexible = Integer.valueOf(pmProps.getProperty("MiInterno.Numero"));
     		    consoleCore.miInternoAtendidos = Integer.valueOf(pmProps.getProperty("MiInterno.Config.Atendidos"));
     		    consoleCore.miInternoUpdated = Integer.valueOf(pmProps.getProperty("MiInterno.Config.Updated"));
     		    
                switch(consoleCore.miInternoUpdated)
                {
                case 0: //INTERNO.Updated=="0"
                    setCoreParameters(1);
                    break;
                case 1: //INTERNO.Updated=="1"
                    setCoreParameters(0);
                    break;
                case 2: //INTERNO.Updated=="2"
                    setCoreParameters(2);
                    break;
                case 3: //INTERNO.Updated=="3"
                    setCoreParameters(3);
                    break;
                case 4: //INTERNO.Updated=="4"
                    setCoreParameters(4);
                    break;
                default: //no esta defino
                    setCoreParameters(0);
                    break;
                }
    		    int i;
    		    for(i=0;i<ConsoleCore.INTERNOS_MAX;i++)
    		    {
	    		    buffer="Interno."+String.valueOf(i)+".Nombre";
    				consoleManager.elementos[i].labelText=pmProps.getProperty(buffer);
	    		    buffer="Interno."+String.valueOf(i)+".Area";
    				consoleManager.elementos[i].areaText=pmProps.getProperty(buffer);
    		    }
	        } 
	        catch (FileNotFoundException e) 
	        {
	        	errorCode=ERROR_PROPERTIES_NOT_FOUND;
	        	System.err.println(ConsoleManager.getErrorText(errorCode));
	        	consoleManager.showErrorDialog(errorCode);
		        System.exit(errorCode);
	        } 
	        catch(NumberFormatException e)
	        {
	        	System.err.println("readProps(NumberFormatExceptionCM):|"+e.getMessage()+"|");
	        	consoleCore.miInternoFlexible = 100;
	        }
	        catch(Exception e)
	        {
	    		System.err.println("#readProps(ExceptionCM):|"+e.getMessage()+"|");
	        }
	    }
	    
	    public void writeProps()
	    {
            String buffer="";
 		    try
            {
	            Properties pmProps = new SortedProperties();
     		    pmProps.put("MiInterno.Numero","515");
     		    pmProps.put("MiInterno.Config.Atendidos","1");
     		    pmProps.put("MiInterno.Config.Updated","1");

	    		    for(int i=0;i<96;i++)
	    		    {
		    		    buffer="Interno."+String.valueOf(i)+".Nombre";
	     		    	pmProps.put(buffer, "");
	    		    }
	     		    try (FileOutputStream out = new FileOutputStream(propFilename)) { pmProps.store(out, "ConsoleManager.Properties"); }
	         } 
	        catch(Exception e)
	        {
	            System.out.println((Object)e);
	        }
	    }

	    public void updateProps()
	    {
            String buffer="";

            try
            {
	            Properties pmProps = new SortedProperties();
     		    pmProps.put("MiInterno.Numero",String.valueOf(consoleCore.miInternoFlexible));
     		    pmProps.put("MiInterno.Config.Atendidos",String.valueOf(consoleCore.miInternoAtendidos));
     		    pmProps.put("MiInterno.Config.Updated",String.valueOf(consoleCore.miInternoUpdated));

    		    for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++)
    		    {
	    		    buffer="Interno."+String.valueOf(i)+".Nombre";
     		    	pmProps.put(buffer, consoleManager.elementos[i].labelText);
	    		    buffer="Interno."+String.valueOf(i)+".Area";
     		    	if(consoleManager.elementos[i].areaText!=null)
     		    		pmProps.put(buffer, consoleManager.elementos[i].areaText);
    		    }
    		    pmProps.list(System.out);
    		    try (FileOutputStream out = new FileOutputStream(propFilename)) { pmProps.store(out, "ConsoleManager.Properties"); }
	         } 
	        catch(Exception e)
	        {
	            System.out.println((Object)e);
	        }
	    }
	}

  class PlatformDialog extends JDialog 
  {
    public static final long serialVersionUID = 1L;
    public PlatformDialog(JFrame owner) 
    {
			super(owner, "Nexo ConsolaVirtual Plataforma", true);

			JPanel p = new JPanel();
			p.setLayout(new BorderLayout(3, 3));

			JPanel p1 = new JPanel();
			p1.setLayout(new GridLayout(0, 1));
		    p1.setBorder(BorderFactory.createTitledBorder("Componente"));
		    JPanel p2 = new JPanel();
			p2.setLayout(new GridLayout(0, 1));
		    p2.setBorder(BorderFactory.createTitledBorder("Versión / Valor"));

		    	p1.add(new JLabel("nexo.cnx.core"));
				p2.add(new JLabel(ConsoleCore.Version.ConsoleCore));
				p1.add(new JLabel("nexo.cnx.manager"));
				p2.add(new JLabel(ConsoleCore.Version.ConsoleManager));
			    p1.add(new JLabel("nexo.cnx.build"));
				p2.add(new JLabel(ConsoleCore.Version.ConsoleBuild));
			    p1.add(new JLabel("nexo.cnx.license"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseCode));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
			    p1.add(new JLabel("java.version"));
			    p2.add(new JLabel(System.getProperty("java.version")));
			    p1.add(new JLabel("java.runtime.name"));
		    	p2.add(new JLabel(System.getProperty("java.runtime.name")));
			    p1.add(new JLabel("java.runtime.version"));
		    	p2.add(new JLabel(System.getProperty("java.runtime.version")));
			    p1.add(new JLabel("java.vm.name"));
		    	p2.add(new JLabel(System.getProperty("java.vm.name")));
			    p1.add(new JLabel("java.vm.version"));
		    	p2.add(new JLabel(System.getProperty("java.vm.version")));
			    p1.add(new JLabel("java.vm.info"));
		    	p2.add(new JLabel(System.getProperty("java.vm.info")));
			    p1.add(new JLabel("java.class.version"));
		    	p2.add(new JLabel(System.getProperty("java.class.version")));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
			    p1.add(new JLabel("user.name"));
		    	p2.add(new JLabel(System.getProperty("user.name")));
			    p1.add(new JLabel("user.language"));
		    	p2.add(new JLabel(System.getProperty("user.language")));
			    p1.add(new JLabel("user.country"));
		    	p2.add(new JLabel(System.getProperty("user.country")));
			    p1.add(new JLabel("user.timezone"));
		    	p2.add(new JLabel(System.getProperty("user.timezone")));

		    String date=consoleManager.getDateTime().substring(0, 10);
		    String time=consoleManager.getDateTime().substring(11, 19);
		    System.out.println("|"+date+"|"+time+"|");
	
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
			    p1.add(new JLabel("system.name"));
		    	p2.add(new JLabel(System.getProperty("os.name")));
			    p1.add(new JLabel("system.version"));
		    	p2.add(new JLabel(System.getProperty("os.version")));
			    p1.add(new JLabel("system.architecture"));
		    	p2.add(new JLabel(System.getProperty("os.arch")));
			    p1.add(new JLabel("system.graphics"));
		    	p2.add(new JLabel(GraphicsEnvironment.getLocalGraphicsEnvironment().getClass().getName().toString()));
			    p1.add(new JLabel("system.date"));
		    	p2.add(new JLabel(date));
			    p1.add(new JLabel("system.time"));
		    	p2.add(new JLabel(time));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
	
		    	p.add(p1,BorderLayout.WEST);
		    	p.add(p2,BorderLayout.EAST);

		    JPanel pb = new JPanel();
	    	pb.setLayout(new FlowLayout());
			JButton ob = new JButton("OK");
			pb.add(ob, BorderLayout.CENTER);
			p.add(pb, BorderLayout.SOUTH);

			ob.addActionListener(new CloseListener());
			addWindowListener(new CloseWindowListener());

			p.setBorder(new EmptyBorder(15, 15, 15, 15));
			setContentPane(p);

			pack();
    }
    private void updateTrayMenu()
    {
		if( !ConsoleCore.bStartupAsApplet)
		{
		}		
    }

    private class CloseWindowListener extends WindowAdapter 
    {
	    public void windowClosing(WindowEvent e) {
	    	PlatformDialog.this.updateTrayMenu();
	    	PlatformDialog.this.dispose();
	    }
    }

    private class CloseListener implements ActionListener
    {
		public void actionPerformed(ActionEvent e) 
		{
	    	PlatformDialog.this.updateTrayMenu();
    		PlatformDialog.this.dispose();
		}
    }
  }


  class ParametersDialog extends JDialog 
  {
    public static final long serialVersionUID = 1L;
    public ParametersDialog(JFrame owner) 
    {
			super(owner, "Nexo ConsolaVirtual Parámetros", true);

			JPanel p = new JPanel();
			p.setLayout(new BorderLayout(3, 3));

			JPanel p1 = new JPanel();
			p1.setLayout(new GridLayout(0, 1));
		    p1.setBorder(BorderFactory.createTitledBorder("Parámetro"));
		    JPanel p2 = new JPanel();
			p2.setLayout(new GridLayout(0, 1));
		    p2.setBorder(BorderFactory.createTitledBorder("Valor"));

		    String pbxType= new String("");
		    if(ConsoleCore.bIsNexoTKX)
		    	 pbxType="Nexo CIO 16.144";
			if(ConsoleCore.bIsNexoSLX)
		    	 pbxType="Nexo SLX 24";
		    if(ConsoleCore.bIsTekna)
		    	 pbxType="Nexo Tekna";
		    if(ConsoleCore.bIsSelenia)
		    	 pbxType="Nexo Selenia 8.24";
		    if(ConsoleCore.bIsNexo412)
		    	 pbxType="Nexo Aviu 4.12";

			String coreMode=new String("");  
			switch(consoleCore.miInternoUpdated)
		    {
		    case 0:
			    coreMode="24 internos máx.";
		        break;
		    case 1:
			    coreMode="96 internos máx.";
		        break;
		    case 2:
			    coreMode="12 internos máx.";
		        break;
		    case 3:
			    coreMode="144 internos máx.";
		        break;
		    case 4: 
			    coreMode="24 internos máx.";
		        break;
		    default: //no esta defino
			    coreMode="PBX desconocida.";
		        break;
		    }
			String startMode=new String("");  
		    if(!isApplet())
		    	startMode="Application";
		    else
		    	startMode="Applet";

			String elapsedTime=String.valueOf(ConsoleCore.ConsoleElapsedTime);

			String inFields=String.valueOf(consoleCore.nInternosEquipados)+" internos";
		    p1.add(new JLabel("Interno Flexible"));
		    p2.add(new JLabel(String.valueOf(consoleCore.miInternoFlexible)));
		    p1.add(new JLabel("Interno Base"));
		    p2.add(new JLabel(String.valueOf(consoleCore.miInternoBase)));
		    p1.add(new JLabel("Interno Indexado"));
		    p2.add(new JLabel(String.valueOf(consoleCore.miInternoPosicion)));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
		        p1.add(new JLabel("PBX Detectada"));
		    	p2.add(new JLabel(pbxType));
			    p1.add(new JLabel("PBX Equipada"));
		    	p2.add(new JLabel(inFields));
			    p1.add(new JLabel("PBX Hora"));
		    	p2.add(new JLabel(ConsoleCore.PBX.pbxTime));
			    p1.add(new JLabel("PBX Fecha"));
		    	p2.add(new JLabel(ConsoleCore.PBX.pbxDate));
			    p1.add(new JLabel("PBX Version"));
		    	p2.add(new JLabel(ConsoleCore.PBX.pbxVersion));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
			    p1.add(new JLabel("Consola Configurada"));
		    	p2.add(new JLabel(coreMode));
			   	p1.add(new JLabel("Consola CoreBuilding"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseCoreBuilding));
			   	p1.add(new JLabel("Consola LicenseType"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseType));
			   	p1.add(new JLabel("Consola StartedAs"));
		    	p2.add(new JLabel(startMode));
			   	p1.add(new JLabel("Consola StartedAt"));
		    	p2.add(new JLabel(elapsedTime));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
			   	p1.add(new JLabel("NEP LicenseCode"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseMACaddress));
			   	p1.add(new JLabel("NEP LicenseInfo"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseInfo));
			   	p1.add(new JLabel("NEP LicenseServer"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseServerAddress));
			   	p1.add(new JLabel("NEP LicenseTimeout"));
		    	p2.add(new JLabel(ConsoleCore.License.LicenseTimeout));
			   	p1.add(new JLabel("NEP LicensePack"));
		    	p2.add(new JLabel(ConsoleCore.License.LicensePack));
		    	p1.add(new JLabel(""));
		    	p2.add(new JLabel(""));
		    	
			    p.add(p1,BorderLayout.WEST);
			    p.add(p2,BorderLayout.EAST);

			    JPanel pb = new JPanel();
		    	pb.setLayout(new FlowLayout());
				JButton ob = new JButton("OK");
				pb.add(ob, BorderLayout.CENTER);
				p.add(pb, BorderLayout.SOUTH);

				ob.addActionListener(new CloseListener());
				addWindowListener(new CloseWindowListener());

				p.setBorder(new EmptyBorder(15, 15, 15, 15));
				setContentPane(p);

				pack();
    }
    private void updateTrayMenu()
    {
		if( !ConsoleCore.bStartupAsApplet)
		{
		}		
    }

    private class CloseWindowListener extends WindowAdapter 
    {
	    public void windowClosing(WindowEvent e) {
	    	ParametersDialog.this.updateTrayMenu();
	    	ParametersDialog.this.dispose();
	    }
    }

    private class CloseListener implements ActionListener
    {
		public void actionPerformed(ActionEvent e) 
		{
	    	ParametersDialog.this.updateTrayMenu();
    		ParametersDialog.this.dispose();
		}
    }
  }


  class SortHashtable
  {
  	Hashtable<Integer, Integer> hash = new Hashtable<Integer, Integer>();
  	Vector<Integer> vec = new Vector<Integer>();
    
    /**
     * Puts the flexible/base pairs into hash
     */
    void putValues(ConsoleManager consoleManager)
    {
    	int i=0;
    	
    	for(i=0;i<ConsoleCore.INTERNOS_MAX;i++)
    	{
    		if(consoleManager.nro_internos[i].getFlexible()<=999)
    		  hash.put(consoleManager.nro_internos[i].getFlexible(),consoleManager.nro_internos[i].getBase());
    	}
    }
    
    /**
     * Sorts the keys of hash and writes the pairs back in order
     */
    void sortValues(ConsoleManager consoleManager)
    {
    	int i=0;
    	
    	try
    	{
	    	consoleManager.consoleCore.sortedInternos=0;
	    	
	    	Vector entriesV = new Vector(hash.keySet());
	        Collections.sort(entriesV);
	        for (Iterator iter = entriesV.iterator(); iter.hasNext();) 
	        {
	               int interno = (Integer) iter.next();
	               consoleManager.nro_internos[i].setFlexible(interno);
	               consoleManager.nro_internos[i].setBase(hash.get(interno));
	               i++;
	               
	        }
	        consoleManager.consoleCore.sortedInternos=i;
    	}
    	catch(Exception e)
    	{
    		System.out.println("e[sortValues]:"+e.getMessage());
    	}
    }    
  }

/* INNER CLASS FOR ACTION'S */

		class InfoMessageAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			protected InfoMessageAction(ConsoleManager consoleManager) {
				super("InfoMessageAction");
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoMessageAction");
			}
		}

		class InfoHistoryAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			protected InfoHistoryAction(ConsoleManager consoleManager) {
				super("InfoHistoryAction");
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoHistoryAction");
			consoleManager.viewRecentCalls();
			}
		}

		class InfoMissedAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			protected InfoMissedAction(ConsoleManager consoleManager) {
				super("InfoMissedAction");
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("#InfoMissedAction");
			consoleManager.viewMissedCalls();
			}
		}

		class GroupMenuAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			protected GroupMenuAction(ConsoleManager consoleManager) {
				super("GroupMenuAction");
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			JMenuItem source = (JMenuItem) (e.getSource());
			String s = source.getText();
			System.out.println("#GroupMenuAction:<" + s + "><"+s.charAt(1)+">");
			// The digit at index 1 is the group number, so a menu text such as "G3" passes 3.
			// Texts shorter than two characters throw from charAt.
			consoleManager.requestLLamaGrupo(Character.getNumericValue(s.charAt(1)));
			}
		}

		class ChangeThemeAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			DefaultMetalTheme theme;

			protected ChangeThemeAction(ConsoleManager consoleManager,
					DefaultMetalTheme theme) {
				super("ChangeTheme");
				this.consoleManager = consoleManager;
				this.theme = theme;
		}

		public void actionPerformed(ActionEvent e) {
			MetalLookAndFeel.setCurrentTheme(theme);
			consoleManager.updateLookAndFeel();
			}
		}

		class OffModeAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			protected OffModeAction(ConsoleManager consoleManager) {
				super("Mode Off");
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			String s = ((JRadioButtonMenuItem) (e.getSource())).getText();
			System.out.println("#Mode:" + s);
			consoleManager.updateTablePaneStatusField(0, 2);
			// recreate the core so its data structures start over
			consoleManager.consoleCore = new ConsoleCore();
			consoleManager.requestDndDesvios();
			consoleManager.setStatus("Testing desvios...");
		}
	}

	// rudimentary test class giving access to debug functions
	class AuxiliarModeAction{
		ConsoleManager consoleManager;

		public AuxiliarModeAction (ConsoleManager consoleManager){
			this.consoleManager = consoleManager;
		}
		public void testFunctions() {
				consoleManager.showInputAreaForMessage("Name");
			}
	}

		class DefaultModeAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			public String message = new String("DefaultModeAction\n");
			protected DefaultModeAction(ConsoleManager consoleManager) {
				super("Mode Default");
				this.consoleManager = consoleManager;
			}

		public void actionPerformed(ActionEvent e) {
			ConsoleCore.ui_behaviour.setHotelOperationMode = false;
			consoleManager.setConsoleOperationMode();
		}
	}

		class DemoModeAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			public String message = new String("DemoModeAction\n");
			protected DemoModeAction(ConsoleManager consoleManager) {
				super("Mode Demo");
				this.consoleManager = consoleManager;
			}

		public void actionPerformed(ActionEvent e) {
			consoleManager.showMessageOnSystemTray("El sistema está operando en modo demo");
			consoleManager.setStatus("Consola en modo demo");
			consoleManager.showDemoElements();
		}
	}

		class HotelModeAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			public String message = new String("HotelModeAction\n");
			protected HotelModeAction(ConsoleManager consoleManager) {
				super("Mode Hotel");
				this.consoleManager = consoleManager;
			}

		public void actionPerformed(ActionEvent e) {
			ConsoleCore.ui_behaviour.setHotelOperationMode = true;
			consoleManager.setConsoleOperationMode();
		}
	}

		class OnModeAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			protected OnModeAction(ConsoleManager consoleManager) {
				super("Mode On");
				this.consoleManager = consoleManager;
			}

		public void actionPerformed(ActionEvent e) {
			String s = ((JRadioButtonMenuItem) (e.getSource())).getText();
			System.out.println("#Mode:" + s);
				consoleManager.setStatus("Consola on-line");
			}
		}

	class ActivatePopupMenuAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
		JPopupMenu popup;

		protected ActivatePopupMenuAction(ConsoleManager consoleManager,JPopupMenu popup) {
			super("ActivatePopupMenu");
			this.consoleManager = consoleManager;
			this.popup = popup;
			}

		public void actionPerformed(ActionEvent e) {
			Dimension parentSize = ConsoleManager.this.getSize();
			Dimension labelSize = popup.getPreferredSize();
			popup.show(consoleManager, (parentSize.width - labelSize.width) / 2,
					(parentSize.height - labelSize.height) / 2);
			}
		}

		class ChangeLookAndFeelAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			String laf;

			protected ChangeLookAndFeelAction(ConsoleManager consoleManager,
					String lookAndFeel) {
				super("ChangeTheme");
				this.consoleManager = consoleManager;
				this.laf = lookAndFeel;
		}

		public void actionPerformed(ActionEvent ev) {
			consoleManager.setLookAndFeel(laf);
		}
	}

/* INNER INNER CLASS */

		public class SwitchToolPaneAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			ConsoleModule consoleModule;

			public SwitchToolPaneAction(ConsoleManager consoleManager,
					ConsoleModule consoleModule) {
				super(consoleModule.getName(),consoleModule.getIcon());
				this.consoleManager = consoleManager;
				this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("toolbar pressed");
		}
	}

		public class SwitchToPaneAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			ConsoleModule consoleModule;

			public SwitchToPaneAction(ConsoleManager consoleManager,
					ConsoleModule consoleModule) {
				super(consoleModule.getName(),consoleModule.getIcon());
				this.consoleManager = consoleManager;
				this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			consoleManager.setPane(consoleModule);
			}
		}

		public class ExternLineAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			public ExternLineAction(ConsoleManager consoleManager) {
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent evt) {
			String href = evt.getActionCommand();
			int option = Integer.parseInt(href);
			int estado_external_line = consoleManager.consoleCore.estado_ext[option];
			System.out.println("#actionOverLine:<"+String.valueOf(option+1)+"|st:"+estado_external_line+">");
			switch(estado_external_line){
				case 0:
					consoleManager.requestTomaLinea(option);
					setStatus("Tomando línea " + String.valueOf(option+1) + " (externa)");
					break;
				case 1:
					consoleManager.requestTomaLinea(option);
					setStatus("Tomando línea " + String.valueOf(option+1) + " (externa)");
					break;
				case 3:
					consoleManager.requestDesestacionarExterno(option);
					setStatus("Desestacionando línea " + String.valueOf(option+1) + " (externa)");
					break;
				case 10:
					consoleManager.requestEstacionarExterno();
					setStatus("Estacionando línea " + String.valueOf(option+1) + " (externa)");
					break;
			}
		}
	}

/* ACTION'S */
/* MENU FILE */
	class ConfigAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected ConfigAction(ConsoleManager consoleManager) {
			super("ConfigAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("ConfigAction");
			showParametersDialog();
		}
	}

	class PlatformAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected PlatformAction(ConsoleManager consoleManager) {
			super("PlatformAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("PlatformAction");
			showPlatformDialog();
		}
	}

	class UpdateAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected UpdateAction(ConsoleManager consoleManager) {
			super("UpdateAction");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("UpdateAction");
			updateApplicationSoftware();
		}
	}

/* MENU CONSOLA */
class ConsoleContextualAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;

		protected ConsoleContextualAction(ConsoleManager consoleManager) {
			super("ConsoleContextual");
			this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent e) {
			JMenuItem source = (JMenuItem) (e.getSource());
			String s = source.getText();
			switch (s.charAt(0)) {
				case 0x31:
					System.out.println(s);
					ConsoleCore.createInfoModelessDialog(1, " LLamada entrante...");
					break;
				case 0x32:
					System.out.println(s);
					ConsoleCore.modelessTextField[1].setText(" LLamada perdida...");
					break;
				case 0x33:
					System.out.println(s);
					ConsoleCore.destroyInfoModelessDialog(1);
					break;
				case 0x34:
					System.out.println(s);
					execute();
					break;
				case 0x35:
					System.out.println(s);
					consoleManager.debugFunctionTest05();
					break;
				case 0x36:
					System.out.println(s);
					debugFunctionTest06();
					break;
			}
		}
	}

	/** Mouse listener for the system tray icon. */
	public class TestMouseListener extends MouseAdapter {
		public TestMouseListener( ) {
		}
		public void mouseClicked(MouseEvent e){
			ConsoleCore.TraceInfo.trace(16,"$mouseClicked");
				if(e.getClickCount()==2){
					getFrame().setVisible(true);
					showConsolePaneMaximized();
				}
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseReleased(MouseEvent e) {
			// The tray menu opens on the popup trigger, reported on release or, as on X11, on the
			// press that hands its event here. It is its own invoker because the tray icon is not
			// a Swing component.
			if (e.isPopupTrigger()) {
				popupTray.setLocation(e.getX(), e.getY());
				popupTray.setInvoker(popupTray);
				popupTray.setVisible(true);
			}
		}
		public void mouseExited(MouseEvent e) {
		}
		public void updateCameraItemsOnTrayMenu() {
			if ( ConsoleCore.ui_behaviour.setCameraView) {
				if(ConsoleCore.bCameraOnScreen) {
					trayMenuItem[2].setEnabled(false);
					trayMenuItem[3].setEnabled(true);
				} else {
					trayMenuItem[2].setEnabled(true);
					trayMenuItem[3].setEnabled(false);
				}
			} else {
				trayMenuItem[2].setEnabled(false);
				trayMenuItem[3].setEnabled(false);
			}
		}
		public void updateTrayMenuOptions() {
			if(ConsoleCore.bScreenVisible) {
				trayMenuItem[0].setEnabled(false);
				trayMenuItem[1].setEnabled(true);
			} else {
				trayMenuItem[0].setEnabled(true);
				trayMenuItem[1].setEnabled(false);
			}
			updateCameraItemsOnTrayMenu();
		}
		public void mousePressed(MouseEvent e) {
			processContextTrayOptions(e);
			mouseReleased(e);
		}
		public void processContextTrayOptions(MouseEvent e) {
			ConsoleCore.TraceInfo.trace(16,
					"$mousePressed<" + consoleCore.bToggleVisiblePane + "><"
							+ e.getButton() + ">");

			ConsoleCore.bScreenVisible = getFrame().isVisible();
			ConsoleCore.TraceInfo.trace(16, "$bScreenVisible:"
					+ ConsoleCore.bScreenVisible);
			if (e.getButton() == MouseEvent.BUTTON3) {
				System.out.println("_contextual_menu");
				updateTrayMenuOptions();
			}
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			updateConsolePaneStatus();
				if (((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) && (e.getClickCount()==2)) {
					System.out.println("#ConsoleIcon:"+ "double_clicked");
				}
		}
	}
}// EOClass
