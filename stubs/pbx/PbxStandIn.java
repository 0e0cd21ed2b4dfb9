// Stand-in for the PBX telephone exchange (a device that cannot be had here), which is also the
// console's licence server. It keeps its own extension table and the state of each extension,
// line and device, answers the console's UDP requests from that state, changes the state on the
// requests that change it, and sends the status frame (128) every 3 s and the clock frame (151)
// every 30 s to every console that has talked to it. To the licence request it always answers a
// refusal: nothing makes it grant a licence. To the central phone book request (0x21) it answers
// entries 1-50 of its own central phone book.
//
// Start:  java pbx.PbxStandIn [--address 127.0.0.2] [--broadcast 127.255.255.255] [--port 1919]
//                             [--model 1] [--table FILE] [--agenda FILE]
//   --broadcast  also takes the console's broadcasts sent to this address (its BroadcastAddress
//            preference), which the console keeps using for its requests after a message
//   --model  PBX type as the console numbers them: 0 Tekna 12.96, 1 Selenia 8.24, 2 Aviu 4.12,
//            3 CIO 16.144 (two-block replies), 4 SLX 24
//   --table  one flexible number a line, in slot order; a trailing '*' marks the operator.
//            Default: 200, 201, ... one per extension, the operator in slot 0 (the console's
//            shipped user/internos.props: model 1, own extension 200).
//   --agenda the central phone book: one number a line, entry 1 first (digits, '*', '#' and
//            'p' for a pause). Default: empty.
package pbx;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PbxStandIn
{
	static final int[] LINES = {12, 8, 4, 16, 8};
	static final int[] EXTENSIONS = {96, 24, 12, 144, 24};
	static final String VERSION = "STANDIN 1.0";

	public final int model, lineCount, extensionCount;
	public final int[] flexible;          // por slot (ordenados, slot = posición)
	int operator = 0;
	public final int[] ext, line, dev = new int[4];
	public final int[] lineUser;          // slot que usa cada línea, -1 libre
	public final int[] progLSB, progMSB; // programación (desvío/DND) por base-100
	public final boolean[] locked;        // bloqueo de línea de la habitación
	public final int[] alarmHour, alarmMin;
	public int lastGroup = -1;
	public final List<String> agenda = new ArrayList<>();

	final DatagramSocket socket;
	DatagramSocket broadcastSocket = null;
	final Set<SocketAddress> consoles = new CopyOnWriteArraySet<>();
	final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "pbx-timer");
		t.setDaemon(true);
		return t;
	});

	public PbxStandIn(String address, int port, int model, List<Integer> table, int operator) throws IOException {
		this.model = model;
		lineCount = LINES[model];
		extensionCount = EXTENSIONS[model];
		flexible = new int[extensionCount];
		for (int i = 0; i < extensionCount; i++) flexible[i] = i < table.size() ? table.get(i) : 0xFFF;
		this.operator = operator;
		ext = new int[extensionCount];
		line = new int[lineCount];
		lineUser = new int[lineCount];
		java.util.Arrays.fill(lineUser, -1);
		progLSB = new int[extensionCount];
		progMSB = new int[extensionCount];
		locked = new boolean[extensionCount];
		alarmHour = new int[extensionCount];
		alarmMin = new int[extensionCount];
		java.util.Arrays.fill(alarmHour, -1);
		socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName(address), port));
	}

	public static void main(String[] args) throws Exception {
		String address = "127.0.0.2", broadcast = "127.255.255.255";
		int port = 1919, model = 1, operator = 0;
		List<Integer> table = new ArrayList<>();
		String file = null, agendaFile = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--address")) address = args[i + 1];
			if (args[i].equals("--broadcast")) broadcast = args[i + 1];
			if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
			if (args[i].equals("--model")) model = Integer.parseInt(args[i + 1]);
			if (args[i].equals("--table")) file = args[i + 1];
			if (args[i].equals("--agenda")) agendaFile = args[i + 1];
		}
		if (file != null) {
			for (String l : Files.readAllLines(Paths.get(file))) {
				l = l.trim();
				if (l.isEmpty()) continue;
				if (l.endsWith("*")) { operator = table.size(); l = l.substring(0, l.length() - 1).trim(); }
				table.add(Integer.parseInt(l));
			}
		} else {
			for (int i = 0; i < EXTENSIONS[model]; i++) table.add(200 + i);
		}
		PbxStandIn pbx = new PbxStandIn(address, port, model, table, operator);
		if (agendaFile != null) for (String l : Files.readAllLines(Paths.get(agendaFile))) pbx.agenda.add(l.trim());
		System.out.println("pbx: model " + model + ", " + pbx.lineCount + " lines, " + pbx.extensionCount + " extensions, on " + address + ":" + port);
		pbx.listenBroadcast(broadcast);
		pbx.start();
		pbx.serve();
	}

	public void listenBroadcast(String address) throws IOException {
		broadcastSocket = new DatagramSocket(null);
		broadcastSocket.setReuseAddress(true);
		broadcastSocket.bind(new InetSocketAddress(InetAddress.getByName(address), socket.getLocalPort()));
		Thread t = new Thread(() -> serve(broadcastSocket), "pbx-broadcast");
		t.setDaemon(true);
		t.start();
	}

	public void start() {
		// a periodic task that throws is not run again: keep them alive
		timer.scheduleAtFixedRate(() -> { try { broadcast(status()); } catch (RuntimeException e) { System.out.println("pbx: " + e); } }, 1, 3, TimeUnit.SECONDS);
		timer.scheduleAtFixedRate(() -> { try { broadcast(clock()); } catch (RuntimeException e) { System.out.println("pbx: " + e); } }, 2, 30, TimeUnit.SECONDS);
	}

	public void serve() {
		serve(socket);
	}

	// las respuestas salen siempre por el socket principal
	void serve(DatagramSocket from) {
		byte[] buf = new byte[256];
		while (!from.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				from.receive(p);
			} catch (IOException e) {
				continue;
			}
			int[] in = new int[p.getLength()];
			for (int i = 0; i < in.length; i++) in[i] = buf[i] & 0xff;
			if (in.length < 3 || in[0] != 0xFC) continue;
			try {
				for (byte[] r : request(in, p.getSocketAddress())) send(r, p.getSocketAddress());
			} catch (RuntimeException e) {
				System.out.println("pbx: bad request " + e);
			}
		}
	}

	void send(byte[] frame, SocketAddress to) {
		try {
			socket.send(new DatagramPacket(frame, frame.length, to));
		} catch (IOException e) {
			System.out.println("pbx: " + e.getMessage());
		}
	}

	synchronized void broadcast(byte[] frame) {
		for (SocketAddress a : consoles) send(frame, a);
	}

	static byte[] frame(int type, int[] data) {
		byte[] f = new byte[3 + data.length];
		f[0] = (byte) 0xFB;
		f[1] = (byte) (1 + data.length);
		f[2] = (byte) type;
		for (int i = 0; i < data.length; i++) f[3 + i] = (byte) data[i];
		return f;
	}

	static int bcd(int v) {
		return ((v / 10) << 4) | (v % 10);
	}

	int slot(int s) {
		return (s >= 0 && s < extensionCount) ? s : -1;
	}

	/** Applies one request and returns the replies for its sender. */
	synchronized List<byte[]> request(int[] in, SocketAddress from) {
		List<byte[]> out = new ArrayList<>();
		int own = in.length > 3 ? slot(in[3]) : -1;
		switch (in[2]) {
		case 0x99: // licencia: siempre rechazada
			out.add(frame(0x99, new int[] {in[3], 0, 0, 0, 0}));
			return out;
		case 0x20:
			consoles.add(from);
			out.add(frame(0x81, flexibles(0, model == 3 ? 120 : extensionCount)));
			if (model == 3) out.add(frame(0x8D, flexibles(120, extensionCount)));
			break;
		case 0x26:
			out.add(frame(0x89, programming(0, model == 3 ? 120 : extensionCount)));
			if (model == 3) out.add(frame(0x8A, programming(120, extensionCount)));
			break;
		case 0x2A: {
			int[] d = new int[extensionCount];
			for (int i = 0; i < extensionCount; i++) d[i] = locked[i] ? 1 : 0;
			out.add(frame(0x95, d));
			break;
		}
		case 0x21: // agenda central: entradas 1-25 y 26-50
			out.add(frame(0x83, agenda(0)));
			out.add(frame(0x84, agenda(25)));
			break;
		case 0x2C:
			out.add(frame(0x96, alarms(0, model == 3 ? 120 : extensionCount)));
			if (model == 3) out.add(frame(0x9A, alarms(120, extensionCount)));
			break;
		case 0x01: { // llamar a un interno (destino por posición)
			int target = slot(in[4]);
			if (own < 0 || target < 0) break;
			ext[own] = 5;
			ext[target] = 8;
			later(3, () -> { if (ext[own] == 5 && ext[target] == 8) { ext[own] = 10; ext[target] = 10; } });
			later(20, () -> { if (ext[own] == 10 && ext[target] == 10) { ext[own] = 0; ext[target] = 0; } });
			break;
		}
		case 0x28: { // capturar la llamada que suena en otro interno
			int target = slot(in[4]);
			if (own < 0 || target < 0 || (ext[target] != 7 && ext[target] != 8)) break;
			for (int i = 0; i < extensionCount; i++) if (ext[i] == 5) ext[i] = 10;
			ext[target] = 0;
			ext[own] = 10;
			break;
		}
		case 0x29: { // marcar un número externo por una línea libre
			int l = freeLine();
			if (own < 0 || l < 0) break;
			take(l, own);
			break;
		}
		case 0x02: { // tomar línea
			int l = in[4];
			if (own < 0 || l >= lineCount || (line[l] != 0 && line[l] != 1)) break;
			take(l, own);
			break;
		}
		case 0x06: // estacionar la línea en uso
			for (int l = 0; l < lineCount; l++) {
				if (lineUser[l] == own && line[l] == 10) {
					line[l] = 3;
					lineUser[l] = -1;
					ext[own] = 0;
					out.add(frame(0x91, new int[] {own, l}));
				}
			}
			break;
		case 0x07: { // recuperar una línea estacionada
			int l = in[4];
			if (own < 0 || l >= lineCount || line[l] != 3) break;
			take(l, own);
			break;
		}
		case 0x03: { // portero 1/2, o 0 = busca-personas
			int n = in[4];
			if (own < 0) break;
			if (n == 0) { dev[2] = 2; ext[own] = 10; later(10, () -> { if (dev[2] == 2) { dev[2] = 0; if (ext[own] == 10) ext[own] = 0; } }); }
			else if (n <= 2) { dev[n - 1] = 2; ext[own] = 12; }
			break;
		}
		case 0x05: { // abrir cerradura n
			int n = in[4];
			if (own < 0 || n < 1 || n > 2) break;
			dev[n - 1] = 3;
			ext[own] = 0;
			later(2, () -> dev[n - 1] = 0);
			break;
		}
		case 0x04: // diurno / nocturno
			dev[3] = dev[3] == 0 ? 2 : 0;
			break;
		case 0x08: // llamada a grupo
			if (own < 0) break;
			lastGroup = in[4];
			ext[own] = 5;
			later(10, () -> { if (ext[own] == 5) ext[own] = 0; });
			break;
		case 0x25: { // programación de un interno (por base-100)
			int b = own;
			if (b < 0 || in.length < 6) break;
			progLSB[b] = in[4];
			progMSB[b] = in[5];
			// la forma larga lleva el destino del desvío
			if (in.length > 6) progLSB[b] = in[6] == 0xFF ? (progLSB[b] & 0x80) : (progLSB[b] & 0x80) | (in[6] & 0x7F);
			break;
		}
		case 0x2B: { // bloqueo de línea de habitación: C0 bloquea, C1 habilita
			int b = slot(in[4]);
			if (b >= 0) locked[b] = in[5] == 0xC0;
			break;
		}
		case 0x2D: { // despertador: A0 base hh mm (BCD), FF FF cancela
			int b = slot(in[4]);
			if (b < 0) break;
			if (in[5] == 0xFF) { alarmHour[b] = -1; }
			else { alarmHour[b] = (in[5] >> 4) * 10 + (in[5] & 15); alarmMin[b] = (in[6] >> 4) * 10 + (in[6] & 15); }
			break;
		}
		default:
			break;
		}
		consoles.add(from);
		return out;
	}

	void take(int l, int own) {
		line[l] = 10;
		lineUser[l] = own;
		ext[own] = 10;
	}

	int freeLine() {
		for (int l = 0; l < lineCount; l++) if (line[l] == 0 || line[l] == 1) return l;
		return -1;
	}

	void later(int seconds, Runnable r) {
		timer.schedule(() -> { synchronized (this) { r.run(); } }, seconds, TimeUnit.SECONDS);
	}

	// pares (decenas/unidades en BCD, centenas | bit 7 operadora); > 999 = deshabilitado
	int[] flexibles(int from, int to) {
		int[] d = new int[2 * (to - from)];
		for (int i = from; i < to; i++) {
			int f = flexible[i];
			d[2 * (i - from)] = f > 999 ? 0 : bcd(f % 100);
			d[2 * (i - from) + 1] = (f > 999 ? 0x0A : f / 100) | (i == operator ? 0x80 : 0);
		}
		return d;
	}

	// 25 entradas de 8 bytes desde la entrada from+1: dos dígitos por byte, el primero en el
	// nibble alto (* B, # C, pausa D, fin F), con los dos bytes de cada par intercambiados
	int[] agenda(int from) {
		int[] d = new int[200];
		java.util.Arrays.fill(d, 0xFF);
		for (int e = 0; e < 25 && from + e < agenda.size(); e++) {
			String n = agenda.get(from + e).replaceAll("[^0-9*#p]", "");
			for (int k = 0; k < n.length() && k < 16; k++) {
				int v = "0123456789*#p".indexOf(n.charAt(k));
				if (v > 9) v++;
				int b = (8 * e + k / 2) ^ 1;
				d[b] = k % 2 == 0 ? (v << 4) | 0x0F : (d[b] & 0xF0) | v;
			}
		}
		return d;
	}

	int[] programming(int from, int to) {
		int[] d = new int[2 * (to - from)];
		for (int i = from; i < to; i++) { d[2 * (i - from)] = progLSB[i]; d[2 * (i - from) + 1] = progMSB[i]; }
		return d;
	}

	int[] alarms(int from, int to) {
		int[] d = new int[2 * (to - from)];
		for (int i = from; i < to; i++) {
			d[2 * (i - from)] = alarmHour[i] < 0 ? 0xFF : bcd(alarmMin[i]);
			d[2 * (i - from) + 1] = alarmHour[i] < 0 ? 0xFF : bcd(alarmHour[i]);
		}
		return d;
	}

	synchronized byte[] status() {
		int[] d = new int[lineCount + 4 + extensionCount];
		System.arraycopy(line, 0, d, 0, lineCount);
		System.arraycopy(dev, 0, d, lineCount, 4);
		System.arraycopy(ext, 0, d, lineCount + 4, extensionCount);
		return frame(0x80, d);
	}

	byte[] clock() {
		LocalDateTime t = LocalDateTime.now();
		byte[] v = VERSION.getBytes(StandardCharsets.US_ASCII);
		int[] d = new int[6 + v.length + 1];
		d[0] = bcd(t.getMinute());
		d[1] = bcd(t.getHour());
		d[2] = bcd(t.getDayOfMonth());
		d[3] = bcd(t.getMonthValue());
		d[4] = t.getDayOfWeek().getValue();
		d[5] = bcd(t.getYear() % 100);
		for (int i = 0; i < v.length; i++) d[6 + i] = v[i];
		return frame(0x97, d);
	}
}
