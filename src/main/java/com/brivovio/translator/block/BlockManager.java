/*
 * Holds UI message lookup, string validation helpers and static flags that record whether certain
 * optional blocks are present.
 */
package com.brivovio.translator.block;

import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.validator.EmailValidator;

public class BlockManager{

	ResourceBundle uiMessageBundle = ResourceBundle.getBundle("com/brivovio/block/brivovio");

	/**
	 * getString throws MissingResourceException when the key is absent from the bundle.
	 */
	public String getMessage(String messageKey){
		return uiMessageBundle.getString(messageKey);
	}

	public boolean validateStrZen(String target) {
		// True only for a non-empty string with no printable ASCII from ! to ~ and no half-width
		// katakana, so full-width text passes; null input throws NullPointerException from
		// matcher.
		Pattern p = Pattern.compile("^[^!-~\uff61-\uff9f]+$");
		Matcher m = p.matcher(target);
		return m.find();
	}
	
	public boolean validateStrLen(String target, int len){
		// An empty string fails even when len is 0.
		if (target != null && !target.equals("") && target.length() >= len){
			return true;
		}
		return false;
	}
	
	public boolean validateEmailAddress(String emailAddress) {
		return EmailValidator.getInstance().isValid(emailAddress);
	}
	
	/**
	 * These flags are static, so every instance reads and writes the same values.
	 */
	public static boolean existsWifiConfEmailBlock = false;
	public static boolean existsSpreadsheetControlApiBlock = false;
	public static boolean existsWifiConfLineTokenBlock = false;
	public static boolean existsLineNotificationApiBlock = false;

}
