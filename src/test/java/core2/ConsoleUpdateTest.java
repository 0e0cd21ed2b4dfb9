/*
 * Exercises the console's update path against a local UpdateServer that serves the stubs/update
 * folder. begin saves ConsoleCore's info URL, archive URL, version and build, then points both
 * URLs at that server; end restores them, calls setUserPreferences and deletes the update.zip and
 * NOVEDADES.txt written to the working folder. The main test checks the offer text, the
 * confirmation question and the downloaded archive. It then runs ConsoleUnzipManager itself and
 * expects the served files unpacked, the archive removed and the version fields set to 2.1.0 and
 * 210.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import javax.swing.UIManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import update.UpdateServer;

/** File > Actualizar against the update server stand-in: check, download, apply. */
public class ConsoleUpdateTest
{
	static ConsoleManager cm;
	static UpdateServer server;
	/**
	 * These hold the values begin replaces and the apply test rewrites, so end can put them back
	 * for later classes that share the static ConsoleCore.
	 */
	static String info, archive, version, build;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
		server = new UpdateServer(new File("stubs/update"), 0);
		info = ConsoleCore.RemoteUpdateInformation.remoteURL;
		archive = ConsoleCore.UPDATE_REMOTEADDRESS;
		version = ConsoleCore.Version.ConsoleManager;
		build = ConsoleCore.Version.ConsoleBuild;
		// Both URLs take the port from getPort rather than the 0 passed to the constructor.
		ConsoleCore.RemoteUpdateInformation.remoteURL = "http://127.0.0.1:" + server.getPort() + "/info.txt";
		ConsoleCore.UPDATE_REMOTEADDRESS = "http://127.0.0.1:" + server.getPort() + "/update.zip";
	}

	@AfterAll
	static void end() {
		server.close();
		ConsoleCore.RemoteUpdateInformation.remoteURL = info;
		ConsoleCore.UPDATE_REMOTEADDRESS = archive;
		ConsoleCore.Version.ConsoleManager = version;
		ConsoleCore.Version.ConsoleBuild = build;
		ConsoleCore.setUserPreferences();
		new File("update.zip").delete();
		new File("NOVEDADES.txt").delete();
	}

	@Test
	void checkDownloadAndApplyAnUpdate() throws Exception {
		// An archive left by an earlier run is removed first, so the later length check proves
		// that this run's download wrote it.
		new File("update.zip").delete();
		String offer = dialog(cm::updateApplicationSoftware, "Aceptar");
		assertTrue(offer.contains("Versión: 2.1.0"), offer);
		assertTrue(offer.contains("Build: 210"));
		assertEquals("2.1.0", ConsoleCore.Version.RemoteVersion);

		// The second question is answered with UIManager's own No label, so the match holds under
		// any locale; after declining, the archive must still be on disk for the manual apply.
		String apply = dialog(() -> {}, UIManager.getString("OptionPane.noButtonText"));
		assertTrue(apply.contains("Desea aplicar la actualización"));
		assertTrue(new File("update.zip").length() > 0);

		// Applying is driven directly, and updateVersionInformation must then take version and
		// build from what was unpacked.
		ConsoleUnzipManager.main(null);
		ConsoleCore.Version.updateVersionInformation();
		assertEquals(new String(Files.readAllBytes(new File("stubs/update/files/NOVEDADES.txt").toPath())),
				new String(Files.readAllBytes(new File("NOVEDADES.txt").toPath())));
		assertFalse(new File("update.zip").exists());
		assertEquals("2.1.0", ConsoleCore.Version.ConsoleManager);
		assertEquals("210", ConsoleCore.Version.ConsoleBuild);
	}

	@Test
	void theDownloadToolEndsItsCancelWatcherWhenDone() throws Exception {
		File f = File.createTempFile("update", ".zip");
		ConsoleDownloadManager.download(ConsoleCore.UPDATE_REMOTEADDRESS, f.getPath());
		assertTrue(f.length() > 0);
		f.delete();
		// A class-name prefix also matches nested classes such as ConsoleDownloadManager$1, so the
		// check passes only when every such thread has ended.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith("core2.ConsoleDownloadManager")), 5);
	}

	@Test
	void anUnreachableUpdateServerGivesError24() throws Exception {
		String url = ConsoleCore.RemoteUpdateInformation.remoteURL;
		// Port 1 on loopback is not a test server, so fetching the info file fails; finally
		// restores the server URL for the other tests.
		ConsoleCore.RemoteUpdateInformation.remoteURL = "http://127.0.0.1:1/info.txt";
		try {
			assertTrue(dialog(() -> new ConsoleAuthorizationManager(null), null).contains("[ErrorCode:24]"));
		} finally {
			ConsoleCore.RemoteUpdateInformation.remoteURL = url;
		}
	}
}
