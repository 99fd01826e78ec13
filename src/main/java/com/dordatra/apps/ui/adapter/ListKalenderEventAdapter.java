/*
 * Shows calendar events in a RecyclerView, capped at five rows. Each bind splits the event's start
 * and end date strings on "-" to show a day or a day range, and formats the start date as month
 * name and year. It loads the event image with Picasso and wires a tap on the row. That tap logs
 * an Answers content view, opens DetailKalenderEventActivity with the item as JSON and a copy of
 * the whole list, then finishes the current activity. The constructor keeps the caller's list by
 * reference, and every bind rebuilds the copy sent with the tap.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListEvent;
import com.dordatra.apps.ui.activity.DetailKalenderEventActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListKalenderEventAdapter
        extends RecyclerView.Adapter<ListKalenderEventAdapter.MyViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, which is held by reference, so outside
     * changes to that list show up on the next bind.
     */
    private List<ItemListEvent> itemListEvents = new ArrayList<>();
    /**
     * Rebuilt on every bind; the click listener reads this field when the tap happens, so it sends
     * the copy made by the most recent bind. Its declared type is ArrayList so putExtra can take
     * it as a Serializable extra.
     */
    private ArrayList<ItemListEvent> arrayListEvents = new ArrayList<>();
    Activity activity;

    public ListKalenderEventAdapter(List<ItemListEvent> itemListEvents, Activity activity) {
        this.itemListEvents = itemListEvents;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivEvent;
        private TextView tvTanggal, tvBulan, tvJudul, tvSinopsis;
        private LinearLayout bDetailEvent;
        public MyViewHolder(View view) {
            super(view);
            ivEvent = view.findViewById(R.id.ivEvent);
            tvTanggal = view.findViewById(R.id.tvTanggal);
            tvBulan = view.findViewById(R.id.tvBulan);
            tvJudul = view.findViewById(R.id.tvJudul);
            tvSinopsis = view.findViewById(R.id.tvSinopsis);
            bDetailEvent = view.findViewById(R.id.bDetailEvent);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_kalender_event, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ItemListEvent item = itemListEvents.get(position);

        arrayListEvents = new ArrayList<>();
        arrayListEvents.addAll(itemListEvents);

        // Date strings are expected in yyyy-MM-dd form, so index 2 is the day text exactly as
        // written, with any leading zero kept; a string with fewer than three parts throws
        // ArrayIndexOutOfBoundsException here.
        String tanggal_dari_arr[] = item.getTanggalDari().split("-");
        String hari_dari = tanggal_dari_arr[2];
        String tanggal_sampai_arr[] = item.getTanggalSampai().split("-");
        String hari_sampai = tanggal_sampai_arr[2];

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(item.getTanggalDari());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month name comes from the device's default locale.
        SimpleDateFormat fmtOut = new SimpleDateFormat("MMMM yyyy");
        String bulan = fmtOut.format(date);

        Picasso.with(activity).load(item.getImage()).placeholder(R.drawable.ic_place_holder).into(holder.ivEvent);
        // Only the day parts are compared: days "05" and "05" show "05", while "03" and "05" show
        // "03-05".
        if (hari_dari.equals(hari_sampai)) {
            holder.tvTanggal.setText(hari_dari);
        } else {
            holder.tvTanggal.setText(hari_dari + "-" + hari_sampai);
        }
        holder.tvBulan.setText(bulan);
        holder.tvJudul.setText(item.getNama());
        holder.tvSinopsis.setText(item.getLokasi());

        // The anonymous listener can use item because it is final, and each bind attaches a new
        // listener that replaces the old one on a recycled row.
        holder.bDetailEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Event :", item.getNama()));
                Intent i = new Intent(activity, DetailKalenderEventActivity.class);
                i.putExtra("item", new Gson().toJson(item));
                i.putExtra("list", arrayListEvents);
                i.putExtra("mode", "weeks");
                activity.startActivity(i);
                // Finishing after starting the detail screen takes this screen off the back stack.
                activity.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        int size = 0;
        // The row count is the list size up to five: eight events give 5 rows, three give 3.
        if (itemListEvents.size() >= 5) {
            size = 5;
        } else {
            size = itemListEvents.size();
        }
        return size;
    }
}
