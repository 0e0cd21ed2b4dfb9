/*
 * Holds the console's process-wide state as public static fields and nested static holder classes,
 * plus per-console instance state and inner record types that can only be created through a
 * ConsoleCore instance. Preferences move between user/preferencias.props and the static holders
 * through getUserPreferences and setUserPreferences. The own-extension number and PBX model move
 * through user/internos.props via getConsoleCoreEnvironment and setConfigInternos. The static
 * block at the end runs once, on first use of the class, after every static field initializer
 * above it, so resURL and all defaults exist before preferences are read. The error and modeless
 * dialog helpers hand Swing work to the event thread and skip the visual part when the environment
 * is headless.
 */
package core2;

import java.awt.GraphicsEnvironment;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Núcleo de la consola: valores de configuración, estado compartido, preferencias del usuario y
 * los diálogos que se usan sin un ConsoleManager. El bloque estático del final prepara lo que el
 * constructor de ConsoleManager necesita antes de correr (rutas, preferencias, MAC, hora de inicio).
 */
public class ConsoleCore
{
	// Tamaños: arrancan con el modelo más grande (CIO 16.144), setCoreParameters los ajusta
	public static int INTERNOS_MAX = 144;
	public static int EXTERNOS_MAX = 16;
	public static int TABLEVIEW_COLUMN_MAX = 6;
	public static int TRACEVIEW_COLUMN_MAX = 6;

	/**
	 * Startup progress code, compared against STATUS_PARSERTHRESHOLD to decide which incoming data
	 * is accepted yet.
	 */
	public static int consoleStatus = 0;
	// Antes del umbral solo se acepta la info de licencia; a 60 (loadForm) ya pasan las flexibles
	public static final int STATUS_PARSERTHRESHOLD = 50;

	public static boolean bIsNexoTKX = false;
	public static boolean bIsNexoSLX = false;
	public static boolean bIsTekna = false;
	public static boolean bIsSelenia = false;
	public static boolean bIsNexo412 = false;
	public static int guiInternosEnabled = 0;

	// Errores
	public static int errorCode = 0;
	public static String errorExt = "";
	public static int errorPbxCode = 0;
	public static boolean bErrorPbxConfiguration = false;
	public static boolean unrecoverableError = false;
	public static boolean recoveryMode = false;

	// Estado
	public static volatile boolean validLicenseInfo = false;
	public static boolean requestExtInfoFlag = false;
	public static boolean viewEnabled = false;
	public static boolean commandInProcess = false;
	public static boolean bStartup = true;
	public static boolean bTomaPortero = false;
	public static boolean bScreenVisible = false;
	public static boolean bCameraOnScreen = false;
	public static boolean bHotelReportedStatus = false;
	public static boolean bPlatformDialogVisible = false;
	public static boolean bParametersDialogVisible = false;
	public static volatile boolean replyFromLAN = false;
	public static boolean lastReplyFromLAN = false;
	public static boolean configMode = false;
	public static boolean bStartupAsApplet = false;
	public static boolean enableSocketLayer = true;
	public static boolean enableWarnings = false;
	public static boolean enableOnOffLineWarnings = true;
	public static boolean enableSkinLayer = false;
	public static boolean DEBUG_CONFIG = false;

	// Plataforma, rutas y archivos (relativos a resURL)
	public static int ConsoleSocketPort = 1919;
	/**
	 * 1 when the os.name property starts with "Windows", 2 for any other system or when the
	 * property is absent.
	 */
	public static int ConsolePlatform = System.getProperty("os.name","").startsWith("Windows") ? 1 : 2;
	public static String appURL = "";
	public static String resURL = "";
	/**
	 * Base name passed to ResourceBundle.getBundle by getTitle; a missing bundle there falls back
	 * to the title "Error".
	 */
	public static String RESOURCEBUNDLE_BASENAME = "resources.bundle.console";
	public static String MISSEDCALLS_PATHNAME = "user/pendientes.txt";
	public static String CALLHISTORY_PATHNAME = "user/historial.txt";
	public static String BACKHISTORY_PATHNAME = "user/historial_";
	public static String PHONEBOOK_PATHNAME = "/user/agenda.txt";
	public static String PHONEBOOK_URLPATH = "user/agenda.txt";
	public static String VOICEMAIL_PATH = "voicemail/";
	public static String PREFERENCES_PATHNAME = "user/preferencias.props";
	public static String UPDATE_REMOTEADDRESS = "";
	public static String UPDATE_LOCALPATHNAME = "update.zip";
	// Dirección de difusión de los mensajes entre consolas
	public static String BROADCAST_ADDRESS = "255.255.255.255";

