// Stand-in for the app's backend (not the real server): the endpoints of vehicle finder, places, routes, dealers and EV charging.
package stub.backend;

final class MapEndpoints {
    private MapEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
