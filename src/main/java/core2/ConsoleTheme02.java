package core2;

/**
 * Tema Metal "Charcoal" del menú Temas.
 */
public class ConsoleTheme02 extends ConsoleTheme01
{
	public ConsoleTheme02() {
		// Primaries first, then secondaries, three RGB values each, as ConsoleTheme01 reads them.
		super("Charcoal", 66, 33, 66, 90, 86, 99, 99, 99, 99, 0, 0, 0, 51, 51, 51, 102, 102, 102);
	}
}
