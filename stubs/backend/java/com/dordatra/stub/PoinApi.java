// Stand-in backend endpoints for travel points, routes and ticket claims. A member's claims are kept on the
// member as "klaim_tiket"; overview-point and history-point are computed from them (miles = the claimed
// routes' jarak, trips = the number of claims, by departure date).
package com.dordatra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;

class PoinApi {

    private static final String[] BULAN = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt",
            "Nov", "Des"};

    private final StubServer server;
    private final JsonArray lintasan;
    private final JsonArray level;
    private int lastClaimId;

    PoinApi(StubServer server) {
        this.server = server;
        JsonObject seed = StubServer.load("poin.json").getAsJsonObject();
        lintasan = seed.getAsJsonArray("lintasan");
        level = seed.getAsJsonArray("level");
        server.route("list_lintasan", this::listLintasan);
        server.route("overview-point", this::overview);
        server.route("history-point", this::history);
        server.route("claim_point_tiket", this::claim);
    }

    /** Routes from the origin branch id_cab_asal; 0 gives all routes. */
    private String listLintasan(StubServer.Request request) {
        int asal = request.getInt("id_cab_asal");
        JsonArray data = new JsonArray();
        for (JsonElement route : lintasan) {
            if (asal == 0 || route.getAsJsonObject().get("id_cab_asal").getAsInt() == asal) {
                data.add(route);
            }
        }
        return StubServer.ok(data);
    }

    private String overview(StubServer.Request request) {
        JsonObject member = server.member(request.getInt("id_members"));
        if (member == null) {
            return StubServer.fail("Member tidak ditemukan");
        }
        int mil = 0;
        for (JsonElement claim : claims(member)) {
            mil += claim.getAsJsonObject().get("jarak").getAsInt();
        }
        int trip = claims(member).size();
        JsonObject nextMil = nextLevel("mil", mil);
        JsonObject nextTrip = nextLevel("trip", trip);
        JsonObject body = envelope(new JsonArray());
        body.addProperty("point_mile_value", mil);
        body.addProperty("point_trip_value", trip);
        body.addProperty("point_mile_max", nextMil.get("mil").getAsString());
        body.addProperty("point_trip_max", nextTrip.get("trip").getAsString());
        body.addProperty("point_mile_next_level", nextMil.get("nama").getAsString());
        body.addProperty("point_trip_next_level", nextTrip.get("nama").getAsString());
        return body.toString();
    }

    /**
     * Points per month of the year asked (bulan 0) or per day of the month asked, in miles (tipe JARAK) or
     * trips (FREKUENSI), and the compared month (the month asked, or for bulan 0 the current month of this
     * year, December of another) against the same month of the year before.
     */
    private String history(StubServer.Request request) {
        JsonObject member = server.member(request.getInt("id_members"));
        if (member == null) {
            return StubServer.fail("Member tidak ditemukan");
        }
        int bulan = request.getInt("bulan");
        int tahun = request.getInt("tahun");
        boolean jarak = !"FREKUENSI".equals(request.get("tipe"));
        JsonArray data = new JsonArray();
        int banding = bulan;
        if (bulan == 0) {
            for (int m = 1; m <= 12; m++) {
                data.add(point(BULAN[m - 1], total(member, tahun, m, 0, jarak)));
            }
            LocalDate today = LocalDate.now();
            banding = tahun == today.getYear() ? today.getMonthValue() : 12;
        } else {
            for (int d = 1; d <= YearMonth.of(tahun, bulan).lengthOfMonth(); d++) {
                data.add(point(String.valueOf(d), total(member, tahun, bulan, d, jarak)));
            }
        }
        int now = total(member, tahun, banding, 0, jarak);
        int before = total(member, tahun - 1, banding, 0, jarak);
        int selisih = now - before;
        long persen = before == 0 ? (now == 0 ? 0 : 100) : Math.round(Math.abs(selisih) * 100.0 / before);
        JsonObject body = envelope(data);
        body.addProperty("compare_type", selisih >= 0 ? "up" : "down");
        body.addProperty("compare_last", Math.abs(selisih));
        body.addProperty("compare_last_presentase", persen + "%");
        return body.toString();
    }

    /** Stores the claim with its route's distance and the uploaded photo's name and size. */
    private String claim(StubServer.Request request) {
        JsonObject member = server.member(request.getInt("id_members"));
        if (member == null) {
            return StubServer.fail("Member tidak ditemukan");
        }
        byte[] foto = request.files.get("foto");
        if (foto == null || foto.length == 0) {
            return StubServer.fail("Foto tiket tidak boleh kosong");
        }
        if (request.get("no_tiket").isEmpty() || request.get("nama").isEmpty()
                || request.get("tanggal_berangkat").isEmpty() || request.get("jam_berangkat").isEmpty()) {
            return StubServer.fail("Field tidak boleh kosong");
        }
        try {
            LocalDate.parse(request.get("tanggal_berangkat"));
        } catch (DateTimeParseException e) {
            return StubServer.fail("Tanggal keberangkatan tidak valid");
        }
        JsonObject route = null;
        for (JsonElement e : lintasan) {
            if (e.getAsJsonObject().get("id").getAsInt() == request.getInt("id_lintasan")) {
                route = e.getAsJsonObject();
            }
        }
        if (route == null) {
            return StubServer.fail("Lintasan tidak ditemukan");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("id", ++lastClaimId);
        claim.addProperty("no_tiket", request.get("no_tiket"));
        claim.addProperty("nama", request.get("nama"));
        claim.addProperty("id_lintasan", route.get("id").getAsInt());
        claim.addProperty("nama_lintasan", route.get("nama_lintasan").getAsString());
        claim.addProperty("jarak", route.get("jarak").getAsInt());
        claim.addProperty("tanggal_berangkat", request.get("tanggal_berangkat"));
        claim.addProperty("jam_berangkat", request.get("jam_berangkat"));
        claim.addProperty("foto", request.fileNames.get("foto"));
        claim.addProperty("foto_size", foto.length);
        claims(member).add(claim);
        return StubServer.ok(claim);
    }

    private JsonArray claims(JsonObject member) {
        if (!member.has("klaim_tiket")) {
            member.add("klaim_tiket", new JsonArray());
        }
        return member.getAsJsonArray("klaim_tiket");
    }

    /** Miles (or trips) of the claims departing in that month, on that day unless hari is 0. */
    private int total(JsonObject member, int tahun, int bulan, int hari, boolean jarak) {
        int sum = 0;
        for (JsonElement e : claims(member)) {
            JsonObject claim = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(claim.get("tanggal_berangkat").getAsString());
            if (date.getYear() == tahun && date.getMonthValue() == bulan
                    && (hari == 0 || date.getDayOfMonth() == hari)) {
                sum += jarak ? claim.get("jarak").getAsInt() : 1;
            }
        }
        return sum;
    }

    private static JsonObject point(String label, int total) {
        JsonObject point = new JsonObject();
        point.addProperty("label", label);
        point.addProperty("total", String.valueOf(total));
        return point;
    }

    /** The first level whose threshold (key "mil" or "trip") is above the value, else the highest level. */
    private JsonObject nextLevel(String key, int value) {
        for (JsonElement e : level) {
            if (e.getAsJsonObject().get(key).getAsInt() > value) {
                return e.getAsJsonObject();
            }
        }
        return level.get(level.size() - 1).getAsJsonObject();
    }

    private static JsonObject envelope(JsonElement data) {
        return JsonParser.parseString(StubServer.ok(data)).getAsJsonObject();
    }
}
