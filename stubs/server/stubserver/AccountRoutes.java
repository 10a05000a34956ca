/*
 * Part of the stand-in server (see StubServer): log in, register, passwords and roles.
 */
package stubserver;

class AccountRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
    }
}
