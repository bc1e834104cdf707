// Stand-in ad server (see AdServer): the endpoints of the video-ad library com.tellatix.videoad.
// Every answer is a file under data/tellatix chosen by the ids in the request: an app's init by
// its appid and developerid, a slot's channels and an H5 game's channels by appid and adid, a
// game list by appid, a channel's video, splash or interactive ad by the channel's adid. An id
// with no file gets {"code":40001} (no such app) or {"code":40003} (no ad). Logs and tracking hits
// are recorded by AdServer and answered with a plain ok; the ads' files and pages are served as
// they are.
package adserver;

import java.io.File;
import java.io.IOException;
import java.util.Map;

final class TellatixApi {
    static final String ROOT = "tellatix/";
    static final String NO_APP = "{\"code\":40001,\"msg\":\"no such app\"}";
    static final String NO_AD = "{\"code\":40003,\"msg\":\"no ad\"}";

    private TellatixApi() {
    }

    static void register(Map<String, AdServer.Endpoint> endpoints) {
        endpoints.put("/tellatix/init", (query, body) -> select("init", NO_APP, query.get("appid"), query.get("developerid")));
        endpoints.put("/tellatix/sdkinfo", (query, body) -> select("slot", NO_AD, query.get("appid"), query.get("adid")));
        endpoints.put("/tellatix/game", (query, body) -> select("game", NO_AD, query.get("appid"), query.get("adid")));
        endpoints.put("/tellatix/gamelist", (query, body) -> select("gamelist", NO_AD, query.get("appid")));
        for (String kind : new String[]{"video", "splash", "interactive"}) {
            endpoints.put("/tellatix/" + kind, (query, body) -> select(kind, NO_AD, query.get("adid")));
        }
        endpoints.put("/tellatix/log", (query, body) -> AdServer.json("{\"code\":0}"));
        endpoints.put("/tellatix/track", (query, body) -> AdServer.text(200, "ok"));
        serveAll(endpoints, "files");
        serveAll(endpoints, "page");
    }

    /** The JSON file named after the ids, joined by "_", in the kind's folder; else missing. */
    private static AdServer.Answer select(String kind, String missing, String... ids) throws IOException {
        StringBuilder name = new StringBuilder();
        for (String id : ids) {
            if (id == null || !id.matches("[A-Za-z0-9-]+")) {
                return AdServer.json(missing);
            }
            name.append(name.length() == 0 ? "" : "_").append(id);
        }
        String path = ROOT + kind + "/" + name + ".json";
        return new File(AdServer.DATA, path).isFile() ? AdServer.file(path, "application/json; charset=utf-8") : AdServer.json(missing);
    }

    /** Each file of the folder, at /tellatix/folder/name. */
    private static void serveAll(Map<String, AdServer.Endpoint> endpoints, String folder) {
        File[] files = new File(AdServer.DATA, ROOT + folder).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            endpoints.put("/tellatix/" + folder + "/" + name, (query, body) -> AdServer.file(ROOT + folder + "/" + name, type(name)));
        }
    }

    private static String type(String name) {
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "text/html; charset=utf-8";
    }
}
