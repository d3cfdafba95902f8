/*
 * Accepts an 18-character ID number only if it has 17 digits followed by a digit or X, a real
 * birth date in characters 6 to 13 that is not in the future, and the check character that CHECK
 * holds at the weighted digit sum modulo 11.
 */
package com.game.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18位大陆身份证号校验：17位数字+校验位，出生日期真实存在且不晚于今天
 */
public class IdCardUtils {
	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK = "10X98765432";

	public static boolean isValid(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing rejects 19990229 instead of rolling it over to March 1.
		format.setLenient(false);
		try {
			Date birth = format.parse(idCard.substring(6, 14));
			if (birth.after(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHT[i];
		}
		// A remainder of 2 picks 'X', and the last character is upper-cased, so 'x' matches too.
		return CHECK.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
