package core2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Settings module; every dialog it opens is parented to the module's demo panel, and whether it
 * works on-line is decided by whether a ConsoleManager was passed in.
 */
public class ConsoleOptionPane extends ConsoleModule {
	private static final long serialVersionUID = 1L;

	/**
	 * Read by the constructor's super call, so main must change it before constructing the pane
	 * for the off-line frame to use its own resource title.
	 */
	static String resourceTitle = "ConsoleOptionPane";

	ConsoleManager consoleManager;
	
	/**
	 * Indexed by parameter number, 0 to 39, matching ConsoleCore.paramCore. An entry is filled
	 * only when optionConfigParameter is called for that index; entries never built stay null, so
	 * entries 12, 24, 28 and 31 must exist before updateOptions or forceHotelUnnamedRegisters
	 * touch them.
	 */
	JCheckBox cbConfigParameter[] = new JCheckBox[40];
	/**
	 * Saved state of each parameter, filled by getParameterInitialValues before any widget is
	 * created and used only as the initial check state.
	 */
	boolean initialValue[] = new boolean[40];
	
	JCheckBox cbConfigParameter05;
	JCheckBox cbConfigParameter10;
	JCheckBox cbConfigParameter16;
	JCheckBox cbConfigParameter20, cbConfigParameter21;

	JPanel pnOperationMode;
	JRadioButton rbNormal, rbHotelero;
	
	JLabel lbTabPlacement;
	JComboBox<String> cmTabPlacement;
	JPanel pnTabPlacement;
	
	/**
	 * Forwarding and extension-programming flags shared by the "Cambiar Desvíos" action and its
	 * widget listeners; they live on the outer object, so their values carry over from one opening
	 * of that dialog to the next.
	 */
	boolean bEnableChangeNumber = false;
	boolean bEnableDesvio = false;
	/**
	 * Flexible number of the chosen forwarding destination, as the text of the combo box item;
	 * null until a destination has been read from the combo box.
	 */
	String vInternoDestino = null;
	
	boolean bDesvioEnOcupado = false;
	boolean bDesvioPorNoAtendido = false;
	boolean bDesvioInmediato = false;
	boolean bEnableDND = false;
	boolean bEnableTonoAviso = false;
	boolean bEnableDISA = false;
	
	/**
	 * Mirrors the last choice made with the Normal/Hotelero radio buttons.
	 */
	boolean bHotelOperationMode = false;
		
	/**
	 * These labels serve both as button texts and as the keys that enableControlOffline compares
	 * against, so changing one of these texts changes which buttons are disabled in configuration
	 * mode.
	 */
	String cop_backupHistorial = "Backup Historial";
	String cop_borrarHistorial = "Borrar Historial";
	String cop_cambiarDesvios = "Cambiar Desvíos";
	String cop_configOffLine = "Config off-line";

	/**
	 * Standalone entry point for off-line configuration. The title and configMode must be set
	 * before the constructor runs, because the constructor reads both; with a null manager every
	 * handler takes its off-line branch.
	 */
	public static void main(String[] args) {

		resourceTitle = "ConsoleOptionPaneOffLine";
		ConsoleCore.configMode = true;
		ConsoleOptionPane opt = new ConsoleOptionPane(null);
		opt.mainImpl();
		// After mainImpl, the frame is hidden while its icon and centred location are set, and is
		// then shown again.
		opt.frame.setVisible(false);
		String iconURL = ConsoleManager.resURL + "images/tray/task1.gif";
		
	    ImageIcon icon = new ImageIcon(iconURL, "");
	    opt.frame.setIconImage(icon.getImage());
		opt.frame.setLocationRelativeTo(null);
		opt.frame.setVisible(true);
	}

	/**
	 * Builds the whole panel. The flags in ConsoleCore are loaded first, then the initial values
	 * are read, then the widgets are created section by section.
	 */
	public ConsoleOptionPane(ConsoleManager consoleManager) {
		super(consoleManager,resourceTitle, "desktop/dt003.gif");
		this.consoleManager = consoleManager;
		
		// configMode is a static field reached through this instance; the environment is loaded
		// only in off-line configuration mode, because an attached manager has already set it up.
		ConsoleCore consoleCore= new ConsoleCore(); 
		if(consoleCore.configMode){ consoleCore.getConsoleCoreEnvironment();}
		
		// Must run before any option builder, because every check box takes initialValue[index] as
		// its starting state.
		getParameterInitialValues();

		JPanel panel = getDemoPanel();

		JPanel bp = new JPanel();
		bp.setLayout(new BoxLayout(bp, BoxLayout.Y_AXIS));
		bp.add(Box.createRigidArea(VGAP10));

		// Widgets appear in the order they are added, not in index order. For example, 7 follows 2
		// here, and index 8 appears later as a combo box in the next section.
		JPanel pnEnv = new JPanel(new GridLayout(0,1));
		pnEnv.setBorder(BorderFactory.createTitledBorder("Entorno Gráfico Operativo"));
		pnEnv.add(optionConfigParameter(1));
		pnEnv.add(optionConfigParameter(2));
		pnEnv.add(optionConfigParameter(7));
		pnEnv.add(optionConfigParameter(3));
		pnEnv.add(optionConfigParameter(4));
		pnEnv.add(optionConfigParameter(5));
		pnEnv.add(optionConfigParameter(9));
		pnEnv.add(optionConfigParameter(25));
		pnEnv.add(optionConfigParameter(29));
		pnEnv.add(optionConfigParameter(30));
		bp.add(pnEnv);
		bp.add(Box.createRigidArea(VGAP15));

		// Five rows for five children; GridLayout gives each cell the same height.
		JPanel pnTab = new JPanel(new GridLayout(5,1));
		pnTab.setBorder(BorderFactory.createTitledBorder("Contexto Visual"));
		pnTab.add(optionConfigParameter(10));
		pnTab.add(optionTabPlacement());
		pnTab.add(optionConfigParameter(6));
		pnTab.add(optionConfigParameter(16));
		pnTab.add(optionConfigParameter(26));
		bp.add(pnTab);
		bp.add(Box.createRigidArea(VGAP15));
		
		JPanel panelStatus = new JPanel(new GridLayout(6, 1));
		panelStatus.setBorder(BorderFactory.createTitledBorder("Panel Consola"));
		// Index 12 is created in this section, ahead of optionConfigParameter22 further down,
		// whose updateOptions(22) call re-enables cbConfigParameter[12] and needs it to exist.
		panelStatus.add(optionConfigParameter(15));
		panelStatus.add(optionConfigParameter(17));
		panelStatus.add(optionConfigParameter(18));
		panelStatus.add(optionConfigParameter(11));
		panelStatus.add(optionConfigParameter(12));
		panelStatus.add(optionConfigParameter(19));		
		bp.add(panelStatus);
		bp.add(Box.createRigidArea(VGAP15));

		JPanel panelColumns = new JPanel(new GridLayout(2,1));
		panelColumns.setBorder(BorderFactory.createTitledBorder("Panel Extendido"));
		panelColumns.add(optionConfigParameter(13));
		panelColumns.add(optionConfigParameter(14));
		bp.add(panelColumns);
		bp.add(Box.createRigidArea(VGAP15));
		
		// The rigid area takes up one grid cell of its own, which is why this section has five
		// rows for four controls.
		JPanel pnControl = new JPanel(new GridLayout(5,1));
		pnControl.setBorder(BorderFactory.createTitledBorder("Control y Administración de Contenidos"));
		pnControl.add(optionConfigParameter20());
		pnControl.add(optionConfigParameter21());
		pnControl.add(Box.createRigidArea(VGAP5));
		pnControl.add(optionBackupCallHistory());
		pnControl.add(optionClearCallHistory());
		bp.add(pnControl);
		bp.add(Box.createRigidArea(VGAP15));

		// optionConfigParameter(28) runs updateOptions(28), which may untick and lock the box it
		// has just stored in the array, so it depends on the box being stored before that call.
		JPanel pnPBX = new JPanel(new GridLayout(5,1));
		pnPBX.setBorder(BorderFactory.createTitledBorder("Programación del Interno"));
		pnPBX.add(optionChangeNumber());
		pnPBX.add(optionConfigMiInterno());
		pnPBX.add(optionChangePBX());
		pnPBX.add(optionChangeNLSHost());
		pnPBX.add(optionConfigParameter(28));
		bp.add(pnPBX);
		bp.add(Box.createRigidArea(VGAP15));

		JPanel pnECD = new JPanel(new GridLayout(3,1));
		pnECD.setBorder(BorderFactory.createTitledBorder("Modo de Operación"));
		
		// The off-line, license and mode controls share a three-row grid; the third row is the
		// panel with the two radio buttons.
		pnECD.add(optionConfigOffLine());
		pnECD.add(optionRequestLicense());

		// Builds the Normal/Hotelero pair; its updateOptions(22) call reaches
		// cbConfigParameter[12], which the "Panel Consola" section created earlier.
		pnECD.add(optionConfigParameter22());
		bp.add(pnECD);
		bp.add(Box.createRigidArea(VGAP15));
		
		JPanel pnVM = new JPanel(new GridLayout(3,1));
		pnVM.setBorder(BorderFactory.createTitledBorder("Correo de voz (VoiceMail)"));
		// Index 24 may start unticked and disabled when the PBX reports no voice mail, because
		// optionConfigParameter calls updateOptions for it.
		pnVM.add(optionConfigParameter(24));
		pnVM.add(optionChangeVMPassword());
		pnVM.add(optionChangeVMHost());
		bp.add(pnVM);
		bp.add(Box.createRigidArea(VGAP15));
		
		JPanel pnCS = new JPanel(new GridLayout(6,1));
		pnCS.setBorder(BorderFactory.createTitledBorder("Cámara de video"));
		// Index 31 is gated by the PBX camera flag in the same way through updateOptions.
		pnCS.add(optionConfigParameter(31));
		pnCS.add(optionChangeCameraHost());
		pnCS.add(optionConfigParameter(35));
		pnCS.add(optionConfigParameter(32));
		pnCS.add(optionConfigParameter(33));
		pnCS.add(optionConfigParameter(34));
		bp.add(pnCS);
		bp.add(Box.createRigidArea(VGAP15));
		
		JPanel pnJRE = new JPanel(new GridLayout(2,1));
		pnJRE.setBorder(BorderFactory.createTitledBorder("Entorno de Ejecución (JRE)"));
		pnJRE.add(optionConfigParameter(27));
		pnJRE.add(optionConfigParameter(36));
		bp.add(pnJRE);
		bp.add(Box.createRigidArea(VGAP15));
		
		// The column of sections scrolls inside the module's demo panel, so the window can be
		// shorter than the full list of options.
		panel.add(new JScrollPane(bp));
	}

	/**
	 * Frame for the standalone run. Closing it ends the whole JVM, and window state changes are
	 * printed to the console.
	 */
	public JFrame createFrame() {
		JFrame frame1 = new JFrame();

		frame1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame1.addWindowStateListener(new WindowStateListener() {
			@Override
			public void windowStateChanged(WindowEvent event) {
				System.out.println(event.toString());
			}
		});
		return frame1;
	}

