package core2;

/**
 * Tema Metal "Ruby" del menú Temas.
 */
public class ConsoleTheme05 extends ConsoleTheme01
{
	public ConsoleTheme05() {
		// Eighteen values, in the order ConsoleTheme01 splits them into six colours.
		super("Ruby", 80, 10, 22, 193, 10, 44, 244, 10, 66, 80, 60, 60, 170, 150, 150, 235, 225, 225);
	}
}
