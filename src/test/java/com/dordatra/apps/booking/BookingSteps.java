/*
 * Drives a booking through the app's screens in the order a user takes them. jadwal logs in and
 * opens the schedule search, and pilihRute, pilihTanggal and pilihPenumpang fill it in. cariJadwal
 * chains those steps into a search, then pilihJam, isiData and kirim each start the next screen
 * from the previous screen's intent. Child screens are started separately, and their results are
 * handed back to the parent by hand with receiveResult. pesananDiServer reads the server's order
 * history directly, so tests can check what was sent.
 */
package com.dordatra.apps.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.CariCabangActivity;
import com.dordatra.apps.ui.activity.DetailPemesananActivity;
import com.dordatra.apps.ui.activity.DetailPenumpangActivity;
import com.dordatra.apps.ui.activity.IsiDataPemesananActivity;
import com.dordatra.apps.ui.activity.JadwalPemesananActivity;
import com.dordatra.apps.ui.activity.PilihTanggalActivity;
import com.dordatra.apps.ui.activity.ReviewPesananActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.selvazo.spinnerwheel.activity.WheelVerticalView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.Scanner;

/** The steps of a booking as a user takes them, shared by the booking and order tests. */
public abstract class BookingSteps extends AppTest {

    /**
     * Advances the main looper's clock so delayed posts, such as wheel scrolling, can run, then
     * waits for the network through settle().
     */
    protected void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    protected JadwalPemesananActivity jadwal() {
        // Login comes before start, so the schedule screen already finds a session and a member
        // row.
        login(Robolectric.buildActivity(Activity.class).get());
        return start(JadwalPemesananActivity.class, null);
    }

