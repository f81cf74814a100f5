/*
 * Plain holder for search filter strings passed to StoredSearchData callbacks, with no XML
 * annotations and not Serializable. Every field is public, so callers set values directly and the
 * getters read them back, and unset fields stay null.
 */
package com.ixnemex.mobileagent.models;

public class SearchValue {
    public String User;
    public String BookingId;
    public String Booking_From;
    public String Booking_To;
    public String Check_In;
    public String Check_Out;
    public String DeadLine_From;
    public String DeadLine_To;
    public String City;
    public String Leader_Name;
    public String Hotel;
    public String SightSeeing;

    public String getBookingId() {
        return BookingId;
    }

    public String getUser() {
        return User;
    }

    public String getBooking_From() {
        return Booking_From;
    }

    public String getBooking_To() {
        return Booking_To;
    }

    public String getCheck_In() {
        return Check_In;
    }

    public String getCheck_Out() {
        return Check_Out;
    }

    public String getDeadLine_From() {
        return DeadLine_From;
    }

    public String getDeadLine_To() {
        return DeadLine_To;
    }

    public String getCity() {
        return City;
    }

    public String getLeader_Name() {
        return Leader_Name;
    }

    public String getHotel() {
        return Hotel;
    }

    public String getSightSeeing() {
        return SightSeeing;
    }

    public String getTransfer() {
        return Transfer;
    }

    /**
     * Declared after its getter, public like the other fields and read through getTransfer.
     */
    public String Transfer;
}
