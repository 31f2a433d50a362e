// Stand-in for the app's backend (not the real server): the endpoints of car binding, authentication, activation, PIN and car management.
package stub.backend;

final class BindingEndpoints {
    private BindingEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
