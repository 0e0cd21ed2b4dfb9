/*
 * Finds a JTree row whose displayed text starts with a given prefix, optionally ignoring case,
 * then selects it and scrolls to it. changed picks a start row from the lead selection and a
 * direction. getNextMatch walks the visible rows in a circle from there, and for each collapsed
 * row searchCollapsedNodes descends its hidden subtree depth-first. ignoreCase and controlDown are
 * inherited flags read during the search and the selection.
 */
package core2;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ConsoleTreeFindAction extends ConsoleFindAction
{
	static final long serialVersionUID = 1;
    /**
     * The tree given to the one-argument constructor, the one that findString searches.
     */
    JTree sTree = null;
    
    /**
     * Text of the parent node of the match found by changed's first pass; null when that match is
     * the root.
     */
    public String foundPath = null;
    
	public ConsoleTreeFindAction()
	{
		super();
	}

    /**
     * The component must be a JTree, or the cast throws ClassCastException.
     */
    public ConsoleTreeFindAction(JComponent treeComponent)
    {
        super();
        sTree = (JTree) treeComponent;
    }
    
    public boolean findString(String text)
    {
        // A null bias makes the search begin at the lead selection row itself and step forward.
        boolean found = changed(sTree, text, null);
        
        System.out.println("findString:"+text+" found:"+found);
        return found;
    }
    
    protected boolean changed(JComponent myComponent, String forMe, Position.Bias for_or_bak)
    {
        JTree myTree = (JTree) myComponent;
        
        int start = 0;
        boolean wrap = true;
        TreePath path = null;
        int count = myTree.getRowCount();
        int add = 0;
        // A tree that shows no rows has nothing to match.
        if (count == 0) return false;

        if (for_or_bak != null)
            add = (for_or_bak == Position.Bias.Forward)? +1:-1;
        
        // Moves one row from the lead selection in the bias direction, wrapping by modulo: with 10
        // rows, lead 9 forward gives 0 and lead 0 backward gives 9; with no selection (lead -1)
        // and a null bias the start is row 9.
        start = (myTree.getLeadSelectionRow()+add+count) % count;
        if (start < 0 || start >= myTree.getRowCount()) 
        {
            start = 0;
            wrap = false;
        }
        
        // getNextMatch circles from start through the visible rows, descending into collapsed
        // ones.
        path = getNextMatch(myTree, forMe, start, for_or_bak);
        
        if (path != null)
        {
            changeSelection(myTree, path);
            System.out.println("#pathCount:"+String.valueOf(path.getPathCount()-2));
            // foundPath holds the text of the match's parent. A match on the root has no parent,
            // so it is left null, and the match is still reported.
            if ((path.getPathCount()-2) >= 0)
                foundPath = path.getPathComponent(path.getPathCount()-2).toString();
            else
                foundPath = null;
            return true;
        }
        
        if (wrap)
        {
            // Second pass begins at row 0; a match found here is selected but foundPath is not
            // touched.
            path = getNextMatch(myTree, forMe, 0, for_or_bak);
            if (path != null)
            {
                changeSelection(myTree, path);
                return true;
            }
        }
        return false;
    }

    protected void changeSelection(JTree myTree, TreePath path)
    {
        // With controlDown set the match joins the current selection; otherwise it replaces it.
        // scrollPathToVisible also expands the ancestors of a match found under a collapsed node.
        if (controlDown)
            myTree.addSelectionPath(path);
        else
            myTree.setSelectionPath(path);
        myTree.scrollPathToVisible(path);
    }
    
    /**
     * wrap is the start row. row advances by add modulo the row count until it returns to wrap, so
     * each visible row is tested once: with 5 rows, start 3 and a backward bias, the order is 3,
     * 2, 1, 0, 4. A null prefix or a start outside 0 to rowCount-1 throws
     * IllegalArgumentException; an empty tree therefore throws, which changed avoids by returning
     * early.
     */
    public TreePath getNextMatch
    (JTree myTree, String preFix, int wrap, Position.Bias for_or_bak)
    {
        int max = myTree.getRowCount();
        int row;
        String text;
        TreePath path;
        int add = +1;

        if (preFix == null)
            throw new IllegalArgumentException();
        if (wrap < 0 || wrap >= max)
            throw new IllegalArgumentException();
        
        // Prefix and each row text are both uppercased, making the startsWith test
        // case-insensitive.
        if (ignoreCase) preFix = preFix.toUpperCase();
        
        if (for_or_bak != null)
            add = (for_or_bak == Position.Bias.Forward)? +1:-1;

        row = wrap;

        do {
            path = myTree.getPathForRow(row);
            text = myTree.convertValueToText
                (
                    path.getLastPathComponent(),
                    myTree.isRowSelected(row),
                    myTree.isExpanded(row), 
                    true,
                    row,
                    false
                );
            
            if (ignoreCase)
                text = text.toUpperCase();

            if (text.startsWith(preFix))
                return path;
            
            // Hidden descendants of a collapsed row are searched before moving on to the next row;
            // searchCollapsedNodes re-tests the row itself first.
            if (myTree.isCollapsed(row))
            {
                path = searchCollapsedNodes(myTree, path, preFix);
                if (path != null)
                    return path;
            }

            row = (row + add + max) % max;
            
        } while (row != wrap);
        
        return null;
    }

    /**
     * Depth-first, pre-order: tests root's text, then each child in order through
     * pathByAddingChild, returning the first match. Nodes must implement TreeNode. For a hidden
     * node getRowForPath gives -1, which is the row passed on to convertValueToText.
     */
    private TreePath searchCollapsedNodes(JTree myTree, TreePath root, String preFix)
    {
        TreePath path;
        TreeNode node = (TreeNode) root.getLastPathComponent();
        int row = myTree.getRowForPath(root);
        String text = myTree.convertValueToText(
                root.getLastPathComponent(),
                myTree.isRowSelected(row), myTree.isExpanded(row), 
                true, row, false);

        if (ignoreCase)
            text = text.toUpperCase();

        if (text.startsWith(preFix))
            return root;

        if (node.getChildCount() >= 0)
        {
            for (Enumeration e = node.children(); e.hasMoreElements();)
            {
                TreeNode n = (TreeNode) e.nextElement();
                path = root.pathByAddingChild(n);
                path = searchCollapsedNodes(myTree, path, preFix);

                if (path != null)
                    return path;
            }
        }
        return null;
    }
}
