/*
 * Launches each program as a separate java process on the tests' own class path, with output and
 * errors merged into a temporary log file. Each is judged by whether it is still alive, by its
 * exit status and by text in its log. Window programs get one fixed wait and are then killed.
 * Command-line tools are awaited for up to 30 seconds, and the console runs are watched until an
 * expected log line appears.
 */
package core2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Each program with a main starts in its own process, as the README starts it. */
public class ConsoleEntryPointsTest
{
	static Process run(File out, String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		// The child uses the same JVM as the tests. The class path falls back to java.class.path
		// when Surefire does not set its own.
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.add("-Djdk.gtk.version=3");
		cmd.add("-cp");
		cmd.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		for (String a : args) cmd.add(a);
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
	}

	@Test
	void everyWindowOfTheProgramStartsWithoutAnException() throws Exception {
		String[] windows = {"ConsoleTablePane", "ConsoleTreePane", "ConsoleViewerPane", "ConsoleOptionPane",
				"ConsoleTreeManager", "ConsoleTreeExtensibility", "ConsoleChangeMenu", "ConsoleSnippet",
				"ConsoleProcessTracer", "ConsoleExceptionManagerDialog", "ConsoleExceptionManagerSupport",
				"ConsoleVoiceMailPane", "ConsoleVoiceMailManager", "ConsoleWebBrowser", "ConsoleWebViewStage", "ConsoleModule"};
		// All sixteen programs start together and share one 10-second wait; then each is checked
		// and killed in turn.
		Process[] p = new Process[windows.length];
		File[] log = new File[windows.length];
		for (int i = 0; i < windows.length; i++) {
			log[i] = File.createTempFile(windows[i], ".log");
			p[i] = run(log[i], "core2." + windows[i]);
		}
		Thread.sleep(10000);
		for (int i = 0; i < windows.length; i++) {
			// Liveness is read before the forced kill, because a window program that ended by
			// itself has failed.
			boolean alive = p[i].isAlive();
			p[i].destroyForcibly().waitFor();
			String text = new String(Files.readAllBytes(log[i].toPath()));
			assertTrue(alive, windows[i] + " ended: " + text);
			assertFalse(text.contains("Exception") && !windows[i].equals("ConsoleExceptionManagerSupport"), windows[i] + ": " + text);
		}
	}

	@Test
	void theLicenceToolRefusesWithoutItsKey() throws Exception {
		File log = File.createTempFile("lic", ".log");
		Process p = run(log, "core2.ConsoleLicenseManager", "clave");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(255, p.exitValue());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Acceso no autorizado"));
		// The same log file is reused. Redirecting output to a file truncates it, so this run's
		// output replaces the first run's.
		p = run(log, "applet.AppletHost", "core2.ConsoleLicenseManagerApplet");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(255, p.exitValue());
	}

	@Test
	void theNetworkToolReportsTheMac() throws Exception {
		File log = File.createTempFile("mac", ".log");
		Process p = run(log, "core2.ConsoleNetworkInterface");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("#LicenseMACaddress:<"));
	}

	@Test
	void theVoiceMailDownloaderLogsInWithTheMailboxOfThePreferences() throws Exception {
		// A voicemail server serving stubs/voicemail runs in this JVM on the default port for the
		// child to log in to. The finally block closes it even if the child fails.
		netaudio.VoiceMailServer server = new netaudio.VoiceMailServer(new File("stubs/voicemail"), netaudio.NetAudio.DEFAULT_PORT);
		server.start();
		try {
			File log = File.createTempFile("voicemail", ".log");
			Process p = run(log, "core2.ConsoleVoiceMailDownloader");
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			String text = new String(Files.readAllBytes(log.toPath()));
			assertTrue(text.contains("<Box:200>") && text.contains("Mensaje 1: 1"), text);
		} finally {
			server.close();
		}
	}

	/**
	 * Rereads the whole log every 200 ms until the text appears or time runs out. It returns
	 * whatever was read last, so a failing assertion shows the log.
	 */
	static String waitForText(File log, String text, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		String all = "";
		while (System.currentTimeMillis() < end && !all.contains(text)) {
			Thread.sleep(200);
			all = new String(Files.readAllBytes(log.toPath()));
		}
		return all;
	}

	@Test
	void theConsoleRefusedByTheStandInShowsError36() throws Exception {
		// The fixture brings up the PbxStandIn and an in-process console before the separate
		// console process starts.
		ConsoleFixture.start();
		File log = File.createTempFile("console", ".log");
		Process p = run(log, "core2.ConsoleManager");
		try {
			String text = waitForText(log, "##error_code:|36|", 120);
			assertTrue(text.contains("#processLicenseInfo"), text);
			assertTrue(text.contains("##error_code:|36|"), text);
		} finally {
			p.destroyForcibly().waitFor();
		}
	}

	@Test
	void theConsoleAppletStartsInTheHostAndAsksForItsLicence() throws Exception {
		File log = File.createTempFile("applet", ".log");
		Process p = run(log, "applet.AppletHost", "core2.ConsoleManagerApplet");
		try {
			// Waits up to 90 seconds for the licence request, then checks that the viewer pane was
			// added and the host is still running.
			String text = waitForText(log, "#requestLicenseInfo", 90);
			assertTrue(text.contains("#addPane:|core2.ConsoleViewerPane|"), text);
			assertTrue(text.contains("#requestLicenseInfo"), text);
			assertTrue(p.isAlive());
		} finally {
			p.destroyForcibly().waitFor();
		}
	}
}
