// Stand-in for the app's backend (not the real server): the endpoints of vehicle condition and health report.
package stub.backend;

final class ConditionEndpoints {
    private ConditionEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
