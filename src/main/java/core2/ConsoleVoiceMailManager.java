/*
 * Shows a Swing window that lists the unread messages in one voicemail box and lets the user play,
 * mark as saved or delete the selected message. Each action opens a fresh NetAudio connection
 * through conectar() and closes it in a finally block. That connection is built from the box
 * number and a six-digit key taken from the window's fields. A fetch stores the server indexes in
 * MessagesIndex, in the same order as the table rows, so every other action needs a fetch first
 * and maps the selected row to a server index through that array. The static voicemailConectar and
 * voicemailGetMsgCount do the same work from the ConsoleCore.VoiceMail settings, with no window.
 */
package core2;

import java.awt.Point;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import netaudio.NVMMessage;
import netaudio.NetAudio;

import netaudiogui.MainForm;

public class ConsoleVoiceMailManager extends javax.swing.JFrame {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the window runs standalone; the constructor and initComponents then skip the icon,
     * the callback registration and the positioning.
     */
    ConsoleManager consoleManager = null;
    /**
     * Alias of this, read by moveTrackingRelativeTo.
     */
    JFrame frame = this;
    /**
     * Server indexes of the unread messages, where element i belongs to table row i. It stays null
     * until the first fetch succeeds, and the row-based actions check for that.
     */
    int[] MessagesIndex = null;

