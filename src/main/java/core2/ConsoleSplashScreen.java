package core2;

import java.awt.Frame;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Ventana de presentación: muestra la imagen centrada y se cierra sola a los millis milisegundos.
 */
public class ConsoleSplashScreen extends JWindow
{
	static final long serialVersionUID = 1L;

	public ConsoleSplashScreen(Frame owner, ImageIcon image, int millis) {
		super(owner);
		getContentPane().add(new JLabel(image));
		pack();
		// A null argument centres the window on the screen.
		setLocationRelativeTo(null);
		Timer timer = new Timer(millis, e -> dispose());
		// It fires once: the window is disposed a single time, millis milliseconds after
		// construction.
		timer.setRepeats(false);
		timer.start();
	}
}
