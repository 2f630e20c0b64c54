package org.elteren.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.exception.LinkException;
import org.elteren.service.entity.type.Admin;

/**
 * Common Utilities to Do User Related Operations
 * 
 */
public class LinkCommonSocialUserAccountUtil {

	/**
	 * Enum for Social User Account Response Keys
	 */
	private enum UserResponseKeys {
		ID("id"),
		ACCOUNT("account"),
		EMAIL("email"),
		SOCIAL_PROVIDER("social_provider"),
		NAME("name"),
		LANG("lang"),
		ERR_CODE("err_code"),
		ERR_MESSAGE("err_message"),
		PROVIDER_ERR_CODE("provider_err_code"),
		PROVIDER_ERR_MESSAGE("provider_err_message"),
		SOCIAL_INSTANCE_ID("social_instance_id"),
		IS_NEW_USER("is_new_user"),
		IS_ADMIN_USER("is_admin_user");
		/**
		 * Key
		 */
		private String	value;

		private UserResponseKeys(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

	}

	/**
	 * Encrypted User Response
	 */
	private String		encryptedUserResponse	= null;
	/**
	 * KeyValue seperator
	 */
	private final String	keyValueSeperator		= "#%";
	/**
	 * keyValueSeperator seperated components
	 */
	private String[]	responseComponents;

	/**
	 * Constructor
	 * 
	 * @param encryptedUserResponse
	 * @throws LinkException
	 */
	private LinkCommonSocialUserAccountUtil(String encryptedUserResponse) throws LinkException {
		this.encryptedUserResponse = encryptedUserResponse;
		fillUpResponseComponentsArray();
	}

	/**
	 * Constructor
	 */
	private LinkCommonSocialUserAccountUtil() {
	}

	/**
	 * Get User Account ID
	 * 
	 * @return user account id
	 */
	public long getUserId() {
		String value = getValue(UserResponseKeys.ID);
		if (StringUtils.isNotBlank(value)) {
			return Long.parseLong(value);
		}
		return 0;
	}

	/**
	 * Get User Account Name
	 * 
	 * @return Social User Name
	 */
	public String getUserName() {
		return getValue(UserResponseKeys.NAME);
	}

	/**
	 * Get Social User Account
	 * 
	 * @return Social User Account
	 */
	public String getUserAccount() {
		return getValue(UserResponseKeys.ACCOUNT);
	}

	/**
	 * Get User's Email
	 * 
	 * @return Social User Email
	 */
	public String getUserEmail() {
		return getValue(UserResponseKeys.EMAIL);
	}

	/**
	 * Get Social Provider
	 * 
	 * @return Social Provider
	 */
	public String getSocialProvider() {
		return getValue(UserResponseKeys.SOCIAL_PROVIDER);
	}

	/**
	 * Get app lang code.
	 * 
	 * @return lang code
	 */
	public String getUserLangCode() {
		return getValue(UserResponseKeys.LANG);
	}

	/**
	 * Error Code
	 * 
	 * @return Error Code
	 */
	public String getErrorCode() {
		return getValue(UserResponseKeys.ERR_CODE);
	}

	/**
	 * Error Message
	 * 
	 * @return Error Messasge
	 */
	public String getErrorMessage() {
		return getValue(UserResponseKeys.ERR_MESSAGE);
	}

	/**
	 * Get Social Instance Id
	 * 
	 * @return Social Instance Id
	 */
	public String getScoailInstanceId() {
		return getValue(UserResponseKeys.SOCIAL_INSTANCE_ID);
	}

