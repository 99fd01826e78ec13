// Stand-in backend endpoints for ports, ships, their facilities, banners and CCTV pages.
package com.dordatra.stub;

class FasilitasApi {

    FasilitasApi(StubServer server) {
    }
}
