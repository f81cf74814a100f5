/*
 * Holds one vehicle entry from a booking: vehicle, maxLuggage and maxPassenger as optional
 * strings, plus a passengerDetails list. Each is null when absent.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class VehicleList  implements Serializable{
    private static final long serialVersionUID = 1L;

    @Element(required=false)
    private String vehicle;

    /**
     * Capacity values stay text, and nothing here compares passenger counts against maxPassenger.
     */
    @Element(required=false)
    private String maxLuggage;

    @Element(required=false)
    private String maxPassenger;

    @ElementList(required=false)
    private List<PassengerDetail> passengerDetails;

    public List<PassengerDetail> getPassengerDetails() {
        return passengerDetails;
    }


    public String getVehicle() {
        return vehicle;
    }

    public String getMaxLuggage() {
        return maxLuggage;
    }

    public String getMaxPassenger() {
        return maxPassenger;
    }
}
