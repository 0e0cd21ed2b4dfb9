package core2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class ConsoleCoreTest
{
	@Test
	void preferencesAreWrittenAndReadBack() {
		ConsoleCore.getUserPreferences();
		String camera = ConsoleCore.Camera.cmIP, order = ConsoleCore.ui_preferences.tablePaneColumnOrder;
		try {
			ConsoleCore.Camera.cmIP = "http://127.0.0.1:8080/camara.htm";
			ConsoleCore.ui_preferences.tablePaneColumnOrder = "102345";
			ConsoleCore.setUserPreferences();
			ConsoleCore.Camera.cmIP = "";
			ConsoleCore.ui_preferences.tablePaneColumnOrder = "";
			ConsoleCore.getUserPreferences();
			assertEquals("http://127.0.0.1:8080/camara.htm", ConsoleCore.Camera.cmIP);
			assertEquals("102345", ConsoleCore.ui_preferences.tablePaneColumnOrder);
			assertEquals("127.0.0.2", ConsoleCore.License.LicenseServerAddress);
		} finally {
			ConsoleCore.Camera.cmIP = camera;
			ConsoleCore.ui_preferences.tablePaneColumnOrder = order;
			ConsoleCore.setUserPreferences();
		}
	}

	@Test
	void passwordEncryptionIsPrintableDeterministicAndReversible() {
		String k = ConsoleCore.VoiceMail.vmPrivateKey;
		String e = ConsoleCryptoManager.encryptUsingPass("123456", k);
		assertTrue(e.matches("[0-9A-F]+"));
		assertEquals(e, ConsoleCryptoManager.encryptUsingPass("123456", k));
		assertNotEquals(e, ConsoleCryptoManager.encryptUsingPass("123456", k + "x"));
		assertEquals("123456", ConsoleCryptoManager.decryptUsingPass(e, k));
		assertEquals("", ConsoleCryptoManager.decryptUsingPass(null, k));
		assertEquals("", ConsoleCryptoManager.decryptUsingPass("zz", k));
	}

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
	void tokenizeSplitsWithoutTrimmingAsHistoryAndPhoneBookNeed() {
		assertArrayEquals(new String[] {"2026/12/01", "10:00:00", "203", "Ventas", "1"},
				ConsoleCore.tokenize("2026/12/01,10:00:00,203,Ventas,1", ","));
		assertArrayEquals(new String[] {"[Agenda", " Proveedores]"}, ConsoleCore.tokenize("[Agenda, Proveedores]", ","));
		assertArrayEquals(new String[] {"[Agenda]"}, ConsoleCore.tokenize("[Agenda]", ","));
		ConsoleCore.call_register r = new ConsoleCore().new call_register();
		r.register = "2026/12/01,10:00:00,203,Ventas,1";
		assertEquals("203", r.getNumber());
	}
}
