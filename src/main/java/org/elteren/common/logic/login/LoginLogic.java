package org.elteren.common.logic.login;

import java.util.List;

import javax.servlet.http.Cookie;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.entity.param.SessionUser;
import org.elteren.common.util.CookieUtil;
import org.elteren.common.util.LinkCommonUtils;
import org.elteren.common.util.SessionUtil;
import org.elteren.service.accessor.db.UserAccessor;
import org.elteren.service.accessor.db.UserNameAccessor;
import org.elteren.service.entity.db.User;
import org.elteren.service.entity.db.UserName;
import org.elteren.service.entity.type.Admin;

/**
 * Provide Logic Operations for User Login
 */
public class LoginLogic{

	protected CookieUtil cookieUtil;
	protected SessionUtil sessionUtil;
	
	/**
	 * getLoginUser splits the cookie on this character and reads the parts by position. Values
	 * written into the cookie must not contain it.
	 */
	private final String UNDERSOCRE_SEPERATOR = "_";
	
	/**
	 * the constructor for Static builder
	 * @param cookieUtil
	 * @param sessionUtil
	 */
	protected LoginLogic(CookieUtil cookieUtil, SessionUtil sessionUtil){
		this.cookieUtil = cookieUtil ;
		this.sessionUtil = sessionUtil;
	}
	
	
	/**
     * Set SessionUser object in cookie and session.
     * @param sUser the SessionUser object
     */
	public void setLoginUser(SessionUser sUser, boolean newUser){
		
		// A null user logs out: it clears the new-user flag and the cookie, and the session user
		// is set to null below.
		if(sUser == null){
			
			this.sessionUtil.setNewUser(false);
			this.cookieUtil.removeLoginUserCookie();
			
		}else{
			
			this.sessionUtil.setNewUser(newUser);
			// The parts are id, provider and instance id, in that order. For example, 42, "p" and
			// "7" give "42_p_7".
			String cookieText = getCookieStoringText(String.valueOf(sUser.getId())
					, sUser.getProvider(), sUser.getInstnaceId());
			this.cookieUtil.setLoginUserCookie(cookieText);
		}
	
		
		// set Session User
		this.sessionUtil.setLoginUser(sUser);
		
	}


	/**
	 * get the {@link SessionUser} from session and cookie.
	 * @return SessionUser object
	 */
	public SessionUser getLoginUser(){

		SessionUser result = null;

		// get User Cookie 
		Cookie cookie = this.cookieUtil.getLoginUserCookie();

		if(cookie != null){

			try{

				// decrypt cookie
				String cookieValue = LinkCommonUtils.decrypt(cookie.getValue());

				// get data from Cookie
				if(StringUtils.isNotBlank(cookieValue)){
					
					// separate cookie
					String[] data = cookieValue.split(UNDERSOCRE_SEPERATOR);
					// At least id and provider are needed. The instance id is read only when there
					// are exactly three parts; otherwise the default below is kept.
					if(data.length >= 2){
						
						// A non-numeric id throws here. The catch below swallows it and the result
						// stays null.
						long userId = Long.parseLong(data[0]);
						String instanceId = "000001";
						if(data.length == 3){
							instanceId = data[2];
						}
						// get SessionUser from session
						SessionUser sessionUser = this.sessionUtil.getLoginUser();

						// The user is reloaded from the store only when the session is empty or
						// holds a different user id. Otherwise the session object is reused.
						if(sessionUser == null || userId != sessionUser.getId()){

							String provider = data[1];

							// get SessionUser
							result = getSessionUserByUserId(userId, provider, instanceId);
							// Stores null in the session when no user with this id exists.
							this.sessionUtil.setLoginUser(result);
						}else{
							if(userId == sessionUser.getId()){
								result = sessionUser;
							}
						}
					}
				}
			}catch(Exception e){
				// Any failure in decryption or parsing is swallowed. The method returns null and
				// the session is left unchanged.
				e.printStackTrace();
			}
		}else{
			// A missing cookie also clears the session user.
			this.sessionUtil.setLoginUser(null);
		}

		return result;
	}


