// Stand-in backend endpoints for harbours, destinations, services, schedules, orders.
package com.dordatra.stub;

class BookingApi {

    BookingApi(StubServer server) {
    }
}
