// Stand-in for the voicemail server's client library (not served anywhere). One message: the
// header "callerid|yyyyMMddHHmmss|sampleRate|bits|channels|frames" and the raw PCM audio.
package netaudio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class NVMMessage
{
	private String callerID = "";
	private Date created = new Date(0);
	private AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
	private byte[] audio = new byte[0];
	private long frames = 0;

	public void setHeaderData(byte[] header) throws Exception {
		String[] f = new String(header, StandardCharsets.UTF_8).split("\\|");
		callerID = f[0];
		created = new SimpleDateFormat("yyyyMMddHHmmss").parse(f[1]);
		format = new AudioFormat(Float.parseFloat(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]),
				Integer.parseInt(f[3]) > 8, false);
		frames = Long.parseLong(f[5]);
	}

	public void setRawAudioData(byte[] data) {
		audio = data;
	}

	public String getCallerID() {
		return callerID;
	}

	public Date GetCreationDate() {
		return created;
	}

	// duración en segundos
	public String getDuracion() {
		return String.valueOf(frames / (long) format.getFrameRate());
	}

	private AudioInputStream stream() {
		return new AudioInputStream(new ByteArrayInputStream(audio), format, audio.length / format.getFrameSize());
	}

	public void saveAudioAsWav(String path) throws Exception {
		AudioSystem.write(stream(), AudioFileFormat.Type.WAVE, new File(path));
	}

	public void playStream() throws Exception {
		Clip clip = AudioSystem.getClip();
		clip.open(stream());
		clip.start();
	}
}
