/*
 * Tests the event calendar. The list under the calendar follows the month on show, and paging to
 * the next month changes it. Tapping an event row, or opening an event from the hub in week mode,
 * shows the week that holds that event's first day. Refusals and lost connections are reported
 * with a toast.
 */
package com.dordatra.apps.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListEvent;
import com.dordatra.apps.ui.activity.BeritaActivity;
import com.dordatra.apps.ui.activity.DetailKalenderEventActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;

import java.util.Calendar;

public class KalenderEventTest extends BeritaTestBase {

    /** The names of the events listed under the calendar. */
    private String events(DetailKalenderEventActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Joins the names with ", " so a whole list is compared in one assertion; an empty
            // list gives an empty string.
            names.append(names.length() == 0 ? "" : ", ").append(((ItemListEvent) adapter.getItem(i)).getNama());
        }
        return names.toString();
    }

    /** The week the calendar shows holds the first listed event's first day. */
    private void assertWeekShowsFirstEvent(DetailKalenderEventActivity activity) {
        ItemListEvent event = (ItemListEvent) ((ListView) activity.findViewById(R.id.listView)).getAdapter().getItem(0);
        Calendar weekStart = ((MaterialCalendarView) activity.findViewById(R.id.calendarView)).getCurrentDate().getCalendar();
        // tanggalDari must be a yyyy-mm-dd date for java.sql.Date.valueOf; the difference from the
        // start of the shown week is in milliseconds.
        long fromWeekStart = java.sql.Date.valueOf(event.getTanggalDari()).getTime() - weekStart.getTimeInMillis();
        // The day must fall in the range from weekStart up to, but not including, weekStart plus 7
        // days. 7 * 24 * 3600 * 1000L is 604,800,000 ms, and the L makes the product a long. The
        // date itself is the failure message.
        assertTrue(event.getTanggalDari(), fromWeekStart >= 0 && fromWeekStart < 7 * 24 * 3600 * 1000L);
    }

    @Test
    public void calendarListsTheEventsOfTheShownMonth() {
        // the stand-in moves its events so that the first two fall in the current month
        DetailKalenderEventActivity activity = start(DetailKalenderEventActivity.class, null);
        // The current month lists the first two events. goToNext then pages the calendar to the
        // next month, which lists only the third.
        assertEquals("Lomba Perahu Layar, Festival Krakatau", events(activity));

        ((MaterialCalendarView) activity.findViewById(R.id.calendarView)).goToNext();
        assertEquals("Pesta Rakyat Bakauheni", events(activity));

        // tapping the event's row shows its week
        ListView listView = activity.findViewById(R.id.listView);
        // Row 0 is now the next month's event. Its calendar button is tapped on a row built from
        // the adapter, and the calendar must switch to that event's week.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.bCalendarClick).performClick();
        assertWeekShowsFirstEvent(activity);
    }

    @Test
    public void eventFromTheHubOpensItsWeek() {
        BeritaActivity hub = start(BeritaActivity.class, null);
        RecyclerView recyclerView = hub.findViewById(R.id.recyclerViewKalender);
        // The layout is needed for the same reason as in BeritaActivityTest: without it there is
        // no view holder for position 0.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 600);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bDetailEvent).performClick();
        Intent intent = nextStarted(hub);
        // The hub opens the calendar in week mode through the "mode" extra set to "weeks".
        assertEquals("weeks", intent.getStringExtra("mode"));

        DetailKalenderEventActivity detail = start(DetailKalenderEventActivity.class, intent);
        // Even in week mode the list still holds the current month's two events.
        assertEquals("Lomba Perahu Layar, Festival Krakatau", events(detail));
        assertWeekShowsFirstEvent(detail);

        detail.onBackPressed();
        assertEquals(BeritaActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void refusalShowsServerMessage() {
        refuse("list_event", "Kalender belum tersedia");
        start(DetailKalenderEventActivity.class, null);
        assertEquals("Kalender belum tersedia", toast());
    }

    @Test
    public void noConnectionSaysSo() {
        server.stop();
        start(DetailKalenderEventActivity.class, null);
        // Unlike the other screens, this one's no-connection toast is checked against a fixed
        // Indonesian text rather than the respon_api_koneksi2 string, even though English is
        // chosen.
        assertEquals("Jaringan Bermasalah, Silahkan cek Koneksi Anda", toast());
    }
}
