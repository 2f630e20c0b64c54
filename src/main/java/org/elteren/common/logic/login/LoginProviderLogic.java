package org.elteren.common.logic.login;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.oauth.exception.OAuthException;
import net.oauth.token.v1.AccessToken;
import net.oauth.token.v1.RequestToken;
import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.elteren.common.entity.param.LoginProvider;
import org.elteren.common.entity.param.LoginProviderCallback;
import org.elteren.common.entity.param.LoginProviderResponse;
import org.elteren.common.entity.type.LoginProviderType;
import org.elteren.common.entity.type.SessionKey;
import org.elteren.common.logic.oauth.FacebookConsumer;
import org.elteren.common.logic.oauth.JOAuthConsumer;
import org.elteren.common.logic.oauth.OAuthResponseLogic;
import org.elteren.common.logic.oauth.TwitterConsumer;
import org.elteren.common.logic.openid.Consumer;
import org.elteren.common.logic.openid.OpenId;

/**
 * The logic for authentication
 */
public final class LoginProviderLogic {

	private static final Logger LOGGER = Logger.getLogger(LoginProviderLogic.class);

	
    /**
     * A static registry shared by all callers and keyed by name. Adding a provider with an
     * existing name replaces the earlier one.
     */
    private static final Map<String, LoginProvider> PROVIDERS = new HashMap<String, LoginProvider>();

    /**
     * The prefix used when no domain is given. The provider name is appended directly, so any
     * trailing separator must already be part of it.
     */
    private static String callbackUrl;

    /**
     * Private Constructor for static class
     */
    private LoginProviderLogic(){
    	
    }
    
    /**
     * Add LoginProvider with OAuth Type
     * @param id
     * @param name
     * @param baseURL
     * @param requestTokenURL
     * @param userAuthorizationURL
     * @param accessTokenURL
     * @param consumerKey
     * @param consumerSecret
     */
    public static void addOAuthProvider(int id, String name, String baseURL, String requestTokenURL,
    		String userAuthorizationURL, String accessTokenURL, String consumerKey, String consumerSecret) {
        PROVIDERS.put(name, new LoginProvider(id, name, LoginProviderType.OAUTH, 
        		baseURL, requestTokenURL,
        		userAuthorizationURL, accessTokenURL,
        		consumerKey, consumerSecret));
    }

    /**
     * Add LoginProvider with Open id Type
     * @param id
     * @param name
     * @param discoveryURL
     */
    public static void addOpenIdProvider(int id, String name, String discoveryURL) {
        PROVIDERS.put(name, new LoginProvider(id, name, LoginProviderType.OPENID, discoveryURL));
    }
    
    /**
     * @param name - the providerName 
     * @return the {@link LoginProvider} from {@link #PROVIDERS}
     */
    public static LoginProvider getProviderByName(String name){
    	// Returns null for an unregistered name.
    	return PROVIDERS.get(name);
    }

    /**
     * @param name - the providerName 
     * @return Call back Url for given login provider
     */
    public static String getCallbackUrl(String name) {
        return getCallbackUrl(name, "");
    }

    /**
     * @param name - providerName 
     * @param domain - the domain name for the callback URL
     * @return Callback Url for given login provider.
     */
    public static String getCallbackUrl(String name, String domain) {
        return getCallbackUrl(name, domain, "");
    }
    
