/*
 * Stand-in backend: the list of areas whose paths the stand-in server answers.
 */
package stub.server;

final class Routes {

    private Routes() {
    }

    static void installAll(StandInServer server) {
        DaldaraRoutes.install(server);
    }
}
