/*
 * Stand-in backend: XXYSdk's accounts, init, reports, profile and the paths of XXYSdkModel.
 */
package stub.server;

final class XxyRoutes {

    private XxyRoutes() {
    }

    static void install(StandInServer server) {
    }
}
