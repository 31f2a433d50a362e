// Stand-in for the app's backend (not the real server): the public_info endpoints.
package stub.backend;

/**
 * GET /v2/public_info/get_app_version needs no handler: data/v2/public_info/get_app_version.json
 * answers it. The app posts HTTP error reports here; they are only recorded.
 */
final class PublicInfoEndpoints {
    private PublicInfoEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("POST", "/v2/public_info/push_error_log", (req, store) -> Reply.ok());
    }
}
