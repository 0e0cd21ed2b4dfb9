package core2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class ConsoleCoreTest
{
	@Test
	void withoutAPrivateKeyNoAuthorizationCodeMatches() {
		assertNull(ConsoleCore.License.PrivateKey);
		String code = ConsoleCryptoManager.createLicenseCode(0x12345678);
		assertEquals(code, ConsoleCryptoManager.createLicenseCode(0x12345678));
		assertTrue(code.matches("[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}"));
		assertNotEquals(ConsoleLicenseManager.getAuthorizationKeyFromLicenseCode(code),
				ConsoleLicenseManager.getAuthorizationKeyFromLicenseCode(code));
	}

	@Test
	void theJavaVersionIsPrinted() {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(b, true));
		try {
			ConsoleManager.getJavaVersion();
		} finally {
			System.setOut(out);
		}
		assertTrue(b.toString().contains("full version"), b.toString());
	}
}
