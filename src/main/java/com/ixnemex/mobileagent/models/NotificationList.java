package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Has no XML annotations. The fields are package-private with getters only, so only same-package
 * code can set them.
 */
public class NotificationList extends DataModel implements Serializable{

	private static final long serialVersionUID = 1L;

	String login;
	
	List<Notifications> notifications;

	public String getLogin() {
		return login;
	}

	public List<Notifications> getNotifications() {
		return notifications;
	}

}
