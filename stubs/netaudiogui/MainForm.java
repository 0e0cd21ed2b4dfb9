// Stand-in for the voicemail server's own window (not served anywhere): logs into a mailbox
// through NetAudio and lists its unread messages.
package netaudiogui;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import netaudio.NVMMessage;
import netaudio.NetAudio;

public class MainForm extends JFrame
{
	static final long serialVersionUID = 1L;

	private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Id", "CallerID", "Fecha", "Duracion"}, 0) {
		static final long serialVersionUID = 1L;
		public boolean isCellEditable(int r, int c) { return false; }
	};
	private final JTable table = new JTable(model);
	private final JLabel status = new JLabel(" ");

	public MainForm(String host, int port, int box, String password) {
		super("Correo de voz - casilla " + box);
		byte[] pass = new byte[6];
		for (int i = 0; i < 6 && i < password.length(); i++) pass[i] = (byte) (password.charAt(i) - '0');
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(520, 300);
		setLocationRelativeTo(null);
		NetAudio na = null;
		try {
			na = new NetAudio(host, port, box, pass);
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
