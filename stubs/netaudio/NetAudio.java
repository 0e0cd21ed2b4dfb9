// Stand-in for the voicemail server's client library (not served anywhere). A session with the
// voicemail server stand-in (VoiceMailServer) over TCP: one text command a line, answered by
// "OK ..." or "ERR ...", binary payloads announced by their length.
package netaudio;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class NetAudio
{
	public static final int DEFAULT_PORT = 9888;

	private Socket socket;
	private DataInputStream in;
	private OutputStream out;

	/** Logs into mailbox box of host; password holds six digit values (0-9). */
	public NetAudio(String host, int box, byte[] password) throws NetAudioHardException, IOException {
		this(host, DEFAULT_PORT, box, password);
	}

	public NetAudio(String host, int port, int box, byte[] password) throws NetAudioHardException, IOException {
		StringBuilder pass = new StringBuilder();
		for (byte b : password) pass.append((char) ('0' + b));
		socket = new Socket(InetAddress.getByName(plainAddress(host)), port);
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
		String r = command("LOGIN " + box + " " + pass);
		if (!r.startsWith("OK")) {
			Close();
			throw new NetAudioHardException("casilla " + box + ": " + r);
		}
	}

	// "127.000.000.001" (IP de 15 caracteres con ceros) -> "127.0.0.1"
	static String plainAddress(String host) {
		if (!host.matches("[0-9]+(\\.[0-9]+){3}")) return host;
		StringBuilder sb = new StringBuilder();
		for (String p : host.split("\\.")) sb.append(sb.length() > 0 ? "." : "").append(Integer.parseInt(p));
		return sb.toString();
	}

	private String command(String line) throws IOException {
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') sb.append((char) c);
		if (c == -1 && sb.length() == 0) throw new IOException("conexión cerrada");
		return sb.toString();
	}

	private byte[] data(String line) throws IOException {
		String r = command(line);
		if (!r.startsWith("OK ")) throw new IOException(r);
		byte[] b = new byte[Integer.parseInt(r.substring(3).trim())];
		in.readFully(b);
		return b;
	}

	public int[] GetUnreadMsgsIndex() throws IOException {
		String r = command("UNREAD");
		if (!r.startsWith("OK")) throw new IOException(r);
		String[] t = r.substring(2).trim().split(" ");
		if (t.length == 1 && t[0].isEmpty()) return new int[0];
		int[] ids = new int[t.length];
		for (int i = 0; i < t.length; i++) ids[i] = Integer.parseInt(t[i]);
		return ids;
	}

	public byte[] GetMessageInfo(int id) throws IOException {
		return data("INFO " + id);
	}

	public byte[] GetMessageAudioData(int id) throws IOException {
		return data("AUDIO " + id);
	}

	public void MarkMsgAsSaved(int id) throws IOException {
		command("SAVE " + id);
	}

	public void MarkMsgAsDeleted(int id) throws IOException {
		command("DELETE " + id);
	}

	public boolean isOnVacation() throws IOException {
		return command("VACATION").equals("OK 1");
	}

	public void Close() {
		try {
			if (out != null) command("QUIT");
		} catch (IOException e) {
			// ya cerrada
		}
		try {
			socket.close();
		} catch (Exception e) {
			// nada que cerrar
		}
	}
}
