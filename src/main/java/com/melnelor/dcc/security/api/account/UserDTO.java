package com.melnelor.dcc.security.api.account;

import java.io.Serializable;

/**
 * The logged-in user. Signing in is another module's; it puts this on the HTTP session.
 */
public class UserDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
