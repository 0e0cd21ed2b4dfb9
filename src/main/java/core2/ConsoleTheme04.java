package core2;

/**
 * Tema Metal "Emerald" del menú Temas.
 */
public class ConsoleTheme04 extends ConsoleTheme01
{
	public ConsoleTheme04() {
		// Three RGB values per colour: the primaries, then the secondaries.
		super("Emerald", 51, 142, 71, 102, 193, 122, 153, 244, 173, 80, 80, 80, 160, 170, 160, 225, 235, 225);
	}
}
