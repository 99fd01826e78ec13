/*
 * Checks the My Orders section of MainActivity. An order placed through the booking steps must
 * appear as waiting, with a countdown and its passengers. Past orders of a logged-in member must
 * open their detail and be removable. Rows are read through RecyclerView view holders, so
 * pesananSaya idles 100 ms after the menu click to let the lists fill before baris reads them.
 */
package com.dordatra.apps.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.DetailBookingActivity;
import com.dordatra.apps.ui.activity.DetailRiwayatBookingActivity;
import com.dordatra.apps.ui.activity.MainActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PesananSayaTest extends BookingSteps {

    /** The orders section of MainActivity, opened from its menu. */
    private Activity pesananSaya() {
        Activity host = start(MainActivity.class, null);
        host.findViewById(R.id.bPesananSaya).performClick();
        idleFor(100);
        return host;
    }

    private View baris(Activity host, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws if the list is not yet filled or the row is off screen.
        return ((RecyclerView) host.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String teks(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bookedOrderWaitsWithCountdownAndShowsItsPassengers() throws Exception {
        kirim(isiData(pilihJam(cariJadwal(), 1)));
        String kode = pesananDiServer("pending").get(0).getAsJsonObject().get("booking_code").getAsString();

        Activity host = pesananSaya();
        // Position 1 is the first order because position 0 of these lists holds a header.
        View pesanan = baris(host, R.id.rvPesananSaya, 1);
        assertEquals(kode, teks(pesanan, R.id.tvNoPemesanan));
        assertEquals(View.VISIBLE, pesanan.findViewById(R.id.labelMenunggu).getVisibility());
        // The remaining time reads as hours and minutes. The regex accepts 1 or 2 hours, so the
        // check holds while the clock moves between placing and reading the order.
        assertTrue(teks(pesanan, R.id.tvLimitWaktu), teks(pesanan, R.id.tvLimitWaktu).matches("[12] Jam \\d+ Menit"));

        pesanan.findViewById(R.id.bDetailPesanan).performClick();
        DetailBookingActivity detail = start(DetailBookingActivity.class, nextStarted(host));
        assertEquals(kode, text(detail, R.id.tvKodeBooking));
        ListView penumpang = detail.findViewById(R.id.lvPenumpang);
        // All three passengers of the order are listed, and the second is Sari Santoso.
        assertEquals(3, penumpang.getAdapter().getCount());
        assertEquals("Sari Santoso", teks(penumpang.getAdapter().getView(1, null, penumpang), R.id.tv_nama));
    }

    @Test
    public void pastOrderOpensItsDetailAndDeletingRemovesIt() {
        // Login with a bare Activity as context is enough. This member has two past orders on the
        // server and no open ones.
        login(Robolectric.buildActivity(Activity.class).get());
        Activity host = pesananSaya();
        RecyclerView riwayat = host.findViewById(R.id.rvRiwayatPesanan);
        // Header, the expired order, the paid order, footer.
        assertEquals(4, riwayat.getAdapter().getItemCount());
        // With no open orders, the upper list holds only its two non-order rows.
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.rvPesananSaya)).getAdapter().getItemCount());

        baris(host, R.id.rvRiwayatPesanan, 2).performClick();
        DetailRiwayatBookingActivity detail = start(DetailRiwayatBookingActivity.class, nextStarted(host));
        assertEquals("DT240115001", text(detail, R.id.tvKodeBooking));
        assertEquals("Lunas", text(detail, R.id.tvStatus));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lvPenumpang)).getAdapter().getCount());

        View expired = baris(host, R.id.rvRiwayatPesanan, 1);
        assertEquals("DT240302002", teks(expired, R.id.tvNoPemesanan));
        expired.findViewById(R.id.bOption).performClick();
        // Deleting takes two dialogs, the option dialog's bHapus and then the confirmation's bYa.
        // The latest dialog is fetched again because each click opens a new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.bHapus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bYa).performClick();
        idleFor(100);
        // After the delete and an idle, the history shrinks by one row and the paid order moves up
        // to position 1.
        assertEquals(3, riwayat.getAdapter().getItemCount());
        assertEquals("DT240115001", teks(baris(host, R.id.rvRiwayatPesanan, 1), R.id.tvNoPemesanan));
    }
}
