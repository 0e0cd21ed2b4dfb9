package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import netaudio.NetAudio;
import netaudio.NetAudioHardException;

import netaudiogui.MainForm;

/**
 * Main console panel. It runs the start-up sequence, the periodic timer, the camera and voicemail
 * windows and the call history panes.
 */
public class ConsoleManager extends JPanel 
{
   public  static ConsoleManager consoleManager = null;
	
	public  static boolean isExe = true;
	
   private ConsoleModule  currentDemo=null;
	
	public  int counterCamera = 0;
	
	public  ConsoleCore consoleCore = new ConsoleCore();
	public  ConsoleCore.gui_core guiCore=consoleCore.new gui_core();
	
	private ConsoleTracePane consoleTracePane     = null;
	private ConsoleVoiceMailManager consoleVoiceMailManager = null;
	private ConsoleWebBrowser consoleWebBrowser   = null;
	private ConsoleWebViewStage consoleWebViewStage = null;
	
	public  javax.swing.Timer timer1;
	
	public  boolean notifyOnceOnLine    = false;
	public  boolean notifyOnceOffLine   = false;
	
	public  boolean notifyVoiceMail     = true;
	public  boolean voicemailNotified   = false;
	
	public  boolean allowMissedCalls    = false;
	public  boolean allowRecentCalls    = true;
	
	public int consoleStatus    		= 0;
	
   public  static int loadingCounter   = 1;

	private JPopupMenu popup;
	
   private boolean consoleSplashScreen = false;
   private boolean consoleNativeSplashScreen=true;
	
	public  static String appURL        = new String();
	public  static String resURL        = new String();
		
	ConsoleModule demo0;

	private JFrame     frame     = null;
	private ConsoleManagerApplet applet   = null;
	
	// ------------------------------------------------------------------------
	// popupTrigger
	// ------------------------------------------------------------------------
	class ConsoleContextualMenuFrame extends MouseAdapter 
	{

	   private ConsoleManager adaptee;

	   ConsoleContextualMenuFrame(ConsoleManager adaptee) 
	   {
	     this.adaptee = adaptee;
	   }

	   public void mousePressed(MouseEvent event) 
	   {
	    	adaptee.this_mousePressed(event);
	   }
		public void mouseReleased(MouseEvent event) 
		{
			adaptee.this_mouseReleased(event);
		}
	 }
	
