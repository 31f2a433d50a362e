// Stand-in for the app's backend (not the real server): the endpoints of home dashboard, car status and remote control.
package stub.backend;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
