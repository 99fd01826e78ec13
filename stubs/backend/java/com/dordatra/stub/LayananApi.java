// Stand-in backend endpoints for contact, surveys and complaints.
package com.dordatra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LayananApi {

    /** The instance of the latest StubServer, so tests can see what was stored. */
    public static LayananApi current;

    public final JsonArray kontak = new JsonArray();
    public final JsonArray survey = new JsonArray();
    public final JsonArray keluhan;
    public final JsonObject seed;

    LayananApi(StubServer server) {
        current = this;
        seed = StubServer.load("layanan.json").getAsJsonObject();
        keluhan = seed.getAsJsonArray("keluhan").deepCopy();

        server.route("list_soal_survey", request -> StubServer.ok(byLang("soal_survey", request.get("lang"))));
        server.route("list_kategori_pelayanan", request -> StubServer.ok(byLang("kategori_pelayanan", request.get("lang"))));

        server.route("tambah_kontak", request -> {
            if (request.get("pesan").trim().isEmpty()) {
                return StubServer.fail("Pesan tidak boleh kosong");
            }
            JsonObject item = fields(request, "nama", "telp_email", "tempat_tgl_lahir", "jenis_kelamin", "alamat", "pesan");
            kontak.add(item);
            return StubServer.ok(item);
        });

        server.route("tambah_survey_pelanggan", request -> {
            JsonObject item = fields(request, "nama", "telp", "tempat_tanggal_lahir", "jenis_kelamin", "alamat");
            item.add("jawaban", JsonParser.parseString(request.get("jawaban")).getAsJsonArray());
            survey.add(item);
            return StubServer.ok(item);
        });

        server.route("tambah_keluhan_pelanggan", request -> {
            int idKategori = request.getInt("id_kategori_layanan");
            if (server.member(request.getInt("id_members")) == null) {
                return StubServer.fail("Member tidak ditemukan");
            }
            if (kategoriNama(idKategori) == null) {
                return StubServer.fail("Kategori layanan tidak ditemukan");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id_members", request.getInt("id_members"));
            item.addProperty("id_kategori_layanan", idKategori);
            item.addProperty("keterangan", request.get("keterangan"));
            item.addProperty("status", "Belum Ditangani");
            item.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            keluhan.add(item);
            return StubServer.ok(item);
        });

        server.route("list_keluhan", request -> StubServer.ok(keluhanOf(request.getInt("id_members"), "Belum Ditangani")));
        server.route("list_riwayat_keluhan", request -> StubServer.ok(keluhanOf(request.getInt("id_members"), "Sudah Ditangani")));
    }

    private JsonArray byLang(String key, String lang) {
        return seed.getAsJsonObject(key).getAsJsonArray("en".equals(lang) ? "en" : "id");
    }

    private String kategoriNama(int id) {
        for (JsonElement kategori : byLang("kategori_pelayanan", "id")) {
            if (kategori.getAsJsonObject().get("id").getAsInt() == id) {
                return kategori.getAsJsonObject().get("nama").getAsString();
            }
        }
        return null;
    }

    /** The member's complaints with that status, newest first, with the category name. */
    private JsonArray keluhanOf(int idMembers, String status) {
        JsonArray list = new JsonArray();
        for (int i = keluhan.size() - 1; i >= 0; i--) {
            JsonObject item = keluhan.get(i).getAsJsonObject();
            if (item.get("id_members").getAsInt() == idMembers && item.get("status").getAsString().equals(status)) {
                JsonObject row = item.deepCopy();
                row.addProperty("kategori_layanan_nama", kategoriNama(item.get("id_kategori_layanan").getAsInt()));
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject fields(StubServer.Request request, String... keys) {
        JsonObject item = new JsonObject();
        for (String key : keys) {
            item.addProperty(key, request.get(key));
        }
        return item;
    }
}
