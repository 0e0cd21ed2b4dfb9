/*
 * Hosts the console in an applet: init flags applet startup, takes a resource path from the page
 * parameter or a dialog, normalizes it into static code base and resource strings, then embeds a
 * ConsoleManager built with this applet.
 */
package core2;

import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class ConsoleManagerApplet extends JApplet {

	private static final long serialVersionUID = 1L;
  public static String appletCodeBase=null;
  public static String appletResource=null;  


	public ConsoleManagerApplet() {

	}

	public void init() {
	System.out.println("<ConsoleManagerApplet: started>");
	
	ConsoleCore.bStartupAsApplet = true;
	String s1 = this.getParameter("resourcepath");
		// getResourcePath never returns null, so getTrustedCodeBase below always receives a
		// string.
		if (s1==null) {
		   s1=getResourcePath();
		}
		appletCodeBase=getTrustedCodeBase(s1);
    appletResource=appletCodeBase+"resources/";
    System.out.println("codeBase:<"+appletCodeBase+">resource:<"+appletResource+">");

		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new ConsoleManager(this), BorderLayout.CENTER);
	}
	
	public String getResourcePath() {
		String s1 = new String();
    System.out.println("##getResourcePath");
		String result = JOptionPane.showInputDialog(getContentPane(),"Ingrese el resourcePath y pulse Aceptar",s1); 
		// The entry replaces the default only when the dialog was confirmed with a changed value;
		// cancel or an unchanged entry shows an error and keeps the default.
		if ((result!=null)&&(!result.equals(s1))){
			s1=result;
		}else {
			JOptionPane.showMessageDialog(getContentPane(),
			  "La configuración no es válida","Error",JOptionPane.ERROR_MESSAGE
			);
		}
	return s1;
	}
	
	public String getTrustedCodeBase(String s1) {
	String s2 = s1;
	    // Example: "file:/C:/app" loses its six-character prefix to become "C:/app", then gets "/"
	    // appended, giving "C:/app/" and resources "C:/app/resources/".
	    if (s2.startsWith("file:/")) {
	        s2 = s2.substring(6);
	    }

	    if (!s2.endsWith("/")) {
	        s2 += "/";
	    }
	    return(s2);
	}

	public JApplet getConsoleManagerApplet() {
		return this;
	}
	
	public URL getURL(String appletResource) {
		URL codeBase=this.getCodeBase();
		URL url = null;
    
		// A malformed resource is logged and yields null, so callers must check the result.
		try {
		  url = new URL(codeBase, appletResource);
			System.out.println(url);

		} catch (MalformedURLException ex) {
			url = null;
			System.out.println("Error: URL no válida");
		}
		return url;

	}

}
