// Stand-in ad server, part 3: the endpoints of the video-ad library com.tellatix.videoad.
package adserver;

import java.util.Map;

final class TellatixApi {
    private TellatixApi() {
    }

    static void register(Map<String, AdServer.Endpoint> endpoints) {
    }
}