    public ConsoleVoiceMailManager(ConsoleManager xconsoleManager) {
        super("Nexo VoiceMail");
        this.consoleManager = xconsoleManager;
        if (this.consoleManager != null) {
            this.setIconImage(this.consoleManager.createImageIcon("tray/tray4.gif", "ConsoleGUI.SystemTray.accessible_description").getImage());
            this.consoleManager.setCallbackReferenceToVM(this);
        }
        // Runs after consoleManager is assigned, because initComponents ends by positioning the
        // window against the manager's frame.
        initComponents();
    }
    
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        butObtener = new javax.swing.JButton();
        butGuardar = new javax.swing.JButton();
        butBorrar = new javax.swing.JButton();
        butEscuchar = new javax.swing.JButton();
        textCasilla = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        textClave = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        // The table starts with four blank placeholder rows; the first fetch clears them with
        // setNumRows(0).
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "CallerID", "Fecha", "Duracion"
            }
        ) {
            static final long serialVersionUID = 1L;
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            // Every entry of canEdit is false, so all three columns are read-only.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection means getSelectedRow identifies exactly one message for the play, save
        // and delete actions.
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(table);

        butObtener.setText("Obtener mensajes");
        butObtener.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butObtenerActionPerformed(evt);
            }
        });

        butGuardar.setText("Marcar como guardado");
        butGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butGuardarActionPerformed(evt);;
            }
        });

        butBorrar.setText("Borrar mensaje");
        butBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butBorrarActionPerformed(evt);
            }
        });

        butEscuchar.setText("Escuchar mensaje");
        butEscuchar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butEscucharActionPerformed(evt);
            }
        });

        // The box number is shown read-only; conectar parses it with Integer.valueOf inside its
        // try block, so a non-numeric value ends in an error dialog.
        textCasilla.setText(ConsoleCore.VoiceMail.vmBox);
        textCasilla.setEditable(false);

        jLabel1.setText("Casilla");

        // The decrypted password goes into a hidden field, and conectar reads the key from that
        // field rather than from the settings.
        String password=ConsoleCryptoManager.decryptUsingPass(ConsoleCore.VoiceMail.vmPass, ConsoleCore.VoiceMail.vmPrivateKey);
        textClave.setText(password);
        textClave.setVisible(false);

        jLabel2.setText("Clave");
        jLabel2.setVisible(false);

        // Starts empty and later shows the count of new messages after each fetch.
        jLabel3.setText("");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(butEscuchar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addComponent(butGuardar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(butBorrar)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textCasilla, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textClave, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                .addComponent(butObtener)
                .addGap(36, 36, 36))
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(butObtener)
                    .addComponent(textCasilla, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(textClave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(butGuardar)
                    .addComponent(butBorrar)
                    .addComponent(butEscuchar))
                .addGap(11, 11, 11))
        );

        // pack() must come before moveTrackingRelativeTo, which uses the packed width to place the
        // window.
        this.pack();

        if (this.consoleManager != null) {
            this.moveTrackingRelativeTo();
        }
    }

    /**
     * Puts this window's right edge at the left edge of the manager's frame, and 25 pixels lower,
     * because -25 is subtracted from y. For example, with the manager at (800, 100) and a width of
     * 420, the window goes to (380, 125). It needs consoleManager to be non-null.
     */
    public void moveTrackingRelativeTo() {
        int xCameraInformation = 0;
        int yCameraInformation = -25;

        Point p = this.consoleManager.getFrame().getLocation();
        int x = (int) p.getX();
        int y = (int) p.getY();

        int xx = x + xCameraInformation;
        int yy = y - yCameraInformation;

        if(frame!=null){
            this.frame.setLocation(xx - frame.getSize().width, yy);
        }
    }

    /**
     * Returns null after showing a dialog when the password is not exactly six characters long or
     * when the NetAudio constructor throws, which includes a non-numeric box number. Only the
     * length is checked, and each character becomes its offset from '0', so "123456" gives the
     * bytes {1,2,3,4,5,6}. The caller must Close the returned connection.
     */
    public static NetAudio voicemailConectar() {
        String ip=ConsoleCore.VoiceMail.vmIP;
        String ext=ConsoleCore.VoiceMail.vmBox;
        String password=ConsoleCryptoManager.decryptUsingPass(ConsoleCore.VoiceMail.vmPass, ConsoleCore.VoiceMail.vmPrivateKey);
        byte[] clave = new byte[6];
        if (password.length() != 6) {
            voicemailMsgErr("La clave debe tener 6 dígitos.");
            return null;
        }
        for (int i = 0; i < password.length(); i++) {
            clave[i] = ((byte) (password.charAt(i) - '0'));
        }
        NetAudio na = null;
        try {
            na = new NetAudio(ip, Integer.valueOf(ext), clave);
        } catch (Exception ex) {
            voicemailMsgErr("Error: " + ex.getMessage());
            return null;
        }
        return na;
    }
    /**
     * Works like voicemailConectar, but takes the box and key from the window's text fields and
     * reports failures through the instance dialog.
     */
    private NetAudio conectar() {
        String ip=ConsoleCore.VoiceMail.vmIP;
        byte[] clave = new byte[6];
            String k=textClave.getText();
            if (k.length() != 6) {
                MsgErr("La clave debe tener 6 dígitos.");
                return null;
            }
            for (int i = 0; i < k.length(); i++) {
                clave[i] = ((byte) (k.charAt(i) - '0'));
            }
        NetAudio na = null;
        try {
            na = new NetAudio(ip, Integer.valueOf(textCasilla.getText()), clave);
        } catch (Exception ex) {
            MsgErr("Error: " + ex.getMessage());
            return null;
        }
        return na;
    }
    private void MsgErr(String s) {
        JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
    }
    /**
     * Static twin of MsgErr, for use by the static connection helpers.
     */
    public static void voicemailMsgErr(String s) {
        JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
    }
    private void MsgInfo(String s) {
        JOptionPane.showMessageDialog(null, s, "Información", JOptionPane.INFORMATION_MESSAGE);
    }
    /**
     * Returns the number of unread messages. It returns 0 when no connection is made or the query
     * throws; in the second case the error is shown. The connection is closed in every case where
     * it was opened.
     */
    public static int voicemailGetMsgCount() {
        int cantidad = 0;
        System.out.println("voicemailGetMsgCount<"+ConsoleCore.VoiceMail.vmBox+">");
        NetAudio na = ConsoleVoiceMailManager.voicemailConectar();
        if (na == null) {
            return cantidad;
        }
        try {
            cantidad = na.GetUnreadMsgsIndex().length;
        } catch (Exception e) {
            voicemailMsgErr(e.getMessage());
        } finally {
            na.Close();
        }
        return cantidad;
    }
    /**
     * Reloads the table. It is also called with a null event after a save or delete to refresh the
     * list. The return on zero messages still passes through finally, so the connection is closed.
     */
    private void butObtenerActionPerformed(java.awt.event.ActionEvent evt) {
        NetAudio na = this.conectar();
        if (na == null) {
            return;
        }
        int cantidad = 0;
        try {
            this.MessagesIndex = na.GetUnreadMsgsIndex();
            DefaultTableModel model = (DefaultTableModel) this.table.getModel();
            // MessagesIndex is replaced before the rows are cleared. If GetUnreadMsgsIndex throws,
            // both the old array and the old rows stay as they were.
            model.setNumRows(0);
            if (MessagesIndex.length == 0) {
                jLabel3.setText("Tiene 0 mensajes nuevos");
                MsgInfo("No tiene mensajes nuevos.");
                return;
            }
            cantidad = MessagesIndex.length;
            int i=0;
            // Rows are added in array order, which keeps the rule that row i matches
            // MessagesIndex[i].
            for (int id : MessagesIndex) {
                NVMMessage m = new NVMMessage();
                m.setHeaderData(na.GetMessageInfo(id));
                model.addRow(new Object[]{m.getCallerID(), this.getFormattedDateTime(m.GetCreationDate()), m.getDuracion()});
                System.out.println("msg("+i+")");
                i++;
            }
            jLabel3.setText("Tiene " + String.valueOf(cantidad) + " mensajes nuevos");
            
        } catch (Exception e) {
            MsgErr(e.getMessage());
        } finally {
            na.Close();
        }
    }
    private String getFormattedDateTime(Date dt){
        // Pattern for the table's date column: year/month/day with 24-hour time and seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return formatter.format(dt);
    }
    /**
     * Builds a name of "vm", then the 14 creation-time digits, then ".wav", so the file name
     * depends on the message's creation second.
     */
    private String getWavFilename(Date dt){
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return "vm"+formatter.format(dt)+".wav";
    }
    private void butEscucharActionPerformed(java.awt.event.ActionEvent evt) {
      // The paths are initialized before resURL is read, so the output folder prefix is set.
      ConsoleManager.initializePaths();
      String outputFolderwk = ConsoleManager.resURL +ConsoleCore.VOICEMAIL_PATH;
        int rowIndex = this.table.getSelectedRow();
        if (rowIndex < 0 || MessagesIndex == null) {
            MsgErr("Debe seleccionar un mensaje de la lista.");
            return;
        }
        NetAudio na = this.conectar();
        if (na == null) {
            return;
        }
        try {
            NVMMessage m = new NVMMessage();
            // The header is loaded before the name is built, since the name comes from the
            // creation date inside the header.
            m.setHeaderData(na.GetMessageInfo(MessagesIndex[rowIndex]));
            m.setRawAudioData(na.GetMessageAudioData(MessagesIndex[rowIndex]));
            Date dt = m.GetCreationDate();
            String wavfile_name= outputFolderwk+this.getWavFilename(dt);
            System.out.println(wavfile_name);
            // The audio is written to disk first and then played from the same message object.
            m.saveAudioAsWav(wavfile_name);
            m.playStream();
        } catch (Exception e) {
            MsgErr(e.getMessage());
            return;
        } finally {
            na.Close();
        }
    }
    /**
     * Marks the selected message as saved on the server, then reloads the unread list.
     */
    private void butGuardarActionPerformed(java.awt.event.ActionEvent evt) {
        int rowIndex = this.table.getSelectedRow();
        if (rowIndex < 0 || MessagesIndex == null) {
            MsgErr("Debe seleccionar un mensaje de la lista.");
            return;
        }
        NetAudio na = conectar();
        if (na == null) {
            return;
        }
        try {
            // The refresh opens a second connection of its own.
            na.MarkMsgAsSaved(MessagesIndex[rowIndex]);
            this.butObtenerActionPerformed(null);
        } catch (Exception e) {
            MsgErr(e.getMessage());
            return;
        } finally {
            na.Close();
        }
    }
    /**
     * Marks the selected message as deleted on the server, then reloads the unread list.
     */
    private void butBorrarActionPerformed(java.awt.event.ActionEvent evt) {
        int rowIndex = this.table.getSelectedRow();
        if (rowIndex < 0 || MessagesIndex == null) {
            MsgErr("Debe seleccionar un mensaje de la lista.");
            return;
        }
        NetAudio na = conectar();
        if (na == null) {
            return;
        }
        try {
            na.MarkMsgAsDeleted(MessagesIndex[rowIndex]);
            this.butObtenerActionPerformed(null);
        } catch (Exception e) {
            MsgErr(e.getMessage());
            return;
        } finally {
            na.Close();
        }
    }

    /**
     * Widgets created in initComponents.
     */
    private javax.swing.JButton butBorrar;
    private javax.swing.JButton butEscuchar;
    private javax.swing.JButton butGuardar;
    private javax.swing.JButton butObtener;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable table;
    private javax.swing.JTextField textCasilla;
    private javax.swing.JTextField textClave;

    public static void main(String args[]) {
        System.out.println("ConsoleVoiceMailManager");
        // The standalone entry opens MainForm with the configured address, port, box and decrypted
        // password instead of this window.
        MainForm m=new MainForm(ConsoleCore.VoiceMail.vmIP, Integer.valueOf(ConsoleCore.VoiceMail.vmPort),
            Integer.valueOf(ConsoleCore.VoiceMail.vmBox),
            ConsoleCryptoManager.decryptUsingPass(ConsoleCore.VoiceMail.vmPass, ConsoleCore.VoiceMail.vmPrivateKey));
        m.setVisible(true);
    }
}
