/*
 * Holds one user or sub-agent read from XML attributes: id, username, type, agencyName and status.
 * Each is optional and null when its attribute is absent.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Users implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Public fields with getters, so both paths read the same value.
	 */
	@Attribute(required=false)
	public String id;
	
	@Attribute(required=false)
	public String username;
	
	@Attribute(required=false)
	public String type;
	
	@Attribute(required=false)
	public String agencyName;
	
	@Attribute(required=false)
	public String status;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	
}
