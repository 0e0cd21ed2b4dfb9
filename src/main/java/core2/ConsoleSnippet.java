/*
 * Small demo frame with an "Options" menu of four items, "Item 0" to "Item 3", and a button.
 * Constructing OptionMenuAction at once disables the item whose text equals disableItemText ("Item
 * 2"), choosing any item disables that item, and the button disables "Item 3". A second
 * constructor only prints the count of days since the epoch. Display is a label panel with
 * calculator-style state that Clear resets.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class ConsoleSnippet {
  String disableItemText;

  /**
   * Sets both the array sizes and how many items the constructor creates.
   */
  int nMenuItems = 4;
  JMenuBar menuBar = new JMenuBar();
  JMenuItem[] menuItem = new JMenuItem[nMenuItems];

  public void updateMenu(JMenu aMenu) {
    String stringItemText = disableItemText;
    JMenuItem[] aMenuItems = new JMenuItem[nMenuItems];
    System.out.println("updateMenu");
    // The loop runs over the menu's real item count, which must not exceed nMenuItems or the array
    // index fails.
    for (int i = 0; i < aMenu.getItemCount(); i++) {
      aMenuItems[i] = aMenu.getItem(i);
      // Exact text match: with four items, "Item 2" at index 2 is the one disabled.
      if (aMenuItems[i].getText().equals(stringItemText)) {
        aMenuItems[i].setEnabled(false);
      };
    }
  }

  public ConsoleSnippet() {
    JFrame f = new JFrame();
    JPanel panel = new JPanel(new BorderLayout());
    disableItemText = new String("Item 2");

    JMenu subMenu = new JMenu("Options");
    menuBar.add(subMenu);
    String[] s = new String[nMenuItems];
    for (int i = 0; i < nMenuItems; i++) {
      s[i] = "Item " + i;
      menuItem[i] = new JMenuItem();
      menuItem[i].setText(s[i]);
      menuItem[i].addActionListener(new MenuItemAction());
      subMenu.add(menuItem[i]);
    }
    // The action disables the item named disableItemText, so it comes once the items are there.
    subMenu.addActionListener(new OptionMenuAction(subMenu));
    // The button always targets index 3, whatever items are already disabled.
    JButton b = new JButton("<control>");
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuItem[3].setEnabled(false);
        System.out.println("control:" + menuItem[3].getText());
      }
    });
    panel.add(menuBar, BorderLayout.NORTH);
    panel.add(b, BorderLayout.SOUTH);
    panel.setVisible(true);
    f.add(panel);
    // Packing before showing sizes the frame to its menu bar and button.
    f.pack();
    f.setVisible(true);
  }

  // Show the component-based time
  public ConsoleSnippet(int ref) {
    System.out.println("ref:" + ref);
    getTimeComponent();
  }

  public static void main(String[] args) {
    new ConsoleSnippet();
  }

  // Utility class for the subMenu
  class OptionMenuAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    OptionMenuAction(JMenu menu) {
      System.out.println("OptionMenuAction: initialize");
      // Disabling happens once, here in the constructor, not when the action fires.
      updateMenu(menu);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      System.out.println("OptionMenuAction");

    }
  }

  // Utility class for the subMenu MenuItem
  class MenuItemAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent e) {
      // The source is the JMenuItem the listener was added to, so each item disables itself after
      // its first use.
      System.out.println("MenuItemAction:" + ((JMenuItem) e.getSource()).getText());
      ((JMenuItem) e.getSource()).setEnabled(false);
    }
  }

  class Display extends Panel {
    private static final long serialVersionUID = 1L;
    /**
     * Calculator state; Clear resets last, op and equals and shows "0".
     */
    double last = 0;
    int op = 0;
    boolean equals = false;
    int maxlen = 10; // maximum chars on display
    String text;
    Label readout = new Label("");

    public Display() {
      setLayout(new BorderLayout());
      setBackground(Color.LIGHT_GRAY);
      setFont(new Font("Verdana", Font.BOLD | Font.ITALIC, 30));
      readout.setAlignment(Label.CENTER);
      add("Center", readout); // Add to panel
      repaint();
      // Runs after the readout is added, so the label shows "0" from the start.
      Clear();
    }
    void Clear() {
      last = 0;
      op = 0;
      text = "0";
      equals = false;
      showacc();
    }
    private void showacc() {
      readout.setText(text);
      repaint();
    }
  }

  private void getTimeComponent() {
    long currentTimeMillis = (new Date()).getTime();
    // 86,400,000 ms per day fits in an int before widening; integer division gives whole UTC days
    // since the epoch.
    long milisecondsPerDay = (1000 * 60 * 60 * 24);
    long dayCount = currentTimeMillis / milisecondsPerDay;
    System.out.println("dayCount:" + dayCount);
  }
}
