package core2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * This class represents a frame which contains 2 menubars which can be changed
 * during the application.
 */
public class ConsoleChangeMenu extends JFrame
{
        static final long serialVersionUID = 1L;
        private JMenuBar firstMenu, secondMenu;

        /**
         * Constructs a <code>ConsoleChangeMenu</code> object.
         */
        public ConsoleChangeMenu()
        {
                // The frame starts with the second menu bar, but only the first menu bar's switch
                // item can be reached from both.
                super("Dynamic Menu");

                setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

                // One listener is shared by both menu bars; it toggles by comparing the current
                // bar with firstMenu.
                ChangeMenuListener listener = new ChangeMenuListener(this);

                firstMenu = new FirstMenu(listener);
                secondMenu = new SecondMenu(listener);

                // Start with the second menu.
                setJMenuBar(secondMenu);

                JPanel northPanel = new JPanel();
                northPanel.add(new JLabel("Select 'Options' for change menu"));
                add(northPanel);
        }

        /**
         * This method will set the given <code>JMenuBar</code> as menu bar of
         * this frame.
         */
        public void setMenu(JMenuBar newMenu)
        {
                // Replacing the menu bar changes the layout, so validate() is needed for the frame
                // to lay out and repaint its components.
                setJMenuBar(newMenu);

                // Brauchen wir, damit die Komponenten uns wieder gezeichnet werden.
                validate();
        }

        /**
         * This method will return the current used menu of this frame.
         */
        public JMenuBar getMenu()
        {
                return getJMenuBar();
        }

        public static void main(String[] s)
        {
                ConsoleChangeMenu instance = new ConsoleChangeMenu();
                instance.pack();
                instance.setVisible(true);
        }

        class ChangeMenuListener implements ActionListener
        {
                private ConsoleChangeMenu parentFrame;

                public ChangeMenuListener(ConsoleChangeMenu parentFrame)
                {
                        this.parentFrame = parentFrame;
                }

                @Override
				public void actionPerformed(ActionEvent e)
                {
                        System.out.println("change");
                        // Any bar other than firstMenu, including secondMenu, switches to
                        // firstMenu. setMenu validates the frame, so the new bar is laid out.
                        if (parentFrame.getMenu().equals(firstMenu))
                        {
                                System.out.println("go to menu 2");
                                parentFrame.setMenu(secondMenu);
                        }
                        else
                        {
                                System.out.println("go to menu 1");
                                parentFrame.setMenu(firstMenu);
                        }
                }
        }

        class SecondMenu extends JMenuBar
        {
				private static final long serialVersionUID = -1991397704913469398L;

				public SecondMenu(ChangeMenuListener listener)
                {
                        super();

                        JMenu mainAllMenu = new JMenu("Edit");

                        // "Copy" and "Paste" are created as empty menus.
                        mainAllMenu.add(new JMenu("Copy"));
                        mainAllMenu.add(new JMenu("Paste"));
                        JMenu menu;
                        menu = new JMenu("Options");

                        JMenuItem item = new JMenuItem("Go to menu 1");
                        item.addActionListener(listener);
                        menu.add(item);
                        // Only "Options" is added to this bar; mainAllMenu ("Edit") is built but
                        // never attached.
                        add(menu);
                }
        }

        class FirstMenu extends JMenuBar
        {
				private static final long serialVersionUID = -4697482731046857467L;

				public FirstMenu(ChangeMenuListener listener)
                {
                        super();

                        // create Options Menu
                        JMenu menu = new JMenu("Options");
                        JMenuItem item;
                        item = new JMenuItem("Help");
                        // "Help" has no listener, so selecting it does nothing.
                        menu.add(item);
                        // create item "Go to menu 2"
                        item = new JMenuItem("Go to menu 2");
                        item.addActionListener(listener);
                        menu.add(item);

                        add(menu);
                }
        }
}
