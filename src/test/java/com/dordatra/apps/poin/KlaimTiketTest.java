/*
 * Checks a ticket claim from filled form to raised points, then checks that a claim with empty
 * fields is refused. Each helper screen (date picker, camera, photo option) is driven by hand, and
 * its result is fed back into the claim screen with `receiveResult`, in the order the claim screen
 * starts them. The claim is read from the member's record on the server, and the points screen is
 * opened last to see its effect.
 */
package com.dordatra.apps.poin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.User;
import com.dordatra.apps.ui.activity.KlaimTiketActivity;
import com.dordatra.apps.ui.activity.OptionPhoto2Activity;
import com.dordatra.apps.ui.activity.PilihTanggalActivity;
import com.dordatra.apps.ui.activity.PoinPerjalananActivity;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.selvazo.spinnerwheel.activity.WheelVerticalView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;

public class KlaimTiketTest extends AppTest {

    @Test
    public void claimWithRouteDateTimeAndCameraPhotoIsSentAndRaisesPoints() throws Exception {
        User user = login(Robolectric.buildActivity(Activity.class).get());
        // Granting camera and storage before the screen starts lets the photo choice go straight
        // to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KlaimTiketActivity activity = start(KlaimTiketActivity.class, null);
        ((EditText) activity.findViewById(R.id.etNoTiket)).setText("TKT-0042");
        Spinner spinner = activity.findViewById(R.id.spinnerLintasan);
        // Position 4 is the route "Padangbai - Lembar", and it is sent as `id_lintasan` 4.
        assertEquals("Padangbai - Lembar", spinner.getItemAtPosition(4));
        spinner.setSelection(4);
        settle();

        // Date: a tap on today in PilihTanggalActivity, its answer delivered back.
        click(activity, R.id.tvJadwalBerangkat);
        Intent tanggal = nextStarted(activity);
        // The picker is built from the very intent the claim screen started, today is selected,
        // and its result code and intent are handed back to the claim screen.
        PilihTanggalActivity picker = Robolectric.buildActivity(PilihTanggalActivity.class, tanggal).setup().get();
        picker.onDateSelected((MaterialCalendarView) picker.findViewById(R.id.calendarView), CalendarDay.today(), true);
        shadowOf(activity).receiveResult(tanggal, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Time on the wheels.
        click(activity, R.id.tvWaktuBerangkat);
        Dialog waktu = ShadowDialog.getLatestDialog();
        ((WheelVerticalView) waktu.findViewById(R.id.wheel_hour)).setCurrentItem(9);
        ((WheelVerticalView) waktu.findViewById(R.id.wheel_minute)).setCurrentItem(30);
        waktu.findViewById(R.id.bSelesai).performClick();
        assertEquals("09:30", text(activity, R.id.tvWaktuBerangkat));

        // Photo: the camera writes its picture to the file shared with it (external root), then answers RESULT_OK.
        click(activity, R.id.bUploadFotoTiket);
        // Choosing the camera in the pop-up starts ACTION_IMAGE_CAPTURE, whose output is a content
        // URI for `temp.jpg` at the external storage root.
        ShadowDialog.getLatestDialog().findViewById(R.id.lCamera).performClick();
        Intent camera = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.dordatra.apps.com.dordatra.apps.provider/external_files/temp.jpg", output.toString());
        // A real 400×300 JPEG is written to that file, standing in for the camera's picture,
        // before RESULT_OK is delivered.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The Pictures folder is created before the camera result is handed over.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        // After the camera result, the claim screen starts the photo option screen with
        // `checkintent` set to true.
        Intent option = nextStarted(activity);
        assertTrue(option.getBooleanExtra("checkintent", false));
        OptionPhoto2Activity photo = Robolectric.buildActivity(OptionPhoto2Activity.class, option).setup().get();
        click(photo, R.id.bGunakan);
        // Gunakan finishes with result code 2, and that code and its intent are handed back to the
        // claim screen.
        assertEquals(2, shadowOf(photo).getResultCode());
        shadowOf(activity).receiveResult(option, 2, shadowOf(photo).getResultIntent());

        click(activity, R.id.bKlaimTiket);
        assertEquals("Sukses", toast());
        // The claim sits in the member's `klaim_tiket` array. `foto` is the file name of the
        // `str_photo` path, and `foto_size` must be positive, so the JPEG was sent with its bytes.
        JsonObject claim = server.member(user.getId()).getAsJsonArray("klaim_tiket").get(0).getAsJsonObject();
        assertEquals("TKT-0042", claim.get("no_tiket").getAsString());
        assertEquals(4, claim.get("id_lintasan").getAsInt());
        assertEquals(LocalDate.now().toString(), claim.get("tanggal_berangkat").getAsString());
        assertEquals("09:30:00", claim.get("jam_berangkat").getAsString());
        assertEquals(new File(Uri.parse(option.getStringExtra("str_photo")).getPath()).getName(),
                claim.get("foto").getAsString());
        assertTrue(claim.get("foto_size").getAsInt() > 0);

        PoinPerjalananActivity poin = start(PoinPerjalananActivity.class, null);
        // One claim on route 4 gives 40 miles and 1 trip.
        assertEquals("40", text(poin, R.id.tvMiles));
        assertEquals("1", text(poin, R.id.tvTrips));
    }

    @Test
    public void claimWithAnEmptyFieldIsRefused() {
        User user = login(Robolectric.buildActivity(Activity.class).get());
        KlaimTiketActivity activity = start(KlaimTiketActivity.class, null);
        ((EditText) activity.findViewById(R.id.etNoTiket)).setText("TKT-0043");
        // A ticket number alone is refused: the toast shows the empty-field text, the screen stays
        // open and no claim is stored.
        click(activity, R.id.bKlaimTiket);
        assertEquals(activity.getString(R.string.respon_field_kosong), toast());
        assertFalse(activity.isFinishing());
        assertFalse(server.member(user.getId()).has("klaim_tiket"));
    }
}
