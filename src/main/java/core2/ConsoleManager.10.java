package core2;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Swing panel that decodes the switch's status messages into per-extension tooltips and icons.
 * Every buffer handled here carries its payload from index 3.
 */
public class ConsoleManager extends JPanel
{
  public boolean responseRequested=false;
  /**
   * Response flags, one per message kind: index 1 for license, 3 for locks and 4 for wake-up
   * alarms.
   */
  public boolean [] rsp=new boolean [16];
  public static ConsoleTrayContext appTray;
  public ConsoleCore consoleCore = new ConsoleCore();

  /**
   * Sized from INTERNOS_MAX when the object is built. A later setCoreParameters call does not
   * resize it.
   */
  public ConsoleCore.estados[] prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];

  public void processBloqueosLU(int [] buffer)
  {
   int extn=0;
   int intn=0;
   int idx=0;
   int chco;
   int ret=0;
   boolean bcheck=false;

   String hlp=new String();
    ConsoleCore.TraceInfo.trace(12,"#processBloqueosLU");
 try {
   // One byte per extension. Bit 0 set means checkOut is true and the tooltip shows "L:No". For
   // example, 0x03 gives "L:No" and 0x02 gives "L:Si".
   for(int pos=3;pos<(3+ConsoleCore.INTERNOS_MAX);pos++)
   {
    chco=buffer[pos];
      if((chco& 0x01)==0) bcheck=false;
      else bcheck=true;

    prog_internos[pos-3].checkOut=bcheck;
    idx=getIdxFromIndex(pos-3);
    if(bcheck==true) hlp="L:No";
    else hlp="L:Si";

            ConsoleCore.infoCore[idx].service1TipText=hlp;
   }
 } catch(Exception ex) { System.out.println("_EX[PBLU]:|"+
                             buffer.length+"|"+
       ConsoleCore.INTERNOS_MAX+"|");
       } finally {
                     // The finally block always runs, so the flags are set even when a short
                     // buffer stops the loop partway through.
                     responseRequested=true;
          rsp[3]=true; }
  }
  public void processDespertadores(int [] buffer,int reason)
  {
   int dpMin,dpHhr;
   int mMin,mHhr;
   String hlp=new String();
   boolean goodTime=false;
   int initn=0,finidx=0;

   ConsoleCore.TraceInfo.trace(12,"#processDespertadores"+
           "|extn:"+reason+
           "|len:"+buffer.length+
           "|bIsNexoTKX:"+ConsoleCore.bIsNexoTKX+"|");

 try {


   // On TKX the 144 extensions arrive in two messages: reason 0 carries positions 0..119, and any
   // other reason carries 120..143. Other models send every extension at once.
   if(ConsoleCore.bIsNexoTKX) {

         if(reason==0) {
          initn=0;
          finidx=120;
       } else {
         initn=120;
                    finidx=initn + 24;
        }
   } else {
       initn=0;
       finidx=ConsoleCore.INTERNOS_MAX;
   }

             // aux1 restarts at 0 for each message, so the second TKX message is also read from
             // buffer[3]. Each entry takes two bytes, so the buffer needs 3 + 2*count values.
             int aux1=0;
     // each extension carries a BCD-encoded minute and hour
     for(int pos=initn;pos<finidx;pos++) {
      mMin=(buffer[3+(2*aux1)] &0xff);
      mHhr=(buffer[3+(2*aux1)+1] &0xff);
      // BCD decoding: 0x45 gives 4*10+5 = 45.
      dpMin=((mMin>>4) & 0x0f) * 10 + (mMin & 0x0f);
      dpHhr=((mHhr>>4) & 0x0f) * 10 + (mHhr & 0x0f);

      // Out-of-range values, such as 0x99 in the hour byte, are shown as "D:--:--" rather than a
      // wrong time.
      if((dpHhr<24) && (dpMin<60)) goodTime=true;
      else goodTime=false;

      if(goodTime) hlp=String.format("D:%02d:%02d",dpHhr,dpMin);
      else hlp="D:--:--";
     ConsoleCore.infoCore[getIdxFromIndex(pos)].service3TipText=hlp;
   aux1++;
              }
 } catch(Exception ex) { System.out.println("_ex[PDSP]:|"+
                                buffer.length+"|"+
            ConsoleCore.INTERNOS_MAX+"|");
        } finally { responseRequested=true;
                    // Set in finally so a failed message still counts as answered.
                    rsp[4]=true; }

  }

         /**
          * There is no catch here, so a buffer shorter than 9 + (len-7) values throws to the
          * caller. buffer[1] is the length and the version text starts at buffer[9].
          */
         public void processCentralInfo(int[] buffer)
  {
   int len=buffer[1];
   int idx=0;
   int min=0;
   int hour=0;
   int day=0;
   int month=0;
   int ind=0;
   int year=0;
   int mMin=0;
   int mHhr=0;
   String ver=new String();
   String hum=new String();
   String hlp=new String();
   StringBuffer k=new StringBuffer();

      mMin=(buffer[0+3] &0xff);
      mHhr=(buffer[1+3] &0xff);
      day=(buffer[2+3] &0xff);
      month=(buffer[3+3] &0xff);
      ind=(buffer[4+3] &0xff);
      year=(buffer[5+3] &0xff);


      // Each byte is BCD. Minute 0x30 and hour 0x14 give "14:30", and year 0x24 is printed as
      // 2024.
      hour=((mHhr>>4) & 0x0f) * 10 + (mHhr & 0x0f);
      min=((mMin>>4) & 0x0f) * 10 + (mMin & 0x0f);
      day=((day>>4) & 0x0f) * 10 + (day & 0x0f);
      month=((month>>4) & 0x0f) * 10 + (month & 0x0f);
      ind=((ind>>4) & 0x0f) * 10 + (ind & 0x0f);
      year=((year>>4) & 0x0f) * 10 + (year & 0x0f);

      for(idx=0;idx<(len-7);idx++)
           k.append( (char) buffer[9+idx]);

         ver=k.toString();
   // Cuts the version at the first NUL only when the NUL is not the first character. idx then
   // holds that position for the trace.
   idx=ver.indexOf(0);
   if(idx>0) ver=String.format("%s",ver.substring(0,idx));

      // The date is shown only when the time decodes as valid.
      if((hour<24) && (min<60)) {
      hlp=String.format("%02d:%02d",hour,min);
      hum=String.format("%02d/%02d/20%02d[%01d]",day,month,year,ind);
         } else { hlp=String.format("--:--");
                    hum=String.format("--/--/----[-]");
     }
   ConsoleCore.PBX.pbxTime=hlp;
   ConsoleCore.PBX.pbxDate=hum;
   ConsoleCore.PBX.pbxVersion=ver;

     ConsoleCore.TraceInfo.trace(12,
                 "#processCentralInfo:|"+
                 hlp+"|"+hum+"|"+ver+"|"+idx+"|");
  }

         public void processNightAudit()
  {
   int infoInterno;
   int idx=0;
   int i=0;

   // Hotel mode only. The call to requestDndDesvios comes before any status is changed.
   if(!ConsoleCore.ui_behaviour.setHotelOperationMode)  return;
   requestDndDesvios();

   System.out.println("#processNightAudit");

   for(i=0;i<ConsoleCore.INTERNOS_MAX;i++) {
     infoInterno=prog_internos[i].infoInterno;
     if(infoInterno==3 || infoInterno==4) {
       changeElementStatus(i,2);
       // Each changed extension blocks the calling thread for 200 ms.
       try {Thread.sleep(200);} catch(InterruptedException vax) {}
     }
   }

   JOptionPane.showMessageDialog( getDemoPanel(),"El proceso Night Audit ha terminado\n",
                         "Control de Operaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
  }


 public void reverseChangeElementStatus(int idx,int xinfInterno,int yinfInterno)
 {
  int i=idx;
  System.out.println("#reverseChangeElementStatus<"+idx+"|"+xinfInterno+"|"+yinfInterno+">");
  // While this flag is true, processChangeElementStatus skips the 6–8 branch. The flag is cleared
  // once the previous status is 6–8.
  ConsoleCore.bHotelReportedStatus=true;
  changeElementStatus(i,xinfInterno);
 }

 public int processChangeElementStatus(int interno,int idt) {
   int infoInterno;
   int prevInfoInterno;
   String hlp=new String();
   int viewingIndex=0;
   int ret=0;

   prevInfoInterno=prog_internos[interno].prevInfoInterno;
   infoInterno=prog_internos[interno].infoInterno;
   ret=infoInterno;
   // A negative table index returns the status without touching the UI.
   if(idt<0) return ret;
   viewingIndex=ConsoleCore.infoCore[idt].rootRowIndex;

   hlp="";



  if(ConsoleCore.ui_behaviour.setHotelOperationMode)
  {


      if(interno==12) {
       System.out.printf("\n###%d|%d|%d<%d>>%d>\n",interno,idt,
               viewingIndex,prevInfoInterno,infoInterno);
      }

      // Statuses 6, 7 and 8 map to the tooltips M:1, M:2 and M:3. The element is then reverted to
      // its previous status.
      if((infoInterno>=6) && (infoInterno<=8) && (ConsoleCore.bHotelReportedStatus==false)) {
         if(infoInterno==6) {
                  ConsoleCore.infoCore[idt].service2TipText="M:1";
         }
         if(infoInterno==7) {
                   ConsoleCore.infoCore[idt].service2TipText="M:2";

         }
         if(infoInterno==8) {
                  ConsoleCore.infoCore[idt].service2TipText="M:3";

         }
         reverseChangeElementStatus(idt,prevInfoInterno,infoInterno);
      }
      if((prevInfoInterno>=6) && (prevInfoInterno<=8))
      {
        ConsoleCore.bHotelReportedStatus=false;
      }

       if((prevInfoInterno==0) && (infoInterno==0))
        ConsoleCore.infoCore[idt].service2TipText="M:-";

        // A change from 2 to 0 reports 3. Changes from 3 or 4 to 0 keep the old status. All three
        // schedule a delayed change.
        if((prevInfoInterno==2) && (infoInterno==0)) {
                  ret=3;
                  ConsoleCore.infoCore[idt].service2TipText="M:-";
                  changeDelayedElementStatus(idt,ret);
        }
        if((prevInfoInterno==3) && (infoInterno==0)) {
                  ret=prevInfoInterno;
                  ConsoleCore.infoCore[idt].service2TipText="M:-";
                  changeDelayedElementStatus(idt,ret);
        }
        if((prevInfoInterno==4) && (infoInterno==0)) {
                  ret=prevInfoInterno;
                  ConsoleCore.infoCore[idt].service2TipText="M:-";
                  changeDelayedElementStatus(idt,ret);
        }

  }



  return ret;
 }

 /**
  * Table rows for extensions start at base 100.
  */
 public int getIdxFromIndex(int idx)
 {
  return getIndexFromBase(idx+100);
 }
  public void updateTablePaneElementBase(int interno) {

       int idt=getIdxFromIndex(interno);
       int infoInterno=prog_internos[interno].infoInterno;
       int stsIconIdx=infoInterno;

     // This is called even when the icon is overridden, for the tooltip and delayed-change side
     // effects.
     stsIconIdx=processChangeElementStatus(interno,idt);
     if(prog_internos[interno].inmediato)  stsIconIdx=21;
     // DND (icon 20) takes priority over inmediato (icon 21).
     if(prog_internos[interno].dnd)  stsIconIdx=20;
     updateTablePaneElementIcon(idt,stsIconIdx);

   }

  public void updateTablePaneElementIcon(int idt,int stsIconIdx) {
    int offsetTableMinIndex=0;
    // The hotel icon set sits 10 entries higher, so DND 20 becomes 30.
    if(ConsoleCore.ui_behaviour.setHotelOperationMode)  offsetTableMinIndex=10;
    updateTablePaneElementField(idt,stsIconIdx+offsetTableMinIndex);
  }

         public void processLicenseInfo(int [] buffer)
  {
   String val;
   int typev=0;
   int license=0;
   int ret=0;
   boolean isValid=false;
   int id=0;

   try {
      typev=buffer[3];
             // Once a license is valid, later messages are ignored. Messages for another extension
             // are also ignored.
             if(ConsoleCore.validLicenseInfo) return;
             if(typev!=consoleCore.miInternoReducido) return;

   val=String.format("|%d|%d|%d|%d|%d|",typev,
                                         buffer[4],
                                         buffer[5],
                                         buffer[6],
                                         buffer[7]);
   ret=buffer[7];
     ConsoleCore.License.LicenseInfo=val;
   // typev already matches here, so validity depends only on buffer[7] being 1.
   if(ret==1) {
       if(typev==consoleCore.miInternoReducido) isValid=true;
       else isValid=false;
   }
   ConsoleCore.validLicenseInfo=isValid;
   ConsoleCore.TraceInfo.trace(8 ,"\n#processLicenseInfo<"+consoleCore.miInternoReducido+">:"+ConsoleCore.License.LicenseInfo+"<"+ConsoleCore.validLicenseInfo+">");
  if(typev>=0xf0) {
     license=1;
      ConsoleCore.License.LicensePack="NPSFMT";

    }

     // Reached only when no exception occurred and no early return was taken.
     consoleCore.processLicenseInfoStatus=4;
     rsp[1]=ConsoleCore.validLicenseInfo;
   } catch(Exception ex) {System.out.println("#e(pLIC):|"+ex.getMessage()+"|");}
  }

public  void showFloatingPane(String info) {
        if(ConsoleCore.ui_behaviour.showNotificationWindow)
         ConsoleCore.createInfoModelessDialog(1,info);
}

 public  void balloonInterface(String [] args) {
             // Only args[1] (icon type, which must be numeric) and args[3] (text) are read here.
             int typeIcon=Integer.parseInt(args[1]);
             appTray.showMessageOnTray(args[3], typeIcon);
 }

public  void showNotification(String extn,String info) {

  ConsoleCore.TraceInfo.trace(17,"showN:"+info+"("+extn+")");


   showFloatingPane(info+" ("+extn+")");
   String [] args = new String []{"1","2","Nexo ConsolaVirtual","(LLamada entrante "+extn+")\n"+info,null};

   // The tray balloon is shown only on platform 1. The floating pane depends on
   // showNotificationWindow instead.
   if(ConsoleCore.ConsolePlatform==1) { balloonInterface(args); }
}

public  void showNotificationInfo(String info) {
    System.out.println("showNI:<<"+info+">>");
    showFloatingPane(info);
   String [] args = new String []{"1","1","Nexo ConsolaVirtual",info,null};

   if(ConsoleCore.ConsolePlatform==1) { balloonInterface(args); }
}

public  void showPermanentNotificationInfo(String info) {
    System.out.println("showPNI:<<"+info+">>");
   showFloatingPane(info);
   String [] args = new String []{"1","1","Nexo ConsolaVirtual",info,"P"};

   if(ConsoleCore.ConsolePlatform==1) { balloonInterface(args); }
}

  /**
   * Each tipo sets exactly one model flag. Any unknown tipo leaves the previous settings
   * unchanged.
   */
  public static void setCoreParameters(int tipo) {
     System.out.println("#setCoreParameters:|pbx:"+tipo+"|");
      if(tipo==0) {
          ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=true;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=false;
          ConsoleCore.EXTERNOS_MAX=12;ConsoleCore.INTERNOS_MAX=96;ConsoleCore.PBX.pbxType=0;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=true;
          ConsoleCore.PBX.pbxDndAltMode=false;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=true;ConsoleCore.PBX.pbxAllowCamera=true;
      }
      if(tipo==1) {
          ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=true;ConsoleCore.bIsNexo412=false;
          ConsoleCore.EXTERNOS_MAX=8;ConsoleCore.INTERNOS_MAX=24;ConsoleCore.PBX.pbxType=1;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=true;
          ConsoleCore.PBX.pbxDndAltMode=false;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=true;ConsoleCore.PBX.pbxAllowCamera=true;
      }

            if(tipo==2) {
             ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=true;
             ConsoleCore.EXTERNOS_MAX=4;ConsoleCore.INTERNOS_MAX=12;ConsoleCore.PBX.pbxType=2;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=false;
             ConsoleCore.PBX.pbxDndAltMode=true;ConsoleCore.PBX.pbxAllowProxyServer=true;ConsoleCore.PBX.pbxAllowHotelMode=false;ConsoleCore.PBX.pbxAllowVoiceMail=false;ConsoleCore.PBX.pbxAllowCamera=false;
        }

        if(tipo==3) {
             ConsoleCore.bIsNexoTKX=true;ConsoleCore.bIsNexoSLX=false;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=false;
             // 144 = 120 + 24, matching the two wake-up messages.
             ConsoleCore.EXTERNOS_MAX=16;ConsoleCore.INTERNOS_MAX=144;ConsoleCore.PBX.pbxType=3;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=false;
             ConsoleCore.PBX.pbxDndAltMode=true;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=false;ConsoleCore.PBX.pbxAllowCamera=false;
        }

        if(tipo==4) {
             ConsoleCore.bIsNexoTKX=false;ConsoleCore.bIsNexoSLX=true;ConsoleCore.bIsTekna=false;ConsoleCore.bIsSelenia=false;ConsoleCore.bIsNexo412=false;
             ConsoleCore.EXTERNOS_MAX=8;ConsoleCore.INTERNOS_MAX=24;ConsoleCore.PBX.pbxType=4;ConsoleCore.PBX.pbxName=ConsoleCore.getPBXName(tipo);ConsoleCore.License.EnableHotelOperation=true;
             ConsoleCore.PBX.pbxDndAltMode=false;ConsoleCore.PBX.pbxAllowProxyServer=false;ConsoleCore.PBX.pbxAllowHotelMode=true;ConsoleCore.PBX.pbxAllowVoiceMail=true;ConsoleCore.PBX.pbxAllowCamera=true;
        }

  }
}
