/*
 * Tree node that can keep its children ordered case-insensitively by their toString text. When the
 * static bSorted flag is set, every insert re-sorts the whole child list, so the requested index
 * holds only until the sort. compareTo supplies that order, and the flag is shared by all nodes.
 */
package core2;

import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

class ConsoleMutableTreeNode extends DefaultMutableTreeNode implements Comparable<Object>
{
    static final long serialVersionUID = 1L;

    /**
     * Static, so switching it on or off affects inserts into every node at once.
     */
    public static boolean bSorted;

    public ConsoleMutableTreeNode(Object userObject)
    {
        super(userObject);
    }

    public ConsoleMutableTreeNode(String s)
    {
        super(s);
    }

    public ConsoleMutableTreeNode()
    {
        super();
    }

    /**
     * insert
     *
     * @param newChild MutableTreeNode
     * @param childIndex int
     */
    @Override
    public void insert(MutableTreeNode newChild, int childIndex)
    {
        super.insert(newChild, childIndex);
        // DefaultMutableTreeNode.add also goes through insert, so appended children are sorted
        // too; each child must be Comparable or the sort throws ClassCastException.
        if (bSorted) Collections.sort((List) children);
    }

    /**
     * compareTo
     *
     * @param o Object
     * @return int
     */
    @Override
    public int compareTo(Object o)
    {
        // Case-insensitive text order, e.g. "apple" compared with "Banana" is negative, so "apple"
        // comes first.
        return this.toString().compareToIgnoreCase(o.toString());
    }

}
