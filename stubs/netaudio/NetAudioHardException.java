// Stand-in for the voicemail server's client library (not served anywhere): an unrecoverable
// failure of the voicemail server or of the session (refused login, broken connection).
package netaudio;

public class NetAudioHardException extends Exception
{
	static final long serialVersionUID = 1L;

	public NetAudioHardException(String message) {
		super(message);
	}
}
