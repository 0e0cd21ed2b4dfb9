package core2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado de los códigos de licencia y de la clave del correo de voz. El resultado es
 * determinístico y en hexadecimal, para que el usuario pueda tipearlo y compararlo con equals.
 */
public class ConsoleCryptoManager
{
	public static String pass2 = null;
	public static String license2 = null;
	public static String key1 = null;

	// Clave nueva de esta instalación
	public static void createKey() {
		// A random UUID is appended, so every call gives a different key, even on the same
		// hardware.
		key1 = ConsoleCore.License.HardwareKey + UUID.randomUUID().toString();
	}

	// Código corto imprimible derivado de la clave raíz: XXXX-XXXX-XXXX
	public static String createLicenseCode(int rootKey) {
		// The root key is formatted as 8 uppercase hex digits, with its two's complement for
		// negatives, so -1 gives "FFFFFFFF".
		byte[] h = digest(String.format("%08X", rootKey));
		StringBuilder sb = new StringBuilder();
		// The first 6 digest bytes become 12 hex digits, with a dash after every 2 bytes.
		for (int i = 0; i < 6; i++) {
			if (i > 0 && i % 2 == 0) sb.append('-');
			sb.append(String.format("%02X", h[i]));
		}
		return sb.toString();
	}

	private static byte[] digest(String s) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode, String pass) throws Exception {
		// The AES-128 key is the first 16 bytes of the SHA-256 of pass.
		byte[] k = new byte[16];
		System.arraycopy(digest(pass), 0, k, 0, 16);
		// ECB mode has no IV, so the same text and pass always produce the same hex.
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"));
		return c;
	}

	/**
	 * Sin clave no hay cifrado posible: devuelve un valor al azar que nunca coincide con un
	 * código tipeado.
	 */
	public static String encryptUsingPass(String text, String pass) {
		if (pass == null || pass.isEmpty()) return UUID.randomUUID().toString();
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, pass).doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : out) sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			System.out.println("#e(encrypt):|" + e.getMessage() + "|");
			return "";
		}
	}

	public static String decryptUsingPass(String text, String pass) {
		if (text == null || text.isEmpty() || pass == null || pass.isEmpty()) return "";
		try {
			// An odd-length input drops its last character. Bad hex or a wrong pass returns "".
			byte[] in = new byte[text.length() / 2];
			for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
			return new String(cipher(Cipher.DECRYPT_MODE, pass).doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			System.out.println("#e(decrypt):|" + e.getMessage() + "|");
			return "";
		}
	}
}