	// Tamaños de ventanas
	public static int ConsoleGUI_PREFERRED_WIDTH = 800;
	public static int ConsoleGUI_PREFERRED_HEIGHT = 600;
	public static int ConsoleModelessDialog_WIDTH = 320;
	public static int ConsoleModelessDialog_HEIGHT = 90;
	public static int ConsoleTracePane_WIDTH = 640;
	public static int ConsoleTracePane_HEIGHT = 400;

	/**
	 * Sized with a literal 144, the largest extension count, rather than INTERNOS_MAX. Its slots
	 * start null, and since elements is an inner class, filling them needs a ConsoleCore instance.
	 */
	public static elements[] infoCore = new elements[144];
	/**
	 * Key/value slots that start null; nothing in this class fills them.
	 */
	public static parameters[] paramCore = new parameters[40];
	public static String parametersUpdated = "0";
	public static String[] groupNames = new String[10];
	/**
	 * Indexed by the modeless dialog id, together with modelessDialog, so valid ids are 0 to 3 and
	 * any other id throws ArrayIndexOutOfBoundsException.
	 */
	public static JTextField[] modelessTextField = new JTextField[4];
	private static JDialog[] modelessDialog = new JDialog[4];
	/**
	 * Taken when the class is initialized, which happens before ConsoleManager's constructor runs,
	 * not when the window appears.
	 */
	public static long ConsoleStartTime = System.currentTimeMillis();
	public static long ConsoleElapsedTime = 0;
	public static int MyInternoFlexible = 0;
	public static int MyInternoUpdated = 0;

	/**
	 * Of these flags, getUserPreferences loads only setTransparentMask, setExceptionManager,
	 * setProxyServerOnStartup and setProcessViewer; the rest keep the defaults written here unless
	 * other code changes them.
	 */
	public static class ui_behaviour {
		public static boolean showMenuBar = true;
		public static boolean showLineBar = true;
		public static boolean showStatusBar = true;
		public static boolean showToolTips = true;
		public static boolean showFilterArea = false;
		public static boolean showSplashScreen = false;
		public static boolean showToolBar = true;
		public static boolean showTabPlacement = false;
		public static boolean showNotificationWindow = false;
		public static boolean frameAlwaysOnTop = false;
		public static boolean showAllRegisters = false;
		public static boolean showUnnamedRegisters = false;
		public static boolean showControlColumn = false;
		public static boolean showAreaColumn = false;
		public static boolean showColumnNames = true;
		public static boolean showMinRowHeight = false;
		public static boolean showVerticalLines = false;
		public static boolean showHorizontalLines = false;
		public static boolean showTextColorOnly = false;
		public static boolean caretPrefixFilter = false;
		public static boolean caseSensitivePrefixFilter = false;
		public static boolean setHotelOperationMode = false;
		public static boolean setTransparentMask = false;
		public static boolean setVoiceMailAutoDetection = false;
		public static boolean setGetUpOnAnswer = false;
		public static boolean setDragAndDropAgenda = false;
		public static boolean setExceptionManager = false;
		public static boolean setProxyServerOnStartup = false;
		public static boolean setGetUpOnPickUp = false;
		public static boolean setConnectionInfo = false;
		public static boolean setCameraView = false;
		public static boolean showCameraOnDoorRing = false;
		public static boolean showCameraOnRing = false;
		public static boolean closeCameraOnScreen = false;
		public static boolean showCameraOnTake = false;
		public static boolean setProcessViewer = false;
	}

	/**
	 * Kept as the raw strings read from the preferences file. For bProcessViewer, "1" means on,
	 * and any other value means off.
	 */
	public static class ui_preferences {
		public static String pLookAndFeel = "";
		public static String xTablePane = "";
		public static String yTablePane = "";
		public static String widthTablePane = "";
		public static String heightTablePane = "";
		public static String tablePaneColumnOrder = "";
		public static String bProcessViewer = "0";
	}

	public static class PBX {
		public static int pbxType = 0;
		public static String pbxName = "";
		public static boolean pbxDndAltMode = false;
		public static boolean pbxAllowProxyServer = false;
		public static boolean pbxAllowHotelMode = false;
		public static boolean pbxAllowVoiceMail = false;
		public static boolean pbxAllowCamera = false;
		public static String pbxTime = "--:--";
		public static String pbxDate = "--/--/----";
		public static String pbxVersion = "";
	}

