/*
 * Shows an agent's bookings as a paged, pull-to-refresh list, with a right-hand sliding menu, a
 * credit summary header, and search and sort dialogs. Each load builds a query URL from stored
 * credentials and filters, puts a fresh BookingListAdapter on the list, and runs LoaderTask.
 * Parsed results come back through onTaskDone, which appends rows to bookinglist, fills the credit
 * panel via setSliderData and advances the paging offset. Static Constants flags coordinate
 * lifecycle: dontRefresh makes the next onResume skip its reload after opening a child screen, and
 * search_sort_back makes Back restore the full list instead of preparing to exit.
 */
package com.ixnemex.mobileagent.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.adapters.BookingListAdapter;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.interfaces.StoredSearchData;
import com.ixnemex.mobileagent.interfaces.StoredSortData;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.models.SearchValue;
import com.ixnemex.mobileagent.models.SortValue;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.taskhandler.LoaderTask;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;
import com.ixnemex.mobileagent.views.PullToRefreshListView;
import com.ixnemex.mobileagent.views.PullToRefreshListView.OnRefreshListener;
import com.ixnemex.mobileagent.views.SearchByDialog;
import com.ixnemex.mobileagent.views.SortByDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NotifyTasKDone so LoaderTask and AsyncHandlerTask can hand parsed ResponseData back
 * to onTaskDone. StoredSearchData and StoredSortData let SearchByDialog and SortByDialog deliver
 * the user's choices to StoredData and StoredSortData, and the listener interfaces route row taps
 * and button taps to onItemClick and onClick.
 */
