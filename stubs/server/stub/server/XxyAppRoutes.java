/*
 * Stand-in backend: XXYSdk's app lists and the files they download.
 */
package stub.server;

final class XxyAppRoutes {

    private XxyAppRoutes() {
    }

    static void install(StandInServer server) {
    }
}
