// Stand-in for the app's backend (not the real server): one endpoint's logic in the stand-in server.
package stub.backend;

/** Answers one endpoint: gets the request the server recorded and the shared store, returns the reply. */
public interface Handler {
    Reply handle(Recorded request, Store store) throws Exception;
}
