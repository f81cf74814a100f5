/*
 * Collects booking search criteria in a full-screen translucent dialog and hands them back through
 * the StoredSearchData callback. Text fields, three service checkboxes and six date labels are
 * read when the search row is tapped. The date labels are filled by one shared DatePickerDialog
 * listener, which uses btnval to know which label it serves. Each accepted booking-from, check-in
 * or deadline-from pick is also kept as a d-M-yyyy string, so the matching to-picker can open with
 * that date as its minimum. Clear_SearchForm resets the inputs, flags and stored start dates and
 * runs before each dismiss, while Flurry sessions bracket onStart and onStop.
 */
package com.ixnemex.mobileagent.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.interfaces.StoredSearchData;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.SearchValue;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("deprecation")
public class SearchByDialog extends Dialog implements View.OnClickListener {
	
	LinearLayout LL_ClearForm, LL_search;
	 TextView txtFrom,txtTo,txtCheckIn,txtCheckOut ,txtDeadlineFrom,txtDeadlineTo; 
	 ImageButton btnFrom,btnTo,btnCheckIn,btnCheckOut,btnDeadlineFrom,btnDeadlineTo,btn_search_back;
	 EditText edit_city,edit_leadername,edit_user,edit_bookingId;
	 Calendar calendar;
	 /**
	  * btnval holds the R.id of the date button whose picker was opened last, so change_date knows
	  * which label to fill. dd, mm and yy start as today with mm zero-based, then onDateSet
	  * overwrites them with the last pick, with mm one-based.
	  */
	 int btnval,dd,yy,dd_next,mm;
	 CheckBox chk_hotels, chk_sightseeing, chk_transfer;
	 /**
	  * Drawable resource ids assigned in initialize; onCreate, the checkbox handlers and
	  * Clear_SearchForm swap them onto the checkboxes by hand.
	  */
	 int check_on, check_off;
	 public RelativeLayout RL;
	 
	 /**
	  * Service flags mirror the checkboxes and decide whether the search carries each checkbox
	  * label or an empty string. onCreate turns all three on and Clear_SearchForm turns them off.
	  */
	 boolean hotel_flag = false;
	 boolean sightseeing_flag = false;
	 boolean transfer_flag = false;
	 /**
	  * Accepted start dates as d-M-yyyy text, for example "5-3-2024"; null until a pick is
	  * accepted and again after a clear. The matching to-picker reads them to set its minimum
	  * date.
	  */
	 String date_From = null;
	 String date_checkIn = null;
	 String date_deadlineFrom = null;
	 String reset_date;
	 
	 Context curr_context;
	 
	 
	/**
	 * Receives the built SearchValue when a search is submitted.
	 */
	private StoredSearchData objStoredSearch;
		
	 public SearchByDialog(Context context,StoredSearchData objStoredSearch) {
		
		// Content is set here rather than in onCreate, so RL can be looked up in the constructor
		// and is ready when onCreate hides the keyboard.
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.searchby_dialog);
		curr_context = context;
		RL = (RelativeLayout)findViewById(R.id.RLMAIN);
		this.objStoredSearch = objStoredSearch;
		System.out.println("-h--> " + hotel_flag+"-s--> "+ sightseeing_flag+"-t--> "+ transfer_flag);
		// Logs a one-off Search event in its own short Flurry session.
		SendPageDetails("Search");
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hides the soft keyboard using the window token of RL, which the constructor has already
		// found.
		InputMethodManager imm = (InputMethodManager) curr_context.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(RL.getWindowToken(), 0);
			
		// initialize must run before the lines below, since the checkboxes and check_on are not
		// set until it does.
		initialize();
		
