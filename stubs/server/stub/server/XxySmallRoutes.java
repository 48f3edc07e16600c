/*
 * Stand-in backend: XXYSdk's small-account paths.
 */
package stub.server;

final class XxySmallRoutes {

    private XxySmallRoutes() {
    }

    static void install(StandInServer server) {
    }
}