	/**
	 * getUserPreferences and setUserPreferences round-trip ServerAddress, ServerIPStatic,
	 * AuthorizationKey, PublicKey and LicenseCode; the other fields here are not written to the
	 * preferences file.
	 */
	public static class License {
		public static byte[] MAC = new byte[8];
		public static String LicenseMACaddress = "";
		public static boolean LicenseMACvalid = false;
		public static String HardwareKey = "";
		public static String ConsoleNetworkInterface = "";
		public static String LicenseServerAddress = "";
		public static boolean LicenseServerIPStatic = false;
		public static String LicenseInfo = "";
		public static String LicensePack = "";
		public static String LicenseCoreBuilding = "";
		public static String LicenseType = "";
		public static String LicenseTimeout = "";
		public static String LicenseCode = "";
		public static String PublicKey = "";
		// Las claves no se escriben aquí: sin ellas toda verificación de licencia rechaza
		public static String PrivateKey;
		public static String AuthorizationKey = "";
		public static String AuthorizationCode = "";
		public static String ManagementAuthorizationKey;
		public static String ManagementHotelAuthorizationKey;
		public static boolean ManagementAuthorizationMode = false;
		public static boolean Required = false;
		public static boolean Verified = false;
		public static boolean EnableHotelOperation = false;
	}

	public static class VoiceMail {
		public static String vmBox = "0";
		public static String vmIP = "127.000.000.001";
		public static String vmPass = "";
		public static String vmPort = "9888";
		public static String vmPrivateKey = "core2.voicemail";
		// Leídos antes que ConsoleCore, estos ajustes ponen en marcha su inicio, que carga las
		// preferencias una sola vez.
		static { String loaded = resURL; }
	}

	public static class Camera {
		public static String cmIP = "";
		static { String loaded = resURL; }
	}

	public static class CallerID {
		public static String number = "";
		public static String name = "";
		public static String text = "";
		public static boolean shown = false;
	}

	public static class PhoneSet {
		public static int callstatus = 0;
		public static int destnumber = -1;
		public static int deststatus = 0;
	}

	public static class NotificationInfo {
		public static boolean shown = false;
	}

	public static class TraceInfo {
		public static boolean status = false;
		public static boolean dataset = false;
		// niveles habilitados; 11, 12, 15 y 16 (tramas y eventos de ratón) quedan apagados
		public static boolean[] levels = new boolean[32];
		static {
			// Every level starts enabled, and only the four listed below are then switched off, so
			// a new level index under 32 prints by default.
			for (int i = 0; i < levels.length; i++) levels[i] = true;
			levels[11] = levels[12] = levels[15] = levels[16] = false;
		}

		/**
		 * Calls are serialized on the class. A level outside 0 to 31, for example -1 or 40, is
		 * dropped silently, as is a disabled level such as 11.
		 */
		public static synchronized void trace(int level, String text) {
			if (level >= 0 && level < levels.length && levels[level]) System.out.println(text);
		}
	}

	public static class debugger {
		public static boolean debugReadParam = false;
		public static boolean debugReadingDataPhoneBook = false;
	}

	public static class Version {
		public static String ConsoleCore = "2.0";
		public static String ConsoleManager = "2.0.1";
		public static String ConsoleBuild = "201";
		public static String RemoteVersion = "";
		public static String RemoteBuild = "";

		// Tras instalar una actualización la versión remota pasa a ser la actual
		public static void updateVersionInformation() {
			// A null or empty remote value keeps the current one, so calling this before any
			// remote information arrives changes nothing.
			if (RemoteVersion != null && !RemoteVersion.isEmpty()) ConsoleManager = RemoteVersion;
			if (RemoteBuild != null && !RemoteBuild.isEmpty()) ConsoleBuild = RemoteBuild;
		}
	}

	public static class RemoteUpdateInformation {
		public static String localPath = "/resources/html/index.htm";
		public static String remoteURL = "";
		private static String remoteContent = "";

		public static String getLocalPath() { return localPath; }
		public static String getRemoteURL() { return remoteURL; }
		/**
		 * Null becomes an empty string, so find never runs its regex on null.
		 */
		public static void setRemoteContent(String s) { remoteContent = (s == null) ? "" : s; }
		public static String getRemoteContent() { return remoteContent; }
		/**
		 * The version must start with a digit after "Versi…n:". For example, "<b>Versión:
		 * 2.1.3</b>" becomes "Versión: 2.1.3" once tags are stripped, and the result is "2.1.3".
		 * With no match the result is "".
		 */
		public static String getRemoteVersion() { return find("Versi[^:\\s]*n\\s*:\\s*([0-9][0-9A-Za-z.]*)"); }
		public static String getRemoteBuild() { return find("Build\\s*:?\\s*([0-9A-Za-z.]+)"); }

