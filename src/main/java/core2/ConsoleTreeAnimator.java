package core2;

import java.awt.Point;
import java.awt.Rectangle;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Arrastre de nodos dentro del árbol: startDrag toma el nodo bajo el puntero, la marca de
 * inserción (la fila destino seleccionada) sigue al puntero y endDrag mueve el nodo en el modelo.
 */
public class ConsoleTreeAnimator
{
	private JTree tree;
	private DefaultMutableTreeNode dragged = null;
	/**
	 * The path where the node would land. It is null when no drag is in progress.
	 */
	private TreePath placeholder = null;

	public ConsoleTreeAnimator(JTree tree) {
		this.tree = tree;
	}

	// true si hay un nodo (que no sea la raíz) bajo el punto de origen
	public boolean startDrag(Point origin) {
		TreePath path = tree.getPathForLocation(origin.x, origin.y);
		// A path of count 1 is the root, which cannot be dragged.
		if (path == null || path.getPathCount() < 2) return false;
		dragged = (DefaultMutableTreeNode) path.getLastPathComponent();
		placeholder = path;
		return true;
	}

	// La fila más cercana al puntero (dentro o fuera del árbol) marca el destino
	public void setPlaceholderLocation(Point p) {
		if (dragged == null) return;
		// The closest row is found even when the point is outside the tree; -1 means the tree has
		// no rows.
		int row = tree.getClosestRowForLocation(p.x, p.y);
		if (row < 0) return;
		placeholder = tree.getPathForRow(row);
		// The selection doubles as the visible insertion mark.
		tree.setSelectionPath(placeholder);
		Rectangle r = tree.getRowBounds(row);
		if (r != null) tree.scrollRectToVisible(r);
	}

	/**
	 * Suelta el nodo: sobre una hoja queda como hermano siguiente, sobre una rama como último hijo.
	 * Un nodo no puede caer dentro de sí mismo.
	 */
	public void endDrag(Point p) {
		// The mark is moved to the drop point first, so target is the row nearest the release.
		setPlaceholderLocation(p);
		DefaultMutableTreeNode target = placeholder == null ? null : (DefaultMutableTreeNode) placeholder.getLastPathComponent();
		// isNodeDescendant is true when target sits inside the dragged subtree. Inserting there
		// would cut the subtree off from the root.
		if (dragged != null && target != null && target != dragged && !dragged.isNodeDescendant(target)) {
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			// The node is removed before inserting, so parent.getIndex(target) is read after the
			// node has left its old place.
			model.removeNodeFromParent(dragged);
			// After the removal the root may be a leaf. Having no parent, it takes the node as its
			// last child.
			if (target.isLeaf() && target.getParent() != null) {
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) target.getParent();
				model.insertNodeInto((MutableTreeNode) dragged, parent, parent.getIndex(target) + 1);
			} else {
				model.insertNodeInto((MutableTreeNode) dragged, target, target.getChildCount());
			}
			model.nodeStructureChanged((DefaultMutableTreeNode) dragged.getParent());
			TreePath moved = new TreePath(dragged.getPath());
			tree.setSelectionPath(moved);
			tree.scrollPathToVisible(moved);
		}
		// Cleared even when the drop is refused, so the next drag starts fresh.
		dragged = null;
		placeholder = null;
	}

	public void dispose() {
		dragged = null;
		placeholder = null;
		// tree is null from here on, so no other method may be called afterwards.
		tree = null;
	}
}
