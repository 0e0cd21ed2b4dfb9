// Stand-in for the voicemail server (the real one cannot be had). Keeps one folder a mailbox
// under its root: <root>/<box>/password.txt (six digits), messages as <id>.wav with the caller
// in <id>.txt ("callerid|yyyyMMddHHmmss"), a saved message marked by <id>.saved, vacation by
// the file vacation. Serves NetAudio's commands over TCP.
// Start: java netaudio.VoiceMailServer [root] [port]   (defaults: stubs/voicemail, 9888)
package netaudio;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class VoiceMailServer extends Thread
{
	private final File root;
	private final ServerSocket server;

	public VoiceMailServer(File root, int port) throws Exception {
		this.root = root;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : "stubs/voicemail");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : NetAudio.DEFAULT_PORT;
		VoiceMailServer s = new VoiceMailServer(root, port);
		System.out.println("voicemail: " + root.getAbsolutePath() + " on port " + port);
		s.run();
	}

	public void close() throws Exception {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket c = server.accept();
				new Thread(() -> serve(c)).start();
			} catch (Exception e) {
				// socket cerrado
			}
		}
	}

	private void serve(Socket c) {
		File box = null;
		try (Socket s = c) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = s.getOutputStream();
			String line;
			while ((line = in.readLine()) != null) {
				String[] a = line.trim().split(" ");
				if (a[0].equals("QUIT")) { reply(out, "OK"); break; }
				if (a[0].equals("LOGIN")) {
					File b = new File(root, a[1]);
					File pw = new File(b, "password.txt");
					if (a.length == 3 && pw.isFile() && new String(Files.readAllBytes(pw.toPath())).trim().equals(a[2])) {
						box = b;
						reply(out, "OK");
					} else {
						reply(out, "ERR clave incorrecta");
					}
					continue;
				}
				if (box == null) { reply(out, "ERR sin sesion"); continue; }
				switch (a[0]) {
				case "UNREAD":
					StringBuilder sb = new StringBuilder("OK");
					for (int id : ids(box)) if (!new File(box, id + ".saved").exists()) sb.append(' ').append(id);
					reply(out, sb.toString());
					break;
				case "VACATION":
					reply(out, new File(box, "vacation").exists() ? "OK 1" : "OK 0");
					break;
				case "INFO":
				case "AUDIO":
					File wav = new File(box, a[1] + ".wav");
					if (!wav.isFile()) { reply(out, "ERR no existe"); break; }
					AudioInputStream ais = AudioSystem.getAudioInputStream(wav);
					AudioFormat f = ais.getFormat();
					byte[] data;
					if (a[0].equals("AUDIO")) {
						ByteArrayOutputStream bo = new ByteArrayOutputStream();
						ais.transferTo(bo);
						data = bo.toByteArray();
					} else {
						File txt = new File(box, a[1] + ".txt");
						String head = txt.isFile() ? new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).trim() : "Desconocido|19700101000000";
						data = (head + "|" + (int) f.getSampleRate() + "|" + f.getSampleSizeInBits() + "|" + f.getChannels()
								+ "|" + ais.getFrameLength()).getBytes(StandardCharsets.UTF_8);
					}
					ais.close();
					reply(out, "OK " + data.length);
					out.write(data);
					out.flush();
					break;
				case "SAVE":
					new File(box, a[1] + ".saved").createNewFile();
					reply(out, "OK");
					break;
				case "DELETE":
					for (String ext : new String[] {".wav", ".txt", ".saved"}) new File(box, a[1] + ext).delete();
					reply(out, "OK");
					break;
				default:
					reply(out, "ERR comando");
				}
			}
		} catch (Exception e) {
			System.out.println("voicemail: " + e);
		}
	}

	private static int[] ids(File box) {
		return Arrays.stream(box.list((d, n) -> n.matches("[0-9]+\\.wav")))
				.mapToInt(n -> Integer.parseInt(n.substring(0, n.length() - 4))).sorted().toArray();
	}

	private static void reply(OutputStream out, String s) throws Exception {
		out.write((s + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}
}
