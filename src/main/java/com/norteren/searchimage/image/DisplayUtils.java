/*
 * Display helpers that convert dp to pixels with the device density, and format a refresh time as
 * a "last refresh" label. The label shows only the time for today, and month-day plus time for
 * earlier days.
 */
package com.norteren.searchimage.image;

import android.text.format.DateUtils;

import com.norteren.searchimage.R;
import com.norteren.searchimage.ui.BaseApplication;

import java.text.SimpleDateFormat;

public final class DisplayUtils
{

    public static int dpToPx(int dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 11 dp gives
        // 16.5 + 0.5 = 17 px.
        return (int)(0.5F + (float)dp * BaseApplication.getContext().getResources().getDisplayMetrics().density);
    }

    public static String formatTime(long time)
    {
        // Milliseconds since midnight UTC, so "today" starts at the UTC day boundary while both
        // formats use the default time zone.
        long zeroTime = System.currentTimeMillis() % DateUtils.DAY_IN_MILLIS;
        String strTime;
        if (time >= System.currentTimeMillis() - zeroTime)
        {
            strTime = (new StringBuilder(String.valueOf(BaseApplication.getContext().getResources().getString(R.string.common_today)))).append(" ").append((new SimpleDateFormat("HH:mm")).format(Long.valueOf(time))).toString();
        } else
        {
            strTime = (new SimpleDateFormat("MM-dd HH:mm")).format(Long.valueOf(time));
        }
        return (new StringBuilder(String.valueOf(BaseApplication.getContext().getResources().getString(R.string.common_last_refresh)))).append(strTime).toString();
    }
}
