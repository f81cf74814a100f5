/*
 * Plain holder for sort choices and status flags handed to StoredSortData callbacks, with no XML
 * mapping. All fields are public strings, so callers write them directly and getters read them
 * back, and unset ones stay null.
 */
package com.ixnemex.mobileagent.models;

public class SortValue {


    public String BookingType;
    public String BookingStatus;
    public String BookingDate;
    public String DeadlineDate;
    public String BookingValue;
    /**
     * Per-status flags are strings, not booleans, so their meaning depends on the values callers
     * store.
     */
    public String Confirmed;
    public String Vouchered;
    public String Cancelled;
    public String InprogressCancel;
    public String Failed;
    public String Rejected;
    public String OnRequest;

    public String getOnRequest() {
        return OnRequest;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public String getBookingType() {
        return BookingType;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public String getDeadlineDate() {
        return DeadlineDate;
    }

    public String getBookingValue() {
        return BookingValue;
    }

    public String getConfirmed() {
        return Confirmed;
    }

    public String getVouchered() {
        return Vouchered;
    }

    public String getCancelled() {
        return Cancelled;
    }

    public String getInprogressCancel() {
        return InprogressCancel;
    }

    public String getFailed() {
        return Failed;
    }

    public String getRejected() {
        return Rejected;
    }




}
