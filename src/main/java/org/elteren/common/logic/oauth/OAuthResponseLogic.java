/*
 * Reads the signed-in user's profile from the Facebook Graph API "me" endpoint using an access
 * token, then pulls the id and name out of the returned JSON. getFacebookUserJson is called first,
 * and its result is passed to the two getters.
 */
package org.elteren.common.logic.oauth;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.elteren.service.accessor.http.HttpAccessor;
import org.elteren.service.accessor.http.Method;

public class OAuthResponseLogic {
    private static final Logger LOGGER = Logger.getLogger(OAuthResponseLogic.class);

    /**
     * Returns null instead of throwing when the key is absent, as on the empty object left by a
     * failed request.
     */
    public String getFacebookUserId(JSONObject userJson) {
        if (userJson.containsKey("id")) {
            return userJson.getString("id");
        }
        return null;
    }

    public String getFacebookUserName(JSONObject userJson) {
        if (userJson.containsKey("name")) {
            return userJson.getString("name");
        }
        return null;
    }

    public JSONObject getFacebookUserJson(String accessToken) {
        JSONObject result = new JSONObject();
        // A blank token skips the request and yields an empty object. HTTP or TLS failures are
        // logged and also leave it empty.
        if (StringUtils.isNotBlank(accessToken)) {
            String url = "https://graph.facebook.com/me?access_token=" + accessToken;
            HttpAccessor httpAccessor = new HttpAccessor();
            try {
                String json = httpAccessor.getResponseContent(Method.GET, url, null);
                result = JSONObject.fromObject(json);
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException | IOException ex) {
                LOGGER.error(ex.getMessage(), ex);
            }
        }
        return result;
    }

    /**
     * Returns an empty object whatever screen name is given.
     */
    @Deprecated
    public JSONObject getTwitterUserJson(String screenName) {
        return new JSONObject();
    }

}
