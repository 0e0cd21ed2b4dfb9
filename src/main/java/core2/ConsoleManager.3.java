package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class ConsoleManager extends JPanel {
	public static ConsoleManager consoleManager;
	public boolean[] rsp=new boolean[16];
	public ConsoleCore consoleCore=new ConsoleCore();
	public ConsoleCore.elements[] elementos=new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.base_flexibles[] nro_internos=new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.estados[] prog_internos=new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
	private ConsoleSocketClient socketClient;
	  public static boolean ignoreSocket=false;
	public Timer timer1;
	public String remoteUpdateInfo=null;
	public JDialog modelessDialog=null;
	private JPopupMenu popup;
	private boolean consoleShowMenuBar=ConsoleCore.ui_behaviour.showMenuBar;
	private boolean consoleShowLineBar=ConsoleCore.ui_behaviour.showLineBar;
	private boolean consoleShowToolBar=ConsoleCore.ui_behaviour.showToolBar;
	private boolean consoleShowStatusBar=ConsoleCore.ui_behaviour.showStatusBar;
	/**
	 * true maps to 2 (BOTTOM) and false to 0 (TOP) in updateTabbedPane. Values 1 and 3 are never
	 * produced here.
	 */
	private int consoleTabPlacement=ConsoleCore.ui_behaviour.showTabPlacement ? 2 : 0;
	private ConsoleGlassPane glassPane;
	ConsoleModule demo1;
	private JTextField statusBarField=null;
	private LineBarPanel linebarPanel=null;
	private ToolBarPanel toolbarPanel=null;
	private JMenuBar menuBar=null;
	private JFrame frame=null;
	private JTabbedPane tabbedPane=null;

	/**
	 * Any exception, including a null timer1, is only printed, and the timer stays as it was.
	 */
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

	/**
	 * Reloads the form only when the first entry's flexible value is zero and the socket layer is
	 * enabled. A non-zero value means nothing happens. nro_internos[0] must already exist, so
	 * initializeArrays has to run first.
	 */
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

	  /**
	   * paramCore must have at least 40 slots. Keys take the form
	   * "ConsoleConfig.Parameter.7.Value", every value starts as "0", and parametersUpdated is
	   * reset to "0".
	   */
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

	  /**
	   * Must run before anything reads the internal arrays. Every slot up to INTERNOS_MAX gets a
	   * fresh object bound to consoleCore, which replaces any previous state. Agenda must hold at
	   * least 500 entries.
	   */
	  public void initializeArrays()
	  {
		    int ndx=0;
		    consoleCore.nro_callerid=new String("");
		    consoleCore.quien_callerid=new String("");
		    while (ndx < 16)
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
		        // Placeholder names run "Nombre0" to "Nombre499" with empty numbers.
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

	 /**
	  * Each call builds and starts a new client and overwrites the reference. bSetProxyMode is
	  * only written to the trace.
	  */
	 public void createSocketClient()
	  {
	    boolean bSetProxyMode=ConsoleCore.ui_behaviour.setProxyServerOnStartup;
	    socketClient= new ConsoleSocketClient(this);
	
	    socketClient.start();
	    ConsoleCore.TraceInfo.trace(3,"#createSocketClient:<started|proxyMode:"+bSetProxyMode+"|NLS:"+ConsoleCore.License.LicenseServerAddress+">");
	  }
	 /**
	  * Codes 123 and 138 repeat the texts of 23 and 38 with <br/> instead of newlines, for
	  * HTML-rendered labels. Codes 30, 31, 47 to 49 and anything outside the listed cases get
	  * "Error no reconocido", so this never returns null.
	  */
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
	 /**
	  * Only codes 39 and 43 set ignoreSocket and stop the timer. Every other code, including the
	  * other PBX mismatch codes, leaves both untouched.
	  */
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
	 /**
	  * Sets the system look and feel globally on every call. actionOnActivity runs before the
	  * modal dialog, so codes 39 and 43 stop the timer before the user sees the message.
	  * recoveryMode is set even when the dialog throws, and it is always the inverse of
	  * unrecoverableError.
	  */
	 public void showErrorDialog(int errorCode)
	  {
	    try
	      {
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        actionOnActivity(errorCode);
	        // Code 7 gives "Argument cannot be zero\n[ErrorCode:7]\n". A non-empty errorExt goes
	        // between the text and the code, after an extra blank line.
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
	    // customData is appended directly after the error text with no separator, so any line
	    // break must come from the caller.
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
	  /**
	   * Press and release both route here because the popup trigger fires on press on some
	   * platforms and on release on others. popup must already be built by loadPopupMenuFrame, or
	   * the first trigger throws.
	   */
	  private void showPopupMenu(MouseEvent e)
	  {
	    if (e.isPopupTrigger())
	      {
	        popup.show(e.getComponent(),e.getX(),e.getY());
	      }
	  }
	  /**
	   * Centers on the usable screen area but clamps only left and top to the area's origin. With
	   * center (960,540) a 400x300 window lands at (760,390). A 2400-wide window would start at
	   * x=-240 and is clamped to r.x instead. Right and bottom edges are not clamped.
	   */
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
	    final ConsoleWorker worker=new ConsoleWorker();
	  }
	  /**
	   * Each call replaces the modelessDialog reference. Positioning uses the frame field, and a
	   * null frame centers the dialog on screen.
	   */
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
	          // The reference is kept after dispose, so updateModelessDialog still treats the
	          // dialog as present.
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
	  /**
	   * Does nothing if no dialog was ever started. The rebuilt content has no Close button.
	   */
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
	  /**
	   * remoteUpdateInfo is always rebuilt. The core version fields are copied only when
	   * remoteInfoAvailable is true.
	   */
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
	  /**
	   * Builds the authorization manager on the event dispatch thread through the static
	   * consoleManager, not through this.
	   */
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

	  /**
	   * remoteUpdateInfo is reset to the searching placeholder before the authorization manager is
	   * constructed. The bottom label reads it only after that constructor returns, so any value
	   * written during construction replaces the placeholder.
	   */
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
	        // Closing the dialog without choosing returns JOptionPane.CLOSED_OPTION (-1) and ends
	        // here with no action.
	        default:
	          break;
	      }
	  }

	  public void showPlatformDialog()
	  {
	    ConsoleManager.PlatformDialog platformDialog= new ConsoleManager.PlatformDialog(this.getFrame());
	    ConsoleManager.centerDialog(platformDialog);
	    platformDialog.setVisible(true);
	    // The flag is set only after setVisible(true) returns.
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
	  /**
	   * Expects getDateTime to return at least 19 characters, with the date in positions 0 to 9
	   * and the time in 11 to 18, for example "yyyy-MM-dd HH:mm:ss". A shorter string throws
	   * StringIndexOutOfBoundsException.
	   */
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
	  /**
	   * Returns silently when either argument is null or the view is disabled. The glass pane is
	   * inserted at index 0, the top of the z-order, and sized to demo's bounds only after it is
	   * added.
	   */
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
	        // Moves this panel to the origin while keeping its current size.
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

	  /**
	   * The glassPane field is kept after removal. Removing a component that demo does not contain
	   * does nothing, so repeated calls only revalidate and repaint.
	   */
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

	  /**
	   * demo1 must be a non-null ConsoleTreePane, or the cast or the call throws.
	   */
	  public void sortPhoneBook()
	  {
	    ConsoleTreePane treePane= (ConsoleTreePane)demo1;
	    treePane.sortPhoneBook();
	  }
	  /**
	   * Only platform 1 hides the frame when it is iconified. Any other new state makes the frame
	   * visible again.
	   */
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
	  /**
	   * Look-and-feel decoration applies only to frames and dialogs created after these calls, so
	   * they must stay ahead of the constructor. The static consoleManager is assigned only after
	   * the constructor returns, so anything reached during construction that reads it sees null.
	   */
	  public static void main(String[] args)
	  {
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    JDialog.setDefaultLookAndFeelDecorated(true);
	    consoleManager=new ConsoleManager(null,
	    GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
	  }

	  /**
	   * Only this updater catches exceptions. The status bar, line bar and toolbar updaters throw
	   * if their component is null.
	   */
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
	  /**
	   * 0 TOP, 1 LEFT, 2 BOTTOM, 3 RIGHT. Any other value leaves the current placement unchanged.
	   */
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
	}
