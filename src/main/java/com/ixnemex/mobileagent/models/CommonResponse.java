/*
 * Holds a generic reply's login, message, error_code, display_currency, charges and login_status
 * as optional strings. Each is left null when its element is missing and is exposed through a
 * getter only.
 */
package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CommonResponse extends DataModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@Element(required=false)
	private String login;
	
	@Element(required=false)
	private String message;
	
	@Element(required=false)
	private String error_code;
	
	@Element(required=false)
	private String display_currency;
	
	/**
	 * Charges stays text, with no numeric conversion here.
	 */
	@Element(required=false)
	private String charges;
	
	@Element(required=false)
	private String login_status;
	
	public String getLogin_status() {
		return login_status;
	}

	public String getCharges() {
		return charges;
	}

	public String getDisplay_currency() {
		return display_currency;
	}

	public String getError_code() {
		return error_code;
	}

	public String getMessage() {
		return message;
	}

	public String getLogin() {
		return login;
	}

}
