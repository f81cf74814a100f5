package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Has no XML annotations, and only same-package code can set the package-private fields.
 */
public class UserList extends DataModel implements Serializable{

	private static final long serialVersionUID = 1L;

	String login;
	
	List<Users> subAgents;

	public String getLogin() {
		return login;
	}

	public List<Users> getSubAgents() {
		return subAgents;
	}

}