	// ------------------------------------------------------------------------
	// ConsoleManager
	// ------------------------------------------------------------------------
	public ConsoleManager(ConsoleManagerApplet applet, GraphicsConfiguration gc) 
	{
	   super();
	   try {
	   // Set first so calls through ConsoleManager.consoleManager during start-up reach this
	   // instance.
	   this.consoleManager=this;

      ConsoleCore.TraceInfo.trace(2,"#ConsoleManager:<debugger:"+ConsoleCore.ui_behaviour.setExceptionManager+">");

	   initializeAppTray();
	   
      if (ConsoleCore.ui_behaviour.setExceptionManager && !ConsoleCore.bStartupAsApplet) {
         ConsoleExceptionManager.registerExceptionManager();
      }
      
      String versionStr="";
      // Keeps the text before the first carriage return. For example "2.1\r\nextra" yields "2.1".
      // With no carriage return the whole string is kept.
      int pos=ConsoleCore.Version.ConsoleManager.indexOf((char)0x0d);
      if (pos!=-1) versionStr=ConsoleCore.Version.ConsoleManager.substring(0,pos);
                     else versionStr=ConsoleCore.Version.ConsoleManager;
      
      String buildStr="";
      pos=ConsoleCore.Version.ConsoleBuild.indexOf((char)0x0d);
      if (pos!=-1) buildStr=ConsoleCore.Version.ConsoleBuild.substring(0,pos);
                     else buildStr=ConsoleCore.Version.ConsoleBuild;
      
      ConsoleCore.TraceInfo.trace(9,"<v:"+versionStr+"|b:"+buildStr+">");
		
			setCurrentLookAndFeel();

	   // A null applet means the console runs as a standalone program.
	   if (applet==null){
	      isExe = true;
	   }
	   else {
         isExe = false;
	      ConsoleAlphaManager.main(null);
	   }

		// Start-up progress goes 0, then 4 when the native splash shows, then 16 after the table
		// pane is added.
		ConsoleCore.consoleStatus=0;
		this.showConsoleStatus();
		
		if (!ConsoleCore.enableSocketLayer && ConsoleCore.enableWarnings) {
			String message=new String();
			      message+="enableSocketLayer: "+ConsoleCore.enableSocketLayer+"\n";
			      message+="enableMissedCalls: "+guiCore.enableMissedCalls+"\n";
			      message+="enableRecentCalls: "+guiCore.enableRecentCalls+"\n";
			_debugMessage(message);
		}
		
		appURL=ConsoleCore.appURL;
		resURL=ConsoleCore.resURL;
		
		initializeParameters();
		
		//-----------------
		// Will start with this value
		//-----------------
		consoleCore.bAgendaGeneralUpdated=false;

		getConfigParameters();
		updateInnerParameters();

		// Must be assigned before isApplet() is checked below, which decides whether a frame is
		// created.
		this.applet=applet;

		//-----------------
		// Show GUI
		//-----------------
		if (!isApplet()) {
			// The frame and the timer started by initializeApp exist only in standalone mode.
			frame = createFrame(gc);
			// only while is running on machine as java
			if (ConsoleCore.ui_behaviour.frameAlwaysOnTop){
	         frame.setAlwaysOnTop(true);
			}
			initializeApp();
		}

		setLayout(new BorderLayout());
      
      //=========================================
      // Feature: getUP/getDOWN
      //=========================================
		consoleCore.autoGetUp=false;
      
		setPreferredSize(new Dimension(ConsoleCore.ConsoleGUI_PREFERRED_WIDTH, ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT));
      if (consoleSplashScreen){
         if (!consoleNativeSplashScreen){
            this.createSplashScreen();
         }
      }
      
      this.initializeArrays();
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
            if (consoleSplashScreen) {
               if (consoleNativeSplashScreen) {
                  ConsoleCore.consoleStatus=4;
                  showConsoleStatus();
    				      // The native splash is shown for 2000 milliseconds on a throwaway owner
    				      // frame.
    				      new ConsoleSplashScreen(new Frame(), new ImageIcon(resURL+"images/splash/splash.gif"), 2000).setVisible(true);
               }
               else showSplashScreen();
            }		
			}
		});			

	   demo0 = addPane(new ConsoleTablePane(this));
		
		ConsoleCore.consoleStatus=16;
		this.showConsoleStatus();

		getConfigPBX();
		
		createSocketClient();
		
		initializePaneComponents();
		
		preloadFirstPane();
		
		updateModelessZeroOnLoading(ConsoleManager.loadingCounter);
		
		// Queued after the splash runnable, so on the event thread it runs after it and after the
		// rest of the constructor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showConsoleManager();
            if (consoleSplashScreen) {
               if (!consoleNativeSplashScreen) hideSplash();
            }		
            
            getConfigInternos();

// NETWORK
            if (ConsoleCore.enableSocketLayer) loadForm();

            if (ConsoleCore.ui_behaviour.showUnnamedRegisters) updateTablePaneView();
            else {
              // With unnamed registers hidden, the view is refreshed once shown and once hidden,
              // and the flag ends false as configured.
              ConsoleCore.ui_behaviour.showUnnamedRegisters=true; updateTablePaneView();
              ConsoleCore.ui_behaviour.showUnnamedRegisters=false;updateTablePaneView();
            }
            
            updateTablePaneShowVerticalLines();
            updateTablePaneShowHorizontalLines();

				if (consoleCore.bMustRequestAgenda && !ConsoleCore.bIsNexo412 && !ConsoleCore.bIsNexoTKX) openAgenda();

