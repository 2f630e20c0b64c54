/*
 * Round-trips encrypted responses through two builders. createInstanse() with no argument makes a
 * writer that encrypts user or error data for a consumer. createInstanse(response) decrypts that
 * text back into getters. The tests cover full, partial, error and refused input for
 * LinkCommonSocialUserAccountUtil, the simpler LinkCommonSocialHelper, and the Facebook tab URL
 * helper.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.elteren.common.exception.LinkException;
import org.elteren.common.util.LinkCommonSocialHelper.LinkCommonSocialHelperBuilder;
import org.elteren.common.util.LinkCommonSocialUserAccountUtil.LinkCommonSocialUserAccountUtilBuilder;
import org.elteren.service.entity.type.Admin;
import org.junit.jupiter.api.Test;

class LinkCommonSocialUserAccountUtilTest {

	@Test
	void userResponseReadBack() throws Exception {
		// The name holds " = ", so separator characters inside a value must survive the round
		// trip.
		String response = LinkCommonSocialUserAccountUtilBuilder.createInstanse().getEncryptedUserResponseForConsumer(42,
				"Alice = Smith", "alice@example.org", "alice", "ja", "twitter", "inst-3", true, Admin.YES);
		// The plain account name does not appear in the response, so the text is encrypted.
		assertFalse(response.contains("alice"));

		LinkCommonSocialUserAccountUtil read = LinkCommonSocialUserAccountUtilBuilder.createInstanse(response);
		assertEquals(42, read.getUserId());
		assertEquals("Alice = Smith", read.getUserName());
		assertEquals("alice", read.getUserAccount());
		assertEquals("alice@example.org", read.getUserEmail());
		assertEquals("twitter", read.getSocialProvider());
		assertEquals("ja", read.getUserLangCode());
		assertEquals("inst-3", read.getScoailInstanceId());
		assertTrue(read.isNewUser());
		assertEquals(Admin.YES, read.isAdminUser());
		assertNull(read.getErrorCode());

		read = LinkCommonSocialUserAccountUtilBuilder.createInstanse(LinkCommonSocialUserAccountUtilBuilder
				.createInstanse().getEncryptedUserResponseForConsumer(7, "Bob", null, "bob", "", null, "1", false, null));
		assertEquals(7, read.getUserId());
		assertEquals("Bob", read.getUserName());
		assertNull(read.getUserEmail());
		assertNull(read.getSocialProvider());
		assertNull(read.getUserLangCode());
		assertFalse(read.isNewUser());
		assertEquals(Admin.NO, read.isAdminUser());
	}

	@Test
	void errorResponseReadBack() throws Exception {
		// An error response leaves the user fields at their defaults: id 0, name null and not a
		// new user.
		String response = LinkCommonSocialUserAccountUtilBuilder.createInstanse().getEncryptedErrorResponseForConsumer("E401",
				"access denied", "190", "token expired");
		LinkCommonSocialUserAccountUtil read = LinkCommonSocialUserAccountUtilBuilder.createInstanse(response);
		assertEquals("E401", read.getErrorCode());
		assertEquals("access denied", read.getErrorMessage());
		assertEquals(0, read.getUserId());
		assertNull(read.getUserName());
		assertFalse(read.isNewUser());
	}

	@Test
	void blankOrForgedInputRefused() {
		LinkCommonSocialUserAccountUtil util = LinkCommonSocialUserAccountUtilBuilder.createInstanse();
		// Writing is refused with LinkException for a blank user name, an empty account, or an
		// error with an empty message.
		assertThrows(LinkException.class,
				() -> util.getEncryptedUserResponseForConsumer(1, " ", "a@b", "acc", "en", "p", "1", false, Admin.NO));
		assertThrows(LinkException.class,
				() -> util.getEncryptedUserResponseForConsumer(1, "Name", "a@b", "", "en", "p", "1", false, Admin.NO));
		assertThrows(LinkException.class, () -> util.getEncryptedErrorResponseForConsumer("E1", "", null, null));
		// Plain text that was never encrypted is refused when read.
		assertThrows(LinkException.class, () -> LinkCommonSocialUserAccountUtilBuilder.createInstanse("id=1#%name=x"));
	}

	@Test
	void socialHelperResponseReadBack() {
		String response = LinkCommonSocialHelperBuilder.createInstanse().getEncryptedUserResponseForConsumer(42, "Alice",
				"alice@example.org", "alice", "ja", "facebook");
		LinkCommonSocialHelper read = LinkCommonSocialHelperBuilder.createInstanse(response);
		// The helper returns the user id as a String, unlike the int of the account util.
		assertEquals("42", read.getUserId());
		assertEquals("Alice", read.getUserName());
		assertEquals("alice", read.getUserAccount());
		assertEquals("alice@example.org", read.getUserEmail());
		assertEquals("facebook", read.getSocialProvider());
		assertEquals("ja", read.getUserLangCode());

		read = LinkCommonSocialHelperBuilder.createInstanse(LinkCommonSocialHelperBuilder.createInstanse()
				.getEncryptedUserResponseForConsumer(7, "Bob", "b@example.org", "bob", "en", null));
		assertEquals("7", read.getUserId());
		assertNull(read.getSocialProvider());
		assertEquals("en", read.getUserLangCode());
		// A helper built without a response has a null user id.
		assertNull(LinkCommonSocialHelperBuilder.createInstanse().getUserId());
	}

	@Test
	void facebookTabUrl() {
		// The tab URL is the page URL with "?sk=app_" and the app id appended.
		assertEquals("https://www.facebook.com/elteren?sk=app_1234",
				LinkCommonSocialUtils.facebookTabUrl("https://www.facebook.com/elteren", "1234"));
	}
}
