package org.elteren.common.util;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * This class forms the user response string, a list of key=value pairs
 * describing a social media user.
 * 
 * @see LinkCommonSocialHelperBuilder
 * 
 */

public class LinkCommonSocialHelper {
    // Keys for userResponse string
    private enum UserResponseKeys {
        ID("id"), ACCOUNT("account"), EMAIL("email"), SOCIAL_PROVIDER("social_provider"), NAME("name"), LANG("lang");

        private String value;

        UserResponseKeys(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // User response string passed to the constructor.
    private String encryptedUserResponse = null;

    // Seperator used for seperating one key=value pair from another.
    private final String keyValueSeperator = "#$*";

    /**
     * Instances are created through the LinkCommonSocialHelperBuilder class.
     * 
     * @param encryptedUserResponse
     */
    private LinkCommonSocialHelper(String encryptedUserResponse) {
        this.encryptedUserResponse = encryptedUserResponse;
    }

    private LinkCommonSocialHelper() {
    }

    public String getUserId() {
        return getValue(UserResponseKeys.ID);
    }

    public String getUserName() {
        return getValue(UserResponseKeys.NAME);
    }

    public String getUserAccount() {
        return getValue(UserResponseKeys.ACCOUNT);
    }

    public String getUserEmail() {
        return getValue(UserResponseKeys.EMAIL);
    }

    public String getSocialProvider() {
        return getValue(UserResponseKeys.SOCIAL_PROVIDER);
    }

    public String getUserLangCode() {
        return getValue(UserResponseKeys.LANG);
    }

    private String getValue(UserResponseKeys key) {
        String value = null;
        if (StringUtils.isNotBlank(encryptedUserResponse)) {
            String prefix = key.getValue() + "=";
            for (String keyValuePair : encryptedUserResponse.split(Pattern.quote(keyValueSeperator))) {
                if (keyValuePair.startsWith(prefix)) {
                    value = keyValuePair.substring(prefix.length());
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Will return a String containing one or multiple key value pairs composing
     * of details of a social media user. Every key value pair is seperated from
     * another by keyValueSeperator. To know the list of keys that might appear
     * in a key value pair, see the enum UserResponseKeys in this class.
     * 
     * @param userId
     * @param name
     * @param email
     * @param account
     * @param userLang
     * @param socialProvider
     * @return
     */
    public String getEncryptedUserResponseForConsumer(long userId, String name, String email, String account,
            String userLang, String socialProvider) {
        StringBuilder sb = new StringBuilder();
        sb.append(UserResponseKeys.ID.getValue() + "=" + userId);
        sb.append(keyValueSeperator);

        sb.append(UserResponseKeys.ACCOUNT.getValue() + "=" + account);
        sb.append(keyValueSeperator);

        sb.append(UserResponseKeys.EMAIL.getValue() + "=" + email);
        if (StringUtils.isNotBlank(socialProvider)) {
            sb.append(keyValueSeperator);

            sb.append(UserResponseKeys.SOCIAL_PROVIDER.getValue() + "=" + socialProvider);
        }
        sb.append(keyValueSeperator);

        sb.append(UserResponseKeys.NAME.getValue() + "=" + name);
        sb.append(keyValueSeperator);

        sb.append(UserResponseKeys.LANG.getValue() + "=" + userLang);
        return sb.toString();
    }

    /**
     * A builder class for creating instances of LinkCommonSocialHelper.
     */
    public static class LinkCommonSocialHelperBuilder {

        /**
         * Creates an instance without a user response.
         * 
         * @return
         */
        public static LinkCommonSocialHelper createInstanse() {
            return new LinkCommonSocialHelper();
        }

        /**
         * Creates an instance holding the given user response.
         * 
         * @param encryptedUserResponse
         * @return
         */
        public static LinkCommonSocialHelper createInstanse(String encryptedUserResponse) {
            return new LinkCommonSocialHelper(encryptedUserResponse);
        }
    }
}
