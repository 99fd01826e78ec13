// Stand-in backend endpoints for travel points, routes and ticket claims.
package com.dordatra.stub;

class PoinApi {

    PoinApi(StubServer server) {
    }
}