	/**
	 * check whether provided user is new or not
	 * 
	 * @return flag - new user or or not
	 */
	public boolean isNewUser() {
		String value = getValue(UserResponseKeys.IS_NEW_USER);
		if (StringUtils.isNotBlank(value)) {
			if (value.equalsIgnoreCase("true"))
				return true;
			else if (value.equalsIgnoreCase("false")) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Check whether user is admin user
	 * 
	 * @return flag - is admin user or not
	 */
	public Admin isAdminUser() {
		String value = getValue(UserResponseKeys.IS_ADMIN_USER);
		if (StringUtils.isNotBlank(value)) {
			if (value.equalsIgnoreCase(Admin.YES.name()))
				return Admin.YES;
			else if (value.equalsIgnoreCase(Admin.NO.name())) {
				return Admin.NO;
			}
		}
		return Admin.NO;
	}

	/**
	 * Get Value
	 * 
	 * @param key
	 *            {@link UserResponseKeys} the key to look up
	 * @return Extracted Value from Response
	 */
	private String getValue(UserResponseKeys key) {
		String value = null;

		if (responseComponents != null && responseComponents.length > 0) {
			for (int index = 0; index < responseComponents.length; index++) {
				String keyValuePair = responseComponents[index];
				if (StringUtils.isNotBlank(keyValuePair)) {
					if (keyValuePair.startsWith(key.getValue())) {
						Pattern pattern = Pattern.compile("^" + key.getValue() + "=(.*)$");
						Matcher matcher = pattern.matcher(keyValuePair.trim());
						if (matcher.find()) {
							value = matcher.group(1);
							break;
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Fill Up responseComponents Array
	 * 
	 * @throws LinkException
	 */
	private void fillUpResponseComponentsArray() throws LinkException {
		String response = LinkCommonEncryptionUtil.decrypt(encryptedUserResponse);
		if (StringUtils.isNotBlank(response)) {
			responseComponents = response.split(keyValueSeperator);
		}
	}

	/**
	 * Get Encrypted User Response Data
	 * 
	 * @param userId
	 *            user id
	 * @param name
	 *            {@link String} user name
	 * @param email
	 *            {@link String} user email
	 * @param account
	 *            {@link String} user account
	 * @param userLang
	 *            {@link String} user language
	 * @param socialProvider
	 *            {@link String} Social Provider
	 * @param instanceId
	 *            {@link String} Social Instance Id
	 * @param isNewUser
	 *            New User or not
	 * @param admin
	 * 			  {@link Admin} Check whether user is admin user
	 * @return Encrypted User Response Data
	 * @throws LinkException
	 */
	public String getEncryptedUserResponseForConsumer(long userId, String name, String email, String account, String userLang,
			String socialProvider, String instanceId, boolean isNewUser, Admin admin) throws LinkException {
		StringBuilder sb = new StringBuilder();
		// Mandatory fields
		if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(account)) {
			sb.append(UserResponseKeys.ID.getValue() + "=" + userId);
			sb.append(keyValueSeperator);
			sb.append(UserResponseKeys.ACCOUNT.getValue() + "=" + account);
			sb.append(keyValueSeperator);
			if (StringUtils.isNotBlank(email)) {
				sb.append(UserResponseKeys.EMAIL.getValue() + "=" + email);
			}
			// optional parameter
			if (StringUtils.isNotBlank(socialProvider)) {
				sb.append(keyValueSeperator);
				sb.append(UserResponseKeys.SOCIAL_PROVIDER.getValue() + "=" + socialProvider);
				sb.append(keyValueSeperator);
			}
			sb.append(keyValueSeperator);
			sb.append(UserResponseKeys.NAME.getValue() + "=" + name);
			sb.append(keyValueSeperator);
			if (StringUtils.isNotBlank(userLang)) {
				sb.append(UserResponseKeys.LANG.getValue() + "=" + userLang);
			}
			sb.append(keyValueSeperator);
			sb.append(UserResponseKeys.SOCIAL_INSTANCE_ID.getValue() + "=" + instanceId);
			sb.append(keyValueSeperator);
			if (isNewUser) {
				sb.append(UserResponseKeys.IS_NEW_USER.getValue() + "=true");
			} else {
				sb.append(UserResponseKeys.IS_NEW_USER.getValue() + "=false");
			}
			
			if(admin != null){
				sb.append(keyValueSeperator);
				sb.append(UserResponseKeys.IS_ADMIN_USER.getValue() + "=" + admin.name());
			}
			return LinkCommonEncryptionUtil.encrypt(sb.toString());
		} else {
			throw new LinkException("'name' and 'account' parameters could not be blank");
		}
	}

	/**
	 * Get Encrypted Error Response Data
	 * 
	 * @param errorCode
	 *            {@link String} Error Code
	 * @param errorMessage
	 *            {@link String} Error Message
	 * @param providerErrCode
	 *            {@link String} Social Provider Error Code
	 * @param providerErrMessage
	 *            {@link String} Social Provider Error Message
	 * @return Encrypted Error Response Data
	 * @throws LinkException
	 */
	public String getEncryptedErrorResponseForConsumer(String errorCode, String errorMessage, String providerErrCode,
			String providerErrMessage) throws LinkException {

		StringBuilder sb = new StringBuilder();
		// Mandatory checking
		if (StringUtils.isNotBlank(errorCode) && StringUtils.isNotBlank(errorMessage)) {
			sb.append(UserResponseKeys.ERR_CODE.getValue() + "=" + errorCode);
			sb.append(keyValueSeperator);
			sb.append(UserResponseKeys.ERR_MESSAGE.getValue() + "=" + errorMessage);
			// optional Parameter
			if (StringUtils.isNotBlank(providerErrCode)) {
				sb.append(keyValueSeperator);
				sb.append(UserResponseKeys.PROVIDER_ERR_CODE.getValue() + "=" + providerErrCode);
			}
			if (StringUtils.isNotBlank(providerErrMessage)) {
				sb.append(keyValueSeperator);
				sb.append(UserResponseKeys.PROVIDER_ERR_MESSAGE.getValue() + "=" + providerErrMessage);
			}
			return LinkCommonEncryptionUtil.encrypt(sb.toString());
		} else {
			throw new LinkException("All parameters should be non null values");
		}
	}

	/**
	 * Builder class for {@link LinkCommonSocialUserAccountUtil}
	 * 
	 */
	public static class LinkCommonSocialUserAccountUtilBuilder {

		/**
		 * Create new instance of this class
		 * 
		 * @param encryptedUserResponse
		 *            response to handle
		 * @return new instance
		 * @throws LinkException
		 */
		public static LinkCommonSocialUserAccountUtil createInstanse(String encryptedUserResponse) throws LinkException {
			return new LinkCommonSocialUserAccountUtil(encryptedUserResponse);
		}

		/**
		 * Create Empty instance of this class
		 * 
		 * @return new instance
		 */
		public static LinkCommonSocialUserAccountUtil createInstanse() {
			return new LinkCommonSocialUserAccountUtil();
		}
	}
}
