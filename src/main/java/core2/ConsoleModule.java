/*
 * Base applet for console modules: it owns a BorderLayout panel that subclasses fill, plus a
 * resource name and an icon path. Text lookups go through getString, which on first use picks the
 * manager's resource bundle (or the bundle named by ConsoleCore.RESOURCEBUNDLE_BASENAME when there
 * is no manager) and falls back to ConsoleCore's hash table. getName, getToolTip, getMnemonic and
 * getIcon build on that lookup. The panel is shown either in a JFrame by mainImpl when run
 * standalone, or in the applet content pane by init. loadLoggerPane reads a help file into an HTML
 * string that getHtmlHelp returns.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * 
 * Super class which contains the common functionalities of all modules in the 
 * consoleDemoMod
 */
public class ConsoleModule extends JApplet
{
	private static final long serialVersionUID = 1L;
	
    /**
     * Preferred panel size, applied only by mainImpl to the standalone frame's panel.
     */
    private int PREFERRED_WIDTH = 258;
    private int PREFERRED_HEIGHT = 435;

    //Lowered bevel border for 3D panels
    Border loweredBorder = new CompoundBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED), new EmptyBorder(5,5,5,5));

	//Gap sizes for horizontal and vertical spacing
	public static Dimension HGAP2 = new Dimension(2,1);
	/**
	 * Each H gap is N pixels wide and 1 high, and each V gap is 1 wide and N high, for N from 2 to
	 * 30.
	 */
	public static Dimension VGAP2 = new Dimension(1,2);
    public static Dimension HGAP5 = new Dimension(5,1);
	public static Dimension VGAP5 = new Dimension(1,5);
	public static Dimension HGAP10 = new Dimension(10,1);
	public static Dimension VGAP10 = new Dimension(1,10);
	public static Dimension HGAP15 = new Dimension(15,1);
	public static Dimension VGAP15 = new Dimension(1,15);
	public static Dimension HGAP20 = new Dimension(20,1);
	public static Dimension VGAP20 = new Dimension(1,20);
	public static Dimension HGAP25 = new Dimension(25,1);
	public static Dimension VGAP25 = new Dimension(1,25);
	public static Dimension HGAP30 = new Dimension(30,1);
	public static Dimension VGAP30 = new Dimension(1,30);

    //Frame used when the module runs standalone
    public JFrame frame = null;

    /**
     * May be null, as main passes; getString, setString and createImageIcon then use their own
     * fallbacks instead of the manager.
     */
    private ConsoleManager consoleManager = null;
    
    private JPanel panel = null;
    private String resourceName = null;
    private String iconPath = null;
    private String htmlHelp = null;
    
    /**
     * Set lazily on the first getString or setString and kept afterwards, so a manager's bundle is
     * fetched only once.
     */
    private ResourceBundle bundle = null;
    
    /**
     * Resource name and icon path stay null, so getName then looks up the key "null.name".
     */
    public ConsoleModule(ConsoleManager superManager)
    {
    	this(superManager, null, null);
    }

    public ConsoleModule(ConsoleManager superManager, String _resourceName, String _iconPath)
    {
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        resourceName = _resourceName;
        iconPath = _iconPath;
        consoleManager = superManager;

    }

       /**
     * Get the module resource name
     * @return String
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * Get reference to the Demo panel
     * @return JPanel
     */
    public JPanel getDemoPanel() {
        return panel;
    }

    /**
     * Get super object ConsoleManager
     * @return ConsoleManager
     */
    public ConsoleManager getConsoleManager() {
        return consoleManager;
    }


    /**
     * Get the language variant string in this module from key.
     * If the resource key is not available for this module, the
     * ConsoleCore hash resource table is used.
     *
     * @param key String
     *
     * @return String
     */
    public String getString(String key)
    {
        // Sentinel meaning no bundle value was found; a bundle entry whose value is exactly
        // "-console-" also falls through to the hash table.
        String valueString = "-console-";

        if (bundle == null)
            {
            if (getConsoleManager() != null)
                bundle = getConsoleManager().getResourceBundle();
            else bundle = ResourceBundle.getBundle(ConsoleCore.RESOURCEBUNDLE_BASENAME);
            }

        try {
               valueString = bundle.getString(key);
               // The hook's return value is discarded here; overriding getStringKey only lets a
               // subclass observe each key and value found.
               this.getStringKey(key,valueString);
              }
        catch (MissingResourceException resourceE)
              {
              //falls back to the hash resource table below
              }
        catch (Exception e)
             {
              System.out.println("ERROR_EXCEPTION_GET_RESOURCE:" + e.getMessage());
              }
        finally  {
                 // Runs after success and after both catches; for example, a missing key leaves
                 // the sentinel, so the value comes from ConsoleCore.getHashResourceBundle(key).
                 if (valueString.equals("-console-"))
                     valueString = ConsoleCore.getHashResourceBundle(key);
                 }
        return valueString;
    }

    /**
     * Registers the key in the resource bundle of this module.
     * @param key String
     * @param value String
     */
  public void setString(String key, String value) {
    if (bundle == null) {
      if (getConsoleManager() != null) bundle = getConsoleManager().getResourceBundle();
      else bundle = ResourceBundle.getBundle(ConsoleCore.RESOURCEBUNDLE_BASENAME);
    }
    try {
      // keySet() is a copy, so the key goes to ConsoleCore's hash table, which getString reads
      // when the bundle lacks the key
      ConsoleCore.hashResourceBundle.put(key, value);
      // Read back through getString: a bundle entry for the key still wins over the value just
      // put, which is used only when the bundle lacks it.
      value = getString(key);
      value = this.getStringKey(key, value);
    }
    catch (MissingResourceException resourceE) {
      System.out.println("ERROR_EXCEPTION_SET_RESOURCE:|" + key + "|");
    }
  }

  /**
   * Hook for subclasses; here it returns the value unchanged.
   */
  public String getStringKey(String key, String value)
    {return value;}

    public char getMnemonic(String key)
    {
        // Takes the first character of the looked-up text; an empty string throws
        // StringIndexOutOfBoundsException.
        return getString(key).charAt(0);
    }

  /** Returns an ImageIcon from the manager, or from the images resource folder. */
    public ImageIcon createImageIcon(String name, String description)
     {
        
        // The manager's loader takes precedence, so the path below is used only without a manager.
        if (getConsoleManager() != null) return getConsoleManager().createImageIcon(name, description);

        String imgLocation = "/resources/images/" + name;
        System.out.println("createImageIcon2: " + imgLocation);

        // Absolute classpath lookup, e.g. name "x.png" resolves to "/resources/images/x.png".
        return new ImageIcon(getClass().getResource(imgLocation), description);
    }

    public String getHtmlHelp() {
        return htmlHelp;
    }


    /**
     * Does nothing unless a resource name is set; the filename key "ConsoleHtmlHelp.filename" is
     * the same for every module.
     */
    public void loadLoggerPane() {
        System.out.println("#loadLoggerPane:" + getResourceName());
    if (getResourceName() != null) {
        // For example, a bundle value "help.txt" makes this read "/resources/help.txt".
        String filename = "/resources/" + getString("ConsoleHtmlHelp" + ".filename");
        System.out.println("loadLoggerPane:" + filename);
        htmlHelp = new String("<html><body bgcolor=\"#ffffff\"><pre>");
        ConsoleLoggerPane logView = new ConsoleLoggerPane();
        BufferedReader br = null;
        try {
            URL url = getClass().getResource(filename);
            System.out.println("url:" + url);
            // A missing resource gives a null url, so this throws and the catch below replaces the
            // text with an error message.
            InputStream urlStream = url.openStream();
            InputStreamReader isr = new InputStreamReader(urlStream);
            br = new BufferedReader(isr);

            String s = br.readLine();
            while (s != null) {
                // Each line is highlighted by ConsoleLoggerPane and joined with " \n " inside a
                // pre block.
                htmlHelp = htmlHelp + logView.syntaxHighlight(s) +
                    " \n ";
                s = br.readLine();
            }
            htmlHelp = htmlHelp + new String("</pre></body></html>");
        }
        catch (Exception e) {
            // Any failure discards the partly built HTML and stores only this message.
            htmlHelp = "loadLogViewer:Could not load file: " + filename;}
        finally {
            // The reader is closed whether or not reading succeeded; errors on close are ignored.
            try { if (br != null) br.close(); } catch (IOException e) {}
        }
        }
    }

   //Each module returns its title and tooltip
    @Override
    public String getName() {
        // Key is the resource name plus ".name", e.g. "Calls.name" for resource name "Calls".
        return getString(getResourceName() + ".name");
    }

    public Icon getIcon()
    {
        // The description passed is the key text itself, not its looked-up value.
        return createImageIcon(iconPath, getResourceName() + ".name");
    }

    public String getToolTip()
    {
        return getString(getResourceName() + ".tooltip");
    }

    public void mainImpl() {

        // Frame title comes from the resource lookup in getName.
        frame = new JFrame(getName());
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(getDemoPanel(),BorderLayout.CENTER);
        getDemoPanel().setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
        // Closing the standalone frame ends the whole JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        System.out.println("#consoleModule:" + frame.getName());
        // Packing after setting the preferred size makes the frame fit the 258 by 435 panel plus
        // its decorations.
        frame.pack();
        frame.setVisible( true );
    }


    protected void dispose() {
        System.out.println("_evDisposeModule:" + getName());
        // Ends the JVM with status -2 rather than releasing just this module.
        System.exit(-2);
    }

  //ConsoleModule additional utility methods for panels
  public JPanel createHorizontalPanel(boolean threeD) {
    JPanel jPanel = new JPanel();
    // Lays children out left to right, aligned top-left; when threeD is set, every such panel
    // shares the same loweredBorder instance.
    jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));
    jPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
    jPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    if (threeD)
      jPanel.setBorder(loweredBorder);
    return jPanel;
  }

  public JPanel createVerticalPanel(boolean threeD) {
    JPanel jPanel = new JPanel();
    // Same as the horizontal helper, but children are stacked top to bottom.
    jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
    jPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
    jPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    if (threeD)
      jPanel.setBorder(loweredBorder);
    return jPanel;
  }
    //main for debug purposes
    static public void main(String[] args)
    {
        // With no manager, strings come from the default bundle and the hash table.
        ConsoleModule consoleModule = new ConsoleModule(null);
        consoleModule.mainImpl();
    }

    //applet entry point
    @Override
    public void init() {
        getContentPane().setLayout(new BorderLayout());
        // Applet path: the same panel is placed in the applet's content pane instead of a frame.
        getContentPane().add(getDemoPanel(), BorderLayout.CENTER);
    }
}
