// Stand-in backend endpoints for static pages, profile update and password change.
package com.dordatra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class SettingApi {

    private static final String[] PROFIL = {"nama", "jenis_kelamin", "no_hp", "email", "tempat_lahir", "tanggal_lahir", "alamat"};

    SettingApi(StubServer server) {
        JsonObject halaman = StubServer.load("setting.json").getAsJsonObject();

        // The three static pages (terms, privacy, about) in the language asked for; Indonesian otherwise.
        server.route("list_halaman_statis", request -> {
            JsonArray pages = halaman.getAsJsonArray(request.get("lang"));
            return StubServer.ok(pages != null ? pages : halaman.getAsJsonArray("id"));
        });

        server.route("update_profile_member", request -> {
            JsonObject member = server.member(request.getInt("id"));
            if (member == null) {
                return StubServer.fail("Member tidak ditemukan");
            }
            for (String key : PROFIL) {
                member.addProperty(key, request.get(key));
            }
            // foto is always sent empty (the photo has its own upload), so the stored photo is kept.
            return StubServer.ok(member);
        });

        server.route("change_password_member", request -> {
            JsonObject member = server.member(request.getInt("id"));
            if (member == null) {
                return StubServer.fail("Member tidak ditemukan");
            }
            member.addProperty("password", request.get("password"));
            return StubServer.ok(new JsonArray());
        });
    }
}
