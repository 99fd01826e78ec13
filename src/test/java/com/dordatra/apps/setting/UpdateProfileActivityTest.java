/*
 * Tests UpdateProfileActivity on the member from SettingTest. The form opens filled from that
 * member, and a save sends the fields to the server and updates the device's copy. A refused form,
 * or one saved in English, must leave the server's values as they are.
 */
package com.dordatra.apps.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordatra.apps.R;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.EncryptionApi;
import com.dordatra.apps.ui.activity.MainActivity;
import com.dordatra.apps.ui.activity.UpdateProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class UpdateProfileActivityTest extends SettingTest {

    @Test
    public void profileEditIsStoredAndReturnsToProfile() {
        UpdateProfileActivity profil = start(UpdateProfileActivity.class, null);
        // The birth date is shown in the long Indonesian form with the month name, while the
        // server holds it as year-month-day. The save must turn it back into that form.
        assertEquals("Budi Santoso", text(profil, R.id.etNama));
        assertEquals("17 Mei 1990", text(profil, R.id.etTanggalLahir));

        ((EditText) profil.findViewById(R.id.etNama)).setText("Budi Hartono");
        ((EditText) profil.findViewById(R.id.etAlamat)).setText("Jl. Dermaga 7");
        click(profil, R.id.bSimpan);

        JsonObject member = server.member(user.getId());
        assertEquals("Budi Hartono", member.get("nama").getAsString());
        assertEquals("Jl. Dermaga 7", member.get("alamat").getAsString());
        assertEquals("1990-05-17", member.get("tanggal_lahir").getAsString());
        // Gender was not touched on the form, so the save must send back the value the member
        // already had.
        assertEquals("Laki-laki", member.get("jenis_kelamin").getAsString());
        User stored = storedUser(profil);
        assertEquals("Budi Hartono", stored.getNama());
        assertEquals("Jl. Dermaga 7", stored.getAlamat());
        // The password hash and level are not on the form, so the save must keep them in the
        // device's copy.
        assertEquals(EncryptionApi.password(user.getId(), "rahasia"), stored.getPassword());
        assertEquals("Silver", stored.getLevel_point());

        // Unlike the password screen, this one opens MainActivity straight after the save, with no
        // dialog to confirm.
        Intent next = nextStarted(profil);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("profile", next.getStringExtra("back"));
    }

    @Test
    public void unreadableBirthDateIsShownAndRefused() {
        // A date the form cannot read is shown as it is. Saving is refused with a hint on the
        // field, and the server's date stays unchanged.
        user.setTanggal_lahir("17/05/1990");
        UpdateProfileActivity profil = start(UpdateProfileActivity.class, null);
        assertEquals("17/05/1990", text(profil, R.id.etTanggalLahir));

        click(profil, R.id.bSimpan);
        assertEquals("Tanggal lahir tidak valid, tulis seperti 17 Mei 1990",
                ((EditText) profil.findViewById(R.id.etTanggalLahir)).getError().toString());
        assertEquals("1990-05-17", server.member(user.getId()).get("tanggal_lahir").getAsString());
    }

    @Test
    public void englishFormOpensOnTheMembersGenderAndKeepsIt() {
        bahasa("en");
        UpdateProfileActivity profil = start(UpdateProfileActivity.class, null);
        // With English chosen, the gender list shows English labels, but the save still sends the
        // Indonesian value the server holds.
        assertEquals("Man", ((Spinner) profil.findViewById(R.id.spinnerGender)).getSelectedItem());

        click(profil, R.id.bSimpan);
        assertEquals("Laki-laki", server.member(user.getId()).get("jenis_kelamin").getAsString());
    }
}
