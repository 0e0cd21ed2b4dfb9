package core2;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that shows a newly generated license code and waits for an authorization code. The
 * outcome is read back through getValidatedText and the static fields below.
 */
class ConsoleLicenseManager extends JDialog implements ActionListener, PropertyChangeListener {
  /**
   * Algoritmo de autorizacion:
   * Existe integridad entre <LicenceCode> y <AuthorizationCode> que se genera
   * cuando:
   * 
   * licenceCode=createLicenseCode(rootKey);
   * authorizationKey=encode(licenceCode // PrivateKey)
   * 
   * para la verificacion de la integridad se vuelve a generar el codigo de
   * licencia a partir de PublicKey y se compara su encripcion con authorizationKey
   */
  static final long serialVersionUID = 1L;
  static URL imgURL1 = ConsoleDesktop.class.getResource("/resources/images/desktop/askerInfo.png");
  static URL imgURL2 = ConsoleDesktop.class.getResource("/resources/images/desktop/acceptedInfo.png");
  
  /**
   * Set by createLicenseCode as the hash of the new key. It is stored as 8 hex digits in PublicKey
   * and parsed back in verifyAuthorizationKey, so the two formats must stay in step.
   */
  public static int rootKey=0;
  private String typedText = null;
  private JTextField licenseField;
  private JTextField textField;
  private ConsoleDialogManager dd;
  private String authWord;
  private String authWord2;
  public String licenseCode = null;

  public static String newLicenseCode=null;
  /**
   * Both authorization codes are overwritten by createLicenseCode while the constructor runs, so
   * these initial values are never compared.
   */
  public String authorizationCode = ConsoleCore.License.AuthorizationCode;
  public String authorizationCode2 = ConsoleCore.License.AuthorizationCode; 
  public static boolean passValidation = false;
  public static int exitCode = 0;

  private JOptionPane optionPane;
  private String btnString1 = "Aceptar";
  private String btnString2 = "Cancelar";
  // variable que conmuto entre licencias hoteleras y normales
  public static boolean bEnableHotelOperation = false;
  
  private ConsoleLicenseManagerApplet applet=null;

  /**
   * Returns null if the typed string was invalid; otherwise, returns the string
   * as the user entered it.
   */
  public String getValidatedText() {
    // Null after cancel, window close or a rejected code; otherwise the accepted text.
    return typedText;
  }

  private static void createAndShowGUI() {
    // Create and set up the window.
    JFrame frame = new JFrame("ConsoleLicenseManager");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Create and set up the content pane.
    ConsoleLicenseManager pwd = new ConsoleLicenseManager(frame, null);
    pwd.pack();
    pwd.setLocationRelativeTo(frame);
    // The dialog is modal, so this blocks until clearAndHide hides it; by then the constructor has
    // already set rootKey and newLicenseCode.
    pwd.setVisible(true);

    String password = pwd.getValidatedText();
    if (password != null) {
      passValidation = true;
      // A management key turns on management mode instead of being kept as the AuthorizationKey.
      if (password.equals(ConsoleCore.License.ManagementAuthorizationKey)||password.equals(ConsoleCore.License.ManagementHotelAuthorizationKey)) {
        ConsoleCore.License.ManagementAuthorizationMode=true;
      } else {
        ConsoleCore.License.AuthorizationKey=password;
      }
      // Negative hashes print unsigned: rootKey -1 gives "FFFFFFFF".
      ConsoleCore.License.PublicKey=String.format("%08X",rootKey);
      ConsoleCore.License.LicenseCode=newLicenseCode;
      
      System.out.println("PublicKey:"+ConsoleCore.License.PublicKey);
     
    }
    frame.dispose();
  }
  
  public void createAndShowApplet(ConsoleLicenseManagerApplet thisApplet) {
    System.out.println("createAndShowApplet");

    // Create and set up the window.
    JFrame frame = new JFrame("ConsoleLicenseManager");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Create and set up the content pane.
    ConsoleLicenseManager pwd = new ConsoleLicenseManager(frame,null);
    pwd.pack();
    frame.pack();
    frame.setVisible(true);
  }