		private static String find(String regex) {
			// Tags are replaced with spaces before matching, so markup between the label and the
			// value does not block the match. Only the first match counts.
			Matcher m = Pattern.compile(regex).matcher(remoteContent.replaceAll("<[^>]*>", " "));
			return m.find() ? m.group(1) : "";
		}
	}

	/**
	 * Static nested class, so instances can be made without a ConsoleCore; valueText defaults to
	 * "0".
	 */
	public static class parameters {
		public String keyText = "";
		public String valueText = "0";
	}

	/**
	 * This class and the ones after it are inner (non-static) classes, so each instance is bound
	 * to an enclosing ConsoleCore and must be created as outer.new elements().
	 */
	public class elements {
		public String labelText = "";
		public String areaText = "";
		public String toolTipText = "";
		public int rootRowIndex = 0;
		public int realRowIndex = 0;
		public int tableRowIndex = 0;
		public String service1TipText = "L:-";
		public String service2TipText = "M:-";
		public String service3TipText = "D:--:--";
	}

	public class base_flexibles {
		private int flexible = 0;
		private int base = 0;

		public int getFlexible() { return flexible; }
		public void setFlexible(int f) { flexible = f; }
		public int getBase() { return base; }
		public void setBase(int b) { base = b; }
	}

	public class estados {
		public int progLSB, progMSB, infoInterno, prevInfoInterno;
		public boolean desviado, dnd, en_ocupado, no_atendida, inmediato, tono_aviso, disa, checkOut;
		public String desviado_a = "";
	}

	public class address_book {
		public String nombre = "";
		public String numero = "";
	}

	public class gui_core {
		public boolean enableMissedCalls = false;
		public boolean enableRecentCalls = true;
		public boolean enableAlwaysOnTop = false;
	}

	public class call_register {
		public String register = "";

		public String getRegister() { return register; }

		// fecha,hora,número,nombre[,marca]: el número es el tercer campo
		public String getNumber() {
			// Example: "d,h,123,Ana" gives "123". A register with fewer than three tokens gives
			// "".
			String[] t = tokenize(register, ",");
			return t.length > 2 ? t[2] : "";
		}
	}

	// Estado de una consola (se recrea en OffModeAction)
	public byte[] BufSalida = new byte[512];
	public int miInternoFlexible, miInternoBase, miInternoPosicion, miInternoReducido;
	public int miInternoAtendidos, miInternoUpdated;
	public int nPendientes, nRegistroLLamadas;
	public String sPendientes = "";
	public boolean bHistoryOverflowAlert = false;
	public String sHistoryOverflowAlert = "";
	public String nro_callerid = "";
	public String quien_callerid = "";
	/**
	 * The constructor fills all 500 slots, so code reading Agenda from a constructed core does not
	 * meet null entries.
	 */
	public address_book[] Agenda = new address_book[500];
	public boolean bMustRequestAgenda = false;
	public boolean bAgendaGeneralUpdated = false;
	public boolean bAgendaGeneralNotFound = true;
	public boolean bAgendaIndividualNotFound = true;
	public boolean bProcessResponseAG = true;
	public int nInternosEquipados, sortedInternos, Operadora;
	public volatile int processLicenseInfoStatus;
	public int processBaseFlexiblesStatus;
	/**
	 * Sized for the largest model, 144 internal and 16 external lines, whatever model
	 * setCoreParameters later selects.
	 */
	public int[] estado_int = new int[144];
	public int[] estado_ext = new int[16];
	public int myParking;
	public boolean autoGetUp, bToggleVisiblePane, bClosed, bGap, bCalling;
	public boolean flagCallerID, unknownCallerID, bEnableWFC;
	public int lastWFC, counterWFC;
	// paquetes recibidos sin confirmación antes del aviso "No confirma la recepción"
	public int limitWFC = 10;
	public int tableViewLeadSelectionRowIndex, tableViewLeadSelectionColumnIndex;
	public int[] tableViewSelectedRows, tableViewSelectedColumns;

	public ConsoleCore() {
		for (int i = 0; i < Agenda.length; i++) Agenda[i] = new address_book();
	}

	public int toUbyte(byte b) {
		// Reads a signed byte as 0 to 255; for example, (byte)0xF0, which is -16, gives 240.
		return b & 0xff;
	}

