package core2;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ConsoleManager extends JPanel {
	public static boolean isExe = true;

	public ConsoleCore consoleCore = new ConsoleCore();
	public ConsoleCore.elements[] elementos=new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.base_flexibles[] nro_internos=new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
	public ConsoleCore.call_register[] call_reg=new ConsoleCore.call_register[4096];

	private boolean consoleShowLineBar = ConsoleCore.ui_behaviour.showLineBar;

	public static String resURL=new String();
	ConsoleModule demo0;
	private JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
	
	public void updateTablePaneContents() {
		System.out.println("<updateTablePaneContents>");
		ConsoleTablePane demoTPanel=(ConsoleTablePane)demo0;
		int row=0,v_row;
		int real_id,nro;
		String nameField;
		for(row=0;row<ConsoleCore.guiInternosEnabled;row++) {
			 // row is a sorted or filtered view index; converting it gives the model row, which is
			 // then mapped to the register index.
			 v_row=demoTPanel.tableView.convertRowIndexToModel(row);
			 real_id=ConsoleCore.infoCore[v_row].realRowIndex;
			 nameField=elementos[real_id].labelText;
			 nro=nro_internos[real_id].getFlexible();
			 System.out.printf("<|%d|%d>%d|%s|>",v_row,real_id,nro,nameField);	
			    demoTPanel.updateTablePaneNumberField(v_row,nro);
			    demoTPanel.updateTablePaneNameField(v_row,nameField);
		}
	}
	public void updateTablePaneView() {
		try {
		ConsoleTablePane demoTPanel=(ConsoleTablePane)demo0;
		int nro,v_row=0,row_enabled=0;
		String nameField;
		for(int i=0;i<ConsoleCore.INTERNOS_MAX;i++) {
			 nameField=elementos[i].labelText;
			 nro=nro_internos[i].getFlexible();
			 // rootRowIndex is set before the skip, so a hidden register still records the view
			 // row the next shown register will take.
			 ConsoleCore.infoCore[i].rootRowIndex=v_row;
			 if(!ConsoleCore.ui_behaviour.showUnnamedRegisters && nameField.isEmpty())continue;
			    demoTPanel.updateTablePaneNumberField(v_row,nro);
			    demoTPanel.updateTablePaneNameField(v_row,nameField);
			    nameField=elementos[i].areaText;
			    if(ConsoleCore.ui_behaviour.showAreaColumn)demoTPanel.updateTablePaneAreaField(v_row,nameField);
			    // Maps the view row back to its register index; updateTablePaneContents reads it
			    // through this index.
			    ConsoleCore.infoCore[v_row].realRowIndex=i;
			    // Only numbers below 999 count as enabled, and row_enabled becomes the row bound
			    // used by updateTablePaneContents.
			    if(nro<999) {
			    	ConsoleCore.infoCore[v_row].tableRowIndex=row_enabled;
			    	row_enabled++;
			    }
				v_row++;
		}
			ConsoleCore.guiInternosEnabled=row_enabled;
			if(ConsoleCore.ui_behaviour.showUnnamedRegisters)
			  consoleCore.nInternosEquipados=row_enabled;
			
		    ConsoleCore.TraceInfo.trace(3,"#updTPV:<row_enabled:"+ConsoleCore.guiInternosEnabled+"|sUR:"+ConsoleCore.ui_behaviour.showUnnamedRegisters+"|pbxEquipped:"+consoleCore.nInternosEquipados+">");
			ConsoleCore.consoleStatus = 80;
			showConsoleStatus();
		    
		    if(isExe)updateTablePaneSize();
		}catch(Exception e) {
		System.out.println("#ex[updTPV]:"+e.getMessage());
		}

	}
	public int auto_reconfig(int int_id) {
		int limit=0;
		// An unknown id changes nothing and just returns the current INTERNOS_MAX. Arrays already
		// sized from these limits keep their length.
		if(int_id == 0x17) {ConsoleCore.EXTERNOS_MAX=4;ConsoleCore.INTERNOS_MAX=12;}
		if(int_id == 0x27) {ConsoleCore.EXTERNOS_MAX=8;ConsoleCore.INTERNOS_MAX=24;}
		if(int_id == 0x73) {ConsoleCore.EXTERNOS_MAX=12;ConsoleCore.INTERNOS_MAX=96;}
		if(int_id == 0xa7) {ConsoleCore.EXTERNOS_MAX=16;ConsoleCore.INTERNOS_MAX=144;}
		limit=ConsoleCore.INTERNOS_MAX;
		System.out.println("##_auto_reconfig:|"+int_id+"|"+limit+"|");
		return limit;
	}
	public void updateTablePaneStatusInternos(int[] vSdx) {
		// The status vector starts with 3 leading entries, then one per external line, then 4
		// device entries, then one per internal; with EXTERNOS_MAX=8 the internals start at index
		// 3+8+4=15.
		int noffset=3+ConsoleCore.EXTERNOS_MAX+4;
		int noui=ConsoleCore.INTERNOS_MAX,nus=0;
		try {
			nus=vSdx.length;
			for(int i=0;i<noui;i++) {
				 // If vSdx is shorter than the offset plus INTERNOS_MAX, the exception ends the
				 // loop; entries already handled keep their new values and later ones keep the old
				 // ones.
				 consoleCore.estado_int[i]=vSdx[noffset+i];
		    	 updateTablePaneStatusField(i,vSdx[noffset+i]);
		    	 updateStatusPaneOnGUI(i,vSdx[noffset+i]);
		    	 interpreter(i,consoleCore.estado_int[i]);
				}
		}catch(Exception e) {
		System.out.println("#uTPSI:excepted");
		}
	}
	public int getMiInternoStatus() {
		int status=0;
		int mi=consoleCore.miInternoPosicion;
		// Reads the cached status last stored by updateTablePaneStatusInternos; it does not query
		// the device.
		status=consoleCore.estado_int[mi];
		System.out.println("<getMiInterno|"+mi+"|Status:"+status+">");
		return status;
	}
	public void updateDeviceBarStatus(int[] vSdx) {
		// Device entries sit right after the external lines; with EXTERNOS_MAX=8 they are indexes
		// 11 to 14.
		int noffset=3+ConsoleCore.EXTERNOS_MAX;
		for(int i=0;i<4;i++) {
		updateDeviceToolBarButtonStatus(i,vSdx[noffset+i]);
		}
	}
	public void updateDeviceBarButtonStatus(int button, int status) {
		if(ConsoleCore.ConsolePlatform==1) {
		}
	}
	public void updateDeviceToolBarButtonStatus(int button, int st) {
		// Status 0 shows the idle icon, 1 and 3 the transition icon, and any other value the
		// activated icon.
		switch(st) {
		case 0: setToolBarIconButton(button);break;
		case 1:
		case 3: setToolBarTransitionButton(button);break;
		default:setToolBarActivatedButton(button);break;
		}
	}
	public void showLineBarStatus() {
		System.out.printf("#LBS:");
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
			System.out.printf("%02d|",consoleCore.estado_ext[i]);
		}
		// Prints the parking bitmask in hex, one bit per line.
		System.out.printf("<%02X>\n",consoleCore.myParking);
	}
	public void updateLineBarStatus(int[] vSdx) {
		int noffset=3;
		int lineaStatus;
		try {
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
			 // Line i is at index i+3, after the 3 leading entries of the vector.
			 lineaStatus=vSdx[i+noffset]; //linea i+
			 consoleCore.estado_ext[i]=lineaStatus;
		}
		// Statuses are cached before this check, so estado_ext stays current even when the line
		// bar is hidden.
		if(!consoleShowLineBar)return;
		for(int i=0;i<ConsoleCore.EXTERNOS_MAX;i++) {
		 lineaStatus=consoleCore.estado_ext[i];
		 updateLineBarButtonStatus(i,lineaStatus);
		}
		
		}catch(Exception e) {
		System.out.println("##updateLBS:"+e.getMessage());	
		}
		
	}
	
	public void updateLineBarButtonStatus(int button, int status) {
		int flag=0x01;
		switch (status) {
		case 0: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bgray.gif"));
			tblineButton[button].setToolTipText("L\u00ednea " + String.valueOf(button+1));	
			// Bit `button` of myParking marks the line as parked. `<<` binds tighter than `&`, so
			// for button 2 the mask is 0x04. The subtraction only runs when the bit is set, so it
			// clears it and never borrows into other bits.
			if((consoleCore.myParking&flag<<button)==(flag<<button))consoleCore.myParking-=flag<<button;
			break;
		}
		case 1: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bred.gif"));
			break;
		}
		case 2: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bcyan.gif"));
			break;
		}
		case 3: {
			// In status 3, a parked line is shown cyan and any other line blue.
			if((consoleCore.myParking&flag<<button)==(flag<<button))
			{tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bcyan.gif"));}
			else tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bblue.gif"));
			break;
		}
		case 4:
		case 11:
		case 12:
		case 19: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/byellow.gif"));
			tblineButton[button].setToolTipText("L\u00ednea " + String.valueOf(button+1));
			if((consoleCore.myParking&flag<<button)==(flag<<button))consoleCore.myParking-=flag<<button;
			break;
		}
		case 5: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bdrk.gif"));
			break;
		}
		case 10: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/borg.gif"));
			break;
		}
		case 20: {
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bmag.gif"));
			break;
	    }
		default: 
			tblineButton[button].setIcon(createButtonImageIcon("/resources/images/linebar/bred.gif"));
			tblineButton[button].setToolTipText("L\u00ednea " + String.valueOf(button+1));
			if((consoleCore.myParking&flag<<button)==(flag<<button))consoleCore.myParking-=flag<<button;
			break;
		}
    }
	
	public String getStrDate() {
		GregorianCalendar calendar =new GregorianCalendar();
		int PY=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so index 0 gives "01" after adding 1 and padding.
		int PM=calendar.get(Calendar.MONTH)+1;
		int PD=calendar.get(Calendar.DATE);
		String str_mes,str_dia,str_year;
		str_year=Integer.toString(PY);str_mes=Integer.toString(PM);str_dia=Integer.toString(PD);
		if(PM<10)str_mes="0"+str_mes;
		if(PD<10)str_dia="0"+str_dia;
		// Returns yyyyMMdd with a zero-padded month and day.
		return str_year+str_mes+str_dia;
	}
	private String getDateTime() {
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd,HH:mm:ss");
		// Only this formatter uses a fixed GMT-03:00 offset; the other time strings use the
		// default zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-03:00"));
		return dateFormat.format(new Date());
	}
	private String getDateTimeString() {
		String mydts=new String();
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
		mydts=dateFormat.format(new Date());
		return mydts;
	}
	private String getTimeString() {
		String mydts=new String();
		SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm");
		mydts=dateFormat.format(new Date());
		System.out.println("dts:<"+mydts+">");
		return mydts;
	}
	public boolean requestLicense() {
	boolean userPassed=false;
	ConsoleCore.License.Required=true;
    
	if(ConsoleCore.License.Required) {
	ConsoleLicenseManager licensePanel=new ConsoleLicenseManager();
	System.out.println("passValidation:"+licensePanel.passValidation);
	if(!ConsoleLicenseManager.passValidation) {
	JOptionPane.showMessageDialog(getDemoPanel(), "C\u00f3digo no v\u00e1lido", "Verificaci\u00f3n de Licencia", JOptionPane.WARNING_MESSAGE);
	}
	else userPassed=true;
	}
	else userPassed=true;
	// Preferences are applied whether or not validation passed.
	ConsoleCore.setUserPreferences();
	return userPassed;
    } 
	public void writeToPendientes(String entrada) {
		int TextType=1;
	    String newline=java.lang.System.getProperty("line.separator");
		String f_name=resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
		FileWriter fw;
		try {
		// Opening in append mode adds one line per call and creates the file if needed.
		fw = new FileWriter(f_name,true);
       BufferedWriter bw = new BufferedWriter(fw);
           if(TextType==1)
       {bw.write(entrada+newline);
        bw.flush();
        bw.close();}
       else
       {fw.write(entrada+newline);
        fw.flush();
        fw.close();}
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	public void clearMissedCalls() {
		String f_name=resURL+ConsoleCore.MISSEDCALLS_PATHNAME;
		FileWriter fw;
		try {
		// Opening without append truncates the file to zero length.
		fw = new FileWriter(f_name,false);
	            fw.flush();
	            fw.close();
           System.out.println("clearMissedCalls");
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	
	public String backupCallHistory() {
		int status=0;
		String bh_pathname=null;
		String line=null;
		String newline=java.lang.System.getProperty("line.separator");
		String f_name=resURL+ConsoleCore.CALLHISTORY_PATHNAME;
		FileReader freader=null;
		BufferedReader fr=null;
		FileWriter fbkp=null;
		BufferedWriter bkp=null;
		String f_pathname;
		int lineCount=0;
		try {
			// The name is timestamped to the second, so two backups in the same second append to
			// one file.
			f_pathname=resURL+ConsoleCore.BACKHISTORY_PATHNAME+getDateTimeString()+".txt";
			freader = new FileReader(f_name);
			fr = new BufferedReader(freader);
			f_name=f_pathname;
			fbkp = new FileWriter(f_name,true);
			bkp = new BufferedWriter(fbkp);
	        //Copiamos todas las líneas del fichero
	        while((line=fr.readLine())!=null) {
	        bkp.write(line+newline);
	        bkp.flush();
	        lineCount++;
	            }
	        bkp.close();
	        fbkp.close();
	        fr.close();
	        freader.close();
	        System.out.println("#backupCallHistory:<"+lineCount+">");
	        // The path is returned only if at least one line was copied. An empty or missing
	        // history returns null, even though an empty backup file may already have been
	        // created.
	        if(lineCount>0)status=1;
	        if(status!=0)bh_pathname=f_pathname;
		} catch (FileNotFoundException e) {
			System.out.println("ERROR(backupCallHistory):" + e.getMessage());
		} catch (IOException e) {
		System.out.println("ERROR(backupCallHistory):" + e.getMessage());
		}
		return bh_pathname;
	}
	public void clearCallHistory() { // Borra el historial
		String f_name=resURL+ConsoleCore.CALLHISTORY_PATHNAME;
		FileWriter fw;
		try {
		// Opening without append truncates the history to zero length; backupCallHistory must run
		// first if the records are needed.
		fw = new FileWriter(f_name,false);
	            fw.flush();
	            fw.close();
	            System.out.println("clearCallHistory");
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	
	public boolean readFromPendientes() { // Lee las llamadas perdidas
		boolean status=false;
		consoleCore.nPendientes=0;
		String f_name=null;
		FileReader freader=null;
		BufferedReader fr=null;
		try {
			f_name=resURL + ConsoleCore.MISSEDCALLS_PATHNAME;
			freader = new FileReader(f_name);
			fr = new BufferedReader(freader);
	        String linea;
	        //Leemos todo el fichero
	        while((linea=fr.readLine())!=null) {
	        // call_reg is shared with readFromLLamadas, so whichever file was read last owns its
	        // contents. Reading stops at call_reg.length records, and any lines after that are
	        // ignored.
	        call_reg[consoleCore.nPendientes]=consoleCore.new call_register();
	        call_reg[consoleCore.nPendientes].register=linea;
	        consoleCore.nPendientes++;	
	        if(consoleCore.nPendientes>=call_reg.length)break;
	        }
	        fr.close();
	        freader.close();
	        if(consoleCore.nPendientes>0)status=true;
		} catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (IOException e) {
		System.out.println(e.getMessage());
		}
		return status;
	}
	public void writeToLLamadas(String entrada) {
		int TextType=1;
	    String newline=java.lang.System.getProperty("line.separator");
		String f_name=resURL+ConsoleCore.CALLHISTORY_PATHNAME;
		FileWriter fw;
		try {
		fw = new FileWriter(f_name,true);
       BufferedWriter bw = new BufferedWriter(fw);
           if(TextType==1)
       {bw.write(entrada+newline);
        bw.flush();
        bw.close();}
       else
       {fw.write(entrada+newline);
        fw.flush();
        fw.close();}
		} catch (IOException e) {
		System.err.println("IOException: " + e.getMessage());
		}
	}
	
	public boolean readFromLLamadas() { // Lee el historial de llamadas
		boolean status=false;
		consoleCore.nRegistroLLamadas=0;
		String f_name=null;
		FileReader freader=null;
		BufferedReader fr=null;
		try {
			f_name=resURL + ConsoleCore.CALLHISTORY_PATHNAME;
			freader = new FileReader(f_name);
			fr = new BufferedReader(freader);
	        String linea;
	        //Leemos todo el fichero
	        while((linea=fr.readLine())!=null) {
	        // The count is checked after the increment, so at most 4096 records are stored and
	        // index 4096 is never written.
	        call_reg[consoleCore.nRegistroLLamadas]=consoleCore.new call_register();
	        call_reg[consoleCore.nRegistroLLamadas].register=linea;
	        consoleCore.nRegistroLLamadas++;
	        if(consoleCore.nRegistroLLamadas>=4096)break;
	        }
	        // The alert starts 80 records before the 4096 cap. The short text goes to the status
	        // bar and the long text to the permanent notification.
	        if(consoleCore.nRegistroLLamadas>=4016)consoleCore.bHistoryOverflowAlert=true;
	        else consoleCore.bHistoryOverflowAlert=false;
	        if(consoleCore.bHistoryOverflowAlert)System.out.println("#CALLREGISTERS: overflow alert");
	        fr.close();
	        freader.close();
	        System.out.println("#readFromLLamadas:<"+consoleCore.nRegistroLLamadas+">");
	        if(consoleCore.bHistoryOverflowAlert) {
	        // The flag is only a local trigger and is cleared as soon as it is read.
	        consoleCore.bHistoryOverflowAlert=false;
	        consoleCore.sHistoryOverflowAlert="El Historial está próximo al límite de visualización ("+consoleCore.nRegistroLLamadas+")";
	        if(consoleCore.nRegistroLLamadas>=4096)consoleCore.sHistoryOverflowAlert="El Historial alcanzó el límite de visualización ("+consoleCore.nRegistroLLamadas+")";
	        System.out.println("sHistoryOverflowAlert:"+consoleCore.sHistoryOverflowAlert);
	        setStatus(consoleCore.sHistoryOverflowAlert);
	        consoleCore.sHistoryOverflowAlert="El Historial está próximo al límite de visualización en línea ("+consoleCore.nRegistroLLamadas+"). Se recomienda borrarlo desde <Config>. Previamente, realice un backup si necesita guardar esa información.";
	        if(consoleCore.nRegistroLLamadas>=4096)consoleCore.sHistoryOverflowAlert="El Historial alcanzó el límite de visualización en línea ("+consoleCore.nRegistroLLamadas+"). Se requiere su borrado desde <Config>. Previamente, realice un backup si necesita guardar esa información.";
	        showPermanentNotificationInfo(consoleCore.sHistoryOverflowAlert);
	        }
	        if(consoleCore.nRegistroLLamadas>0)status=true;
		} catch (FileNotFoundException e) {
			System.out.println("ERROR(readFromLLamadas):" + e.getMessage());
		} catch (IOException e) {
		System.out.println("ERROR(readFromLLamadas):" + e.getMessage());
		}
		return status;
	}
	
	public void savePendientes() {
		String record = new String();
	    //salvar nombre entrante
		if(consoleCore.nro_callerid.isEmpty()) consoleCore.nro_callerid="Desconocido";
		if(consoleCore.quien_callerid.isEmpty()) consoleCore.quien_callerid="-";
        record=getDateTime()+","+consoleCore.nro_callerid+","+consoleCore.quien_callerid;
		System.out.println("save:>>"+record);
		writeToPendientes(record);
	}
	public void openPendientes() {
		readFromPendientes(); 
		// The tray icon marks missed calls only when at least one record was read.
		if(consoleCore.nPendientes>0)enableMissedCallsOnTrayIcon(true);
		else enableMissedCallsOnTrayIcon(false);
	}
	public void showConversationInfo(boolean cstatus){
		String xmessage="";
	String mi_nro=ConsoleCore.CallerID.number;
	if(cstatus) { 
		ConsoleCore.CallerID.shown=true;
		xmessage="Conversando con "+ConsoleCore.CallerID.name;
	}
	else { 		
	ConsoleCore.CallerID.shown=false;
	xmessage="Finalizado con "+ConsoleCore.CallerID.name;
	}
	ConsoleCore.TraceInfo.trace(17,"#conversationInfo:|"+xmessage+"("+mi_nro+")|"+cstatus+"|");
	showFloatingPane(xmessage+" ("+mi_nro+")");
	String[] vmsgbox=new String[5];
	vmsgbox[0]="1";vmsgbox[1]="1";vmsgbox[2]="Nexo ConsolaVirtual";
	if(cstatus) {
	if(!mi_nro.isEmpty())vmsgbox[3]=xmessage+"\n(Conectado con "+mi_nro+")";
	else vmsgbox[3]=xmessage+"\n(Conectado)";
	}
	else {
	if(!mi_nro.isEmpty())vmsgbox[3]=xmessage+"\n(Desconectado del "+mi_nro+")";
	else vmsgbox[3]=xmessage+"\n(Desconectado)";	
	}
	// The last entry is left null on purpose; balloonInterface is only called on platform 1.
	vmsgbox[4]=null;
	if(ConsoleCore.ConsolePlatform==1)balloonInterface(vmsgbox);	
	}
	public void showConnectionInfo(boolean cstatus){
	String xmessage="";
	// Shows the flexible number of the user's own internal, not the caller's number.
	String mi_nro=String.valueOf(consoleCore.miInternoFlexible);
	if(cstatus) { 
		ConsoleCore.NotificationInfo.shown=true;
		xmessage="Conversando con "+ConsoleCore.CallerID.name;
	}
	else { 		
	ConsoleCore.NotificationInfo.shown=false;
	xmessage="Interno "+mi_nro+" descolgado";
	}
	ConsoleCore.TraceInfo.trace(17,"_connection:|"+xmessage+"("+mi_nro+")|"+cstatus+"|");
	showFloatingPane(xmessage);
	String[] vmsgbox=new String[5];
	vmsgbox[0]="1";vmsgbox[1]="2";vmsgbox[2]="Nexo ConsolaVirtual";
	vmsgbox[3]=xmessage;
	vmsgbox[4]=null;
	if(ConsoleCore.ConsolePlatform==1)balloonInterface(vmsgbox);	
	}
	public void saveLLamadas() {
		String record = new String();
	    //salvar nombre entrante
		if(consoleCore.nro_callerid.isEmpty()) consoleCore.nro_callerid="Desconocido";
		if(consoleCore.quien_callerid.isEmpty()) consoleCore.quien_callerid="-";
        // Same layout as missed calls, plus a trailing field fixed at 1.
        record=getDateTime()+","+consoleCore.nro_callerid+","+consoleCore.quien_callerid+","+1;
        ConsoleCore.destroyInfoModelessDialog(1);
		ConsoleCore.TraceInfo.trace(3,"#saveLLamadas:|"+record+"|");
		writeToLLamadas(record);
	}
}
