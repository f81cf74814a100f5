/*
 * Holds a login and a notifications list, both required, so a missing login or list fails parsing.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;
import java.util.Collection;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class NotitificationList implements Serializable{

	private static final long serialVersionUID = 1L;
	@Element
	private String login;
	private Collection<Notifications> notifications;
	public String getLogin() {
		return login;
	}
	@ElementList
	public Collection<Notifications> getNotifications() {
		return notifications;
	}
	/**
	 * The list annotation sits on this getter and setter pair, so the parser assigns the list
	 * through this method, and an empty list throws IllegalArgumentException.
	 */
	@ElementList
	public void setNotifications(Collection<Notifications> notifications) {
		if(notifications.isEmpty()) {
			throw new IllegalArgumentException("Empty collection");
		}
		this.notifications = notifications;
	}

}