		// With every service selected, the empty-form check in onClick does not block a search
		// even when nothing else is filled in.
		hotel_flag = true;
	    sightseeing_flag = true;
	    transfer_flag = true ;
	    
	    
	    chk_hotels.setButtonDrawable(check_on);
		chk_sightseeing.setButtonDrawable(check_on);
		chk_transfer.setButtonDrawable(check_on);
		
	}
	
	// INITIALIZE ALL
	private void initialize() {
		
		// The clear and search controls are LinearLayouts used as buttons; every click lands in
		// onClick.
		LL_ClearForm = (LinearLayout) findViewById(R.id.btn_searchClear);
		LL_ClearForm.setOnClickListener(this);

		LL_search = (LinearLayout) findViewById(R.id.btn_search);
		LL_search.setOnClickListener(this);
		
		
		
		
		edit_bookingId	= (EditText) findViewById(R.id.edit_srchbookingid);     //Booking id
		edit_user  = (EditText) findViewById(R.id.edit_srchuser);
		edit_city	= (EditText) findViewById(R.id.edit_srchcity);     //City
		edit_leadername	= (EditText) findViewById(R.id.edit_srchleadername);//Leader
		     
		
		txtFrom=(TextView)findViewById(R.id.txt_from);
		txtTo=(TextView)findViewById(R.id.txt_to);
		txtCheckIn=(TextView)findViewById(R.id.txt_checkin);
		txtCheckOut=(TextView)findViewById(R.id.txt_checkout);
		txtDeadlineFrom=(TextView)findViewById(R.id.txt_deadlinefrom);
		txtDeadlineTo=(TextView)findViewById(R.id.txt_deadlineto);
		
		btnFrom=(ImageButton)findViewById(R.id.btn_form);
		btnTo=(ImageButton)findViewById(R.id.btn_to);
		btnCheckIn=(ImageButton)findViewById(R.id.btn_checkin);
		btnCheckOut=(ImageButton)findViewById(R.id.btn_checkout);
		btnDeadlineFrom=(ImageButton)findViewById(R.id.btn_deadlinefrom);
		btnDeadlineTo=(ImageButton)findViewById(R.id.btn_deadlineto);
		
		btn_search_back = (ImageButton)findViewById(R.id.btn_searchClose);
		
		btnFrom.setOnClickListener(this);
		btnTo.setOnClickListener(this);
		btnCheckIn.setOnClickListener(this);
		btnCheckOut.setOnClickListener(this);
		btnDeadlineFrom.setOnClickListener(this);
		btnDeadlineTo.setOnClickListener(this);
		
		btn_search_back.setOnClickListener(this);
		
		// Each date label opens the same picker as its icon button.
		txtFrom.setOnClickListener(this);
		txtTo.setOnClickListener(this);
		txtCheckIn.setOnClickListener(this);
		txtCheckOut.setOnClickListener(this);
		txtDeadlineFrom.setOnClickListener(this);
		txtDeadlineTo.setOnClickListener(this);
		
		// CALENDAR SET TO TODAY'S DATE
		calendar = Calendar.getInstance();	
    	yy = calendar.get(Calendar.YEAR); 
    	mm = calendar.get(Calendar.MONTH); 
    	dd = calendar.get(Calendar.DAY_OF_MONTH);
    	
    	reset_date = dd +"/" + (mm+1) + "/"+ yy; 
    	
    	// The code elsewhere treats label text "SELECT" as a date not yet chosen.
    	txtFrom.setText(R.string.srch_select);
    	txtTo.setText(R.string.srch_select);
    	txtCheckIn.setText(R.string.srch_select);
    	txtCheckOut.setText(R.string.srch_select);
    	txtDeadlineFrom.setText(R.string.srch_select);
    	txtDeadlineTo.setText(R.string.srch_select);
    	
    	
    	
    	
    	check_on = R.drawable.checkbox_up;
    	check_off = R.drawable.checkbox_down;
    	
		chk_hotels 	= (CheckBox)findViewById(R.id.chk_hotels);
		chk_sightseeing 	= (CheckBox)findViewById(R.id.chk_sightseeing);
		chk_transfer 	= (CheckBox)findViewById(R.id.chk_transfer);
		
		// A CheckBox has already toggled when its click listener runs, so onClick reads isChecked
		// to get the new state.
		chk_hotels.setOnClickListener(this);
		chk_sightseeing.setOnClickListener(this);
		chk_transfer.setOnClickListener(this);
		
	}

	@Override
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		// Closing clears the form first so no old input is left in the dialog.
		if(v == btn_search_back){
			Clear_SearchForm();
			this.dismiss();
    	}
  
    	// Each checkbox block keeps its flag and its drawable in step with the new checked state.
    	if(v == chk_hotels)
		{	if(chk_hotels.isChecked()==false){
			chk_hotels.setButtonDrawable(check_off);
			hotel_flag = false;
			}
			else{
				chk_hotels.setButtonDrawable(check_on);
				hotel_flag =  true;
			}
			
			System.out.println("hotel_flag --> "+ hotel_flag);
			
		}
    	
    	if(v==chk_sightseeing)
		{
    		if(chk_sightseeing.isChecked()==false){
				chk_sightseeing.setButtonDrawable(check_off);
				sightseeing_flag = false;
			}else{
				sightseeing_flag =  true;
				chk_sightseeing.setButtonDrawable(check_on);
			}
			
			System.out.println("sightseeing_flag --> "+ sightseeing_flag);
		
		}
    	
    	if(v==chk_transfer)
		{
			if(chk_transfer.isChecked()==false){
				chk_transfer.setButtonDrawable(check_off);
				transfer_flag = false;
			}else{
				chk_transfer.setButtonDrawable(check_on);
				transfer_flag = true;
			}
			System.out.println("transfer_flag --> "+ transfer_flag);
			
		}
 
    		
        // Each date branch records btnval before showing the picker; change_date reads it when a
        // date is set.
        if(v == btnFrom||v==txtFrom){
			btnval = R.id.btn_form;
			new DatePickerDialog(curr_context,change_date,
					calendar.get(Calendar.YEAR),
	        		calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
		
		// The to-picker gets a lower bound only when a from date has been accepted; otherwise it
		// opens with no bound.
		if(v == btnTo||v==txtTo){
			btnval = R.id.btn_to;
			DatePickerDialog dpd_to = new DatePickerDialog(curr_context,change_date,
					calendar.get(Calendar.YEAR),
	        		calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			
			// d-M-yyyy strings parse under this pattern, for example "5-3-2024" gives 5 March
			// 2024.
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			{
	            try {
	            	if(date_From!=null){
	            		Date minDate = sdf.parse(date_From);
						System.out.println("*** * * * "+date_From);
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
							// setMinDate takes epoch milliseconds; with the from date as the
							// floor, earlier days cannot be picked.
							dpd_to.getDatePicker().setMinDate(minDate.getTime());
						}
						else{
							// no setMinDate before API 11: reach the picker by reflection and reset it on dates before today
							Field mDatePickerField = dpd_to.getClass().getDeclaredField("mDatePicker");
			                mDatePickerField.setAccessible(true);
			                DatePicker dp = (DatePicker) mDatePickerField.get(dpd_to);


			                // Splits "5-3-2024" into day 5, month 3, year 2024; init wants a
			                // zero-based month, hence mm-1. These locals shadow the fields of the
			                // same names.
			                String[] getdate = date_From.split("-");
			                int dd = Integer.parseInt(getdate[0]);
			                int mm = Integer.parseInt(getdate[1]);
			                int yy = Integer.parseInt(getdate[2]);
			                dp.init(yy, mm-1, dd , new DatePicker.OnDateChangedListener(){

			                	@Override
			                	public void onDateChanged(DatePicker view,
			                			int year, int monthOfYear,
			                			int dayOfMonth) {
			                		Calendar newDate = Calendar.getInstance();
			                		newDate.set(year, monthOfYear, dayOfMonth);

			                		if (calendar.after(newDate))
			                		{
			                			// Re-init passes this same listener so the guard stays
			                			// attached after the reset.
			                			view.init(yy,mm-1,dd,this);
			                		}
			                		}});

			                System.out.println("dd "+dd+" mm "+mm+" yy "+yy);
							
						}
						// Shown in both branches; a parse or reflection failure jumps to the
						// catch, and the picker is then not shown.
						dpd_to.show();
	            	}
	            	else{
	            		dpd_to.show();
	            	}
					
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
	           
			}
			
		}
		
		if(v == btnCheckIn||v==txtCheckIn){
			btnval = R.id.btn_checkin;
			new DatePickerDialog(curr_context,change_date,
					calendar.get(Calendar.YEAR),
	        		calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			
		}
		
		// Same bounding as the booking-to picker, with date_checkIn as the floor.
		if(v == btnCheckOut||v==txtCheckOut){
			btnval = R.id.btn_checkout;
			DatePickerDialog dpd_checkOut = new DatePickerDialog(curr_context,change_date,
					calendar.get(Calendar.YEAR),
	        		calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			{
	            try {
	            	if(date_checkIn!=null){
	            		Date minDate = sdf.parse(date_checkIn);
	            		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	            			dpd_checkOut.getDatePicker().setMinDate(minDate.getTime());
	            		}
	            		else{
	            			Field mDatePickerField = dpd_checkOut.getClass().getDeclaredField("mDatePicker");
			                mDatePickerField.setAccessible(true);
			                DatePicker dp = (DatePicker) mDatePickerField.get(dpd_checkOut);

			                String[] getdate = date_checkIn.split("-");
			                int dd = Integer.parseInt(getdate[0]);
			                int mm = Integer.parseInt(getdate[1]);
			                int yy = Integer.parseInt(getdate[2]);
			                dp.init(yy, mm-1, dd , new DatePicker.OnDateChangedListener(){

			                	@Override
			                	public void onDateChanged(DatePicker view,
			                			int year, int monthOfYear,
			                			int dayOfMonth) {
			                		Calendar newDate = Calendar.getInstance();
			                		newDate.set(year, monthOfYear, dayOfMonth);

			                		if (calendar.after(newDate))
			                		{
			                			view.init(yy,mm-1,dd,this);
			                		}
			                		}});

			                System.out.println("dd "+dd+" mm "+mm+" yy "+yy);
	            		}
	            		
	            		
	            		dpd_checkOut.show();
	            	}
	            	else{
	            		dpd_checkOut.show();
	            	}
				}
	            catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		
		// Deadline-from opens unbounded on today, like the other start pickers.
		if(v == btnDeadlineFrom||v==txtDeadlineFrom){
			btnval = R.id.btn_deadlinefrom;
			new DatePickerDialog(curr_context,change_date,
					calendar.get(Calendar.YEAR),
	        		calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
		
		// Same bounding again, with date_deadlineFrom as the floor.
		if(v == btnDeadlineTo||v==txtDeadlineTo){
			btnval = R.id.btn_deadlineto;
			DatePickerDialog dpd_deadLineTo = new DatePickerDialog(curr_context,change_date,
					calendar.get(Calendar.YEAR),
	        		calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			{
	            try {
	            	if(date_deadlineFrom!=null){
	            		Date minDate = sdf.parse(date_deadlineFrom);
	            		
	            		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	            			dpd_deadLineTo.getDatePicker().setMinDate(minDate.getTime()); 
	            		}
	            		else{
	            			Field mDatePickerField = dpd_deadLineTo.getClass().getDeclaredField("mDatePicker");
			                mDatePickerField.setAccessible(true);
			                DatePicker dp = (DatePicker) mDatePickerField.get(dpd_deadLineTo);

			                String[] getdate = date_deadlineFrom.split("-");
			                int dd = Integer.parseInt(getdate[0]);
			                int mm = Integer.parseInt(getdate[1]);
			                int yy = Integer.parseInt(getdate[2]);
			                dp.init(yy, mm-1, dd , new DatePicker.OnDateChangedListener(){

			                	@Override
			                	public void onDateChanged(DatePicker view,
			                			int year, int monthOfYear,
			                			int dayOfMonth) {
			                		Calendar newDate = Calendar.getInstance();
			                		newDate.set(year, monthOfYear, dayOfMonth);

			                		if (calendar.after(newDate))
			                		{
			                			view.init(yy,mm-1,dd,this);
			                		}
			                		}});

			                System.out.println("dd "+dd+" mm "+mm+" yy "+yy);
		            	}
	            		
	            		
	            		dpd_deadLineTo.show();
	            	}
	            	else{
	            		dpd_deadLineTo.show();
	            	}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
	           
			}
			
		}
		
		
    		

		if (v == LL_ClearForm) {
			Clear_SearchForm();
		}
		
		if (v == LL_search) {
			
			// The toast appears only when every text field is blank after trimming, all six labels
			// still read "SELECT" and all three service flags are off; any single input lets the
			// search through.
			if((
					isEmpty(edit_bookingId)) && (isEmpty(edit_user)) 
					&& (isEmpty(edit_city)) && (isEmpty(edit_leadername))  
					&& (txtFrom.getText().equals("SELECT")) && (txtTo.getText().equals("SELECT"))
					&& (txtCheckIn.getText().equals("SELECT")) && (txtCheckOut.getText().equals("SELECT"))
					&& (txtDeadlineFrom.getText().equals("SELECT")) && (txtDeadlineTo.getText().equals("SELECT"))
					&& ! hotel_flag  && ! sightseeing_flag && ! transfer_flag )		
			{
				Toast.makeText(curr_context, "Please select a value", Toast.LENGTH_LONG).show();
			System.out.println("---> "+edit_user.getText().toString());
			
			}
			else{
				// Dates go into the SearchValue as the label's plain text, for example "5 MAR 24",
				// and unpicked dates as their label text.
				SearchValue objSearch = new SearchValue();
				objSearch.BookingId = edit_bookingId.getText().toString();
				objSearch.User = edit_user.getText().toString();
				objSearch.Booking_From = txtFrom.getText().toString();
				objSearch.Booking_To = txtTo.getText().toString();
				objSearch.Check_In = txtCheckIn.getText().toString();
				objSearch.Check_Out = txtCheckOut.getText().toString();
				objSearch.DeadLine_From = txtDeadlineFrom.getText().toString();
				objSearch.DeadLine_To = txtDeadlineTo.getText().toString();
				objSearch.City = edit_city.getText().toString();
				objSearch.Leader_Name = edit_leadername.getText().toString();
				System.out.println("check flags H "+hotel_flag+" S "+sightseeing_flag+" T "+transfer_flag);
				
				// A selected service carries its checkbox label text; an unselected one carries an
				// empty string.
				if(hotel_flag) {objSearch.Hotel =chk_hotels.getText().toString();}
				else {objSearch.Hotel ="";System.out.println("hotel_flag "+hotel_flag);}
				
				if(sightseeing_flag) {objSearch.SightSeeing =chk_sightseeing.getText().toString();}
				else {objSearch.SightSeeing ="";System.out.println("sightseeing_flag "+sightseeing_flag);}
				
				if(transfer_flag) {objSearch.Transfer =chk_transfer.getText().toString();}
				else {objSearch.Transfer ="";System.out.println("transfer_flag "+transfer_flag);}
				
				// Hands the criteria to the caller, then clears so the next showing starts empty.
				objStoredSearch.StoredData(objSearch);
				Clear_SearchForm();
				
				this.dismiss();	
				
			}
			}
	}

	// FUNCTION TO CHECK EDIT TEXT IS EMPTY OR NOT 
	private boolean isEmpty(EditText etText) {
		// Trimmed, so a field holding only spaces counts as empty.
		if (etText.getText().toString().trim().length() > 0)
			return false;

		else
			return true;
	}
	

	// ON BUTTON CLICK TO CHANGE TEXTS TO THEIR RESPECTIVE VALUES
	DatePickerDialog.OnDateSetListener change_date = new DatePickerDialog.OnDateSetListener(){
    	// Every picker opened by this dialog reports its chosen date here.
    	public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth){
    		
    		dd = dayOfMonth;
    		// The picker's month is zero-based; mm becomes one-based for the d-M-yyyy string.
    		mm = monthOfYear + 1;
    		yy = year;
    		
    		String viewToDisplay =  dd +"-" + mm + "-"+ yy ;
    		
    		// For 5 March 2024: viewToDisplay is "5-3-2024", the parts are ["5","3","2024"], the
    		// month is "MAR" and the label is "<big>5</big><small> MAR 24</small>". The split on a
    		// space leaves the string whole, since it holds none.
    		String[] dateParts = viewToDisplay.split(" ")[0].split("-");
    		
    		String months[] = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
    		
    		// These string locals shadow the dd, mm and yy fields, which keep the ints set above.
    		String yy = dateParts[2];
			String dd = dateParts[0];
			String mm = months[Integer.parseInt(dateParts[1]) - 1];
			String labelHtml =  "<big>"+dd+"</big>" + "<small> " + mm.toUpperCase()+" "+yy.substring(2)+ "</small>";
    		
    		Spanned newFormat = Html.fromHtml(labelHtml);
    		
    		try{
    			// btnval picks the label. Start dates are checked against their end label; end
    			// dates are written without a check, relying on the picker's minimum.
    			switch(btnval)
    			{
    			case R.id.btn_form:
    				// With no end date yet, any start date is accepted and stored.
    				if(txtTo.getText().toString().equals("SELECT")) {
    					txtFrom.setText(newFormat);
    					date_From = viewToDisplay;
    				}
    				else{
    					// CompareDates gets the new start as d-M-yyyy and the end label's text. A
    					// false result, including when the label cannot be parsed, rejects the
    					// pick with a toast and keeps the old label and stored date.
    					boolean dateFromToCompare= CompareDates(viewToDisplay,txtTo.getText().toString());
    					System.out.println("dateFromToCompare "+dateFromToCompare);
    					if(dateFromToCompare){
    						txtFrom.setText(newFormat);
    						date_From = viewToDisplay;
    					}
    					else{
    						Toast.makeText(curr_context, "Booking date from must be smaller than booking date to", Toast.LENGTH_LONG).show();
    					}
    				}
    				
    				break;
    			case R.id.btn_to:
    				txtTo.setText(newFormat);
    				break;
    			case R.id.btn_checkin:
    				// Check-in follows the same rule against the check-out label.
    				if(txtCheckOut.getText().toString().equals("SELECT")) {
    					txtCheckIn.setText(newFormat);
    					date_checkIn = viewToDisplay;
    				}
    				else{
    					boolean dateCheckInOut= CompareDates(viewToDisplay,txtCheckOut.getText().toString());
    					
    					if(dateCheckInOut){
    						txtCheckIn.setText(newFormat);
    						date_checkIn = viewToDisplay;
    					}
    					else{
    						Toast.makeText(curr_context, "CheckIn date must be smaller than CheckOut date", Toast.LENGTH_LONG).show();
    					}
    				}
    				break;	
    			case R.id.btn_checkout:
    				txtCheckOut.setText(newFormat);
    				break;
    			case R.id.btn_deadlinefrom:
    				// Deadline-from follows the same rule against the deadline-to label.
    				if(txtDeadlineTo.getText().toString().equals("SELECT")) {
    					txtDeadlineFrom.setText(newFormat);
    					date_deadlineFrom = viewToDisplay;
    				}
    				else{
    					boolean dateDeadlineFromTo = CompareDates(viewToDisplay,txtDeadlineTo.getText().toString());
    					
    					if(dateDeadlineFromTo){
    						txtDeadlineFrom.setText(newFormat);
    						date_deadlineFrom = viewToDisplay;
    					}
    					else{
    						Toast.makeText(curr_context, "Deadline date from must be smaller than Deadline date to", Toast.LENGTH_LONG).show();
    					}
    				}
    				break;
    			case R.id.btn_deadlineto:
    				txtDeadlineTo.setText(newFormat);
    				break;
    			}
    		 	}
    		catch(Exception ex){ex.printStackTrace();}
    	
    		
    	}
    };
	
    /**
     * Resets flags, stored start dates, labels, checkbox drawables and checked states, and text
     * fields; calendar and btnval keep their values.
     */
    private void Clear_SearchForm(){
    	hotel_flag = false;
    	sightseeing_flag = false;
    	transfer_flag = false;
    	date_From = null;
    	date_checkIn = null;
    	date_deadlineFrom = null;
    	
    	txtFrom.setText(R.string.srch_select);
    	txtTo.setText(R.string.srch_select);
    	txtCheckIn.setText(R.string.srch_select);
    	txtCheckOut.setText(R.string.srch_select);
    	txtDeadlineFrom.setText(R.string.srch_select);
    	txtDeadlineTo.setText(R.string.srch_select);
    	// Drawable and checked state are both reset, since onClick rebuilds the flags from
    	// isChecked.
    	chk_hotels.setButtonDrawable(check_off);
		chk_sightseeing.setButtonDrawable(check_off);
		chk_transfer.setButtonDrawable(check_off);
		chk_hotels.setChecked(false);
		chk_sightseeing.setChecked(false);
		chk_transfer.setChecked(false);
		
		edit_bookingId.setText("");
		edit_user.setText("");
		edit_city.setText("");
		edit_leadername.setText("");
		
    	
    }
   
	// true if d1 ("d-M-yyyy") is not after d2 (the displayed "dd MMM yy" text)
	private boolean CompareDates(String d1, String d2)
	{
	    Date date  = null ;
	    boolean check = false;
	    
	        try {
	      	 // Parses the end label's text, for example "5 MAR 24", into a Date.
	      	 DateFormat formatter = new SimpleDateFormat("dd MMMM yy");
	      	  System.out.println("---> " +formatter.toString());
	          date = formatter.parse(d2);
	          System.out.println(date);
	       
	          Calendar  cal = Calendar.getInstance();
	          cal.setTime(date);
	         
	          // Rebuilds the end date as d-M-yyyy so both sides parse with one pattern, for
	          // example "5-3-2024".
	          String formatedDate = cal.get(Calendar.DATE) + "-"+ (cal.get(Calendar.MONTH)+1) + "-" + cal.get(Calendar.YEAR);
	          System.out.println("formatedDate : " + formatedDate);
	          SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy");
	          
	          Date date1 = format.parse(d1);
	          Date date2 = format.parse(formatedDate);

	          // Equal dates count as in order, so a start on the same day as the end is accepted.
	          if(date1.compareTo(date2) <= 0){check = true;}
	          else{check = false;}
	          
	      } catch (ParseException e) {
	          // A parse failure leaves check false, so the caller treats the dates as out of
	          // order.
	          e.printStackTrace();
	      }
	        
	    return check;
	}
	
	 /**
	  * Opens and closes its own session around one event and page view, apart from the session
	  * that onStart and onStop hold.
	  */
	 public void SendPageDetails(String pagename) {
		 FlurryAgent.onStartSession(this.getContext(), Constants.Flurry_key);
		   FlurryAgent.logEvent(pagename); 
		   FlurryAgent.onPageView();
		   FlurryAgent.onEndSession(this.getContext());
		}
	 @Override
	    protected void onStart() {
	           super.onStart();
	           // This session lasts while the dialog is started; onStop ends it.
	           FlurryAgent.onStartSession(this.getContext(), Constants.Flurry_key);
	           System.out.println("flurry started");
	      }

	   @Override
	   protected void onStop() {
	      super.onStop();
	      FlurryAgent.onEndSession(this.getContext());
	      System.out.println("flurry ended");
	   }
}
