// Stand-in for the app's backend (not the real server): the endpoints of IM signature.
package stub.backend;

final class PushEndpoints {
    private PushEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
