/*
 * Draws an on/off switch whose status image slides sideways with a 200 ms translate animation.
 * Each constructor inflates the toggleview layout, finds the status image and builds the right and
 * left animations. toogle() flips the flag_signIn state and setStatus() sets it from a status
 * string; each plays the matching slide and swaps the background drawable.
 */
package com.ixnemex.mobileagent.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnemex.mobileagent.activities.R;

public class ToggleView  extends RelativeLayout{

	private Bitmap toggle_bg;
	private Bitmap toggle_button;
	private int toggle_bg_w;
	private int toggle_button_w;
	private TranslateAnimation moveLefttoRight;
	private TranslateAnimation moveLefttoLeft;

	/**
	 * True after a slide to the right; toogle() uses it to pick the direction, and setStatus()
	 * overwrites it.
	 */
	boolean flag_signIn = false;
	ImageView img_toogle_bg_pushnoti,user_agentStatus;
	public ToggleView(Context context) {
		super(context);

		LayoutInflater layoutinflater = LayoutInflater.from(context);
		layoutinflater.inflate(R.layout.toggleview,this);
		user_agentStatus=(ImageView)findViewById(R.id.user_agentStatus);
		ToggleButton_Right();
		ToggleButton_Left();
	}


	/**
	 * Like the others, this constructor finds the image view and builds the two animations that
	 * toogle() and setStatus() use.
	 */
	public ToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.toggleview, this);
		
		img_toogle_bg_pushnoti = (ImageView)findViewById(R.id.user_agentStatus);
		user_agentStatus=(ImageView)findViewById(R.id.user_agentStatus);
		
		// Both backgrounds must be BitmapDrawables or the cast throws. Only this constructor reads
		// the widths; in the other two they keep their default of 0.
		toggle_bg = ((BitmapDrawable)img_toogle_bg_pushnoti.getBackground()).getBitmap(); 							
		toggle_bg_w =  toggle_bg.getWidth();   

		toggle_button = ((BitmapDrawable)user_agentStatus.getBackground()).getBitmap();
		toggle_button_w =  toggle_button.getWidth(); 

		// The animations are built after the widths are read, because TranslateAnimation keeps the
		// distances passed to its constructor.
		ToggleButton_Right();
		ToggleButton_Left();
		
	}


	public ToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater layoutinflater = LayoutInflater.from(context);	
		layoutinflater.inflate(R.layout.toggleview,this);
		user_agentStatus=(ImageView)findViewById(R.id.user_agentStatus);
		ToggleButton_Right();
		ToggleButton_Left();
		}
	
	private void ToggleButton_Right(){

		// Travel is the background width minus the button width; a 120-pixel background and a
		// 50-pixel button move it 70 pixels right of its laid-out position.
		moveLefttoRight = new TranslateAnimation(0, toggle_bg_w-toggle_button_w ,0, 0);		
		moveLefttoRight.setDuration(200);                                                    // set animation duration
		moveLefttoRight.setFillAfter(true);                                               // keep position after animation
		moveLefttoRight.setFillEnabled(true);

	}


	private void ToggleButton_Left() {

		// Starts from the right-hand offset and returns to 0, the view's laid-out position.
		moveLefttoLeft = new TranslateAnimation(toggle_bg_w-toggle_button_w, 0, 0 , 0);
		moveLefttoLeft.setDuration(200);                                               // set animation duration
		moveLefttoLeft.setFillAfter(true);                                              // keep position after animation
		moveLefttoLeft.setFillEnabled(true);
		
	}

	
	public void toogle(){

		if(flag_signIn==false)
		{
			flag_signIn=true;
			user_agentStatus.startAnimation(moveLefttoRight);
			user_agentStatus.setBackgroundResource(R.drawable.toggle_off);					

		}
		else
		{					
			flag_signIn=false;
			user_agentStatus.startAnimation(moveLefttoLeft);
			user_agentStatus.setBackgroundResource(R.drawable.toggle_on);
		}
	
	}
	
	public void setStatus(String status){
		

		if(status.equals("I"))
		{
			flag_signIn=true;
			user_agentStatus.startAnimation(moveLefttoRight);
			user_agentStatus.setBackgroundResource(R.drawable.toggle_off);					

		}
		else
		{					
			flag_signIn=false;
			user_agentStatus.startAnimation(moveLefttoLeft);
			user_agentStatus.setBackgroundResource(R.drawable.toggle_on);
		}
	
	
	}

}
