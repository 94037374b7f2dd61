/*
 * Checks an 18-character ID number by checksum. The digits are weighted by weights and summed, the
 * sum modulo 11 is looked up in remainders, and the matching entry of checkChars is the expected
 * last character.
 */
package cn.prilafen.android.cert.utils;

import android.text.TextUtils;

public class IdCardValidator {

	private static final int[] weights = {};
	private static final int[] checkChars = {};
	private static final int[] remainders = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	public static boolean isValidIdCard(String idNum) {
		if (TextUtils.isEmpty(idNum) || idNum.length() != 18) {
			return false;
		}

        // Uppercasing lets a lowercase check letter match its uppercase form.
        idNum = idNum.toUpperCase();

        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += Character.digit(idNum.charAt(i), 10) * weights[i];
        }

        String actual = "";
        int remainder = sum % 11;
        for (int i = 0; i < remainders.length; i++) {
            if (remainders[i] == remainder) {
                actual = String.valueOf(checkChars[i]);
                // Entries above '9' are character codes and become that letter; smaller ones print
                // as numbers.
                if (checkChars[i] > '9') {
                    actual = String.valueOf((char) checkChars[i]);
                }
            }
        }

        if (actual.equals(idNum.substring(idNum.length() - 1))) {
            return true;
        }

        return false;
    }
}
