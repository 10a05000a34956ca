/*
 * Part of the stand-in server (see StubServer): the chat log.
 */
package stubserver;

class MessageRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
    }
}
