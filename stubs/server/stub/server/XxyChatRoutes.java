/*
 * Stand-in backend: XXYSdk's chat paths and its websocket.
 */
package stub.server;

final class XxyChatRoutes {

    private XxyChatRoutes() {
    }

    static void install(StandInServer server) {
    }
}
