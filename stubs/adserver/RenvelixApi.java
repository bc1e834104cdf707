// Stand-in ad server (see AdServer): the endpoints of the ad SDK com.renvelix.sdk. App configs, own ads
// and gift codes are files under data/renvelix, chosen by the ids in the request; reports are only
// recorded (AdServer.requests). The holiday look-up answers from the date asked: weekends are
// holidays.
package adserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class RenvelixApi {
    private static final String DIR = "renvelix/";

    private RenvelixApi() {
    }

    static void register(Map<String, AdServer.Endpoint> endpoints) {
        AdServer.Endpoint config = (query, body) ->
                inventory("config/" + query.get("appid") + "_" + query.get("projectid"), "{\"code\":1,\"msg\":\"unknown app\"}");
        endpoints.put("/config/getConfig", config);
        endpoints.put("/config/debug/getConfig", config);
        AdServer.Endpoint serverConfig = (query, body) ->
                AdServer.json("{\"code\":0,\"data\":{\"serverTime\":" + System.currentTimeMillis() + "}}");
        endpoints.put("/config/serverConfig", serverConfig);
        endpoints.put("/config/debug/serverConfig", serverConfig);
        endpoints.put("/ad/getAd", (query, body) ->
                inventory("ads/" + query.get("codeid"), "{\"cid\":\"" + query.get("codeid") + "\",\"code\":[]}"));
        endpoints.put("/report/", (query, body) -> AdServer.json("{\"code\":0}"));
        endpoints.put("/ta/getGiftNum", (query, body) -> {
            File gifts = new File(AdServer.DATA, DIR + "gifts/" + query.get("gameId") + "_" + query.get("projectId") + ".txt");
            long count = !gifts.isFile() ? 0 : Files.readAllLines(gifts.toPath(), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.startsWith(query.get("userId") + " ")).count();
            return AdServer.json("{\"code\":0,\"data\":" + count + "}");
        });
        endpoints.put("/Tools/holiday", (query, body) -> {
            DayOfWeek day = LocalDate.parse(query.get("date"), DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek();
            boolean weekend = day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
            return AdServer.json("{\"code\":10001,\"data\":" + (weekend ? 1 : 0) + "}");
        });
        endpoints.put("/res/game.apk", (query, body) -> AdServer.file(DIR + "res/game.apk", "application/vnd.android.package-archive"));
    }

    /** The named inventory file (on one line), or the given answer. */
    private static AdServer.Answer inventory(String name, String otherwise) throws IOException {
        File file = new File(AdServer.DATA, DIR + name + ".json");
        if (!name.matches("[\\w/]+") || !file.isFile()) {
            return AdServer.json(otherwise);
        }
        return AdServer.json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll("\\s*\\n\\s*", ""));
    }
}
