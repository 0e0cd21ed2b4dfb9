package core2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SingleSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The main console panel. It owns the ConsoleCore and the popups, and its inner actions call back
 * into it through an explicit ConsoleManager reference.
 */
public class ConsoleManager extends JPanel {
		public static ConsoleManager consoleManager;
		public ConsoleCore consoleCore = new ConsoleCore();
		private JPopupMenu popup,popupTray;
		ConsoleModule demo1;

		private JDialog aboutBox = null;
		/**
		 * Slots 0 and 1 toggle with screen visibility, and slots 2 and 3 toggle with the camera
		 * state. Slots 4 to 9 are not touched here.
		 */
		JMenuItem[] trayMenuItem = new JMenuItem[10];
		/**
		 * Despite the name, every toolbar button gets a 1-pixel margin on each side.
		 */
		static Insets zeroInsets = new Insets(1, 1, 1, 1);

/* INNER CLASS FOR ACTION'S */

		class InfoMessageAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			protected InfoMessageAction(ConsoleManager consoleManager) {
				super("InfoMessageAction");
				this.consoleManager = consoleManager;
		}

		/**
		 * This action only logs; it calls nothing on the manager.
		 */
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
			// The character at index 1 widens to its int code before boxing, so a menu text such
			// as "G3" passes 51, not 3. Texts shorter than two characters throw from charAt.
			consoleManager.requestLLamaGrupo(Integer.valueOf( s.charAt(1) ));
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

		class ToolTipAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			boolean status;

			protected ToolTipAction(ConsoleManager consoleManager,boolean status) {
				super("ToolTipMenu Control");
				this.consoleManager = consoleManager;
				this.status = status;
		}

		public void actionPerformed(ActionEvent e) {
			ToolTipManager.sharedInstance().setEnabled(status);
			}

			/**
			 * This applies the stored status without an event, for example when restoring the tool
			 * tip setting.
			 */
			public void setStatus(){
				ToolTipManager.sharedInstance().setEnabled(status);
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
			// The source must be a JRadioButtonMenuItem, or the cast throws.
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
			// The only difference from HotelModeAction is this flag; both then reapply the
			// operation mode.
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
			// The source must be a JRadioButtonMenuItem, or the cast throws.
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
			// The size is taken from the enclosing panel, but the popup is shown on
			// consoleManager, so both must be the same panel to centre it. For an 800x600 panel
			// and a 200x100 popup the origin is (300, 250). A popup larger than the panel gets
			// negative offsets.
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

	class OkAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		JDialog aboutBox;

		protected OkAction(JDialog aboutBox) {
			super("OkAction");
			this.aboutBox = aboutBox;
		}

		public void actionPerformed(ActionEvent e) {
			aboutBox.setVisible(false);
		}
	}

/* INNER INNER CLASS */

		public class SwitchToolPaneAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;
			ConsoleModule consoleModule;

			public SwitchToolPaneAction(ConsoleManager consoleManager,
					ConsoleModule consoleModule) {
				// The button's name and icon are copied from the module when the action is built.
				super(consoleModule.getName(),consoleModule.getIcon());
				this.consoleManager = consoleManager;
				this.consoleModule = consoleModule;
		}

