/*
 * Static factory for provider-specific consumer wrappers. It looks up the LoginProvider by a fixed
 * name, has ConsumerProperties turn it into an OAuth 1 or OAuth 2 consumer, and wraps the result.
 * A new consumer is built on every call, so provider settings are read again each time.
 */
package org.elteren.common.logic.oauth;

import java.net.MalformedURLException;

import net.oauth.consumer.OAuth1Consumer;
import net.oauth.consumer.OAuth2Consumer;

import org.apache.log4j.Logger;
import org.elteren.common.logic.login.LoginProviderLogic;

public class JOAuthConsumer {
    private static final Logger LOGGER = Logger.getLogger(JOAuthConsumer.class);
    /**
     * Set lazily to the ConsumerProperties singleton, which already exists eagerly, so only the
     * lookup is deferred.
     */
    private static ConsumerProperties consumerProperties = null;

    private static OAuth2Consumer getOAuth2ConsumerByName(String name) {
        if (consumerProperties == null) {
            consumerProperties = ConsumerProperties.getInstance();
        }
        OAuth2Consumer consumer = null;
        try {
            // A malformed endpoint URL is logged and yields a null consumer, which the public
            // factories still wrap and return.
            consumer = consumerProperties.getOAuth2Consumer(LoginProviderLogic.getProviderByName(name));
        } catch (MalformedURLException ex) {
            LOGGER.error(ex.getMessage(), ex);
        }
        return consumer;
    }

    private static OAuth1Consumer getOAuth1ConsumerByName(String name) {
        if (consumerProperties == null) {
            consumerProperties = ConsumerProperties.getInstance();
        }
        OAuth1Consumer consumer = null;
        try {
            consumer = consumerProperties.getOAuth1Consumer(LoginProviderLogic.getProviderByName(name));
        } catch (MalformedURLException ex) {
            LOGGER.error(ex.getMessage(), ex);
        }
        return consumer;
    }

    public static FacebookConsumer getFacebookConsumer() {
        return new FacebookConsumer(getOAuth2ConsumerByName("facebook"));
    }

    public static TwitterConsumer getTwitterConsumer() {
        return new TwitterConsumer(getOAuth1ConsumerByName("twitter"));
    }
}
