/*
 * Checks the change-password screen from both sides. isi fills its three fields and presses save.
 * Each test then reads the device's stored member through storedUser and the server's member
 * record through sandiServer. masuk logs in afresh to prove which password the server now accepts.
 * Every test works on the member that SettingTest logs in before it.
 */
package com.dordatra.apps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.dordatra.apps.R;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.EncryptionApi;
import com.dordatra.apps.ui.activity.EditPasswordActivity;
import com.dordatra.apps.ui.activity.LoginActivity;
import com.dordatra.apps.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EditPasswordActivityTest extends SettingTest {

    /**
     * The fields are set before the click so that the save sees them. Called again on the same
     * screen, it overwrites the earlier values.
     */
    private void isi(EditPasswordActivity sandi, String lama, String baru, String ulang) {
        ((EditText) sandi.findViewById(R.id.etPassword)).setText(lama);
        ((EditText) sandi.findViewById(R.id.etNewPassword)).setText(baru);
        ((EditText) sandi.findViewById(R.id.etReNewPassword)).setText(ulang);
        click(sandi, R.id.bSimpan);
    }

    /**
     * The server keeps the password as typed, while the device keeps EncryptionApi.password of the
     * id and password, so the two sides are compared in different forms.
     */
    private String sandiServer() {
        return server.member(user.getId()).get("password").getAsString();
    }

    /** Logs in through LoginActivity; the screen it opens, or null when refused. */
    private Intent masuk(String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etEmail)).setText(user.getEmail());
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        click(login, R.id.bLogin);
        return nextStarted(login);
    }

    @Test
    public void passwordChangeUpdatesTheStoredPassword() {
        EditPasswordActivity sandi = start(EditPasswordActivity.class, null);
        isi(sandi, "rahasia", "baru123", "baru123");

        // The address and level are checked too, so a save that rewrote the member with only the
        // new password would fail here.
        User stored = storedUser(sandi);
        assertEquals(EncryptionApi.password(user.getId(), "baru123"), stored.getPassword());
        assertEquals("Jl. Pelabuhan 1", stored.getAlamat());
        assertEquals("Silver", stored.getLevel_point());

        // The success dialog is confirmed first. The screen must then open MainActivity with back
        // set to profile, which MainActivity turns into its profile layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.bOke).performClick();
        Intent next = nextStarted(sandi);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("profile", next.getStringExtra("back"));

        // The server must now refuse the old password, so masuk gives null, while the new one
        // opens MainActivity.
        assertNull(masuk("rahasia"));
        assertEquals(MainActivity.class.getName(), masuk("baru123").getComponent().getClassName());
    }

    @Test
    public void wrongOldOrMismatchedNewPasswordIsRefused() {
        EditPasswordActivity sandi = start(EditPasswordActivity.class, null);
        // A wrong old password shows as an error on the old-password field. The same screen is
        // then reused with a correct old password but two different new ones, which gives a toast
        // instead.
        isi(sandi, "salah", "baru123", "baru123");
        assertEquals("Kata sandi lama tidak valid",
                ((EditText) sandi.findViewById(R.id.etPassword)).getError().toString());

        isi(sandi, "rahasia", "baru123", "baru456");
        assertEquals("Kata sandi baru tidak sama", toast());
        // After both refusals neither copy has changed: the server still holds the original
        // password and the device its encrypted form.
        assertEquals("rahasia", sandiServer());
        assertEquals(EncryptionApi.password(user.getId(), "rahasia"), storedUser(sandi).getPassword());
    }
}
