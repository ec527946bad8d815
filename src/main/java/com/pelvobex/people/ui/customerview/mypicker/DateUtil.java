/*
 * Reads the current year and today's date from the device clock and splits a dash-separated date
 * string into its integer parts.
 */
package com.pelvobex.people.ui.customerview.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天，格式 yyyy-MM-dd
     */
    public static String getToday() {
        // Locale.ENGLISH keeps the digits ASCII so that getDateForString can parse them.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * "2024-03-07" gives {2024, 3, 7}.
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> result = new ArrayList<>();
        // Each part is trimmed and parsed; a non-numeric or empty part throws
        // NumberFormatException.
        for (String part : date.split("-")) {
            result.add(Integer.parseInt(part.trim()));
        }
        return result;
    }
}
