// Stand-in backend endpoints for harbours, destinations, services, schedules, orders.
package com.dordatra.stub;

import com.dordatra.apps.service.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class BookingApi {

    /** Time an order may wait for its payment. */
    private static final long PAYMENT_WINDOW = 2 * 60 * 60 * 1000L;

    private final StubServer server;
    private final JsonObject seed = StubServer.load("booking.json").getAsJsonObject();
    private final List<JsonObject> orders = new ArrayList<>();

    BookingApi(StubServer server) {
        this.server = server;
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            orders.add(order.getAsJsonObject().deepCopy());
        }
        server.route("harbour", request -> seed.getAsJsonArray("harbour").toString());
        server.route("destination", request -> destinations(request.getInt("origin")).toString());
        server.route("vehicle", request -> {
            JsonArray vehicles = new JsonArray();
            for (JsonElement vehicle : seed.getAsJsonArray("vehicle")) {
                JsonObject item = new JsonObject();
                item.add("id", vehicle.getAsJsonObject().get("id"));
                item.add("name", vehicle.getAsJsonObject().get("name"));
                vehicles.add(item);
            }
            return vehicles.toString();
        });
        server.route("schedule", this::schedule);
        server.route("tambah_pemesanan", this::tambahPemesanan);
        server.route("list_history_pemesanan", this::listHistory);
    }

    private JsonArray destinations(int origin) {
        JsonArray list = new JsonArray();
        for (JsonElement route : seed.getAsJsonArray("routes")) {
            if (route.getAsJsonObject().get("origin").getAsInt() == origin) {
                list.add(harbour(route.getAsJsonObject().get("destination").getAsInt()));
            }
        }
        return list;
    }

    private JsonObject harbour(int id) {
        for (JsonElement harbour : seed.getAsJsonArray("harbour")) {
            if (harbour.getAsJsonObject().get("id").getAsInt() == id) {
                return harbour.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject route(int origin, int destination) {
        for (JsonElement route : seed.getAsJsonArray("routes")) {
            JsonObject item = route.getAsJsonObject();
            if (item.get("origin").getAsInt() == origin && item.get("destination").getAsInt() == destination) {
                return item;
            }
        }
        return null;
    }

    /** Fare of the passengers (children and infants at the child fare) plus the vehicle in vehicle service; -1 if the vehicle is unknown. */
    private long price(JsonObject route, int serviceType, int service, int dewasa, int anak) {
        long total = dewasa * route.get("harga_dewasa").getAsLong() + anak * route.get("harga_anak").getAsLong();
        if (serviceType != 2) {
            return total;
        }
        for (JsonElement vehicle : seed.getAsJsonArray("vehicle")) {
            if (vehicle.getAsJsonObject().get("id").getAsInt() == service) {
                return total + vehicle.getAsJsonObject().get("harga").getAsLong();
            }
        }
        return -1;
    }

    private static String longDate(Date date) {
        return new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.forLanguageTag("id")).format(date);
    }

    /** Departures of the day still ahead, with the total price; {} when there are none. */
    private String schedule(StubServer.Request request) {
        JsonObject route = route(request.getInt("origin"), request.getInt("destination"));
        int dewasa = request.getInt("total_dewasa");
        int anak = request.getInt("total_anak");
        Date day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd").parse(request.get("date"));
        } catch (ParseException e) {
            return "{}";
        }
        if (route == null || dewasa + anak == 0) {
            return "{}";
        }
        long total = price(route, request.getInt("service_type"), request.getInt("service"), dewasa, anak);
        if (total < 0) {
            return "{}";
        }
        SimpleDateFormat moment = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray departures = new JsonArray();
        for (JsonElement time : route.getAsJsonArray("times")) {
            try {
                if (moment.parse(request.get("date") + " " + time.getAsString()).before(new Date())) {
                    continue;
                }
            } catch (ParseException e) {
                continue;
            }
            JsonObject departure = new JsonObject();
            departure.addProperty("id", route.get("origin") + "-" + route.get("destination") + "-"
                    + request.get("date") + "-" + time.getAsString());
            departure.addProperty("date", longDate(day));
            departure.addProperty("time", time.getAsString());
            departures.add(departure);
        }
        if (departures.size() == 0) {
            return "{}";
        }
        JsonObject result = new JsonObject();
        result.addProperty("route_name", harbour(route.get("origin").getAsInt()).get("name").getAsString() + " - "
                + harbour(route.get("destination").getAsInt()).get("name").getAsString());
        result.addProperty("schedule_date", longDate(day));
        result.add("schedule", departures);
        result.addProperty("harga_total", total);
        return result.toString();
    }

    /** Stores the order of a member with its passengers and answers the payment data. */
    private String tambahPemesanan(StubServer.Request request) {
        int dewasa = request.getInt("total_dewasa");
        int anak = request.getInt("total_anak");
        int bayi = request.getInt("total_bayi");
        JsonObject route = route(request.getInt("origin"), request.getInt("destination"));
        JsonObject bank = seed.getAsJsonObject("payment").getAsJsonObject(request.get("bank_payment"));
        if (server.member(request.getInt("id_members")) == null || route == null || bank == null) {
            return StubServer.fail("Data pemesanan tidak valid");
        }
        // The schedule id is "origin-destination-date-time" as the schedule endpoint gave it.
        String prefix = route.get("origin") + "-" + route.get("destination") + "-";
        String schedule = request.get("schedule");
        Date departure;
        try {
            departure = new SimpleDateFormat("yyyy-MM-dd-HH:mm").parse(schedule.substring(prefix.length()));
        } catch (ParseException | IndexOutOfBoundsException e) {
            return StubServer.fail("Jadwal tidak ditemukan");
        }
        if (!schedule.startsWith(prefix) || departure.before(new Date())) {
            return StubServer.fail("Jadwal tidak ditemukan");
        }
        JsonArray penumpang = new JsonArray();
        for (JsonElement element : JsonParser.parseString(request.get("passengers")).getAsJsonArray()) {
            JsonObject passenger = element.getAsJsonObject();
            if (passenger.get("name").getAsString().trim().isEmpty()) {
                return StubServer.fail("Nama penumpang kosong");
            }
            JsonObject item = new JsonObject();
            item.add("name", passenger.get("name"));
            item.add("identity_number", passenger.get("identity_number"));
            item.add("age", passenger.get("age"));
            penumpang.add(item);
        }
        long amount = price(route, request.getInt("service_type"), request.getInt("service"), dewasa, anak + bayi);
        if (penumpang.size() != dewasa + anak + bayi || penumpang.size() == 0 || amount < 0) {
            return StubServer.fail("Data penumpang tidak sesuai");
        }

        int id = orders.size() + 1;
        String expired = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + PAYMENT_WINDOW));
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("id_members", request.getInt("id_members"));
        order.addProperty("booking_code", "DT" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%03d", id));
        order.addProperty("origin_name", request.get("origin_name"));
        order.addProperty("destination_name", request.get("destination_name"));
        order.addProperty("schedule_name", request.get("schedule_name"));
        order.addProperty("jam_berangkat", new SimpleDateFormat("HH:mm").format(departure));
        order.addProperty("paid", false);
        order.addProperty("bank_payment", request.get("bank_payment"));
        order.addProperty("payment_bank", bank.get("payment_bank").getAsString());
        order.addProperty("payment_identity", bank.get("prefix").getAsString() + String.format("%08d", id));
        order.addProperty("payment_amount", amount);
        order.addProperty("payment_expired", expired);
        order.addProperty("customer_name", request.get("customer_name"));
        order.addProperty("customer_phone", request.get("customer_phone"));
        order.addProperty("customer_email", request.get("customer_email"));
        order.add("penumpang", penumpang);
        orders.add(order);

        JsonObject answer = new JsonObject();
        answer.addProperty(Config.API_STATUS, Config.INT_STATUS);
        answer.addProperty(Config.API_MESSAGE, "success");
        answer.add("booking_code", order.get("booking_code"));
        answer.addProperty("payment_amount", String.valueOf(amount));
        answer.add("payment_bank", order.get("payment_bank"));
        answer.add("payment_type", bank.get("payment_type"));
        answer.add("payment_identity", order.get("payment_identity"));
        answer.addProperty("payment_expired", expired);
        return answer.toString();
    }

    /** The member's orders, newest first: type "pending" (waiting, deadline not passed) or "history" (paid or expired). */
    private String listHistory(StubServer.Request request) throws ParseException {
        boolean pending = request.get("type").equals("pending");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (order.get("id_members").getAsInt() != request.getInt("id_members")) {
                continue;
            }
            boolean paid = order.get("paid").getAsBoolean();
            boolean expired = !paid && format.parse(order.get("payment_expired").getAsString()).before(new Date());
            String status = paid ? "Lunas" : expired ? "Expired" : "Menunggu Pembayaran";
            if (pending == status.equals("Menunggu Pembayaran")) {
                JsonObject item = order.deepCopy();
                item.remove("id_members");
                item.remove("paid");
                item.addProperty("status", status);
                list.add(item);
            }
        }
        return StubServer.ok(list);
    }
}
