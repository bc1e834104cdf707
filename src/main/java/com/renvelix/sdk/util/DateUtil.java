/*
 * Date helpers: a range check, two ways to ask a remote holiday service about a date, and
 * conversion between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds. requestHoliday runs
 * asynchronously through NetworkApi and a Callback. fetchHolidayFlag blocks the calling thread on
 * its own connection, so it must not run on the main thread. Formatting and parsing both use the
 * device's default time zone.
 */
package com.renvelix.sdk.util;

import com.renvelix.sdk.interfaces.Callback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DateUtil {

    /**
     * 是否在指定的时间范围外
     *
     * @param nowDate    这个日期
     * @param startDate  开始时间
     * @param finishDate 结束时间
     */
    public static boolean isOutsideRange(Date nowDate, Date startDate, Date finishDate) {
        Calendar now = Calendar.getInstance();
        now.setTime(nowDate);
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(startDate);
        Calendar finishTime = Calendar.getInstance();
        finishTime.setTime(finishDate);
        // The bounds are inclusive: a date equal to the start or the finish counts as inside, so a
        // now exactly at the finish time returns false.
        return now.before(startTime) || now.after(finishTime);
    }

    /**
     * 问接口，是不是工作日
     */
    public static void requestHoliday(String url, Callback callback) {
        // Today's date as yyyyMMdd, such as 20200212, is appended directly to url, so url must end
        // exactly where the date belongs.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date();
        String nowTime = format.format(date);
        String holidayUrl = url + nowTime;
        NetworkApi.requestUrl(holidayUrl, callback);
    }

    /**
     * 判断先是不是工作日
     *
     * @param url     未使用
     * @param timeDay 当前时间，如：20200212
     * @return 是否
     */
    public static int fetchHolidayFlag(String url, String timeDay) {
        StringBuffer json = new StringBuffer();
        // The url argument is ignored; the service address is fixed here.
        String holidayUrl = "http://api.goseek.cn/Tools/holiday?date=" + timeDay;

        // Also sends an asynchronous request handled by HolidayCallback, alongside the blocking
        // request below.
        NetworkApi.requestUrl(holidayUrl, new HolidayCallback());

        InputStream is = null;
        BufferedReader br = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(holidayUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            is = connection.getInputStream();

            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String s = null;
            while ((s = br.readLine()) != null) {
                json.append(s).append("\r\n");
            }
            br.close();

            String res = json.toString();
            JSONObject jo = new JSONObject(res);
            String data = jo.getString("data");
            // The flag is the data field of the JSON reply, which must hold an integer string.
            return Integer.parseInt(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Any network, JSON or number-format failure yields 0, which cannot be told apart from a
        // real 0 flag.
        return 0;
    }

    /**
     * 转时间戳
     *
     * @param time 2020-04-20 14:10:12
     * @return 时间戳，格式不对时为 null
     */
    public static String toTimestamp(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);  //格式化对象
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            Logger.error("ParseException:" + e.toString());
            e.printStackTrace();
            return null;
        }
        // For example, 2020-04-20 14:10:12 gives the epoch milliseconds of that local time as a
        // decimal string.
        return String.valueOf(date.getTime());
    }

    /**
     * 获取时间 2020-04-20 14:10:12
     */
    public static String formatTime(long time) {
        // The reverse of toTimestamp at one-second precision: milliseconds are dropped from the
        // output.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        return formatter.format(date);
    }
}
