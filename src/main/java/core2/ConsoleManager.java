package core2;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class ConsoleManager extends JPanel {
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
          // ToolTipManager.sharedInstance() is one instance per JVM, so this enables or disables
          // tooltips for every Swing component, not just this panel.
          ToolTipManager.sharedInstance().setEnabled(status);
      }

      /**
       * Applies the status fixed at construction without needing an ActionEvent.
       * setShowToolTipMenu uses it to build a one-off action and apply it at once.
       */
      public void setStatus() {
          ToolTipManager.sharedInstance().setEnabled(status);
      }
  }

  class LineBarPanel extends JPanel implements ContainerListener {
      private static final long serialVersionUID = 1L;

      @Override
      public boolean contains(int x, int y) {
          Component parent = this.getParent();
          
          if(parent != null) {
              Rectangle parent_bounds = parent.getBounds();
          
              // The hit test uses the parent's width and height, not this panel's own size. The
              // panel therefore claims every point from 0,0 up to the parent's extent, even where
              // it is smaller than its parent. With no parent it falls back to the normal bounds
              // check.
              return (x >=0 && x < parent_bounds.width && y >=0 && y < parent_bounds.height);
          }
          
          return super.contains(x, y);
      }

      @Override
      public void componentAdded(ContainerEvent e) {
        // e.getContainer() is the container this listener watches. Layout is redone two levels
        // above it, so the enclosing layout resizes when a button is added. Only the first parent
        // is checked for null before the second getParent() call.
        Container parentContainer = e.getContainer().getParent();

        if(parentContainer != null) {
          parentContainer.getParent().validate();
          parentContainer.getParent().repaint();
        }
      }

      @Override
      public void componentRemoved(ContainerEvent e) {
        // Same relayout as on add, so removing a button shrinks the enclosing area again.
        Container parentContainer = e.getContainer().getParent();

        if(parentContainer != null) {
          parentContainer.getParent().validate();
          parentContainer.getParent().repaint();
        }
      }
  }

  class ToolBarPanel extends JPanel implements ContainerListener {
      private static final long serialVersionUID = 1L;

      @Override
      public boolean contains(int x, int y) {
          Component parent = this.getParent();
          
          if(parent != null) {
              Rectangle parent_bounds = parent.getBounds();
          
              // Same rule as LineBarPanel.contains: points are accepted across the parent's full
              // width and height.
              return (x >=0 && x < parent_bounds.width && y >=0 && y < parent_bounds.height);
          }
          
          return super.contains(x, y);
      }

      @Override
      public void componentAdded(ContainerEvent e) {
        // Relayout two levels above the watched container after a button is added, as in
        // LineBarPanel.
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

  protected class ToggleButtonLineBar extends JToolBar {
      private static final long serialVersionUID = 1L;

      public ToggleButtonLineBar() {
          super("Nexo (Líneas externas)");
      }

      JToggleButton addToggleLineButton(Action action) {
        // A JRadioButton is a JToggleButton, so it fits the declared return type. This method does
        // not put it in any ButtonGroup.
        JToggleButton b = new JRadioButton();

        // zeroInsets is one shared static Insets of 1 pixel on every side.
        b.setMargin(zeroInsets);
        b.setAction(action);
        this.add(b);
        return b;
      }
  }

  protected class ToggleButtonToolBar extends JToolBar {
      private static final long serialVersionUID = 1L;

      public ToggleButtonToolBar() {
          super("Nexo (Ds)");
      }

      JToggleButton addToggleToolButton(Action action) {
        // This method does not add the button to any ButtonGroup.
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
  public static boolean isExe = true;

  public boolean responseRequested = false;
  public final int RSP_MAX = 16;
  public final int RSP_REQUESTED = 0;
  public final int RSP_LICENSEINFO = 1;
  public final int RSP_DNDDESVIOS = 2;
  public final int RSP_BLOQUEOSLU = 3;
  public final int RSP_DESPERTADORES = 4;
  public final int RSP_BASEFLEXIBLES = 5;
  /**
   * Indexed by the RSP_* constants, which use 0 to 5. Any new constant must stay below RSP_MAX
   * (16).
   */
  public boolean[] rsp = new boolean[RSP_MAX];
  
  private ConsoleModule currentDemo = null;

  public boolean passThroughData = false;
  public int passThroughDataCounter = 0;
  public int counterCamera = 0;
//
// => Console Core Data Structures & Class
//
  public ConsoleCore consoleCore = new ConsoleCore(); /* inner class not static! */
  
  /**
   * These three arrays are all sized by ConsoleCore.INTERNOS_MAX.
   */
  public ConsoleCore.elements[]           elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
  public ConsoleCore.base_flexibles[]      nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
  public ConsoleCore.estados[]           prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
  /**
   * Fixed capacity of 4096 call registers.
   */
  public ConsoleCore.call_register[]      call_reg = new ConsoleCore.call_register[4096];
  /**
   * guiCore is created through consoleCore.new, so consoleCore must stay declared and initialized
   * above this field. Instance fields initialize in textual order, and moving this line above line
   * 189 would make consoleCore null here.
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
  private ConsoleSocketClient socketClient;

  public static boolean ignoreSocket = false;
  public static boolean ignoreUpdate = true;

  /**
   * This copies ConsoleCore.ConsoleSocketPort once, when the class initializes. Later changes to
   * the ConsoleCore value are not seen through getConsoleSocketPort.
   */
  private static int ConsoleSocketPort = ConsoleCore.ConsoleSocketPort;

  public Timer timer1;
//
// => Public Vars
// 
  public boolean notifyOnceOnLine = false;
  public boolean notifyOnceOffLine = false;
  
  public boolean notifyVoiceMail = true;
  public boolean voicemailNotified = false;
  
  public boolean allowMissedCalls = false;
  public boolean allowRecentCalls = true;
  
  public boolean bRequestAgendaIndividual = true;
  public int consoleStatus = 0;
  /**
   * The static constant is legal here because static fields are initialized before any instance
   * field.
   */
  public int errorCode = ERROR_UNSPECIFIED;

  public static int loadingCounter = 1;

  public String frameRootTitle = "";
  public String remoteUpdateInfo = null;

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

  private boolean consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
  private boolean consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
  private boolean consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
  private boolean consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;
  private boolean consolePreloadFirstPane = true;
  private boolean consoleSplashScreen = false;
  private boolean consoleNativeSplashScreen = true;
  /**
   * ui_behaviour.showTabPlacement is read once here. Later changes go through
   * updateInnerParameters or setTabPlacement.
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
  
  public static String currentLookAndFeel = null;
//
// => Demo Panels
//  
  private Vector<Object> demosVector = new Vector<>();
  private ResourceBundle bundle = null;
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
   * One toggle button slot per external line, sized by ConsoleCore.EXTERNOS_MAX.
   */
  private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
  private ToggleButtonLineBar linebar = null;
  private ButtonGroup linebarGroup = new ButtonGroup();
//
// => ToolBar Stuff
// 
  private ToolBarPanel toolbarPanel = null;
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

  JMenuItem[] infoMenuItem = new JMenuItem[6];
  JMenuItem[] controlMenuItem = new JMenuItem[6];
  JMenuItem[] groupMenuItem = new JMenuItem[10];
  JMenuItem[] trayMenuItem = new JMenuItem[10];

  private ButtonGroup lafMenuGroup = new ButtonGroup();
  private ButtonGroup themesMenuGroup = new ButtonGroup();
  private ButtonGroup modeMenuGroup = new ButtonGroup();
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

  /**
   * This is a separate code from ERROR_RESOURCES_NOT_FOUND (22), despite the similar name.
   */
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

  public void updateInnerParameters() {
      // Re-reads every flag from ui_behaviour. The field initializers read them only once, at
      // construction.
      consoleShowMenuBar = ConsoleCore.ui_behaviour.showMenuBar;
      consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;
      consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;
      // The splash flag is taken from ui_behaviour only here. At construction it starts false.
      consoleSplashScreen = ConsoleCore.ui_behaviour.showSplashScreen;
      consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;
      consoleTabPlacement = (ConsoleCore.ui_behaviour.showTabPlacement) ? 2 : 0;
  }
  
  public void setConsoleOperationMode() {
      int mode = 0;
      
      // Only modes 0 and 1 can arise, so the switch needs no default case.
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
      
      // The DND request is sent after the mode-specific elements are shown. The flag is then
      // cleared and waitResponse is called with 12.
      requestDndDesvios();
      
      responseRequested = false;
      
      waitResponse(responseRequested, 12); // Wait for DND Response
  }
  
  public void setShowMenuBar() {
      // This only records the flag and logs it. Nothing shown here rebuilds the menu bar.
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

  public void setShowToolTipMenu(boolean status) {
      System.out.println("#ConsoleManager.setShowToolTipMenu:"+status);
      // The action object is used only once to flip the global tooltip state and is not kept.
      new ToolTipAction(this, status).setStatus();
  }
  
  public void setShowAllRegisters() {
      System.out.println("#ConsoleManager.setShowAllRegisters:"+ConsoleCore.ui_behaviour.showAllRegisters);
  }
  
  public void setShowUnnamedRegisters() {
      updateTablePaneView();
      // Re-applying the operation mode re-sends the DND request and waits for its reply, so this
      // setter blocks for as long as waitResponse does.
      setConsoleOperationMode();
      System.out.println("#ConsoleManager.setShowUnnamedRegisters:"+ConsoleCore.ui_behaviour.showUnnamedRegisters);
  }
    
  public void setShowControlColumn() {
      updateTablePaneView();
      System.out.println("#ConsoleManager.setShowControlColumn:"+ConsoleCore.ui_behaviour.showControlColumn);
  }
  
  public void setShowAreaColumn() {
      updateTablePaneView();
      System.out.println("#ConsoleManager.setShowAreaColumn:"+ConsoleCore.ui_behaviour.showAreaColumn);
  }
  
  public void setShowNotificationWindow() {
      System.out.println("#ConsoleManager.setShowNotificationWindow:"+ConsoleCore.ui_behaviour.showNotificationWindow);

      if(ConsoleCore.ui_behaviour.showNotificationWindow) {
          // Dialog id 1 is used by both the create and destroy calls, and the two must match.
          ConsoleCore.createInfoModelessDialog(1, " Ventana de notificación: activada");
      } else {
          ConsoleCore.destroyInfoModelessDialog(1);
      }
  }
  
  public void setTabPlacement(int tabPlacement) {
      this.consoleTabPlacement = tabPlacement;
      
      System.out.println("#ConsoleManager.setTabPlacement:"+consoleTabPlacement);
  }

  // JOptionPane Messages ...for Debugging without Console
  public void _debugMessage(String text) {
      // The dialog is parented on getDemoPanel(). showMessage below behaves the same way.
      JOptionPane.showMessageDialog(getDemoPanel(), text);
  }
  
  public void showMessage(String text) {
      JOptionPane.showMessageDialog(getDemoPanel(), text);
  }

  public ConsoleManager(ConsoleManagerApplet applet) {
      // The second constructor argument is passed as null.
      this(applet, null);
  }
  
  public void setCurrentLookAndFeel() {
      try {
          // A null preference is turned into an empty string, so both cases take the default
          // branch below.
          if(ConsoleCore.ui_preferences.pLookAndFeel == null) ConsoleCore.ui_preferences.pLookAndFeel = new String();
          
          if(ConsoleCore.ui_preferences.pLookAndFeel.isEmpty()) {
              // The Substance class name is written back into the preferences, so the default
              // persists in ui_preferences after this call.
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
}// EOClass
