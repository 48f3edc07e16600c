/*
 * Stand-in backend: the list of areas whose paths the stand-in server answers.
 */
package stub.server;

final class Routes {

    private Routes() {
    }

    static void installAll(StandInServer server) {
        DaldaraRoutes.install(server);
        XxyRoutes.install(server);
        XxySecretRoutes.install(server);
        XxyMineRoutes.install(server);
        XxySmallRoutes.install(server);
        XxyAppRoutes.install(server);
        XxyChatRoutes.install(server);
        XxyWeChatRoutes.install(server);
    }
}
