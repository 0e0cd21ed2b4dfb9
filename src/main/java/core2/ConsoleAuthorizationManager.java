/*
 * Shows a progress dialog, loads a remote page into an editor pane and copies the content, version
 * and build parsed by ConsoleCore.RemoteUpdateInformation into public fields. It then hands itself
 * to the console manager, or to ConsoleCore when no manager was given. A bad URL or a failed load
 * instead closes the dialog, sets errorCode and shows an error dialog, with no handoff. The dialog
 * is started before loading and stopped on the success path and in both catch blocks. Links
 * clicked in the loaded page are followed inside the same pane.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Fetches the remote update information and passes it on to the console manager
 * (or to ConsoleCore when there is none).
 */
public class ConsoleAuthorizationManager {

	static final long serialVersionUID = 1L;
	
	ConsoleManager consoleManager = null;
	
	/**
	 * Only the failure paths overwrite this, so after a successful check it still holds
	 * ERROR_UNSPECIFIED.
	 */
	public int errorCode = ConsoleManager.ERROR_UNSPECIFIED;
	
	private JEditorPane html;
	
	/**
	 * Becomes true only when the stored remote content is non-empty.
	 */
	public boolean remoteInfoAvailable = false;
	public String remoteContent = new String();
	public String remoteVersion = new String();
	public String remoteBuild = new String();
	/**
	 * Set by startModelessDialog; stopModelessDialog does nothing while it is null.
	 */
	public JDialog modelessDialog = null;
		
	/**
	 * Runs the check with no manager, so results go to ConsoleCore.
	 */
	public static void main(String[] args) {
        new ConsoleAuthorizationManager(null);		
	}
 
	
	/**
	 * All the work runs inside the constructor, and results reach callers through the handoff call
	 * rather than through a return value.
	 */
	public ConsoleAuthorizationManager(ConsoleManager xconsoleManager) {
		
		consoleManager = xconsoleManager;
		URL url = null;
		String diagMessage="Buscando actualización";
		String diagMessage2="Operación en progreso...";
		// The dialog is shown before the network load so it is visible while the constructor
		// blocks.
		startModelessDialog(diagMessage, diagMessage2);
		
		String filePath = null;
		try {
			// A failure here is only logged, and the remote fetch still goes ahead.
			try {
				filePath = ConsoleCore.RemoteUpdateInformation.getLocalPath();
				getClass().getResource(filePath);
			}
			catch(Exception backPreferenceFileOpenFailed) {				 	
		             System.err.println( "Failed to open " + filePath);                  
	        }
		 	   url = new URL(ConsoleCore.RemoteUpdateInformation.getRemoteURL());
			if (url!=null) {
				// If the page cannot be read, this throws IOException, which the second catch
				// handles.
				html = new JEditorPane(url);
				html.setEditable(false);
				html.addHyperlinkListener(createHyperLinkListener());
				// The text is stored in RemoteUpdateInformation and read back through its getters,
				// so version and build are whatever that class derives from the content.
				ConsoleCore.RemoteUpdateInformation.setRemoteContent(html.getText());
				this.remoteContent=ConsoleCore.RemoteUpdateInformation.getRemoteContent();				
				this.remoteVersion=ConsoleCore.RemoteUpdateInformation.getRemoteVersion();
				this.remoteBuild=ConsoleCore.RemoteUpdateInformation.getRemoteBuild();								
				// An empty page leaves the flag false, but the handoff below still happens.
				if (!remoteContent.isEmpty()) {
					remoteInfoAvailable=true;
				}
				// The dialog is closed before the handoff so it is gone before the receiver acts
				// on the results.
				stopModelessDialog();
				System.out.println("remoteInfoAvailable:"+remoteInfoAvailable);
				if (consoleManager!=null) {
					consoleManager.updateApplicationSoftwareInformation(this);
				} else {
					ConsoleCore.coreUpdateApplicationSoftwareInformation(this);
				}				
			}
		   } catch (MalformedURLException e) {	
			   stopModelessDialog();
			   this.errorCode=ConsoleManager.ERROR_REMOTE_CONNECTION_INVALID_URL;
			   System.err.println(ConsoleManager.getErrorText(this.errorCode));		
			   ConsoleCore.showErrorDialog(this.errorCode);	
	       } catch (IOException e) {					  
	    	   stopModelessDialog(); 
	       	   this.errorCode=ConsoleManager.ERROR_REMOTE_CONNECTION_ABORTED;
			   System.err.println(ConsoleManager.getErrorText(this.errorCode));		
	       	   // The flag is still false here, because it is set only after a successful load.
	       	   System.out.println("remoteInfoAvailable:"+remoteInfoAvailable);			
			   ConsoleCore.showErrorDialog(this.errorCode);				
			}
	}
	
