/*
 * Wraps one HttpSession and reads and writes typed attributes in it: the login user, the OAuth
 * request token, a new-user flag, a page-edit flag and a locale. Instances are created only
 * through SessionUtilBuilder, because both constructors are private. updateSessionRef points an
 * existing instance at another session.
 */
package org.elteren.common.util;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import net.oauth.token.v1.RequestToken;

import org.elteren.common.entity.param.SessionUser;

/**
 * <b>The Util class to work entity in session with Set/Get method.</b><br/>
 */
public class SessionUtil {
    
    private HttpSession session;
    
    private SessionUtil(HttpSession session){
        this.session = session;
    }

    /**
     * Each key's toString() is its constant name; for example, NEW_USER is stored under
     * "NEW_USER".
     */
    public static enum SessionKey {
        LOGIN_USER,OAUTH_REQUEST_TOKEN,NEW_USER,PAGE_EDIT
    }
    
    private SessionUtil(){
        
    }
    
    
    public boolean isNewUser(){
        Object obj = session.getAttribute(SessionKey.NEW_USER.toString());
        // A missing attribute is read as false.
        return obj!=null? (Boolean)obj :false;
    }
    
    public void setNewUser(boolean isNewUser){
        session.setAttribute(SessionKey.NEW_USER.toString(),isNewUser);
    }
    
    public SessionUser getLoginUser(){
        return (SessionUser)session.getAttribute(SessionKey.LOGIN_USER.toString());
    }
    
    public void setLoginUser(SessionUser sUser){
        session.setAttribute(SessionKey.LOGIN_USER.toString(),sUser);
    }

    public RequestToken getOAuthRequestToken() {
        return (RequestToken)session.getAttribute(SessionKey.OAUTH_REQUEST_TOKEN.toString());
    }
    
    public void setOAuthRequestToken(RequestToken token) {
        session.setAttribute(SessionKey.OAUTH_REQUEST_TOKEN.toString(),token);
    }
    
    public void setTilesLocale(String langCode) {
        // The Locale holds only the language, with no country.
        session.setAttribute("org.apache.tiles.LOCALE",new Locale(langCode));
    }

    public void setPageEditMode(boolean isPageEdit){
        boolean isUserLogin = (getLoginUser() != null);
        // Stores true only if a user is logged in at the time of the call; otherwise it stores
        // false, whatever isPageEdit is.
        session.setAttribute(SessionKey.PAGE_EDIT.toString(),isUserLogin&&(isPageEdit));
    }
    
    public boolean isPageEditMode(){
        boolean isUserLogin = (getLoginUser() != null);
        Boolean isEdit = ((Boolean)session.getAttribute(SessionKey.PAGE_EDIT.toString()));
        // The login check is repeated on read, so once the login user is gone this returns false
        // even if true is still stored.
        return (isUserLogin&&isEdit!=null&&isEdit);
    }
    
    public void updateSessionRef(HttpSession session) {
        this.session = session;
    }
    
    /**
     * Unified Method for SessionUtil initialization. 
     *
     */
    public static class SessionUtilBuilder {
        public static SessionUtil createSessionUtil (HttpSession session) {
            return new SessionUtil(session);
        }
    }
}
