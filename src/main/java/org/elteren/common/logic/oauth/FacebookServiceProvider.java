/*
 * Holds the authorization and access-token endpoint URLs that ConsumerProperties passes to each
 * OAuth2Consumer it builds.
 */
package org.elteren.common.logic.oauth;

import net.oauth.provider.OAuth2ServiceProvider;

public class FacebookServiceProvider extends OAuth2ServiceProvider {

    public FacebookServiceProvider(String authorizationUrl, String accessTokenUrl) {
        super(authorizationUrl, accessTokenUrl);
    }

}
