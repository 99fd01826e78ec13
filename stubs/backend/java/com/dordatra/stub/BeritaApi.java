// Stand-in backend endpoints for news, info, events and tourist spots: info-berita, list_berita, list_info,
// list_event and list_wisata, answered from the seed items of data/berita.json kept in memory.
package com.dordatra.stub;

import com.dordatra.apps.service.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class BeritaApi {

    public static BeritaApi current;

    public final JsonArray berita, info, event, wisata;

    BeritaApi(StubServer server) {
        current = this;
        JsonObject seed = StubServer.load("berita.json").getAsJsonObject();
        berita = seed.getAsJsonArray("berita");
        info = seed.getAsJsonArray("info");
        event = seed.getAsJsonArray("event");
        wisata = seed.getAsJsonArray("wisata");
        // Images are paths on this server, which answers each with its placeholder picture.
        for (JsonArray items : new JsonArray[]{berita, info, event, wisata}) {
            for (JsonElement item : items) {
                JsonObject object = item.getAsJsonObject();
                String key = object.has("image") ? "image" : "gambar";
                object.addProperty(key, server.url() + object.get(key).getAsString());
            }
        }
        // The events move by whole months so that the first one falls in the current month, where the
        // calendar opens.
        long months = ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.parse(
                event.get(0).getAsJsonObject().get("tanggal_dari").getAsString())), YearMonth.now());
        for (JsonElement item : event) {
            JsonObject object = item.getAsJsonObject();
            for (String key : new String[]{"tanggal_dari", "tanggal_sampai"}) {
                object.addProperty(key, LocalDate.parse(object.get(key).getAsString()).plusMonths(months).toString());
            }
        }

        server.route("info-berita", request -> {
            JsonObject body = new JsonObject();
            body.addProperty(Config.API_STATUS, Config.INT_STATUS);
            body.addProperty(Config.API_MESSAGE, "success");
            body.add("destinasi_wisata", wisata);
            body.add("berita", berita);
            body.add("info", info);
            body.add("event", event);
            return body.toString();
        });
        server.route("list_berita", request -> StubServer.ok(matching(berita, request.get("keyword"), "judul")));
        server.route("list_info", request -> StubServer.ok(info));
        server.route("list_event", request -> StubServer.ok(event));
        server.route("list_wisata", request -> {
            int idPelabuhan = request.getInt("id_pelabuhan");
            int limit = request.getInt("limit");
            int offset = request.getInt("offset");
            JsonArray page = new JsonArray();
            int index = 0;
            for (JsonElement item : matching(wisata, request.get("keyword"), "nama", "pelabuhan_nama")) {
                if (idPelabuhan != 0 && item.getAsJsonObject().get("id_pelabuhan").getAsInt() != idPelabuhan) {
                    continue;
                }
                if (index++ >= offset && (limit == 0 || page.size() < limit)) {
                    page.add(item);
                }
            }
            return StubServer.ok(page);
        });
    }

    /** The items whose given fields contain the keyword (any case); all items for an empty keyword. */
    private static JsonArray matching(JsonArray items, String keyword, String... fields) {
        JsonArray found = new JsonArray();
        String wanted = keyword.toLowerCase(Locale.ROOT);
        for (JsonElement item : items) {
            for (String field : fields) {
                if (item.getAsJsonObject().get(field).getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }
}
