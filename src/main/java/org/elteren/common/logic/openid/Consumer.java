/*
 * Performs OpenID login with openid4java in two steps that share state through the caller.
 * authRequest discovers and associates with the provider and stores the discovery and return
 * address on the result as "openid-disc". It then sets a redirect URL that asks, through attribute
 * exchange, for email, user id, and first and last name. verifyResponse later takes the callback
 * parameters and that stored attribute and verifies the assertion. It then builds an OpenId from
 * the verified identifier and the fetched attributes.
 */
package org.elteren.common.logic.openid;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.elteren.common.entity.param.LoginProvider;
import org.elteren.common.entity.param.LoginProviderResponse;
import org.openid4java.OpenIDException;
import org.openid4java.consumer.ConsumerManager;
import org.openid4java.consumer.VerificationResult;
import org.openid4java.discovery.DiscoveryInformation;
import org.openid4java.discovery.Identifier;
import org.openid4java.message.AuthRequest;
import org.openid4java.message.ParameterList;
import org.openid4java.message.ax.FetchRequest;

public class Consumer {
    private static final Logger LOGGER = Logger.getLogger(Consumer.class);

    /**
     * A single ConsumerManager is shared by every instance and thread, so the request step and the
     * verification step use the same manager state.
     */
    private static final ConsumerManager MANAGER = new ConsumerManager();

    /**
     * Always returns null; the outcome is the redirect URL set on result. An OpenIDException is
     * logged and leaves the redirect unset, although the "openid-disc" attribute may already be
     * stored.
     */
    public String authRequest(LoginProvider provider, String returnToUrl, LoginProviderResponse result) throws IOException {
        try {
            List discoveries = MANAGER.discover(provider.getDiscoveryURL());
            // Picks one discovered endpoint and sets up an association with it, which is later
            // used to check the response signature.
            DiscoveryInformation discovered = MANAGER.associate(discoveries);
            // The return address is kept with the discovery, so the response is checked against it.
            result.setAttribute("openid-disc", new Object[] {discovered, returnToUrl});

            AuthRequest authReq = MANAGER.authenticate(discovered, returnToUrl);

            FetchRequest fetch = FetchRequest.createFetchRequest();
            fetch.addAttribute("email", // attribute alias
                    "http://schema.openid.net/contact/email", // attribute type
                    true); // required
            fetch.addAttribute("user_id", // attribute alias
                    "http://schemas.openid.net/ax/api/user_id", // attribute type
                    true); // required
            fetch.addAttribute("first", // attribute alias
                    "http://axschema.org/namePerson/first", // attribute type
                    true); // required
            fetch.addAttribute("last", // attribute alias
                    "http://axschema.org/namePerson/last", // attribute type
                    true); // required

            authReq.addExtension(fetch);

            // Passing true asks for a URL suited to an HTTP GET redirect, with all parameters in
            // its query string.
            result.setRedirectUrl(authReq.getDestinationUrl(true));
            return null;
        } catch (OpenIDException ex) {
            LOGGER.error(ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * openidDiscAttribute should be the array authRequest stored under "openid-disc", holding the
     * DiscoveryInformation at index 0 and the return address at index 1. Any other value,
     * including null, yields null.
     */
    public OpenId verifyResponse(Map parameterMap, Object openidDiscAttribute) {
        try {
            ParameterList response = new ParameterList(parameterMap);
            if (!(openidDiscAttribute instanceof Object[])) {
                // No request was sent from this session, so no return address to check against.
                return null;
            }
            Object[] openidDisc = (Object[]) openidDiscAttribute;
            DiscoveryInformation discovered = (DiscoveryInformation) openidDisc[0];
            VerificationResult verification = MANAGER.verify(
                    (String) openidDisc[1], // the return address the request was sent with
                    response,
                    discovered);
            // A null verified id means the assertion failed verification, so no OpenId is built.
            Identifier verified = verification.getVerifiedId();
            if (verified == null) {
                return null;
            }
            // Attribute values are read under the "ext1" prefix, so they are found only when the
            // response carries the attribute exchange extension under that alias.
            return new OpenId(
                    verified.getIdentifier(),
                    verification.getAuthResponse().getParameterValue("openid.ext1.value.user_id"),
                    verification.getAuthResponse().getParameterValue("openid.ext1.value.email"),
                    verification.getAuthResponse().getParameterValue("openid.ext1.value.first"),
                    verification.getAuthResponse().getParameterValue("openid.ext1.value.last"));
        } catch (OpenIDException ex) {
            LOGGER.error(ex.getMessage(), ex);
            return null;
        }
    }
}
