package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class ConsoleManager extends JPanel 
{

  public static ConsoleManager consoleManager;
  public ConsoleCore consoleCore = new ConsoleCore();
  /**
   * Slots start null and must be filled before readProps, updateProps or SortHashtable use them.
   */
  public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
  public ConsoleCore.elements[] elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
  public static String resURL = new String();

  private JDialog      aboutBox                   = null;
  private JFrame       frame                      = null;

  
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
      // The image is drawn before super.paint so the child label and button paint over it.
      // setOpaque(false) keeps the panel background from covering the image.
      aboutimage.paintIcon(this, g, 0, 0);
      super.paint(g);
    }

    public Dimension getPreferredSize () 
    {
      // Preferred size equals the image size, so pack sizes the dialog to the picture.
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
      // ALL_SCREENS opens one ConsoleManager per screen device. Any other value must be a valid
      // index into gs, or an ArrayIndexOutOfBoundsException is thrown.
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
      // Hides rather than disposes so AboutAction can show the same dialog again.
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
      // The dialog is built once and reused. Later clicks only repack, recenter and show it.
      // aboutBox is the enclosing ConsoleManager's field.
      if (aboutBox == null) {
			JPanel about = new AboutPanel(consoleManager);
			about.setLayout(new BorderLayout());

			// Non-modal, so the console stays usable while the box is open.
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
      // Ends the JVM with status 0 straight away.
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
            
            // Keys are compared as strings, so "Interno.10.Nombre" sorts before
            // "Interno.2.Nombre". Every key must be a String or the sort throws
            // ClassCastException.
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
	     
	    /**
	     * Built when PropsConfig is constructed, so resURL must already hold its prefix by then.
	     * Later changes to resURL are not seen.
	     */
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
	    		// The FileInputStream constructor throws rather than returning null, so exist is
	    		// true exactly when the file can be opened. Any failure prints its message and
	    		// returns false.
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
               	pmProps.load(new FileInputStream(propFilename));
               	consoleCore.miInternoFlexible = Integer.valueOf(pmProps.getProperty("MiInterno.Numero"));
     		    consoleCore.miInternoAtendidos = Integer.valueOf(pmProps.getProperty("MiInterno.Config.Atendidos"));
     		    consoleCore.miInternoUpdated = Integer.valueOf(pmProps.getProperty("MiInterno.Config.Updated"));
     		    
                // Updated values 0 and 1 are swapped on the way to setCoreParameters (0 gives 1, 1
                // gives 0). Values 2, 3 and 4 pass through unchanged, and any other value falls
                // back to 0, the same as Updated 1.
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
    				// Each elementos slot must already be non-null. A missing key leaves labelText
    				// or areaText null, which updateProps then has to cope with.
    				consoleManager.elementos[i].labelText=pmProps.getProperty(buffer);
	    		    buffer="Interno."+String.valueOf(i)+".Area";
    				consoleManager.elementos[i].areaText=pmProps.getProperty(buffer);
    		    }
	        } 
	        catch (FileNotFoundException e) 
	        {
	        	// A missing props file ends the process with exit code 19 after the error dialog
	        	// is shown.
	        	errorCode=19;
	        	System.err.println(ConsoleManager.getErrorText(errorCode));
	        	consoleManager.showErrorDialog(errorCode);
		        System.exit(errorCode);
	        } 
	        catch(NumberFormatException e)
	        {
	        	// A missing key reaches Integer.valueOf as null and also lands here. Whichever of
	        	// the three values fails, the flexible number is forced to 100, setCoreParameters
	        	// is skipped and no names or areas are read.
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

	    		    // Writes default values and 96 empty name keys, with no Area keys. Updated "1"
	    		    // matches the "96 internos máx." mode shown in ParametersDialog.
	    		    for(int i=0;i<96;i++)
	    		    {
		    		    buffer="Interno."+String.valueOf(i)+".Nombre";
	     		    	pmProps.put(buffer, "");
	    		    }
	     		    pmProps.store(new FileOutputStream(propFilename), "ConsoleManager.Properties");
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
     		    	// Hashtable rejects null values, so a null labelText throws here. The
     		    	// exception is caught below, and the existing file keeps its old content
     		    	// because it is only opened at the store call.
     		    	pmProps.put(buffer, consoleManager.elementos[i].labelText);
	    		    buffer="Interno."+String.valueOf(i)+".Area";
     		    	// A null areaText is skipped rather than put, for the same reason.
     		    	if(consoleManager.elementos[i].areaText!=null)
     		    		pmProps.put(buffer, consoleManager.elementos[i].areaText);
    		    }
    		    // Prints every pair to standard output before the file is overwritten.
    		    pmProps.list(System.out);
    		    pmProps.store(new FileOutputStream(propFilename), "ConsoleManager.Properties");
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
			// Zero rows means one column of any length. p1 holds names and p2 values, so both must
			// get the same number of labels in the same order for the rows to line up. The empty
			// pairs are spacers.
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

		    // consoleManager here is the static ConsoleManager.consoleManager, so it must be set
		    // before this dialog is built. The returned text must be at least 19 characters, with
		    // the date at 0-9 and the time at 11-18, or substring throws
		    // StringIndexOutOfBoundsException.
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
		    // The flags are checked in sequence without else, so when several are set the last
		    // true one wins. With none set the label stays empty.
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
			    // Unknown values show this text here, while readProps configures them the same as
			    // Updated 1.
			    coreMode="PBX desconocida.";
		        break;
		    }
			String startMode=new String("");  
		    if(!isApplet())
		    	startMode="Application";
		    else
		    	startMode="Applet";

			String elapsedTime=new String("");  
		    elapsedTime=String.valueOf(ConsoleCore.ConsoleElapsedTime);

			String inFields=new String("");  

		    inFields=String.valueOf(consoleCore.nInternosEquipados)+" internos";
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
    		// Flexible numbers above 999 are left out. A repeated flexible number keeps the base
    		// of the last slot that holds it. hash is never cleared, so pairs from earlier calls
    		// stay in it.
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
	    	// Reset before sorting so a failure part way leaves the count at 0 rather than a stale
	    	// value. Slots already rewritten keep their new pairs.
	    	consoleManager.consoleCore.sortedInternos=0;
	    	
	    	Iterator it= hash.keySet().iterator();
	    	Vector entriesV = new Vector(hash.keySet());
	        Collections.sort(entriesV);
	        // Keys sort numerically. Example: flexibles 203, 101 and 1500 give hash {203, 101}.
	        // Slots 0 and 1 become 101 and 203, sortedInternos is 2, and slots from 2 on keep
	        // whatever they held.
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

}
