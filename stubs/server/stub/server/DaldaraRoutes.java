/*
 * Stand-in backend: the channel SDK's user centre, real-name check and identity paths.
 */
package stub.server;

final class DaldaraRoutes {

    private DaldaraRoutes() {
    }

    static void install(StandInServer server) {
    }
}
