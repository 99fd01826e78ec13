// Stand-in backend endpoints for news, info, events and tourist spots.
package com.dordatra.stub;

class BeritaApi {

    BeritaApi(StubServer server) {
    }
}
