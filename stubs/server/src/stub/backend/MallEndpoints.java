// Stand-in for the app's backend (not the real server): the endpoints of the shop: products, orders, payment and invoices.
package stub.backend;

final class MallEndpoints {
    private MallEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
