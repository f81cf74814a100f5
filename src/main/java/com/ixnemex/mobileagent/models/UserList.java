package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A reply's login and list of users or sub-agents; only parsing and same-package code set the
 * package-private fields.
 */
@Root
public class UserList extends DataModel implements Serializable{

	private static final long serialVersionUID = 1L;

	@Element(required=false)
	String login;
	
	@ElementList(required=false)
	List<Users> subAgents;

	public String getLogin() {
		return login;
	}

	public List<Users> getSubAgents() {
		return subAgents;
	}

}
