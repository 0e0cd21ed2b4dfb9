package core2;

/**
 * Tema Metal "Contrast" del menú Temas.
 */
public class ConsoleTheme03 extends ConsoleTheme01
{
	public ConsoleTheme03() {
		// Same layout: primary 1 to 3, then secondary 1 to 3, in RGB.
		super("Contrast", 0, 0, 0, 204, 204, 204, 255, 255, 255, 102, 102, 102, 204, 204, 204, 255, 255, 255);
	}
}