//|        Everything is well set-up at this point!
				ConsoleManager.consoleManager.processMissingCalls();

				requestExtInfo();
				
				ConsoleCore.destroyInfoModelessDialog(0);  // return to normal

				ConsoleCore.viewEnabled=true;
				
				System.out.println("#viewEnabled<timer1:"+(timer1!=null)+"|run:"+timer1.isRunning()+">");
				// Outside applet mode initializeApp has already started the timer. This check
				// keeps it from being started a second time.
				if (!timer1.isRunning()) startTimer();

		  } // run
		});

		if (ConsoleCore.bStartupAsApplet) updateAppletLookAndFeel();
			
		this.processElapsedTime();
	   } catch (Exception e) {
	      System.err.println("#errorCM: |"+e.getMessage()+"|");
	   }
	}

   public void updateAppletLookAndFeel(){
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            System.out.println("##updateAppletLookAndFeel");
            setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            setLookAndFeel("org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
         }
      });
   }
   
	public void openAgenda() {
		int type=0;
		
		System.out.println("#openAgenda");
		
		if (type==0){
			requestAgendaGeneral();
			requestAgendaIndividual();
		}		
	}

	public void updateContextMenuStatus() {
	   ConsoleCore.bScreenVisible = this.getFrame().isVisible();
	}

	public void updateConsolePaneStatus() {
		// Toggles the frame. When hidden it is shown maximized and bToggleVisiblePane is cleared,
		// otherwise it is minimized and the flag is set.
		if (!this.getFrame().isVisible()) 
		{
			ConsoleCore.TraceInfo.trace(16,"MouseListener:<mousePressed>");
			showConsolePaneMaximized();
          	consoleCore.bToggleVisiblePane=false;
		}
		else {
		  showConsolePaneMinimized();
		  consoleCore.bToggleVisiblePane=true;
		}
		consoleCore.autoGetUp=false;
	}
	
	public void invokeVoiceMail() {
      ConsoleCore.VoiceMail.vmBox = String.valueOf(consoleCore.miInternoFlexible);
		System.out.println("#vmBox:<"+ConsoleCore.VoiceMail.vmBox+">");		

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				System.out.println("ConsoleVoiceMailManager");

				String vmIP = ConsoleCore.VoiceMail.vmIP;
				// A port that is not numeric throws NumberFormatException inside this runnable on
				// the event thread.
				int vmPort  = Integer.valueOf(ConsoleCore.VoiceMail.vmPort);
				int vmBox   = consoleCore.miInternoFlexible;
				String vmPass = ConsoleCore.VoiceMail.vmPass;
				
				// Decrypted only at the point of use. The log line below masks it as "****".
				vmPass = ConsoleCryptoManager.decryptUsingPass(vmPass,ConsoleCore.VoiceMail.vmPrivateKey);
				
				System.out.println("#VM:<"+vmIP+"|"+String.valueOf(vmPort)+"|"
				                          +String.valueOf(vmBox) +"|"+"****" +">");
	
				new MainForm(vmIP, vmPort, vmBox, vmPass).setVisible(true);
			}
		});
	}
	
	public void viewCamera() {
		
		String cmIP = ConsoleCore.Camera.cmIP;

		System.out.printf("viewCamera:%s\n",cmIP); 
		
		try {
			if (consoleWebViewStage==null) consoleWebViewStage = new ConsoleWebViewStage(this);
				
			consoleWebViewStage.setURL(cmIP);
		
			if (consoleWebViewStage.isOnView()) {
				consoleWebViewStage.restoreView();
			}
			else {		
				consoleWebViewStage.view();
			}	
		} catch (Exception e) {
			System.out.println("viewCameraError:"+e.getMessage());
		} finally {
			System.out.printf("isCameraOnScreen:%b\n",isCameraOnScreen()); 
			updateCameraItemOnInfoMenu();
		}
	}
	
	public void viewCamera2() {
		
		String cmIP = ConsoleCore.Camera.cmIP;
		
		try {
			if (consoleWebBrowser==null) consoleWebBrowser = new ConsoleWebBrowser(this);

			consoleWebBrowser.setURL(cmIP);
			// Fixed browser size of 539 by 476 pixels.
			consoleWebBrowser.setViewSize(539,476);
			
			if (consoleWebBrowser.isOnView()) {
				consoleWebBrowser.restoreView();
			}
			else {
				
				System.out.printf("getBrowser:%b\n",consoleWebBrowser.getBrowser()!=null);
				consoleWebBrowser.view();
			}
		} catch (Exception e) {
			System.out.println("viewCameraError:"+e.getMessage());
		} finally {
			System.out.printf("isCameraOnScreen:%b\n",isCameraOnScreen()); 
			updateCameraItemOnInfoMenu();
		}
	}
	
	/**
	 * Reports only the web view stage. The browser window is covered by isCameraOnScreen2.
	 */
	public boolean isCameraOnScreen() {
		boolean rv=false;
		
		if (consoleWebViewStage!=null) {
			if (consoleWebViewStage.isOnScreen()) rv=true;
		}
		
		return rv;
	}
	
	public boolean isCameraOnScreen2() {
		boolean rv=false;
		
		if (consoleWebBrowser!=null) {
			if (consoleWebBrowser.isOnScreen()) rv=true;
		}
		
		return rv;
	}
	
	public void closeCamera() {
		if (consoleWebViewStage!=null) {
			if (consoleWebViewStage.isOnView()) {
				consoleWebViewStage.closeView();
			}
		}
		
		updateCameraItemOnInfoMenu();
	}
	
	public void closeCamera2() {
		if (consoleWebBrowser!=null) {
			if (consoleWebBrowser.isOnView()) {
				consoleWebBrowser.closeView();
			}
		}
		
		updateCameraItemOnInfoMenu();
	}
	
	/**
	 * Applies only to the browser view, which is minimized rather than closed after msec
	 * milliseconds.
	 */
	public void closeCameraAfter(int msec) {
		if (consoleWebBrowser!=null) {
			if (consoleWebBrowser.isOnView()) {
				consoleWebBrowser.minimizeViewAfter(msec);
			}
		}
		
		updateCameraItemOnInfoMenu();
	}
	
	public void checkVoiceMail() {
		
		// Voicemail is polled only once start-up has reached status 80.
		if (ConsoleCore.consoleStatus < 80) {
			System.out.println("#checkVoiceMail:disabled");
			return;
		}
		
		System.out.println("#checkVoiceMail");
		
		ConsoleCore.VoiceMail.vmBox = String.valueOf(consoleManager.consoleCore.miInternoFlexible);
		
		try {
			
			int msgCount=0;
			int bc=0;
						
			String vmIP = ConsoleCore.VoiceMail.vmIP;
			int vmBox   = consoleManager.consoleCore.miInternoFlexible;
			String vmPass = ConsoleCore.VoiceMail.vmPass;
			
			vmPass = ConsoleCryptoManager.decryptUsingPass(vmPass,ConsoleCore.VoiceMail.vmPrivateKey);
			
			// the mailbox password is passed as its digit values
			byte newpass[] = new byte[6];
			for (int i=0; i<newpass.length; i++){
	         newpass[i]=(byte) (vmPass.charAt(i) - '0');
	     }
			NetAudio smsg = new NetAudio(vmIP,vmBox,newpass);
			int mails[]   = smsg.GetUnreadMsgsIndex();
			
			msgCount = mails.length;
			
			boolean onVacation = smsg.isOnVacation();
			
			System.out.println("#msgCount: "+String.valueOf(msgCount)+" (onVacation:"+String.valueOf(onVacation)+")");
			// voicemailNotified is set here, so the tray and status notice appear only while it is
			// still false.
			if (msgCount>0 && !voicemailNotified) {
				voicemailNotified=true;					
				showMessageOnSystemTray("Tiene correo de voz: "+String.valueOf(msgCount)+" mensaje(s)");
				setStatus("Tiene correo de voz: "+String.valueOf(msgCount)+" mensaje(s)");
			}
			smsg.Close();
			
		} catch (NetAudioHardException e) {
			System.out.println("NetAudioHardException");
			showErrorMessageDialog(41,e.getMessage());
		} catch (Exception e) {
			System.out.println("ERROR(checkVoiceMail):"+e);
		}
	}

	public boolean isMissedCallsAllowed() {
		return allowMissedCalls;
	}
	
	public boolean isRecentCallsAllowed() {
		return allowRecentCalls;
	}
	
	public void setCallbackReferenceTo(JPanel extWindow) {
		consoleTracePane = (ConsoleTracePane)extWindow;
	}
	
	public void setCallbackReferenceToVM(JFrame extWindow) {
		consoleVoiceMailManager = (ConsoleVoiceMailManager)extWindow;
	}
	
	public void setCallbackReferenceToWB(JFrame extWindow) {
		consoleWebBrowser = (ConsoleWebBrowser)extWindow;
	}
			
	public void setTrackingPane(JFrame consoleManagerImpl) {
      consoleManagerImpl.addComponentListener(new ComponentAdapter() {
         //! click-arrastre de ventana
         public void componentMoved(ComponentEvent e) {
            if (consoleTracePane!=null) consoleTracePane.moveTrackingRelativeTo();
                              
            if (consoleVoiceMailManager!=null)   consoleVoiceMailManager.moveTrackingRelativeTo();
            if (consoleWebBrowser!=null)         consoleWebBrowser.moveTrackingRelativeTo();
            if (consoleWebViewStage!=null)       consoleWebViewStage.moveTrackingRelativeTo();
                              
            // The position is read from the frame rather than the event source and stored as
            // strings in the preferences.
            int x = frame.getX();
            int y = frame.getY();
            									
            ConsoleCore.ui_preferences.xTablePane = String.valueOf(x); 
            ConsoleCore.ui_preferences.yTablePane = String.valueOf(y);
         }
         public void componentResized(ComponentEvent e) {
        		int height = frame.getHeight();
        			ConsoleCore.ui_preferences.widthTablePane = String.valueOf(frame.getWidth());
        			ConsoleCore.ui_preferences.heightTablePane= String.valueOf(height);
         }
      });
   }
   
