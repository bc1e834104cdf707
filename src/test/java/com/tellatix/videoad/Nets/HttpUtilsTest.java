package com.tellatix.videoad.Nets;

import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertTrue;

import com.tellatix.videoad.Waits;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void logsAndTrackingCallsReachTheServer() {
        Waits.server();
        AppUtils.initContext(RuntimeEnvironment.getApplication());
        String mark = UUID.randomUUID().toString();
        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, "trace " + mark);
        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, 13, "r100", "7001", "dev100", -1, false, false, "", "run " + mark, "boom");
        HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.clickEvent, 13, "r100", "7001", "dev100", 5, true, false, "player", mark);
        HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.showEvent, 13, "r100", "7001", "dev100", 5, true, false, "app", "player", mark);
        HttpUtils.sendCallList(List.of(AppConfig.BASE_URL + "/tellatix/track?ad=" + mark + "&e=a", AppConfig.BASE_URL + "/tellatix/track?ad=" + mark + "&e=b"));
        until(() -> Waits.server().requests("/tellatix/").stream().filter(r -> r.contains(mark)).count() == 6);
        String got = Waits.server().requests("/tellatix/").stream().filter(r -> r.contains(mark)).sorted().collect(Collectors.joining("\n"));

        for (String expected : new String[]{
                "/tellatix/log/error error=trace+" + mark,
                "/tellatix/log/error channelid=13&adid=r100&appid=7001&developerid=dev100&mediumid=-1&isgame=0&h5=0",
                "&runlog=run+" + mark + "&error=boom",
                "/tellatix/log/click channelid=13&adid=r100&appid=7001&developerid=dev100&mediumid=5&isgame=1&h5=0",
                "&appname=&gameusername=player&gameid=" + mark,
                "/tellatix/log/show channelid=13",
                "&appname=app&gameusername=player&gameid=" + mark,
                "/tellatix/track?ad=" + mark + "&e=a",
                "/tellatix/track?ad=" + mark + "&e=b"}) {
            assertTrue(expected + " in\n" + got, got.contains(expected));
        }
    }
}
