package core2;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Tema Metal "Aqua" del menú Temas. Los otros temas (ConsoleTheme02 a 05) solo cambian el nombre y
 * los seis colores: primarios 1 a 3 y secundarios 1 a 3, en RGB.
 */
public class ConsoleTheme01 extends DefaultMetalTheme
{
	private final String name;
	private final ColorUIResource[] colors = new ColorUIResource[6];

	public ConsoleTheme01() {
		// Eighteen values, three per colour: primary 1 to 3, then secondary 1 to 3.
		this("Aqua", 102, 153, 153, 128, 192, 192, 159, 235, 235, 0, 0, 0, 153, 153, 153, 204, 204, 204);
	}

	/**
	 * rgb needs at least 18 values, or an ArrayIndexOutOfBoundsException is thrown. Values past
	 * the 18th are ignored, and each value must be in 0 to 255.
	 */
	protected ConsoleTheme01(String name, int... rgb) {
		this.name = name;
		for (int i = 0; i < 6; i++) colors[i] = new ColorUIResource(rgb[3 * i], rgb[3 * i + 1], rgb[3 * i + 2]);
	}

	public String getName() { return name; }

	protected ColorUIResource getPrimary1() { return colors[0]; }
	protected ColorUIResource getPrimary2() { return colors[1]; }
	protected ColorUIResource getPrimary3() { return colors[2]; }
	protected ColorUIResource getSecondary1() { return colors[3]; }
	protected ColorUIResource getSecondary2() { return colors[4]; }
	protected ColorUIResource getSecondary3() { return colors[5]; }
}
