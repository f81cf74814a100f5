/*
 * Holds a sightseeing entry nested in BookingDetails: name, sightDate, startsat, duration,
 * language, city, pickup, bookingRemarks and emergencyContact. Each is an optional string left
 * null when absent, and with no @Root it is read only as a child element.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class SightDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required=false)
    private String name;

    /**
     * Date and start values stay raw text, and no format is checked or parsed here.
     */
    @Element(required=false)
    private String sightDate;

    @Element(required=false)
    private String startsat;

    @Element(required=false)
    private String duration;

    @Element(required=false)
    private String language;

    @Element(required=false)
    private String city;

    @Element(required=false)
    private String pickup;

    @Element(required=false)
    private String bookingRemarks;

    @Element(required=false)
    private String emergencyContact;

    public String getName() {
        return name;
    }

    public String getSightDate() {
        return sightDate;
    }

    public String getStartsat() {
        return startsat;
    }

    public String getDuration() {
        return duration;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getPickup() {
        return pickup;
    }

    public String getBookingRemarks() {
        return bookingRemarks;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }
}
