/*
 * Returns true only for a non-null string that has at least one non-whitespace character; "  " and
 * null both give false.
 */
package com.ixnemex.mobileagent.util;

public class StringUtil {
	public static boolean validateString(String stringToValidate){
		if (stringToValidate != null && stringToValidate.trim().length() != 0) {
			return true; 
		} 
		return false;
	} 	

}
