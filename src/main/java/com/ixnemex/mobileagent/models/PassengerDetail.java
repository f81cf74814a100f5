/*
 * Holds optional pname and leaderName strings for one passenger entry, used in RoomList,
 * VehicleList and BookingDetails lists.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PassengerDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String pname;

    public String getPname() {
        return pname;
    }

    public String getLeaderName() {
        return leaderName;
    }

    @Element(required=false)
    private String leaderName;
}