	/**
	 * This method returns the text that will be stored in Cookie or retrieved from Cookie through
	 * encryption and descryption
	 * @param values
	 * @return
	 */
	protected String getCookieStoringText(String... values){

		StringBuilder sb = new StringBuilder();

		if(values != null && values.length > 0){
			for(String value : values){
				// The separator is skipped while the builder is still blank, so a leading empty
				// value adds nothing. For example, ("", "a") gives "a".
				if(StringUtils.isBlank(sb.toString())){
					sb.append(value);
				}else{
					sb.append(UNDERSOCRE_SEPERATOR);
					sb.append(value);
				}
			}
		}

		return sb.toString();
	}


	/**
	 * Get the {@link SessionUser} object
	 * @param userId
	 * @param provider
	 * @return
	 */
	protected SessionUser getSessionUserByUserId(long userId, String provider, String instanceId){

		SessionUser result = null;

		// get User
		User user = getUserAccessor().findByUserId(userId);

		if(user != null){

			// get the language code from Cookie
			String userName = getLoginUserNameByIdAndLang(userId, this.cookieUtil.getSystemLangCookieValue());

			result = new SessionUser(userId, user.getAccount(), Admin.YES.equals(user.getAdmin()), userName, user.getMail(), provider, instanceId);

		}

		return result;
	}



	/**
	 * get the User Name of the loginUser
	 * @param currentLangCode
	 * @return
	 */
	public String getLoginUserName(String currentLangCode){

		// get the SessionUser
		SessionUser sUser = getLoginUser();
		String name = "";

		if(sUser != null){

			long id = sUser.getId();

			// get user name by User Id and currentLangCode
			name = getLoginUserNameByIdAndLang(id, currentLangCode);
		}
		else{
			return "";
		}
		return name;
	}
	
	/**
	 * @param userId
	 * @param langCode
	 * @return User name that matched with userId and language code
	 */
	protected String getLoginUserNameByIdAndLang(long userId, String langCode 
			){
		String name = null;

		List<UserName> userNames = getUserNameAccessor().findByUserId(userId);

		if(userNames != null && userNames.size() > 0){

			// Loop over the list of user names
			for(UserName userName : userNames){

				// get the user name match case-insensitive with input lang code
				if(userName.getLangCode().equalsIgnoreCase(langCode)){
					name = userName.getName();
				}
			}
			
			// if still name is null or empty, return the first user name
			if(StringUtils.isBlank(name)){
				// Falls back to the first stored name when no language matched or the matched name
				// is blank.
				name = userNames.get(0).getName();
			}
			
		}else{
			// A user with no stored names gets "", not null.
			return "";
		}
		
		return name;
	}

	public boolean isUserLogin(){
		// Runs the full getLoginUser, which can read the user store and change the session.
		return (getLoginUser() != null);
	}

	public boolean isNewUser(){
		return this.sessionUtil.isNewUser();
	}

	protected UserAccessor getUserAccessor(){
		return new UserAccessor();
	}

	/**
	 * @return - the instance of {@link UserNameAccessor}
	 */
	protected UserNameAccessor getUserNameAccessor(){
		return new UserNameAccessor();
	}


	/**
	 * the builder class for creating new {@link LoginLogic} instance
	 */
	public static class LoginLogicBuilder{
		/**
		 * create the new {@link LoginLogic} instance.
		 * @param cookieUtil - {@link CookieUtil} implementation
		 * @param sessionUtil - {@link SessionUtil} implementation
		 * @return the new {@link LoginLogic} instance.
		 */
		public static LoginLogic createLoginLogic(CookieUtil cookieUtil, SessionUtil sessionUtil){
			return new LoginLogic(cookieUtil, sessionUtil);
		}
	}
}
