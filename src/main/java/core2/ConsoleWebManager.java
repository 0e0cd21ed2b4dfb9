/*
 * Shows a read-only HTML pane inside a fixed-size scroll area in a modal message dialog, and hands
 * each clicked link to the desktop browser.
 */
package core2;

import java.awt.Desktop;
import java.awt.Dimension;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Diálogo "Info on-line": muestra HTML con enlaces que se abren en el navegador del sistema.
 */
public class ConsoleWebManager
{
	public static void showURLInfoDialog(String html, String title, int messageType) {
		JEditorPane pane = new JEditorPane("text/html", html);
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			// Entering and leaving a link fire hyperlink events too; only an activation opens the
			// browser.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				try {
					// A failure, such as a platform without desktop browsing, is only printed, and
					// the dialog stays open.
					Desktop.getDesktop().browse(e.getURL().toURI());
				} catch (Exception ex) {
					System.out.println("#e(browse):|" + ex.getMessage() + "|");
				}
			}
		});
		JScrollPane scroll = new JScrollPane(pane);
		scroll.setPreferredSize(new Dimension(380, 180));
		JOptionPane.showMessageDialog(null, scroll, title, messageType);
	}
}
