package core2;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Informa si la pantalla admite ventanas translúcidas (canal alfa), que la consola usa como
 * applet.
 */
public class ConsoleAlphaManager
{
	/**
	 * Prints both translucency modes on one "#alpha:" line. Any failure prints a single
	 * "#e(alpha):" line instead, so the output is always one line.
	 */
	public static void main(String[] args) {
		try {
			GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			System.out.println("#alpha:|translucent:" + gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)
					+ "|perpixel:" + gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT) + "|");
		} catch (Exception e) {
			System.out.println("#e(alpha):|" + e.getMessage() + "|");
		}
	}
}
