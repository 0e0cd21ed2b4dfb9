/*
 * Embeds a read-only HTML browser in a console module panel. It loads index.htm from the classpath
 * into a JEditorPane inside a scroll pane and follows activated links in place. Any failure while
 * loading is printed and leaves the panel without the viewer.
 */
package core2;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class ConsoleViewerPane extends ConsoleModule
{
	private static final long serialVersionUID = 1L;
	JEditorPane html;

	public static void main( String[] args )
    {
		ConsoleViewerPane instance = new ConsoleViewerPane(null);
		instance.mainImpl();
    }

	public ConsoleViewerPane(ConsoleManager owner)
    {
		super(owner, "ConsoleViewerPane", "desktop/dt004.gif");

		html = null;
		URL url = null;
		String name = null;

		try 
		{
			try {
				name = "/resources/html/index.htm";
				// An absent classpath resource yields null, and the view is then not built.
				url = this.getClass().getResource(name);
			} catch(Exception e) {
				System.err.println("e[ConsoleViewerPane]"+
						e.getMessage()+"\n<failed_to_open>:"+name);
				url = null;
			}

			if(url != null)
			{
				html = new JEditorPane(url);
				html.setEditable(false);
				html.addHyperlinkListener(createHyperLinkListener());
	
				JScrollPane scroller = new JScrollPane();
				JViewport vp = scroller.getViewport();
				vp.add( html );
				getDemoPanel().add(scroller, BorderLayout.CENTER);
			}
		} catch ( MalformedURLException e ) {
			System.out.println( "Malformed URL: " + e );
		} catch ( IOException e ) {
			System.out.println( "IOException: " + e );
		} catch ( Exception e ) {
			System.out.println ( "Exception: " + e.getMessage() );
		}
    }

	public HyperlinkListener createHyperLinkListener() {
		return new HyperlinkListener() {
			public void hyperlinkUpdate( HyperlinkEvent e ) {
				// Only clicks act; hover events are ignored.
				if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
					// Links aimed at frames are handed to the HTMLDocument, so only the target
					// frame changes.
					if ( e instanceof HTMLFrameHyperlinkEvent ) {
						((HTMLDocument)html.getDocument()).processHTMLFrameHyperlinkEvent(
						(HTMLFrameHyperlinkEvent)e );
					} else {
						try {
							// Other links replace the whole page in the same pane; on failure the
							// current page remains.
							html.setPage( e.getURL() );
						} catch ( IOException ioe ) {
							System.out.println( "IOE: " + ioe );
						}
					}
				}
			}
		};
	}
}
