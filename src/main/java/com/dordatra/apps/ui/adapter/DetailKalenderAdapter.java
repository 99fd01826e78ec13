/*
 * Lists calendar events in a ListView, showing each event's day-of-month range, weekday range,
 * name and location. Start and end dates are year-month-day strings. The day numbers are cut
 * straight out of the string, while the weekday names come from parsing it. Tapping a row asks
 * DetailKalenderEventActivity, when that activity is the host, to move its calendar to the event's
 * start date.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListEvent;
import com.dordatra.apps.ui.activity.DetailKalenderEventActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailKalenderAdapter extends ArrayAdapter<ItemListEvent> {
    private Activity activity;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater;
    private ArrayList<ItemListEvent> arrayListEvents = new ArrayList<>();
    /**
     * Same list object given to the superclass; getView reads rows from it by position.
     */
    private List<ItemListEvent> itemListEvents;

    public DetailKalenderAdapter(Activity a, List<ItemListEvent> listEvents) {
        super(a, R.layout.adapter_detail_kalender, listEvents);
        activity = a;
        itemListEvents = listEvents;

        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            // A new row is inflated only when none is offered for reuse, and it has no parent.
            vi = inflater.inflate(R.layout.adapter_detail_kalender, null);
        }
        ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);
        final ItemListEvent item = itemListEvents.get(position);

        arrayListEvents = new ArrayList<>();
        arrayListEvents.addAll(itemListEvents);

        // Splitting on "-" gives year, month and day at indices 0, 1 and 2, so index 2 is the day
        // part exactly as written.
        final String[] tglDari = item.getTanggalDari().split("-");
        final String[] tglSampai = item.getTanggalSampai().split("-");

        // day of month, shown as a range when start and end differ
        if (!tglDari[2].equals(tglSampai[2])) {
            // Only the day parts are compared, so days "05" and "07" give "05-07", and an event
            // whose start and end share a day number shows it once.
            holder.tvTglEvent.setText(tglDari[2] + "-" + tglSampai[2]);
        } else {
            holder.tvTglEvent.setText(tglDari[2]);
        }

        Date date1 = null, date2 = null;
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // A ParseException prints its trace; if the start date fails, the end date is not
            // parsed.
            date1 = originalFormat.parse(item.getTanggalDari());
            date2 = originalFormat.parse(item.getTanggalSampai());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // "EEE" gives the abbreviated weekday in the default locale; both names are always joined,
        // so a one-day event shows the same name twice, such as "Mon-Mon".
        SimpleDateFormat outDateFormat = new SimpleDateFormat("EEE");
        String day1 = outDateFormat.format(date1);
        String day2 = outDateFormat.format(date2);

        holder.tvHariEvent.setText(day1 + "-" + day2);

        holder.tvEvent.setText(item.getNama());
        holder.tvLokasiEvent.setText(item.getLokasi());

        // A new listener is set on every call, so a reused row always moves the calendar to its
        // current event's start date.
        holder.bCalendarClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof DetailKalenderEventActivity) {
                    ((DetailKalenderEventActivity) activity).changeCalendarView(item.getTanggalDari());
                }
            }
        });
        return vi;
    }

    /**
     * Built anew on each getView call and stored as the row's tag.
     */
    static class ViewHolder {
        private TextView tvTglEvent, tvHariEvent, tvEvent, tvLokasiEvent;
        private LinearLayout bCalendarClick;

        ViewHolder(View v) {
            tvTglEvent = v.findViewById(R.id.tvTglEvent);
            tvHariEvent = v.findViewById(R.id.tvHariEvent);
            tvEvent = v.findViewById(R.id.tvEvent);
            tvLokasiEvent = v.findViewById(R.id.tvLokasiEvent);
            bCalendarClick = v.findViewById(R.id.bCalendarClick);
        }
    }
}
