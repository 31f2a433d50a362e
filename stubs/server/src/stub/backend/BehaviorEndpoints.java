// Stand-in for the app's backend (not the real server): the endpoints of driving-behaviour alerts.
package stub.backend;

final class BehaviorEndpoints {
    private BehaviorEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
