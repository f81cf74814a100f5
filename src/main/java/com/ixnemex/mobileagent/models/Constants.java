package com.ixnemex.mobileagent.models;

import android.graphics.Typeface;

public class Constants {

	/** The booking server; every request appends its query to this. Set with -Dmobileagent.url. */
	public static String URL = System.getProperty("mobileagent.url", "http://localhost:8089/mobileagent?");

	public static final String Flurry_key = "MOBILE_AGENT_FLURRY_KEY";

	/** Intent extras: a BookingDetails, or the id of a booking to fetch. */
	public static final String BOOKING_DETAILS = "booking_details";
	public static final String BOOKING_ID = "booking_id";

	/** Booking types as the server names them. */
	public static final String TYPE_HOTEL = "hotel";
	public static final String TYPE_SEIGHT = "sightseeing";
	public static final String TYPE_TRANSFER = "transfer";

	/** Words refused in a message or a voucher number. */
	public static final String[] bad_words = { "idiot", "stupid", "damn", "bastard", "crap" };

	public static Typeface FONT;
	public static int TEXT_LARGE, TEXT_MEDIUM, TEXT_NORMAL, TEXT_SIZE, TEXT_SMALL;
	public static int btn_fontSize, title_fontSize;
	public static int Display_Height, BEHIND_WIDTH, HALF_WIDTH;

	/** The signed-in agent. */
	public static String agentCode, userName, password, reg_id, agentType;
	public static String AGENCY_NAME, BRANCH_ID, RECEIVER, call_support_no;
	public static String CREDIT_LIMIT, CREDIT_USAGE, CREDIT_AVAILABLE, CURREVCY_CODE;

	/** The booking list skips its reload on the next resume. */
	public static boolean dontRefresh;
	/** The booking list shows a search or sort result; back returns to the full list. */
	public static boolean search_sort_back;
	/** The last message sent from MessageRequest. */
	public static String messages;
}
