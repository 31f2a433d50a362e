// Stand-in for the app's backend (not the real server): the endpoints of personal centre, account settings, messages, remote history, data plans and invoices.
package stub.backend;

final class PersonalEndpoints {
    private PersonalEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
