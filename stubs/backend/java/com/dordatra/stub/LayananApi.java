// Stand-in backend endpoints for contact, surveys and complaints.
package com.dordatra.stub;

class LayananApi {

    LayananApi(StubServer server) {
    }
}
