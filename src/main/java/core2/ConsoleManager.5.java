package core2;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

@SuppressWarnings ({"unused","serial"})

public class ConsoleManager extends JPanel {

  public boolean responseRequested = false;
  public boolean rsp[] = new boolean[16];

  private ConsoleModule currentDemo = null;

  public ConsoleCore consoleCore = new ConsoleCore();

  public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];

  public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();
  
  private ConsoleSocketClient socketClient;

  public static boolean ignoreSocket=false;  

  public boolean allowMissedCalls=false;
  public boolean allowRecentCalls=true;
  
  public int errorCode=1;
  
  private boolean consolePreloadFirstPane=true;
  public static String resURL=new String();

  private ButtonGroup popupMenuGroup = new ButtonGroup();
	
	public JPopupMenu createPopupMenu() {
        JPopupMenu jPopupMenu = new JPopupMenu("JPopupMenu demo");
   
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.java_label",
                            "LafMenu.java_mnemonic",
                            "LafMenu.java_accessible_description",
                            "javax.swing.plaf.metal.MetalLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.mac_label",
                            "LafMenu.mac_mnemonic",
                            "LafMenu.mac_accessible_description",
                            "com.sun.java.swing.plaf.mac.MacLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.motif_label",
                            "LafMenu.motif_mnemonic",
                            "LafMenu.motif_accessible_description",
                            "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.windows_label",
                            "LafMenu.windows_mnemonic",
                            "LafMenu.windows_accessible_description",
                            "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.gtk_label",
                            "LafMenu.gtk_mnemonic",
                            "LafMenu.gtk_accessible_description",
                            "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
        createPopupMenuItem(jPopupMenu,
                            "LafMenu.substance_label",
                            "LafMenu.substance_mnemonic",
                            "LafMenu.substance_accessible_description",
                            "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");

   
        //Bind pop-up menu to ctrl+space
        InputMap inputMap =
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Registered with WHEN_IN_FOCUSED_WINDOW, so Ctrl+Space opens the popup wherever focus is
        // inside the window.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
                                         InputEvent.CTRL_MASK),
                     "postMenuAction");
        ActionMap actionMap = getActionMap();
        actionMap.put("postMenuAction",
                      new ActivatePopupMenuAction(this, jPopupMenu)); 

        return jPopupMenu;
    }
	
	public JMenuItem createPopupMenuItem(JPopupMenu jPopupMenu,
            String labelKey,
            String mnemonicKey,
            String accessibleDescriptionKey,
            String laf) {
			JMenuItem menuItem = jPopupMenu.add(new JMenuItem(getString(labelKey)));
			// The shared ButtonGroup makes the theme items mutually exclusive.
			popupMenuGroup.add(menuItem);
			menuItem.setMnemonic(getMnemonic(mnemonicKey));
			menuItem.getAccessibleContext().setAccessibleDescription(
			getString(accessibleDescriptionKey));
			menuItem.addActionListener(new ChangeLookAndFeelAction(this, laf));
			// Items for look-and-feels that are not available stay visible but disabled.
			menuItem.setEnabled(isAvailableLookAndFeel(laf));

	return menuItem;
	}
	
	// demos pre cargados
	ConsoleModule demo0 , demo1 , demo2 , demo3 ;
	
	
	public void preloadFirstPane(){
        // Sorting is reset before the panes are built. demo0..demo3 correspond to
        // loadPane0..loadPane3.
        ConsoleMutableTreeNode.bSorted = false;

        demo0 = addPane(new ConsoleTablePane(this));   
        demo1 = addPane(new ConsoleTreePane(this));   
        demo2 = addPane(new ConsoleOptionPane(this));
        demo3 = addPane(new ConsoleViewerPane(this)); 
  
        if(consolePreloadFirstPane==true){
        	setPane(demo0);
        }
	}
  public void loadPane0() {
    currentDemo = demo0;
      setPane(currentDemo);
    
  }
  public void loadPane1() {
	    currentDemo = demo1;
      setPane(currentDemo);      
  }
  public void loadPane2() {
    currentDemo = demo2;
      setPane(currentDemo);          
  }
  public void loadPane3() {
	    currentDemo = demo3;
      setPane(currentDemo);          
  }
	
	public void loadLoggerPane(){
	}

	public void showBufferContent(int len){
		if(ConsoleCore.TraceInfo.dataset==false)
		    return;
		
		System.out.printf(">>|");
		for(int i=0;i<len;i++){
			// Bytes are printed unsigned, so (byte)0xFC shows as FC and not as a negative value.
			System.out.printf("%02X|",consoleCore.toUbyte(consoleCore.BufSalida[i]));
	    }
		System.out.print("\n");
	}
	
	public String getGroupName(int n){
		String grpName=null;		
		// n must be 0..9 to match the ten slots. A null slot returns null.
		String ptrGrp=ConsoleCore.groupNames[n];
		if(ptrGrp==null)
		  return grpName;
		try{
			StringBuffer strbufNombre = new StringBuffer();		
			// Drops every '&' mnemonic marker, so "&Recepción" becomes "Recepción".
			for(int i=0;i<ptrGrp.length();i++){
				char c=ptrGrp.charAt(i);
				
				// Suprime el "&" preceeding the console mnemonics
				if(c!='&')			
				  strbufNombre.append((char)c);
			}
			grpName=strbufNombre.toString();
		}
		catch(Exception x){
			System.out.println("#e(getGroupName):"+x.getMessage());
		}
		return grpName;
	}
	
	public int loadGroupNames(String fileName) throws IOException{
	    int nEntries = 0;
	    try{
	    	// Preconfigure each user-defined group
	        ConsoleCore.groupNames = new String[10];
	        
	    	LineNumberReader  input = new LineNumberReader(new InputStreamReader
	    	           (new FileInputStream(fileName), "UTF8"));
	    	for(int i=0;i<10;i++){
	            // Past end of file readLine returns null, but the entry is still counted. A short
	            // file therefore reports 10, with trailing null names.
	            ConsoleCore.groupNames[i] = input.readLine();
	            nEntries++;
	        }
	        input.close();   	    	
	    }
	    catch(Exception ex) {
	    }
	    return nEntries;
	}
	
	
	public void loadGroupInfo(){
	  String info="";
	  int nEntries=0;

	  try{
		// Load user defined extra groups 
		String fileName=resURL+"user/"+"grupos.props";
		nEntries=loadGroupNames(fileName);
		info="|"+fileName+"|"+nEntries+"|";		
		ConsoleCore.TraceInfo.trace(5, "#getGRP:"+info);
	  }  
	  catch(Exception e){
		  System.out.println("#ex[loadGroupInfo]:|"+e.getMessage()+"|");		  
	  }	  
	  
	}

	public int getMiInternoReducido(){
	  int miInternoReducido = 0;
	  int dval = 0;
	  int miInternoFlexible=consoleCore.miInternoFlexible;
	  // Integer division truncates. For flexible 215: 21500 / 999 = 21, plus 215 % 10 = 5, gives
	  // 26. With bIsNexo412 only the last digit is kept: 240 + 6 = 246.
	  dval = miInternoFlexible * 100 / 999;
	  miInternoReducido = dval + miInternoFlexible % 10;
	  if (ConsoleCore.bIsNexo412==true)
	    miInternoReducido = 240 + miInternoReducido % 10;
	  if (ConsoleCore.bIsNexoTKX==true){	    
	  }
	  consoleCore.miInternoReducido=miInternoReducido;
	  return miInternoReducido;
	}

	public static void updateModelessZeroOnLicensing(){
	  ConsoleCore.updateInfoModelessDialog(0," CNX: license "); 
	}

	public static void updateModelessZeroOnLoading(long elapsedTime){
		  String info=" CNX: started|loading " + ConsoleCore.getNetworkInfo();		  		  
	}
	 
	public void waitResponse(boolean wait, int ncycles){
		  int n=0;
		  try{
			  while((responseRequested==false) && n<ncycles) {
		          Thread.sleep(100);
		          n++;	    
			  }
			  ConsoleCore.TraceInfo.trace(12,"#waitResponse<N:"+n+">\n");
		  }
		  catch(Exception e){System.out.println("e(waitRSP):|"+e.getMessage()+"|");}
	}
	
	public void waitRsp(int rType, int ncycles){	
	  int n=0;
	  // Clears the flag before polling, so only a response marked after this point ends the wait.
	  // Polls every 100 ms, so the limit is ncycles * 100 ms (22 gives about 2.2 s). A timeout
	  // returns silently, and rType must be below 16.
	  rsp[rType]=false;
	  try{
		  while((rsp[rType]==false) && n<ncycles) {
	          Thread.sleep(100);
	          n++;		         		         			  
		  }
		  ConsoleCore.TraceInfo.trace(12,"#waitRsp("+rType+"|"+ncycles+")<n="+n+">");
	  }
	  catch(Exception e){}
	}	
	
	public boolean validateLicenseInfo(){
		  boolean lock=false;
	      int nslots=0;
		  try{
		      // Gives the license reply up to 20 * 100 ms = 2 s. It stops early once the status
		      // reaches 4 or the valid flag is set, and prints a dot at slots 0 and 10.
		      while(((consoleCore.processLicenseInfoStatus<4)&&(nslots<20))){
			    java.lang.Thread.sleep(100);
			    if(nslots%10==0)
			      System.out.print(".");
			    nslots++;
			    if(ConsoleCore.validLicenseInfo==true){
			    	lock=true;
			    	break;
			    }
		      }
		      System.out.printf("##processLicenseInfoStatus<slots:%d>\n", nslots);
		      // Checked again after the loop because the loop may end on status 4 with the flag
		      // already set.
		      if(ConsoleCore.validLicenseInfo==true)
		    		          		      lock=true;
		  }
		  catch(InterruptedException ex){
			  System.out.println("#e(validateLicenseInfo):"+ex.getMessage());
		  }
		  return lock;
	}
	
	
	public void checkBaseFlexibles(){
	  try{		
		  System.out.println("#checkBaseFlexibles");
	    // Pauses 500 ms before requesting bases and flexibles.
	    java.lang.Thread.sleep(500);
	    requestBaseFlexibles();
	    waitRsp(5, 22);
		  
	  }   
	  catch(Exception ex){
	    System.err.println("ex[checkBaseFlexibles]:\n"+ex.getMessage());
	  }
	  finally{
	    // The table view is refreshed even when the request or wait fails.
	    updateTablePaneView();
	  }
	}
	
	
	
	/*
	 * Validates the license, requests the bases & flexibles and
	 * reports PBX configuration errors
    */
	
	public void loadForm() {
	  int bNexo = 0;
	  int i = 0;
	  try {
	    if(ConsoleCore.bStartup==true)
	      java.lang.Thread.sleep(1000);	    	    
	    
	    bNexo = ConsoleCore.PBX.pbxType;
	    if(bNexo==2) {	    	
	      java.lang.Thread.sleep(500);
	      if(ConsoleCore.ui_behaviour.setProxyServerOnStartup==true)
	    		  System.out.println("wait_a_while");
	    }
	    
	      boolean lock=false;
	      // Retries the license request up to 250 times, each round waiting at most about 2.1 s.
	      // If the license is still invalid afterwards, the process exits with -2.
	      do{
	    	  lock=false;
	    	  java.lang.Thread.sleep(50);
		      requestLicenseInfo();
		      i++;
		      java.lang.Thread.sleep(50);
		      lock=validateLicenseInfo();
		      System.out.println("#valLIC:<"+ConsoleCore.validLicenseInfo+"|lock:"+lock+">");		      		      
	      }      
	      while(i<250 && lock==false);
	      
	      if(ConsoleCore.validLicenseInfo==false){
	    	  System.out.println("Terminal Disabled");
	    	  ConsoleCore.showErrorDialog(36);
	    	  System.exit(-2);	    	  
	      }

	      ConsoleCore.TraceInfo.trace(8, "#processLicenseInfo<n="+i+">");
	      
	      requestBaseFlexibles();
	      waitRsp(5, 22);

		    //	Check for PBX configuration errors once base responses are assumed arrived
		    if (ConsoleCore.bErrorPbxConfiguration==true){
		      ConsoleCore.destroyInfoModelessDialog(0);
		      ConsoleCore.errorExt="Sistema PBX configurado: "+ConsoleCore.PBX.pbxName;
		      switch(ConsoleCore.errorPbxCode){
		       case 39:
		         showErrorDialog(39);
		         break;
		      
		       case 40:
		        // Codes 40 and 46 also stop the timer and set ignoreSocket before the dialog. The
		        // other codes only show their dialog.
		        stopTimer();
		        ignoreSocket=true;
		        System.out.println("_ERROR_PBX_CONFIGURATION2");
				ConsoleCore.showErrorDialog(
						40,ConsoleCore.errorExt);	
		        break;

		       case 43:
		    	  showErrorDialog(43);
		    	  break;
		    	  
		       case 46:
			        stopTimer();
			        ignoreSocket=true;
			        System.out.println("_ERROR_PBX_CONFIGURATION4");
					ConsoleCore.showErrorDialog(
							46,ConsoleCore.errorExt);	
			        break;
		    		   		    		    		       
		       default:			    
		    	 showErrorDialog(44);
		      }
		      
		      // After any configuration error dialog, an unrecoverable error ends the process with
		      // -1.
		      if(ConsoleCore.unrecoverableError==true){
			    System.out.println("##exit_on_unrecoverable_error");
		    	  System.exit(-1);
			    return;
			  }
		    }
	    }
	    catch(Exception e){
	    	System.err.println("ex[LoadForm]:\n"+e.getMessage());
	    }
	}	
	
	public void getDesviosInfo(){
		requestDndDesvios(); 
	    waitRsp(2, 20);
	}	


	public void validateFlexible(){
		// A flexible below 100 shows error 23, but execution continues.
		if (consoleCore.miInternoFlexible < 100) {
			errorCode=23;
			System.out.println(getErrorText(errorCode));
			ConsoleCore.showErrorDialog(errorCode);
		}
	}
	
	public void requestExtInfo(){

	  // Runs only once: the flag is set only after all requests complete, so an exception leaves
	  // it clear and a later call repeats the work.
	  if(ConsoleCore.requestExtInfoFlag==true)
	    return;
	  
	  try {		    
      ConsoleCore.TraceInfo.trace(3,"#requestExtInfo<pbxType="+
      ConsoleCore.PBX.pbxType+">");
	    
	    validateFlexible();
	    // PBX type 2 skips the locks and wake-up requests and only asks for DND and forwarding
	    // state.
	    if(ConsoleCore.PBX.pbxType!=2){
	  
	    	requestBloqueosLU();
	    	waitRsp(3, 36);
	     	      
	    	requestDespertadores(); 
	    	waitRsp(4, 18);
	    }

	    requestDndDesvios(); 
	    waitRsp(2, 27);
	    
	    ConsoleCore.requestExtInfoFlag=true;
	    System.out.println("#requestExtInfo<end>");
	    if(ConsoleCore.ui_behaviour.setConnectionInfo==true)
	      showMessageOnSystemTray("Sistema activo en modo on-line",1);
	  } catch (Exception ex) {
	    System.out.println("ex[requestExtInfo]:" + ex.getMessage());
	  } finally {
	    System.out.println("_ending_");
	    // Runs even after an exception, so a type 3 PBX always rechecks bases and flexibles.
	    if(ConsoleCore.PBX.pbxType==3)
	      checkBaseFlexibles();
	  }	  
	}

	public void processMissingCalls(){
		
		// Leer llamadas perdidas
		readFromPendientes();
		showLLamadasPerdidas();	
	}

	public void processElapsedTime(){
		// Elapsed time is in milliseconds since ConsoleStartTime.
		ConsoleCore.ConsoleElapsedTime=System.currentTimeMillis()-ConsoleCore.ConsoleStartTime;
		ConsoleCore.TraceInfo.trace(10,
				"<ConsoleElapsedTime:"+ConsoleCore.ConsoleElapsedTime+">");
		System.out.println("#ConsoleElapsedTime:<"+
		String.valueOf(ConsoleCore.ConsoleElapsedTime)+">");	
	}

	private JMenu infoMenu=null;
	JMenuItem infoMenuItem[] = new JMenuItem[6];
	
	public void disableCallsItemsOnInfoMenu(){
		allowMissedCalls=false;
		allowRecentCalls=false;
		// Requires infoMenuItem to be populated, otherwise indexing the null entries throws.
		infoMenuItem[1].setEnabled(false);
		infoMenuItem[2].setEnabled(false);				
	}

	public void disableVMItemOnInfoMenu(){
		infoMenuItem[3].setEnabled(false);				
	}
	
	public void enableCameraItemOnInfoMenu(){
		// Enable item to activate CCD camera view
		infoMenuItem[5].setEnabled(ConsoleCore.ui_behaviour.setCameraView); 
		ConsoleCore.bCameraOnScreen=false;			
	}
	
	public void updateCameraItemOnInfoMenu(){
		System.out.printf("_onScreen:%b\n",isCameraOnScreen());
		boolean bStatus=false;
		if(ConsoleCore.ui_behaviour.setCameraView==true && isCameraOnScreen()==false)
		  bStatus=true;			
		infoMenuItem[5].setEnabled(bStatus);
		// The camera flag is always the inverse of the menu item's enabled state.
		ConsoleCore.bCameraOnScreen=(bStatus==false) ? true: false;
	}
	
	public void enableMissedCallsOnInfoMenu(boolean enable){
		// Missed and recent calls are mutually exclusive; enabling one disables the other in the
		// fields, guiCore and menu items 1 and 2.
		if(enable==true){			
		  allowMissedCalls=true;
		  allowRecentCalls=false;			
		  guiCore.enableMissedCalls=true;
		  guiCore.enableRecentCalls=false;
		  infoMenuItem[1].setEnabled(true);
		  infoMenuItem[2].setEnabled(false);
		}
		else{
		  allowMissedCalls=false;
		  allowRecentCalls=true;
		  guiCore.enableMissedCalls=false;
		  guiCore.enableRecentCalls=true;
		  infoMenuItem[1].setEnabled(false);
		  infoMenuItem[2].setEnabled(true);			
		}		
	}
	
	public void enableMissedCallsOnTrayIcon(boolean enable){
		// The menu is only touched once it exists, while the guiCore flags are always updated.
		if(infoMenu!=null){
		  System.out.println("#enableMissedCallsOnInfoMenu");
		  enableMissedCallsOnInfoMenu(enable);
		}
		if(enable==true){
		  guiCore.enableMissedCalls=true;
		  guiCore.enableRecentCalls=false;
		}
		else{
		  guiCore.enableMissedCalls=false;
		  guiCore.enableRecentCalls=true;			
		}		
	}	
	
	public void showLLamadasPerdidas(){
		// Nothing happens with zero pending calls. The text is singular only for exactly one call.
		if(consoleCore.nPendientes > 0){
			enableMissedCallsOnTrayIcon(true);
			if (consoleCore.nPendientes == 1)
			  consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes
					+ " llamada perdida";
			else
			  consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes
					+ " llamadas perdidas";
			System.out.println("sPendientes:" + consoleCore.sPendientes);
			setStatus(consoleCore.sPendientes);			
			showPermanentNotificationInfo(consoleCore.sPendientes);
			
			System.out.println("empty:");
			// Caller id fields are cleared only after the notice is shown.
			consoleCore.nro_callerid = "";
			consoleCore.quien_callerid = "";
		}
	}

	