	/**
	 * Prepara el estado que lee la configuración off-line: parámetros, internos.props y el modelo
	 * de PBX.
	 */
	public void getConsoleCoreEnvironment() {
		// con una consola en marcha sus parámetros ya están cargados (y leerlos cambiaría su estado)
		if (ConsoleManager.consoleManager == null) {
			ConsoleManager.initializePaths();
			ConsoleManager.initializeParameters();
			new ConsoleManager.ParamConfig(null).readParam();
			ConsoleManager.updateConfigFromParameters();
		}
		// A missing or unreadable file yields an empty Properties, so both lookups below fall back
		// to their defaults, 100 and 1.
		Properties p = readInternos();
		MyInternoFlexible = parseInt(p.getProperty("MiInterno.Numero"), 100);
		MyInternoUpdated = parseInt(p.getProperty("MiInterno.Config.Updated"), 1);
		// Maps the stored MiInterno.Config.Updated code to the argument for setCoreParameters.
		// Codes 0 and 1 are swapped, and 2 to 4 pass through, so the default 1 selects 0 and code
		// 0 selects 1. Codes outside 0 to 4 also select 0.
		int[] tipo = {1, 0, 2, 3, 4};
		ConsoleManager.setCoreParameters(MyInternoUpdated >= 0 && MyInternoUpdated < 5 ? tipo[MyInternoUpdated] : 0);
	}

	private static int parseInt(String s, int def) {
		// Trims before parsing, so " 205 " gives 205. Null, empty or non-numeric input throws
		// inside the try and returns def.
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
	}

	private static Properties readInternos() {
		Properties p = new Properties();
		// The path is resURL plus a relative name, so an empty resURL makes it relative to the
		// working directory.
		try (FileInputStream in = new FileInputStream(resURL + "user/internos.props")) {
			p.load(in);
		} catch (Exception e) {
			System.out.println("#e(readInternos):|" + e.getMessage() + "|");
		}
		return p;
	}

