/*
 * Shows a read-only text report with two buttons. OK closes the dialog, and the other button
 * passes the whole text to ConsoleTransferManager and prints what that manager returns. The
 * constructor builds the widgets before filling in the text. main opens a sample dialog on the
 * event thread.
 */
package core2;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ConsoleExceptionManagerDialog extends JDialog
{

    static final long serialVersionUID = 1L;
    private JButton butClipboard;
    private JButton jButton1;
    private JScrollPane jScrollPane1;
    private JTextArea textDescr;

    /***********************************************************************************************************/
    /* C O N S T R U C T O R S                                                                                         */
    /****************************************************************************************/

    public ConsoleExceptionManagerDialog(Frame parent, boolean modal, String descInfo)
    {
        super(parent, modal);
        // This must run before setText, because textDescr is only created inside initComponents
        // and is null until then.
        initComponents();
        textDescr.setText(descInfo);
    }

    private void initComponents()
    {

        jScrollPane1 = new JScrollPane();
        textDescr = new JTextArea();
        jButton1 = new JButton();
        butClipboard = new JButton();

        // Closing from the title bar disposes the dialog instead of hiding it, so a blocked modal
        // setVisible call returns and the window's resources are released.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ConsoleExceptionManager");

        textDescr.setBackground(new Color(255, 255, 255));
        textDescr.setColumns(20);
        // Because the area is read-only, the clipboard button copies exactly the text the
        // constructor set.
        textDescr.setEditable(false);
        textDescr.setRows(5);
        jScrollPane1.setViewportView(textDescr);

        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        butClipboard.setText("Copiar a portapapeles");
        butClipboard.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                butClipboardActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane starts 555 pixels wide and can stretch without limit. The button row
        // keeps a fixed 157-pixel indent, a 122-pixel OK button and an 18-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(157, 157, 157)
                            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(butClipboard)))
                    .addContainerGap())
        );
        // Vertically, the scroll pane is fixed at 167 pixels, and both buttons, aligned on their
        // text baseline, sit one unrelated-gap below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                        .addComponent(butClipboard, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE))
                    .addContainerGap())
        );

        // pack sizes the dialog from the preferred sizes just given, so it must come after the
        // layout is set.
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // dispose ends a blocking modal setVisible call, so the code that opened the dialog
        // continues from there.
        dispose();
    }

    private void butClipboardActionPerformed(ActionEvent evt)
    {
        setClipboardInfo(textDescr.getText());
        System.out.println("transferToClipboard");
    }

    /**
     * This is static, so it can be used without a dialog. It creates a fresh
     * ConsoleTransferManager on each call and echoes whatever getClipboardContents returns to
     * standard output.
     */
    public static void setClipboardInfo(String str)
    {
        ConsoleTransferManager data = new ConsoleTransferManager();
        data.setClipboardContents(str);
        System.out.println("ClipboardInfo:" + data.getClipboardContents());

    }

    public static void main(String[] args)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // The JFrame owner is never shown; it only gives the modal dialog a parent.
                ConsoleExceptionManagerDialog janela = new ConsoleExceptionManagerDialog(new JFrame(), true,"Test");
                janela.addWindowListener(new WindowAdapter()
                {
                    // Only closing the window from the title bar exits the JVM, because the OK
                    // button disposes the dialog without firing windowClosing.
                    public void windowClosing(WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                janela.setVisible(true);
            }
        });
    }
}
