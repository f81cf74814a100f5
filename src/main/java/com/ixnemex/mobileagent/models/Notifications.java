/*
 * Holds one notification read from XML attributes rather than child elements: booking_id, id,
 * status, message_id, service_type, booking_reference and notification_value. Each is optional and
 * left null when its attribute is absent.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Notifications implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields are public and also have getters, so either path reads the same value.
	 */
	@Attribute(required=false)
	public String booking_id;
	
	@Attribute(required=false)
	public String id;
	
	@Attribute(required=false)
	public String status;
	
	@Attribute(required=false)
	public String message_id;
	
	@Attribute(required=false)
	public String service_type;
	
	@Attribute(required=false)
	public String booking_reference;
	
	@Attribute(required=false)
	public String notification_value;

	public String getNotification_value() {
		return notification_value;
	}

	public String getBooking_reference() {
		return booking_reference;
	}

	public String getBooking_id() {
		return booking_id;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getService_type() {
		return service_type;
	}

}
