/*
 * Runs once when the app process starts and stores the screen height, the menu widths, a shared
 * typeface, and text sizes chosen by screen-size class into static Constants fields that
 * activities such as HotelDetails read. convertPixelsToDp is a standalone helper.
 */
package com.ixnemex.mobileagent.activities;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixnemex.mobileagent.models.Constants;

public class InitDeviceTask extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        Constants.Display_Height = displaymetrics.heightPixels;
        // Integer division: on a 1080 px wide screen, 540 + 270 gives 810 px for the sliding menu
        // and 540 for HALF_WIDTH.
        Constants.BEHIND_WIDTH = (width / 2) + (width / 4);
        Constants.HALF_WIDTH = width / 2;
        
        Constants.FONT = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        
        Log.i("screenSize", getResources().getConfiguration().screenLayout+"");
        Log.i("screenSize", Configuration.SCREENLAYOUT_SIZE_MASK+"");
        // The mask isolates the size class from screenLayout. Normal, large and xlarge each get
        // their own sizes, while small or undefined screens leave the Constants defaults
        // untouched.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
        	  Constants.TEXT_LARGE =  17;
	       	  Constants.TEXT_MEDIUM = 16;
	          Constants.TEXT_NORMAL = 14;
	          Constants.TEXT_SIZE = 12;
	          Constants.TEXT_SMALL =11;
	          Constants.btn_fontSize =14;
	          Constants.title_fontSize = 11;
       }else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
       	  Constants.TEXT_LARGE =  22;
       	  Constants.TEXT_MEDIUM = 19;
          Constants.TEXT_NORMAL = 17;
          Constants.TEXT_SIZE = 16;
          Constants.TEXT_SMALL = 14;
          Constants.btn_fontSize = 18;
          Constants.title_fontSize = 16;
       }else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
       	  Constants.TEXT_LARGE =  26;
       	  Constants.TEXT_MEDIUM = 22;
          Constants.TEXT_NORMAL = 19;
          Constants.TEXT_SIZE = 16;
          Constants.TEXT_SMALL = 14;
          Constants.btn_fontSize = 23;
          Constants.title_fontSize = 18;
       }
	}
	
	/**
	 * Divides by densityDpi / 160 (DENSITY_DEFAULT). At 480 dpi the factor is 3.0, so 300 px
	 * becomes 100 dp.
	 */
	public static float convertPixelsToDp(float px,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}
	
}