//MISSED CALL
	public void viewMissedCalls() {
		int type=0;
		
		System.out.println("#viewMissedCalls");
		
      if (ConsoleManager.consoleManager.readFromPendientes()) {
                     
      	System.out.println("#enableMissedCalls:"+guiCore.enableMissedCalls);
      	new ConsoleTracePane(consoleManager).mainImpl();
      
      	this.disableCallsItemsOnInfoMenu();
      
     } else {
        System.out.println("No tiene llamadas perdidas.\n");
     }
	}
	
	public void viewRecentCalls() {
		int type=0;
		
		System.out.println("#viewRecentCalls");
   
   	if (ConsoleManager.consoleManager.readFromLLamadas()) {
   
        new ConsoleTracePane(consoleManager).mainImpl();
   
        this.disableCallsItemsOnInfoMenu();
   
     }		 
     else {
        showMessage("El Historial no contiene registros.\n");
     }
   } 

	public void ShowSidePane() {	
      System.out.println("[SidePane selected].");
      
      boolean allowPane = isMissedCallsAllowed();
      boolean allowHist = isRecentCallsAllowed();
      
      System.out.println("#allowPane:"+allowPane+"|allowHist:"+allowHist+"|");
      
      // Missed calls take precedence. History is shown only when missed calls are not allowed.
      if (allowPane) this.viewMissedCalls();
      else if (allowHist) this.viewRecentCalls();
   }
         
	// ------------------------------------------------------------------------
	// Popup Menu
	// ------------------------------------------------------------------------
	private void loadPopupMenuFrame() throws Exception 
	{
		addMouseListener(new ConsoleContextualMenuFrame(this));

		// All six items share the same action class, which tells them apart only by their labels.
		popup = new JPopupMenu();

		JMenuItem menuItem1= new JMenuItem("1 enable");
		menuItem1.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem1);

		JMenuItem menuItem2= new JMenuItem("2 update");
		menuItem2.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem2);

		JMenuItem menuItem3= new JMenuItem("3 disable");
		menuItem3.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem3);

		JMenuItem menuItem4= new JMenuItem("4 download");
		menuItem4.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem4);
		
		JMenuItem menuItem5= new JMenuItem("5 balloon");
		menuItem5.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem5);
		
		JMenuItem menuItem6= new JMenuItem("6 test");
		menuItem6.addActionListener(new ConsoleContextualAction(this));
		popup.add(menuItem6);
	}

	public static void initializePaths() {
	
		try {
			
		if (!ConsoleCore.bStartupAsApplet)  {
			
			appURL=ConsoleManager.class.getClass().getResource("/").toString();
			// Drops the first 6 characters, the "file:/" prefix of the resource URL. For example
			// "file:/C:/app/" becomes "C:/app/".
			appURL=appURL.substring(6);
			resURL=ConsoleManager.class.getClass().getResource("/resources/").toString();
			resURL=resURL.substring(6);

		} else {

			appURL=ConsoleManagerApplet.appletCodeBase;
			resURL=ConsoleManagerApplet.appletResource;

		}
		// On platform 2 the leading slash removed above is put back, so "home/app/" becomes
		// "/home/app/".
		if (ConsoleCore.ConsolePlatform==2){
			appURL="/"+appURL;
			resURL="/"+resURL;
		}

		} catch (Exception e) {
			System.out.println("#e(initPTH):|"+e.getMessage()+"|");
			appURL=ConsoleCore.appURL;
			resURL=ConsoleCore.resURL;
		}
		
		ConsoleCore.TraceInfo.trace(3,"#initPaths:|"+appURL+"|"+resURL+"|");
	}
	
	public void initializeApp()
	{
		try {
			
			openPendientes();
			setTimer();
			startTimer();
			
		} catch (Exception e) {
			System.out.println("#e(initializeApp):"+e.getMessage());
		}
	}
	
	public void timerForCamera() {
		
		// The camera auto-close runs only when closeCameraOnScreen is set.
		if (ConsoleCore.ui_behaviour.closeCameraOnScreen!=true) return;
		
		if (isCameraOnScreen()) counterCamera++;
		else                    counterCamera=0;
		System.out.printf("t%d",counterCamera);
			
		// The counter grows only while the camera stays on screen and resets otherwise. It passes
		// 3 on the fourth tick in a row, about 28 seconds at the 7 second period, and only then is
		// the view closed.
		if (counterCamera > 3) {
			closeCamera();
			counterCamera=0;
		}
	}
	
	public void afterViewEnabled() {
		requestExtInfo();
	}
	
	public void setTimer() {
	
		try {
			
			// Fires every 7 seconds. Because notifyVoiceMail flips on each tick, the voicemail and
			// flexibles checks run on every second tick, about every 14 seconds. On TKX systems
			// they never run.
			timer1 = new Timer(7 * 1000, new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
			      System.out.println(":");
			      
			      // << VALIDACION DE VISTA >>
					if (ConsoleCore.viewEnabled) afterViewEnabled();
					
				   if (ConsoleCore.ui_behaviour.setCameraView) timerForCamera();
					
					notifyVoiceMail=!notifyVoiceMail;
					
					if (ConsoleCore.bIsNexoTKX) notifyVoiceMail=false;
					
					if (notifyVoiceMail) {
	               if (ConsoleCore.ui_behaviour.setVoiceMailAutoDetection) checkVoiceMail();
	               checkFlexibles();
   				}
					// Popup message ===================================================
					if (ConsoleCore.enableOnOffLineWarnings) {
						// Each notice is shown once per change of state. The off-line notice arms
						// notifyOnceOffLine, and only that armed state lets the on-line notice
						// fire. The on-line notice then re-arms the off-line one.
						if (!ConsoleCore.replyFromLAN && !notifyOnceOffLine) {
							notifyOnceOnLine =false;
							notifyOnceOffLine=true;
							// replyFromLAN is false in this branch, so lastReplyFromLAN is
							// recorded as false here.
							ConsoleCore.lastReplyFromLAN=ConsoleCore.replyFromLAN;
							showMessageOnSystemTray("El sistema est\u00E1 operando en modo off-line",3);
							setGlassPane(consoleManager,consoleManager.currentDemo);
							setStatus("Consola en modo off-line");
						}
						else if (ConsoleCore.lastReplyFromLAN && !notifyOnceOnLine && notifyOnceOffLine) {
							notifyOnceOnLine =true;
							notifyOnceOffLine=false;
							showMessageOnSystemTray("El sistema est\u00E1 operando en modo on-line",1);
							removeGlassPane(consoleManager);
							setStatus("Consola en modo on-line");
						}
						// Cleared on every tick, so a reply must be flagged again before the next
						// tick or the console counts as off-line.
						ConsoleCore.replyFromLAN=false;
					}
				}
			});
		} catch (Exception e) {
			System.out.println("#e(setTimer):"+e.getMessage());
		}
	}
	
} //class
