/*
 * Binds a list of complaints into RecyclerView rows showing category name, description, creation
 * date and a status panel. The creation string is parsed as yyyy-MM-dd and shown again as day,
 * full month name and year. If parsing fails, the raw string is shown instead. The status text
 * decides which of two panels is visible.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListKeluhan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ListKeluhanAdapter extends RecyclerView.Adapter<ListKeluhanAdapter.MyViewHolder> {
    private ArrayList<ItemListKeluhan> itemListKeluhans = new ArrayList<>();
    Activity activity;

    /**
     * Keeps the caller's list by reference, so getItemCount and binds follow changes the caller
     * makes, once the caller notifies the adapter.
     */
    public ListKeluhanAdapter(ArrayList<ItemListKeluhan> itemListKeluhans, Activity activity) {
        this.itemListKeluhans = itemListKeluhans;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTypeKeluhan, tvIsiKeluhan, tvTanggalKeluhan;
        private LinearLayout linearBelumDitangani, linearSudahDitangani;

        public MyViewHolder(View view) {
            super(view);
            tvTypeKeluhan = view.findViewById(R.id.tvTypeKeluhan);
            tvIsiKeluhan = view.findViewById(R.id.tvIsiKeluhan);
            tvTanggalKeluhan = view.findViewById(R.id.tvTanggalKeluhan);

            linearBelumDitangani = view.findViewById(R.id.linearBelumDitangani);
            linearSudahDitangani = view.findViewById(R.id.linearSudahDitangani);

            // Every holder created sets Calligraphy's global default config again, with the
            // fontPath attribute; the setting is process-wide and not tied to this row.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_list_keluhan, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        final ItemListKeluhan itemListKeluhan = itemListKeluhans.get(position);

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // DateFormat.parse(String) reads from the start and does not need to use the whole
            // text, so a value with a time after the date still parses.
            date = format.parse(itemListKeluhan.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMMM yyyy");
        // A null date means parsing failed, and the raw text is shown so the row never stays
        // blank.
        String tanggal = date == null ? itemListKeluhan.getCreatedAt() : fmtOut.format(date);

        myViewHolder.tvTypeKeluhan.setText(itemListKeluhan.getKategoriLayananNama());
        myViewHolder.tvIsiKeluhan.setText(itemListKeluhan.getKeterangan());
        myViewHolder.tvTanggalKeluhan.setText(tanggal);

        // Only these two exact, case-sensitive strings change visibility; any other status leaves
        // both panels as the layout or an earlier bind of this recycled holder left them.
        if (itemListKeluhan.getStatus().equals("Belum Ditangani")) {
            myViewHolder.linearBelumDitangani.setVisibility(View.VISIBLE);
            myViewHolder.linearSudahDitangani.setVisibility(View.GONE);
        } else if (itemListKeluhan.getStatus().equals("Sudah Ditangani")) {
            myViewHolder.linearBelumDitangani.setVisibility(View.GONE);
            myViewHolder.linearSudahDitangani.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return itemListKeluhans.size();
    }
}
