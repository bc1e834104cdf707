/*
 * Exercises the util helpers: network requests to the test server, holiday and date handling,
 * probability picking, dp conversion, drawable caching, and JSON parsing of init data and code
 * lists. Asynchronous calls go through ask, which blocks until a Callback answers. The asserts
 * check both the returned values and the static AdConfig fields that parsing sets.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.util.AdPicker;
import com.renvelix.sdk.util.DateUtil;
import com.renvelix.sdk.util.DisplayUtil;
import com.renvelix.sdk.util.DrawableUtil;
import com.renvelix.sdk.util.HolidayCallback;
import com.renvelix.sdk.util.JsonUtil;
import com.renvelix.sdk.util.NetworkApi;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

public class UtilTest extends SdkTestBase {

    private static class Answer implements Callback {
        /**
         * Volatile because the callback may run on another thread while waitFor polls this field.
         */
        volatile String response;

        @Override
        public void onResponse(String response) {
            this.response = response;
        }

        @Override
        public void onFailure(String error) {
            // Failures get a prefix so they compare as one plain string, for example failure Not
            // Found for a missing path.
            this.response = "failure " + error;
        }
    }

    private static String ask(java.util.function.Consumer<Callback> request) throws Exception {
        Answer answer = new Answer();
        request.accept(answer);
        // The answer becomes non-null once either callback method has run.
        waitFor("answer", () -> answer.response != null);
        return answer.response;
    }

    @Test
    public void networkHelpersReachTheAdServer() throws Exception {
        // requestGiftNum reads these static ids when it builds its request.
        AdConfig.appId = "YOUR_APP_ID";
        AdConfig.projectId = "10000";
        assertEquals("{\"code\":0,\"data\":2}", ask(cb -> NetworkApi.requestGiftNum("user1", cb)));
        assertTrue(new JSONObject(ask(cb -> NetworkApi.requestServerConfig("cn", cb))).getJSONObject("data").getLong("serverTime") > 0);
        assertEquals("failure Not Found", ask(cb -> NetworkApi.requestUrl(AdConfig.AD_HOST + "/nothing", cb)));
        assertTrue(NetworkApi.isNetworkAvailable(activity));
    }

    @Test
    public void holidaysComeFromTheHolidayService() throws Exception {
        assertEquals(1, DateUtil.fetchHolidayFlag("", "20261219"));

        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        DateUtil.requestHoliday(AdConfig.holidayUrl, new HolidayCallback());
        // The request is checked only by the path the server logged, with today's date in yyyyMMdd
        // form.
        waitFor("holiday request", () -> !server.requests("/Tools/holiday?date=" + today).isEmpty());
        // A full date-time string survives the round trip through a timestamp, while a date
        // without a time gives null.
        assertEquals("2020-04-20 14:10:12", DateUtil.formatTime(Long.parseLong(DateUtil.toTimestamp("2020-04-20 14:10:12"))));
        assertNull(DateUtil.toTimestamp("2020-04-20"));
        // 2000 lies between 1000 and 3000, so it is inside the range; 4000 is outside.
        assertFalse(DateUtil.isOutsideRange(new Date(2000), new Date(1000), new Date(3000)));
        assertTrue(DateUtil.isOutsideRange(new Date(4000), new Date(1000), new Date(3000)));
    }

    @Test
    public void pickingFollowsTheProbabilities() {
        AdInfo sure = ad(ADManager.TT, 1, "1", 100);
        AdInfo never = ad(ADManager.GDT, 1, "2", 0);
        // With probabilities 100 and 0 the pick is the sure entry, whichever order the two come
        // in.
        assertSame(sure, AdPicker.pick(sure, never));
        assertSame(sure, AdPicker.pick(never, sure));
        assertSame(sure, ADManager.pickByProbability(List.of(never, sure, never)));
        assertSame(never, ADManager.findByPlatform(List.of(sure, never), ADManager.GDT));
        // Both entries have type 1, so asking for GDT with type 2 finds nothing.
        assertSame(null, ADManager.findByPlatformAndType(List.of(sure, never), ADManager.GDT, 2));
    }

    @Test
    public void displayDrawableAndJsonHelpers() throws Exception {
        assertEquals(Math.round(15 * activity.getResources().getDisplayMetrics().density), DisplayUtil.dpToPx(activity, 15));
        assertSame(DrawableUtil.getCachedDrawable(activity, R.drawable.ic_clear_black_24dp),
                DrawableUtil.getCachedDrawable(activity, R.drawable.ani_ad_bg));

        // The first JSON is nested under init inside the second; if either argument is not a JSON
        // object, the result is null.
        assertEquals("{\"time\":5,\"init\":{\"v\":2}}", JsonUtil.mergeInitJson("{\"v\":2}", "{\"time\":5}"));
        assertNull(JsonUtil.mergeInitJson("{\"v\":2}", "time 5"));
        assertNull(JsonUtil.mergeInitJson("v2", "{\"time\":5}"));
        // Both entries are kept. The second one, with a set to 7, takes cid 9 as its code id, and
        // the probabilities 30 and 70 add up to 100 in AdConfig.count3.
        List<AdInfo> own = JsonUtil.parseCodeList(3, new JSONObject("{\"cid\":\"9\",\"code\":[{\"a\":0,\"p\":1,\"b\":\"t\","
                + "\"c\":\"u\",\"pr\":30,\"sp\":1,\"st\":1,\"tms\":1,\"iv\":5},{\"a\":7,\"ak\":\"k\",\"p\":2,\"b\":\"t2\",\"c\":\"u2\","
                + "\"pr\":70,\"sp\":1,\"st\":1,\"tms\":1,\"iv\":5}]}"));
        assertEquals(2, own.size());
        assertEquals("9", own.get(1).getCodeId());
        assertEquals(100, AdConfig.count3, 0);
        // With type 1 the sum goes into count1, here the single 0.5.
        JsonUtil.parseCodeList(1, new JSONObject("{\"cid\":\"9\",\"code\":[{\"a\":0,\"p\":1,\"b\":\"t\",\"c\":\"u\",\"pr\":0.5,"
                + "\"sp\":1,\"st\":1,\"tms\":1,\"iv\":5}]}"));
        assertEquals(0.5, AdConfig.count1, 0);
    }
}
