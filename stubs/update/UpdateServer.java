// Stand-in for the vendor's update server (it cannot be had here). Serves, on loopback, the
// update information (info.txt, plain text giving the version and the build) and update.zip,
// packed at each request from the folder files/ beside it.
// Start: java update.UpdateServer [folder] [port]   (defaults: stubs/update, 8089)
// Point the console at it in user/preferencias.props:
//   Update.InformationURL=http://127.0.0.1:8089/info.txt
//   Update.ArchiveURL=http://127.0.0.1:8089/update.zip
package update;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateServer
{
	private final HttpServer http;

	public UpdateServer(File folder, int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", ex -> {
			String name = ex.getRequestURI().getPath();
			byte[] body = null;
			if (name.equals("/info.txt")) body = Files.readAllBytes(new File(folder, "info.txt").toPath());
			if (name.equals("/update.zip")) body = zip(new File(folder, "files").toPath());
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", name.endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/zip");
				ex.sendResponseHeaders(200, body.length);
				try (OutputStream o = ex.getResponseBody()) { o.write(body); }
			}
			ex.close();
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void close() {
		http.stop(0);
	}

	static byte[] zip(Path dir) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
				z.putNextEntry(new ZipEntry(dir.relativize(p).toString().replace(File.separatorChar, '/')));
				z.write(Files.readAllBytes(p));
				z.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : "stubs/update");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		UpdateServer s = new UpdateServer(folder, port);
		System.out.println("update server: " + folder.getAbsolutePath() + " on port " + s.getPort());
	}
}
