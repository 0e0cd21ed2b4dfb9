/*
 * Passes a fixed argument to ConsoleLicenseManager.main, whose management-key check decides
 * whether the authorization dialog is scheduled; getURL resolves a resource against the code base.
 */
package core2;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;

public class ConsoleLicenseManagerApplet extends JApplet {

	private static final long serialVersionUID = 1L;

	public void init() {
		String args[]=new String[1];
		// main exits the process unless this matches one of the two management keys; the hotel key
		// also enables hotel mode.
		args[0]="MANAGEMENT_KEY_PLACEHOLDER";
		ConsoleLicenseManager.main(args);
	}
	
	public URL getURL(String appletResource) {
		URL codeBase=this.getCodeBase();
		URL url = null;
		try {
			url = new URL(codeBase, appletResource);
			System.out.println(url);

		} catch (MalformedURLException ex) {
			url = null;
			System.out.println("#Error: URL no válida");
		}
		return url;

	}

}