    /**
     * @param name - providerName 
     * @param domain - the domain name for the callback URL
     * @return Callback Url for given login provider.
     */
    public static String getCallbackUrl(String name, String domain, String returnPath) {
        String cb = "";
        if (StringUtils.isNotEmpty(domain)) {
            cb = "http://" + domain + "/callback/" + name;
        } else {
        	cb = callbackUrl + name;
        }
        
        if(StringUtils.isNotEmpty(returnPath)){
        	try {
				// returnPath is URL-encoded as UTF-8, which every JVM supports. If the encoding ever
				// failed, the URL would be returned without returnPath.
				cb += "?r=" + URLEncoder.encode(returnPath, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LOGGER.error(e.getMessage(), e);
			}
        }
        return cb;
    }

    /**
     * Set call back Url
     * @param callbackUrl
     */
    public static void setCallbackUrl(String callbackUrl) {
        LoginProviderLogic.callbackUrl = callbackUrl;
    }

    /**
     * The authentication request for Open id
     * @param provider the login provider
     * @param domain
     * @return the Login provider response object
     */
    public static LoginProviderResponse openIdAuth(LoginProvider provider, String domain, String returnPath) {
    	LoginProviderResponse result = new LoginProviderResponse();
        try {
        	
            // This local variable shadows the static callbackUrl field inside this method.
            String callbackUrl = LoginProviderLogic.getCallbackUrl(provider.getName(), domain, returnPath);
            Consumer consumer = new Consumer();
            consumer.authRequest(provider, callbackUrl, result);
            
        } catch (IOException e) {
        	// On an IOException the returned response contains only what the consumer had filled
        	// in before the failure.
        	LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Return User Claim URL for Facebook
     * @param domain
     * @return the Login provider object
     */
    public static LoginProviderResponse oauthFacebook(String domain, String returnPath) {
        FacebookConsumer consumer = JOAuthConsumer.getFacebookConsumer();
        LoginProviderResponse result = new LoginProviderResponse();
        result.setRedirectUrl(consumer.getAuthenticationUrl(domain, returnPath));
        return result;
    }

    /**
     * Return User Claim URL for Twitter.
     * @param domain
     * @return the Login provider object
     */
    public static LoginProviderResponse oauthTwitter(String domain, String returnPath) {

    	TwitterConsumer consumer = JOAuthConsumer.getTwitterConsumer();

    	// A null request token leaves the response with neither a redirect URL nor the token
    	// attribute.
    	RequestToken requestToken = consumer.getRequestToken(domain, returnPath);

    	LoginProviderResponse result = new LoginProviderResponse();

    	if(requestToken != null){

    		// The token is stored under the OAUTH_REQUEST_TOKEN key for later retrieval.
    		result.setAttribute(SessionKey.OAUTH_REQUEST_TOKEN.toString(), requestToken);
    		result.setRedirectUrl(consumer.getAuthenticationUrl(requestToken));
    		
    	}

    	return result;
    }


    /**
     * Callback for Open id
     * @param provider
     * @param parameterMap
     * @param openidDiscAttribute
     * @return
     */
    public static LoginProviderCallback openIdCallback(LoginProvider provider, Map parameterMap, Object openidDiscAttribute) {
        LoginProviderCallback result = new LoginProviderCallback();
        Consumer consumer = new Consumer();

        
        OpenId openId = consumer.verifyResponse(parameterMap, openidDiscAttribute);
        // A failed verification still returns a result with the provider set, but with no user
        // fields filled in.
        if (openId != null) {
            String id = openId.getUserId();
            // Falls back to the OpenID identifier when no user id is given.
            if (id == null) {
                id = openId.getIdentifier();
            }

            String name = joinName(openId.getFirstName(), openId.getLastName());
            if (StringUtils.isEmpty(name)) {
                // When no name is available, the id with its symbols replaced is used instead. For
                // example, "a.b@c" gives "a_b_c".
                name = replaceSymbolToUnderline(id);
            }
            result.getUser().setId(id);
            result.getUser().setName(name);
            result.getUser().setEmail(openId.getEmail()); //get Email
        }

        result.setProvider(provider);
        return result;
    }

    /**
     * Callback for Facebook.
     * @param provider
     * @param code
     * @param domain
     * @param returnPath
     * @return
     * @throws OAuthException
     */
    public static LoginProviderCallback oauthFacebookCallback(LoginProvider provider,
    		String code, String domain, String returnPath) throws OAuthException {
    	
        LoginProviderCallback result = new LoginProviderCallback();

        // A blank code skips the token exchange, leaving only the provider set on the result.
        if(StringUtils.isNotBlank(code)){

        	FacebookConsumer consumer = JOAuthConsumer.getFacebookConsumer();
        	String accessToken = consumer.getAccessToken(code, domain, returnPath);
            OAuthResponseLogic oAuthResponseLogic = new OAuthResponseLogic();
            JSONObject facebookUserObject = oAuthResponseLogic.getFacebookUserJson(accessToken);
            result.getUser().setId(oAuthResponseLogic.getFacebookUserId(facebookUserObject));
            result.getUser().setName(oAuthResponseLogic.getFacebookUserName(facebookUserObject));
        }

        result.setProvider(provider);
        return result;
    }

    /**
     * Callback for Twitter.
     * @param provider
     * @return
     * @throws UnsupportedEncodingException
     */
    public static LoginProviderCallback oauthTwitterCallback(LoginProvider provider,
    		RequestToken requestToken,
    		String oauthToken, String oauthVerifier, String returnPath) throws UnsupportedEncodingException {

        LoginProviderCallback result = new LoginProviderCallback();

        TwitterConsumer consumer = JOAuthConsumer.getTwitterConsumer();

        AccessToken accessToken = consumer.getAccessToken(requestToken, oauthToken, oauthVerifier);

        if(accessToken!= null){
        	// Missing keys give null for the user id or name.
        	Map<String, String> map = accessToken.getAdditionalParameters();
        	result.getUser().setId(map.get("user_id"));
        	result.getUser().setName(map.get("screen_name"));
        }

        result.setProvider(provider);
        return result;
    }

    /**
     * Get the join name of first and last name
     * @param first
     * @param last
     * @return
     */
    private static String joinName(String first, String last) {
        String result = "";
        String ud = "_";
        if (StringUtils.isNotEmpty(first) && StringUtils.isNotEmpty(last)) {
            // For example, ("A", "B") gives "A_B". If only one part is non-empty, that part is
            // returned alone. If neither is, the result is "".
            result = first + ud + last;
        } else if (StringUtils.isNotEmpty(first)) {
            result = first;
        } else if (StringUtils.isNotEmpty(last)) {
            result = last;
        }
        return result;
    }

    /**
     * Replace every character other than letters, digits and _ with _
     * @param symbol replace target
     * @return
     */
    private static String replaceSymbolToUnderline(String symbol) {
    	// For example, "a.b-c" gives "a_b_c". The symbol must not be null.
    	return symbol.replaceAll("[^a-zA-Z0-9_]", "_");
    }
}
