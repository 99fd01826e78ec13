// Stand-in backend endpoints for ports, ships, their facilities, banners and CCTV pages.
package com.dordatra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class FasilitasApi {

    private final JsonObject data = StubServer.load("fasilitas.json").getAsJsonObject();

    FasilitasApi(final StubServer server) {
        server.route("list_pelabuhan", request -> {
            double lat = request.getDouble("latitude");
            double lng = request.getDouble("longitude");
            List<JsonObject> ports = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("pelabuhan")) {
                JsonObject port = element.getAsJsonObject().deepCopy();
                port.addProperty("jarak", jarak(lat, lng, port.get("latitude").getAsDouble(), port.get("longitude").getAsDouble()));
                port.addProperty("cctv", server.url() + "api/cctv?id=" + port.get("id").getAsInt());
                ports.add(port);
            }
            // orderby is "<column>,<asc|desc>"; columns: jarak, pelabuhan.nama
            String[] orderby = request.get("orderby").split(",");
            Comparator<JsonObject> order = orderby[0].equals("jarak")
                    ? Comparator.comparingDouble(port -> port.get("jarak").getAsDouble())
                    : Comparator.comparing(port -> port.get("nama").getAsString());
            ports.sort(orderby.length > 1 && orderby[1].equals("desc") ? order.reversed() : order);
            JsonArray result = new JsonArray();
            ports.forEach(result::add);
            return StubServer.ok(result);
        });
        server.route("list_kapal", request -> StubServer.ok(data.getAsJsonArray("kapal")));
        server.route("list_fasilitas_pelabuhan", request ->
                StubServer.ok(where("fasilitas_pelabuhan", "id_pelabuhan", request.getInt("id_pelabuhan"))));
        server.route("list_fasilitas_kapal", request ->
                StubServer.ok(where("fasilitas_kapal", "id_kapal", request.getInt("id_kapal"))));
        server.route("banner", request -> {
            for (JsonElement element : data.getAsJsonArray("banner")) {
                JsonObject banner = element.getAsJsonObject();
                if (banner.get("kode").getAsString().equals(request.get("kode"))) {
                    JsonObject body = new JsonObject();
                    body.addProperty("api_status", 1);
                    body.addProperty("api_message", "success");
                    body.addProperty("gambar", server.url() + "gambar/fasilitas.png");
                    body.addProperty("keterangan", banner.get("keterangan").getAsString());
                    return body.toString();
                }
            }
            return StubServer.fail("Banner tidak ditemukan");
        });
        // What a port's camera address answers on the stand-in: a plain page naming the port.
        server.route("cctv", request -> {
            JsonArray port = where("pelabuhan", "id", request.getInt("id"));
            return port.size() == 0 ? null : "<html><body><h1>CCTV " + port.get(0).getAsJsonObject().get("nama").getAsString()
                    + "</h1></body></html>";
        });
    }

    private JsonArray where(String list, String key, int value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                result.add(element);
            }
        }
        return result;
    }

    /** Great-circle distance in km. */
    private static double jarak(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
