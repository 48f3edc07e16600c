/*
 * Stand-in backend: XXYSdk's secret guard and forgot-password paths.
 */
package stub.server;

final class XxySecretRoutes {

    private XxySecretRoutes() {
    }

    static void install(StandInServer server) {
    }
}