	/**
	 * Any stored text other than exactly "0" becomes true; for example "1" or "2" both tick the
	 * box. A single exception, such as a missing paramCore entry, ends the loop, and the remaining
	 * entries keep the false default of a new boolean array.
	 */
	public void getParameterInitialValues(){
		String param = "";
	    try {

			for(int i=0;i<40;i++){
					
					param=ConsoleCore.paramCore[i].valueText;
					
					if(param.equals("0")){
						initialValue[i]=false;
					}else{
						initialValue[i]=true;
					}
			}

		} catch (Exception e) {
			System.out.println("Exception.getParameterInitialValues:|"+e.getMessage()+"|");
		}	
	}

	/**
	 * Central handler for one parameter. The switch sets the matching ui_behaviour flag and, when
	 * a manager is attached, asks it to redraw the affected part. Afterwards every index,
	 * including 0 and indexes with no case (such as 20 and 21), is stored as "1"/"0" in paramCore
	 * and saved. Cases 23, 27, 28 and 36 also write the user preferences at once.
	 */
	public void setParameterModifiedValues(int index, boolean modifiedValue){
		String param = "";
		
		switch(index){
			case 0:
				break;
			case 1:// barra de menú
				ConsoleCore.ui_behaviour.showMenuBar=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowMenuBar();
					consoleManager.updateMenuBar();
					consoleManager.updatePane();
				}
				break;
			case 2:// barra de línea
				ConsoleCore.ui_behaviour.showLineBar=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowLineBar();
					consoleManager.updateLineBar();
					consoleManager.updatePane();
				}
				break;
			case 3:// barra de estado
				ConsoleCore.ui_behaviour.showStatusBar=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowStatusBar(modifiedValue);
					consoleManager.updateStatusBar();
					consoleManager.updatePane();
				}
				break;
			case 4:// tooltip del menú
				ConsoleCore.ui_behaviour.showToolTips=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowToolTipMenu(modifiedValue);
				}
				break;
			case 5:// barra de consultas
				ConsoleCore.ui_behaviour.showFilterArea=modifiedValue;
				// Both the filter area and the minimum row height (case 16) are applied by
				// rebuilding the table pane held in demo0, which is cast to ConsoleTablePane.
				if(consoleManager!=null){
					((ConsoleTablePane)consoleManager.demo0).updateTablePane();
				}
				break;
			case 6:// splash screen
				ConsoleCore.ui_behaviour.showSplashScreen=modifiedValue;
				break;
			case 7: // barra de herramientas
				ConsoleCore.ui_behaviour.showToolBar=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowToolBar(modifiedValue);
					consoleManager.updateToolBar();
					consoleManager.updatePane();
				}
				break;
			case 8: // ubicación de las tabs
				ConsoleCore.ui_behaviour.showTabPlacement=modifiedValue;
				// The boolean from the combo box becomes a placement code: index 0 in the combo
				// gives false and code 0, index 1 gives true and code 2. Both go to
				// setTabPlacement before the tabbed pane is rebuilt.
				if(consoleManager!=null){
					int tabPlacement=0;
					if(modifiedValue==true){
						tabPlacement=2;
					}else{
						tabPlacement=0;
					}
					consoleManager.setTabPlacement(tabPlacement);
					consoleManager.updateTabbedPane();
				}
				break;
				
			case 9:// ventana de mensajes
				ConsoleCore.ui_behaviour.showNotificationWindow=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowNotificationWindow();
				}
				break;
				
			// Only the flag is set, so the new value takes effect wherever
			// ui_behaviour.frameAlwaysOnTop is read next.
			case 10:// ventana siempre al frente
				ConsoleCore.ui_behaviour.frameAlwaysOnTop=modifiedValue;
				break;
				
			case 11:// mostrar todos los registros
				ConsoleCore.ui_behaviour.showAllRegisters=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowAllRegisters();
				}
				break;
			case 12:// mostrar registros sin nombre
				ConsoleCore.ui_behaviour.showUnnamedRegisters=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowUnnamedRegisters();
				}
				break;
			case 13:// mostrar columna de control
				ConsoleCore.ui_behaviour.showControlColumn=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowControlColumn();
				}
				break;
			case 14:// mostrar columna de área
				ConsoleCore.ui_behaviour.showAreaColumn=modifiedValue;
				if(consoleManager!=null){
					consoleManager.setShowAreaColumn();
				}
				break;
			case 15:// nombres de columnas
				ConsoleCore.ui_behaviour.showColumnNames=modifiedValue;
				if(consoleManager!=null){
					consoleManager.updateTablePaneShowColumnNames();
				}
				break;
			case 16:// altura fija menor de fila
				ConsoleCore.ui_behaviour.showMinRowHeight=modifiedValue;
				if(consoleManager!=null){
					((ConsoleTablePane)consoleManager.demo0).updateTablePane();;
				}
				break;
			case 17:// líneas verticales
				ConsoleCore.ui_behaviour.showVerticalLines=modifiedValue;
				if(consoleManager!=null){
					consoleManager.updateTablePaneShowVerticalLines();
				}
				break;

			case 18:// líneas horizontales
				ConsoleCore.ui_behaviour.showHorizontalLines=modifiedValue;
				if(consoleManager!=null){
					consoleManager.updateTablePaneShowHorizontalLines();
				}
				break;

			case 19:// modo 2 colores sólo texto
				ConsoleCore.ui_behaviour.showTextColorOnly=modifiedValue;
				if(consoleManager!=null){
					((ConsoleTablePane)consoleManager.demo0).createStatus();
				}
				break;
				
			case 22:// hotel operation mode
				// Turning hotel mode on calls setParameterModifiedValues(12, true) again through
				// forceHotelUnnamedRegisters, so parameter 12 is stored and saved before parameter
				// 22 finishes. This needs cbConfigParameter[12] to exist.
				ConsoleCore.ui_behaviour.setHotelOperationMode=modifiedValue;
				forceHotelUnnamedRegisters(modifiedValue);
				if(consoleManager!=null){
					consoleManager.setConsoleOperationMode();
				}
				break;

			case 23:// transparent mask
				ConsoleCore.ui_behaviour.setTransparentMask=modifiedValue;
				ConsoleCore.setUserPreferences();
				break;

			case 24:// autodetection
				ConsoleCore.ui_behaviour.setVoiceMailAutoDetection=modifiedValue;
				break;

			case 25:// levantar auricular en contestar
				ConsoleCore.ui_behaviour.setGetUpOnAnswer=modifiedValue;
				break;

			case 26:// drag and drop en agenda
				ConsoleCore.ui_behaviour.setDragAndDropAgenda=modifiedValue;
				break;

			case 27:// exception manager
				ConsoleCore.ui_behaviour.setExceptionManager=modifiedValue;
				ConsoleCore.setUserPreferences();
				break;	
				
			case 28:// proxy server (si la central lo permite)
				ConsoleCore.ui_behaviour.setProxyServerOnStartup=modifiedValue;
				ConsoleCore.setUserPreferences();
				break;				

			case 29:// levantar auricular por timbre
				ConsoleCore.ui_behaviour.setGetUpOnPickUp=modifiedValue;
				break;

			case 30:// connection info box
				ConsoleCore.ui_behaviour.setConnectionInfo=modifiedValue;
				break;	

			case 31:// habilita vista de cámara
				ConsoleCore.ui_behaviour.setCameraView=modifiedValue;
				if(consoleManager!=null){
					consoleManager.enableCameraItemOnInfoMenu();
				}
				break;	

			case 32:// muestra vista de cámara en timbre de puerta
				ConsoleCore.ui_behaviour.showCameraOnDoorRing=modifiedValue;
				break;	

			case 33:// muestra vista de cámara en timbre de interno
				ConsoleCore.ui_behaviour.showCameraOnRing=modifiedValue;
				break;	

			case 34:// cierra pantalla de cámara
				ConsoleCore.ui_behaviour.closeCameraOnScreen=modifiedValue;
				break;	
				
			case 35:// abre la cámara al tomar la línea
				ConsoleCore.ui_behaviour.showCameraOnTake=modifiedValue;
				break;	
				
			case 36:// process viewer menu item on settings menu
				ConsoleCore.ui_behaviour.setProcessViewer=modifiedValue;
				ConsoleCore.setUserPreferences();
				break;	

			default:
				break;
		}
		
		// Stored as text in the same "1"/"0" form that getParameterInitialValues reads back at the
		// next start.
		if(modifiedValue==true){
			param="1";
		}else{
			param="0";
		}
		
		ConsoleCore.paramCore[index].valueText=param;
		
		// When attached, the manager saves the parameters; in off-line mode the static ConsoleCore
		// method does it, so a change made in either mode is saved.
		if(consoleManager!=null){
			consoleManager.setConfigParameters();
		}else{
			ConsoleCore.setConfigParameters();
		}
		ConsoleCore.TraceInfo.trace(4, "Parameter."+String.valueOf(index)+"="+modifiedValue);

		
		// Only parameter 26 asks for a restart; every other index takes effect through the switch
		// above.
		if(index==26){
			
			System.out.println("restart required");
			JOptionPane.showMessageDialog(getDemoPanel(), "Esta nueva configuración\nrequiere reiniciar la consola\n"
					,"Reinicio requerido"
					,JOptionPane.WARNING_MESSAGE); 
		}
		
	}
	
	/**
	 * Generic check-box builder. The label comes from the resource key
	 * "ConsoleConfig.Parameter.<index>" and the initial state from initialValue. A
	 * ChangeParameterAction forwards each click to setParameterModifiedValues. The box is kept in
	 * cbConfigParameter so that later code can lock it or untick it.
	 */
	public JCheckBox optionConfigParameter(final int index){

		cbConfigParameter[index]= new JCheckBox(
				getString("ConsoleConfig.Parameter."+String.valueOf(index))
				,initialValue[index]);		
		
		cbConfigParameter[index].addActionListener(
		new ChangeParameterAction(consoleManager,index)
		);
		cbConfigParameter[index].setEnabled(true);
		
		// Boxes 13 and 14 are always shown read-only; their values can only come from the saved
		// parameters.
		if(index==13 || index==14){
			cbConfigParameter[index].setEnabled(false);
		}
		
		////	fuerza los registros sin nombre en modo hotelero
		if(index==12 && ConsoleCore.ui_behaviour.setHotelOperationMode==true){
			// setSelected on a check box fires no ActionEvent, so forcing it on here changes only
			// the display, not paramCore; the stored value is written only when hotel mode is
			// chosen through case 22.
			cbConfigParameter[index].setSelected(true);
			cbConfigParameter[index].setEnabled(false);
		}
		
		////	opciones que dependen de la PBX o de las preferencias
		if(index==28 || index==24 || index==31 || index==36){
			updateOptions(index);
		}
		
		return cbConfigParameter[index];
	}

	// barra de estado
	public JCheckBox optionConfigParameter03(){
		final int index=3; // status bar
		cbConfigParameter[index]= new JCheckBox(getString("ConsoleConfig.Parameter."+String.valueOf(index))
				,initialValue[index]);		
		cbConfigParameter[index].addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
		        AbstractButton abstractButton =
		            (AbstractButton)arg0.getSource();
		        	
		        boolean isSelected;
		         
		        isSelected = abstractButton.isSelected();
		        setParameterModifiedValues(index, isSelected);
				ConsoleCore.TraceInfo.trace(4, "Parameter.03="+isSelected);
		        consoleManager.setShowStatusBar(isSelected);
		        consoleManager.updateStatusBar();
		        consoleManager.updatePane();
			}
		 });

		return cbConfigParameter[index];
	}
	
	// tabla
	public JCheckBox optionConfigParameter05(){
		// Uses the resource key "ConsoleConfig.Parameter.05", with a leading zero, unlike the
		// generic builder, which would build "ConsoleConfig.Parameter.5".
		final int index=5;
		cbConfigParameter05= new JCheckBox(getString("ConsoleConfig.Parameter.05")
				,initialValue[index]);		
		
		cbConfigParameter05.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
		        AbstractButton abstractButton =
		            (AbstractButton)arg0.getSource();
		        	
		        boolean isSelected;
		         
		        isSelected = abstractButton.isSelected();
		        setParameterModifiedValues(index, isSelected);
				ConsoleCore.TraceInfo.trace(4, "Parameter.05="+isSelected);
		        ((ConsoleTablePane)consoleManager.demo0).updateTablePane();
		        
			}
		 });
		
		cbConfigParameter05.setEnabled(true);

		return cbConfigParameter05;
	}
	
	// ventana al frente
	public JCheckBox optionConfigParameter10(){
		// Same behaviour as the generic builder for index 10, but the box is kept in its own field
		// instead of the array.
		final int	index=10;
		cbConfigParameter10= new JCheckBox(
				getString("ConsoleConfig.Parameter."+String.valueOf(index))
				,initialValue[index]);		
		
		cbConfigParameter10.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
		        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
		        boolean isSelected;
		         
		        isSelected = abstractButton.isSelected();
		        setParameterModifiedValues(index, isSelected);
				ConsoleCore.TraceInfo.trace(4, "Parameter."+String.valueOf(index)+"="+isSelected);
			}
		 });
		
		cbConfigParameter10.setEnabled(true);

		return cbConfigParameter10;
	}

	/**
	 * Not part of paramCore: a click only sets caretPrefixFilter in memory, and the box always
	 * starts unticked whatever the current setting is.
	 */
	public JCheckBox optionConfigParameter20(){
		cbConfigParameter20= new JCheckBox(
				getString("ConsoleConfig.Parameter.20")
				,false);		
		
		cbConfigParameter20.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
				boolean isSelected;
				
				isSelected = abstractButton.isSelected();
				ConsoleCore.ui_behaviour.caretPrefixFilter=isSelected;
				ConsoleCore.TraceInfo.trace(4, "Parameter.20="+ConsoleCore.ui_behaviour.caretPrefixFilter);
			}
		});
		
		cbConfigParameter20.setEnabled(true);

		return cbConfigParameter20;
	}

	/**
	 * Same pattern as parameter 20 for caseSensitivePrefixFilter; it is not saved by this code and
	 * always starts unticked.
	 */
	public JCheckBox optionConfigParameter21(){
		cbConfigParameter21= new JCheckBox(
				getString("ConsoleConfig.Parameter.21")
				,false);		
		
		cbConfigParameter21.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
				boolean isSelected;
				
				isSelected = abstractButton.isSelected();
				ConsoleCore.ui_behaviour.caseSensitivePrefixFilter=isSelected;
				ConsoleCore.TraceInfo.trace(4, "Parameter.21="+ConsoleCore.ui_behaviour.caseSensitivePrefixFilter);
				
			}
		});
		
		cbConfigParameter21.setEnabled(true);

		return cbConfigParameter21;
	}
	

	/**
	 * Turning hotel mode on ticks, locks and saves box 12. Turning it off only unlocks the box, so
	 * the ticked state and the stored "1" stay until the user changes them.
	 */
	public void forceHotelUnnamedRegisters(boolean force){
		int index = 12;
		if(force==true){
			cbConfigParameter[index].setSelected(true);
			cbConfigParameter[index].setEnabled(false);
			setParameterModifiedValues(index, true);
		}else{
			cbConfigParameter[index].setEnabled(true);
		}
	}
	
	/**
	 * Builds the Normal/Hotelero radio pair, which the ButtonGroup keeps mutually exclusive, and
	 * selects the button that matches the saved parameter 22.
	 */
	public JPanel optionConfigParameter22(){
		final int index=22;
		boolean isSelected;
		
		pnOperationMode= new JPanel(new GridLayout(2,1));
		
		rbNormal= new JRadioButton(getString("ConsoleConfig.Parameter."+String.valueOf(index)+".0"));
		rbHotelero= new JRadioButton(getString("ConsoleConfig.Parameter."+String.valueOf(index)+".1"));
		ButtonGroup bg= new ButtonGroup();
		
		isSelected=initialValue[index];
		
		if(isSelected==true){
			rbHotelero.setSelected(true);
		}else{
			rbNormal.setSelected(true);
		}
		
		pnOperationMode.add(rbNormal);
		// Each listener acts only when its own button ends up selected. It updates the flag,
		// stores parameter 22 through the central handler and keeps the manager's menu items
		// miMode[2] and miMode[3] in step.
		rbNormal.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent arg0) {
			        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
			        boolean isSelected;
			         
			        isSelected = abstractButton.isSelected();
			        if(isSelected==true){
				        bHotelOperationMode=false;
				        ConsoleCore.ui_behaviour.setHotelOperationMode=bHotelOperationMode;
				        setParameterModifiedValues(index, ConsoleCore.ui_behaviour.setHotelOperationMode);
						if(consoleManager!=null)
				        {
				        	consoleManager.miMode[2].setSelected(true);
				        	consoleManager.miMode[3].setSelected(false);
				        }
			        }
			 }
		});
		bg.add(rbNormal);
		
		pnOperationMode.add(rbHotelero);
		rbHotelero.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent arg0) {
			        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
			        boolean isSelected;
			         
			        isSelected = abstractButton.isSelected();
			        if(isSelected==true){
				        bHotelOperationMode=true;
				        ConsoleCore.ui_behaviour.setHotelOperationMode=bHotelOperationMode;
				        setParameterModifiedValues(index, ConsoleCore.ui_behaviour.setHotelOperationMode);
						if(consoleManager!=null)
				        {
				        	consoleManager.miMode[2].setSelected(false);
				        	consoleManager.miMode[3].setSelected(true);
				        }
			        }
			 }
		});
		
		// The license flag sets the first enabled state; updateOptions(22) below then applies the
		// PBX flag. It re-enables the button when the PBX allows hotel mode and disables it
		// otherwise, so the PBX check decides the final state.
		rbHotelero.setEnabled(ConsoleCore.License.EnableHotelOperation);
		
		bg.add(rbHotelero);

		// When the PBX disallows hotel mode, updateOptions selects Normal without firing any
		// action, so the stored parameter 22 is not rewritten here.
		updateOptions(index);

		return pnOperationMode;
	}
	
	/**
	 * Parameter 8 shown as a two-item combo box: item 0 stands for false and any other item for
	 * true.
	 */
	public JPanel optionTabPlacement(){
		final int index=8;		
		pnTabPlacement= new JPanel(new GridLayout(1,3));
		
		lbTabPlacement = new JLabel("  "+getString("ConsoleConfig.Parameter.8"));
		
		cmTabPlacement = new JComboBox<String>();
        cmTabPlacement.addItem(
        		getString("ConsoleConfig.TabPlacement_cm1"));
        cmTabPlacement.addItem(
        		getString("ConsoleConfig.TabPlacement_cm3"));
        
		int selIndex=0;
		if(initialValue[index]==true){
			selIndex=1;
		}
		// The initial item is selected before the listener is attached, so building the panel does
		// not write the parameter back.
		cmTabPlacement.setSelectedIndex(selIndex);
        cmTabPlacement.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
	
		        // Each change of selection stores the parameter at once; for example, choosing
		        // item 1 calls setParameterModifiedValues(8, true).
		        JComboBox<String> tabPlacement = (JComboBox<String>)e.getSource();
		        Integer selectedIndex = Integer.valueOf(tabPlacement.getSelectedIndex());
		        
		        boolean modifiedValue=false;
		        if(selectedIndex.intValue()!=0){modifiedValue=true;}
		        
		        System.out.println("TabPlacement:"+modifiedValue+"("+selectedIndex.intValue()+")");
		        
		        setParameterModifiedValues(index, modifiedValue);
		      }
		    });
        
        // The tiny preferred size has no effect on the final size, because the 1x3 GridLayout
        // stretches each child to fill its cell.
        cmTabPlacement.setPreferredSize(new Dimension(2,10));
        
        pnTabPlacement.add(lbTabPlacement);
        pnTabPlacement.add(cmTabPlacement);
        		
		return pnTabPlacement; 
	}

	
	/**
	 * Button that changes the voice-mail password. The decrypted password is read once, when the
	 * action object is created, and stays in miPassword as the text to compare against.
	 */
	public JButton optionChangeVMPassword(){
		Action updateVMPasswordAction = new AbstractAction("Cambiar Password") {
			private static final long serialVersionUID = 1L;

			String miPassword = ConsoleCryptoManager.decryptUsingPass(
					ConsoleCore.VoiceMail.vmPass, ConsoleCore.VoiceMail.vmPrivateKey);
			String encryptedPWD = new String();
			
			// Encrypts the new password with the voice-mail private key, stores the encrypted text
			// in ConsoleCore.VoiceMail.vmPass and saves the preferences.
			public void updateMiVMPassword(String newVMPassword) {
		
				miPassword=newVMPassword;
				
				encryptedPWD = ConsoleCryptoManager.encryptUsingPass(
						miPassword, ConsoleCore.VoiceMail.vmPrivateKey);
				ConsoleCore.VoiceMail.vmPass=encryptedPWD;
				ConsoleCore.setUserPreferences();

				System.out.println("updateMiVMPassword");
			}

			// Only an exact length of six characters is accepted; no check is made on which
			// characters they are.
			public boolean validatePassword(String newPassword){
				boolean result = false;
				if(newPassword.length()==6){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				
				JPasswordField pass = new JPasswordField(10);
				pass.setText(miPassword);
				pass.setEchoChar('*');
				
			    Object[] message = { new JLabel(new String("Ingrese el password y pulse Aceptar")), pass};
				
				// showMessageDialog returns however the dialog is closed, so the field is read
				// afterwards in every case; a changed six-character entry is applied even when the
				// window is simply closed.
				JOptionPane.showMessageDialog(getDemoPanel(), message,
						"VoiceMail Password", JOptionPane.QUESTION_MESSAGE); 
				
				char[] clave = pass.getPassword();
				String new_pwd = new String(clave);
				
				// Text equal to the current password is ignored without any message; anything else
				// is either saved or rejected with an error dialog.
				if (new_pwd != null
						&& !new_pwd.equals(miPassword)) {

					if(validatePassword(new_pwd)==true){
						miPassword=new_pwd;
						updateMiVMPassword(miPassword);
						JOptionPane.showMessageDialog(getDemoPanel(), "Nuevo password aceptado\n");
					}else{
						JOptionPane.showMessageDialog(getDemoPanel(), "El password no es válido"
									,"Error" 
									,JOptionPane.ERROR_MESSAGE); 
					}
				}
			}
		};
		
		return createButton(updateVMPasswordAction);
	}

	
	/**
	 * Button that edits ConsoleCore.VoiceMail.vmIP. The current address is captured when the
	 * action is created and updated after each accepted change.
	 */
	public JButton optionChangeVMHost(){
		Action updateVMHostAction = new AbstractAction("Cambiar Host IP") {
			private static final long serialVersionUID = 1L;

			String miIP = ConsoleCore.VoiceMail.vmIP;

			public void updateMiVMHost(String newIP) {
		
				miIP=newIP;
				ConsoleCore.VoiceMail.vmIP=miIP;
				ConsoleCore.setUserPreferences();

				System.out.println("updateMiVMHost:|"+miIP+"|");
			}

			public boolean validateHost(String newIP){
				boolean result = false;
				
				if(newIP.length()==15){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				
				String ip = JOptionPane.showInputDialog(getDemoPanel(),
						"Ingrese la dirección IP y pulse Aceptar",miIP);

				// Cancel returns null and an unchanged entry equals miIP; both leave the settings
				// as they are, with no message.
				if (ip != null 
						&& !ip.equals(miIP)) {

					if(validateHost(ip)==true){
						miIP=ip;
						updateMiVMHost(miIP);
						JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada\n");
					}else{
						JOptionPane.showMessageDialog(getDemoPanel(), "La configuración no es válida"
									,"Error" 
									,JOptionPane.ERROR_MESSAGE); 
					}
				}
			}
		};
		
		return createButton(updateVMHostAction);
	}

	/**
	 * Same flow as the voice-mail host, but it edits ConsoleCore.Camera.cmIP and expects a full
	 * URL.
	 */
	public JButton optionChangeCameraHost(){
		Action updateCameraHostAction = new AbstractAction("Cambiar Host URL") {
			private static final long serialVersionUID = 1L;

			String miIP = ConsoleCore.Camera.cmIP;

			public void updateMiCameraHost(String newIP) {
		
				miIP=newIP;
				ConsoleCore.Camera.cmIP=miIP;
				ConsoleCore.setUserPreferences();

				System.out.println("updateMiCameraHost:|"+miIP+"|");
			}

			public boolean validateHost(String newIP){
				boolean result = false;
				int iplen = newIP.length();
				
				if(iplen>=15){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				
				String ip = JOptionPane.showInputDialog(getDemoPanel(),
						"Ingrese la dirección URL completa y pulse Aceptar",miIP);

				if (ip != null 
						&& !ip.equals(miIP)) {

					if(validateHost(ip)==true){
						miIP=ip;
						updateMiCameraHost(miIP);
						JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada\n");
					}else{
						JOptionPane.showMessageDialog(getDemoPanel(), "La configuración no es válida"
									,"Error" 
									,JOptionPane.ERROR_MESSAGE); 
					}
				}
			}
		};
		
		return createButton(updateCameraHostAction);
	}

	/**
	 * Button that backs up the call history after a confirmation, and then shows where the backup
	 * was written.
	 */
	public JButton optionBackupCallHistory(){
		Action updateCallHistoryAction = new AbstractAction(cop_backupHistorial) {
			private static final long serialVersionUID = 1L;
			String backPath = null;
			String backMsg = new String();

			// Turns the path returned by backupCallHistory into the text of the message; a null
			// path is shown as "<no disponible>".
			public void updateMenuOptions(){
				if(backPath!=null){
					backMsg = backPath;
				}else{
					backMsg = "<no disponible>";
				}
		
				System.out.println("#updateMenuOptions:"+backMsg);
			}

			// Response 0 is the first button, "Aceptar". "Cancelar" (1) and closing the window
			// (JOptionPane.CLOSED_OPTION, -1) both count as a refusal.
			public boolean validateResponse(int response){
				boolean result = false;
				
				if(response==0){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				
				// Refused in off-line configuration mode, where no manager exists to perform the
				// backup.
				if(ConsoleCore.configMode==true){
					ConsoleCore.showErrorDialog(ConsoleManager.ERROR_CONFIGURATION_NOT_ALLOWED);
					return;
				}
				Object[] mensaje = new Object[1];
				mensaje[0] = new JLabel("Confirma el backup del Historial?");
				
			    String[] buttons = {
			            "Aceptar", "Cancelar" };
			    
			    int response = JOptionPane.showOptionDialog(getDemoPanel(), mensaje,"Confirmación requerida",
			            JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
			            buttons, buttons[0]);

			    if(validateResponse(response)==true){
					backPath = consoleManager.backupCallHistory();
					updateMenuOptions();
					JOptionPane.showMessageDialog(getDemoPanel(), "El Historial ha sido respaldado en:\n"+backMsg+"\n"
							,"Control de Operación"
							,JOptionPane.INFORMATION_MESSAGE);
			    }else{
					JOptionPane.showMessageDialog(getDemoPanel(), "Operación cancelada\n"
								,"Control de Operación" 
								,JOptionPane.ERROR_MESSAGE); 
			    }
			}
		};
		
		return createButton(updateCallHistoryAction);
	}

	/**
	 * Same confirmation flow as the backup button, but it calls clearCallHistory and shows a
	 * warning-style message afterwards.
	 */
	public JButton optionClearCallHistory(){
		Action updateCallHistoryAction = new AbstractAction(cop_borrarHistorial) {

			private static final long serialVersionUID = 1L;

			public void updateMenuOptions(){
		
				System.out.println("#updateMenuOptions:");
			}

			public boolean validateResponse(int response){
				boolean result = false;
				
				if(response==0){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				if(ConsoleCore.configMode==true){
					ConsoleCore.showErrorDialog(ConsoleManager.ERROR_CONFIGURATION_NOT_ALLOWED);
					return;
				}
				Object[] mensaje = new Object[1];
				mensaje[0] = new JLabel("Confirma el borrado del Historial?");
				
			    String[] buttons = {
			            "Aceptar", "Cancelar" };
			    
			    int response = JOptionPane.showOptionDialog(getDemoPanel(), mensaje,"Confirmación requerida",
			            JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
			            buttons, buttons[0]);

			    if(validateResponse(response)==true){
			    	consoleManager.clearCallHistory();
					updateMenuOptions();
					JOptionPane.showMessageDialog(getDemoPanel(), "El Historial ha sido borrado\n"
							,"Control de Operación"
							,JOptionPane.WARNING_MESSAGE);
			    }else{
					JOptionPane.showMessageDialog(getDemoPanel(), "Operación cancelada\n"
								,"Control de Operación" 
								,JOptionPane.ERROR_MESSAGE); 
			    }
			}
		};
		
		return createButton(updateCallHistoryAction);
	}
	
	/**
	 * Asks for confirmation, then calls requestLicense on the manager. A true result shows a
	 * notice and ends the program with System.exit(0); a false result returns with no further
	 * message.
	 */
	public JButton optionRequestLicense(){
		Action updateOptionRequestLicenseAction = new AbstractAction("Ingresar Licencia") {
			private static final long serialVersionUID = 1L;

			boolean valid = false;

			
			public void updateMenuOptions(){
		
				System.out.println("#updateMenuOptions:");
			}

			public boolean validateResponse(int response){
				boolean result = false;
				
				if(response==0){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				
				Object[] mensaje = new Object[1];
				mensaje[0] = new JLabel("<html>Se requiere reiniciar la consola<br>luego de ingresar la licencia.<br>Desea continuar?</html>");
				
			    String[] buttons = {
			            "Aceptar", "Cancelar" };
			    
			    int response = JOptionPane.showOptionDialog(getDemoPanel(), mensaje,"Confirmación requerida",
			            JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
			            buttons, buttons[0]);

			    if(validateResponse(response)==true){
					valid = consoleManager.requestLicense();
					updateMenuOptions();
					
					if(valid==true){
						JOptionPane.showMessageDialog(getDemoPanel(), "La licencia ha sido actualizada\n"
								+ "y se procede a cerrar la consola\n"
								,"Control de Operación"
								,JOptionPane.WARNING_MESSAGE);
						System.exit(0);
					}
			    }
			    	
			}
		};
		
		return createButton(updateOptionRequestLicenseAction);
	}
	
	/**
	 * The off-line configuration button is disabled three ways in configuration mode: the action
	 * is disabled, createButton matches its label, and the handler refuses it too.
	 */
	public JButton optionConfigOffLine(){
		Action updateConfigOffLineAction = new AbstractAction(cop_configOffLine) {
			private static final long serialVersionUID = 1L;

			public void updateMenuOptions(){
		
				System.out.println("#updateMenuOptions:");
			}

			public void actionPerformed(ActionEvent arg0) {
				
				if(ConsoleCore.configMode==true){
					ConsoleCore.showErrorDialog(ConsoleManager.ERROR_CONFIGURATION_NOT_ALLOWED);
					return;
				}
				System.out.println("##action");
				// The console is minimized before the configuration dialog opens.
				consoleManager.forceMinimizedState();
				ConsoleCore.showConfigDialog(false);
				updateMenuOptions();
			}
		};
		
		if(ConsoleCore.configMode==true){
			updateConfigOffLineAction.setEnabled(false);
		}
		
		return createButton(updateConfigOffLineAction);
	}
	
	/**
	 * Updates one option to match the PBX capability flags or the preferences. When a PBX flag is
	 * false, boxes 24, 28 and 31 are unticked and locked. The untick fires no action, so paramCore
	 * keeps whatever value it held. The matching widget must already exist.
	 */
	public void updateOptions(final int index){
		if(index==28){
			if(ConsoleCore.PBX.pbxAllowProxyServer==true){
				cbConfigParameter[index].setEnabled(true);
			}else{
				cbConfigParameter[index].setSelected(false);
				cbConfigParameter[index].setEnabled(false);
			}	
		}
		
		if(index==36){
			// Index 36 touches no widget; it copies setProcessViewer into the preference string as
			// "1" or "0".
			if(ConsoleCore.ui_behaviour.setProcessViewer==true){
				ConsoleCore.ui_preferences.bProcessViewer="1";
			}else{
				ConsoleCore.ui_preferences.bProcessViewer="0";
			}
		}
		
		if(index==22){
			if(ConsoleCore.PBX.pbxAllowHotelMode==true){
				rbHotelero.setEnabled(true);
			}else{
				// When hotel mode is not allowed, Normal is selected and box 12 is unlocked,
				// undoing the lock that hotel mode puts on it.
				rbNormal.setSelected(true);
				rbHotelero.setSelected(false);
				rbHotelero.setEnabled(false);
				cbConfigParameter[12].setEnabled(true);

			}	
		}
		
		if(index==24){
			if(ConsoleCore.PBX.pbxAllowVoiceMail==true){
				cbConfigParameter[index].setEnabled(true);
			}else{
				cbConfigParameter[index].setSelected(false);
				cbConfigParameter[index].setEnabled(false);
			}	
		}
		
		if(index==31){
			if(ConsoleCore.PBX.pbxAllowCamera==true){
				cbConfigParameter[index].setEnabled(true);
			}else{
				cbConfigParameter[index].setSelected(false);
				cbConfigParameter[index].setEnabled(false);
			}	
		}
	}
	
	/**
	 * Button that sets the license server address. Saving marks the address as static in
	 * ConsoleCore.License, so later openings show it as the starting text.
	 */
	public JButton optionChangeNLSHost(){
		Action updateNLSHostAction = new AbstractAction("Cambiar IP del servidor NEP|NPS") {
			private static final long serialVersionUID = 1L;

			String nlsIP="";
			
			public void initNLSHost() {
				
				// The field is refilled on each click only when a static address is already set;
				// otherwise it keeps its previous text, which starts empty.
				if(ConsoleCore.License.LicenseServerIPStatic==true) nlsIP = ConsoleCore.License.LicenseServerAddress;
			}

			public void updateNLSHost(String newIP) {
		
				nlsIP=newIP;
				ConsoleCore.License.LicenseServerAddress=nlsIP;
				ConsoleCore.License.LicenseServerIPStatic=true;
				ConsoleCore.setUserPreferences();

				System.out.println("#updateNLSHost:|"+nlsIP+"|");
			}

			public boolean validateHost(String newIP){
				boolean result = false;
				
				if(newIP.contains(".") && newIP.length()>=7 || newIP.isEmpty()){
					result = true;
				}
					
				return result;
			}

			public void actionPerformed(ActionEvent arg0) {
				
				initNLSHost();
				
				String ip = JOptionPane.showInputDialog(getDemoPanel(),
						"Ingrese la dirección IP con el formato\nnnn.nnn.nnn.nnn y pulse Aceptar.\nPara auto-detección dejar el campo vacío.\n\n",nlsIP);

				if (ip != null 
						&& !ip.equals(nlsIP)) {

					if(validateHost(ip)==true){
						nlsIP=ip;
						updateNLSHost(nlsIP);
						JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada\n");
					}else{
						JOptionPane.showMessageDialog(getDemoPanel(), "La configuración no es válida"
									,"Error" 
									,JOptionPane.ERROR_MESSAGE); 
					}
				}
			}
		};
		
		return createButton(updateNLSHostAction);
	}

	/**
	 * Button that changes the PBX type. In on-line mode it only shows an explanation with a
	 * disabled list; in off-line mode, Accept applies the chosen type.
	 */
	public JButton optionChangePBX(){
		Action updatePBXAction = new AbstractAction("Cambiar Sistema PBX") {
			private static final long serialVersionUID = 1L;

			public void updateMiInternoUpdated(int newPBXType) {
		
				int newMiInternoUpdated = 0;
				
				// los tipos 0 y 1 intercambian su valor
				switch(newPBXType){
					// Example: choosing list entry 0 stores 1 in ConsoleCore.MyInternoUpdated,
					// entry 1 stores 0, and entries 2 to 4, or any other value, store themselves.
					case 0:
						newMiInternoUpdated=1;
						break;
					case 1:
						newMiInternoUpdated=0;
						break;
					case 2:
						newMiInternoUpdated=2;
						break;
					case 3:
						newMiInternoUpdated=3;
						break;
					case 4:
						newMiInternoUpdated=4;
						break;
					default:
						newMiInternoUpdated=newPBXType;
				}
		
				ConsoleCore.MyInternoUpdated=newMiInternoUpdated;
				System.out.println("##pbxType:|"+newPBXType+"|MiInternoUpdated:|"+newMiInternoUpdated+"|");
			}

			public void actionPerformed(ActionEvent arg0) {
				
				boolean onLine = false;
				int selectedPbx = 0;
				
				if(consoleManager != null){
					onLine=true;
				    System.out.println("mode on-line");
				}
				
				Object[] theOptions = new Object[3];
				
				if(onLine==true){
					theOptions[0] = "<html>Esta opción de configuración: <b><font color=\"red\">PBX</font></b><br/>"
							+ "sólo puede modificarse en modo:<br/>"
							+ "<b><i>config off-line</i></b>.<br/><br/></html>";
				}else{
					theOptions[0] = "<html>Esta opción de configuración: <b><font color=\"red\">PBX</font></b><br/>"
							+ "permite cambiar la central inteligente<br/>"
							+ "para modificar los parámetros<br/>"
							+ "operativos de la consola virtual.<br/><br/></html>";
				}
				
				JComboBox<String> cb = new JComboBox<String>();
		        cb.addItem("ACME Tekna 12.96");
		        cb.addItem("ACME Selenia 8.24");
		        cb.addItem("ACME Aviu 4.12");
		        cb.addItem("ACME CIO 16.144");
		        cb.addItem("ACME SLX 24");

		        // setSelectedIndex needs pbxType within the five entries listed above.
		        cb.setSelectedIndex(ConsoleCore.PBX.pbxType);

		        if(onLine==true){
		        	cb.setEnabled(false);
		        }
		        
		        theOptions[1] = cb;
		        theOptions[2] = ("<html><br/><br/></html>");
				
			    String[] buttons = {
			            "Aceptar", "Cancelar" };
			    
			    int response = JOptionPane.showOptionDialog(getDemoPanel(), theOptions,
			    		"ConsoleManager Cambiar PBX",
			            JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
			            buttons, buttons[0]);
			    
			    // When on-line the response is ignored, so an attached console cannot change its
			    // PBX from here.
			    if(onLine==false){
				    switch(response){
					    case 0://aceptar
					    	selectedPbx=cb.getSelectedIndex();
							// Loads the core parameters of the new PBX first, so that the
							// following updateOptions calls read its capability flags. Those calls
							// then re-gate the proxy, hotel-mode and voice-mail controls.
							ConsoleManager.setCoreParameters(selectedPbx);
							
							updateMiInternoUpdated(selectedPbx);
							ConsoleCore.setConfigInternos();

							updateOptions(28);
							updateOptions(22);
							updateOptions(24);
							break;
					    case 1://cancelar
					    	break;
				    }
			    }
			}
		};
		
		return createButton(updatePBXAction);
	}

	/**
	 * Builds one of two "Cambiar Número" actions, chosen by whether a manager is attached at build
	 * time. The off-line action edits only the saved flexible number; the on-line action needs the
	 * phone to be in programming mode first.
	 */
	public JButton optionChangeNumber(){
		// sin consola conectada
		if(consoleManager==null){
			
			// Off-line variant: reads ConsoleCore.MyInternoFlexible each time the button is
			// clicked.
			Action updateNumberAction = new AbstractAction("Cambiar Número") {
				private static final long serialVersionUID = 1L;
	
				public void actionPerformed(ActionEvent arg0) {
					
					String _intFlex = String.valueOf(
							ConsoleCore.MyInternoFlexible);
					
					System.out.println("_intFlex:"+_intFlex);
					int miInternoFlexible = 0;
					
					String newNumber = JOptionPane.showInputDialog(getDemoPanel(),"Esta operación establece el número\nflexible al cual responde la consola virtual.\n\n"
							+ "Ingrese el nuevo número y pulse Aceptar\n"
							,_intFlex);
	
					if (newNumber != null 
							&& !newNumber.equals(_intFlex)) {
						// Exactly three characters are required. For example, "215" stores 215 and
						// saves it through setConfigInternos, while "21" or "2150" brings up
						// "Número no válido".
						if(newNumber.length()!=3){
							JOptionPane.showMessageDialog(getDemoPanel(), "Número no válido"
										,"Error" 
										,JOptionPane.ERROR_MESSAGE); 
						}else{
							miInternoFlexible=Integer.valueOf(newNumber);
							ConsoleCore.MyInternoFlexible=(miInternoFlexible);
							ConsoleCore.setConfigInternos();
							JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada.\n"
									+ "Número flexible: "+miInternoFlexible+"\n\n");
						}
					}
				}
			};
			return createButton(updateNumberAction);
		}

		
		// Read once, when the button is built; the action keeps its own text copy and refreshes it
		// after each accepted change.
		int miInternoFlexible = consoleManager.getConfigMiInterno();
		
		Action updateNumberAction = new AbstractAction("Cambiar Número") {
			private static final long serialVersionUID = 1L;

			String miInterno = String.valueOf(miInternoFlexible);
			
			public void updateMiInternoFlexible(){
		
				miInterno=String.valueOf(consoleManager.getConfigMiInterno());
				
				System.out.println("updateMiInternoFlexible:"+miInterno);
				
			}

			// Finds the table row of the extension whose flexible number matches. When none
			// matches, the result stays 0, so the status of row 0 is the one checked.
			public int getTableIndexFromFlexible(int _flexible){
		        int i = 0;
		        int _tableIndex = 0;

	            while (i < ConsoleCore.INTERNOS_MAX) {
	                if (consoleManager.nro_internos[i].getFlexible() == _flexible) {
	                	    _tableIndex = ConsoleCore.infoCore[i].tableRowIndex;
	                        break;
	                }
	                i++;
	            }

	            System.out.println("getTableIndexFromFlexible("+_flexible+")="+_tableIndex);
	            return _tableIndex;
			}

			public int getStatusFromIndex(int _tableIndex){

	            return consoleManager.consoleCore.estado_int[_tableIndex];

			}

			public void actionPerformed(ActionEvent arg0) {
				

				int miFlexible = 0;
				int miTableIndex = 0;
				int miStatus = 0;
				int miBase = 0;

				// The user must first lift the handset and dial 9#3, so that the exchange reports
				// the extension in programming state.
				String newNumber = JOptionPane.showInputDialog(getDemoPanel(),
						"Descuelgue su interno y marque 9#3\ningrese el nuevo número y pulse Aceptar",miInterno);

				if (newNumber != null 
						&& !newNumber.equals(miInterno)) {
					if(newNumber.length()!=3){
						JOptionPane.showMessageDialog(getDemoPanel(), "Número no válido"
									,"Error" 
									,JOptionPane.ERROR_MESSAGE); 
					}else{
						// Example: entering "215" finds the entry with flexible 215, takes its
						// tableRowIndex and reads estado_int at that row. The change is accepted
						// only when that value is 4.
						miFlexible=Integer.valueOf(newNumber);
						
						miTableIndex=getTableIndexFromFlexible(miFlexible);
						
						miStatus=getStatusFromIndex(miTableIndex);
						
						System.out.println("Flexible:"+miFlexible+" index:"+miTableIndex+" status:"+miStatus);
						
						// status 4 = modo configuración (tras marcar 9#3)
						if(miStatus==4){
							// Sets the new flexible number first, then asks the manager to work
							// out the matching base number, which is read back for the message.
							consoleManager.consoleCore.miInternoFlexible=(miFlexible);
							consoleManager.getMiInternoBase();
							miBase=consoleManager.consoleCore.miInternoBase;
							JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada.\n\n"
									+ "Número flexible: "+miFlexible+"\n"
									+ "Número base: "+miBase+"\n"
									+ "Indice: "+miTableIndex+"\n"
									+ "Estado: "+miStatus+"\n\n");
							// Saves the numbering, refreshes the text the action compares against
							// and puts the new number in the frame title.
							consoleManager.setConfigInternos();
							updateMiInternoFlexible();
							consoleManager.updateFrameTitle();
						}else{
							JOptionPane.showMessageDialog(getDemoPanel(), "El interno "+newNumber+" (Estado:"+miStatus+")\n"
									+"no está en modo configuración.\n"
									+"Descuelgue su interno y marque 9#3\n"
									,"Estado no válido" 
									,JOptionPane.WARNING_MESSAGE); 
						}
						
					}
				}
			}
		};
		
		return createButton(updateNumberAction);
	}

	/**
	 * Button for the dialog that programs forwarding, DND, warning tone and DISA. The flow is:
	 * read the current state from the exchange, show the dialog, check the choices, pack them into
	 * bytes, send them, read them back and compare. The widgets are fields of the action, so they
	 * are created once and reused each time the dialog opens.
	 */
	public JButton optionConfigMiInterno(){
		Action updateMiInternoAction = new AbstractAction(cop_cambiarDesvios) {
			private static final long serialVersionUID = 1L;

			public JTextField fieldMiInterno = new JTextField();
			JCheckBox enableDesvio = new JCheckBox("Habilitar desvío");
			JLabel desviarALabel = new JLabel("Desviar a"); 
			JComboBox<Integer> cbInternoDestino = new JComboBox<Integer>();
			JRadioButton desvioEnOcupado = new JRadioButton("En ocupado");
			JRadioButton desvioPorNoAtendido = new JRadioButton("Por no atendido");
			JRadioButton desvioInmediato = new JRadioButton("Inmediato");
			JCheckBox enableDND = new JCheckBox("No molestar");
			JCheckBox enableTonoAviso = new JCheckBox("Con tono de aviso");
			JCheckBox enableDISA = new JCheckBox("Acepta DISA");

			int cbSelectedIndex = 0;
			
			// Copy of the bytes last sent, kept for validateConfiguration to compare with what the
			// exchange returns.
			int progSNT[]=new int[3];
			
			// Interprets desviado_a, as read from the exchange, as a base number minus 100, and
			// returns the nro_internos index with that base. Example: desviado_a "5" matches the
			// entry whose base is 105. When nothing matches, the result is
			// ConsoleCore.INTERNOS_MAX.
			public int getIdxDestino(){

				int idxDestino = 0;
				
				int destino = Integer.valueOf(
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a);
				
				System.out.println("##desviado_a:"+destino);
				
				while(destino!=consoleManager.nro_internos[idxDestino].getBase()-100){
					
					idxDestino++;
					
					if(idxDestino>=ConsoleCore.INTERNOS_MAX) break;
				}
				
				return idxDestino;
				
			}
			

			
			public void updateMiInternoControl(){
				
				int miInternoFlexible = consoleManager.getConfigMiInterno();
				
				fieldMiInterno.setText(String.valueOf(miInternoFlexible));
				
			}
			
			// Enables the destination and the three forwarding types only while forwarding is
			// enabled.
			public void updateDesvioControls() {
				desviarALabel.setEnabled(bEnableDesvio);
				cbInternoDestino.setEnabled(bEnableDesvio);
				desvioEnOcupado.setEnabled(bEnableDesvio);
				desvioPorNoAtendido.setEnabled(bEnableDesvio);
				desvioInmediato.setEnabled(bEnableDesvio);
			
				// sin tipo de desvío programado se selecciona inmediato
				if(bDesvioEnOcupado==false && bDesvioPorNoAtendido==false && bDesvioInmediato==false){
					// This changes only the radio button; the bDesvio flags are set only when the
					// user clicks a forwarding type.
					desvioInmediato.setSelected(true);
				}
				
			}
			
			// Loads the console's own programming entry (prog_internos at miInternoBase minus 100)
			// into the flags and widgets. A zero base means no base is known, so only the number
			// field is refreshed.
			public void updateControls(){
				String str = new String();
				
				updateMiInternoControl();

				if(consoleManager.consoleCore.miInternoBase==0){
					return;
				}
				
				System.out.println("##updateControls:base|"+consoleManager.consoleCore.miInternoBase+"|");

					// A non-empty desviado_a is turned into an nro_internos index, which later
					// preselects the destination in the combo box.
					if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a.isEmpty()!=true){
						str+="|DA:"+consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a;
				
						int result=getIdxDestino();
						
						if(cbSelectedIndex<ConsoleCore.INTERNOS_MAX) {
							cbSelectedIndex=result;
							System.out.println("cbSelectedIndex("+cbSelectedIndex+")");
						}
				
				}


				
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].en_ocupado){
					bDesvioEnOcupado = true;
					str+="|+O";
				}else{
					bDesvioEnOcupado = false;
					str+="|-O";
				}
				
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].no_atendida){
					bDesvioPorNoAtendido = true;
					str+="|+A";
				}else{
					bDesvioPorNoAtendido = false;
					str+="|-A";
				}

				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].inmediato){
					bDesvioInmediato = true;
					str+="|+I";
				}else{
					bDesvioInmediato = false;
					str+="|-I";
				}

				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado){
					str+="|+V";
					bEnableDesvio = true;
				}else{
					str+="|-V";
					bEnableDesvio = false;
				}
				
				updateDesvioControls();

				enableDesvio.setSelected(bEnableDesvio);
				desvioEnOcupado.setSelected(bDesvioEnOcupado);
				desvioPorNoAtendido.setSelected(bDesvioPorNoAtendido);
				desvioInmediato.setSelected(bDesvioInmediato);

				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].dnd==false){
					bEnableDND = false;
					str+="|-M";
				}else{
					bEnableDND = true;
					str+="|+M";
				}
				
				enableDND.setSelected(bEnableDND);

				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].tono_aviso==false){
					bEnableTonoAviso = false;
					str+="|-T";
				}else{
					bEnableTonoAviso = true;
					str+="|+T";
				}
				
				enableTonoAviso.setSelected(bEnableTonoAviso);
				
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].disa==false){
					bEnableDISA = false;
					str+="|-D";
				}else{
					bEnableDISA = true;
					str+="|+D";
				}
				
				enableDISA.setSelected(bEnableDISA);
				
				System.out.println("updateControls:"+str);
		
			}
			
			// Copies the dialog flags into the own programming entry. While forwarding is enabled,
			// desviado_a holds the nro_internos index of the destination, or "" when that index
			// reaches INTERNOS_MAX. processDndDesvios then turns it into a base offset.
			public void processOptions(){
				String str = new String();
				int desviadoA = 0;
				
				if(bEnableDesvio==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado = true;
					str+="|+V";
					
					// validateDesvios has taken the destination from the combo box; desviadoA
					// stays 0 only when the list is empty.
					if(vInternoDestino!=null)desviadoA=getIndexDestino();
					
					// Example: destination flexible 215 found at index 3 stores "3" here.
					if(desviadoA<ConsoleCore.INTERNOS_MAX){
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a 
							= String.valueOf(desviadoA);
				}else{
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a = "";
					}
				}else{
					// Disabling forwarding also clears all three forwarding types, so no type
					// stays set without a destination.
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado = false;
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a = "";
					str+="|-V";

					bDesvioEnOcupado=false;
					bDesvioPorNoAtendido=false;
					bDesvioInmediato=false;
				}
				
				if(bDesvioEnOcupado==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].en_ocupado = true;
					str+="|+O";
				}else{
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].en_ocupado = false;
					str+="|-O";
				}

				if(bDesvioPorNoAtendido==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].no_atendida = true;
					str+="|+A";
				}else{
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].no_atendida = false;
					str+="|-A";
				}

				if(bDesvioInmediato==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].inmediato = true;
					str+="|+I";
				}else{
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].inmediato = false;
					str+="|-I";
				}
				
				if(bEnableDND==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].dnd = true;
				}else{
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].dnd = false;
				}

				if(bEnableTonoAviso==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].tono_aviso = true;
				}else{
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].tono_aviso = false;
				}
				
				if(bEnableDISA==true){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].disa = true;
				}else{
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].disa = false;
				}
				
				System.out.println("<processOptions>Status:"+str);
				
				processDndDesvios();
			}
			

			
			// Packs the own entry into bytes. by0 carries the destination offset in its low seven
			// bits and a flag in bit 0x80. The low bits of by1 carry forwarded (0x01), DND (0x02),
			// warning tone (0x04) and a DISA bit (0x08) that is set when DISA is not accepted.
			public void processDndDesvios(){
				
				int by0 = 0;
				int by1 = 0;
				int[] progBytes = new int[3];
				progBytes[2]=0;
				
				int miIdx = consoleManager.consoleCore.miInternoBase-100;
				
				
				// desvío activado: destino en lsb
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado==true){
					// desviado_a holds the index written by processOptions. It is replaced with
					// the destination base minus 100; for example, index 3 with base 105 stores
					// "5" and puts 5 into by0.
					int ia_desviar = getBaseDestino();
					if(ia_desviar<ConsoleCore.INTERNOS_MAX){
					consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a=
							String.valueOf(consoleManager.nro_internos[ia_desviar].getBase()-100);	
						by0=by0 | (consoleManager.nro_internos[ia_desviar].getBase()-100);
					}
					// no desviado  --> lsb
				}else{
					by0 = by0 & 0x07F; // desactiva todos los servicios de desvio
					by1 = by1 & 0x0FE; // pero marca no desviado en tablas
				}
				
				// desvio en ocupado
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].en_ocupado==true){
					// Example: forwarding to base 105 on busy gives by0 = 0x05 | 0x80 = 0x85 and
					// sets bit 0x01 of by1.
					by1 = by1 | 0x001; // desviado
					by1 = by1 & 0x0FD; // desactiva no molestar
					by0 = by0 | 0x080;
				}

				// desvio por no atendido
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].no_atendida==true){
					by1 = by1 | 0x001; // desviado
					by1 = by1 & 0x0FD; // desactiva no molestar
					by0 = by0 & 0x07F;
					System.out.printf("NA>msb|lsb:<%X|%X>\n",by1,by0);
				}
							
				// desvio inmediato
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].inmediato==true){
					// Immediate forwarding clears both the forwarded and DND bits of by1 and sets
					// the 0x80 bit of by0.
					by1 = by1 & 0x0FC; // desactiva desviado y no molestar
					by0 = by0 | 0x080;
					System.out.printf("IN>msb|lsb:<%X|%X>\n",by1,by0);
				}
				
				// sin desvío se limpia la configuración
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado==false){
					by0 = by0 & 0x07F; // desactiva destino
					by1 = by1 & 0x0FE; // y desviado
				}

				// msb
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].dnd==true){
					// DND is applied after the forwarding types, so it can set bit 0x02 again even
					// after immediate forwarding has cleared it.
					by1 = by1 | 0x002; // no molestar
					by0 = by0 | 0x080; // marca el no molestar en el byte MSB, sino se activa
				}else{
					by1 = by1 & 0x0FD; // desactiva no molestar
				}
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].tono_aviso==true){
					by1 = by1 | 0x004; // activa tono de aviso
				}else{
					by1 = by1 & 0x0FB; // desactiva tono de aviso
				}
				if(consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].disa==true){
					by1 = by1 & 0x0F7; // acepta disa
				}else{
					by1 = by1 | 0x008; // no acepta disa
				}

				
				// microinformaciones
				int infoByte = by1 & 0x00F;
				// The info byte keeps the four low flag bits of by1 and puts infoInterno in the
				// high nibble. Example: by1 0x09 with infoInterno 2 gives 0x29.
				infoByte = infoByte | ((consoleManager.prog_internos[miIdx].infoInterno << 4)&0x0F0);
				
				progBytes[0]=by0;
				progBytes[1]=infoByte;
				progBytes[2]=0;
				
				System.out.printf("##>msb|lsb:<%02X|%02X><%02X>\n"
						,infoByte
						,by0
						,((consoleManager.prog_internos[miIdx].infoInterno << 4) & 0x0F0));
				
				
				// The sent bytes are copied before the third byte may be filled, so
				// validateConfiguration always has them to compare with.
				progSNT[0] = progBytes[0];
				progSNT[1] = progBytes[1];
				progSNT[2] = progBytes[2];
				
				// With either of these two flags set, a third byte carries the destination offset,
				// or 0xFF when not forwarded, and the extended request is used; otherwise the
				// two-byte request is sent with a zero third byte.
				if(ConsoleCore.bIsNexoTKX || ConsoleCore.bIsNexoSLX){
					
					if(consoleManager.prog_internos[miIdx].desviado==false){
						progBytes[2]=0xFF;
					}else{
						progBytes[2]=Integer.parseInt(consoleManager.prog_internos[miIdx].desviado_a);
					}
					System.out.println("_desviado_a:|"+progBytes[2]+"|");
					progSNT[2] = progBytes[2];
					
					consoleManager.requestEnviaProgDndDesviosEx(progBytes);
				}else{
					consoleManager.requestEnviaProgDndDesvios(progBytes);
				}
				
			}
			
			// Parses desviado_a as a number; it must hold digits here, which processOptions
			// guarantees only while forwarding is enabled.
			public int getBaseDestino(){
				int desviar_a=Integer.valueOf(
						consoleManager.prog_internos[consoleManager.consoleCore.miInternoBase-100].desviado_a);

				System.out.println("getBaseDestino:"+desviar_a
						+" miBase:"+(consoleManager.consoleCore.miInternoBase-100));
				
				return desviar_a;
			}
			

			// Returns the nro_internos index whose flexible number equals vInternoDestino.
			// Example: "215" at index 3 gives 3. When there is no match, the result is
			// ConsoleCore.INTERNOS_MAX.
			public int getIndexDestino(){
				
				int i=0;
				

				while(Integer.valueOf(vInternoDestino)
						!=consoleManager.nro_internos[i].getFlexible()){
					
					i++;
					
					if(i>=ConsoleCore.INTERNOS_MAX) break;				
				}


				System.out.println("getIndexDestino:"+i+" vInternoDestino:"+vInternoDestino);
				
				return i;
			}

			// A base below 100 would give a negative programming index; such a base is reported
			// with the flexible number and the change is refused.
			public boolean validateMiBase(){
				
				boolean valid = false;
				
				if(consoleManager.consoleCore.miInternoBase-100<0){
					JOptionPane.showMessageDialog(getDemoPanel(), "El número de interno ("
								+consoleManager.consoleCore.miInternoFlexible
								+")\nno es válido en este sistema.\n","Configuración no válida" 
								,JOptionPane.WARNING_MESSAGE); 
				}else{
					valid = true;
				}
				
				return valid;
				
			}

			// True when the extension with this base has any of the three forwarding types set,
			// even if its forwarded flag is off.
			public boolean hasBaseDesvios(int mibase){
				
				boolean valid = false;
				
				int _enocupado = 0;
				int _noatendido = 0;
				int _inmediato = 0;
				
				String str = new String();
					
				if(consoleManager.prog_internos[mibase-100].en_ocupado==true){
					_enocupado = 1;
					str+="|+O";
				}else{
					_enocupado = 0;
					str+="|-O";
				}
					
				if(consoleManager.prog_internos[mibase-100].no_atendida==true){
					_noatendido = 1;
					str+="|+A";
				}else{
					_noatendido = 0;
					str+="|-A";
				}
		
				if(consoleManager.prog_internos[mibase-100].inmediato==true){
					_inmediato = 1;
					str+="|+I";
				}else{
					_inmediato = 0;
					str+="|-I";
				}

				valid=false;
				if(_enocupado!=0
						|| _noatendido!=0
						|| _inmediato!=0)valid=true;
					
				
				System.out.println("hasBaseDesvios("+String.valueOf(mibase)+"):"+str+"("+valid+")");
					
				return valid;
			}
			
			// Forwarding is refused when the chosen destination has forwarding of its own. When
			// forwarding is off, nothing is checked.
			public boolean validateDesvios(){
				boolean valid = false;
	
				if(bEnableDesvio==false){
					valid=true;
					return valid;
				}
				
				int idxDestino = 0;

				// The destination is the one the combo box shows, chosen or preselected;
				// processOptions, which follows, uses it too.
				if(cbInternoDestino.getSelectedItem()!=null) vInternoDestino = cbInternoDestino.getSelectedItem().toString();
				if(vInternoDestino!=null)idxDestino=getIndexDestino();


				// When the list is empty, idxDestino is 0, so the first extension is the one
				// checked. Forwarding to an extension that has its own forwarding is refused.
				if(hasBaseDesvios(
						consoleManager.nro_internos[idxDestino].getBase()
						)==false){
					valid = true;
				}
				
				if(valid==false){
					JOptionPane.showMessageDialog(getDemoPanel(), "El número de interno ("
								+vInternoDestino
								+")\ntiene desvíos programados.\n"
								+"Debe seleccionar otro interno\n"
								+"para obtener un desvío válido.\nNo se modificó la configuración\ndel interno.","Configuración no válida" 
								,JOptionPane.WARNING_MESSAGE); 
				}
				
				return valid;
				

			}
			
			public boolean validateConfiguration(){
	
				boolean valid = false;
				
				int msb=0,lsb=0,rcvmsb=0,rcvlsb=0,rcva_lsb=0;

				ConsoleCore.errorCode=0;
				
				 // wait while process
                try {
                    // Two fixed two-second pauses, one before and one after the read-back request,
                    // sleep on the thread that runs the action, so the dialog flow stops for about
                    // four seconds while the exchange answers.
                    Thread.sleep(2000);
                } catch (Exception e) {
                	System.err.println("#ERROR:" + e.getMessage());
                }
				
               // Fills consoleManager.progRCV with the programming the exchange now reports;
               // errorCode was cleared above, so any non-zero value comes from this exchange.
               consoleManager.requestDndDesvios();
				
				 // wait while process
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                	System.err.println("#Thread|ERROR:" + e.getMessage());
                }

				System.out.println("#validateConfiguration|errorCode:"+ConsoleCore.errorCode);

				if(ConsoleCore.errorCode!=0){
					consoleManager.showErrorDialog(ConsoleCore.errorCode);
					return valid;
				}
				
				msb = consoleManager.progRCV[0];
				lsb = consoleManager.progRCV[1];
				// progRCV[1] holds the flag bits (bit 0x01 forwarded, bit 0x02 DND) and progRCV[0]
				// holds the destination byte, whose 0x80 bit is taken as a third flag.
				rcvmsb = ((lsb & 0x002)>>1==1)?1:0;
				rcvlsb = ((lsb & 0x001)==1)?1:0;
				rcva_lsb = ((msb & 0x080)>>7==1)?1:0;

				// patch para no desviado
				if(rcvmsb==0 && rcvlsb==0 && rcva_lsb==0){
					// With all three flags clear, the destination bits of the received byte are
					// discarded; for example, 0x05 becomes 0x00, which matches the zero by0 sent
					// when nothing is forwarded.
					System.out.printf("--no_desvio--|%02X|%02X|\n",msb,(msb & 0x80));
					consoleManager.progRCV[0] = (msb & 0x80);
				}
				
				// Both bytes must match exactly. Example: sent {0x85, 0x09} and received {0x85,
				// 0x09} counts as valid.
				if(progSNT[0]==consoleManager.progRCV[0]
						&& progSNT[1]==consoleManager.progRCV[1])valid=true;
				
				// With either of these two flags set, a match on the flag byte alone is enough.
				if(ConsoleCore.bIsNexoTKX || ConsoleCore.bIsNexoSLX){
					if(progSNT[1]==consoleManager.progRCV[1]){
						// normal acknowledge
						valid=true;
					}
				}

				
				System.out.printf("#validateConfiguration:|%02X|%02X|%02X|%02X|(%b)\n"
						,progSNT[0],progSNT[1],consoleManager.progRCV[0],consoleManager.progRCV[1]
						,valid);
				
				return valid;
	
			}
		
			// Pause used while waiting for the exchange to answer; an interrupt only ends it early
			// and prints a message.
			public void delay(long delay){
				
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					System.out.println("#ERROR(delay):"+e.getMessage());
				}
			}

			// In off-line mode this action only shows an error. When on-line, the glass pane is
			// set first and removed on every exit: an invalid base, a read error, or the end of
			// the dialog.
			public void actionPerformed(ActionEvent arg0) {

				ConsoleCore.errorCode=0;
				
				if(consoleManager != null){
					consoleManager.setGlassPaneOnPanel();
	// valido que mi interno base configurado aquí esté en el rango del sistema
					if(validateMiBase()==false){
						consoleManager.removeGlassPaneOfPanel();
						return;
					}

	// lee el estado de desvíos del interno
					consoleManager.requestDndDesvios();
					
					// wait while process without signals
					delay(2000);
					// The state just read must have arrived without error before updateControls
					// copies it into the widgets.
					System.out.println("#errorCore:"+ConsoleCore.errorCode);

					if(ConsoleCore.errorCode!=0){
						consoleManager.showErrorDialog(ConsoleCore.errorCode);
						consoleManager.removeGlassPaneOfPanel();
						return;
					}

					updateControls();
					
					// The current number is shown read-only; it changes only through the "Cambiar
					// Número" flow.
					fieldMiInterno.setEditable(false);
	            	
					JPanel pnNumero = new JPanel(new GridLayout(2,1));
					pnNumero.setBorder(BorderFactory.createTitledBorder("Programación número flexible"));
					JPanel pn1 = new JPanel(new GridLayout(1,2));
					pn1.add(new JLabel("Actual"));
					pn1.add(fieldMiInterno);
					pnNumero.add(pn1);
					optionChangeNumber().addFocusListener(new FocusListener() {

						@Override
						public void focusGained(FocusEvent arg0) {
							updateMiInternoControl();
						}

						@Override
						public void focusLost(FocusEvent arg0) {
						}
						
					});
					
					JPanel pnDesvio = new JPanel(new GridLayout(5,1));
					pnDesvio.setBorder(BorderFactory.createTitledBorder("Programación desvío"));
					// Toggling forwarding only updates the flag and greys or enables the
					// destination controls; nothing is sent until Accept.
					enableDesvio.addActionListener(new ActionListener() {
						    public void actionPerformed(ActionEvent arg0) {
						        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
						        boolean isSelected;
						         
						        isSelected = abstractButton.isSelected();
						        bEnableDesvio=isSelected;
						         
						        System.out.println("bEnableDesvio="+bEnableDesvio);
						        updateDesvioControls();
						    }
					});
					pnDesvio.add(enableDesvio);
					
					JPanel pnDesviarA = new JPanel(new GridLayout(1,2));
					pnDesviarA.add(desviarALabel);
					// The list is rebuilt on each opening, so it shows the numbering as it is at
					// that moment; entries with a flexible number of 999 or more are left out.
					cbInternoDestino.removeAllItems();
					for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++){
						if(consoleManager.nro_internos[i].getFlexible()<999){
							cbInternoDestino.addItem(consoleManager.nro_internos[i].getFlexible());
						}
					}
					
					cbInternoDestino.addActionListener(new ActionListener() {
					      public void actionPerformed(ActionEvent e) {

					        JComboBox<Integer> cb = (JComboBox<Integer>)e.getSource();
					        
					        // The list is emptied on each opening, which leaves no selection.
					        if(cb.getSelectedItem()!=null) vInternoDestino = cb.getSelectedItem().toString();
					        
					      }
					    });
					
					// The combo box only lists entries with a flexible number below 999, so its
					// positions can differ from nro_internos indexes: the entry is selected by its
					// number.
					if(cbSelectedIndex<ConsoleCore.INTERNOS_MAX) cbInternoDestino.setSelectedItem(consoleManager.nro_internos[cbSelectedIndex].getFlexible());
					
					// Each type listener sets its own flag and clears the other two, so the flags
					// stay exclusive just like the ButtonGroup.
					pnDesviarA.add(cbInternoDestino);
					pnDesvio.add(pnDesviarA);
					
					ButtonGroup bg= new ButtonGroup();
					pnDesvio.add(desvioEnOcupado);
					desvioEnOcupado.addActionListener(new ActionListener() {
						    public void actionPerformed(ActionEvent arg0) {
						        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
						        boolean isSelected;
						         
						        isSelected = abstractButton.isSelected();
						        bDesvioEnOcupado=isSelected;
						        
						        bDesvioPorNoAtendido=false;
						        bDesvioInmediato=false;
						         
						        System.out.println("bDesvioEnOcupado="+bDesvioEnOcupado);
						    }
					});
					bg.add(desvioEnOcupado);
					pnDesvio.add(desvioPorNoAtendido);
					desvioPorNoAtendido.addActionListener(new ActionListener() {
						    public void actionPerformed(ActionEvent arg0) {
						        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
						        boolean isSelected;
						         
						        isSelected = abstractButton.isSelected();
						        bDesvioEnOcupado=false;
						        bDesvioPorNoAtendido=isSelected;
						        bDesvioInmediato=false;
						        
						        System.out.println("bDesvioPorNoAtendido="+bDesvioPorNoAtendido);
						    }
					});
					bg.add(desvioPorNoAtendido);
					pnDesvio.add(desvioInmediato);
					desvioInmediato.addActionListener(new ActionListener() {
						    public void actionPerformed(ActionEvent arg0) {
						        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
						        boolean isSelected;
						         
						        isSelected = abstractButton.isSelected();
						        bDesvioEnOcupado=false;
						        bDesvioPorNoAtendido=false;
						        bDesvioInmediato=isSelected;
						         
						        System.out.println("bDesvioInmediato="+bDesvioInmediato);
						    }
					});
					bg.add(desvioInmediato);
	
					JPanel pnOp = new JPanel(new GridLayout(3,1));
					pnOp.setBorder(BorderFactory.createTitledBorder("Programación adicional"));
					enableDND.addActionListener(new ActionListener() {
						    public void actionPerformed(ActionEvent arg0) {
						        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
						        boolean isSelected;
						         
						        isSelected = abstractButton.isSelected();
						        bEnableDND=isSelected;
						         
						        System.out.println("bEnableDND="+isSelected);
						    }
					});
					pnOp.add(enableDND);
					
					// optional tono de aviso
					enableTonoAviso.addActionListener(new ActionListener() {
					    public void actionPerformed(ActionEvent arg0) {
					        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
					        boolean isSelected;
					         
					        isSelected = abstractButton.isSelected();
					        bEnableTonoAviso=isSelected;
					         
					        System.out.println("bEnableTonoAviso="+isSelected);
					    }
	
					});
					pnOp.add(enableTonoAviso);
					
					// optional disa
					enableDISA.addActionListener(new ActionListener() {
					    public void actionPerformed(ActionEvent arg0) {
					        AbstractButton abstractButton =  (AbstractButton)arg0.getSource();
					        boolean isSelected;
					         
					        isSelected = abstractButton.isSelected();
					        bEnableDISA=isSelected;
					         
					        System.out.println("bEnableDISA="+isSelected);
					    }
	
					});
					pnOp.add(enableDISA);
	
					
					// The three panels are passed as the message array, and JOptionPane stacks
					// them vertically above the Aceptar/Cancelar buttons.
					Object[] theOptions = new Object[3];
					
					theOptions[0] = pnNumero;
					theOptions[1] = pnDesvio;
					theOptions[2] = pnOp;
					
				    String[] buttons = {
				            "Aceptar", "Cancelar" };
				    
				    int response = JOptionPane.showOptionDialog(getDemoPanel(), theOptions,
				    		"Configuración del interno",
				            JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
				            buttons, buttons[0]);
				    
				    // Response 0 checks the base and the destination, sends the bytes and checks
				    // the read-back; 1 reports that nothing was changed; closing the window (-1)
				    // matches neither case and ends with no message.
				    switch(response){
					    case 0://aceptar
					    	if(validateMiBase()==true && validateDesvios()==true){
					    		processOptions();
					    		if(validateConfiguration()==true){
					    			JOptionPane.showMessageDialog(getDemoPanel(), "Nueva configuración aceptada");
					    		}else{
					    			JOptionPane.showMessageDialog(getDemoPanel(), "Configuración no validada\npor la central");
					    		}
					    	}
							break;
					    case 1://cancelar
							JOptionPane.showMessageDialog(getDemoPanel(), "Las modificaciones fueron descartadas,\nno se modificó la configuración\ndel interno");
					    	break;
				    }
					consoleManager.removeGlassPaneOfPanel();
				}else{
					ConsoleCore.showErrorDialog(ConsoleManager.ERROR_CONFIGURATION_NOT_ALLOWED);
				}
			}
		};

		return createButton(updateMiInternoAction);
	}
	
	/**
	 * Button that shows the resource error description as a warning dialog.
	 */
	public JButton createWarningDialogButton() {
		Action usbEventLogAction = new AbstractAction(getString("ConsoleOptionPane.warningbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent arg0) {
				JOptionPane
						.showMessageDialog(getDemoPanel(), getString("ConsoleManager.ErrorDialog.Description")
		                , getString("ConsoleManager.ErrorDialog.Title")
		                , JOptionPane.WARNING_MESSAGE);
			}
		};
		return createButton(usbEventLogAction);
	}

	/**
	 * Button for the about box. The image location and the version text are built when the action
	 * is created and are embedded as HTML in the message.
	 */
	public JButton createMessageDialogButton() {
		Action messageAction = new AbstractAction(getString("ConsoleOptionPane.messagebutton")) {
			private static final long serialVersionUID = 1L;
            // Resolved from the classpath; the URL's string form becomes the src attribute of the
            // img tag.
            URL img = this.getClass().getResource("/resources/images/about/about.jpg");
            String imagesrc = "<img src=\""+img+"\" width=\"216\" height=\"165\">";
			String str = "<html>Software actual"
					+"<br>Versión: "+ConsoleCore.Version.ConsoleManager
					+"<br>Build: "+ConsoleCore.Version.ConsoleBuild
					+"</html>";
			
			public void actionPerformed(ActionEvent arg0) {
							
				JOptionPane.showMessageDialog(getDemoPanel(), "<html>"+imagesrc+"<br>"+"<center>"+str+"</center>"+"<br></html>");
			}
		};
		return createButton(messageAction);
	}

	/**
	 * Shows a confirmation question and answers Yes or No with a resource message; Cancel or
	 * closing the window shows nothing.
	 */
	public JButton createConfirmDialogButton() {
		Action confirmDialogAction = new AbstractAction(getString("ConsoleOptionPane.confirmbutton")) {
			
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent arg0) {
				int n = JOptionPane.showConfirmDialog(getDemoPanel(), getString("ConsoleOptionPane.confirmquestion"));
				if (n == JOptionPane.YES_OPTION) {
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.confirmyes"));
				} else if (n == JOptionPane.NO_OPTION) {
					JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.confirmno"));
				}
			}
		};
		return createButton(confirmDialogAction);
	}

	/**
	 * The entered text, or "null" after Cancel, is echoed between angle brackets.
	 */
	public JButton createInputDialogButton() {
		Action inputDialogAction = new AbstractAction(getString("ConsoleOptionPane.inputbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent arg0) {
				String str = JOptionPane.showInputDialog(getDemoPanel(), getString("ConsoleOptionPane.inputquestion"));
				JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.inputresponse")
						+ "\ninput:<" + str + ">\n");
			}
		};
		return createButton(inputDialogAction);
	}

	/**
	 * Offers five buttons with the fourth as default. Responses 0 to 3 each show their own
	 * message; the fifth button and closing the window show nothing.
	 */
	public JButton createComponentDialogButton() {
		Action componentDialogAction = new AbstractAction(getString("ConsoleOptionPane.componentbutton")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent arg0) {
				
				Object[] mensaje = new Object[4];
				mensaje[0] = getString("ConsoleOptionPane.componentmessage");
				mensaje[1] = new JTextField(getString("ConsoleOptionPane.componenttextfield"));
				mensaje[2] = "\n";
				mensaje[3] = getString("ConsoleOptionPane.componentmessage2");
				
			    String[] ops = {
			            getString("ConsoleOptionPane.component_op1")
			            ,getString("ConsoleOptionPane.component_op2")
			            ,getString("ConsoleOptionPane.component_op3")
			            ,getString("ConsoleOptionPane.component_op4")
			            ,getString("ConsoleOptionPane.component_op5") };
			    
			    int response = JOptionPane.showOptionDialog(getDemoPanel(), mensaje
			    		,getString("ConsoleOptionPane.componenttitle"),
			            JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
			            ops, ops[3]);
			    
			    switch(response){
				    case 0:
				    	JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r1"));
						break;
				    case 1:
				    	JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r2"));
						break;

				    case 2:
				    	JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r3"));
						break;

				    case 3:
				    	JOptionPane.showMessageDialog(getDemoPanel(), getString("ConsoleOptionPane.component_r4"));
						break;			    		    		    		    		    		    
			    }
			}
		};
		return createButton(componentDialogAction);
	}
	
	/**
	 * Outside configuration mode every button is enabled. In configuration mode the four
	 * operations that need an attached console are disabled, matched by exact label text.
	 */
	public boolean enableControlOffline(String opComp){
		boolean result = true;
		
		if(ConsoleCore.configMode==true){
			
			if(opComp.equals(cop_configOffLine)){
				result = false;
			}
			if(opComp.equals(cop_cambiarDesvios)){
				result = false;
			}
			if(opComp.equals(cop_backupHistorial)){
				result = false;
			}
			if(opComp.equals(cop_borrarHistorial)){
				result = false;
			}
		}
			
		return result;
	}
	
	/**
	 * Shared button factory. The button's maximum width is stretched so it fills the width of its
	 * section, and its enabled state is decided by its label through enableControlOffline.
	 */
	public JButton createButton(Action action) {
		JButton b = new JButton() {
			private static final long serialVersionUID = 1L;

			public Dimension getMaximumSize() {
				Dimension d = super.getMaximumSize();
				return new Dimension(Short.MAX_VALUE, d.height);
			}
		};
		b.putClientProperty("displayActionText", Boolean.TRUE);
		b.setAction(action);
		
		// Called after setAction, so this value replaces the enabled state copied from the action.
		b.setEnabled(enableControlOffline(b.getText()));

		return b;
	}

	/**
	 * Listener for the generic check boxes. As an inner class, it calls the enclosing pane's
	 * handler with the index it was built with.
	 */
	class ChangeParameterAction extends AbstractAction {private static final long serialVersionUID = 1L;
		
		ConsoleManager consoleManager;
		int index;

		protected ChangeParameterAction(ConsoleManager consoleManager, int index) {
			super("ChangeParameter");
			this.consoleManager = consoleManager;
			this.index=index;
		}

		/**
		 * Sends the source button's new selected state, for example true after a box is ticked, to
		 * setParameterModifiedValues.
		 */
		public void actionPerformed(ActionEvent arg0) {
		        AbstractButton abstractButton =
		            (AbstractButton)arg0.getSource();
		        	
		        boolean isSelected;
		         
		        isSelected = abstractButton.isSelected();
		        
		        setParameterModifiedValues(index, isSelected);

		}
	}
	


}
