package core2;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Panel del árbol de la agenda. Todos los nodos son ConsoleMutableTreeNode y entran por el modelo
 * (insert), así el orden de ConsoleMutableTreeNode.bSorted se respeta.
 */
public class ConsoleTreeCore extends JPanel
{
	static final long serialVersionUID = 1L;

	public ConsoleMutableTreeNode rootNode;
	protected DefaultTreeModel treeModel;
	public JTree tree;

	public ConsoleTreeCore() {
		super(new BorderLayout());
		rootNode = new ConsoleMutableTreeNode("Agenda");
		treeModel = new DefaultTreeModel(rootNode);
		// al editar, DefaultTreeModel deja el texto nuevo en el nodo, de donde se guarda la agenda
		tree = new JTree(treeModel);
		tree.setEditable(true);
		tree.setShowsRootHandles(true);
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	// Vacía el árbol dejando solo la raíz
	public void clear() {
		// The node is changed directly, not through the model, so reload is what tells the tree.
		rootNode.removeAllChildren();
		treeModel.reload();
	}

	// Quita el nodo seleccionado (la raíz no)
	public void removeCurrentNode() {
		TreePath currentSelection = tree.getSelectionPath();
		if (currentSelection != null) {
			// Every node is a ConsoleMutableTreeNode, so this cast holds for any selection.
			ConsoleMutableTreeNode currentNode = (ConsoleMutableTreeNode) currentSelection.getLastPathComponent();
			// Only the root has no parent, and it is never removed.
			if (currentNode.getParent() != null) {
				treeModel.removeNodeFromParent(currentNode);
			}
		}
	}

	// Agrega bajo el nodo seleccionado, o bajo la raíz si no hay selección
	public ConsoleMutableTreeNode addObject(Object child) {
		ConsoleMutableTreeNode parentNode = rootNode;
		TreePath parentPath = tree.getSelectionPath();
		if (parentPath != null) {
			// The selected node becomes the parent even when it is a leaf.
			parentNode = (ConsoleMutableTreeNode) parentPath.getLastPathComponent();
		}
		return addObject(parentNode, child);
	}

	public ConsoleMutableTreeNode addObject(ConsoleMutableTreeNode parent, Object child) {
		ConsoleMutableTreeNode childNode = new ConsoleMutableTreeNode(child);
		// A null parent means the root.
		if (parent == null) parent = rootNode;
		treeModel.insertNodeInto(childNode, parent, parent.getChildCount());
		// con bSorted el hijo puede quedar en otra posición: se recarga el padre
		treeModel.nodeStructureChanged(parent);
		// The path is built after insertion, when the new node already has its parent.
		tree.scrollPathToVisible(new TreePath(childNode.getPath()));
		return childNode;
	}
}
