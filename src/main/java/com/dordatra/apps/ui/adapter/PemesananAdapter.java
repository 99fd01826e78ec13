/*
 * Shows departure schedules as selectable cards in a RecyclerView. Tapping a card stores its
 * position through setActive, and a full refresh draws that card in the clicked colours and every
 * other card in the unclicked ones. Callers read the choice back through getPosisiActive. Each
 * schedule's date text is parsed as a long Indonesian date and shown as day, short month and year.
 * If parsing fails or the date is null, the date field is left empty.
 */
package com.dordatra.apps.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PemesananAdapter
        extends RecyclerView.Adapter<PemesananAdapter.MyViewHolder> {
    private List<Schedule> itemPemesananList = new ArrayList<>();
    /**
     * Each bind sets this to false for the selected card and true otherwise, so it ends up
     * reflecting whichever card was bound last.
     */
    boolean click = true;
    int posisi_active = -1;
    Activity activity;

    public PemesananAdapter(List<Schedule> itemPemesananList, Activity activity) {
        this.itemPemesananList = itemPemesananList;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTanggal, tvWaktu;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            tvTanggal = view.findViewById(R.id.tvTanggal);
            tvWaktu = view.findViewById(R.id.tvWaktu);
            cardView = view.findViewById(R.id.cardView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pemesanan, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Locale.forLanguageTag needs API 21; this annotation only quiets lint and adds no runtime
     * version check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Schedule schedule = itemPemesananList.get(position);

        // Colours are set on both branches because holders are recycled and would otherwise keep
        // the previous row's look.
        if (posisi_active == position) {
            holder.tvTanggal.setTextColor(activity.getResources().getColor(R.color.card_font_click));
            holder.tvWaktu.setTextColor(activity.getResources().getColor(R.color.card_font_click));
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.card_click));
            click = false;
        } else {
            holder.tvTanggal.setTextColor(activity.getResources().getColor(R.color.card_font_unClick));
            holder.tvWaktu.setTextColor(activity.getResources().getColor(R.color.card_font_unClick));
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.card_unClick));
            click = true;
        }

        String pattern = "EEEE, dd MMMM yyyy";
        // Input must match the full weekday name, two-digit day, full month name and year, with
        // weekday and month written as Indonesian words.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.forLanguageTag("id"));
        Date date = null;
        String tanggal = "";
        try {
            // A null date string makes parse throw NullPointerException, which the second catch
            // takes, so tanggal stays "".
            date = format.parse(schedule.getDate());
            Log.e("tanggalItem", schedule.getDate());
            // The output month abbreviation uses the device's default locale, not Indonesian.
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            tanggal = fmtOut.format(date);
            Log.e("tanggalItem2", tanggal);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("errorTanggal", e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("errorTanggalNull", e.getMessage());
        }

        holder.tvWaktu.setText(schedule.getTime());
        // Shows the empty string when parsing or the null check failed.
        holder.tvTanggal.setText(tanggal);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActive(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemPemesananList.size();
    }

    /** The selected schedule's position, or -1 when none is selected. */
    public int getPosisiActive() {
        return posisi_active;
    }

    /**
     * Redraws every row, so the old card loses its highlight and the new one gains it.
     */
    public void setActive(int posisi_active) {
        this.posisi_active = posisi_active;
        notifyDataSetChanged();
    }
}
