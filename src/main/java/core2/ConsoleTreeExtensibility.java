/*
 * Shows an editable JTree in a window and feeds its mouse gestures to a ConsoleTreeAnimator. A
 * press records the origin. Once the pointer is dragged more than five pixels away, startDrag is
 * offered that origin. While it has accepted, drag, exit and enter events pass the pointer to
 * setPlaceholderLocation until a release calls endDrag. Closing the window ends the process.
 */
package core2;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class ConsoleTreeExtensibility
{
    public static void main(String args[])
    {
        new ConsoleTreeExtensibility();
    }

    public ConsoleTreeExtensibility()
    {
        JFrame frame = new JFrame("ConsoleTreeExtensibility");
        JTree tree = new JTree();
        tree.setEditable(true);

        ConsoleTreeAnimator animator = new ConsoleTreeAnimator(tree);

        Listener listener = new Listener(animator);
        tree.addMouseListener(listener);
        tree.addMouseMotionListener(listener);

        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });

        frame.getContentPane().add(new JScrollPane(tree));
        frame.pack();
        frame.setVisible(true);
    }

    static class Listener extends MouseAdapter implements MouseMotionListener
    {
        private ConsoleTreeAnimator animator;
        private boolean dragActive;
        private Point origin;

        public Listener(ConsoleTreeAnimator a)
        {
            animator = a;
        }

        /**
         * True when the straight-line distance from the press point exceeds five pixels: a move of
         * (3,4) is exactly 5.0 and is not enough, while (4,4) gives about 5.66 and is. Relies on
         * mousePressed having set origin.
         */
        private boolean sufficientMove(Point p)
        {
            int xDelta = Math.abs(origin.x - p.x);
            int yDelta = Math.abs(origin.y - p.y);
            return (Math.sqrt(xDelta*xDelta+yDelta*yDelta) > 5.0);
        }

        public void mousePressed(MouseEvent e)
        {
            origin = e.getPoint();
        }

        public void mouseReleased(MouseEvent e)
        {
            // Only a drag the animator accepted is ended; clearing the flag lets the next press
            // start over.
            if (dragActive)
            {
                animator.endDrag(e.getPoint());
                dragActive = false;
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            // If startDrag refuses, dragActive stays false and the request is repeated, still with
            // the press origin, on each later drag event.
            if (!dragActive && sufficientMove(e.getPoint()))
            {
                dragActive = animator.startDrag(origin);
            }
            if (dragActive)
                animator.setPlaceholderLocation(e.getPoint());
        }

        /**
         * Required by MouseMotionListener; moves with no button held play no part.
         */
        public void mouseMoved(MouseEvent e) { }

        public void mouseExited(MouseEvent e)
        {
            // Keeps the placeholder following the pointer after it leaves the tree during a drag.
            if (dragActive)
                animator.setPlaceholderLocation(e.getPoint());
        }

        public void mouseEntered(MouseEvent e)
        {
            if (dragActive)
                animator.setPlaceholderLocation(e.getPoint());
        }
    }
}
