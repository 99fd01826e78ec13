// Stand-in backend endpoints for login, register, forgotten password, holidays and the home slider.
package com.dordatra.stub;

import com.dordatra.apps.service.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AkunApi {

    private static final String[] DATA_MEMBER = {"nama", "jenis_kelamin", "no_hp", "email", "tempat_lahir",
            "tanggal_lahir", "alamat"};

    private final StubServer server;

    AkunApi(StubServer server) {
        this.server = server;
        JsonObject seed = StubServer.load("akun.json").getAsJsonObject();
        final JsonArray kalendarLibur = seed.getAsJsonArray("kalendar_libur");
        final JsonArray slider = seed.getAsJsonArray("slider");

        server.route("list_kalendar_libur", request -> StubServer.ok(kalendarLibur));

        // Image addresses are kept relative in the seed and answered on this server's address.
        server.route("list_slider", request -> {
            JsonArray data = new JsonArray();
            for (JsonElement item : slider) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                copy.addProperty("gambar", server.url() + copy.get("gambar").getAsString());
                data.add(copy);
            }
            return StubServer.ok(data);
        });

        server.route("login_member", request -> {
            JsonObject member = byEmail(request.get("email"));
            if (member == null || !member.get("password").getAsString().equals(request.get("password"))) {
                return StubServer.fail("Email atau kata sandi salah");
            }
            return answer("Login berhasil", dataMember(member));
        });

        server.route("register_member", request -> {
            if (byEmail(request.get("email")) != null) {
                return StubServer.fail("Email sudah terdaftar");
            }
            int id = 0;
            for (JsonObject member : server.members) {
                id = Math.max(id, member.get("id").getAsInt());
            }
            JsonObject member = new JsonObject();
            member.addProperty("id", id + 1);
            for (String key : DATA_MEMBER) {
                member.addProperty(key, request.get(key));
            }
            member.addProperty("password", request.get("password"));
            member.addProperty("photo", "");
            member.addProperty("nik", "");
            member.addProperty("level_point", "Bronze");
            server.members.add(member);
            return answer("Registrasi berhasil, silakan masuk", dataMember(member));
        });

        server.route("forgot_password_member", request -> {
            if (byEmail(request.get("email")) == null) {
                return StubServer.fail("Email tidak terdaftar");
            }
            return answer("Petunjuk atur ulang kata sandi telah dikirim ke email Anda", new JsonArray());
        });
    }

    private JsonObject byEmail(String email) {
        for (JsonObject member : server.members) {
            if (member.has("email") && member.get("email").getAsString().equalsIgnoreCase(email)) {
                return member;
            }
        }
        return null;
    }

    /** The member as the app stores it: everything but the password. */
    private static JsonObject dataMember(JsonObject member) {
        JsonObject data = member.deepCopy();
        data.remove("password");
        return data;
    }

    private static String answer(String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty(Config.API_STATUS, Config.INT_STATUS);
        body.addProperty(Config.API_MESSAGE, message);
        body.add(Config.DATA, data);
        return body.toString();
    }
}
