// Stand-in for the native browser component (JDIC, not served anywhere): a plain Swing HTML
// view that shows the page at the URL it is given.
package org.jdesktop.jdic.browser;

import java.net.URL;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class WebBrowser extends JScrollPane
{
	static final long serialVersionUID = 1L;

	private final JEditorPane page = new JEditorPane();

	public WebBrowser() {
		page.setEditable(false);
		setViewportView(page);
	}

	public void setURL(URL url) {
		try {
			page.setPage(url);
		} catch (Exception e) {
			page.setContentType("text/html");
			page.setText("<html>No se puede abrir " + url + "<br>" + e.getMessage() + "</html>");
		}
	}
}
