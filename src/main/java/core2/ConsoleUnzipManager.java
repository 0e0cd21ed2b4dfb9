package core2;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;

/**
 * Uncompresses zip file artifacts.
 */
public class ConsoleUnzipManager 
{
	/**
	 * These are static so that main can close the monitor and reach the last extracted file after
	 * unzip returns. Every call shares them and the buffer.
	 */
	public static ProgressMonitor monitor;
	public static File file;
	public static byte[] buffer = new byte[16384];
	
	/**
	 * Unzips the specified zip file to the specified destination directory. 
	 * Replaces any files in the destination, if they already exist. 
	 */
	public static void unzip(File zipfileFile, Component parent, File destDir)
			throws ZipException, IOException
	{
		unzip(new ZipFile(zipfileFile), parent, destDir);
	}

	/**
	 * mode is passed to ZipFile unchanged, e.g. ZipFile.OPEN_READ or OPEN_READ | OPEN_DELETE.
	 */
	public static void unzip(File zipfileFile, int mode, Component parent, 
			File destDir)
					throws IOException
	{
		unzip(new ZipFile(zipfileFile, mode), parent, destDir);
	}
    
    /**
     * Unzips the specified zip file to the specified destination directory.
     * Replaces any files in the destination, if they already exist.
     * @param zipFilename the name of the zip file extension of the files are
     *  not important.
     * @param destDir the directory to unzip to
	 * @param parent for the progressmonitor
     */
	public static void unzip(String zipFilename, Component parent, File destDir) 
			throws IOException 
	{
		unzip(new ZipFile(zipFilename), parent, destDir);
	}
     
    /**
     * Extracts a zip file.
     * 
     * @param zipFile ZipFile to extract
	 * @param parent for the progressmonitor
     * @param destDir output dir of the extracted files
     */
    public static void unzip(ZipFile zipFile, Component parent, File destDir) 
    		throws IOException 
    {
    	if (zipFile == null)
    		throw new NullPointerException("outputDir is null");

    	int count = zipFile.size();
     
    	// An empty archive creates nothing and leaves monitor as it was.
    	if (count > 0) 
    	{
    		if (destDir == null)
    			throw new NullPointerException("outputDir is null");

    		if (destDir.exists() == false)
    			destDir.mkdirs();
     
    		monitor = new ProgressMonitor
    		    		(
    		    				parent, "Unpacking " + zipFile.getName() + "...",
    		    				"", 0, count
    		    		);
    		// Zero delays make the progress dialog appear at once.
    		monitor.setMillisToDecideToPopup(0);
    		monitor.setMillisToPopup(0);
     
    		String destPath = destDir.getCanonicalPath();
    		// The trailing separator stops a sibling directory such as /out2 from passing as
    		// inside /out.
    		String destPrefix = destPath.endsWith(File.separator)
    				? destPath : destPath + File.separator;

    		Enumeration<?> enumeration = zipFile.entries();
    		int c=0;
    		while (enumeration.hasMoreElements()) 
    		{
    			ZipEntry entry = (ZipEntry) enumeration.nextElement();
    			monitor.setNote(entry.getName());
    
    			file = new File(destDir, entry.getName());

    			String filePath = file.getCanonicalPath();
    			// An entry such as "../x" that resolves outside destDir aborts the whole
    			// extraction with an IOException. Entries already written stay on disk.
    			if (!filePath.equals(destPath) && !filePath.startsWith(destPrefix))
    				throw new IOException("Entry is outside of the target dir: "
    						+ entry.getName());
     
    			// "Write" the zip file contents to a file.
    			// The zip entry includes its path.
    			file.getParentFile().mkdirs();
     
    			if (entry.isDirectory()) 
    			{
    				// nothing to do
    			} 
    			else {
				    // A read or write failure on one entry is printed and skipped, and extraction
				    // goes on with the next entry.
				    try 
				    {			
					    InputStream inStream = null;
					    OutputStream outStream = null;

				    	inStream = zipFile.getInputStream(entry);
					    	
				    	outStream = new FileOutputStream(file);
				
					    int length = 0;
		            
					    while ((length = inStream.read(buffer)) >= 0)
						    outStream.write(buffer, 0, length);
					
					    // Only file entries advance the progress, while the maximum counts
					    // directory entries too.
					    monitor.setProgress(++c);
					
					    // Close stream.
					    outStream.flush();
					    outStream.close();
					    inStream.close();
					
				    } catch (IOException e) { e.printStackTrace(); }
                 }
              }
           }
	}

    /**
     * Main method.
     * @param args String[]
     */
    public static void main(String[] args) throws ZipException, IOException 
    {
        // Starting from the negative time makes the sum after the work equal to the elapsed
        // milliseconds.
        long tiempo = -System.currentTimeMillis();
        String zipName = new String("update.zip");
        String outDir = new String(".");

        /*
         *  Unzip the file
         */
        unzip(zipName, null, new File(outDir));
        monitor.close();
        
        // The archive is deleted once it has been applied.
        new File(zipName).delete();

        tiempo += System.currentTimeMillis();
        System.out.println ("Unzipped: "+tiempo+" mS");
    }
}
