// Stand-in ad server, part 2: the endpoints of the ad SDK com.renvelix.sdk.
package adserver;

import java.util.Map;

final class RenvelixApi {
    private RenvelixApi() {
    }

    static void register(Map<String, AdServer.Endpoint> endpoints) {
    }
}
