/*
 * Maps old phone numbers to new ones using the database opened through DB. An exact entry in
 * routes wins; otherwise routerules is searched by the first three digits, the next three and the
 * last four of the normalized number, and the number is shifted into the new range. Rule-based
 * results are prefixed with the shared static preCode, and an empty string means no match or an
 * error.
 */
package com.evmelia.flatapp.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

@SuppressLint("DefaultLocale")
public class FlatRules {
	private DB dbHelper;
	public static String preCode = "071";

	public FlatRules(Context context) {
		try {
			dbHelper = new DB(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: "+989121234567" becomes "9121234567", and "07112345678" becomes "7112345678"; null
	 * or inputs shorter than 10 characters come back unchanged.
	 */
	public static String normalizeNumber(String number) {
		if ((number != null) && (number.length() >= 10)) {
			if (number.substring(0, 3).equals("+98"))
				number = number.substring(3);
			if (number.substring(0, 4).equals("0098"))
				number = number.substring(4);
			if (number.charAt(0) == '0')
				number = number.substring(1);
		}
		return number;
	}

	public String getConvertedNumber(String number) {
		number = normalizeNumber(number);
		String result = "";
		try {
			SQLiteDatabase db = dbHelper.openDataBase();
			String q = "SELECT newNumber FROM routes WHERE oldNumber=?";
			Cursor cursor = db.rawQuery(q, new String[] { number });
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			} else {
				// Fewer than 10 characters make substring throw, so the catch returns an empty
				// string.
				String oldCityCode = number.substring(0, 3);
				String oldOfficeCode = number.substring(3, 6);
				String oldNumber = number.substring(6, 10);
				q = "SELECT newCode,oldStartRange,newStartRange FROM routerules WHERE oldCityCode=? AND oldOfficeCode = ? AND ? Between oldStartRange and oldEndRange";
				Cursor cursorRules = db.rawQuery(q, new String[] { oldCityCode,
						oldOfficeCode, oldNumber });
				if (cursorRules.moveToFirst()) {
					int newCode = cursorRules.getInt(0);
					// Shift the number by its offset from the old range start
					int n = Integer.parseInt(cursorRules.getString(2));
					n = n + (Integer.parseInt(oldNumber) -
					Integer.parseInt(cursorRules.getString(1)));
					// Example: newCode 32, newStart 1000, oldStart 5000, oldNumber 5023 give n
					// 1023 and "07100321023"; %04d zero-pads each part to four digits.
					result = String.format("%s%04d%04d", preCode, newCode, n);
				}
				cursorRules.close();
				db.close();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
}
