package core2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel holding a ConsoleTreeCore plus Add, Remove and Clear buttons, dispatched here by action
 * command.
 */
public class ConsoleTreeManager extends JPanel implements ActionListener 
{
	static final long serialVersionUID = 1;
    /**
     * This is never reset, not even by Clear, so new node names keep counting up.
     */
    private int newNodeSuffix = 1;
    private static String ADD_COMMAND = "add";
    private static String REMOVE_COMMAND = "remove";
    private static String CLEAR_COMMAND = "clear";
    private ConsoleTreeCore treePanel;

    public ConsoleTreeManager() 
    {
        super(new BorderLayout());

        treePanel = new ConsoleTreeCore();

        populateTree(treePanel);

        //Create the "Add" button...
        JButton addButton = new JButton("Add");
        addButton.setActionCommand(ADD_COMMAND);
        addButton.addActionListener(this);

        //...the "Remove" button...
        JButton removeButton = new JButton("Remove");
        removeButton.setActionCommand(REMOVE_COMMAND);
        removeButton.addActionListener(this);

        //...and the "Clear" button...
        JButton clearButton = new JButton("Clear");
        clearButton.setActionCommand(CLEAR_COMMAND);
        clearButton.addActionListener(this);

        treePanel.setPreferredSize(new Dimension(300, 150));
        add(treePanel, BorderLayout.CENTER);

        //Lay out the buttons from left to right.
        JPanel buttonPane = new JPanel(new GridLayout(0, 3));
        buttonPane.add(addButton);
        buttonPane.add(removeButton);
        buttonPane.add(clearButton);

        add(buttonPane, BorderLayout.SOUTH);
    }

    public void populateTree(ConsoleTreeCore treePanel)
    {
        // Nodes below are added out of name order: Parent 2 before Parent 1, and Child 2 before
        // Child 1 under Parent 1. The order shown therefore depends on how ConsoleTreeCore places
        // new nodes.
        String p1Name = new String("Parent 1");
        String p2Name = new String("Parent 2");
        String c1Name = new String("Child 1");
        String c2Name = new String("Child 2");

        // add nodes beforehand
        ConsoleMutableTreeNode p23 = treePanel.addObject(null, p2Name);
        ConsoleMutableTreeNode p1 = treePanel.addObject(null, p1Name);
        treePanel.addObject(p1, c2Name);
        treePanel.addObject(p1, c1Name );
        treePanel.addObject(p23, c1Name);
        treePanel.addObject(p23, c2Name);
    }

    public void actionPerformed(ActionEvent e) 
    {
        String command = e.getActionCommand();

        if (ADD_COMMAND.equals(command)) 
        {
            //Add button clicked
            treePanel.addObject("New Node " + newNodeSuffix++);
        } 
        else if (REMOVE_COMMAND.equals(command))
        {
            //Remove button clicked
            treePanel.removeCurrentNode();
        } 
        else if (CLEAR_COMMAND.equals(command))
        {
            //Clear button clicked.
            treePanel.clear();
            // The flag is set before repopulating, so every node rebuilt after Clear is created
            // with bSorted true. The first build runs with it false.
            ConsoleMutableTreeNode.bSorted = true;
            populateTree(treePanel);
        }
    }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event dispatch thread.
     */
    private static void createAndShowGUI() 
    {
        //Create and set up the window.
        JFrame frame = new JFrame("ConsoleTreeManager");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Create and set up the content pane.
        ConsoleTreeManager newContentPane = new ConsoleTreeManager();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) 
    {
        //Schedule a job for the event dispatch thread:
        //creating and showing this application's GUI.
        javax.swing.SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
            	// initial treemanager config
                ConsoleMutableTreeNode.bSorted = false;
                createAndShowGUI();
            }
        });
    }
}
