/*
 * Converts between second-based timestamps, formatted date strings and display text for
 * activities, durations and relative times, and writes split values into TextViews. Every method
 * builds its own SimpleDateFormat or Calendar per call, so no state is shared between calls.
 * Timestamp inputs are seconds and are multiplied by 1000 before use. The two formatTimestamp
 * methods render in a fixed UTC+8 offset, while the others use the device's default zone.
 */
package com.pelsatro.volunteer.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * 说明：比较yyyy-MM-dd HH:mm 格式的两个日期
     * 返回值:dateStart早于dateEnd返回1，否则返回-1，解析失败返回-2
     */
    public static int compareDateStrings(String dateStart, String dateEnd) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(s.parse(dateStart));
            c2.setTime(s.parse(dateEnd));
        } catch (ParseException e) {
            return -2;
        }

        // Equal times give 0 and fall through to -1, so only a strictly earlier start returns 1:
        // 09:00 against 10:00 on the same day gives 1, and 10:00 against 10:00 gives -1.
        int result = c1.compareTo(c2);
        if (result < 0) {
            return 1;
        }
        return -1;
    }

    /**
     * 活动状态：开始前返回2，结束后返回3，其余返回1，时间解析失败返回4
     */
    public static int getActivityStatus(String starttime, String deadline, String endtime) {
        Calendar curcalendar = Calendar.getInstance();
        Calendar deadlinecar = Calendar.getInstance();
        Calendar activityendcar = Calendar.getInstance();
        Calendar activitystartcar = Calendar.getInstance();
        try {
            // Non-numeric or null input throws here and maps to status 4 before any comparison.
            deadlinecar.setTimeInMillis(Long.parseLong(deadline) * 1000);
            deadlinecar.set(Calendar.MINUTE, deadlinecar.get(Calendar.MINUTE) - 30);
            activityendcar.setTimeInMillis(Long.parseLong(endtime) * 1000);
            activitystartcar.setTimeInMillis(Long.parseLong(starttime) * 1000);
        } catch (Exception e) {
            return 4;
        }

        int status = 1;
        int startresult = curcalendar.compareTo(activitystartcar);
        curcalendar.compareTo(deadlinecar);
        int finishresult = curcalendar.compareTo(activityendcar);
        // Start is checked first, so a time before start gives 2 even if the end precedes the
        // start. Otherwise a time at or past the end gives 3, and anything in between gives 1.
        if (startresult < 0) {
            status = 2;
        } else if (finishresult >= 0) {
            status = 3;
        }
        return status;
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String toTimestamp(String datestring) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        String res = null;
        try {
            currentTime = sdf.parse(datestring);
            String timestamp = String.valueOf(currentTime.getTime());
            // A 13-digit millisecond value keeps its first 10 digits, which equals dividing by
            // 1000. A parse failure leaves res null.
            res = timestamp.substring(0, 10);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 设置分钟和秒数
     *
     * @param second
     */
    public static void setTimeParts(TextView minuteTv, TextView secondTv, String second) {
        // Splits a second count into whole minutes and the remainder, so 125 gives 2 and 5. A
        // non-numeric string throws NumberFormatException.
        long secondLong = Long.parseLong(second);
        long minutes = secondLong / 60;
        long seconds = secondLong % 60;
        minuteTv.setText("" + minutes);
        secondTv.setText("" + seconds);
    }

    /**
     * 格式化成yyyy-MM-dd HH:mm时间格式
     *
     * @param timestamp 秒级时间戳
     */
    public static String formatTimestampDateTime(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The fixed UTC+8 offset means the output does not follow the device's time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(new Date(Long.valueOf(timestamp) * 1000));
    }

    /**
     * 格式化成yyyy-MM-dd时间格式
     *
     * @param timestamp 秒级时间戳
     */
    public static String formatTimestampDate(String timestamp) {
        // There is no empty check here, so an empty or null timestamp throws.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(new Date(Long.valueOf(timestamp) * 1000));
    }

    /**
     * 格式化时间长度
     *
     * @param duration 分钟
     * @return xx小时xx分钟
     */
    public static String formatDuration(String duration) {
        // The input is in minutes: 135 gives 2小时15分钟, while 45 gives only 45分钟 because the hour
        // part is omitted when it is zero.
        long time = Long.parseLong(duration);
        long hours = time / 60;
        long minutes = time % 60;
        StringBuffer sb = new StringBuffer();
        if (hours > 0) {
            sb.append(hours);
            sb.append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    public static String splitHoursMinutes(String duration) {
        int time = 0;
        if (!TextUtils.isEmpty(duration)) {
            // Fractional minutes are truncated, so 90.7 becomes 90 and yields 1,30. An empty or
            // null string yields 0,0.
            time = (int) Double.parseDouble(duration);
        }
        int hours = time / 60;
        int minutes = time % 60;
        return hours + "," + minutes;
    }

    /**
     * 显示兑换价格：price为分钟数（可带小数），main显示工时数，suffix显示"工时m分"
     */
    public static void showPrice(TextView main, TextView suffix, String price) {
        // Relies on the comma format from splitHoursMinutes, so parts holds hours then minutes.
        // For 90.7, main shows 1 and suffix shows 工时30分.
        String[] parts = splitHoursMinutes(price).split(",");
        main.setText(parts[0]);
        suffix.setText("工时" + parts[1] + "分");
    }

    /**
     * 格式化相对日期
     *
     * @return M月d日,昨天,时间前后
     */
    public static String formatRelativeTime(String timestamp) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(Long.parseLong(timestamp) * 1000);

        int todayHour = todayCalendar.get(Calendar.HOUR_OF_DAY);
        int todayDate = todayCalendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1 on both sides.
        int todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
        int todayYear = todayCalendar.get(Calendar.YEAR);

        int timeHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        int timeDate = timeCalendar.get(Calendar.DATE);
        int timeMonth = timeCalendar.get(Calendar.MONTH) + 1;
        int timeYear = timeCalendar.get(Calendar.YEAR);
        int timeMinutes = timeCalendar.get(Calendar.MINUTE);
        int todayMinutes = todayCalendar.get(Calendar.MINUTE);

        String formatted = null;
        if (timeYear == todayYear) {
            // 同一年
            if (todayMonth == timeMonth && todayDate == timeDate) {
                int deltaMinutes = todayMinutes - timeMinutes;
                // Within the same hour, a non-negative minute gap gives N分钟前, so now 14:25 and
                // time 14:10 give 15分钟前. An earlier hour, such as 13:50, shows 13时50分 instead.
                if (timeHour == todayHour && deltaMinutes >= 0) {
                    // 相差小于60分钟
                    formatted = deltaMinutes + "分钟前";
                } else {
                    formatted = timeHour + "时" + timeMinutes + "分";
                }
            } else if (todayMonth == timeMonth && timeDate == todayDate - 1) {
                // 昨天
                formatted = "昨天";
            } else {
                // Other dates in the current year show only the month and day, in the form M月D日.
                formatted = timeMonth + "月" + timeDate + "日";
            }
        } else {
            // A timestamp from any other year also gets the year prefix.
            formatted = timeYear + "年" + timeMonth + "月" + timeDate + "日";
        }

        return formatted;
    }
}
