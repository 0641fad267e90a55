package com.melnelor.bdf.base.session;

import com.melnelor.dcc.security.api.account.UserDTO;

import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The login state kept on the HTTP session; signing in, which sets it, is another module's.
 */
public class SessionContent {

	/** The HTTP session attribute that holds the logged-in UserDTO. */
	public static final String LOGIN_USER = "loginUser";

	/**
	 * The user logged in on the current request's session; null outside a request or when nobody
	 * is logged in.
	 */
	public static UserDTO getLoginUser() {
		Object attributes = RequestContextHolder.getRequestAttributes();
		if (!(attributes instanceof ServletRequestAttributes)) {
			return null;
		}
		return getLoginUser(((ServletRequestAttributes) attributes).getRequest().getSession(false));
	}

	public static UserDTO getLoginUser(HttpSession session) {
		return session == null ? null : (UserDTO) session.getAttribute(LOGIN_USER);
	}
}
