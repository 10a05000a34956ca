/*
 * Part of the stand-in server (see StubServer): publishing, work history, resumes and deliveries.
 */
package stubserver;

class RecordRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
    }
}