	/**
	 * Frame links are passed to the HTML document so that only the target frame changes, while
	 * other links replace the whole page. The listener reads the html field, so it relies on the
	 * constructor having set it.
	 */
	public HyperlinkListener createHyperLinkListener() {
		return new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					if (e instanceof HTMLFrameHyperlinkEvent) {
						((HTMLDocument)html.getDocument()).processHTMLFrameHyperlinkEvent(
						(HTMLFrameHyperlinkEvent)e);
					} else {
						try {
							html.setPage(e.getURL());
						} catch (IOException ioe) {
							// This code is kept apart from ERROR_REMOTE_CONNECTION_ABORTED, which is
							// used when the first page fails to load.
							errorCode=ConsoleManager.ERROR_REMOTE_CONNECTION_READING;
							System.err.println(ConsoleManager.getErrorText(errorCode));		
							ConsoleCore.showErrorDialog(errorCode);								
						}
					}
				}
			}
		};
	}
	
	public void startModelessDialog(String diagMessage, String diagMessage2){
		// The owner frame is never shown; stopModelessDialog disposes it to take the dialog down.
		JFrame owner = new JFrame("Buscando...");
		modelessDialog = new JDialog(owner, diagMessage);
		
	   String s = "/resources/images/process/p01.gif";
	   
	   java.net.URL imgURL = getClass().getResource(s);
	   String img = "<img src=\"" + imgURL + "\" >";
	   
	   String htmlText = "<html>" + img + "<br>" + diagMessage2 + "</html>";
	   
	   JLabel jlabel = new JLabel(htmlText);
	   jlabel.setHorizontalAlignment(JLabel.CENTER);
	   jlabel.setFont(jlabel.getFont().deriveFont(Font.PLAIN,12.0f));
	     
	       // create a button to dismiss the dialog
	       JButton close = new JButton("Close");
	       // Lets the user dismiss the dialog early, and stopModelessDialog can still run
	       // afterwards because it only hides the dialog and disposes the owner.
	       close.addActionListener(new ActionListener(){
	           public void actionPerformed(ActionEvent ae){
	             modelessDialog.setVisible(false);
	             modelessDialog.dispose();
	           }
	       });
	       
	       // lay out components in the modeless dialog
	       JPanel buttonPanel = new JPanel();
	       buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
	       buttonPanel.add(Box.createHorizontalGlue());
	       buttonPanel.add(close);
	       buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));
	       
	       JPanel modelessPanel = new JPanel(new BorderLayout());
	       modelessPanel.add(jlabel, BorderLayout.CENTER);
	       modelessPanel.add(buttonPanel, BorderLayout.PAGE_END);
	       modelessPanel.setOpaque(true);
	       modelessDialog.setContentPane(modelessPanel);
	       
         // Size comes from ConsoleCore constants, not from the packed content.
         int w = ConsoleCore.ConsoleModelessDialog_WIDTH;
         int h = ConsoleCore.ConsoleModelessDialog_HEIGHT;
	       modelessDialog.setSize(new Dimension(w, h));
 	     
	       modelessDialog.setLocationRelativeTo(owner);
	       modelessDialog.setVisible(true);
    }
	
	public void stopModelessDialog(){
		
      if (modelessDialog!=null) {
         modelessDialog.setVisible(false);
         // disposing the hidden owner frame disposes the dialog with it
         modelessDialog.getOwner().dispose();
      }  
  }
	
}
