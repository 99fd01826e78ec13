/*
 * Tests LoginActivity against the server's member list: logging in, a refused login, an empty
 * field, registering and the forgotten-password form. Each flow puts a fresh LoginActivity in the
 * login field, fills fields with isi and presses a button with click. Results are read from the
 * toast, the started intent, SessionManager, the Realm copy of the member and server.members.
 */
package com.dordatra.apps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.EncryptionApi;
import com.dordatra.apps.ui.activity.LoginActivity;
import com.dordatra.apps.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class LoginTest extends AppTest {

    /**
     * Set by masuk or directly by a test. isi and tampil always act on the screen held here, so it
     * must be set before they are called.
     */
    private LoginActivity login;

    private void isi(int id, String value) {
        ((EditText) login.findViewById(id)).setText(value);
    }

    private boolean tampil(int id) {
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A member known to the stand-in only (nothing stored on the device). */
    private void anggota() {
        // Id 7 is what the login test expects in the session and in Realm. The password is kept as
        // typed, because the server compares the typed password with it directly.
        JsonObject member = new JsonObject();
        member.addProperty("id", 7);
        member.addProperty("nama", "Sari Dewi");
        member.addProperty("email", "sari@example.com");
        member.addProperty("password", "rahasia1");
        member.addProperty("no_hp", "081298765432");
        member.addProperty("tanggal_lahir", "1992-11-03");
        member.addProperty("alamat", "Jl. Dermaga 5");
        server.members.add(member);
    }

    private void masuk(String email, String password) {
        login = start(LoginActivity.class, null);
        isi(R.id.etEmail, email);
        isi(R.id.etPassword, password);
        click(login, R.id.bLogin);
    }

    @Test
    public void loginStoresTheMemberAndSessionAndOpensMain() {
        anggota();
        masuk("sari@example.com", "rahasia1");
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after opening MainActivity.
        assertTrue(login.isFinishing());
        SessionManager sessionManager = new SessionManager(login);
        assertTrue(sessionManager.isLoggedIn());
        assertEquals(7, sessionManager.getId());
        User user = new RealmController(login).getLogin(7);
        assertEquals("Sari Dewi", user.getNama());
        // The stored password equals EncryptionApi.password of the id and the typed password. The
        // other fields are copied from the server's answer.
        assertEquals(EncryptionApi.password(7, "rahasia1"), user.getPassword());
        assertEquals("1992-11-03", user.getTanggal_lahir());
        assertEquals("Jl. Dermaga 5", user.getAlamat());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        anggota();
        masuk("sari@example.com", "salah123");
        // The toast shows the server's refusal text as it came. No screen opens and no session is
        // kept.
        assertEquals("Email atau kata sandi salah", toast());
        assertNull(nextStarted(login));
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void emptyFieldShowsItsMessage() {
        // An empty password is refused with the app's respon_field_kosong text and nothing is
        // started.
        masuk("sari@example.com", "");
        assertEquals(login.getString(R.string.respon_field_kosong), toast());
        assertNull(nextStarted(login));
    }

    @Test
    public void registerStoresTheMemberAndRefusesAUsedEmail() {
        login = start(LoginActivity.class, null);
        click(login, R.id.tvDaftar);
        assertTrue(tampil(R.id.layoutRegister));
        isi(R.id.etNama, "Andi Wijaya");
        isi(R.id.etNoHp, "085611112222");
        isi(R.id.etEmailDaftar, "andi@example.com");
        isi(R.id.etPasswordDaftar, "kapal123");
        isi(R.id.etTempatLahir, "Bakauheni");
        isi(R.id.etTanggalLahir, "1995-02-28");
        isi(R.id.etAlamat, "Jl. Pantai 9");
        click(login, R.id.bDaftar);
        assertEquals("Registrasi berhasil, silakan masuk", toast());
        assertEquals(1, server.members.size());
        JsonObject member = server.members.get(0);
        assertEquals("Andi Wijaya", member.get("nama").getAsString());
        // No gender was picked, yet the record holds Laki-laki, the value the form sends when none
        // is chosen.
        assertEquals("Laki-laki", member.get("jenis_kelamin").getAsString());
        assertEquals("1995-02-28", member.get("tanggal_lahir").getAsString());
        // After registering, the form switches back to login with the new email already in the
        // email field.
        assertTrue(tampil(R.id.layoutLogin));
        assertEquals("andi@example.com", text(login, R.id.etEmail));

        // The test relies on the register fields keeping the earlier values. Pressing bDaftar
        // again therefore sends the same email, which must be refused without adding a second
        // member.
        click(login, R.id.tvDaftar);
        click(login, R.id.bDaftar);
        assertEquals("Email sudah terdaftar", toast());
        assertEquals(1, server.members.size());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmails() {
        anggota();
        login = start(LoginActivity.class, null);
        click(login, R.id.tvLupaPassword);
        assertTrue(tampil(R.id.layoutLupaPassword));
        // An unknown email is refused and the forgot-password form stays open; a known one returns
        // to the login form.
        isi(R.id.etEmailLupa, "tidakada@example.com");
        click(login, R.id.bKirim);
        assertEquals("Email tidak terdaftar", toast());
        assertTrue(tampil(R.id.layoutLupaPassword));
        isi(R.id.etEmailLupa, "sari@example.com");
        click(login, R.id.bKirim);
        assertEquals("Petunjuk atur ulang kata sandi telah dikirim ke email Anda", toast());
        assertTrue(tampil(R.id.layoutLogin));
    }
}
