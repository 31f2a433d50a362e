// Stand-in for the app's backend (not the real server): the endpoints of sign-in, registration, password reset, terms, account removal.
package stub.backend;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
