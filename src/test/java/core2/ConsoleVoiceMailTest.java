/*
 * Builds a temporary mailbox "200" with a password and messages 3 and 7, each a silent WAV plus a
 * caller header. It starts VoiceMailServer on loopback at NetAudio's default port and points
 * ConsoleCore.VoiceMail at it, with the password encrypted under vmPrivateKey. The tests share
 * this folder and server. One test adds message 9 and later deletes it, and tests that mark a
 * message saved remove the .saved marker afterwards, so messages 3 and 7 read as unread again.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JTable;
import netaudio.NetAudio;
import netaudio.NetAudioHardException;
import netaudio.VoiceMailServer;
import netaudiogui.MainForm;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Voicemail against the voicemail server stand-in: count, window, save, delete, downloader. */
public class ConsoleVoiceMailTest
{
	static ConsoleManager cm;
	static VoiceMailServer server;
	static File box;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
		Path root = Files.createTempDirectory("vm");
		// The folder name is the mailbox number that LOGIN looks up under the server root.
		box = new File(root.toFile(), "200");
		box.mkdirs();
		Files.write(new File(box, "password.txt").toPath(), "123456".getBytes());
		// Headers are "callerid|yyyyMMddHHmmss". At 8000 Hz, 8000 frames is one second and 16000
		// is two, which is the duration the window later shows for message 7.
		message(3, "1144556677|20261201093000", 8000);
		message(7, "Int 203|20261202101500", 16000);
		// NetAudio's three-argument constructor connects to DEFAULT_PORT, so the server must
		// listen there.
		server = new VoiceMailServer(root.toFile(), NetAudio.DEFAULT_PORT);
		server.start();
		ConsoleCore.VoiceMail.vmIP = "127.000.000.001";
		ConsoleCore.VoiceMail.vmBox = "200";
		ConsoleCore.VoiceMail.vmPass = ConsoleCryptoManager.encryptUsingPass("123456", ConsoleCore.VoiceMail.vmPrivateKey);
	}

	@AfterAll
	static void end() throws Exception {
		server.close();
	}

	static void message(int id, String header, int frames) throws Exception {
		// 8000 Hz, 16-bit, mono, signed, little-endian: two bytes per frame, hence frames * 2
		// bytes of silence.
		AudioFormat f = new AudioFormat(8000f, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]), f, frames),
				AudioFileFormat.Type.WAVE, new File(box, id + ".wav"));
		Files.write(new File(box, id + ".txt").toPath(), header.getBytes());
	}

	@Test
	void theConsolePollCountsNewMessagesAndAWrongPasswordIsRefused() throws Exception {
		ConsoleCore.ui_behaviour.setVoiceMailAutoDetection = true;
		try {
			cm.voicemailNotified = false;
			cm.checkVoiceMail();
			// The expected count is taken from the folder at run time, because message 9 may or
			// may not be present depending on test order.
			int unread = box.list((d, n) -> n.endsWith(".wav")).length;
			assertEquals("Tiene correo de voz: " + unread + " mensaje(s)", status());
			ConsoleCore.VoiceMail.vmPass = ConsoleCryptoManager.encryptUsingPass("999999", ConsoleCore.VoiceMail.vmPrivateKey);
			// With 999999 the server answers "ERR clave incorrecta", and the poll must show that
			// text in a dialog.
			assertTrue(dialog(cm::checkVoiceMail, null).contains("clave incorrecta"));
			// Each byte is one digit, so this tries password 999999; a LOGIN answer other than OK
			// makes the constructor throw.
			assertThrows(NetAudioHardException.class, () -> new NetAudio("127.0.0.1", 200, new byte[] {9, 9, 9, 9, 9, 9}));
		} finally {
			ConsoleCore.ui_behaviour.setVoiceMailAutoDetection = false;
			ConsoleCore.VoiceMail.vmPass = ConsoleCryptoManager.encryptUsingPass("123456", ConsoleCore.VoiceMail.vmPrivateKey);
		}
	}

	@Test
	void voicemailWindowListsSavesAndDeletes() throws Exception {
		// A third message: caller 205, dated 2026-12-03 12:00:00, 4000 frames (half a second).
		message(9, "205|20261203120000", 4000);
		// The count of serving threads before the window opens lets later waits tell when the save
		// and delete sessions have closed.
		long open = connections();
		ConsoleVoiceMailManager vm = new ConsoleVoiceMailManager(cm);
		JTable table = (JTable) field(vm, "table");
		edt(((JButton) field(vm, "butObtener"))::doClick);
		// Rows follow the server's sorted ids 3, 7, 9. Row 1 is message 7, whose duration is 16000
		// / 8000 = 2 seconds.
		assertEquals(3, table.getRowCount());
		assertEquals("1144556677", table.getValueAt(0, 0));
		assertEquals("2026/12/02 10:15:00", table.getValueAt(1, 1));
		assertEquals("2", table.getValueAt(1, 2));

		// Listening writes vm<date>.wav, named from message 9's date. It is deleted first, so its
		// presence proves that this play wrote it.
		File saved = new File(ConsoleManager.resURL + ConsoleCore.VOICEMAIL_PATH + "vm20261203120000.wav");
		saved.delete();
		edt(() -> table.setRowSelectionInterval(2, 2));
		press(vm.getContentPane(), "Escuchar mensaje").run();
		waitFor(saved::exists, 10);
		// A dialog may or may not follow playback; any open one is dismissed before the file is
		// read.
		if (modal() != null) dialog(() -> {}, null);
		AudioInputStream back = AudioSystem.getAudioInputStream(saved);
		// 4000 frames shows the whole of message 9's audio reached the file.
		assertEquals(4000, back.getFrameLength());
		back.close();

		edt(() -> table.setRowSelectionInterval(2, 2));
		edt(((JButton) field(vm, "butGuardar"))::doClick);
		// Waiting until the serving threads drop back to the starting count ensures the save
		// session has been handled before the files are checked.
		waitFor(() -> connections() <= open, 5);
		assertEquals(2, table.getRowCount());
		assertTrue(new File(box, "9.saved").exists());
		// Removing the marker makes message 9 unread again, so the refresh lists three rows and
		// row 2 can be selected for deletion.
		new File(box, "9.saved").delete();
		edt(((JButton) field(vm, "butObtener"))::doClick);
		edt(() -> table.setRowSelectionInterval(2, 2));
		edt(((JButton) field(vm, "butBorrar"))::doClick);
		waitFor(() -> connections() <= open, 5);
		// DELETE removes the message's .wav, .txt and .saved files on the server.
		assertFalse(new File(box, "9.wav").exists());
		assertEquals(2, table.getRowCount());
		vm.dispose();
	}

	/** The voicemail server's connections still open. */
	static long connections() {
		// The stub server runs each accepted connection on its own thread inside serve until the
		// client quits, so these stacks count live sessions.
		return Thread.getAllStackTraces().values().stream().filter(st -> java.util.Arrays.stream(st)
				.anyMatch(e -> e.getClassName().equals("netaudio.VoiceMailServer") && e.getMethodName().equals("serve"))).count();
	}

	static long frames(File wav) throws Exception {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(wav)) {
			return in.getFrameLength();
		}
	}

	@Test
	void theDownloaderStoresEveryNewMessageWithTheConfiguredPassword() throws Exception {
		ConsoleVoiceMailDownloader.downloadBox(200);
		File dir = new File(ConsoleManager.resURL + ConsoleCore.VOICEMAIL_PATH);
		// The downloader names each file vm-<box>.<id>.wav. Frame counts of 8000 and 16000 show
		// each file holds its message's full audio.
		assertEquals(8000, frames(new File(dir, "vm-200.3.wav")));
		assertEquals(16000, frames(new File(dir, "vm-200.7.wav")));
		// message 3 is read elsewhere: the next round keeps its file as it was
		NetAudio na = new NetAudio("127.0.0.1", 200, new byte[] {1, 2, 3, 4, 5, 6});
		na.MarkMsgAsSaved(3);
		na.Close();
		try {
			ConsoleVoiceMailDownloader.downloadBox(200);
			assertEquals(8000, frames(new File(dir, "vm-200.3.wav")));
		} finally {
			// The marker is removed so message 3 counts as unread for the other tests.
			new File(box, "3.saved").delete();
		}
	}

	@Test
	void theMenuOpensTheVoicemailWindowOnTheMailbox() throws Exception {
		edt(cm::invokeVoiceMail);
		edt(() -> {});
		MainForm form = null;
		for (java.awt.Frame f : java.awt.Frame.getFrames()) if (f instanceof MainForm && f.isShowing()) form = (MainForm) f;
		assertNotNull(form);
		StringBuilder sb = new StringBuilder();
		text(form, sb);
		// MainForm's status reads "<n> mensaje(s) sin leer" only when login and listing succeed;
		// otherwise it starts with "Error:".
		assertTrue(sb.toString().contains("mensaje(s) sin leer"));
		form.dispose();
	}
}
