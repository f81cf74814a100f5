/*
 * Holds the hotel part of a booking, which Simple XML fills from child elements named like its
 * fields. Each element is optional, so an absent one leaves its field null, and every value stays
 * a string, coordinates and night count included.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class HotelDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required=false)
    private String name;

    @Element(required=false)
    private String address;

    @Element(required=false)
    private String phone;

    /**
     * Latitude and longitude are kept as text, so a reader that needs numbers must parse them and
     * expect null when the element was missing.
     */
    @Element(required=false)
    private String latitude;

    @Element(required=false)
    private String longitude;

    @Element(required=false)
    private String checkIn;

    @Element(required=false)
    private String checkOut;

    @Element(required=false)
    private String nights;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public String getNights() {
        return nights;
    }
}
