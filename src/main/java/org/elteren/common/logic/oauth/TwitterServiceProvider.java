/*
 * Holds the request-token, user-authorization and access-token endpoint URLs, in that order, that
 * ConsumerProperties passes to each OAuth1Consumer.
 */
package org.elteren.common.logic.oauth;

import net.oauth.provider.OAuth1ServiceProvider;

public class TwitterServiceProvider extends OAuth1ServiceProvider {

    public TwitterServiceProvider(String requestTokenUrl, String userAuthorizationUrl, String accessTokenUrl) {
        super(requestTokenUrl, userAuthorizationUrl, accessTokenUrl);
    }

}
