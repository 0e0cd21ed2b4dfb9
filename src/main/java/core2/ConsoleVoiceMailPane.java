/*
 * Starts the voicemail window on its own, with no ConsoleManager, after trying to apply the system
 * look and feel.
 */
package core2;

import javax.swing.UIManager;

public class ConsoleVoiceMailPane {

	public static void main(String[] args) {
		try {
		    UIManager.setLookAndFeel(
		        UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) { }
		
		ConsoleVoiceMailManager cwb = new ConsoleVoiceMailManager(null);
		cwb.setVisible(true);
	}
}
