/*
 * Downloads an update archive from a configured remote address into a local file on a SwingWorker
 * background thread, under a progress dialog whose bar cycles instead of tracking a known size. A
 * second thread polls that dialog and exits the process if the user cancels. After a complete
 * download the user is asked whether to apply it. Yes unpacks it, refreshes the version
 * information and preferences, then exits with status 9. No exits with status 8 only when
 * exitOnClose is set. Any exception closes the streams, records a connection-aborted error code
 * and shows an error dialog.
 */
package core2;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

class ConsoleWorker extends SwingWorker<Object,Object>
{
	String address = ConsoleCore.UPDATE_REMOTEADDRESS;
	String localFileName = ConsoleCore.UPDATE_LOCALPATHNAME;
	public int errorCode = ConsoleManager.ERROR_UNSPECIFIED;
	public boolean remoteUpdateAvailable = false;
	/**
	 * Static, so the flag passed to one constructor also applies to every later instance.
	 */
	static boolean exitOnClose = false;
	
	public static void main(String[] args)
	{
		new ConsoleWorker();
	}
	
	/**
	 * Both constructors call execute(), so creating an instance is enough to start the download.
	 */
	public ConsoleWorker(boolean exit_on_close)
	{
		exitOnClose = exit_on_close;
		execute();
	}
	
	public ConsoleWorker()
	{
		execute();
	}
	
	public Object doInBackground()
	{
		long startTimeMillis = System.currentTimeMillis();
		
		long fileSize = 0L;
		int bytesRead = 0;
		int downloadCounter = 0;
		// Maximum of the progress bar, which counts chunks around a cycle rather than showing a
		// percentage.
		int compareValue = 20;
		
		System.out.println("ConsoleWorker:doInBackground");
		
		final ProgressMonitor pm = new ProgressMonitor(null, null, "Descargando...", 0, compareValue);
		
		// Watches the progress dialog and terminates the program when the user cancels; it ends
		// once the work is done
		new Thread() 
		{
			public void run()
			{
				while (!isDone())
				{
					try
					{
						Thread.sleep(100L);
						if (pm.isCanceled()) 
						{
							System.out.println("Download cancelado por el usuario");
							System.out.println("exit_-1");
							System.exit(-1);
						}
					}
					catch (Exception e) 
					{
						System.out.println("Exception:cancelThread");
						break;
					}
				}
			}
		}.start();
		
		OutputStream fos = null;
		InputStream in = null;
		try
		{
			pm.setMillisToPopup(1);
			pm.setMillisToDecideToPopup(1);
			pm.setMaximum(compareValue);
			pm.setNote("Conectando...");
			pm.setProgress(0);
			
			try
			{
				Thread.sleep(100L);
			}
			catch (Exception e)
			{
				System.out.println("Exception:sleep");
			}
			
			pm.setProgress(1);
			
			URL url = new URL(address);
			// The local file is created or truncated before the connection is opened, so a failed
			// connection still leaves it in place.
			fos = new BufferedOutputStream(new FileOutputStream(localFileName));
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			in = conn.getInputStream();
			
			byte[] data = new byte[1024];
			while ((bytesRead = in.read(data)) != -1)
			{
				fos.write(data, 0, bytesRead);
				fileSize += bytesRead;
				++downloadCounter;
				// With compareValue 20, the 20th chunk resets the counter to 0, so the bar runs 1
				// to 19, drops to 0, and starts again.
				if (downloadCounter >= compareValue) downloadCounter = 0;
				pm.setProgress(downloadCounter);
				pm.setNote((fileSize / 1024) + " KB descargados");
				try
				{
					Thread.sleep(1L);
				}
				catch (Exception e)
				{
					System.out.println("Exception:onDownload");
				}
			}
			
			// Reached only after the read loop sees end of stream, so a partial download never
			// sets this.
			remoteUpdateAvailable = true;
			
			long endTimeMillis = System.currentTimeMillis();
			double timeSeconds = (endTimeMillis - startTimeMillis) / 1000.0;
			
			System.out.println("remoteUpdateAvailable:" + remoteUpdateAvailable);
			System.out.println("File: " + localFileName + "\nSize: " + fileSize + "\nTime: " + timeSeconds + " s");
			
			pm.close();
			fos.close();
			in.close();
			
			int confirm = JOptionPane.showConfirmDialog(null,
					"Actualizaci\u00f3n recibida y disponible\nDesea aplicar la actualizaci\u00f3n\nde software ahora?\n(requiere reiniciar la consola)\n",
					"Actualizaci\u00f3n de software", JOptionPane.YES_NO_OPTION);
			if (confirm == JOptionPane.YES_OPTION)
			{
				ConsoleUnzipManager.main(null);
				ConsoleCore.Version.updateVersionInformation();
				ConsoleCore.setUserPreferences();
				
				JOptionPane.showMessageDialog(null,
						"Actualizaci\u00f3n aplicada,\nse procede a cerrar esta aplicaci\u00f3n.\n\nReinicie la consola\npara operar con la nueva versi\u00f3n.\n");
				
				System.out.println("exit_9");
				System.exit(9);
			}
			else
			{
				System.out.println("Update: no aplicado");
				if (exitOnClose)
				{
					System.out.println("exit_8");
					System.exit(8);
				}
			}
		}
		catch (Exception e)
		{
			pm.close();
			try
			{
				if (fos != null) fos.close();
				if (in != null) in.close();
			}
			catch (Exception ce) {}
			System.out.println("Exception:onProgress");
			
			errorCode = ConsoleManager.ERROR_REMOTE_CONNECTION_ABORTED;
			System.err.println(ConsoleManager.getErrorText(errorCode));
			System.out.println("remoteUpdateAvailable:" + remoteUpdateAvailable);
			
			ConsoleCore.showErrorDialog(errorCode);
			// The error text becomes the worker's result. A successful run that the user declines,
			// without exitOnClose, returns null.
			return "Error " + e;
		}
		
		return null;
	}
	
	public void finished() {}
}
