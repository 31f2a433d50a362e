// Stand-in for the app's backend (not the real server): the endpoints of charging and climate plans, eco-driving and trips.
package stub.backend;

final class PlanEndpoints {
    private PlanEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
