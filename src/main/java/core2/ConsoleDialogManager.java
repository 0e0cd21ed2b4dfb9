package core2;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel que muestra el resultado del diálogo de licencia.
 */
public class ConsoleDialogManager extends JPanel
{
	static final long serialVersionUID = 1L;

	/**
	 * Starts as a space so the label keeps its height before any text is set.
	 */
	private JLabel label = new JLabel(" ");

	public ConsoleDialogManager() {
		add(label);
	}

	public void setLabel(String s) {
		label.setText(s);
	}
}
