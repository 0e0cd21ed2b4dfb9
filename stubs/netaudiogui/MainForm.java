// Stand-in for the voicemail server's own window (not served anywhere): logs into a mailbox
// through NetAudio and lists, plays, saves (as WAV) and deletes its unread messages.
package netaudiogui;

import java.awt.BorderLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import netaudio.NVMMessage;
import netaudio.NetAudio;

public class MainForm extends JFrame
{
	static final long serialVersionUID = 1L;

	private final String host;
	private final int port, box;
	private final byte[] pass = new byte[6];
	private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Id", "CallerID", "Fecha", "Duracion"}, 0) {
		static final long serialVersionUID = 1L;
		public boolean isCellEditable(int r, int c) { return false; }
	};
	private final JTable table = new JTable(model);
	private final JLabel status = new JLabel(" ");

	public MainForm(String host, int port, int box, String password) {
		super("Correo de voz - casilla " + box);
		this.host = host;
		this.port = port;
		this.box = box;
		for (int i = 0; i < 6 && i < password.length(); i++) pass[i] = (byte) (password.charAt(i) - '0');
		JPanel buttons = new JPanel();
		String[] names = {"Actualizar", "Reproducir", "Guardar", "Borrar"};
		for (int i = 0; i < names.length; i++) {
			final int action = i;
			JButton b = new JButton(names[i]);
			b.addActionListener(e -> run(action));
			buttons.add(b);
		}
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(status, BorderLayout.SOUTH);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(520, 300);
		setLocationRelativeTo(null);
		run(0);
	}

	// 0 actualizar, 1 reproducir, 2 guardar, 3 borrar (el seleccionado)
	private void run(int action) {
		NetAudio na = null;
		try {
			na = new NetAudio(host, port, box, pass);
			int row = table.getSelectedRow();
			if (action > 0 && row < 0) { status.setText("Seleccione un mensaje"); return; }
			int id = action > 0 ? (Integer) model.getValueAt(row, 0) : 0;
			if (action == 1 || action == 2) {
				NVMMessage m = new NVMMessage();
				m.setHeaderData(na.GetMessageInfo(id));
				m.setRawAudioData(na.GetMessageAudioData(id));
				if (action == 1) m.playStream();
				else {
					JFileChooser fc = new JFileChooser();
					fc.setSelectedFile(new File("vm" + id + ".wav"));
					if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
						m.saveAudioAsWav(fc.getSelectedFile().getPath());
						na.MarkMsgAsSaved(id);
					}
				}
			}
			if (action == 3) na.MarkMsgAsDeleted(id);
			model.setRowCount(0);
			for (int i : na.GetUnreadMsgsIndex()) {
				NVMMessage m = new NVMMessage();
				m.setHeaderData(na.GetMessageInfo(i));
				m.setRawAudioData(na.GetMessageAudioData(i));
				model.addRow(new Object[] {i, m.getCallerID(), new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(m.GetCreationDate()), m.getDuracion()});
			}
			status.setText(model.getRowCount() + " mensaje(s) sin leer");
		} catch (Exception e) {
			status.setText("Error: " + e.getMessage());
		} finally {
			if (na != null) na.Close();
		}
	}
}
