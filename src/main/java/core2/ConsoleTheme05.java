package core2;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Tema Metal "Ruby" del menú Temas.
 */
public class ConsoleTheme05 extends DefaultMetalTheme
{
	public String getName() { return "Ruby"; }

	private final ColorUIResource primary1 = new ColorUIResource(80, 10, 22);
	private final ColorUIResource primary2 = new ColorUIResource(193, 10, 44);
	private final ColorUIResource primary3 = new ColorUIResource(244, 10, 66);
	private final ColorUIResource secondary1 = new ColorUIResource(80, 60, 60);
	private final ColorUIResource secondary2 = new ColorUIResource(170, 150, 150);
	private final ColorUIResource secondary3 = new ColorUIResource(235, 225, 225);

	protected ColorUIResource getPrimary1() { return primary1; }
	protected ColorUIResource getPrimary2() { return primary2; }
	protected ColorUIResource getPrimary3() { return primary3; }
	protected ColorUIResource getSecondary1() { return secondary1; }
	protected ColorUIResource getSecondary2() { return secondary2; }
	protected ColorUIResource getSecondary3() { return secondary3; }
}
