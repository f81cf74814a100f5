/*
 * Holds a reply with login_status, message, DataStats and a list of BookingDetails, all optional
 * apart from login.
 */
package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ResponseData extends DataModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@Element(required=false)
	private String login_status;
	
	public String getLogin_status() {
		return login_status;
	}

	@ElementList(required=false)
	private List<BookingDetails> bookingDetails;
	
	@Element(required=false)
	private String message;
	
	@Element(required=false)
	private DataStats dataStats;

	/**
	 * Without required=false, a reply lacking a login element fails deserialization instead of
	 * leaving null.
	 */
	@Element
	private String login;
	
	public List<BookingDetails> getBookingDetails() {
		return bookingDetails;
	}

	public String getMessage() {
		return message;
	}

	public DataStats getDataStats() {
		return dataStats;
	}

	public String getLogin() {
		return login;
	}

}
