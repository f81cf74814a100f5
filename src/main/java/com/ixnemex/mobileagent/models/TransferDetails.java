/*
 * Holds a transfer entry nested in BookingDetails: name, pickup and dropoff locations,
 * transferDate, duration, language, pickUpTime, dropOffTime and emergencyContact. Each is an
 * optional string null when absent, and with no @Root it is read only as a child element.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class TransferDetails implements Serializable{

    private static final long serialVersionUID = 1L;
    @Element(required=false)
    private String name;

    @Element(required=false)
    private String pickup_location;

    @Element(required=false)
    private String dropoff_location;

    @Element(required=false)
    private String transferDate;

    @Element(required=false)
    private String duration;

    @Element(required=false)
    private String language;

    /**
     * The times use camel case while the locations use underscores, and each field name is also
     * its element name, so renaming a field changes what is parsed.
     */
    @Element(required=false)
    private String pickUpTime;

    @Element(required=false)
    private String dropOffTime;

    @Element(required=false)
    private String emergencyContact;

    public String getName() {
        return name;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public String getDropoff_location() {
        return dropoff_location;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getLanguage() {
        return language;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getDropOffTime() {
        return dropOffTime;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }


}
