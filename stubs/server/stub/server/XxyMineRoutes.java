/*
 * Stand-in backend: XXYSdk's small accounts, wallet, orders and customer-service paths.
 */
package stub.server;

final class XxyMineRoutes {

    private XxyMineRoutes() {
    }

    static void install(StandInServer server) {
    }
}
