/*
 * Binds a list of news items to RecyclerView rows, each showing a formatted date, a title and an
 * image, and opens a detail screen when a row is tapped. The list and host activity given to the
 * constructor are shared by every bind. getItemCount caps the rows at five, so only the first five
 * entries are ever bound. A tap logs a content-view event, sends the tapped item as JSON in the
 * "item" extra to DetailBeritaActivity, and then finishes the host activity.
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
import com.dordatra.apps.model.ItemListBerita;
import com.dordatra.apps.ui.activity.DetailBeritaActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BeritaAdapter extends RecyclerView.Adapter<BeritaAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor with the caller's own list object, so later changes the caller
     * makes to that list are seen here after a notify call.
     */
    private List<ItemListBerita> itemListBeritas = new ArrayList<ItemListBerita>();
    /**
     * Host activity, used as the Picasso context, to start the detail screen and to finish itself
     * afterwards.
     */
    Activity activity;

    /**
     * Keeps the row's view lookups so each bind reuses them instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDestinasi;
        private TextView tvTanggal, tvJudul;
        private LinearLayout bDetailBerita;

        public MyViewHolder(View v) {
            super(v);
            ivDestinasi = v.findViewById(R.id.ivDestinasi);
            tvTanggal = v.findViewById(R.id.tvTanggal);
            tvJudul = v.findViewById(R.id.tvJudul);
            bDetailBerita = v.findViewById(R.id.bDetailBerita);

            // Sets Calligraphy's process-wide default font attribute; this runs for every holder
            // created, each time installing the same config again.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
    }

    public BeritaAdapter(List<ItemListBerita> itemListBeritas, Activity mActivity) {
        this.itemListBeritas = itemListBeritas;
        activity = mActivity;
    }

    @Override
    public BeritaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_berita, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ItemListBerita item = itemListBeritas.get(position);

        // With no date, tvTanggal is left empty; a date that doesn't parse is shown as it is.
        holder.tvTanggal.setText("");
        if (item.getTanggal() != null) {
            // Input is expected as year-month-day; output is the abbreviated weekday, two-digit
            // day, short month name and year in the default locale.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // On a ParseException the trace is printed and date stays null, which makes the
                // line below fall back to the raw string.
                date = originalFormat.parse(item.getTanggal());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat outDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
            String outDate = date == null ? item.getTanggal() : outDateFormat.format(date);
            holder.tvTanggal.setText(outDate);
        }

        holder.tvJudul.setText(item.getJudul());


        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item.
        holder.bDetailBerita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Berita :", item.getJudul()));
                Intent detailBerita = new Intent(activity, DetailBeritaActivity.class);
                // The position is captured at bind time, so while the list is unchanged this
                // serializes the same object as item.
                detailBerita.putExtra("item", new Gson().toJson(itemListBeritas.get(position)));
                activity.startActivity(detailBerita);
                // Finishing the host removes it from the back stack, so Back from the detail
                // screen does not return to this list.
                activity.finish();
            }
        });

        // fit() waits for the ImageView's measured size and centerCrop() fills it, cropping any
        // overflow; the placeholder stays until the image loads.
        Picasso.with(activity)
                .load(item.getGambar())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_place_holder)
                .into(holder.ivDestinasi);
    }

    /**
     * For 8 items this returns 5, for 3 it returns 3, and for an empty list it returns 0.
     */
    @Override
    public int getItemCount() {
        // show at most five items
        if (itemListBeritas.size() >= 5) {
            return 5;
        } else {
            return itemListBeritas.size();
        }
    }

}