/*
 * Shows call information on the status bar and as a notification
 */
	public void showCallOnProgress(String info){
		setStatus(info);
		showNotificationInfo(info);
	}
	
	
	/*
	 * Sends a user defined buffer of length sz to the server
	 */
	public void requestProxyPassThrough(int[] pBuf){
	    int i = 0;
	    int sz = 0;
		ConsoleCore consoleCore=this.consoleCore;
	    sz=pBuf.length;		
			
		// Each int keeps only its low 8 bits, and pBuf must not be longer than BufSalida.
		for(i=0;i<sz;i++)
		consoleCore.BufSalida[i] = (byte)pBuf[i];

		ConsoleCore.TraceInfo.trace(11,"<requestProxyPassThrough|"+sz+">");
		showBufferContent(sz);
		socketClient.send(consoleCore.BufSalida,sz);
	}
	
	public void requestBaseFlexibles(){
		  int i = 0;
		  ConsoleCore consoleCore=this.consoleCore;

		  consoleCore.BufSalida[i++] = (byte) 0xFC; 
		  consoleCore.BufSalida[i++] = 0x01;
		  consoleCore.BufSalida[i++] = 0x20;
		  ConsoleCore.TraceInfo.trace(11,"<requestBaseFlexibles|"+i+">");
		  showBufferContent(i);
		  socketClient.send(consoleCore.BufSalida,i);
		  
		  consoleCore.processBaseFlexiblesStatus=1;
	}	
	
	public void requestDiurnoNocturno(){
		  int i = 0;
		  ConsoleCore consoleCore=this.consoleCore;

		  consoleCore.BufSalida[i++] = (byte) 0xFC;
		  consoleCore.BufSalida[i++] = 0x02;
		  consoleCore.BufSalida[i++] = 0x04;
		  // The base extension is sent as its offset from 100, so 105 goes out as 5.
		  consoleCore.BufSalida[i++] = (byte) ((int) (consoleCore.miInternoBase - 100));
		  System.out.println("<requestDiurnoNocturno|"+i+">");
		  showBufferContent(i);
		  socketClient.send(consoleCore.BufSalida,i);		  
	  }		
	
	/*
	 * Obtiene el estado de los Desvios
	 */
	
	public void requestDndDesvios() {
	  int i = 0;
	  
	  ConsoleCore consoleCore=this.consoleCore;

	  consoleCore.BufSalida[i++] = (byte) 0xFC;
	  consoleCore.BufSalida[i++] = 0x01;
	  consoleCore.BufSalida[i++] = 0x26;
	  ConsoleCore.TraceInfo.trace(11,"<requestDndDesvios|"+i+">");
	  showBufferContent(i);
	  socketClient.send(consoleCore.BufSalida,i);	  
	}
		
	public void requestBloqueosLU() {
	  int i = 0;
	  ConsoleCore consoleCore=this.consoleCore;
	  consoleCore.BufSalida[i++] = (byte) 0xFC;
	  consoleCore.BufSalida[i++] = 0x01;
	  consoleCore.BufSalida[i++] = 0x2A;
	  ConsoleCore.TraceInfo.trace(11,"<requestBloqueosLU|"+i+">");
	  showBufferContent(i);
	  socketClient.send(consoleCore.BufSalida,i);	  
	}

	  /*
	   * Obtiene los despertadores
	   */

	  public void requestDespertadores() {
	    int i = 0;
	    ConsoleCore consoleCore=this.consoleCore;

	    consoleCore.BufSalida[i++] = (byte) 0xFC;
	    consoleCore.BufSalida[i++] = 0x01;
	    consoleCore.BufSalida[i++] = 0x2C;
	    ConsoleCore.TraceInfo.trace(11,"<requestDespertadores|"+i+">");
	    showBufferContent(i);
	    socketClient.send(consoleCore.BufSalida,i);
	  }	
	
	  /*
	   * cancela o programa un despertador, cancela con codigo = 65535
	   * programa despertador hora:minutos
	   */
	  public void requestProgDespertador(int nroHabitacion, int codigo) {
	    int i = 0;
	    int hh = 0;
	    int mm = 0;
	    int dvalue=0;
	    int tens=0;
	    int units=0;
	    if (codigo == 65535) {
	      hh = 255;
	      mm = 255;
	    } else {
	      hh = codigo / 100;
	      mm = codigo % 100;

	      //Conversion de hh:mm a formato BCD
	      dvalue = hh;
	      tens = (char) (dvalue / 10);
	      units = (char) (dvalue % 10);
	      // Packs hours and minutes as BCD, one decimal digit per nibble: 0730 gives hh 7 -> 0x07
	      // and mm 30 -> 0x30. The cancel code 65535 skips this and sends 0xFF for both.
	      hh = (tens << 4) + units;
	      dvalue = mm;
	      tens = (char) (dvalue / 10);
	      units = (char) (dvalue % 10);
	      mm = (tens << 4) + units;
	    }
	    ConsoleCore consoleCore=this.consoleCore;
	    consoleCore.BufSalida[i++] = (byte) 0xFC;
	    // In every request built here the second byte equals the number of bytes after it: 0x05
	    // covers 0x2D, 0xA0, room, hh and mm.
	    consoleCore.BufSalida[i++] = 0x05;
	    consoleCore.BufSalida[i++] = 0x2D;
	    consoleCore.BufSalida[i++] = (byte) 0xA0;   //tipo de paquete
	    // The room is sent as its offset from 100 in a single byte, so 105 goes out as 5.
	    consoleCore.BufSalida[i++] = (byte) (nroHabitacion - 100);
	    consoleCore.BufSalida[i++] = (byte) hh;
	    consoleCore.BufSalida[i++] = (byte) mm;
	    System.out.println("<requestProgDespertador|"+i+">");
	    showBufferContent(i);	    
	    socketClient.send(consoleCore.BufSalida,i);
	  }	
	  	  
	  public boolean validateDespertador(String time){
		   boolean valid=false;
		   // Only the length is checked: digits and the hour and minute ranges are not, so "ab12"
		   // fails later in Integer.valueOf.
		   if(time.length()==4){
			   valid=true;
		   }
		   return valid;
	  }
		  
	  /*
	   * Programa o cancela un despertador
	   */
	  public void setDespertador(int nro_interno) {
	    int Indice = 0;
	    int Interno = 0;
	    int Codigo = 0;
	    int grupoMostrar = 0;
	    String titulo = "";
	    String Input = "";
	    String result = null;
	    
	    Interno = nro_internos[nro_interno].getBase();
	    grupoMostrar = nro_internos[nro_interno].getFlexible();

	    try {
	      /* Obtenemos el tipo de despertador */
	      Input = new String();
	      // The title comes from the row's root entry, not from the clicked row itself.
	      Indice = ConsoleCore.infoCore[nro_interno].rootRowIndex;
	      titulo = ConsoleCore.infoCore[Indice].service3TipText;
	      System.out.println("###<"+nro_interno+"><"+Indice+"><"+titulo+">");

	      result=JOptionPane.showInputDialog(getDemoPanel(),"Habitación: " + grupoMostrar + "  despertador [" + titulo + "]\nIngrese la hora en formato hhmm\nó ingrese #### para eliminarlo\n", Input);
	      
	      System.out.println("#setDespertador<"+result+">");
	      // An empty answer equals the initial text and does nothing. Cancel returns null and also
	      // does nothing.
	      if (result != null && !result.equals(Input)) {
			  boolean valid=validateDespertador(result);
			  if(valid==true){
			    // "####" has length 4, so it passes validation and maps to the cancel code 65535.
			    if (!result.equals("####") ) {
			    	Codigo = Integer.valueOf(result); 
				}
			    else{
			    	Codigo = 65535;
			    }
				System.out.println("setDespertador:<" + Interno + ">|" + Codigo + "|");
				requestProgDespertador(Interno, Codigo);
				try{
				  // The list is read again one second after the change is sent.
				  java.lang.Thread.sleep(1000);
				}			
				catch (java.lang.InterruptedException ie) {}			
				requestDespertadores();
				JOptionPane.showMessageDialog(getDemoPanel(),"Nuevo despertador aceptado\n");
			  }
			  else{
				  JOptionPane.showMessageDialog(getDemoPanel(),"La hora o el formato ingresado no son válidos","Error",JOptionPane.ERROR_MESSAGE);
			  }
	      }
	    }
	    catch (Exception ex) {
	      // A non-numeric entry of length 4 lands here as a NumberFormatException and shows the
	      // generic error dialog.
	      System.out.println("EXCEPTION[setDespertador]:" + ex.getMessage());
	      JOptionPane.showMessageDialog(getDemoPanel(),"El dato ingresado no es válido","Error",JOptionPane.ERROR_MESSAGE);
	    }	  
	  }	  
	   	
  class ActivatePopupMenuAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        ConsoleManager consoleManager;
	    JPopupMenu  popup;

        protected ActivatePopupMenuAction(ConsoleManager consoleManager, JPopupMenu popup) {
            super("ActivatePopupMenu");
            this.consoleManager=consoleManager;
            this.popup=popup;
        }

	    public void actionPerformed(ActionEvent e) {
            // getSize is the enclosing panel's size, so the popup is centered on it: a panel of
            // 800x600 and a popup of 200x150 give (300, 225).
            Dimension size = getSize();
            Dimension popupSize = popup.getPreferredSize();
            popup.show(consoleManager,
                       (size.width - popupSize.width) / 2,
            (size.height - popupSize.height) / 2);
        }
   }	  	  
  		
  class ChangeLookAndFeelAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        ConsoleManager consoleManager;
	    String laf;
	    
        protected ChangeLookAndFeelAction(ConsoleManager consoleManager, String laf) {
            super("ChangeTheme");
            this.consoleManager=consoleManager;
            this.laf=laf;
        }

		public void actionPerformed(ActionEvent e) {				
            consoleManager.setLookAndFeel(laf);
		}
  }	  	    	

}
