// Stand-in backend endpoints for static pages, profile update and password change.
package com.dordatra.stub;

class SettingApi {

    SettingApi(StubServer server) {
    }
}
