package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A reply's login and notifications list. The fields are package-private with getters only, so
 * only parsing and same-package code set them.
 */
@Root
public class NotificationList extends DataModel implements Serializable{

	private static final long serialVersionUID = 1L;

	@Element(required=false)
	String login;
	
	@ElementList(required=false)
	List<Notifications> notifications;

	public String getLogin() {
		return login;
	}

	public List<Notifications> getNotifications() {
		return notifications;
	}

}
