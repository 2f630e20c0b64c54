/*
 * Builds OAuth 1 and OAuth 2 consumer objects from a LoginProvider's key, secret and endpoint
 * settings through one shared, eagerly created singleton. Both builder methods parse the
 * provider's optional base URL once. Each endpoint then passes through getURL, which resolves it
 * against that base, so a provider may store either absolute or relative endpoints.
 */
package org.elteren.common.logic.oauth;

import java.net.MalformedURLException;
import java.net.URL;

import net.oauth.consumer.OAuth1Consumer;
import net.oauth.consumer.OAuth2Consumer;

import org.elteren.common.entity.param.LoginProvider;

public class ConsumerProperties {

    private static final ConsumerProperties instance = new ConsumerProperties();

    public static ConsumerProperties getInstance() {
        return instance;
    }

    private ConsumerProperties() {
    }

    public OAuth2Consumer getOAuth2Consumer(LoginProvider provider) throws MalformedURLException {
        String base = provider.getBaseURL();
        // A null base leaves every endpoint as stored, and a malformed base throws
        // MalformedURLException to the caller before any consumer is built.
        URL baseURL = (base == null) ? null : new URL(base);
        return new OAuth2Consumer(
                provider.getConsumerKey(),
                provider.getConsumerSecret(),
                new FacebookServiceProvider(
                        this.getURL(baseURL, provider.getUserAuthorizationURL()),
                        this.getURL(baseURL, provider.getAccessTokenURL())));
    }

    public OAuth1Consumer getOAuth1Consumer(LoginProvider provider) throws MalformedURLException {
        String base = provider.getBaseURL();
        URL baseURL = (base == null) ? null : new URL(base);
        return new OAuth1Consumer(
                provider.getConsumerKey(),
                provider.getConsumerSecret(),
                new TwitterServiceProvider(
                        this.getURL(baseURL, provider.getRequestTokenURL()),
                        this.getURL(baseURL, provider.getUserAuthorizationURL()),
                        this.getURL(baseURL, provider.getAccessTokenURL())));
    }

    private String getURL(URL base, String url) throws MalformedURLException {
        if (base != null) {
            url = new URL(base, url).toExternalForm();
        }
        return url;
    }
}