  /**
   * Genera el dialogo de autorizacion, luego de leer la clave devuelve el
   * código de autorizacion asociado 
   */
  public static void authDialog() {
    ImageIcon icon = new ImageIcon(imgURL1);
    ImageIcon icon2 = new ImageIcon(imgURL2);
    JFrame frame = new JFrame();

    String msg = new String();
    String pass;
    String hotel;
    // The flag adds the "H" prefix below, which yields the code matched as authWord2 (extended
    // mode); the unprefixed code matches authWord.
    if (bEnableHotelOperation) {
      hotel="(genera codigo de autorización: extendido)\n";
    } else {
      hotel="(genera código de autorización: hotelero)\n";
   }
    pass = (String) JOptionPane.showInputDialog(frame, "Ingrese el código de licencia:\n"+hotel, "ConsoleLicenseManager", JOptionPane.PLAIN_MESSAGE, icon, null, "");
    // Cancel returns null; null or empty input generates nothing.
    if ((pass==null)||(pass.length()<1)) {
    }
    else {
      // generando código de autorización extendido
      if (bEnableHotelOperation) {
        // Must match the "H"+key1 encryption in createLicenseCode, or the extended code will never
        // be accepted.
        pass="H"+pass;
      }
      System.out.println("#LicenseCode:"+pass);
      // pass contiene el código de licencia a encriptar
      pass=getAuthorizationKeyFromLicenseCode(pass);
      // coloco el código de autorización en el clipboard
      setClipboardInfo(pass);  
      msg = "El código de autorización es:\n"+pass+"\n(disponible en el clipboard)\n";
      JOptionPane.showMessageDialog(frame, msg, "ConsoleLicenseManager", JOptionPane.INFORMATION_MESSAGE, icon2);
    }
  }
  
  public static void setClipboardInfo(String data) {
    ConsoleTransferManager st = new ConsoleTransferManager();
    st.setClipboardContents(data);
    // Reads the clipboard back so the log shows what was actually stored.
    System.out.println("#ClipboardInfo:"+st.getClipboardContents());
  } 


  /**
   * args[0] must be one of the two management keys, or the process exits with -1. With no
   * argument, the index error is caught and the message printed, but there is no exit and no
   * dialog.
   */
  public static void main(String[] args) {
    try {
      if (args[0].equals(ConsoleCore.License.ManagementAuthorizationKey)||args[0].equals(ConsoleCore.License.ManagementHotelAuthorizationKey)) {
        if (args[0].equals(ConsoleCore.License.ManagementHotelAuthorizationKey)) {
          bEnableHotelOperation = true;
        }
      } else {
         System.err.println("Acceso no autorizado");
         System.exit(-1);
      }
      // Schedule a job for the event dispatch thread:// creating and showing this application's GUI.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          new ConsoleNetworkInterface();
          System.out.println("_step4_");
          ConsoleCore.getUserPreferences();
          authDialog();
        }
      });
    } catch (Exception e) {
      System.err.println("Acceso no autorizado");
    }
  }

  public boolean isApplet() {
    return applet!=null;
  }

  public ConsoleLicenseManagerApplet getApplet() {
    return applet;
  }
  
  public ConsoleLicenseManager(ConsoleLicenseManagerApplet parentApplet) {
    this(parentApplet,null);
  }
  
  /**
   * Only records the applet. No license code or dialog content is built here.
   */
  public  ConsoleLicenseManager(ConsoleLicenseManagerApplet parentApplet,GraphicsConfiguration gc) {
    System.out.println("<ConsoleLicenseManager:started>");
    applet=parentApplet;
    
    if (isApplet()) {
    System.out.println(">>applet");
    }
  }

  /**
   * Runs the whole standalone flow, which builds a second, separate dialog.
   */
  public ConsoleLicenseManager() {
    createAndShowGUI();
  }


  /**
   * The same encryption as createLicenseCode, so the result equals authorizationCode for the same
   * license code. It overwrites the shared pass2 and license2 as a side effect.
   */
  public static String getAuthorizationKeyFromLicenseCode(String key) {
    String license = new String();
    ConsoleCryptoManager.pass2 = ConsoleCore.License.PrivateKey;
    ConsoleCryptoManager.license2 = ConsoleCryptoManager.encryptUsingPass(key, ConsoleCryptoManager.pass2);
    license = ConsoleCryptoManager.license2; 
    return license;
  }
   