@SuppressLint("NewApi")
public class BookingList extends SlidingActivity implements NotifyTasKDone,
		OnItemClickListener, OnClickListener, StoredSearchData, StoredSortData
{

	private SlidingMenu menu;
	private ImageButton slideMenu;
	/**
	 * Rows collected across every page of the current query. onItemClick indexes it by row
	 * position, so it is cleared whenever a new query starts and only grows by appending in
	 * onTaskDone.
	 */
	private List<BookingDetails> bookinglist = new ArrayList<BookingDetails>();
	private ListView list;
	/**
	 * Running page size and offset: 15 at start, raised by 15 after each non-empty page, and reset
	 * to 15 by every refresh, search or sort. The first request sends max_results=15, and after it
	 * arrives the adapter's next-page URL ends in 15 while count becomes 30.
	 */
	private int count = 15;
	/**
	 * Footer row shared with each new adapter, which writes loading, no-data and no-more-data
	 * messages into it.
	 */
	private TextView footer;
	private FrameLayout footerLayout;
	private BookingListAdapter adapter;
	LinearLayout btn_search, btn_sortby, btmcall_support;
	TextView currcode_limit, currcode_usage, currcode_available, title_status, title_bid, title_city,
			title_dates, title_currency, txt_creditlimit, txt_creditusage, txt_creditavailable,
			 text_agentname, menutitle_bookings, list_count;
	private LinearLayout menu_booking, menu_users, menu_subAgent, menu_signout,
			menu_callsupport, menu_settings, menu_notification, menu_booking_top;
	ImageView icon_bookings, icon_bookingsArrow;
	private ResponseData responseData;
	private int maxData;
	/**
	 * URL of the query currently shown. Search URLs end in "&start=", so appending an offset such
	 * as 15 yields "&start=15" for the next page.
	 */
	String TEMP_URL = "";
	/**
	 * Becomes true after the first non-empty page. onTaskDone uses it to tell "no bookings at
	 * all", which swaps in the call-support screen, from "no more pages", which only updates the
	 * footer.
	 */
	boolean blistCont = false;
	ImageView btn_sortSearchBack;
	Thread thread;
	int total_data;
	String totalData;
	TextView blist_search, blist_sort;
	private SharedPreferences_Util objSharedPreferences_Util;
	/**
	 * Summary panel of the active search; it is made visible only by showResultPanel and hidden by
	 * every other kind of load.
	 */
	private RelativeLayout search_info;
	LinearLayout searchResult_bookingId, searchResult_deadlineFromTo,
			searchResult_checkInOut, searchResult_bookingFromTo, searchResult_cityName,
			searchResult_leadername, searchResult_user;
	TextView txt_srch_bookingId, txt_srch_bookingDateFrom, txt_srch_bookingDateTo,
			txt_srch_deadlineDateFrom, txt_srch_deadlineDateTo, txt_srch_CheckInDate,
			txt_srch_checkoutToDate, txt_srch_cityName, txt_srch_leaderName,
			txt_srch_userName, txt_srch_BookingType, searchResult_title,
			txt_searchResult_title, textDeadlinefrom, textDeadlineto, textBookingFrom,
			textbookingTo, textcheckinFrom, textCheckinTo;
	LinearLayout LL_city_names;

	/**
	 * Sets up the window, the list with its footer and refresh callback, and the sliding menu. The
	 * first load is left to onResume, which runs right after this on a fresh start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls have to stay
		// above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.bookinglist);
		setBehindContentView(R.layout.activity_menu);
		
		objSharedPreferences_Util = new SharedPreferences_Util(BookingList.this);
		list = (ListView) findViewById(R.id.listView);
		// Records this screen as a page view in its own short analytics session.
		SendPageDetails("BookingList");
		
		menu = getSlidingMenu();
		// The menu slides in from the right, can be dragged from anywhere on the screen, and has a
		// fixed width taken from Constants.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);
		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		// Inflated with no parent and added as a footer here in onCreate, before any setAdapter
		// call in onResume, as older platform versions require for footers.
		footerLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.footer, null);
		footer = (TextView) footerLayout.findViewById(R.id.footer);
		
		list.addFooterView(footerLayout);
		list.setOnItemClickListener(this);
		
		slideMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				menu.toggle();
			}
		});
		// Both binders must run before onResume, which writes to list_count, search_info and
		// txt_searchResult_title.
		initializeView();
		initialized_searchpanel();
		
		((PullToRefreshListView) list).setOnRefreshListener(new OnRefreshListener()
		{
			// Pull-to-refresh drops any active search or sort and reloads the first page.
			public void onRefresh()
			{
				Refresh_List();
			}
		});

		// onTaskDone's logout branch restarts this activity with FLAG_ACTIVITY_CLEAR_TOP and EXIT
		// set, so the relaunched instance finishes at once and the login screen it opens next is
		// left on top.
		if (this.getIntent().getBooleanExtra("EXIT", false))
		{
			finish();
		}
	}

	/**
	 * Reloads the unfiltered first page using the credentials held in Constants. It is called from
	 * pull-to-refresh and from onBackPressed when leaving search or sort results, and it clears
	 * search_sort_back so the next Back press no longer restores the list.
	 */
	protected void Refresh_List()
	{
		
		// Shows 0 until setSliderData writes the server's total for the new response.
		list_count.setText("Total Bookings = " + 0);
		Constants.messages = null;
		Constants.search_sort_back = false;
		btn_sortSearchBack.setVisibility(View.GONE);
		count = 15;
		System.out.println("On Resume run...");
		if (NetworkUtil.isNetworkAvailable(this))
		{
			if (bookinglist != null)
			{
				bookinglist.clear();
			}
			search_info.setVisibility(View.GONE);
			txt_searchResult_title.setText(R.string.last_booking_info);
			
			// The query asks for hotel, transfer and sightseeing bookings together, from offset 0
			// and at most count rows. Uri.encode escapes characters such as & and = inside the
			// credentials so they cannot split the query.
			TEMP_URL = new StringBuilder()
					.append(Constants.URL)
					.append("username=")
					.append(Uri.encode(Constants.userName))
					.append("&password=")
					.append(Uri.encode(Constants.password))
					.append("&agent_code=")
					.append(Uri.encode(Constants.agentCode))
					.append("&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&reg_id=")
					.append(Constants.reg_id).append("&login_agent=yes&max_results=")
					.append(count).append("&start=0").toString();
			
			// A new adapter discards the rows of the previous query. The list is emptied at once,
			// and the earlier task's adapter is no longer attached.
			adapter = new BookingListAdapter(BookingList.this,
					R.layout.bookingdetail_view, 13, footer);
			
			list.setAdapter(adapter);
			
			adapter.notifyNoMoreItems(getString(R.string.loading), true);
			
			// LoaderTask fetches the URL and fills the adapter, and it reports the parsed
			// ResponseData to onTaskDone because this activity is passed as the listener.
			LoaderTask t = new LoaderTask(BookingList.this, adapter, BookingList.this);
			t.execute(TEMP_URL, ResponseData.class.getName());
			
			Log.i("the-url blist-onresume-420-1", maskPassword(TEMP_URL));
			
		}
		else
		{
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
	}

	/**
	 * Reloads the first page on each resume unless dontRefresh was set before a child screen was
	 * opened. That flag is consumed in the else branch, so only one resume is skipped and the one
	 * after it reloads.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Constants.messages = null;
		list_count.setText("Total Bookings = " + 0);
		System.out.println("On Resume run...");
		if (Constants.dontRefresh == false)
		{
			if (NetworkUtil.isNetworkAvailable(this))
			{
				if (bookinglist != null)
				{
					bookinglist.clear();
				}
				// Fills the static SharedPreferences_Util fields that the URL below reads, so it
				// must run before the URL is built.
				objSharedPreferences_Util.loadSavedPreferences();
				search_info.setVisibility(View.GONE);
				txt_searchResult_title.setText(R.string.last_booking_info);
				
				TEMP_URL = new StringBuilder()
						.append(SharedPreferences_Util.str_urls)
						.append("username=")
						.append(Uri.encode(SharedPreferences_Util.UserName))
						.append("&password=")
						.append(Uri.encode(SharedPreferences_Util.Password))
						.append("&agent_code=")
						.append(Uri.encode(SharedPreferences_Util.AgentCode))
						.append("&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&reg_id=")
						.append(Constants.reg_id).append("&login_agent=yes&max_results=")
						.append(count).append("&start=0").toString();
				
				adapter = new BookingListAdapter(BookingList.this,
						R.layout.bookingdetail_view, 13, footer);
				
				list.setAdapter(adapter);
				
				adapter.notifyNoMoreItems(getString(R.string.loading), true);
				
				LoaderTask t = new LoaderTask(BookingList.this, adapter, BookingList.this);
				t.execute(TEMP_URL, ResponseData.class.getName());
				
				Log.i("the-url blist-onresume 420-2", maskPassword(TEMP_URL));
				
			}
			else
			{
				NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
			}
		}
		else
		{
			Constants.dontRefresh = false;
		}
	}

	/**
	 * Binds the header and menu views, applies font sizes from Constants, and marks Bookings as
	 * the current menu entry with a highlight color and the "up" icons. It also registers this
	 * activity as the click listener of each menu entry and button, so onClick can dispatch on
	 * view id.
	 */
	public void initializeView()
	{
		btn_sortSearchBack = (ImageView) findViewById(R.id.btn_sortSearchBack);
		btn_sortSearchBack.setOnClickListener(this);
		
		blist_sort = (TextView) findViewById(R.id.blist_sort);
		blist_search = (TextView) findViewById(R.id.blist_search);
		blist_sort.setTextSize(Constants.btn_fontSize);
		blist_search.setTextSize(Constants.btn_fontSize);
		
		searchResult_title = (TextView) findViewById(R.id.searchResult_title);
		searchResult_title.setTextSize(Constants.TEXT_LARGE);
		
		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
		menutitle_bookings.setTextColor(Color.rgb(255, 255, 255));
		
		menu_booking = (LinearLayout) findViewById(R.id.menu_booking);
		menu_booking_top = (LinearLayout) findViewById(R.id.menu_booking_top);
		
		menu_booking_top.setBackgroundColor(Color.rgb(19, 32, 48));
		
		icon_bookings = (ImageView) findViewById(R.id.icon_bookings);
		icon_bookingsArrow = (ImageView) findViewById(R.id.icon_bookingsArrow);
		
		icon_bookings.setImageResource(R.drawable.icon_bookings_up);
		icon_bookingsArrow.setImageResource(R.drawable.slide_nxtbtn_up);
		
		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_users.setOnClickListener(this);
		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		menu_notification = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notification.setOnClickListener(this);
		menu_signout = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);
		menu_settings = (LinearLayout) findViewById(R.id.menu_settings_top);
		menu_settings.setOnClickListener(this);
		menu_callsupport = (LinearLayout) findViewById(R.id.menu_callsupport);
		menu_callsupport.setOnClickListener(this);
		
		btn_search = (LinearLayout) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		search_info = (RelativeLayout) findViewById(R.id.search_info);
		
		btn_sortby = (LinearLayout) findViewById(R.id.btn_sortby);
		btn_sortby.setOnClickListener(this);
		
		currcode_limit = (TextView) findViewById(R.id.currcode_limit);
		currcode_usage = (TextView) findViewById(R.id.currcode_usage);
		currcode_available = (TextView) findViewById(R.id.currcode_available);
		
		txt_creditlimit = (TextView) findViewById(R.id.creditlimit);
		txt_creditlimit.setTextSize(Constants.TEXT_LARGE);
		
		txt_creditusage = (TextView) findViewById(R.id.creditusage);
		txt_creditusage.setTextSize(Constants.TEXT_LARGE);
		
		txt_creditavailable = (TextView) findViewById(R.id.creditavailable);
		txt_creditavailable.setTextSize(Constants.TEXT_LARGE);
		
		text_agentname = (TextView) findViewById(R.id.text_agentname);
		text_agentname.setTextSize(Constants.TEXT_LARGE);
		
		title_status = (TextView) findViewById(R.id.title_status);
		title_status.setTextSize(Constants.title_fontSize);
		
		title_bid = (TextView) findViewById(R.id.title_bid);
		title_bid.setTextSize(Constants.title_fontSize);
		
		title_city = (TextView) findViewById(R.id.title_city);
		title_city.setTextSize(Constants.title_fontSize);
		
		title_dates = (TextView) findViewById(R.id.title_dates);
		title_dates.setTextSize(Constants.title_fontSize);
		
		title_currency = (TextView) findViewById(R.id.title_currency);
		title_currency.setTextSize(Constants.title_fontSize);
		
		list_count = (TextView) findViewById(R.id.list_count);
		list_count.setTextSize(Constants.title_fontSize);
		
	}

	/**
	 * Copies the account statistics into static Constants fields and then into the header.
	 * call_support_no set here is the number the call actions in onClick dial.
	 */
	private void setSliderData(ResponseData responseData)
	{
		Constants.CREDIT_LIMIT = responseData.getDataStats().getCredit_limit();
		Constants.CREDIT_AVAILABLE = responseData.getDataStats().getCredit_available();
		Constants.CREDIT_USAGE = responseData.getDataStats().getCredit_usage();
		Constants.CURREVCY_CODE = responseData.getDataStats().getCurrency();
		Constants.AGENCY_NAME = responseData.getDataStats().getAgency_name();
		Constants.call_support_no = responseData.getDataStats().getSite_emergency_number().toString();
		
		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);
		
		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		
		text_agentname.setText(Constants.AGENCY_NAME);
		totalData = responseData.getDataStats().getTotalData().toString();
		// The total must be a plain integer string: "12" gives total_data 13, and anything else
		// makes Integer.parseInt throw NumberFormatException.
		total_data = Integer.parseInt(totalData) + 1;
		
		Constants.agentType = responseData.getDataStats().getAgent_type().toString();
		// Any agent type other than exactly "MainAgent" loses the Users and Sub-agent entries.
		// Nothing in this class makes them visible again for the life of the activity.
		if (!Constants.agentType.equals("MainAgent"))
		{
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}
		
		list_count.setText("Total Bookings = "
				+ responseData.getDataStats().getTotalData().toString());
	}

	/**
	 * Replaces the whole screen with the call-support layout when the first load returns no
	 * bookings. After this, findViewById looks in the new layout, so slideMenu is rebound to the
	 * new layout's menu button, and the call button routes to onClick's btmcall_support case.
	 */
	private void Load_CallSupport()
	{
		setContentView(R.layout.call_support);
		btmcall_support = (LinearLayout) findViewById(R.id.btmcall_support);
		btmcall_support.setOnClickListener(this);
		
		TextView call_msg1 = (TextView) findViewById(R.id.call_msg1);
		call_msg1.setTextSize(Constants.TEXT_MEDIUM);
		
		TextView call_msg4 = (TextView) findViewById(R.id.call_msg4);
		call_msg4.setTextSize(Constants.TEXT_NORMAL);
		
		TextView call_msg6 = (TextView) findViewById(R.id.call_msg6);
		call_msg6.setTextSize(Constants.TEXT_LARGE);
		
		TextView title = (TextView) findViewById(R.id.bd_title);
		title.setText(R.string.call_supportTitle);
		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		
		slideMenu.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				menu.toggle();
				
			}
		});
	}

	/**
	 * Single callback for LoaderTask pages and the sign-out request. A null result shows a
	 * connection alert. A "logout" status starts the exit sequence, and no return follows it, so
	 * the response is still handled below. An empty page is read as no bookings or end of list
	 * depending on blistCont, and a non-empty page is appended, advances the offset and may open a
	 * notified booking.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onTaskDone(DataModel data)
	{
		responseData = (ResponseData) data;
		if (responseData == null)
		{
			NetworkUtil.noNetworkAlert(this, getString(R.string.conn_error));
			return;
		}
		String log_out = responseData.getLogin_status();
		Log.i("the-url:log_out 420 ", log_out + "");
		// Relaunches this activity with EXIT to close it, stores Active=false in preferences, and
		// then opens LoginActivity.
		if ("logout".equals(log_out))
		{
			
			Intent intent = new Intent(getApplicationContext(), BookingList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);
			objSharedPreferences_Util.savePreferences("Active", false);
			
			Intent IT_Login = new Intent(this, LoginActivity.class);
			startActivity(IT_Login);
		}
		
		if (responseData.getBookingDetails().size() <= 0)
		{
			System.out.println("no data ");
			if (blistCont == false)
			{
				System.out.println("tansk done 0");
				// The call-support layout is put in place before setSliderData runs, so the
				// statistics are still stored in Constants for the call actions.
				Load_CallSupport();
				setSliderData(responseData);
			}
			else
			{
				System.out.println("tansk done 1 " + list.getCount());
				Log.i("the-url", "list:- " + list.getCount());
				
				if (blistCont == true)
				{
					Log.i("the-url:420-420 ",
							responseData.getBookingDetails().size() + "");
					
					// The code treats a list count of 2 as no booking rows beside the list's
					// non-data rows. Otherwise two rows are subtracted for the total: a count of
					// 32 shows "Total Bookings = 30".
					if (list.getCount() == 2)
					{
						adapter.notifyNoMoreItems(getString(R.string.nodata), false);
						
						list_count.setText("Total Bookings = " + 0);
						
					}
					else
					{
						adapter.notifyNoMoreItems(getString(R.string.no_more_data), false);
						
						list_count.setText("Total Bookings = " + (list.getCount() - 2));
						Log.i("the-url", "****-->" + " " + list.getCount());
					}
				}
			}
		}
		else
		{
			if (responseData != null)
			{
				Log.i("the-url",
						responseData.getBookingDetails().size() + "");
				
				((PullToRefreshListView) list).onRefreshComplete();
				
				System.out.println("tansk done 2");
				blistCont = true;
				// Appended in arrival order so that the index onItemClick computes from a row
				// position points at the same booking.
				bookinglist.addAll(responseData.getBookingDetails());
				maxData = Integer.parseInt(responseData.getDataStats().getNextData());
				
				// Gives the adapter the URL of the next page before count advances. For a search
				// URL ending in "&start=" with count 15, that is "...&start=15", and count then
				// becomes 30.
				adapter.setURL(TEMP_URL + count);
				System.out.println("tansk done 3");
				count = count + 15;
				setSliderData(responseData);
				System.out.println("******000000000000000000000000000**************** "
						+ maskPassword(TEMP_URL) + count);
				// A "noti_infor" extra carries a notified booking's id and service type. It is
				// checked after each non-empty page, so a booking that arrives on a later page can
				// still be matched.
				Bundle noti_val = getIntent().getBundleExtra("noti_infor");
				System.out.println("noti_val value " + noti_val);
				if (noti_val != null)
				{
					System.out.println("*****************420 0****************************");
					Load_screens(noti_val);
					System.out.println("*****************420 1****************************");
				}
				Log.i("the-url",
						"****-->|||| " + list.getCount());
			}
			else
			{
				adapter.notifyNoMoreItems("Technical Error!! ", false);
				System.out.println("tansk done 5");
			}
		}
	}

	/**
	 * Scans the loaded rows for a booking id equal to the bundle's "id" and opens the detail
	 * screen that matches "service_type": hotel, sightseeing or transfer. Other types and ids not
	 * yet loaded open nothing. Any exception, such as a missing id, is caught and printed.
	 */
	private void Load_screens(Bundle bundle)
	{
		String str_noti_id = bundle.getString("id");
		String str_noti_type = bundle.getString("service_type");
		
		try
		{
			for (int i = 0; i < bookinglist.size(); i++)
			{
				System.out.println(" --0--> " + str_noti_id + " --0--> "
						+ bookinglist.get(i).getBooking_id().toString());
				
				if (str_noti_id.equals(bookinglist.get(i).getBooking_id().toString()))
				{
					System.out.println(" --1--> " + str_noti_id + " --1--> "
							+ bookinglist.get(i).getBooking_id().toString() + " --1--> "
							+ bookinglist.get(i).getType().toString());
					if (str_noti_type.equals("hotel"))
					{
						bundle.remove(bundle.getString("service_type"));
						bundle.clear();
						System.out.println("hotel start");
						Intent bookingDetails = new Intent(BookingList.this,
								BookingDetailHotels.class);
						bookingDetails.putExtra(Constants.BOOKING_DETAILS, bookinglist.get(i));
						startActivity(bookingDetails);
					}
					else if (str_noti_type.equals("sightseeing"))
					{
						bundle.remove(bundle.getString("service_type"));
						bundle.clear();
						System.out.println("sightseeing start");
						Intent bookingDetails = new Intent(BookingList.this,
								BookingDetailSeight.class);
						bookingDetails.putExtra(Constants.BOOKING_DETAILS, bookinglist.get(i));
						startActivity(bookingDetails);
					}
					
					else if (str_noti_type.equals("transfer"))
					{
						bundle.remove(bundle.getString("service_type"));
						bundle.clear();
						System.out.println("transfer start");
						Intent bookingDetails = new Intent(BookingList.this,
								BookingDetailTransfer.class);
						bookingDetails.putExtra(Constants.BOOKING_DETAILS, bookinglist.get(i));
						startActivity(bookingDetails);
					}
					
				}
				
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the detail screen for the tapped booking and sets dontRefresh so returning does not
	 * reload the list. A tap on a row with no bookinglist entry, such as the footer, raises
	 * IndexOutOfBoundsException, which the catch prints.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
		try
		{
			Constants.dontRefresh = true;
			list.setFocusableInTouchMode(true);
			// Header rows come before the data rows, so with one header, position 1 becomes index
			// 0 in bookinglist.
			position -= list.getHeaderViewsCount();
			
			// The booking's type string is compared with the three Constants type values, and a
			// booking of any other type opens nothing.
			if (bookinglist.get(position).getType().equals(Constants.TYPE_HOTEL))
			{
				Intent bookingDetails = new Intent(BookingList.this,
						BookingDetailHotels.class);
				bookingDetails.putExtra(Constants.BOOKING_DETAILS,
						bookinglist.get(position));
				startActivity(bookingDetails);
				
			} else if (bookinglist.get(position).getType()
					.equals(Constants.TYPE_SEIGHT))
			{
				Intent bookingDetails = new Intent(BookingList.this,
						BookingDetailSeight.class);
				bookingDetails.putExtra(Constants.BOOKING_DETAILS,
						bookinglist.get(position));
				startActivity(bookingDetails);
				
			} else if (bookinglist.get(position).getType()
					.equals(Constants.TYPE_TRANSFER))
			{
				Intent bookingDetails = new Intent(BookingList.this,
						BookingDetailTransfer.class);
				bookingDetails.putExtra(Constants.BOOKING_DETAILS,
						bookinglist.get(position));
				startActivity(bookingDetails);
				
			}
			
		}
		catch (Exception e)
		{
			System.out.println("Error @ itemclick " + e);
		}
	}

	/**
	 * Dispatches every registered click by view id. Menu navigations close the menu and set
	 * dontRefresh first, so the list survives the return. Sign-out asks for confirmation, the call
	 * entries dial the support number, and the search and sort buttons open dialogs whose results
	 * arrive in StoredData and StoredSortData.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.menu_subagent_top :
				
				Constants.dontRefresh = true;
				menu.toggle();
				Intent agentList = new Intent(this, SubAgentActivity.class);
				startActivity(agentList);
				
				break;
			case R.id.menu_user_top :
				
				Constants.dontRefresh = true;
				menu.toggle();
				Intent userList = new Intent(this, UsersActivity.class);
				startActivity(userList);
				
				break;
			case R.id.menu_notification_top :
				
				Constants.dontRefresh = true;
				menu.toggle();
				Intent notificationList = new Intent(this, NotificationActivity.class);
				startActivity(notificationList);
				
				break;
			case R.id.menu_settings_top :
				Constants.dontRefresh = true;
				menu.toggle();
				Intent IT_setting = new Intent(this, Settings_Activity.class);
				startActivity(IT_setting);
				
				break;
			case R.id.menu_signout_top :

				menu.toggle();
				final Dialog log_yesno = new Dialog(this);
				log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE);
				log_yesno.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				log_yesno.setContentView(R.layout.logout_dialog);
				log_yesno.show();
				
				LinearLayout LL_yes = (LinearLayout) log_yesno
						.findViewById(R.id.btm_logoutYes);
				LL_yes.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						log_yesno.dismiss();
						// The same credentials, but with login_agent=no and no paging. The
						// response reaches onTaskDone, whose "logout" branch closes this screen
						// and opens the login screen.
						TEMP_URL = new StringBuilder()
								.append(SharedPreferences_Util.str_urls)
								.append("username=")
								.append(Uri.encode(SharedPreferences_Util.UserName))
								.append("&password=")
								.append(Uri.encode(SharedPreferences_Util.Password))
								.append("&agent_code=")
								.append(Uri.encode(SharedPreferences_Util.AgentCode))
								.append("&action=booking_details&reg_id=")
								.append(Constants.reg_id).append("&login_agent=no")
								.toString();
						
						log_Out(TEMP_URL);
						
					}
				});
				
				LinearLayout LL_no = (LinearLayout) log_yesno
						.findViewById(R.id.btm_logoutNo);
				LL_no.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						log_yesno.dismiss();
						
					}
				});
				
				break;
			case R.id.menu_callsupport :
				
				StringBuffer number = new StringBuffer("tel:");
				number.append(Constants.call_support_no);
				
				// ACTION_CALL dials at once without the dialer confirmation, which on Android
				// requires the CALL_PHONE permission. The number is the one setSliderData stored.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(number.toString()));
				startActivity(callIntent);
				
				break;
			
			// With search or sort results shown, onBackPressed restores the full list instead of
			// starting the exit sequence.
			case R.id.btn_sortSearchBack :
				onBackPressed();
				
				break;
			
			case R.id.btn_sortby :
				// The search panel is hidden because sort results do not use it. The dialog
				// reports back through StoredSortData, since this activity is passed as its
				// listener.
				search_info.setVisibility(View.GONE);
				
				SortByDialog dialog_sort = new SortByDialog(this, this);
				
				dialog_sort.setCancelable(true);
				dialog_sort.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				dialog_sort.show();
				dialog_sort.setCanceledOnTouchOutside(true);
				
				break;
			case R.id.btn_search :
				
				// This activity is passed as the listener, so the chosen filters arrive in
				// StoredData.
				SearchByDialog dialog_search = new SearchByDialog(this, this);
				
				dialog_search.setCancelable(true);
				dialog_search.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				dialog_search.show();
				dialog_search.setCanceledOnTouchOutside(true);
				
				break;
			case R.id.btmcall_support :
				
				StringBuffer number1 = new StringBuffer("tel:");
				number1.append(Constants.call_support_no);
				
				Intent callIntent1 = new Intent(Intent.ACTION_CALL);
				callIntent1.setData(Uri.parse(number1.toString()));
				startActivity(callIntent1);
				
				break;
			default :
				break;
		}
	}

	/**
	 * Sends the sign-out request behind a progress dialog, and the result comes back to
	 * onTaskDone. With no network it does nothing and shows no alert.
	 */
	private void log_Out(String urls)
	{
		if (NetworkUtil.isNetworkAvailable(this))
		{
			new AsyncHandlerTask(BookingList.this, this, R.string.loginmsg).execute(
					urls, ResponseData.class.getName());
			
		}
	}

	/**
	 * Binds the views of the search summary panel. searchResult_title and txt_searchResult_title
	 * are looked up by the same id, so both fields name one view.
	 */
	private void initialized_searchpanel()
	{
		txt_searchResult_title = (TextView) findViewById(R.id.searchResult_title);
		txt_srch_BookingType = (TextView) findViewById(R.id.txt_srch_BookingType);
		txt_srch_userName = (TextView) findViewById(R.id.txt_srch_userName);
		txt_srch_leaderName = (TextView) findViewById(R.id.txt_srch_leaderName);
		txt_srch_bookingDateFrom = (TextView) findViewById(R.id.txt_srch_bookingDateFrom);
		txt_srch_bookingDateTo = (TextView) findViewById(R.id.txt_srch_bookingDateTo);
		txt_srch_CheckInDate = (TextView) findViewById(R.id.txt_srch_CheckInDate);
		txt_srch_checkoutToDate = (TextView) findViewById(R.id.txt_srch_checkoutToDate);
		txt_srch_deadlineDateFrom = (TextView) findViewById(R.id.txt_srch_deadlineDateFrom);
		txt_srch_deadlineDateTo = (TextView) findViewById(R.id.txt_srch_deadlineDateTo);
		txt_srch_cityName = (TextView) findViewById(R.id.txt_srch_cityName);
		txt_srch_bookingId = (TextView) findViewById(R.id.txt_srch_bookingId);
		
		searchResult_user = (LinearLayout) findViewById(R.id.searchResult_user);
		searchResult_leadername = (LinearLayout) findViewById(R.id.searchResult_leadername);
		searchResult_bookingFromTo = (LinearLayout) findViewById(R.id.searchResult_bookingFromTo);
		searchResult_checkInOut = (LinearLayout) findViewById(R.id.searchResult_checkInOut);
		searchResult_deadlineFromTo = (LinearLayout) findViewById(R.id.searchResult_deadlineFromTo);
		searchResult_cityName = (LinearLayout) findViewById(R.id.searchResult_cityName);
		searchResult_bookingId = (LinearLayout) findViewById(R.id.searchResult_bookingId);
		
		textBookingFrom = (TextView) findViewById(R.id.textBookingFrom);
		textbookingTo = (TextView) findViewById(R.id.textbookingTo);
		textcheckinFrom = (TextView) findViewById(R.id.textcheckinFrom);
		textCheckinTo = (TextView) findViewById(R.id.textCheckinTo);
		textDeadlinefrom = (TextView) findViewById(R.id.textDeadlinefrom);
		textDeadlineto = (TextView) findViewById(R.id.textDeadlineto);
		
		LL_city_names = (LinearLayout) findViewById(R.id.LL_city_names);
	}

	/**
	 * The back key always goes through onBackPressed, and super.onKeyDown is not called for any
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
		}
		return false;
	}

	/**
	 * Set by the first Back press and cleared only when a new search or sort starts. The first
	 * press shows a toast or leaves search results, and the next press exits.
	 */
	private boolean doubleBackToExitPressedOnce;

	/**
	 * Two-step exit. If search or sort results are shown, the first press also restores the
	 * unfiltered list through Refresh_List. Otherwise it clears dontRefresh so the next resume
	 * reloads.
	 */
	@Override
	public void onBackPressed()
	{
		if (doubleBackToExitPressedOnce)
		{
			super.onBackPressed();
		}
		else
		{
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please again to exit.", Toast.LENGTH_SHORT)
					.show();
			
			if (Constants.search_sort_back == false)
			{
				Constants.dontRefresh = false;
			}
			else
			{
				Constants.search_sort_back = false;
				btn_sortSearchBack.setVisibility(View.GONE);
				Refresh_List();
			}
			
		}
	}

	/**
	 * Receives the search dialog's choices, resets paging and rows, builds the URL and summary
	 * panel through showResultPanel, and loads the first page.
	 */
	@Override
	public void StoredData(SearchValue objSearchValue) {
		list_count.setText("Total Bookings = " + 0);
		if (NetworkUtil.isNetworkAvailable(this)) {
			adapter.clear();
			adapter = null;
			bookinglist.clear();
			count = 15;
			TEMP_URL = showResultPanel(objSearchValue);
			adapter = new BookingListAdapter(BookingList.this,
					R.layout.bookingdetail_view, 10, footer);
			list.setAdapter(adapter);

			adapter.notifyNoMoreItems("Loading...", true);
			LoaderTask t = new LoaderTask(BookingList.this, adapter,
					BookingList.this);
			// The search URL ends in "&start=", so "0" is appended for the first page, and
			// onTaskDone later appends count for the following pages.
			t.execute(TEMP_URL + "0", ResponseData.class.getName());
			Log.i("the-url", maskPassword(TEMP_URL));
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
	}

	/**
	 * Builds the search URL and fills the summary panel in one pass. A non-empty booking id
	 * overrides every other filter. Otherwise each chosen type, the leader name, the city and
	 * every date not left at "SELECT" is added, with dates passed through AITUtils.convertDate.
	 * matches("") is true only for the empty string. Example: only Hotel chosen, city "Rome", no
	 * dates gives
	 * "...&action=booking_details&type[]=hotel&city=Rome&login_agent=yes&max_results=15&start=".
	 */
	public String showResultPanel(SearchValue objSearchValue) {

		txt_searchResult_title.setText(R.string.srch_title);
		txt_srch_BookingType.setText(objSearchValue.getHotel() + " " + objSearchValue.getSightSeeing()
				+ " " + objSearchValue.getTransfer());
		StringBuilder str_urls = new StringBuilder();
		str_urls.append(Constants.URL);
		str_urls.append("username=" + Uri.encode(Constants.userName) + "&password=" + Uri.encode(Constants.password)
				+ "&agent_code=" + Uri.encode(Constants.agentCode) + "&action=booking_details");

		if (objSearchValue.getBookingId().matches("")) {
			System.out.println("come here if bid not selected");
			if (!objSearchValue.getHotel().matches("")
					&& !objSearchValue.getSightSeeing().matches("")
					&& !objSearchValue.getTransfer().matches("")) {
				str_urls.append("&type[]=hotel&type[]=sightseeing&type[]=transfer");
				txt_srch_bookingId.setText(objSearchValue.getHotel().toString() + " "
						+ objSearchValue.getSightSeeing().toString() + " "
						+ objSearchValue.getTransfer().toString());
			}
			// Each chosen type adds its own type[] parameter, and the label field ends up showing
			// the last non-empty type among hotel, sightseeing and transfer.
			if (!objSearchValue.getHotel().matches("")) {
				str_urls.append("&type[]=hotel");
				txt_srch_bookingId.setText("" + objSearchValue.getHotel().toString());

			}

			System.out.println("**************** " + objSearchValue.getSightSeeing().toString());

			if (!objSearchValue.getSightSeeing().matches("")) {

				str_urls.append("&type[]=sightseeing");
				txt_srch_bookingId.setText("" + objSearchValue.getSightSeeing().toString());
			}

			if (!objSearchValue.getTransfer().matches("")) {

				str_urls.append("&type[]=transfer");
				txt_srch_bookingId.setText("" + objSearchValue.getTransfer().toString());
			}

			searchResult_bookingId.setVisibility(View.GONE);

			if (objSearchValue.getLeader_Name().matches(""))
			{
				searchResult_leadername.setVisibility(View.GONE);
				System.out.println("leader val ");
			}
			else
			{
				txt_srch_leaderName.setText("" + objSearchValue.getLeader_Name());
				searchResult_leadername.setVisibility(View.VISIBLE);
				str_urls.append("&leader_name=" + Uri.encode(objSearchValue.getLeader_Name().toString()));
				System.out.println("****00***000***000**000 "+searchResult_leadername.getVisibility());
			}
			
			if (objSearchValue.getCity().matches(""))
			{
				searchResult_cityName.setVisibility(View.GONE);
				LL_city_names.setVisibility(View.GONE);
			} 
			else
			{
				LL_city_names.setVisibility(View.VISIBLE);
				txt_srch_cityName.setText("" + objSearchValue.getCity());
				searchResult_cityName.setVisibility(View.VISIBLE);
				str_urls.append("&city=" + Uri.encode(objSearchValue.getCity().toString()));
			}

			// "SELECT" marks a date the user did not pick. Its label and value are hidden and no
			// parameter is sent.
			if (objSearchValue.getBooking_From().matches("SELECT")) {
				txt_srch_bookingDateFrom.setVisibility(View.GONE);
				textBookingFrom.setVisibility(View.GONE);

			} else {
				txt_srch_bookingDateFrom.setText("" + objSearchValue.getBooking_From());
				txt_srch_bookingDateFrom.setVisibility(View.VISIBLE);
				textBookingFrom.setVisibility(View.VISIBLE);
				AITUtils.convertDate(objSearchValue.getBooking_From().toString());
				str_urls.append("&booking_start_from="
						+ AITUtils.convertDate(objSearchValue.getBooking_From().toString()));
			}
			if (objSearchValue.getBooking_To().matches("SELECT")) {
				txt_srch_bookingDateTo.setVisibility(View.GONE);
				textbookingTo.setVisibility(View.GONE);
			} else {
				txt_srch_bookingDateTo.setText("" + objSearchValue.getBooking_To());
				txt_srch_bookingDateTo.setVisibility(View.VISIBLE);
				textbookingTo.setVisibility(View.VISIBLE);
				textbookingTo.setText(R.string.srch_bookingDateTo);
				str_urls.append("&booking_start_to="
						+ AITUtils.convertDate(objSearchValue.getBooking_To().toString()));
			}
			if (objSearchValue.getCheck_In().matches("SELECT")) {
				txt_srch_CheckInDate.setVisibility(View.GONE);
				textcheckinFrom.setVisibility(View.GONE);
			} else {
				txt_srch_CheckInDate.setText("" + objSearchValue.getCheck_In());
				txt_srch_CheckInDate.setVisibility(View.VISIBLE);
				textcheckinFrom.setVisibility(View.VISIBLE);
				str_urls.append("&check_in_to="
						+ AITUtils.convertDate(objSearchValue.getCheck_In().toString()));
			}
			if (objSearchValue.getCheck_Out().matches("SELECT")) {
				txt_srch_checkoutToDate.setVisibility(View.GONE);
				textCheckinTo.setVisibility(View.GONE);
			} else {
				txt_srch_checkoutToDate.setText("" + objSearchValue.getCheck_Out());
				txt_srch_checkoutToDate.setVisibility(View.VISIBLE);
				textCheckinTo.setVisibility(View.VISIBLE);
				textCheckinTo.setText(R.string.srch_txtCheckTo);
				str_urls.append("&check_out_to="
						+ AITUtils.convertDate(objSearchValue.getCheck_Out().toString()));
			}
			if (objSearchValue.getDeadLine_From().matches("SELECT")) {
				txt_srch_deadlineDateFrom.setVisibility(View.GONE);
				textDeadlinefrom.setVisibility(View.GONE);
			} else {
				txt_srch_deadlineDateFrom.setText("" + objSearchValue.getDeadLine_From());
				txt_srch_deadlineDateFrom.setVisibility(View.VISIBLE);
				textDeadlinefrom.setVisibility(View.VISIBLE);
				str_urls.append("&deadline_from="
						+ AITUtils.convertDate(objSearchValue.getDeadLine_From().toString()));
			}
			if (objSearchValue.getDeadLine_To().matches("SELECT")) {
				txt_srch_deadlineDateTo.setVisibility(View.GONE);
				textDeadlineto.setVisibility(View.GONE);
			} else {
				txt_srch_deadlineDateTo.setText("" + objSearchValue.getDeadLine_To());
				txt_srch_deadlineDateTo.setVisibility(View.VISIBLE);
				textDeadlineto.setVisibility(View.VISIBLE);
				textDeadlineto.setText(R.string.srch_textdeadlineTo);
				str_urls.append("&deadline_to="
						+ AITUtils.convertDate(objSearchValue.getDeadLine_To().toString()));
			}
		} else {

			// Searching by booking id hides every other summary row and sends only the bookingid
			// filter.
			searchResult_user.setVisibility(View.GONE);
			searchResult_leadername.setVisibility(View.GONE);
			searchResult_cityName.setVisibility(View.GONE);
			txt_srch_bookingDateFrom.setVisibility(View.GONE);
			textBookingFrom.setVisibility(View.GONE);
			txt_srch_bookingDateTo.setVisibility(View.GONE);
			textbookingTo.setVisibility(View.GONE);
			txt_srch_CheckInDate.setVisibility(View.GONE);
			textcheckinFrom.setVisibility(View.GONE);
			txt_srch_checkoutToDate.setVisibility(View.GONE);
			textCheckinTo.setVisibility(View.GONE);
			txt_srch_deadlineDateFrom.setVisibility(View.GONE);
			textDeadlinefrom.setVisibility(View.GONE);
			txt_srch_deadlineDateTo.setVisibility(View.GONE);
			textDeadlineto.setVisibility(View.GONE);
			txt_srch_BookingType.setVisibility(View.GONE);

			txt_srch_bookingId.setText("" + objSearchValue.getBookingId());
			searchResult_bookingId.setVisibility(View.VISIBLE);
			str_urls.append("&bookingid=" + objSearchValue.getBookingId().toString());

		}

		// These flags make the next Back press restore the full list instead of counting toward
		// exit.
		Constants.search_sort_back = true;
		doubleBackToExitPressedOnce = false;
		btn_sortSearchBack.setVisibility(View.VISIBLE);
		search_info.setVisibility(View.VISIBLE);
		// max_results is fixed at 15 here, and the start value is left open for StoredData and
		// onTaskDone to append.
		str_urls.append("&login_agent=yes&max_results=15&start=");
		System.out.println("search Urls ---> " + maskPassword(str_urls.toString()));
		return str_urls.toString();

	}

	/**
	 * Receives the sort dialog's choices and reloads the first page in sort order. It sets the
	 * same Back flags as a search, so Back returns to the unfiltered list, but the search summary
	 * panel stays hidden.
	 */
	@Override
	public void StoredSortData(SortValue objSortValue) {
		list_count.setText("Total Bookings = " + 0);
		if (NetworkUtil.isNetworkAvailable(this)) {
			adapter.clear();
			adapter = null;
			bookinglist.clear();
			count = 15;
			TEMP_URL = sortDataResult(objSortValue);
			adapter = new BookingListAdapter(this, R.layout.bookingdetail_view,
					10, footer);
			list.setAdapter(adapter);

			Constants.search_sort_back = true;

			doubleBackToExitPressedOnce = false;
			btn_sortSearchBack.setVisibility(View.VISIBLE);

			adapter.notifyNoMoreItems("Loading...", true);
			LoaderTask t = new LoaderTask(BookingList.this, adapter,
					BookingList.this);
			t.execute(TEMP_URL + "0", ResponseData.class.getName());
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}

	}

	/**
	 * Builds the sorting URL. Each of the five sort keys (booking status, type, booking date,
	 * deadline date and value) that is non-empty adds its own sort_by followed by a status filter.
	 * If no status was chosen, all seven statuses are sent. Otherwise only the chosen ones are
	 * sent. Example: a booking-date value d with only a confirmed value c gives
	 * "&sort_by=d&sort_status[]=c".
	 */
	private String sortDataResult(SortValue objSortValue)
	{

		StringBuilder str_sorturls = new StringBuilder();
		str_sorturls.append(Constants.URL + "username=" + Uri.encode(Constants.userName)
				+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
				+ Uri.encode(Constants.agentCode) + "&action=booking_details"
				 + "&type[]=hotel&type[]=sightseeing&type[]=transfer" + "&sorting=true&login_agent=yes");
		if (!objSortValue.getBookingStatus().matches(""))
		{
			str_sorturls.append("&sort_by=" + objSortValue.getBookingStatus().toString());
			if (objSortValue.getConfirmed().matches("")
					&& objSortValue.getVouchered().matches("")
					&& objSortValue.getCancelled().matches("")
					&& objSortValue.getInprogressCancel().matches("")
					&& objSortValue.getFailed().matches("")
					&& objSortValue.getOnRequest().matches("")
					&& objSortValue.getRejected().matches(""))
			{
				str_sorturls.append("&sort_status[]=confirmed");
				str_sorturls.append("&sort_status[]=vouchered");
				str_sorturls.append("&sort_status[]=cancelled");
				str_sorturls.append("&sort_status[]=inprocess_cancel");
				str_sorturls.append("&sort_status[]=failed");
				str_sorturls.append("&sort_status[]=rejected");
				str_sorturls.append("&sort_status[]=on_request");
			}
			else
			{
				if (!objSortValue.getConfirmed().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getConfirmed().toString());
				}
				if (!objSortValue.getVouchered().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getVouchered().toString());
				}
				if (!objSortValue.getCancelled().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getCancelled().toString());
				}
				if (!objSortValue.getInprogressCancel().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getInprogressCancel().toString());
				}
				if (!objSortValue.getFailed().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getFailed().toString());
				}
				if (!objSortValue.getRejected().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getRejected().toString());
				}
				if (!objSortValue.getOnRequest().matches(""))
				{
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getOnRequest().toString());
				}
				
			}
		}

		if (!objSortValue.getBookingType().matches("")) {
			str_sorturls.append("&sort_by=" + objSortValue.getBookingType().toString());

			if (objSortValue.getConfirmed().matches("")
					&& objSortValue.getVouchered().matches("")
					&& objSortValue.getCancelled().matches("")
					&& objSortValue.getInprogressCancel().matches("")
					&& objSortValue.getFailed().matches("")
					&& objSortValue.getOnRequest().matches("")
					&& objSortValue.getRejected().matches("")) {
				str_sorturls.append("&sort_status[]=confirmed");
				str_sorturls.append("&sort_status[]=vouchered");
				str_sorturls.append("&sort_status[]=cancelled");
				str_sorturls.append("&sort_status[]=inprocess_cancel");
				str_sorturls.append("&sort_status[]=failed");
				str_sorturls.append("&sort_status[]=rejected");
				str_sorturls.append("&sort_status[]=on_request");

			} else {
				if (!objSortValue.getConfirmed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getConfirmed().toString());
				if (!objSortValue.getVouchered().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getVouchered().toString());
				if (!objSortValue.getCancelled().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getCancelled().toString());
				if (!objSortValue.getInprogressCancel().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getInprogressCancel().toString());
				if (!objSortValue.getFailed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getFailed().toString());
				if (!objSortValue.getRejected().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getRejected().toString());
				if (!objSortValue.getOnRequest().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getOnRequest().toString());
			}
		}

		if (!objSortValue.getBookingDate().matches("")) {
			str_sorturls.append("&sort_by=" + objSortValue.getBookingDate().toString());

			if (objSortValue.getConfirmed().matches("")
					&& objSortValue.getVouchered().matches("")
					&& objSortValue.getCancelled().matches("")
					&& objSortValue.getInprogressCancel().matches("")
					&& objSortValue.getFailed().matches("")
					&& objSortValue.getOnRequest().matches("")
					&& objSortValue.getRejected().matches("")) {
				str_sorturls.append("&sort_status[]=confirmed");
				str_sorturls.append("&sort_status[]=vouchered");
				str_sorturls.append("&sort_status[]=cancelled");
				str_sorturls.append("&sort_status[]=inprocess_cancel");
				str_sorturls.append("&sort_status[]=failed");
				str_sorturls.append("&sort_status[]=rejected");
				str_sorturls.append("&sort_status[]=on_request");

			} else {
				if (!objSortValue.getConfirmed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getConfirmed().toString());
				if (!objSortValue.getVouchered().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getVouchered().toString());
				if (!objSortValue.getCancelled().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getCancelled().toString());
				if (!objSortValue.getInprogressCancel().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getInprogressCancel().toString());
				if (!objSortValue.getFailed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getFailed().toString());
				if (!objSortValue.getRejected().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getRejected().toString());
				if (!objSortValue.getOnRequest().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getOnRequest().toString());
			}
		}

		if (!objSortValue.getDeadlineDate().matches("")) {
			str_sorturls.append("&sort_by=" + objSortValue.getDeadlineDate().toString());

			if (objSortValue.getConfirmed().matches("")
					&& objSortValue.getVouchered().matches("")
					&& objSortValue.getCancelled().matches("")
					&& objSortValue.getInprogressCancel().matches("")
					&& objSortValue.getFailed().matches("")
					&& objSortValue.getOnRequest().matches("")
					&& objSortValue.getRejected().matches("")) {
				str_sorturls.append("&sort_status[]=confirmed");
				str_sorturls.append("&sort_status[]=vouchered");
				str_sorturls.append("&sort_status[]=cancelled");
				str_sorturls.append("&sort_status[]=inprocess_cancel");
				str_sorturls.append("&sort_status[]=failed");
				str_sorturls.append("&sort_status[]=rejected");
				str_sorturls.append("&sort_status[]=on_request");

			} else {
				if (!objSortValue.getConfirmed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getConfirmed().toString());
				if (!objSortValue.getVouchered().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getVouchered().toString());
				if (!objSortValue.getCancelled().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getCancelled().toString());
				if (!objSortValue.getInprogressCancel().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getInprogressCancel().toString());
				if (!objSortValue.getFailed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getFailed().toString());
				if (!objSortValue.getRejected().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getRejected().toString());
				if (!objSortValue.getOnRequest().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getOnRequest().toString());
			}
		}

		if (!objSortValue.getBookingValue().matches("")) {
			str_sorturls.append("&sort_by=" + objSortValue.getBookingValue().toString());

			if (objSortValue.getConfirmed().matches("")
					&& objSortValue.getVouchered().matches("")
					&& objSortValue.getCancelled().matches("")
					&& objSortValue.getInprogressCancel().matches("")
					&& objSortValue.getFailed().matches("")
					&& objSortValue.getOnRequest().matches("")
					&& objSortValue.getRejected().matches("")) {
				str_sorturls.append("&sort_status[]=confirmed");
				str_sorturls.append("&sort_status[]=vouchered");
				str_sorturls.append("&sort_status[]=cancelled");
				str_sorturls.append("&sort_status[]=inprocess_cancel");
				str_sorturls.append("&sort_status[]=failed");
				str_sorturls.append("&sort_status[]=rejected");
				str_sorturls.append("&sort_status[]=on_request");

			} else {
				if (!objSortValue.getConfirmed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getConfirmed().toString());
				if (!objSortValue.getVouchered().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getVouchered().toString());
				if (!objSortValue.getCancelled().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getCancelled().toString());
				if (!objSortValue.getInprogressCancel().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getInprogressCancel().toString());
				if (!objSortValue.getFailed().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getFailed().toString());
				if (!objSortValue.getRejected().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getRejected().toString());
				if (!objSortValue.getOnRequest().matches(""))
					str_sorturls.append("&sort_status[]="
							+ objSortValue.getOnRequest().toString());
			}
		}
		// count was reset to 15 by StoredSortData just before this call, so the first sorted page
		// asks for 15 rows.
		str_sorturls.append("&max_results=" + count + "&start=0");
		System.out.println("sort urls is 420:-> " + maskPassword(str_sorturls.toString()));
		return str_sorturls.toString();
	}

	// Hides the password query parameter before a URL is written to the log
	private static String maskPassword(String url)
	{
		// A null URL is returned as null. Every "password=" value up to the next & is replaced, so
		// "x?password=a%26b&y=1" becomes "x?password=***&y=1". Because Uri.encode escaped any &
		// inside the password, the whole value is hidden.
		if (url == null)
		{
			return null;
		}
		return url.replaceAll("password=[^&]*", "password=***");
	}
	
	/**
	 * Opens and closes a separate analytics session around one named event and page view,
	 * independent of the session held between onStart and onStop.
	 */
	public void  SendPageDetails(String pagename)
	{
		FlurryAgent.onStartSession(BookingList.this, Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(BookingList.this);
		
		
	}
	/**
	 * Starts the analytics session that onStop ends, so the two calls pair up across each visible
	 * period.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		FlurryAgent.onStartSession(BookingList.this, Constants.Flurry_key);
		System.out.println("flurry started");
	}
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(BookingList.this);
		System.out.println("flurry ended");
	}
	
	/**
	 * True only when the first adapter row is the first visible one and sits flush with the top
	 * edge, and false when the list has no child views yet.
	 */
	public boolean isOnTop()
	{
	    return list.getChildCount() > 0 && list.getChildAt(0).getTop() == 0 && list.getFirstVisiblePosition() == 0;
	}
}
