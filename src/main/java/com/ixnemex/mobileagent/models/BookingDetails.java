/*
 * Holds one booking as read by the Simple XML framework, where every annotated field is optional,
 * so an absent element leaves it null. Scalar values, including price, currency and dates, stay as
 * strings. Nested elements map to SightDetails, TransferDetails and HotelDetails, and lists hold
 * rooms, vehicles, passengers, cancellation policies and messages. Getters return the stored
 * objects directly, and only booking_id, messages and cancellationPolicy have setters.
 */
package com.ixnemex.mobileagent.models;

import com.ixnemex.mobileagent.interfaces.DataModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class BookingDetails extends DataModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Element(required=false)
	private String booking_id;
	
	@Element(required=false)
	private String booking_reservation_id;
	
	@Element(required=false)
	private String confirmation_number;
	
	@Element(required=false)
	private String itenirary_id;
	
	@Element(required=false)
    private SightDetails sightDetails;

    @Element(required=false)
    private TransferDetails transferDetails;

    /**
     * Element name comes from the field name. It stays null when the element is absent unless
     * setMessages assigns it.
     */
    @ElementList(required=false)
    private Collection<Messages> messages;

    public String getBooking_id() {
		return booking_id;
	}

	public void setBooking_id(String booking_id) {
		this.booking_id = booking_id;
	}

	public String getBooking_reservation_id() {
		return booking_reservation_id;
	}

	public String getConfirmation_number() {
		return confirmation_number;
	}

	public String getItenirary_id() {
		return itenirary_id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

    public TransferDetails getTransferDetails() {
        return transferDetails;
    }
    /**
     * Returns the parsed vehicle list, or null when the reply has no vehicleInfo element.
     */
    public List<VehicleList> getVehicleInfo() {
        return vehicleInfo;
    }

    public Collection<Messages> getMessages() {
        return messages;
    }
    /**
     * An empty collection throws IllegalArgumentException before anything is stored, and a null
     * argument throws NullPointerException at isEmpty. The annotation sits on the field rather
     * than on this setter, so the check guards only callers of this method.
     */
    public void setMessages(Collection<Messages> messages) {
        if(messages.isEmpty()) {
            throw new IllegalArgumentException("Empty collection");
        }
        this.messages = messages;
    }

    public List<CancellationPolicy> getCancellationPolicy() {
        return cancellationPolicy;
    }

    /**
     * Same rule as setMessages: empty throws IllegalArgumentException, null throws
     * NullPointerException, and a non-empty list is stored as given.
     */
    public void setCancellationPolicy(List<CancellationPolicy> cancellationPolicy) {
        if(cancellationPolicy.isEmpty()) {
            throw new IllegalArgumentException("Empty collection");
        }
        this.cancellationPolicy = cancellationPolicy;
    }

    public List<RoomList> getRoomsInfo() {
		return roomsInfo;
	}

	public HotelDetails getHotelDetails() {
		return hotelDetails;
	}

	@ElementList(required=false)
	private List<RoomList> roomsInfo;

    @ElementList(required=false)
    private List<VehicleList> vehicleInfo;
	
	@ElementList(required=false)
	private List<CancellationPolicy> cancellationPolicy;

    @Element(required=false)
    private String city;
    @Element(required=false)
    private String country;
    /**
     * Returns the same booking_id as getBooking_id, so the two are interchangeable.
     */
    public String getId() {
		return booking_id;
	}

	@Element(required=false)
	private String status;
	
	@Element(required=false)
	private String price;
	
	@Element(required=false)
	private String currency;
	
	@Element(required=false)
	private String type;
	
	@Element(required=false)
	private HotelDetails hotelDetails;

	/**
	 * Kept as raw text, and no date parsing happens in this class.
	 */
	@Element(required=false)
	private String deadlineDate;

    @Element(required=false)
    private  String booking_reference;

    @Element(required=false)
    private String serviceStartDate;

    /**
     * Booking-level passenger list, separate from the passenger lists inside each RoomList and
     * VehicleList.
     */
    @ElementList(required=false)
    private List<PassengerDetail> passengerDetails;

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    @Element(required=false)
    private String supplierReference;

	public String getStatus() {
		return status;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getType() {
		return type;
	}

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public String getSupplierReference() {
        return supplierReference;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public SightDetails getSightDetails() {
        return sightDetails;
    }

    public List<PassengerDetail> getPassengerDetails() {
        return passengerDetails;
    }
    public String getBooking_reference() {
        return booking_reference;
    }
}
