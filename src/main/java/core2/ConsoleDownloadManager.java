package core2;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ProgressMonitor;

public class ConsoleDownloadManager
{

  public static void main(String args[])
  {
      System.out.println("ConsoleDownloadManager");
      // The archive comes from the updater's setting, Update.ArchiveURL.
      String urlstr = ConsoleCore.UPDATE_REMOTEADDRESS;
      String fileName = ConsoleCore.UPDATE_LOCALPATHNAME;
      try{
          download(urlstr, fileName);
      }catch(Exception e){
          System.out.println("Exception|ConsoleDownloadManager:"+e.getMessage());
          System.exit(-1);
      }
      // The download is done, so the program ends here.
      System.exit(0);
  }

  public static void download(String address, String localFileName) throws Exception
  {
    long t1 = System.currentTimeMillis();
    double t2 = 0;
    OutputStream out = null;
    URLConnection conn = null;
    InputStream  in  = null;
    URL url = null;



    /****** Pruebas para un progress monitor *********************/

    // Create a small maximum to some value
    int MAXIMUM = 20;
    int curProgress = 0;

    // Create a progress monitor and a background thread that exits when the user cancels it
    final ProgressMonitor pm = new ProgressMonitor( null, null, "Descargando...", 0, MAXIMUM);
    // The polling thread ends with System.exit on cancel, or with the interrupt that download
    // gives it when it returns or fails.
    Thread t = new Thread() {
       public void run() {
          try { // Poll the ProgressMonitor for cancellation every 100 ms
             while (true) {
                Thread.sleep(100);
                if (pm.isCanceled())
                {
                    System.out.println("Download cancelado por el usuario");
                    System.exit(-1);
                }
             }
          } catch (Exception e) {}
       }
    };
    t.start();

    // Immediately magnify monitor movement by making millisToPopup and millisToDecideToPopup very low
    pm.setMillisToPopup(1);
    pm.setMillisToDecideToPopup(1);

    // Make it to move forward to test the monitor
    pm.setMaximum(MAXIMUM);
    pm.setNote("Conectando...");
    pm.setProgress(0);
    try{ Thread.sleep(100); }catch(Exception e){}
    // A visible first step so the dialog shows movement while the connection is still being
    // opened.
    pm.setProgress(curProgress+1);

    /*************************************************************/

    try{
    url = new URL(address);
    out = new BufferedOutputStream(new FileOutputStream(localFileName));
    conn = url.openConnection();
    // Six seconds for connect and for each read; a stalled source throws instead of blocking
    // forever.
    conn.setConnectTimeout(6000);
    conn.setReadTimeout(6000);
    in = conn.getInputStream();
    
    byte[] buffer = new byte[1024];
    long numWritten = 0;
    int numRead;
    // read may return fewer than 1024 bytes, so only numRead bytes are written and counted.
    while ((numRead = in.read(buffer)) != -1) {
        out.write(buffer, 0, numRead);
        numWritten += numRead;
        // Progress cycles 1..19 and wraps to 0, so the bar shows activity rather than real
        // completion, since the total size is never queried.
        curProgress++;
        if (curProgress>=MAXIMUM)
            curProgress=0;

        pm.setProgress(curProgress);
        pm.setNote((numWritten / 1024) + " KB descargados");
        try{ Thread.sleep(1); }catch(Exception e){}
    }

    t2 = (System.currentTimeMillis() - t1) / 1000.0;
    System.out.println("File: "+localFileName+"\nSize: "+numWritten+"\nTime: "+t2+" s");
    }finally{
    // Closed on success and on failure alike, and the polling thread is ended.
    t.interrupt();
    pm.close();
    if (out != null) out.close();
    if (in != null) in.close();
    }

  }

  /**
   * Saves to the part after the last '/', e.g. a/b/c.zip gives c.zip; an address with no '/' or
   * ending in '/' is only reported.
   */
  public static void download(String address) throws Exception
  {
    int lastSlash = address.lastIndexOf('/');
    if( lastSlash >= 0 &&
        lastSlash < address.length() - 1)
    {
      download(address, address.substring(lastSlash + 1));
    }
    else
    {
      System.err.println("No se puede localizar " + address);
    }
  }

}
