package core2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import javax.swing.JPanel;

/**
 * Velo que cubre la consola mientras está fuera de línea o programando la central: se queda con
 * los eventos de ratón y teclado para que no lleguen a los paneles de abajo.
 */
public class ConsoleGlassPane extends JPanel
{
	static final long serialVersionUID = 1L;

	/**
	 * The empty listeners make this pane the target of mouse and key events, so none reach the
	 * panels underneath.
	 */
	public ConsoleGlassPane() {
		// Not opaque, so the panels below show through the gray wash.
		setOpaque(false);
		addMouseListener(new MouseAdapter() {});
		addMouseMotionListener(new MouseMotionAdapter() {});
		addKeyListener(new KeyAdapter() {});
		setFocusable(true);
	}

	protected void paintComponent(Graphics g) {
		// This is a copy, so the translucent composite does not leak into the Graphics that Swing
		// passes on. It is disposed after the fill.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f));
		g2.setColor(Color.gray);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}
}
