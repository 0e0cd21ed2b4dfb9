package core2;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Tema Metal "Emerald" del menú Temas.
 */
public class ConsoleTheme04 extends DefaultMetalTheme
{
	public String getName() { return "Emerald"; }

	private final ColorUIResource primary1 = new ColorUIResource(51, 142, 71);
	private final ColorUIResource primary2 = new ColorUIResource(102, 193, 122);
	private final ColorUIResource primary3 = new ColorUIResource(153, 244, 173);
	private final ColorUIResource secondary1 = new ColorUIResource(80, 80, 80);
	private final ColorUIResource secondary2 = new ColorUIResource(160, 170, 160);
	private final ColorUIResource secondary3 = new ColorUIResource(225, 235, 225);

	protected ColorUIResource getPrimary1() { return primary1; }
	protected ColorUIResource getPrimary2() { return primary2; }
	protected ColorUIResource getPrimary3() { return primary3; }
	protected ColorUIResource getSecondary1() { return secondary1; }
	protected ColorUIResource getSecondary2() { return secondary2; }
	protected ColorUIResource getSecondary3() { return secondary3; }
}
