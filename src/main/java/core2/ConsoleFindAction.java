/*
 * Incremental search for any Swing component: install binds Ctrl+B to this action, which opens a
 * popup search field above the focused component. Each edit to the field, and each Up or Down key,
 * repositions the popup and calls the subclass's changed with the component, the text and a search
 * direction. Enter or Escape closes the popup and returns focus to the component.
 */
package core2;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Position;

/**
 * Búsqueda incremental: Ctrl+B sobre el componente abre un campo de búsqueda; cada cambio del
 * texto llama a changed(), y las flechas arriba/abajo buscan la coincidencia anterior/siguiente.
 */
public abstract class ConsoleFindAction extends AbstractAction implements DocumentListener, KeyListener
{
	static final long serialVersionUID = 1L;

	protected JComponent comp = null;
	protected boolean controlDown = false;
	protected boolean ignoreCase = true;
	protected JPopupMenu popup = new JPopupMenu();
	protected JTextField searchField = new JTextField(12);

	public ConsoleFindAction() {
		super("Buscar");
		JPanel panel = new JPanel();
		panel.add(new JLabel("Buscar:"));
		panel.add(searchField);
		popup.add(panel);
		// The field reports both its own edits and its key presses to this object, so one instance
		// serves any component that was installed.
		searchField.getDocument().addDocumentListener(this);
		searchField.addKeyListener(this);
	}

	// Asocia Ctrl+B del componente con esta acción
	public void install(JComponent comp) {
		comp.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent ae) {
		// The component whose Ctrl+B fired becomes the search target; later searches use it until
		// Ctrl+B is pressed on another component.
		comp = (JComponent) ae.getSource();
		searchField.setText("");
		popup.show(comp, 0, comp.getVisibleRect().y - popup.getPreferredSize().height);
		searchField.requestFocusInWindow();
	}

	protected abstract boolean changed(JComponent comp, String text, Position.Bias bias);

	private void changed(Position.Bias bias) {
		// Edits made before any Ctrl+B leave comp null, so they are ignored.
		if (comp == null) return;
		popup.setVisible(false);
		Point p = comp.getVisibleRect().getLocation();
		// The popup is hidden and shown again so that it follows the component's current visible
		// area after scrolling. Focus then goes back to the field so typing can continue.
		popup.show(comp, p.x, p.y - popup.getPreferredSize().height);
		changed(comp, searchField.getText(), bias);
		searchField.requestFocusInWindow();
	}

	/**
	 * Typing passes a null bias, while the arrow keys pass Backward or Forward.
	 */
	public void insertUpdate(DocumentEvent e) { changed(null); }
	public void removeUpdate(DocumentEvent e) { changed(null); }
	public void changedUpdate(DocumentEvent e) {}

	public void keyPressed(KeyEvent e) {
		// Recorded on every key press so subclasses can read it in changed.
		controlDown = e.isControlDown();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ESCAPE:
			popup.setVisible(false);
			if (comp != null) comp.requestFocusInWindow();
			break;
		case KeyEvent.VK_UP:
			changed(Position.Bias.Backward);
			break;
		case KeyEvent.VK_DOWN:
			changed(Position.Bias.Forward);
			break;
		}
	}

	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
}
