package core2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SingleSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class ConsoleManager  extends JPanel  {

	//...Data members...
	public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();

	private JPanel consolePanel = null;
	private JPanel cnxViewPane2 = null;
	private JPanel cnxViewPane3 = null;
	private JPanel cnxViewPane4 = null;

	private JTextField statusBarField = null;
	private LineBarPanel linebarPanel = null;
	private ToggleButtonLineBar linebar = null;
	private ToolBarPanel toolbarPanel = null;
	private ToggleButtonToolBar toolbar = null;
	private JPanel top = null;
	private JMenuBar menuBar = null;
	private JMenu infoMenu = null;
	private JMenu groupMenu = null;
	private JMenu lafMenu = null;
	private JMenu themesMenu = null;
	private JMenu modeMenu = null;
	JMenuItem[] infoMenuItem = new JMenuItem[6]; //1-> Missed 2-> History 3-> Message 4-> VoiceMail 5-> Camera
	JMenuItem[] controlMenuItem = new JMenuItem[6]; //0-> Minimize 1-> Acerca de ... 2-> Platform 3-> Configurar ... 4-> Actualizar
	JMenuItem[] groupMenuItem = new JMenuItem[10]; 
	private ButtonGroup lafMenuGroup = new ButtonGroup();
	private ButtonGroup themesMenuGroup = new ButtonGroup();
	private ButtonGroup modeMenuGroup = new ButtonGroup();
	private ButtonGroup toolTipMenuGroup = new ButtonGroup();
	private JPopupMenu popupMenu = null;

	private JTabbedPane tabbedPane = null;
	/**
	 * Static, so the value is shared by every ConsoleManager instance.
	 */
	private static int numSSs = 0;
	public JMenuItem[] miMode = new JMenuItem[6];


	class LineBarPanel extends JPanel implements ContainerListener {
		private static final long serialVersionUID = 1L;

	@Override
		public boolean contains(int x, int y) {
			Component parent = getParent();

			if (parent != null) {
				Rectangle parentBounds = parent.getBounds();

				// Hit testing uses the parent's width and height against this panel's local
				// coordinates. A point counts as inside whenever it falls within the parent's
				// size, even beyond this panel's own bounds.
				return ((x >= 0) && (x < parentBounds.width)
						&& (y >= 0) && (y < parentBounds.height));
			} else
				return super.contains(x, y);
		}

		public void componentAdded(ContainerEvent ce) {
			Container container = ce.getContainer();
			// ce.getContainer() is the panel itself, because it registers as its own listener. Its
			// parent is top and top's parent is this ConsoleManager, so the whole console is
			// revalidated and repainted when buttons come or go.
			Container buttonGroup = container.getParent();

			if (buttonGroup != null) {
				buttonGroup.getParent().validate();
				buttonGroup.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent ce) {
			Container container = ce.getContainer();
			Container buttonGroup = container.getParent();

			if (buttonGroup != null) {
				buttonGroup.getParent().validate();
				buttonGroup.getParent().repaint();
			}
		}
	}

	class ToolBarPanel extends JPanel implements ContainerListener {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean contains(int x, int y) {
			Component parent = getParent();

			if (parent != null) {
				Rectangle parentBounds = parent.getBounds();

				return ((x >= 0) && (x < parentBounds.width)
						&& (y >= 0) && (y < parentBounds.height));
			} else
				return super.contains(x, y);
		}

		public void componentAdded(ContainerEvent ce) {
			Container container = ce.getContainer();
			Container buttonGroup = container.getParent();

			if (buttonGroup != null) {
				buttonGroup.getParent().validate();
				buttonGroup.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent ce) {
			Container container = ce.getContainer();
			Container buttonGroup = container.getParent();

			if (buttonGroup != null) {
				buttonGroup.getParent().validate();
				buttonGroup.getParent().repaint();
			}
		}
	}

 protected class ToggleButtonLineBar extends JToolBar {
		private static final long serialVersionUID = 1L;

	 public ToggleButtonLineBar() {
			// JToolBar uses this name as the window title when the bar is dragged out floating.
			super("Nexo (L\u00edneas externas)");
	 }

	 JToggleButton addToggleLineButton(Action a) {
		  // Line buttons are radio buttons, while tool bar buttons are plain toggle buttons.
		  JToggleButton b = new JRadioButton();
		  b.setMargin(zeroInsets);
		  // The margin is set first. setAction then takes text, icon and enabled state from the
		  // Action.
		  b.setAction(a);
		  add(b);
		  return b;
	 }
 }
	 

 protected class ToggleButtonToolBar extends JToolBar {
		private static final long serialVersionUID = 1L;

	 public ToggleButtonToolBar() {
			super("Nexo (Ds)");
	 }

	 JToggleButton addToggleToolButton(Action a) {
		  JToggleButton b = new JToggleButton();
		  b.setMargin(zeroInsets);
		  b.setAction(a);
		  add(b);
		  return b;
	 }
 }


	/**
	 * Builds the whole console layout once: menu bar, line bar, tool bar, tabs and status bar.
	 * Call order matters because later steps use components created by earlier ones.
	 */
	public void initializePaneComponents() {

		//...Add the objects
		top = new JPanel(); //Contiene un borde Nort para la barra de menu y un borde South para la barra de herramientas
		top.setLayout(new BorderLayout());
		// The NORTH, CENTER and SOUTH constraints used on this panel take effect only if its
		// layout is a BorderLayout.
		this.add(top, BorderLayout.NORTH);
		// Runs before createMenus, whose group menu asks getGroupName for each of the nine slots.
		loadGroupInfo();
		menuBar = createMenus();//Contiene Info-File-Laf-modes-multiscreen
		top.add(menuBar, BorderLayout.NORTH);
		updateMenuBar();
		popupMenu = createPopupMenu();
		linebarPanel = new LineBarPanel();
		linebarPanel.setLayout(new BorderLayout());
		linebar = new ToggleButtonLineBar();
		linebarPanel.add(linebar, BorderLayout.CENTER);
		// The line bar goes to SOUTH of top and the tool bar to CENTER below. The line bar
		// therefore sits under the tool bar, with the menu bar above both.
		top.add(linebarPanel, BorderLayout.SOUTH);
		// The listener is added after linebar is already inside linebarPanel, so that first add
		// fires no event. Only later adds and removes trigger the relayout.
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
		// Read-only, so the status line can be updated only by code, not typed into.
		statusBarField.setEditable(false);
		this.add(statusBarField, BorderLayout.SOUTH);
		//Update the status bar
		updateStatusBar();
		
		consolePanel = new JPanel();
		consolePanel.setLayout(new BorderLayout());
		consolePanel.setBorder(new EtchedBorder());
		// Tabs are added in the order 0..3, and TabListener switches on these indices. Inserting
		// or reordering a tab shifts which loadPaneN runs for each tab.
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


	
	/**
	 * Loads the contents of whichever tab becomes selected. Indices beyond 3 do nothing.
	 */
	class TabListener implements ChangeListener {
		 public void stateChanged(ChangeEvent e) {
			  try {
				   SingleSelectionModel m = (SingleSelectionModel)e.getSource();
				   //Return the model's selection state...
				   //The state is described by the index of the currently selected tab.
				   switch (m.getSelectedIndex()) {
				   case 0: loadPane0();
					break;
				   // The agenda tree is populated only on the first selection of tab 1. The flag
				   // is set only after populateTreeAgenda returns, so if it throws, the catch
				   // below logs it, loadPane1 is skipped, and the next selection retries.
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

		 // Everything is built inside one try. On any exception the error is printed and the menu
		 // bar is returned with only the menus added so far.
		 try {
			 mb.getAccessibleContext().setAccessibleName(getString("MenuBar.accessible_description"));
		
			 //...info menu...
			 infoMenu = (JMenu)mb.add(new JMenu(getString("InfoMenu.info_label")));
			 infoMenu.setMnemonic(getMnemonic("InfoMenu.info_mnemonic"));
			 infoMenu.getAccessibleContext().setAccessibleDescription(getString("InfoMenu.accessible_description"));
			
			 // infoMenuItem[0] is never assigned, so index 0 stays null.
			 infoMenuItem[1] = createMenuItem(
			      infoMenu,
			      "InfoMenu.missed_label",
			      "InfoMenu.missed_mnemonic",
			      "InfoMenu.missed_accessible_description",
			      new InfoMissedAction(this));
			 // Missed and history items take their enabled state from guiCore at build time.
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
			 JMenu menu = (JMenu)mb.add(new JMenu(getString("FileMenu.file_label")));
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

			 // The look and feel, themes, mode and group menus are built only while numSSs is 0.
			 // Otherwise lafMenu, themesMenu, modeMenu, groupMenu and their item arrays stay null.
			 if (ConsoleManager.numSSs == 0) {
			   
				 //...laf menu
				 lafMenu =  (JMenu)mb.add(new JMenu(getString("LafMenu.laf_label")));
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
				 themesMenu =  (JMenu)mb.add(new JMenu(getString("ThemesMenu.themes_label")));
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
				 modeMenu =  (JMenu)mb.add(new JMenu(getString("ModeMenu.mode_label")));
				 modeMenu.setMnemonic(getMnemonic("ModeMenu.mode_mnemonic"));
				 modeMenu.getAccessibleContext().setAccessibleDescription(getString("ModeMenu.mode_accessible_description"));

				 miMode[0] = createModeMenuItem(modeMenu,
				      "ModeMenu.on_label",
				      "ModeMenu.on_mnemonic",
				      "ModeMenu.on_accessible_description",
				      new OnModeAction(this));
				 // Every mode item is created disabled. Only its selection shows the current mode.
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
				 // Default and hotel are in modeMenuGroup, so exactly one of them starts selected,
				 // depending on setHotelOperationMode.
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
				 groupMenu =  (JMenu)mb.add(new JMenu("Grupos"));
				 groupMenu.setMnemonic('G');
				 groupMenu.getAccessibleContext().setAccessibleDescription("LLamadas a grupos");

				 // These initial values are always overwritten inside the loop before use.
				 String name = new String();
				 String mnemonic = new String();
				 String description = new String();

				 // Menu slot z runs 1..9 and reads group z-1, leaving groupMenuItem[0] null. For
				 // example, z = 3 reads getGroupName(2) and shows either "G3:" plus the name or
				 // the label for key GroupMenu.g3_label.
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
					 // A named group's label is literal text, so createGroupMenuItem is used,
					 // which skips the resource lookup for the label. Mnemonic and description
					 // still come from the g<z> keys.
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
			 // The screens menu is added only outside an applet and only with more than one screen
			 // device.
			 if (!isApplet()) {
			   GraphicsEnvironment screens =
			        GraphicsEnvironment.getLocalGraphicsEnvironment();
			   GraphicsDevice[] gs = screens.getScreenDevices();
			   if (gs.length > 1) {
				JMenu menu1 = (JMenu)mb.add(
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
		 // Mode items share one ButtonGroup, so at most one is selected at a time.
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
		 // With a null action the item is still added to the menu, but greyed out.
		 if (action == null) { mi1.setEnabled(false); } //no action: disabled item
		 return mi1;
	}

	public JMenuItem createGroupMenuItem(JMenu menu,
	     String labelKey, 
	     String mnemonicKey,
	     String accessibleDescriptionKey,
	     Action action) { //label is used as given, not looked up
		 // The label text is used as given. The mnemonic and description are still resource keys.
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
		
		 // Every item joins lafMenuGroup, so selecting one look and feel deselects the others.
		 JMenuItem mi1 =
		      (JRadioButtonMenuItem)menu.add(new JRadioButtonMenuItem(getString(labelKey)));
		 lafMenuGroup.add(mi1);
		 mi1.setMnemonic(getMnemonic(mnemonicKey));
		 mi1.getAccessibleContext().setAccessibleDescription(getString(accessibleDescriptionKey));
		 mi1.addActionListener(new ChangeLookAndFeelAction(this, laf));
		 // A look and feel that is not available here stays listed but disabled.
		 mi1.setEnabled(isAvailableLookAndFeel(laf));
		 return mi1;
	}



	public JMenuItem createMultiscreenMenuItem(JMenu menu, int screen) {
		
		 JMenuItem mi = null;
		 // -1 is the marker for the all-screens item and is passed unchanged to MultiScreenAction.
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
		   // A char plus an int gives an int key code. For example, screen 2 gives '0' + 2 = 50,
		   // the key code of the digit 2.
		   mi.setMnemonic('0' + screen);
		   mi.getAccessibleContext().setAccessibleDescription(
					   getString("MultiMenu.single_accessible_description")
					   + " " + screen);
		 }
		 mi.addActionListener(new MultiScreenAction(this, screen));
		 return (mi);
	}
}
