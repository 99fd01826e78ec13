// Stand-in backend endpoints for login, register, forgotten password, holidays and the home slider (start issue).
package com.dordatra.stub;

class AkunApi {

    AkunApi(StubServer server) {
    }
}
