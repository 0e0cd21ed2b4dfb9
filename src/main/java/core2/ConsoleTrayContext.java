package core2;

import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseListener;
import javax.swing.ImageIcon;

/**
 * Icono de la consola en la bandeja del sistema y sus globos de aviso. Donde no hay bandeja no
 * hace nada.
 */
public class ConsoleTrayContext
{
	/**
	 * Stays null when there is no tray or adding fails; every method checks it before use.
	 */
	public TrayIcon trayIcon = null;

	public ConsoleTrayContext(String tooltip, String text) {
		try {
			if (!SystemTray.isSupported()) {
				System.out.println("#systemTray:not available");
				return;
			}
			Image image = new ImageIcon(ConsoleTrayContext.class.getResource("/resources/images/tray/tray.gif")).getImage();
			// The tooltip alone, or the tooltip and text joined by one space.
			trayIcon = new TrayIcon(image, text.isEmpty() ? tooltip : tooltip + " " + text);
			trayIcon.setImageAutoSize(true);
			SystemTray.getSystemTray().add(trayIcon);
		} catch (Exception e) {
			// A missing image or a refused add leaves the console without a tray icon instead of
			// stopping it.
			System.out.println("#systemTray:|" + e.getMessage() + "|");
			trayIcon = null;
		}
	}

	public void addMouseListener(MouseListener l) {
		if (trayIcon != null) trayIcon.addMouseListener(l);
	}

	// tipo 1 información, 2 aviso sin icono, 3 advertencia
	public void showMessageOnTray(String message, int type) {
		// Any type other than 1 or 3, type 2 included, shows no icon.
		TrayIcon.MessageType t = TrayIcon.MessageType.NONE;
		if (type == 1) t = TrayIcon.MessageType.INFO;
		if (type == 3) t = TrayIcon.MessageType.WARNING;
		// Printed even when there is no tray icon to show the message.
		System.out.println("#tray:|" + type + "|" + message + "|");
		if (trayIcon != null) trayIcon.displayMessage(trayIcon.getToolTip(), message, t);
	}
}
