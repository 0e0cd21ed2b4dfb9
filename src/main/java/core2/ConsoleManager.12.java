package core2;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class ConsoleManager extends JPanel {
	
	public static ConsoleManager consoleManager;
	private ConsoleModule currentDemo = null;
	public int consoleStatus = 0;
	public int errorCode = 1;
	
	private boolean consoleShowStatusBar = ConsoleCore.ui_behaviour.showStatusBar;
	public static String resURL = new String();
	public static String currentLookAndFeel = null;
	private Vector<Object> demosVector = new Vector<Object> ();
	private ResourceBundle bundle = null;
	
	private JTextField statusBarField = null;

	private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
	private ToggleButtonLineBar linebar = null;
	private ButtonGroup linebarGroup = new ButtonGroup();

	private JToggleButton[] tbtoolButton = new JToggleButton[4];
	private ToggleButtonToolBar toolbar = null;
	private ButtonGroup toolbarGroup = new ButtonGroup();

	private JMenuBar menuBar = null;
	private JMenu themesMenu = null;
	private JPopupMenu popupMenu = null;

	private JFrame frame = null;		//User Console (frame)
	private ConsoleManagerApplet applet = null;
	private boolean DEBUG = true;
	private int debugCounter=0;
	Container contentPane = null;
	private static int numSSs = 0;
	private static Vector<Object> screenSets = new Vector<Object>();


    public class ExternToolAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ConsoleManager consoleManager;
        public ExternToolAction(ConsoleManager consoleManager) {
            this.consoleManager = consoleManager;
        }

        public void actionPerformed(ActionEvent evt) {
            int sw=0;
            int extIndex;
            // The action command is the zero-based button index set in addToolBarButton, and the
            // device number is one higher. For example, button 2 sends "2", which gives extIndex 3
            // and logs "BP".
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
            // Receives the 1-based device number, 1 to 4 for the four tool buttons.
            consoleManager.requestDeviceAction(extIndex);
        }
    }

	class SwingSetRunnable implements Runnable {
        protected ConsoleManager consoleManager;
        protected Object obj;

        public SwingSetRunnable(ConsoleManager consoleManager, Object obj) {
            this.consoleManager = consoleManager;
            this.obj = obj;
        }

        public void run()
        {
            ;
        }
    }

	protected class ToggleButtonLineBar extends JToolBar{
		private static final long serialVersionUID = 1L;

		public ToggleButtonLineBar(){
			super("Nexo (L\u00edneas externas)");
		}
		JToggleButton addToggleLineButton(Action a) {
			JToggleButton b = null;
			// Line buttons are radio buttons. In linebarGroup, at most one line is selected at a
			// time.
			b = new JRadioButton();
			b.setMargin(zeroInsets);
			b.setAction(a);
			super.add(b);
			return b;
		}
	}

	protected class ToggleButtonToolBar extends JToolBar{
		private static final long serialVersionUID = 1L;

		public ToggleButtonToolBar(){
			super("Nexo (Ds)");
		}
		JToggleButton addToggleToolButton(Action a) {
			JToggleButton b = null;
			b = new JToggleButton();
			b.setMargin(zeroInsets);
			b.setAction(a);
			super.add(b);
			return b;
		}
	}

	void loadPane(String className)
    {
        setStatus(getString("Status.loading") +
                getString(className + ".name"));

        ConsoleModule demoPanel = null;

        try {
          // The class must have a public constructor taking a ConsoleManager. Any failure,
          // including a bad cast, is only logged and adds no pane.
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
            // Builds an instance only to ask whether the platform supports it. Any failure counts
            // as not available.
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
		// Resolved on first use and cached. The frame is preferred over the applet, and the result
		// is null while neither exists.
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
    	// Only a frame built while numSSs is 0 ends the JVM when closed. Later frames just lower
    	// the count on close. This method never raises the count.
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
        // The text goes to the field on the event dispatch thread through obj, so this may be
        // called from any thread.
        SwingUtilities.invokeLater(new SwingSetRunnable(this, status)
        {
            public void run()
            {
                // This flag is copied from ui_behaviour when the manager is constructed. Later
                // changes to the behaviour setting are not seen here.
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
        // Never returns null. A missing key gives a placeholder text that starts with the key
        // name's message.
        if(value == null) {
            value = "Could not find resource: " + key + "  ";
        }
        return value;
    }

	public ResourceBundle getResourceBundle() {
    	try {
    		// The bundle is loaded once and cached. If loading fails, it stays null, and each
    		// later call tries again and shows error 22 again.
    		if(bundle == null) {
        		bundle = ResourceBundle.getBundle("resources.bundle.console");
    		}
    	}catch(Exception e) {
    		System.out.println("e[getResourceBundle]:"+e.getMessage());
    		errorCode = 22;
    		ConsoleCore.showErrorDialog(errorCode);
    	}
        return(bundle);
    }

	public char getMnemonic(String key) {
        // An empty bundle value makes charAt(0) throw StringIndexOutOfBoundsException.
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
            // The counter advances only while DEBUG is set, so the numbers stay consecutive in the
            // output.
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
        // The preference is written on every call, even when the look and feel is unchanged.
        ConsoleCore.ui_preferences.pLookAndFeel = currentLookAndFeel;
    }

	public void updateThemesMenu(String laf) {
        if (themesMenu != null) {
            // The themes menu is shown only under Metal. With no themes menu, the look and feel is
            // not reapplied here.
            themesMenu.setEnabled(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
            themesMenu.setVisible(laf == "javax.swing.plaf.metal.MetalLookAndFeel");
            updateLookAndFeel();
        }
    }

	public String getLookAndFeel() {
        String laf = new String();
        laf = UIManager.getLookAndFeel().getClass().toString();
        return(laf);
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
        	// Any exception from here on skips the remaining tree refreshes, but the module loop
        	// below still runs.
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
            // The current module is skipped here. The others are refreshed later on the event
            // dispatch thread.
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
        // tbtoolButton holds 4 slots, so buttonIdx must be 0 to 3.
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
			// Indices past the four named devices get a numbered label, so index 4 gives "Tool 5".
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
            // A missing image yields null, which leaves the button with no icon.
            return(null);
        }
    }

	public void setLineBarIconButton(int buttonIdx) {
    	// Every line button uses the same gray idle icon and green pressed icon.
    	tblineButton[buttonIdx].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
    	tblineButton[buttonIdx].setPressedIcon(createButtonImageIcon("/resources/images/linebar/bgreen.gif"));
    }

	/**
	 * Each tool button has three icon sets: idle tb01x, transition tb02x and activated tb03x. Any
	 * index outside 0 to 3 leaves the icon unchanged.
	 */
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

		// Only the listed rows are written. Every other row keeps its previous value.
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
		String[] comando = { "cmd /C'java -fullversion'" };
		Runtime RT = Runtime.getRuntime();

		try {
			Process p = RT.exec(comando);
			InputStream IS = p.getInputStream();
			InputStreamReader ISR = new InputStreamReader(IS);
			BufferedReader BR = new BufferedReader(ISR);
			String lineaTexto;

			// Reads the child's output to the end before waitFor, so the child cannot block on a
			// full output pipe.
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
		// Centres on the primary screen size. A 1920x1080 screen and a 400x300 dialog give
		// location 760,390.
		d.setLocation(desktop.width / 2 - sd.width / 2,
                        desktop.height / 2 - sd.height / 2);
    }

	class ConsoleContextualMenuFrame extends MouseAdapter
	{
		private ConsoleManager adaptee;
		ConsoleContextualMenuFrame(ConsoleManager adaptee)
		{
			this.adaptee = adaptee;
		}

		public void mousePressed(MouseEvent e)
	    {
	    	adaptee.this_mousePressed(e);
	    }

	    public void mouseReleased(MouseEvent e)
	    {
	    	adaptee.this_mouseReleased(e);
	    }
	}

	public static class SortedProperties extends Properties {
	    static final long serialVersionUID = 1L;
	    
	    public SortedProperties() {   /* do nothing */
	    }
		    
	    public SortedProperties(Properties defaults) {
	        super(defaults);
	    }

	    @Override
	    public synchronized Enumeration keys() {
	        ArrayList list = Collections.list(super.keys());
	        Collections.sort(list);
	        return Collections.enumeration(list);
        }
    
	}

    public static class ParamConfig {
		/**
		 * The path is fixed from resURL when the object is built. Later changes to resURL do not
		 * move an existing ParamConfig.
		 */
		String paramFilename = resURL+"user/parameters.props";
		private ConsoleManager consoleManager;
		private int errorCode;

		public ParamConfig(ConsoleManager consoleManager){
			this.consoleManager = consoleManager;
		}

		/**
		 * Returns true only if the file can be opened. The stream is closed straight away.
		 */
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
			// The status switches to 1 before loading starts and stays at 1 even if the read
			// fails.
			ConsoleCore.consoleStatus = 1;
			ConsoleManager.s_showConsoleStatus();
			try {
				int x=0,j;
				String c1 = new String();
				String c2 = new String();
				Properties p = new Properties();
                ConsoleCore.TraceInfo.trace(5,"#getPRM:|"+paramFilename+"|");
				p.load(new FileInputStream(paramFilename));
				// This is null when the file has no "Updated" key.
				ConsoleCore.parametersUpdated = p.getProperty("ConsoleConfig.Parameters.Values.Updated");
				// Exactly 40 parameters are read, so paramCore must hold at least 40 entries. A
				// key missing from the file reads as "0", not null.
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
				errorCode = 20;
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
			String c1 = new String();
			c1 = "1";
			try
			{
				Properties p = new SortedProperties();
				p.put("ConsoleConfig.Parameters.Values.Updated", c1);
				// Stores the marker "1" and an empty value for each of the 40 keys, so readParam
				// later loads "" for them, not "0".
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
				// Properties rejects null values. If parametersUpdated or any valueText is null,
				// put throws, the exception is only printed, and no file is written.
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
}
