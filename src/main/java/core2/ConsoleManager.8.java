package core2;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ConsoleManager extends JPanel {
    public static ConsoleManager consoleManager;

    public static boolean isExe = true;
    private ConsoleModule currentDemo = null;

    public ConsoleCore consoleCore = new ConsoleCore();
    /**
     * Slots stay null until filled, and copyToCallHistory reads them by index.
     */
    public ConsoleCore.call_register call_reg[] = new ConsoleCore.call_register[4096];
    /**
     * Field initializers run top to bottom, so this must stay below consoleCore: gui_core is an
     * inner class of it, and with a null consoleCore this line would throw a NullPointerException.
     */
    public ConsoleCore.gui_core  guiCore = consoleCore.new gui_core();
    
    public PropsConfig propsConfig;
    private ConsoleWebViewStage consoleWebViewStage=null;

    public String frameRootTitle = "";

    /**
     * Read once at construction, so later changes to showToolBar do not reach this field.
     */
    private boolean consoleShowToolBar = ConsoleCore.ui_behaviour.showToolBar;


    /**
     * The order here is relied on by setPane, which maps each index to a fixed container.
     */
    String[] demos = {
        "ConsoleTablePane",
        "ConsoleTreePane",
        "ConsoleOptionPane",
        "ConsoleViewerPane",
    };

    ConsoleModule demo0;
    ConsoleModule demo1;


    private Vector<Object> demosVector = new Vector<>();

    private JPanel consolePanel = null;
    private JPanel cnxViewPane2 = null;
    private JPanel cnxViewPane3 = null;
    private JPanel cnxViewPane4 = null;

    private javax.swing.JFrame frame = null; 
    private JTabbedPane tabbedPane = null;


     /**
      * Carries the owner and one object into code run later on the event thread. run does nothing
      * here, and callers override it.
      */
     class SwingSetRunnable implements Runnable{
        protected ConsoleManager consoleManager;
        protected Object obj;
        
        public SwingSetRunnable(ConsoleManager pConsoleManager,Object pObj){
            consoleManager = pConsoleManager;
            obj = pObj;
        }
        
        public void run(){
            ;
        }
    }

    
    private static int numSSs = 0;
    private static java.util.Vector<Object> screenSets = new java.util.Vector<>();

    public void interpreter(int destnumber, int event) {
        String id = "";

        if(destnumber==consoleCore.miInternoPosicion) {   // interno propio

            // This check must run before the resets at events 0 and 2 below. Only a call that
            // reached state 3 is logged as "#call_out", with the destination stored while it was
            // active.
            if(( event==0) ||
               ( event==2)) {
                if(ConsoleCore.PhoneSet.callstatus == 3) {
                    String str_datetime = getDateTime()+","+getDestName(ConsoleCore.PhoneSet.destnumber)+",3";
                    System.out.println("#call_out:|"+ConsoleCore.PhoneSet.destnumber+"|"+str_datetime+"|");
                }
            } 
            // Own-extension call states: event 1 moves 0 to 1 and clears the destination, event 6
            // moves 1 to 2, and event 10 moves 2 to 3. An event that arrives in the wrong state
            // changes nothing.
            if( event==1) {
                if(ConsoleCore.PhoneSet.callstatus == 0) {
                    ConsoleCore.PhoneSet.callstatus = 1;
                    ConsoleCore.PhoneSet.destnumber = -1;
                } 
            } 

            if( event==0) {
                ConsoleCore.PhoneSet.callstatus = 0;
                ConsoleCore.PhoneSet.destnumber = -1;
            } 
            if( event==2) {
                ConsoleCore.PhoneSet.callstatus = 0;
                ConsoleCore.PhoneSet.destnumber = -1;
            } 

            if( event==6) {
                if(ConsoleCore.PhoneSet.callstatus == 1) {
                    ConsoleCore.PhoneSet.callstatus = 2;
                }
            } 
            if( event==10) {
                if(ConsoleCore.PhoneSet.callstatus == 2) {
                    ConsoleCore.PhoneSet.callstatus = 3;
                }
            }
        }
        else {      // interno externo

            // Checked before the event 8 branch, so an event 10 only counts for an extension
            // already stored as destination by an earlier event 8.
            if(destnumber == ConsoleCore.PhoneSet.destnumber) {
                if( event==10) {
                    ConsoleCore.PhoneSet.deststatus = 2;
                }
            }

            // An event 8 on another extension is taken as this console's destination only while
            // the own call is in state 2.
            if( event==8) {
                if( ConsoleCore.PhoneSet.callstatus==2) {
                    ConsoleCore.PhoneSet.destnumber = destnumber;                  //guardar
                    ConsoleCore.PhoneSet.deststatus = 1;
                }
            }
        }

        if((ConsoleCore.PhoneSet.deststatus==2)&&
           (ConsoleCore.PhoneSet.callstatus==3)) {
        }
    }


    public void copyToCallHistory(){
        int r=0;
        String nro="";

        readFromPendientes();           //leer pendientes

            // Each of the first nPendientes slots of call_reg must be filled, and the count must
            // not exceed 4096. Each entry is written with ",0" appended.
            for(int i=0;i<consoleCore.nPendientes;i++) {
                writeToLLamadas(call_reg[i].register+",0");     // guardar llamadas    
            }
            System.out.println(">>>copyToCallHistory");
            // The pending count is reset only after every entry has been written.
            consoleCore.nPendientes = 0;
            enableMissedCallsOnTrayIcon(false);     // apagar llamadas perdidas
        clearMissedCalls();
    }

    
    public void savePhoneOnAgenda(String phoneName,String phoneNumber){
        System.out.println("savePhoneOnAgenda:<"+phoneName+":"+phoneNumber+">");

        // An existing entry gets the number added to the currently selected contact, and anything
        // else is inserted as a new entry. demo1 must be a ConsoleTreePane, or the cast throws
        // ClassCastException.
        if(searchOnPhoneBook(phoneName)!=null) {
            System.out.println("updateNode<"+phoneName+":"+phoneNumber+">");
            ((ConsoleTreePane)(demo1)).insertNumberToSelectedContact(phoneNumber);
        }
        else {
            System.out.println("insertNode<"+phoneName+":"+phoneNumber+">");
            ((ConsoleTreePane)(demo1)).populateEntryOnAgenda(phoneName,phoneNumber);
        }
   }


    public void processUnknownCallerID(String phoneNumber){
        System.out.println("#processUnknownCallerID");

        consoleManager.frame.setAlwaysOnTop(true);
        // The dialog runs later on the event thread, and always-on-top is set first and not reset
        // here. Inside run, consoleManager is the runnable's own field, which holds this instance.
        javax.swing.SwingUtilities.invokeLater(new SwingSetRunnable(this,phoneNumber) {
            public void run() {
        String phoneName = (String)javax.swing.JOptionPane.showInputDialog(
                        consoleManager.frame,
                        "Ingrese un nombre para agendar el número:\n" + phoneNumber,
                        "Nexo ConsolaVirtual  (CallerID)",
                        JOptionPane.PLAIN_MESSAGE,
                        null,
                        null,
                        "CallerID");

        // A cancelled dialog (null) or an empty name saves nothing.
        if( (phoneName!=null) && (phoneName.length() > 0)) {
            System.out.println("#savePhoneOnAgenda:<"+phoneName+"><"+phoneNumber+">");
            consoleManager.savePhoneOnAgenda(phoneName,phoneNumber);
        }
            }//run
        });
    }

    public String searchOnPhoneBook(String nro){
        String foundName=null;

        System.out.println("searchOnPhoneBook:"+nro);
        foundName = ((ConsoleTreePane)(demo1)).searchOnTree(nro);

        if(foundName!=null) {
            System.out.println("foundName:"+foundName);
        }
        
        return foundName;
    }

    public boolean showQuestion(String message) {
        boolean rc=false;
        int r;
        
        r = javax.swing.JOptionPane.showConfirmDialog(getDemoPanel(), message);
        // Cancel and a closed dialog also return false.
        if(r==JOptionPane.YES_OPTION){
            rc = true;
        }
        if(r==JOptionPane.NO_OPTION){
            rc = false;
        }
       
        return rc;
    }
    
    //camera
    public void showCameraOnEvent(int event) {
        // Nothing is opened while the camera view is already on screen. Events 0, 1 and 2 are each
        // gated by their own flag, and other values are ignored.
        if(consoleWebViewStage==null) {
            ;
        }
        else {
           if(consoleWebViewStage.isOnScreen())return; 
        }
        
        if(event==0) {
            if(ConsoleCore.ui_behaviour.showCameraOnRing) {
                System.out.println("#showCameraOnRing");
                viewCamera();
            }            
        }
        if(event==1) {
            if(ConsoleCore.ui_behaviour.showCameraOnDoorRing) {
                System.out.println("#showCameraOnDoorRing");
                viewCamera();
            }            
        }
        if(event==2) {
            if(ConsoleCore.ui_behaviour.showCameraOnTake) {
               System.out.println("#showCameraOnTake");
               viewCamera(); 
            }
        }             
    }
    
    public void updateStatusPaneOnGUI(int row,int status){
        switch(status) {
            case 0:   // cuelga - out
                if(row==consoleCore.miInternoPosicion) {
                    consoleCore.bClosed = false;
                    // The first hang-up only arms bGap. A missed call is counted on a later
                    // hang-up, and only while bCalling is still set, meaning status 10 never
                    // answered it.
                    if(!consoleCore.bGap) {
                        consoleCore.bGap = true;
                    }
                    else {
                        if(consoleCore.bCalling==true) {                    // hay llamada??
                            consoleCore.bCalling = false;
                            consoleCore.bGap = false;
                            consoleCore.nPendientes++;
                            savePendientes();
                            showLLamadasPerdidas();                         // mostrar perdidas
                        }
                    }

                    // After flagCallerID has been set, every later hang-up minimizes the pane
                    // instead of showing conversation info.
                    if(!consoleCore.flagCallerID) {
                        consoleCore.flagCallerID = true;
                        if(ConsoleCore.CallerID.shown && ConsoleCore.ui_behaviour.setConnectionInfo)showConversationInfo(false);
                    }
                    else showConsolePaneMinimized();                   //cuelga-> minimiza           
                }
                break;

            case 8:
            case 9:
            case 11:
            case 25:
            case 42:
                if(row==consoleCore.miInternoPosicion) {
                    // Statuses 8 and 9 mark a call in progress, 11 shows the door notification and
                    // camera, and 25 and 42 maximize the pane.
                    if((status==8)||(status==9)) {
                        consoleCore.bCalling = true;
                    }
                    else if(status==11){
                        showNotificationInfo("LLamada de Portero");
                        showCameraOnEvent(1);                //camera
                    }
                    else {
                        System.out.println("getup1:"+row+":"+status);
                        showConsolePaneMaximized();
                    }
                }
                break;
            
            default:
                if(row==consoleCore.miInternoPosicion) { //el mío
                    ConsoleCore.TraceInfo.trace(18,"#row:"+row+"|st:"+status+"|");
                    switch(status) {
                        case 1:
                            ConsoleCore.NotificationInfo.shown=true;
                            if(ConsoleCore.ui_behaviour.setGetUpOnPickUp==false)showConsolePaneMaximized();
                        break;
                        
                        case 2:
                            if((ConsoleCore.ui_behaviour.setConnectionInfo)&&(ConsoleCore.NotificationInfo.shown))showConnectionInfo(false);
                            consoleCore.bClosed = false;         //reinicia botón
                            break;

                        case 10:
                            ConsoleCore.NotificationInfo.shown=true;
                            consoleCore.bClosed = false;
                        break;

                        case 12:
                        case 20:
                        case 23:
                            consoleCore.bClosed = false;         //reinicia botón
                        break;

                        default:
                          if(ConsoleCore.ui_behaviour.setGetUpOnPickUp==false)showConsolePaneMaximized();
                    }
                    
                    // Status 10 while bCalling is set marks the call as answered: bCalling is
                    // cleared, so the missed-call path above will not count it, and the call is
                    // saved.
                    if((status==10)&&
                      (consoleCore.bCalling==true)) {
                        consoleCore.bCalling = false;
                        
                        if(ConsoleCore.ui_behaviour.setGetUpOnAnswer)showConsolePaneMaximized();       //muestra
                        if(ConsoleCore.ui_behaviour.setConnectionInfo)showConversationInfo(true);     //dlg
                        saveLLamadas();
                    }
                    
                    // The unknown-caller flag is cleared on any own-row status that reaches here,
                    // but the caller is only offered for the agenda when that status is 10.
                    if(consoleCore.unknownCallerID) {
                        consoleCore.unknownCallerID=false;
                        if(status==10) {
                                String nro = consoleCore.nro_callerid;
                                if(searchOnPhoneBook(nro)==null) {              //no encontrado
                                    processUnknownCallerID(nro);
                                }
                        }
                    }


                    //gate
                    if(status==12){
                        ConsoleCore.bTomaPortero=true;
                            System.out.println("#TAKEN");
                        showCameraOnEvent(2);                 //camera
                    }
                    else {
                        ConsoleCore.bTomaPortero=false;
                    }
                }
        }
    }


    public void updateTablePaneElementField(int row,int status) {
        // Table updates are dropped until consoleStatus reaches 80. The config steps in this class
        // only set 1, 18, 50, 60, 160 and 180.
        if(ConsoleCore.consoleStatus<80)return; 
        ConsoleTablePane demo = (ConsoleTablePane)demo0;
        // For example, a status of 0 reaches the table as 1.
        status++;       // barriendo los status en el agregado

            if (demo != null) {
                demo.updateTablePaneElementField(row,status);
            }
    }


    public void updateTablePaneStatusField(int row,int status) {
        if(ConsoleCore.consoleStatus<80)return; 
        ConsoleTablePane demo = (ConsoleTablePane)demo0;
        status++;       // barriendo los status en el agregado

            if (demo != null) {
                demo.updateTablePaneStatusField(row,status);
            }
    }

    
    public void updateTablePaneShowVerticalLines() {
        boolean showLines = ConsoleCore.ui_behaviour.showVerticalLines;
        ((ConsoleTablePane)demo0).setShowVerticalLines(showLines);
    }

    public void updateTablePaneShowHorizontalLines() {
        boolean showLines = ConsoleCore.ui_behaviour.showHorizontalLines;
        ((ConsoleTablePane)demo0).setShowHorizontalLines(showLines);
    }

    public void updateTablePaneShowColumnNames() {
        boolean mustShow = ConsoleCore.ui_behaviour.showColumnNames;
        ((ConsoleTablePane)demo0).tableAggregate.getColumnHeader().setVisible(mustShow);
    }



    public ConsoleModule addPane(ConsoleModule demo) {
            // The pane is added to the list immediately, while the trace and status update run
            // later on the event thread.
            demosVector.addElement(demo);
            
            javax.swing.SwingUtilities.invokeLater(new SwingSetRunnable(this,demo) {
                public void run() {
                    if(consoleShowToolBar) {
                    }

                          ConsoleCore.TraceInfo.trace(3,"#addPane:|"+demo.getClass().getName()+"|");
                            if (demos[demos.length - 1].equals(demo.getClass().getName())) {
                            setStatus(getString("Status.popupMenuAccessible"));
                        }
                }
            });
        
        return demo;
    }

    public void setPane(ConsoleModule currentDemo) {
        this.currentDemo = currentDemo;
        JPanel currentDemoPanel = currentDemo.getDemoPanel();
        SwingUtilities.updateComponentTreeUI(currentDemoPanel);
        
        String pane_name = currentDemo.getClass().getSimpleName();                
        
        // The pane's simple class name picks its container by its position in demos: index 0 goes
        // to consolePanel and indexes 1 to 3 go to cnxViewPane2 to 4. A name that is not in demos
        // is placed nowhere, but the tab title is still updated.
        if(pane_name.equals(demos[0])) {
            consolePanel.removeAll();
            consolePanel.add(currentDemoPanel, BorderLayout.CENTER);            
        }
        if(pane_name.equals(demos[1])) {
            cnxViewPane2.removeAll();
            cnxViewPane2.add(currentDemoPanel, BorderLayout.CENTER);
        }
        if(pane_name.equals(demos[2])) {
            cnxViewPane3.removeAll();
            cnxViewPane3.add(currentDemoPanel, BorderLayout.CENTER);
        }
        if(pane_name.equals(demos[3])) {
            cnxViewPane4.removeAll();
            cnxViewPane4.add(currentDemoPanel, BorderLayout.CENTER);
        }


        // Title and tooltip go to whichever tab is currently selected, so the caller must select
        // this pane's tab first. With no tab selected the index is -1, and setTitleAt throws
        // IndexOutOfBoundsException.
        final int index = tabbedPane.getSelectedIndex();
        tabbedPane.setSelectedIndex(index);
        tabbedPane.setTitleAt(tabbedPane.getSelectedIndex(), currentDemo.getName());
        tabbedPane.setToolTipTextAt(tabbedPane.getSelectedIndex(),currentDemo.getToolTip());

        ConsoleCore.TraceInfo.trace(3,"#setPane:|"+pane_name+"|");
    }

    public void updatePane() {
        ConsoleModule currentDemo = this.currentDemo;
        JPanel currentDemoPanel = currentDemo.getDemoPanel();

        SwingUtilities.updateComponentTreeUI(currentDemoPanel);
        
        String pane_name = currentDemo.getClass().getSimpleName();                
        System.out.println("#updatePane:"+pane_name);
    }

    public void updateConsoleManager(){
        
        ConsoleCore.enableSkinLayer = ConsoleCore.ui_behaviour.setTransparentMask;
        
        javax.swing.JFrame frame=getFrame();
        
        if(ConsoleCore.ui_behaviour.setTransparentMask) {
            System.out.println("updateConsoleManager:"+frame.getName());

                frame.setUndecorated(true);
        }
        else {
            frame.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
        }
    }

    public void updateFrameTitle(){
        getFrame().setTitle(this.frameRootTitle+"  ["+consoleCore.miInternoFlexible+"]");
    }

    public void removeMinMaxClose(Component frameComp) {

    System.out.println("#scanComp:");
    if (frameComp instanceof JButton) {
                        String name = ((JButton) frameComp).getAccessibleContext().getAccessibleName();
                        String desc = ((JButton) frameComp).getAccessibleContext().getAccessibleDescription();

                        if(desc != null){

                          if(name==null)name="null";
                        System.out.println("<"+name+"|"+desc+">");

                        // Only a button whose accessible description is exactly "Cerrar" or
                        // "Close" is removed. A button with a null description is skipped.
                        if(desc.equals("Cerrar")||desc.equals("Close")){
                            System.out.println("removing:"+((JButton)frameComp).getAccessibleContext().getAccessibleComponent());
                            frameComp.getParent().remove(frameComp);
                        }

                        }//null
    }//instanceof
    
     // A JButton is also a Container, so buttons are searched for nested buttons too.
     // getComponents returns an array, so removing a child during the walk does not shift this
     // loop.
     if (frameComp instanceof Container) {
         System.out.println("##container:"+((Container)frameComp).getName());
                    Component[] comps = ((Container)frameComp).getComponents();
                    for(Component comp : comps){
                        removeMinMaxClose(comp);
                    }
    }
        
    }
    
    public void updateFrameIcon(Image image){
        getFrame().setIconImage(image);
    }
    


    //showConsoleManager 
    public void showConsoleManager() {

        // Only runs outside an applet and with an existing frame. Platform 2 replaces the title
        // read from resources.
        if (!isApplet() && (getFrame() != null)) {
            JFrame frame = getFrame();
            
            ConsoleCore.TraceInfo.trace(3,"#showConsoleManager:|"+frame.getName()+"|");

                frame.setIconImage(createImageIcon("tray/tray.gif","ConsoleGUI.SystemTray.accessible_description").getImage());
            frameRootTitle = getString("Frame.title");
            
            if(ConsoleCore.ConsolePlatform == 2) {
                frameRootTitle = "Nexo CNX/LNX";
            }
            updateFrameTitle();

                if(guiCore.enableAlwaysOnTop) {
                }
                // setUndecorated is only allowed while the frame is not displayable, so this must
                // run before pack(). Otherwise AWT throws IllegalComponentStateException.
                updateConsoleManager();
                frame.getContentPane().add(this, BorderLayout.CENTER);
                frame.pack();
                
                setTrackingPane(frame);

                consoleCore.bToggleVisiblePane = true;
                numSSs++;
                screenSets.add(this);

                initializePopupMenuFrame();

                createMessageOnSystemTray();
        }        
    }

    public void showConsolePaneMaximized() {
         // Does nothing unless running as an executable. Any exception is printed and swallowed.
         if(isExe == false)return;

        try {
            JFrame frame = getFrame();
            frame.setVisible( true );
        
                int state = frame.getExtendedState();
                if(state==JFrame.ICONIFIED) {
                   ConsoleCore.destroyInfoModelessDialog(1);
                }

                // The pane is restored only if autoGetUp is false, and autoGetUp is then set.
                // showConsolePaneMinimized only re-minimizes when autoGetUp is set, so the two
                // calls work as a pair.
                if(state==JFrame.ICONIFIED && !consoleCore.autoGetUp) {
                   frame.setExtendedState(JFrame.NORMAL);
                   consoleCore.autoGetUp=true;
               }

        } 
        catch(Exception e){
            System.out.println("_error(consolePaneMaximized):"+e.getMessage());
        }
    }

    public void forceMinimizedState(){
        JFrame frame=getFrame();
            frame.setExtendedState(JFrame.ICONIFIED);
    }

    public void showConsolePaneMinimized() {
        if(consoleCore.autoGetUp) {
            JFrame frame = getFrame();
            frame.setExtendedState(JFrame.ICONIFIED);
            // On platform 1 the frame is also hidden, and showConsolePaneMaximized makes it
            // visible again.
            if(ConsoleCore.ConsolePlatform == 1) {
               frame.setVisible( false );
            }
            consoleCore.autoGetUp=false;
        }
    }

    public void showConsoleStatus() {
        if(ConsoleCore.TraceInfo.status==false)return;
        System.out.println("##status:"+ConsoleCore.consoleStatus);
    }

    public static void s_showConsoleStatus() {
        if(ConsoleCore.TraceInfo.status==false)return;
        System.out.println("##status:"+ConsoleCore.consoleStatus);
    }

    
    
    public JPanel getDemoPanel() {
        return this;
    }

    public synchronized void sendToServer() {
        System.out.println("sendToServer");
    }

    // any value other than "0" counts as enabled
    public static boolean getBooleanFromParameter(int n) {
        boolean value=false;
        if(ConsoleCore.paramCore[n].valueText.equals("0") == false) {
            value=true;
        }
        return value;
    }

    public static void updateConfigFromParameters() {
        int n=0;

            // Parameters are read from index 1 through 36. Index 0 is never read here.
            ConsoleCore.ui_behaviour.showMenuBar = getBooleanFromParameter(n+1);

            ConsoleCore.ui_behaviour.showLineBar = getBooleanFromParameter(n+2);
            ConsoleCore.ui_behaviour.showStatusBar = getBooleanFromParameter(n+3);
            ConsoleCore.ui_behaviour.showToolTips = getBooleanFromParameter(n+4);

            ConsoleCore.ui_behaviour.showFilterArea = getBooleanFromParameter(n+5);
            ConsoleCore.ui_behaviour.showSplashScreen = getBooleanFromParameter(n+6);
            ConsoleCore.ui_behaviour.showToolBar = getBooleanFromParameter(n+7);
            ConsoleCore.ui_behaviour.showTabPlacement = getBooleanFromParameter(n+8);

            ConsoleCore.ui_behaviour.showNotificationWindow = getBooleanFromParameter(n+9);
            ConsoleCore.ui_behaviour.frameAlwaysOnTop = getBooleanFromParameter(n+10);
            ConsoleCore.ui_behaviour.showAllRegisters = getBooleanFromParameter(n+11);
            ConsoleCore.ui_behaviour.showUnnamedRegisters = getBooleanFromParameter(n+12);
        
            ConsoleCore.ui_behaviour.showControlColumn = getBooleanFromParameter(n+13);
            ConsoleCore.ui_behaviour.showAreaColumn = getBooleanFromParameter(n+14);
            ConsoleCore.ui_behaviour.showColumnNames = getBooleanFromParameter(n+15);
            ConsoleCore.ui_behaviour.showMinRowHeight = getBooleanFromParameter(n+16);

            ConsoleCore.ui_behaviour.showVerticalLines = getBooleanFromParameter(n+17);
            ConsoleCore.ui_behaviour.showHorizontalLines = getBooleanFromParameter(n+18);
            ConsoleCore.ui_behaviour.showTextColorOnly = getBooleanFromParameter(n+19);
            ConsoleCore.ui_behaviour.caretPrefixFilter = getBooleanFromParameter(n+20);
            ConsoleCore.ui_behaviour.caseSensitivePrefixFilter = getBooleanFromParameter(n+21);

            ConsoleCore.ui_behaviour.setHotelOperationMode = getBooleanFromParameter(n+22);

            // Hotel mode forces unnamed registers on. This must come after the assignment from
            // parameter 12, or that assignment would overwrite it.
            if(ConsoleCore.ui_behaviour.setHotelOperationMode)ConsoleCore.ui_behaviour.showUnnamedRegisters=true;

            ConsoleCore.ui_behaviour.setTransparentMask = getBooleanFromParameter(n+23);
            ConsoleCore.ui_behaviour.setVoiceMailAutoDetection = getBooleanFromParameter(n+24);

            ConsoleCore.ui_behaviour.setGetUpOnAnswer = getBooleanFromParameter(n+25);
            ConsoleCore.ui_behaviour.setDragAndDropAgenda = getBooleanFromParameter(n+26);
            ConsoleCore.ui_behaviour.setExceptionManager = getBooleanFromParameter(n+27);

            System.out.println("#proxyServer:|onStartup:"+ConsoleCore.ui_behaviour.setProxyServerOnStartup+"|after:"+getBooleanFromParameter(n+28)+"|");
            // The parameter can only switch the proxy on. A proxy already enabled at startup stays
            // on whatever parameter 28 says.
            if(ConsoleCore.ui_behaviour.setProxyServerOnStartup==false)ConsoleCore.ui_behaviour.setProxyServerOnStartup = getBooleanFromParameter(n+28);
            ConsoleCore.ui_behaviour.setGetUpOnPickUp = getBooleanFromParameter(n+29);
            ConsoleCore.ui_behaviour.setConnectionInfo = getBooleanFromParameter(n+30);
            
            ConsoleCore.ui_behaviour.setCameraView = getBooleanFromParameter(n+31);
            ConsoleCore.ui_behaviour.showCameraOnDoorRing = getBooleanFromParameter(n+32);
            ConsoleCore.ui_behaviour.showCameraOnRing = getBooleanFromParameter(n+33);
            ConsoleCore.ui_behaviour.closeCameraOnScreen = getBooleanFromParameter(n+34);
            ConsoleCore.ui_behaviour.showCameraOnTake = getBooleanFromParameter(n+35);
            
            ConsoleCore.ui_behaviour.setProcessViewer = getBooleanFromParameter(n+36);
    }

    public void getConfigParameters(){
    new ParamConfig(this).readParam();         //lee parametros
        updateConfigFromParameters();           //aplica parametros
            // Status 1 marks that parameters have been read and applied.
            ConsoleCore.consoleStatus = 1;
        showConsoleStatus();
    }

    public void setConfigParameters(){
    new ParamConfig(this).updateParam();
    }

    public void getConfigPBX(){
        propsConfig = new PropsConfig(this);
        propsConfig.readProps();

        ConsoleCore.consoleStatus = 18;
        showConsoleStatus();
    }
    
    
    public void getConfigInternos() {
        // Status stays at 50 while the properties are read and becomes 60 only if readProps
        // returns.
        ConsoleCore.consoleStatus = 50;                 // esperando cfg
        showConsoleStatus();
        
        propsConfig = new PropsConfig(this);
        propsConfig.readProps();
        
        ConsoleCore.consoleStatus = 60;
        showConsoleStatus();
    }
    
    
    public void setConfigInternos(){
               
        PropsConfig configMem = new PropsConfig(this);
        configMem.updateProps();

        ConsoleCore.consoleStatus = 160;
        showConsoleStatus();
    }

    public void createConfigInternos(){
        PropsConfig configMem = new PropsConfig(this);
        configMem.writeProps();

        ConsoleCore.consoleStatus = 180;
        showConsoleStatus();
    }
    
 
    public int getConfigMiInterno() {
        int miInterno=0;
            miInterno = consoleCore.miInternoFlexible;
        return miInterno;
    }
}
