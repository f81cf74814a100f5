/*
 * Holds one room entry: roomType, roomTypeDescription, roomCount and a passengerDetails list, all
 * optional and null when absent.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class RoomList implements Serializable{

	private static final long serialVersionUID = 1L;

	@Element(required=false)
	private String roomType;
	
	@Element(required=false)
	private String roomTypeDescription;
	
	/**
	 * Room count stays a string, so convert it before any arithmetic.
	 */
	@Element(required=false)
	private String roomCount;

	/**
	 * data=false keeps entries out of CDATA when written. An absent list leaves null, not an empty
	 * list.
	 */
	@ElementList(required=false,data=false)
	private List<PassengerDetail> passengerDetails;

    public String getRoomTypeDescription() {
        return roomTypeDescription;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public List<PassengerDetail> getPassengerDetails() {
        return passengerDetails;
    }
}
