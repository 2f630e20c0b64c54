/*
 * Checks that the two encryption utilities each round-trip text, and that each reads its key from
 * a system property at call time. Both properties are cleared in a finally block so that later
 * tests fall back to the default keys. Text that is not cipher text must raise LinkException.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.elteren.common.exception.LinkException;
import org.junit.jupiter.api.Test;

class LinkCommonEncryptionUtilTest {

	private static final String TEXT = "id=42&name=Taro";

	@Test
	void bothEncryptionsRoundTrip() throws LinkException {
		String first = LinkCommonEncryptionUtil.encrypt(TEXT);
		String second = LinkCommonUtils.encrypt(TEXT);

		assertNotEquals(TEXT, first);
		// The same text encrypted by the two classes under their default settings gives different
		// cipher text.
		assertNotEquals(first, second);
		assertEquals(TEXT, LinkCommonEncryptionUtil.decrypt(first));
		assertEquals(TEXT, LinkCommonUtils.decrypt(second));
	}

	@Test
	void keysAreTakenFromTheirSettings() throws LinkException {
		String first = LinkCommonEncryptionUtil.encrypt(TEXT);
		String second = LinkCommonUtils.encrypt(TEXT);
		// Setting the properties changes the next cipher text, so the key is read on each call
		// rather than cached.
		System.setProperty(LinkCommonEncryptionUtil.SECRAT_KEY_SETTING, "another-key-0016");
		System.setProperty(LinkCommonUtils.SECRAT_KEY_SETTING, "another-key-0016");
		try {
			assertNotEquals(first, LinkCommonEncryptionUtil.encrypt(TEXT));
			assertNotEquals(second, LinkCommonUtils.encrypt(TEXT));
			// Once both settings hold the same key, cipher text from LinkCommonEncryptionUtil
			// decrypts with LinkCommonUtils.
			assertEquals(TEXT, LinkCommonUtils.decrypt(LinkCommonEncryptionUtil.encrypt(TEXT)));
		} finally {
			System.clearProperty(LinkCommonEncryptionUtil.SECRAT_KEY_SETTING);
			System.clearProperty(LinkCommonUtils.SECRAT_KEY_SETTING);
		}
	}

	@Test
	void textThatIsNoCipherTextIsRefused() {
		// Short text that is no cipher text fails with LinkException in both classes instead of
		// returning garbage.
		assertThrows(LinkException.class, () -> LinkCommonEncryptionUtil.decrypt("abcd"));
		assertThrows(LinkException.class, () -> LinkCommonUtils.decrypt("abcd"));
	}
}
