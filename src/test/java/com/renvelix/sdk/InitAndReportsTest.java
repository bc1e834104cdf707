/*
 * Tests ADManager.init against the local ad server, and the reports the manager sends back to it.
 * On success the config fills the splash list in priority order and sets AdConfig.adPlatform. A
 * failed fetch calls initFail and retries up to reloadTimes more times. An unknown app fails once
 * with no retry. The report test checks the exact query strings that the server recorded.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.log;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class InitAndReportsTest extends SdkTestBase {

    /**
     * Comparing ids alone makes the order check ignore the other AdInfo fields.
     */
    private static List<Integer> ids(List<AdInfo> list) {
        return list.stream().map(AdInfo::getId).collect(Collectors.toList());
    }

    @Test
    public void initReadsTheAppConfigFromTheServer() throws Exception {
        manager.init("YOUR_APP_ID", "10001", recorder);
        // Waits for the first callback of either kind.
        waitFor("init", () -> !recorder.events.isEmpty());

        assertEquals(List.of("initSuccess"), recorder.events);
        // the file lists TT (priority 2) before GDT (priority 1): the list is in priority order
        assertEquals(List.of(101, 102), ids(manager.sadAdList));
        assertEquals(List.of(ADManager.GDT, ADManager.TT), manager.sadAdList.stream().map(AdInfo::getAdType).collect(Collectors.toList()));
        assertEquals(ADManager.CATEGORY_SPLASH, manager.sadAdList.get(0).getCategory());
        assertEquals("TT", AdConfig.adPlatform);
        // Exactly one request with this query shows that init fetched the config once, sending the
        // app id, project id, version and package name.
        assertEquals(1, server.requests("/config/getConfig?appid=YOUR_APP_ID&projectid=10001&version=1.0&packageName=com.fyhw.haiwai_cn").size());
    }

    @Test
    public void aFailedInitIsReportedAndReloadedUntilTheRetriesAreSpent() throws Exception {
        AdConfig.releaseConfigUrl = AdConfig.AD_HOST + "/config/missing";
        // With two reloads after the first failure, there are three initFail calls. The advances
        // and sleep that follow give any fourth attempt time to show up, and none does.
        AdConfig.reloadTimes = 2;
        manager.init("YOUR_APP_ID", "10001", recorder);
        waitFor("three failures", () -> recorder.events.size() == 3);
        advance(500);
        Thread.sleep(200);
        advance(500);

        assertEquals(List.of("initFail Not Found", "initFail Not Found", "initFail Not Found"), recorder.events);
    }

    @Test
    public void anUnknownAppFailsWithoutReload() throws Exception {
        manager.init("NO_SUCH_APP", "1", recorder);
        waitFor("init", () -> !recorder.events.isEmpty());
        // Same extra wait as above: an unknown app must not trigger a retry.
        advance(500);
        Thread.sleep(200);
        advance(500);

        assertEquals(List.of("initFail unknown app"), recorder.events);
    }

    @Test
    public void reportsReachTheAdServer() throws Exception {
        AdInfo adInfo = ad(ADManager.TT, 1, "945300099", 50);
        adInfo.setId(7);
        adInfo.setCategory(ADManager.CATEGORY_INTERSTITIAL);
        manager.reportAdStatus(3, adInfo, "TT插屏广告显示成功");
        manager.reportExposure("baidu广告");
        waitFor("reports", () -> log("RenvelixSDK").contains("exposure report: {\"code\":0}")
                && log("RenvelixSDK").contains("report response: {\"code\":0}"));

        // assertFalse of noneMatch means at least one recorded request ends with this query.
        // codeid and adid come from the AdInfo, and reporttype is the status passed in.
        assertFalse(server.requests("/report/adReport?appid=" + AdConfig.appId).stream()
                .noneMatch(r -> r.endsWith("&codeid=945300099&adid=7&reporttype=3&ctype=3")));
        // The Chinese message arrives UTF-8 percent-encoded.
        assertFalse(server.requests("/report/exposure").stream().noneMatch(r -> r.endsWith("&msg=baidu%E5%B9%BF%E5%91%8A")));
    }
}