	// Guarda el interno propio y el modelo de PBX elegidos off-line, conservando el resto
	public static void setConfigInternos() {
		// The current file contents are copied in first, so every key other than the two
		// overwritten below survives the rewrite.
		Properties p = new ConsoleManager.SortedProperties();
		p.putAll(readInternos());
		p.put("MiInterno.Numero", String.valueOf(MyInternoFlexible));
		p.put("MiInterno.Config.Updated", String.valueOf(MyInternoUpdated));
		try (FileOutputStream out = new FileOutputStream(resURL + "user/internos.props")) {
			p.store(out, "ConsoleManager.Properties");
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public static void setConfigParameters() {
		// Fills ConsoleManager's resURL only when it is empty, so updateParam can locate its file
		// even before ConsoleManager has set its own paths.
		if (ConsoleManager.resURL.isEmpty()) ConsoleManager.resURL = resURL;
		new ConsoleManager.ParamConfig(null).updateParam();
	}

	public static void getUserPreferences() {
		Properties p = new Properties();
		// When the file is absent or unreadable, the method prints the error and returns before
		// any assignment, so every holder keeps its compiled-in default.
		try (FileInputStream in = new FileInputStream(resURL + PREFERENCES_PATHNAME)) {
			p.load(in);
		} catch (Exception e) {
			System.out.println(ConsoleManager.getErrorText(ConsoleManager.ERROR_PREFERENCES_NOT_FOUND) + "|" + e.getMessage() + "|");
			return;
		}
		// Each lookup defaults to the field's current value, so a key missing from the file leaves
		// that field unchanged rather than clearing it.
		ui_preferences.pLookAndFeel = p.getProperty("LookAndFeel", ui_preferences.pLookAndFeel);
		ui_preferences.xTablePane = p.getProperty("TablePane.x", ui_preferences.xTablePane);
		ui_preferences.yTablePane = p.getProperty("TablePane.y", ui_preferences.yTablePane);
		ui_preferences.widthTablePane = p.getProperty("TablePane.width", ui_preferences.widthTablePane);
		ui_preferences.heightTablePane = p.getProperty("TablePane.height", ui_preferences.heightTablePane);
		ui_preferences.tablePaneColumnOrder = p.getProperty("TablePane.columnOrder", ui_preferences.tablePaneColumnOrder);
		ui_preferences.bProcessViewer = p.getProperty("ProcessViewer", ui_preferences.bProcessViewer);
		// Flags are stored as "1" or "0". Only the exact string "1" turns a flag on; "true" or
		// "yes" would turn it off.
		ui_behaviour.setTransparentMask = "1".equals(p.getProperty("TransparentMask", ui_behaviour.setTransparentMask ? "1" : "0"));
		ui_behaviour.setExceptionManager = "1".equals(p.getProperty("ExceptionManager", ui_behaviour.setExceptionManager ? "1" : "0"));
		ui_behaviour.setProxyServerOnStartup = "1".equals(p.getProperty("ProxyServer", ui_behaviour.setProxyServerOnStartup ? "1" : "0"));
		// Derived from the string just read, so setUserPreferences, which writes ProcessViewer
		// from this boolean, reproduces the same "1"/"0" value.
		ui_behaviour.setProcessViewer = "1".equals(ui_preferences.bProcessViewer);
		VoiceMail.vmIP = p.getProperty("VoiceMail.IP", VoiceMail.vmIP);
		VoiceMail.vmPass = p.getProperty("VoiceMail.Pass", VoiceMail.vmPass);
		VoiceMail.vmPort = p.getProperty("VoiceMail.Port", VoiceMail.vmPort);
		VoiceMail.vmBox = p.getProperty("VoiceMail.Box", VoiceMail.vmBox);
		Camera.cmIP = p.getProperty("Camera.URL", Camera.cmIP);
		License.LicenseServerAddress = p.getProperty("License.ServerAddress", License.LicenseServerAddress);
		License.LicenseServerIPStatic = "1".equals(p.getProperty("License.ServerIPStatic", License.LicenseServerIPStatic ? "1" : "0"));
		License.AuthorizationKey = p.getProperty("License.AuthorizationKey", License.AuthorizationKey);
		License.PublicKey = p.getProperty("License.PublicKey", License.PublicKey);
		License.LicenseCode = p.getProperty("License.LicenseCode", License.LicenseCode);
		Version.ConsoleManager = p.getProperty("Version.ConsoleManager", Version.ConsoleManager);
		Version.ConsoleBuild = p.getProperty("Version.ConsoleBuild", Version.ConsoleBuild);
		RemoteUpdateInformation.remoteURL = p.getProperty("Update.InformationURL", RemoteUpdateInformation.remoteURL);
		UPDATE_REMOTEADDRESS = p.getProperty("Update.ArchiveURL", UPDATE_REMOTEADDRESS);
		BROADCAST_ADDRESS = p.getProperty("BroadcastAddress", BROADCAST_ADDRESS);
	}

	public static void setUserPreferences() {
		Properties p = new ConsoleManager.SortedProperties();
		// Wrapped in nn because Properties, being a Hashtable, throws NullPointerException on a
		// null value. License.PrivateKey and the management keys start null and are not written
		// here.
		p.put("LookAndFeel", nn(ui_preferences.pLookAndFeel));
		p.put("TablePane.x", nn(ui_preferences.xTablePane));
		p.put("TablePane.y", nn(ui_preferences.yTablePane));
		p.put("TablePane.width", nn(ui_preferences.widthTablePane));
		p.put("TablePane.height", nn(ui_preferences.heightTablePane));
		p.put("TablePane.columnOrder", nn(ui_preferences.tablePaneColumnOrder));
		p.put("ProcessViewer", ui_behaviour.setProcessViewer ? "1" : "0");
		p.put("TransparentMask", ui_behaviour.setTransparentMask ? "1" : "0");
		p.put("ExceptionManager", ui_behaviour.setExceptionManager ? "1" : "0");
		p.put("ProxyServer", ui_behaviour.setProxyServerOnStartup ? "1" : "0");
		p.put("VoiceMail.IP", nn(VoiceMail.vmIP));
		p.put("VoiceMail.Pass", nn(VoiceMail.vmPass));
		p.put("VoiceMail.Port", nn(VoiceMail.vmPort));
		p.put("VoiceMail.Box", nn(VoiceMail.vmBox));
		p.put("Camera.URL", nn(Camera.cmIP));
		p.put("License.ServerAddress", nn(License.LicenseServerAddress));
		p.put("License.ServerIPStatic", License.LicenseServerIPStatic ? "1" : "0");
		p.put("License.AuthorizationKey", nn(License.AuthorizationKey));
		p.put("License.PublicKey", nn(License.PublicKey));
		p.put("License.LicenseCode", nn(License.LicenseCode));
		p.put("Version.ConsoleManager", nn(Version.ConsoleManager));
		p.put("Version.ConsoleBuild", nn(Version.ConsoleBuild));
		p.put("Update.InformationURL", nn(RemoteUpdateInformation.remoteURL));
		p.put("Update.ArchiveURL", nn(UPDATE_REMOTEADDRESS));
		p.put("BroadcastAddress", nn(BROADCAST_ADDRESS));
		// Rewrites the whole file from the current holders, so any key in the file that is not
		// listed above is lost.
		try (FileOutputStream out = new FileOutputStream(resURL + PREFERENCES_PATHNAME)) {
			p.store(out, "ConsoleCore.Preferences");
		} catch (Exception e) {
			System.out.println(ConsoleManager.getErrorText(ConsoleManager.ERROR_PREFERENCES_WRITING) + "|" + e.getMessage() + "|");
		}
	}

	/**
	 * Turns null into "" so the value can be stored in Properties.
	 */
	private static String nn(String s) {
		return s == null ? "" : s;
	}

	// Divide en los delimitadores sin recortar espacios (como StringTokenizer)
	public static String[] tokenize(String s, String delimiters) {
		// StringTokenizer skips empty fields, so "a,,b" gives two tokens, "a" and "b", not three.
		// Spaces are kept, so "a, b" gives "a" and " b".
		StringTokenizer st = new StringTokenizer(s, delimiters);
		String[] t = new String[st.countTokens()];
		for (int i = 0; i < t.length; i++) t[i] = st.nextToken();
		return t;
	}

	/** Keys registered with ConsoleModule.setString, for those the resource bundle lacks. */
	public static java.util.Hashtable<String, String> hashResourceBundle = new java.util.Hashtable<String, String>();

	// El texto registrado para la clave; sin texto propio devuelve la clave misma, que sirve de
	// etiqueta
	public static String getHashResourceBundle(String key) {
		// Falls back to the key itself, so a key with no registered text is displayed as its own
		// name.
		String value = hashResourceBundle.get(key);
		return value != null ? value : key;
	}

	public static String getPBXName(int pbxType) {
		String[] names = {"Tekna 12.96", "Selenia 8.24", "Aviu 4.12", "CIO 16.144", "SLX 24"};
		// Indexes the model table by pbxType; any value outside 0 to 4 gives "".
		return pbxType >= 0 && pbxType < names.length ? names[pbxType] : "";
	}

	public static String getNetworkInfo() {
		// Pipe-delimited like the other console status lines, for example
		// "|host:…|mac:…|server:…|", with empty fields when nothing is known.
		return "|host:" + License.ConsoleNetworkInterface + "|mac:" + License.LicenseMACaddress + "|server:" + License.LicenseServerAddress + "|";
	}

	public static String getHTMLSupportInfo() {
		// The help link embeds whatever getResource returns for the bundled index page.
		return "<html><b>Consola " + Version.ConsoleManager + "</b> (build " + Version.ConsoleBuild + ")<br>"
				+ "PBX: " + PBX.pbxName + " " + PBX.pbxVersion + "<br>"
				+ "Licencia: " + License.LicenseInfo + "<br><br>"
				+ "<a href=\"" + ConsoleCore.class.getResource("/resources/html/index.htm") + "\">Ayuda de la consola</a></html>";
	}

	public static void coreUpdateApplicationSoftwareInformation(ConsoleAuthorizationManager cam) {
		// The remote version and build are copied only when the manager reports them available.
		// The printed line shows the manager's values either way.
		if (cam.remoteInfoAvailable) {
			Version.RemoteVersion = cam.remoteVersion;
			Version.RemoteBuild = cam.remoteBuild;
		}
		System.out.println("#remoteVersion:|" + cam.remoteVersion + "|" + cam.remoteBuild + "|");
	}

	private static String getTitle() {
		try {
			// MissingResourceException covers both a missing bundle and a missing key, and either
			// case gives "Error".
			return ResourceBundle.getBundle(RESOURCEBUNDLE_BASENAME).getString("ConsoleManager.ErrorDialog.Title");
		} catch (MissingResourceException e) {
			return "Error";
		}
	}

	// Corre r en el hilo de Swing y espera a que termine
	private static void onSwingThread(Runnable r) {
		// Already on the event thread, r runs directly, because invokeAndWait cannot be called
		// from that thread. Otherwise the caller blocks until r finishes.
		if (SwingUtilities.isEventDispatchThread()) { r.run(); return; }
		// A failure inside r or an interruption is only printed, and the caller carries on.
		try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { System.out.println("_error:" + e.getMessage()); }
	}

	public static void showErrorDialog(int code) {
		showErrorDialog(code, errorExt);
	}

	public static void showErrorDialog(int code, String extra) {
		// Example: with code 5 and no extra text, the message is the error text, "\n",
		// "[ErrorCode:5]" and "\n". Non-empty extra text is inserted between them, followed by a
		// blank line.
		final String message = ConsoleManager.getErrorText(code) + "\n"
				+ ((extra == null || extra.isEmpty()) ? "" : extra + "\n\n") + "[ErrorCode:" + code + "]\n";
		System.out.println("##error_code:|" + code + "|");
		if (!GraphicsEnvironment.isHeadless()) {
			// The message dialog is modal and onSwingThread waits, so the line after this runs
			// only once the user closes the dialog. In a headless environment only the printed
			// code remains.
			onSwingThread(() -> JOptionPane.showMessageDialog(null, message, getTitle(), JOptionPane.ERROR_MESSAGE));
		}
		// Derived on each call: any recoverable error puts the console into recovery mode.
		recoveryMode = !unrecoverableError;
	}

	public static boolean showConfirmWarningDialog(String message, String title) {
		// Holder array because the lambda can only assign into an effectively final variable. Its
		// NO default makes the method return false when invokeAndWait fails.
		final int[] r = {JOptionPane.NO_OPTION};
		onSwingThread(() -> r[0] = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE));
		return r[0] == JOptionPane.YES_OPTION;
	}

	// Ventanas informativas no modales: 0 arranque, 1 notificación de llamadas
	public static void createInfoModelessDialog(final int id, final String text) {
		// The text field is created or updated on the calling thread, even when headless, so
		// updateInfoModelessDialog can change its text later.
		if (modelessTextField[id] == null) {
			modelessTextField[id] = new JTextField(text);
			modelessTextField[id].setEditable(false);
		} else {
			modelessTextField[id].setText(text);
		}
		if (GraphicsEnvironment.isHeadless()) return;
		// The dialog is built lazily on the event thread, with non-focusable window state so it
		// does not take focus, and is reused on later calls with the same id.
		SwingUtilities.invokeLater(() -> {
			if (modelessDialog[id] == null) {
				JDialog d = new JDialog((java.awt.Frame) null, "Consola", false);
				d.setFocusableWindowState(false);
				d.getContentPane().add(modelessTextField[id]);
				d.setSize(ConsoleModelessDialog_WIDTH, ConsoleModelessDialog_HEIGHT);
				d.setLocationRelativeTo(null);
				modelessDialog[id] = d;
			}
			modelessDialog[id].setVisible(true);
		});
	}

	public static void updateInfoModelessDialog(final int id, final String text) {
		// Does nothing unless createInfoModelessDialog has run for this id and
		// destroyInfoModelessDialog has not cleared it since.
		if (modelessTextField[id] != null) SwingUtilities.invokeLater(() -> modelessTextField[id].setText(text));
	}

	public static void destroyInfoModelessDialog(final int id) {
		// Both the dialog and the field are cleared, so the next createInfoModelessDialog for this
		// id builds a new pair.
		SwingUtilities.invokeLater(() -> {
			if (modelessDialog[id] != null) modelessDialog[id].dispose();
			modelessDialog[id] = null;
			modelessTextField[id] = null;
		});
	}

	// Configuración off-line sobre una consola en marcha
	public static void showConfigDialog(boolean b) {
		// The flag b is ignored; the same dialog opens in either case.
		ConsoleOptionPane.main(null);
	}

	static {
		try {
			// Must run before getUserPreferences, which reads resURL plus PREFERENCES_PATHNAME. If
			// the resource folder is missing, getResource returns null, the NullPointerException
			// is printed, and resURL and appURL stay "".
			resURL = ConsoleCore.class.getResource("/resources/").getPath();
			// Strips the trailing "resources/"; for example, "/opt/app/resources/" gives
			// "/opt/app/".
			appURL = resURL.substring(0, resURL.length() - "resources/".length());
		} catch (Exception e) {
			System.out.println("#e(initPTH):|" + e.getMessage() + "|");
		}
		// Preferences are loaded here, so the process-viewer check below sees the stored choice.
		getUserPreferences();
		new ConsoleNetworkInterface();
		// Opens the process viewer at class initialization when the stored ProcessViewer value is
		// "1" and a display is available.
		if ("1".equals(ui_preferences.bProcessViewer) && !GraphicsEnvironment.isHeadless()) {
			SwingUtilities.invokeLater(() -> ConsoleProcessTracer.main(null));
		}
		// sun.java.command holds the main class followed by the arguments. The startup notice
		// therefore appears only when core2.ConsoleManager itself is the launched main class, with
		// or without arguments.
		if (System.getProperty("sun.java.command", "").startsWith("core2.ConsoleManager ")
				|| System.getProperty("sun.java.command", "").equals("core2.ConsoleManager")) {
			createInfoModelessDialog(0, " CNX: iniciando...");
		}
	}
}
