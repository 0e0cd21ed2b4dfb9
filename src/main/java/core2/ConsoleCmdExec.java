package core2;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class ConsoleCmdExec {
	
	public static ConsoleCmdExec consoleCmdExec=null;
	

    public ConsoleCmdExec(String iFilename, boolean doItWithCmd )  {
    	// second parametr means is its bath files
	    try {
	    	//
	    	// cmd /c start <app> - link is limited on representation and must be substitute
	    	//
	    	String RootDir=this.getClass().getClass().getResource("/").toString().substring(6);
	    	// substring(6) removes the first six characters of the resource URL string, such as
	    	// "file:/", to leave a plain path.
	    	String exeStrLine = new String();
	    	if(doItWithCmd) {
	    	  // bath mode
	    	  exeStrLine=new String("cmd /c start " + RootDir + iFilename);
	    	 } else {
	 	     // jar mode
	 	     exeStrLine=(RootDir + iFilename);
	 	     }
	 	   
	    	System.out.println("exeLine:" + exeStrLine);
	    	// exec splits the command string on whitespace, so a path containing spaces is broken
	    	// into separate arguments.
	    	Process process = Runtime.getRuntime().exec( exeStrLine );
	    	// exitValue throws if the process is still running; that case is only logged by the
	    	// generic catch.
	    	System.out.println("exitValue:" + process.exitValue());
		    }  catch (IOException e)    { System.out.println("Error:" + e.getMessage());  }
	       catch (Exception e)         { System.out.println("Error:" + e.getMessage());  }
    }
	//
	// Restart JAR application
	//
	public static boolean restartApplication() {
	     String separator = System.getProperty("file.separator");
	     String path = System.getProperty("java.home") + separator + "bin" + separator + "java";
	     System.out.println("#javaBin: " + path);         
	     //
	     File currDir=null;
	     try {
	    	URI localURI = ConsoleCmdExec.class.getProtectionDomain().getCodeSource().getLocation().toURI();
             System.out.println("#URI:" +localURI.toString());
	         currDir = new File(localURI);
	     }  catch (Exception e){ System.out.println("Error: " + e.getMessage());
	                             return false;
	                           }
	       //
	       // Run only jar applications
	       //
	       String currentJar = currDir.getName();
	       // Only a packaged jar can be relaunched with -jar; a class directory returns false.
	       if (!currentJar.endsWith(".jar"))  return false;
	       System.out.println("JAR: " + currDir.getPath());
	       //
	       // Build command: java -jar application.jar - run only jar applications.
	       //
           String[] astring = new String[] {
        	   path,
        	   "-jar",
        	   currDir.getPath() };
           //
           // Execute command
           //
           try {
           		Process process = Runtime.getRuntime().exec( astring );
       		try {
       			// If exitValue returns, the child has already ended, which is treated as a failed
       			// restart.
       			System.out.println("Exit value: " + process.exitValue());
       			return false;
       		} catch (Exception e) { 
       			// process still running: do nothing
       			}
       	} catch (Exception e) {
		  // On errors
	  	  e.printStackTrace();
	  	  return false;
       	}
	    //
        // On success terminate application
        //
	    System.exit(0);
		return true;
	}
	public static void main(String[] args) {
		restartApplication();
	}
}
