/*
 * Checks the travel history chart. Without a year chosen it shows this year month by month, and it
 * compares the year with the one before. `bTrip` switches from miles to trips, and the year and
 * month wheels switch to daily values for one month. `line` reads the chart's first dataset, and
 * `pilih` drives one wheel dialog.
 */
package com.dordatra.apps.poin;

import static com.dordatra.apps.poin.PoinPerjalananTest.klaim;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.User;
import com.dordatra.apps.ui.activity.RiwayatPerjalananActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.selvazo.spinnerwheel.activity.WheelVerticalView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class RiwayatPerjalananTest extends AppTest {

    private ILineDataSet line(Activity activity) {
        // Only the first dataset is checked, and it holds the values being compared.
        return ((LineChart) activity.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0);
    }

    /** Opens a filter's wheel dialog, turns the wheel to the position and taps Selesai. */
    private void pilih(Activity activity, int button, int position) {
        // Opens the dialog, sets `wheel_bulan` to the position and confirms with Selesai. The year
        // and month buttons both show their wheel under that id.
        click(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelVerticalView) dialog.findViewById(R.id.wheel_bulan)).setCurrentItem(position);
        dialog.findViewById(R.id.bSelesai).performClick();
        settle();
    }

    @Test
    public void periodWithoutDataShowsAnEmptyChart() {
        login(Robolectric.buildActivity(Activity.class).get());
        // This route answers `history-point` with no data, so the chart has no entries and the
        // label for position 0 is empty.
        server.route("history-point", request -> "{\"api_status\":1,\"api_message\":\"ok\",\"data\":[],"
                + "\"compare_type\":\"up\",\"compare_last\":0,\"compare_last_presentase\":\"0%\"}");
        RiwayatPerjalananActivity activity = start(RiwayatPerjalananActivity.class, null);
        LineChart chart = activity.findViewById(R.id.lineChart);
        assertEquals(0, line(activity).getEntryCount());
        assertEquals("", chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
    }

    @Test
    public void historyShowsThisYearWithComparisonAndAnotherMonthFromTheWheels() {
        User user = login(Robolectric.buildActivity(Activity.class).get());
        LocalDate today = LocalDate.now();
        LocalDate yearAgo = today.minusYears(1);
        JsonArray claims = new JsonArray();
        // Two claims today (15 + 40) and one claim a year ago (15).
        claims.add(klaim(today.toString(), 15));
        claims.add(klaim(today.toString(), 40));
        claims.add(klaim(yearAgo.toString(), 15));
        server.member(user.getId()).add("klaim_tiket", claims);

        // No year picked yet: the chart is this year's, month by month, in miles.
        RiwayatPerjalananActivity activity = start(RiwayatPerjalananActivity.class, null);
        LineChart chart = activity.findViewById(R.id.lineChart);
        // Month values run from 1 to 12, while chart entries are indexed from 0.
        int month = today.getMonthValue() - 1;
        // There are 12 monthly entries, and this month holds 55 miles.
        assertEquals(12, line(activity).getEntryCount());
        assertEquals(55f, line(activity).getEntryForIndex(month).getY(), 0f);
        assertEquals("Jan", chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
        // The value shown is the change from last year, 55 − 15 = 40, and 40 / 15 ≈ 2.667 shows as
        // "267%" up.
        assertEquals("40 " + activity.getString(R.string.label_mil), text(activity, R.id.tvValueMiles));
        assertEquals(activity.getString(R.string.label_naik) + "267%" + activity.getString(R.string.label_dari_tahun),
                text(activity, R.id.tvPresentase));

        click(activity, R.id.bTrip);
        // In trips this month holds 2, and the change from last year is 2 − 1 = 1.
        assertEquals(2f, line(activity).getEntryForIndex(month).getY(), 0f);
        assertEquals("1 " + activity.getString(R.string.label_trip), text(activity, R.id.tvValueMiles));

        // This month of last year on the wheels: one trip on its day, compared with that month a year before.
        pilih(activity, R.id.bTahun, yearAgo.getYear() - 2000);
        pilih(activity, R.id.bBulan, yearAgo.getMonthValue());
        assertEquals(String.valueOf(yearAgo.getYear()), text(activity, R.id.tvTahun));
        // A single month shows one entry per day, so the count is that month's length.
        assertEquals(yearAgo.lengthOfMonth(), line(activity).getEntryCount());
        // The only trip is at its day's index, one less than the day of the month.
        assertEquals(1f, line(activity).getEntryForIndex(yearAgo.getDayOfMonth() - 1).getY(), 0f);
        assertEquals("1 " + activity.getString(R.string.label_trip), text(activity, R.id.tvValueMiles));
        // With no trip in that month a year before, the change is 1 trip and it is shown as 100%
        // up.
        assertEquals(activity.getString(R.string.label_naik) + "100%" + activity.getString(R.string.label_dari_tahun),
                text(activity, R.id.tvPresentase));
    }
}
