/*
 * Stand-in backend: XXYSdk's wallet, pay, orders and customer-service paths.
 */
package stub.server;

final class XxyMineRoutes {

    private XxyMineRoutes() {
    }

    static void install(StandInServer server) {
    }
}
