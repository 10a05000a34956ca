/*
 * Part of the stand-in server (see StubServer): jobs, companies, talents and experts: lists, filters, details and collections.
 */
package stubserver;

class BrowseRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
    }
}
