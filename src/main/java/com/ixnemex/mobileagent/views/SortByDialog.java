/*
 * Shows a full-screen sort-and-filter dialog and hands the user's choice back through a
 * StoredSortData callback. A radio group picks one sort key and seven checkboxes pick booking
 * states. onCheckedChanged and onClick copy each widget into a boolean flag and swap its drawable.
 * When the apply row is tapped, onClick turns the flags into a SortValue, passes it to the
 * callback and dismisses the dialog. Flurry analytics is reported once at construction and again
 * as a session that runs from onStart to onStop.
 */
package com.ixnemex.mobileagent.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.interfaces.StoredSortData;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.SortValue;

public class SortByDialog extends Dialog implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Apply row; it has no case in the onClick switch and is matched by reference after it.
	 */
	LinearLayout LL_apply;
	ImageButton btn_sortBack;
	RadioGroup rg;
	RadioButton rb_bookingstatus, rb_bookingdate, rb_deadlineDate,
			rb_bookingvalue, rb_bookingtype;
	/**
	 * These hold drawable resource IDs, not states: on/off for the radio buttons and
	 * check_on/check_off for the checkboxes, all assigned in onCreate.
	 */
	int on, off, check_on, check_off;
	CheckBox chk_Confirmed, chk_Failed, chk_Rejected, chk_Vouchered,
			chk_Cancelled, chk_Onrequest, chk_Inprogresscancel;
	/**
	 * Selection state read when applying; at most one of the five sort flags is true at a time,
	 * while the seven status flags are independent of each other.
	 */
	boolean flag_Onrequest = false, flag_Confirmed = false,
			flag_Vouchered = false, flag_Cancelled = false,
			flag_Inprogresscancel = false, flag_Failed = false,
			flag_Rejected = false, flag_bookingstatus = false,
			flag_bookingdate = false, flag_deadlineDate = false,
			flag_bookingvalue = false, flag_bookingtype = false;
	Context curr_context;
	/**
	 * Receives the built SortValue and must be non-null by the time apply is tapped.
	 */
	private StoredSortData objStoredSort;

	public SortByDialog(Context context,StoredSortData objStoredSort) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// Content is set in the constructor, so the findViewById calls in onCreate can find the
		// layout's widgets.
		setContentView(R.layout.sortby_dialog);
		curr_context = context;
		this.objStoredSort = objStoredSort;
		// Logs a one-off Flurry event named Sort each time a dialog is constructed, separate from
		// the session opened in onStart.
		SendPageDetails("Sort");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LL_apply = (LinearLayout) findViewById(R.id.btm_sortApply);
		LL_apply.setOnClickListener(this);

		btn_sortBack = (ImageButton) findViewById(R.id.btn_sortClose);
		btn_sortBack.setOnClickListener(this);

		rg = (RadioGroup) findViewById(R.id.rdo_group);
		rg.setOnCheckedChangeListener(this);
		rb_bookingstatus = (RadioButton) findViewById(R.id.sort_bookingstatus);
		rb_bookingdate = (RadioButton) findViewById(R.id.sort_bookingDate);
		rb_deadlineDate = (RadioButton) findViewById(R.id.sort_deadlineDate);
		rb_bookingvalue = (RadioButton) findViewById(R.id.sort_bookingValue);
		rb_bookingtype = (RadioButton) findViewById(R.id.sort_bookingtype);

		on = R.drawable.radio_up;
		off = R.drawable.radio_down;
		check_on = R.drawable.checkbox_up;
		check_off = R.drawable.checkbox_down;

		chk_Onrequest = ((CheckBox) findViewById(R.id.chk_Onrequest));
		chk_Confirmed = ((CheckBox) findViewById(R.id.chk_Confirmed));
		chk_Vouchered = ((CheckBox) findViewById(R.id.chk_Vouchered));
		chk_Cancelled = ((CheckBox) findViewById(R.id.chk_Cancelled));
		chk_Inprogresscancel = ((CheckBox) findViewById(R.id.chk_Inprogresscancel));
		chk_Failed = ((CheckBox) findViewById(R.id.chk_Failed));
		chk_Rejected = ((CheckBox) findViewById(R.id.chk_Rejected));
		chk_Onrequest.setOnClickListener(this);
		chk_Confirmed.setOnClickListener(this);
		chk_Vouchered.setOnClickListener(this);
		chk_Cancelled.setOnClickListener(this);
		chk_Inprogresscancel.setOnClickListener(this);
		chk_Failed.setOnClickListener(this);
		chk_Rejected.setOnClickListener(this);

		// Booking status is the initial sort key. Its flag and drawable are set here without going
		// through onCheckedChanged, so the other four radio buttons keep whatever drawable the
		// layout gives them.
		flag_bookingstatus = true;
		rb_bookingstatus.setButtonDrawable(on);
	}

	@Override
	public void onClick(View v) {
		// Each checkbox case reads isChecked after the click has already toggled it, then sets the
		// drawable and the flag to match. For example, a tap that checks Failed shows checkbox_up
		// and sets flag_Failed true.
		switch (v.getId()) {
		// Closing discards the selections without calling the callback.
		case R.id.btn_sortClose:
			dismiss();
			break;
		case R.id.chk_Onrequest:
			if (chk_Onrequest.isChecked()) {
				chk_Onrequest.setButtonDrawable(check_on);
				flag_Onrequest = true;
			} else {
				chk_Onrequest.setButtonDrawable(check_off);
				flag_Onrequest = false;
			}
			break;
		case R.id.chk_Confirmed:
			if (chk_Confirmed.isChecked()) {
				chk_Confirmed.setButtonDrawable(check_on);
				flag_Confirmed = true;
			} else {
				chk_Confirmed.setButtonDrawable(check_off);
				flag_Confirmed = false;
			}
			break;
		case R.id.chk_Vouchered:
			if (chk_Vouchered.isChecked()) {
				chk_Vouchered.setButtonDrawable(check_on);
				flag_Vouchered = true;
			} else {
				chk_Vouchered.setButtonDrawable(check_off);
				flag_Vouchered = false;
			}
			break;
		case R.id.chk_Cancelled:
			if (chk_Cancelled.isChecked()) {
				chk_Cancelled.setButtonDrawable(check_on);
				flag_Cancelled = true;
			} else {
				chk_Cancelled.setButtonDrawable(check_off);
				flag_Cancelled = false;
			}
			break;
		case R.id.chk_Inprogresscancel:
			if (chk_Inprogresscancel.isChecked()) {
				chk_Inprogresscancel.setButtonDrawable(check_on);
				flag_Inprogresscancel = true;
			} else {
				chk_Inprogresscancel.setButtonDrawable(check_off);
				flag_Inprogresscancel = false;
			}
			break;
		case R.id.chk_Failed:
			if (chk_Failed.isChecked()) {
				chk_Failed.setButtonDrawable(check_on);
				flag_Failed = true;
			} else {
				chk_Failed.setButtonDrawable(check_off);
				flag_Failed = false;
			}
			break;
		case R.id.chk_Rejected:
			if (chk_Rejected.isChecked()) {
				chk_Rejected.setButtonDrawable(check_on);
				flag_Rejected= true;
			} else {
				chk_Rejected.setButtonDrawable(check_off);
				flag_Rejected = false;
			}
			break;
		}

		// This runs after the switch for every click, but only the apply row passes this reference
		// test.
		if (v == LL_apply) {
			// At least one sort or status flag must be set; otherwise only a toast is shown and
			// the dialog stays open.
			if (flag_Confirmed == true || flag_Vouchered == true 
					|| flag_Cancelled == true || flag_Inprogresscancel == true 
					|| flag_Failed == true || flag_Rejected == true 
					|| flag_bookingstatus == true || flag_bookingdate == true 
					|| flag_deadlineDate == true || flag_bookingvalue == true 
					|| flag_bookingtype == true || flag_Onrequest==true) {
				// Each SortValue field gets its fixed key string when its flag is set and an empty
				// string otherwise. Example: deadline date chosen with Confirmed and Rejected
				// checked gives DeadlineDate "deadline_date", Confirmed "confirmed" and Rejected
				// "rejected", and the other nine fields "".
				SortValue objSort = new SortValue();

                if(flag_bookingstatus==true){
                    objSort.BookingStatus = "booking_status";
                }
                else{
                    objSort.BookingStatus ="";
                }
                if(flag_bookingtype==true){
                    objSort.BookingType = "booking_type";
                }
                else{
                    objSort.BookingType ="";
                }
               if(flag_bookingdate==true){
                   objSort.BookingDate  = "booking_date";
               }
               else{
                   objSort.BookingDate  = "";
               }
                if(flag_deadlineDate==true){
                    objSort.DeadlineDate  = "deadline_date";
                }
                else{
                    objSort.DeadlineDate  = "";
                }
					if(flag_bookingvalue==true){
                    objSort.BookingValue  = "booking_value";
                }
                else{
                    objSort.BookingValue  = "";
                }

                if(flag_Onrequest==true){
                    objSort.OnRequest  = "on_request";
                }
                else{
                    objSort.OnRequest  = "";
                }

                if(flag_Confirmed==true){
                    objSort.Confirmed  = "confirmed";
                }
                else{
                    objSort.Confirmed  = "";
                }
				if(flag_Vouchered==true){
                    objSort.Vouchered  = "vouchered";
                }
                else{
                    objSort.Vouchered  = "";
                }

				if(flag_Cancelled==true){
                    objSort.Cancelled  = "cancelled";
                }
                else{
                    objSort.Cancelled  = "";
                }

				if(flag_Inprogresscancel==true){
                    // The key for this state is the string inprocess_cancel, spelled differently
                    // from the field and checkbox names.
                    objSort.InprogressCancel  = "inprocess_cancel";
                }
                else{
                    objSort.InprogressCancel  = "";
                }

				if(flag_Failed==true){
                    objSort.Failed  = "failed";
                }
                else{
                    objSort.Failed  = "";
                }
				if(flag_Rejected==true){
                    objSort.Rejected  = "rejected";
                }
                else{
                    objSort.Rejected  = "";
                }
                // The callback runs before dismiss, so the receiver gets the value while the
                // dialog is still showing.
                objStoredSort.StoredSortData(objSort);
				dismiss();

								} else {
					Toast.makeText(curr_context, "Please Select Something",
							Toast.LENGTH_LONG).show();
				}

			}


	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each matched case turns the chosen radio button's drawable on and the other four off,
		// and sets only its own flag, so one sort key stays active. An ID outside the five cases
		// leaves the flags and drawables unchanged.
		switch (checkedId) {
		case R.id.sort_bookingstatus:
			rb_bookingstatus.setButtonDrawable(on);
			rb_bookingdate.setButtonDrawable(off);
			rb_deadlineDate.setButtonDrawable(off);
			rb_bookingvalue.setButtonDrawable(off);
			rb_bookingtype.setButtonDrawable(off);

			flag_bookingstatus = true;
			flag_bookingdate = false;
			flag_deadlineDate = false;
			flag_bookingvalue = false;
			flag_bookingtype = false;

			break;
		case R.id.sort_bookingtype:
			rb_bookingtype.setButtonDrawable(on);
			rb_bookingstatus.setButtonDrawable(off);
			rb_bookingdate.setButtonDrawable(off);
			rb_deadlineDate.setButtonDrawable(off);
			rb_bookingvalue.setButtonDrawable(off);

			flag_bookingstatus = false;
			flag_bookingdate = false;
			flag_deadlineDate = false;
			flag_bookingvalue = false;
			flag_bookingtype = true;

			break;
		case R.id.sort_bookingDate:
			rb_bookingdate.setButtonDrawable(on);
			rb_bookingstatus.setButtonDrawable(off);
			rb_deadlineDate.setButtonDrawable(off);
			rb_bookingvalue.setButtonDrawable(off);
			rb_bookingtype.setButtonDrawable(off);

			flag_bookingstatus = false;
			flag_bookingdate = true;
			flag_deadlineDate = false;
			flag_bookingvalue = false;
			flag_bookingtype = false;

			break;
		case R.id.sort_deadlineDate:
			rb_deadlineDate.setButtonDrawable(on);
			rb_bookingstatus.setButtonDrawable(off);
			rb_bookingdate.setButtonDrawable(off);
			rb_bookingvalue.setButtonDrawable(off);
			rb_bookingtype.setButtonDrawable(off);

			flag_bookingstatus = false;
			flag_bookingdate = false;
			flag_deadlineDate = true;
			flag_bookingvalue = false;
			flag_bookingtype = false;

			break;
		case R.id.sort_bookingValue:
			rb_bookingvalue.setButtonDrawable(on);
			rb_bookingstatus.setButtonDrawable(off);
			rb_bookingdate.setButtonDrawable(off);
			rb_deadlineDate.setButtonDrawable(off);
			rb_bookingtype.setButtonDrawable(off);

			flag_bookingstatus = false;
			flag_bookingdate = false;
			flag_deadlineDate = false;
			flag_bookingvalue = true;
			flag_bookingtype = false;

			break;
		}

	}



	/**
	 * Opens and closes a short Flurry session around one event and one page view, so it can be
	 * called outside onStart/onStop; the key comes from Constants.Flurry_key.
	 */
	public void SendPageDetails(String pagename) {

		FlurryAgent.onStartSession(getContext(), Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(getContext());
	}

	@Override
	protected void onStart() {
		super.onStart();

		// This session pairs with onEndSession in onStop and covers the time the dialog is shown;
		// the console lines only trace these calls.
		FlurryAgent.onStartSession(getContext(), Constants.Flurry_key);
		System.out.println("flurry started");
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(getContext());
		System.out.println("flurry ended");
	}
}
