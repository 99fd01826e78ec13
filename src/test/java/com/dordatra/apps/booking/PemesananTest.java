/*
 * Drives the booking flow through Robolectric, screen by screen: schedule search in
 * JadwalPemesananActivity, departure choice, passenger entry, review, and finally PaymentActivity.
 * It uses the step helpers inherited from BookingSteps. Each test starts an activity and acts on
 * its views, then checks one of three things: a toast, the Intent started next (nextStarted), or
 * the data stored locally or on the server. The Intent captured from one screen is passed to
 * start() for the next, so later tests build on earlier steps such as cariJadwal and pilihJam. The
 * passenger counts chosen on the first screen decide the totals and passenger lists checked at the
 * end.
 */
package com.dordatra.apps.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.dordatra.apps.R;
import com.dordatra.apps.db.DetailDataPenumpang;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.JadwalPemesanan;
import com.dordatra.apps.ui.activity.DetailPemesananActivity;
import com.dordatra.apps.ui.activity.DetailPenumpangActivity;
import com.dordatra.apps.ui.activity.IsiDataPemesananActivity;
import com.dordatra.apps.ui.activity.JadwalPemesananActivity;
import com.dordatra.apps.ui.activity.PaymentActivity;
import com.dordatra.apps.ui.activity.ReviewPesananActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class PemesananTest extends BookingSteps {

    @Test
    public void passengerWheelsDecideWhatIsSearched() {
        JadwalPemesananActivity jadwal = jadwal();
        // Clicking search before any field is set must be refused with a toast.
        click(jadwal, R.id.bCariJadwal);
        assertEquals("Field tidak boleh kosong", toast());

        pilihRute(jadwal, "Merak");
        pilihTanggal(jadwal);
        click(jadwal, R.id.bCariJadwal);
        assertEquals("Field tidak boleh kosong", toast());
        // Route and date alone are not enough: with no passengers chosen, no next screen is
        // started.
        assertNull(nextStarted(jadwal));

        pilihPenumpang(jadwal, 1, 0);
        click(jadwal, R.id.bCariJadwal);
        Intent satu = nextStarted(jadwal);
        // With one adult the serialized JadwalPemesanan carries a total of 15000. With 2 adults
        // and 1 child it carries 40000, so the total follows the passenger counts.
        assertEquals(15000, new Gson().fromJson(satu.getStringExtra("item"), JadwalPemesanan.class).getHargaTotal());

        pilihPenumpang(jadwal, 2, 1);
        // The summary label is built from the counts and two string resources, so its text follows
        // the app language.
        assertEquals("2 " + jadwal.getString(R.string.label_dewasa) + ", 1 " + jadwal.getString(R.string.label_value_anak),
                text(jadwal, R.id.tvJumlahPenumpang));
        click(jadwal, R.id.bCariJadwal);
        Intent hasil = nextStarted(jadwal);
        assertEquals("Merak - Bakauheni", hasil.getStringExtra("toolbar"));
        assertEquals(2, hasil.getIntExtra("int_dewasa", 0));
        assertEquals(1, hasil.getIntExtra("int_anak", 0));
        JadwalPemesanan item = new Gson().fromJson(hasil.getStringExtra("item"), JadwalPemesanan.class);
        assertEquals(40000, item.getHargaTotal());
        // Besides the total, the item carries the schedule list; four entries are expected for
        // this route and date.
        assertEquals(4, item.getSchedule().size());
    }

    @Test
    public void cancelledDatePickerLeavesNoDate() {
        JadwalPemesananActivity jadwal = jadwal();
        pilihRute(jadwal, "Merak");
        pilihTanggal(jadwal);
        pilihPenumpang(jadwal, 1, 0);
        click(jadwal, R.id.tvJadwalBerangkat);
        // Returning RESULT_CANCELED with null data must leave the hint in place rather than a
        // date. Search then fails as if no date had been picked.
        shadowOf(jadwal).receiveResult(nextStarted(jadwal), Activity.RESULT_CANCELED, null);
        assertEquals(jadwal.getString(R.string.hint_pilih_jadwal_keberangkatan), text(jadwal, R.id.tvJadwalBerangkat));
        click(jadwal, R.id.bCariJadwal);
        assertEquals("Field tidak boleh kosong", toast());
        assertNull(nextStarted(jadwal));
    }

    @Test
    public void departureMustBeChosen() {
        Intent hasil = cariJadwal();
        DetailPemesananActivity detail = start(DetailPemesananActivity.class, hasil);
        click(detail, R.id.bLanjutkan);
        // Continuing without a departure hour shows respon_jadwal_kosong and starts nothing.
        assertEquals(detail.getString(R.string.respon_jadwal_kosong), toast());
        assertNull(nextStarted(detail));

        // pilihJam(hasil, 1) picks the departure at index 1. The resulting Intent opens the form
        // and carries that index plus the adult count of 2 set by cariJadwal.
        Intent form = pilihJam(hasil, 1);
        assertEquals(IsiDataPemesananActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("jam_keberangkatan", -1));
        assertEquals(2, form.getIntExtra("int_dewasa", 0));
    }

    @Test
    public void everyPassengerNeedsName() {
        IsiDataPemesananActivity form = start(IsiDataPemesananActivity.class, pilihJam(cariJadwal(), 1));
        // Departure index 1 is shown on the form as 08:30.
        assertEquals("08:30", text(form, R.id.tvJamKeberangkatan));
        click(form, R.id.bLanjutkan);
        assertEquals(form.getString(R.string.respon_penumpang_kosong), toast());

        // An empty name keeps the passenger screen open and shows respon_field_kosong.
        DetailPenumpangActivity detail = isiPenumpang(form, 0, "", "3602011705900001", "34");
        assertEquals(form.getString(R.string.respon_field_kosong), toast());
        assertFalse(detail.isFinishing());
        isiPenumpang(form, 0, "Budi Santoso", "3602011705900001", "34");
        // One filled passenger is still refused, because continuing requires every passenger slot
        // to be filled.
        click(form, R.id.bLanjutkan);
        assertEquals(form.getString(R.string.respon_penumpang_kosong), toast());
        assertNull(nextStarted(form));
    }

    @Test
    public void pickedPassengerRenamedIsStoredAsAnotherPerson() {
        IsiDataPemesananActivity form = start(IsiDataPemesananActivity.class, pilihJam(cariJadwal(), 1));
        isiPenumpang(form, 0, "Budi Santoso", "3602011705900001", "34");
        ListView list = form.findViewById(R.id.exp_penumpang);
        // Opens the second passenger slot by clicking row 1 of the list.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DetailPenumpangActivity detail = start(DetailPenumpangActivity.class, nextStarted(form));
        AutoCompleteTextView nama = detail.findViewById(R.id.et_nama);
        nama.setText("Budi Santoso");
        // Picking suggestion 0 fills the form from the stored Budi Santoso record. Renaming
        // afterwards must add a new record, giving two rows with the first one unchanged.
        nama.getOnItemClickListener().onItemClick(null, null, 0, 0);
        nama.setText("Sari Santoso");
        ((EditText) detail.findViewById(R.id.et_identitas)).setText("3602014408920002");
        click(detail, R.id.btn_simpan);
        List<DetailDataPenumpang> stored = new RealmController(detail).getListDetailPenumpang();
        assertEquals(2, stored.size());
        assertEquals("Budi Santoso", stored.get(0).getNama());
    }

    @Test
    public void wholeBookingEndsOnPaymentOfStoredOrder() throws Exception {
        // isiData fills the form for the chosen departure and returns the Intent that opens the
        // review screen.
        Intent review = isiData(pilihJam(cariJadwal(), 1));
        ReviewPesananActivity summary = start(ReviewPesananActivity.class, review);
        // The total is shown with an Rp prefix and a dot as thousands separator: 40000 becomes Rp
        // 40.000.
        assertEquals("Rp 40.000", text(summary, R.id.tv_total));

        // kirim submits the order, which the server then holds as pending. It has three
        // passengers, and the second one is the Sari Santoso entered by isiData.
        Intent bayar = kirim(review);
        JsonObject order = pesananDiServer("pending").get(0).getAsJsonObject();
        assertEquals(3, order.getAsJsonArray("penumpang").size());
        assertEquals("Sari Santoso", order.getAsJsonArray("penumpang").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(40000, order.get("payment_amount").getAsInt());

        PaymentActivity payment = start(PaymentActivity.class, bayar);
        // The payment screen must echo the booking code, amount and payment identity stored with
        // the order.
        assertEquals(order.get("booking_code").getAsString(), text(payment, R.id.tvKodeBooking));
        assertEquals("Rp 40.000", text(payment, R.id.tvJumlahBayar));
        assertEquals(order.get("payment_identity").getAsString(), text(payment, R.id.tvNomorPembayaran));
    }
}