    /** Picks the origin in CariCabang (typed filter, tapped row) and the destination in the spinner. */
    protected void pilihRute(JadwalPemesananActivity jadwal, String asal) {
        click(jadwal, R.id.tvCariPelabuhan);
        Intent cari = nextStarted(jadwal);
        // CariCabang is started from the recorded intent, so it gets the extras the schedule
        // screen sent.
        CariCabangActivity cabang = start(CariCabangActivity.class, cari);
        ((EditText) cabang.findViewById(R.id.etSearch)).setText(asal);
        // Typing into the search field filters the branch list, so row 0 is the first branch
        // matching asal.
        ListView listView = cabang.findViewById(R.id.listView);
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.bBranch).performClick();
        // Passes the branch screen's result code and data back to the schedule screen, as
        // onActivityResult would; the request code comes from the recorded intent.
        shadowOf(jadwal).receiveResult(cari, shadowOf(cabang).getResultCode(), shadowOf(cabang).getResultIntent());
        idleFor(100);
        ((Spinner) jadwal.findViewById(R.id.sp_tujuan)).setSelection(1, false);
        // The spinner is moved to index 1 without animation. idleFor lets its selection listener
        // and any request that follows finish.
        idleFor(100);
    }

    /** Picks tomorrow in PilihTanggal. */
    protected void pilihTanggal(JadwalPemesananActivity jadwal) {
        click(jadwal, R.id.tvJadwalBerangkat);
        Intent intent = nextStarted(jadwal);
        PilihTanggalActivity tanggal = start(PilihTanggalActivity.class, intent);
        // Tomorrow is counted from the real clock; Calendar.add rolls over into the next month or
        // year when needed.
        Calendar besok = Calendar.getInstance();
        besok.add(Calendar.DAY_OF_MONTH, 1);
        MaterialCalendarView calendarView = tanggal.findViewById(R.id.calendarView);
        calendarView.setSelectedDate(CalendarDay.from(besok));
        // The date is set on the calendar, then onDateSelected is called directly as the listener
        // would be for a tap, so the screen records a result.
        tanggal.onDateSelected(calendarView, CalendarDay.from(besok), true);
        shadowOf(jadwal).receiveResult(intent, shadowOf(tanggal).getResultCode(), shadowOf(tanggal).getResultIntent());
    }

    /** Drags the wheel by whole rows (positive: towards higher numbers) and lets it settle. */
    protected void putar(WheelVerticalView wheel, int rows) {
        // A row is taken as a tenth of the wheel's height, and the drag starts at the vertical
        // middle.
        float row = wheel.getHeight() / 10f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 100 ms apart, spread the drag evenly. Moving the finger up, with y
            // falling, by the given number of rows goes towards higher numbers. Example: height
            // 500 and rows 2 give a row of 50 px and end 100 px above the start.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 10, y - row * rows * i / 10, 0));
        }
        // The lift comes 100 ms after the last move, at the same point. idleFor(1000) lets the
        // wheel finish scrolling and come to rest.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, y - row * rows, 0));
        idleFor(1000);
    }

    /** Taps the row that is the given number of rows below the current one. */
    protected void ketuk(WheelVerticalView wheel, int rows) {
        // The tap point lies the given number of row heights below the centre. Example: height 500
        // and rows 1 give y 250 + 50 = 300.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 10f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down and up at the same point, 50 ms apart, with no move between them, form a tap rather
        // than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        idleFor(1000);
    }

    /** Sets adults by dragging and children by tapping in the passenger pop-up. */
    protected void pilihPenumpang(JadwalPemesananActivity jadwal, int dewasa, int anak) {
        click(jadwal, R.id.tvJumlahPenumpang);
        idleFor(100);
        // The latest dialog is the passenger pop-up that the click above opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Adults are set by dragging and children by tapping, so both ways of turning the wheel
        // are exercised.
        putar((WheelVerticalView) dialog.findViewById(R.id.wheel_dewasa), dewasa);
        ketuk((WheelVerticalView) dialog.findViewById(R.id.wheel_anak), anak);
        // Tapping the finish button closes the pop-up with the chosen counts.
        dialog.findViewById(R.id.bSelesai).performClick();
    }

    /** Route Merak - Bakauheni tomorrow with 2 adults and 1 child: the intent of the search result screen. */
    protected Intent cariJadwal() {
        JadwalPemesananActivity jadwal = jadwal();
        // The route is chosen first, then the date, then the passengers, before the search button.
        pilihRute(jadwal, "Merak");
        pilihTanggal(jadwal);
        pilihPenumpang(jadwal, 2, 1);
        click(jadwal, R.id.bCariJadwal);
        Intent intent = nextStarted(jadwal);
        // The search must lead to DetailPemesananActivity; the returned intent is passed on to
        // pilihJam.
        assertEquals(DetailPemesananActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Chooses the departure at index in the result screen: the intent of the passenger form. */
    protected Intent pilihJam(Intent hasil, int index) {
        DetailPemesananActivity detail = start(DetailPemesananActivity.class, hasil);
        idleFor(100);
        android.support.v7.widget.RecyclerView rv = detail.findViewById(R.id.rvJadwal);
        // Scrolling first makes sure a view holder exists at index;
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        rv.scrollToPosition(index);
        idleFor(100);
        // Tapping the row chooses that departure, and the continue button then starts the
        // passenger form.
        rv.findViewHolderForAdapterPosition(index).itemView.performClick();
        click(detail, R.id.bLanjutkan);
        return nextStarted(detail);
    }

    /** Fills one passenger through DetailPenumpang and returns its result to the form. */
    protected DetailPenumpangActivity isiPenumpang(IsiDataPemesananActivity form, int position, String nama, String identitas, String umur) {
        ListView list = form.findViewById(R.id.exp_penumpang);
        // performItemClick, given a row built from the adapter, fires the list's item listener for
        // that position, which starts DetailPenumpang.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = nextStarted(form);
        DetailPenumpangActivity detail = start(DetailPenumpangActivity.class, intent);
        ((EditText) detail.findViewById(R.id.et_nama)).setText(nama);
        ((EditText) detail.findViewById(R.id.et_identitas)).setText(identitas);
        ((EditText) detail.findViewById(R.id.et_umur)).setText(umur);
        click(detail, R.id.btn_simpan);
        // A result is handed back only when the save finished the screen. If the input is refused,
        // the screen stays open, the form receives nothing and the caller inspects the returned
        // activity.
        if (detail.isFinishing()) {
            shadowOf(form).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        }
        return detail;
    }

    /** Fills the three passengers: the intent of the review screen. */
    protected Intent isiData(Intent form) {
        IsiDataPemesananActivity isiData = start(IsiDataPemesananActivity.class, form);
        // Three passengers match the search's 2 adults and 1 child; the third, aged 9, is the
        // child.
        isiPenumpang(isiData, 0, "Budi Santoso", "3602011705900001", "34");
        isiPenumpang(isiData, 1, "Sari Santoso", "3602014408920002", "32");
        isiPenumpang(isiData, 2, "Dika Santoso", "3602010101150003", "9");
        click(isiData, R.id.bLanjutkan);
        return nextStarted(isiData);
    }

    /** Sends the order from the review screen: the intent of the payment screen. */
    protected Intent kirim(Intent review) {
        ReviewPesananActivity activity = start(ReviewPesananActivity.class, review);
        click(activity, R.id.btn_pembayaran);
        return nextStarted(activity);
    }

    /** What the stand-in returns for the member's orders of that type. */
    protected JsonArray pesananDiServer(String type) throws Exception {
        // Reads the history endpoint over the network, outside the app, for member id 1, the id
        // the first login in each test receives.
        try (InputStream in = new URL(server.url() + "api/list_history_pemesanan?id_members=1&type=" + type).openStream()) {
            // The \A delimiter makes the Scanner return the whole body as a single token; an empty
            // body would throw NoSuchElementException.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Returns only the "data" array of the response object.
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
