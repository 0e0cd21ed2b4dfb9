/*
 * Checks licence-code generation while no private key is set, and that the Java version report is
 * printed.
 */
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
		// Two lookups on the same code give different results, so no fixed authorization key can
		// match a code while the key is unset.
		assertNotEquals(ConsoleLicenseManager.getAuthorizationKeyFromLicenseCode(code),
				ConsoleLicenseManager.getAuthorizationKeyFromLicenseCode(code));
	}

	@Test
	void theJavaVersionIsPrinted() {
		String printed = ConsoleFixture.printed(ConsoleManager::getJavaVersion);
		assertTrue(printed.contains("full version"), printed);
	}
}
