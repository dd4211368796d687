/*
 * Builds loopback URLs on a fixed port through the one shared static instance.
 */
package server;

/**
 * The app's local HTTP server, as far as its addresses go.
 */
public class Server {

    public static Server instance = new Server();

    private final int port = 8080;

    public String getAddress(String path) {
        // The path is appended as given after one slash. So getAddress("") ends in a slash, and a
        // path that starts with a slash gives a double slash.
        return "http://127.0.0.1:" + port + "/" + path;
    }
}