/**
  * Verifica la integridad entre las claves Auth, Pubk, Rootk 
  */
  public static String verifyAuthorizationKey() {
    String s1=new String();
    ConsoleCore.License.Verified = false;
    
    // Parsed as long because "FFFFFFFF" overflows parseInt; the int cast then restores -1, the
    // value that was formatted.
    s1=ConsoleCryptoManager.createLicenseCode((int)Long.parseLong(ConsoleCore.License.PublicKey,16));
    ConsoleCryptoManager.pass2 = ConsoleCore.License.PrivateKey;
    ConsoleCryptoManager.license2 = ConsoleCryptoManager.encryptUsingPass(s1, ConsoleCryptoManager.pass2);
    if (ConsoleCryptoManager.license2.equals(ConsoleCore.License.AuthorizationKey)) {
      ConsoleCore.License.Verified = true;
      ConsoleCore.License.Required=false;
      ConsoleCore.License.LicenseCode=s1;
    } else {
      ConsoleCore.License.Verified = false;  
      ConsoleCore.License.Required=true;
    }
    
    return s1;
  }
  
  /**
   * Every call replaces the static rootKey and newLicenseCode and produces two authorization
   * codes: one plain and one for "H"+key1.
   */
  public String createLicenseCode() {
    String key1 = new String();
    ConsoleCryptoManager.createKey();
    rootKey=ConsoleCryptoManager.key1.hashCode();
    System.out.printf("rootKey:%08X\n", rootKey);
    
    key1 = ConsoleCryptoManager.createLicenseCode(rootKey);

    newLicenseCode=key1;
    // coloca la clave privada de la licencia como clave de encripcion
    ConsoleCryptoManager.pass2 = ConsoleCore.License.PrivateKey;
    ConsoleCryptoManager.license2 = ConsoleCryptoManager.encryptUsingPass(key1, ConsoleCryptoManager.pass2);
    authorizationCode = ConsoleCryptoManager.license2;
    // agrego el código de encripcion asociado al modo extendido
    ConsoleCryptoManager.license2 = ConsoleCryptoManager.encryptUsingPass("H"+key1, ConsoleCryptoManager.pass2);
    authorizationCode2 = ConsoleCryptoManager.license2;
    
    return key1;
  }
  
  /** Creates the Main Dialog. */
  public ConsoleLicenseManager(Frame aFrame, ConsoleDialogManager aDd) {
    super(aFrame, true);
    String msg1 = new String();

    dd = aDd;
    setTitle("ConsoleLicenseManager");
    ImageIcon icon;
    icon = new ImageIcon(imgURL1);

    textField = new JTextField(24);
    licenseField = new JTextField(24);
    licenseField.setBorder(null);
    licenseField.setFont(new Font("Arial", Font.BOLD,14));
    // Must run before authWord and authWord2 are read below, since createLicenseCode fills
    // authorizationCode and authorizationCode2.
    licenseField.setText(createLicenseCode());
    licenseField.setEditable(false);

    // Create an array of the text and components to be displayed.
    String msg2 = "Su código de licencia es:\n";
    authWord = authorizationCode;
    authWord2 = authorizationCode2;
    String srcLog = "Ingrese el código de autorización:";
    msg1 = new String();

    Object[] array = { msg2,licenseField, srcLog, textField };

    // Create an array specifying the number of dialog buttons and their text.
    Object[] options = { btnString1, btnString2 };

    optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
        JOptionPane.YES_NO_OPTION, icon, options, options[0]);

    // Make this dialog display it.
    setContentPane(optionPane);

    // Handle window closing correctly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // Together with DO_NOTHING_ON_CLOSE, closing the window goes through propertyChange's cancel
    // branch, so typedText ends up null.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        /*
         * Instead of directly closing the window, we're going to change the
         * JOptionPane's value property.
         */
        optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
      }
    });

    // Ensure the text field always gets the first focus.
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent ce) {
        textField.requestFocusInWindow();
      }
    });

    // Register an event handler that reacts to option pane state changes.
    textField.addActionListener(this);
    optionPane.addPropertyChangeListener(this);
  }

  /** This method handles the Enter key in the text field as the accept button. */
  public void actionPerformed(ActionEvent e) {
    optionPane.setValue(btnString1);
  }

  /** This method reacts to state changes in the option pane. */
  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();

    // Ignores value changes fired while the dialog is hidden.
    if (isVisible() && (e.getSource() == optionPane)
        && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
            .equals(prop))) {
      Object value = optionPane.getValue();

      if (value == JOptionPane.UNINITIALIZED_VALUE) {
        // ignore reset
        return;
      }

      // Reset the JOptionPane's value.
      // If you don't do this, then if the user
      // presses the same button next time, no
      // property change event will be fired.
      optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

      if (btnString1.equals(value)) {
        typedText = textField.getText();
        String text = typedText;

        // With authWord null, pressing accept does nothing: the dialog stays open and typedText
        // keeps the entry.
        if (authWord != null) {

          if (authWord.equals(text)||authWord2.equals(text)||text.equals(ConsoleCore.License.ManagementAuthorizationKey)) {
              if (authWord.equals(text)) {
                  System.out.println("#habilita modo hotelero");
              }
              if (authWord2.equals(text)) {
                System.out.println("#habilita modo extendido");
                // Only the "H"-prefixed code sets EnableHotelOperation.
                ConsoleCore.License.EnableHotelOperation=true; 

         }

              if (text.equals(ConsoleCore.License.ManagementAuthorizationKey)) {
                  System.out.println("#habilita modo support");
              }
            clearAndHide();
          } else {
            textField.selectAll();
            JOptionPane.showMessageDialog(ConsoleLicenseManager.this,
                "El código de autorización\ningresado no es válido.\n\n", "Autorización denegada",
                JOptionPane.ERROR_MESSAGE);
            // Cleared so that a later close after a rejection returns null.
            typedText = null;
            textField.requestFocusInWindow();
          }
        }
      } else { // user closed dialog or clicked cancel
        if (dd != null)
          dd.setLabel("Autorización denegada");
        typedText = null;
        clearAndHide();
      }
    }
  }

  /** This method clears the dialog and hides it. */
  public void clearAndHide() {
    // Only the field is cleared; typedText keeps the accepted value for getValidatedText.
    textField.setText(null);
    setVisible(false);
  }
}
