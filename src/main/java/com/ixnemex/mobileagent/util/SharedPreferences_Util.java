/*
 * Reads and writes the app's default SharedPreferences for the agent code, user name, password,
 * the remember-me "Active" flag, the "Noti_val" flag, the registration id and a URL. The
 * no-argument loadSavedPreferences copies stored values into public static fields shared across
 * the app. Its overload fills login form fields instead. Each save commits synchronously.
 */
package com.ixnemex.mobileagent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

public class SharedPreferences_Util {

	
	    /**
	     * These statics stay null until loadSavedPreferences() runs.
	     */
	    public static String AgentCode;
	    public static String UserName;
	    public static String Password;
    	public static String str_urls;  
	    Context curr_context;
	
	    public SharedPreferences_Util( Context curr_context)
	    {
	    	this.curr_context = curr_context;
	    }
	    
	    public void loadSavedPreferences() { 
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	// A missing key returns the key's own name, for example "agentCode", rather than an
	    	// empty string. str_urls alone defaults to "".
	    	AgentCode =  sharedPreferences.getString("agentCode", "agentCode"); 
	    	UserName =  sharedPreferences.getString("userName", "userName");
	    	Password =  sharedPreferences.getString("userPassword", "userPassword");
	    	str_urls = sharedPreferences.getString("urls", "");
	    }
	    
	    public void loadSavedPreferences(EditText txt_edit_ac,EditText txt_edit_un,EditText txt_edit_pw,CheckBox checkBox) { 
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	boolean checkBoxValue = sharedPreferences.getBoolean("Active", false);
	    	String agentCode =  sharedPreferences.getString("agentCode", "agentCode"); 
	    	String userName =  sharedPreferences.getString("userName", "userName");
	    	String userPassword =  sharedPreferences.getString("userPassword", "userPassword");
	    	// The checkbox mirrors "Active". The text fields are filled only when it is true;
	    	// otherwise they keep their current text.
	    	if (checkBoxValue) { 
	    		checkBox.setChecked(true);
	    	} else { 
	    		checkBox.setChecked(false);
	    	} 
	   
	    	if (checkBoxValue) { 
	    		txt_edit_ac.setText(agentCode);
	    		txt_edit_un.setText(userName);
	    		txt_edit_pw.setText(userPassword);
	    		checkBox.setChecked(true);
	    	} 
	    	
	        
	    }
	     
	    public void savePreferences(String key, boolean value) { 
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	SharedPreferences.Editor editor = sharedPreferences.edit(); 
	    	editor.putBoolean(key, value); 
	    	editor.commit(); 
	    } 
	     
	    public void savePreferences(String key, String value) { 
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	SharedPreferences.Editor editor = sharedPreferences.edit(); 
	    	editor.putString(key, value);
	    	editor.commit(); 
	    } 
	    
	    /**
	     * Login state is the stored "Active" flag, and it is false if that flag was never saved.
	     */
	    public boolean loginState() {
	    	
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	return sharedPreferences.getBoolean("Active", false);
	    }

	    /**
	     * Returns the "Noti_val" flag, which is false if it was never saved.
	     */
	    public boolean Access_notification() {
	    	
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	return sharedPreferences.getBoolean("Noti_val", false);
	    }
	    
	    /**
	     * Returns the stored registration id, or "" if none has been saved.
	     */
	    public String	access_regId() {
	    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(curr_context); 
	    	return sharedPreferences.getString("reg_id", "");
	    	
	       
	    }
	
}