		public void actionPerformed(ActionEvent e) {
			// Pressing this only logs; it does not switch panes, unlike SwitchToPaneAction.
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

/*
 * ACCESO A EVENTOS CON PULSAR A UN "BOTON"
 */
		public class ExternToolAction extends AbstractAction {
			private static final long serialVersionUID = 1L;
			ConsoleManager consoleManager;

			public ExternToolAction(ConsoleManager consoleManager) {
				this.consoleManager = consoleManager;
		}

		public void actionPerformed(ActionEvent evt) {
			String href = evt.getActionCommand();
			// The command is zero-based and option is one-based, so command "0" gives option 1. A
			// non-numeric command throws NumberFormatException. Every option, including ones
			// outside 1 to 4, still reaches requestDeviceAction.
			int option = Integer.parseInt(href)+1;
			System.out.print("ExternalTool:<"+String.valueOf(option)+">");
			switch(option){
				case 1: System.out.println("P1");
					break;
				case 2: System.out.println("P2");
					break;
				case 3: System.out.println("BP");
					break;
				case 4: System.out.println("DN");
					break;
			}
				consoleManager.requestDeviceAction(option);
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
			// The action command is used directly as an index into estado_ext, while the user sees
			// option+1. State 0 and state 1 both take the line, 3 unparks it, and 10 parks it. Any
			// other state does nothing.
			int estado_external_line = consoleManager.consoleCore.estado_ext[option];
			System.out.println("#actionOverLine:<"+String.valueOf(option+1)+"|st:"+estado_external_line+">");
			switch(estado_external_line){
				case 0:
					consoleManager.requestTomaLinea(option);
					// setStatus resolves to the enclosing ConsoleManager, not to the
					// consoleManager field.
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
					// Parking passes no line index, unlike the other three calls.
					consoleManager.requestEstacionarExterno();
					setStatus("Estacionando línea " + String.valueOf(option+1) + " (externa)");
					break;
			}
		}
	}

/* INNER CLASS FOR RUNNABLE's */

	class SwingSetRunnable implements Runnable {
		protected ConsoleManager consoleManager;
		protected Object obj;

		public SwingSetRunnable(ConsoleManager consoleManager, Object obj) {
			this.consoleManager = consoleManager;
			this.obj = obj;
		}

		/**
		 * This does nothing with obj.
		 */
		public void run() {
		}
	}

// INNER CLASS FOR JPANEL's
	class LineBarPanel extends JPanel implements ContainerListener {
		private static final long serialVersionUID = 1L;

		// a point counts as inside when it lies within the parent's bounds
		public boolean contains(int x, int y) {
			Rectangle bounds;
			Component parent = getParent();
			if (parent != null) {
				bounds = parent.getBounds();
				return ((x >= 0) && (x < bounds.width) && (y >= 0) && (y < bounds.height));
			} else {
				return super.contains(x, y);
			}
		}

		public void componentAdded(ContainerEvent evt) {
			Component parent;
			// When buttons are added, the container two levels up is laid out again so the bar's
			// new size shows. Only the first parent is checked for null.
			if ((parent = evt.getContainer().getParent()) != null) {
				parent.getParent().validate();
				parent.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent evt) {
			Component parent;
			if ((parent = evt.getContainer().getParent()) != null) {
				parent.getParent().validate();
				parent.getParent().repaint();
			}
		}
	}

	class ToolBarPanel extends JPanel implements ContainerListener {
		private static final long serialVersionUID = 1L;

		public boolean contains(int x, int y) {
			Rectangle bounds;
			Component parent = getParent();
			if (parent != null) {
				bounds = parent.getBounds();
				return ((x >= 0) && (x < bounds.width) && (y >= 0) && (y < bounds.height));
			} else {
				return super.contains(x, y);
			}
		}

		public void componentAdded(ContainerEvent evt) {
			Component parent;
			if ((parent = evt.getContainer().getParent()) != null) {
				parent.getParent().validate();
				parent.getParent().repaint();
			}
		}

		public void componentRemoved(ContainerEvent evt) {
			Component parent;
			if ((parent = evt.getContainer().getParent()) != null) {
				parent.getParent().validate();
				parent.getParent().repaint();
			}
		}
	}

	protected class ToggleButtonLineBar extends JToolBar {
		private static final long serialVersionUID = 1L;

		public ToggleButtonLineBar() {
			super("Nexo (Líneas externas)");
		}

		JToggleButton addToggleLineButton(Action a) {
			// Line buttons are radio buttons, while tool buttons are plain toggles. No ButtonGroup
			// is set here, so selecting one does not clear the others.
			JToggleButton b = new JRadioButton();
			b.setMargin(zeroInsets);
			b.setAction(a);
			this.add(b);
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
			this.add(b);
			return b;
		}
	}

/*****************************************************************
* TabListener
******************************************************************/

	class TabListener implements ChangeListener{

		public void stateChanged(ChangeEvent e) {

			try {
				// Tab 1 fills the agenda tree only while bAgendaGeneralUpdated is false, so later
				// visits reuse the tree. A demo1 that is not a ConsoleTreePane throws
				// ClassCastException, and the catch below absorbs it.
				switch(((SingleSelectionModel)e.getSource()).getSelectedIndex()) {
					case 0: loadPane0();
						break;
					case 1: if(!consoleCore.bAgendaGeneralUpdated){
						System.out.println("$updateTreeAgenda");
						((ConsoleTreePane)demo1).populateTreeAgenda();
						consoleCore.bAgendaGeneralUpdated = true;
						}
						loadPane1();
						break;
					case 2: loadPane2();
						break;
					case 3: loadPane3();
						break;
					}
			} catch (Exception ex) {
				System.out.println("ex["+"stateChanged"+"]:"+ex.getMessage());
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
			// The first character of the item text selects the entry: 0x31 to 0x36 are the
			// characters '1' to '6'. Other leading characters are ignored, and empty text throws.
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
				// A double-click on the tray icon brings the frame back and shows the console pane
				// maximized.
				if(e.getClickCount()==2){
					getFrame().setVisible(true);
					showConsolePaneMaximized();
				}
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseReleased(MouseEvent e) {
			// The tray menu opens on release when the platform reports a popup trigger there. It
			// is its own invoker because the tray icon is not a Swing component.
			if (e.isPopupTrigger()) {
				popupTray.setLocation(e.getX(), e.getY());
				popupTray.setInvoker(popupTray);
				popupTray.setVisible(true);
			}
		}
		public void mouseExited(MouseEvent e) {
		}
		/**
		 * Both camera items are disabled unless camera view is enabled. Otherwise exactly one of
		 * them is enabled, depending on whether the camera is on screen.
		 */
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
		/**
		 * Exactly one of items 0 and 1 is enabled, depending on whether the screen is visible.
		 */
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
		}
		public void processContextTrayOptions(MouseEvent e) {
			ConsoleCore.TraceInfo.trace(16,
					"$mousePressed<" + consoleCore.bToggleVisiblePane + "><"
							+ e.getButton() + ">");

			// The visibility flag is refreshed here because updateTrayMenuOptions reads it to
			// enable or disable items.
			ConsoleCore.bScreenVisible = getFrame().isVisible();
			ConsoleCore.TraceInfo.trace(16, "$bScreenVisible:"
					+ ConsoleCore.bScreenVisible);
			if (e.getButton() == MouseEvent.BUTTON3) {
				System.out.println("_contextual_menu");
				updateTrayMenuOptions();
			}
			// Only the left button goes on to refresh the pane status. The right button only
			// refreshes the tray menu items above.
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			updateConsolePaneStatus();
				// A left double-click here is only logged; mouseClicked is what shows the frame.
				if (((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) && (e.getClickCount()==2)) {
					System.out.println("#ConsoleIcon:"+ "double_clicked");
				}
		}
	}

}
