/*
 * A RecyclerView adapter that shows at most five info items, each with a formatted date, a title
 * and an image loaded by Picasso. Binding fills a MyViewHolder whose views were looked up once in
 * its constructor. A tap logs a content view to Answers, opens DetailInfoActivity with the item as
 * Gson JSON, and finishes the host activity.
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
import com.dordatra.apps.model.ItemListInfo;
import com.dordatra.apps.ui.activity.DetailInfoActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.MyViewHolder> {

    /**
     * The empty initial list is always replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<ItemListInfo> itemListInfo = new ArrayList<>();
    Activity activity;

    public InfoAdapter(List<ItemListInfo> itemListInfo, Activity activity) {
        this.itemListInfo = itemListInfo;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the view yet. RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_info, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ItemListInfo item = itemListInfo.get(position);

        // The stored date is read as year-month-day and shown as weekday, two-digit day, month
        // abbreviation and four-digit year. The default locale decides the day and month names.
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // If the date is null or fails to parse, tvTanggal is left empty for this bind.
        holder.tvTanggal.setText("");
        Date date = null;
        if (item.getTanggal() != null) {
            try {
                date = inputFormat.parse(item.getTanggal());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                holder.tvTanggal.setText(outputFormat.format(date));
            }
        }

        holder.tvJudul.setText(item.getJudul());

        holder.bDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged to Answers under "Info dan Berita" with the title before the
                // screen changes.
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Info :", item.getJudul()));
                Intent pindah = new Intent(activity, DetailInfoActivity.class);
                // The item is read by position when the tap happens and sent as Gson JSON in the
                // "item" extra.
                pindah.putExtra("item", new Gson().toJson(itemListInfo.get(position)));
                activity.startActivity(pindah);
                // Finishing the host means pressing back from the detail screen does not return to
                // this list.
                activity.finish();
            }
        });

        // fit() waits for the ImageView to be measured before resizing, and centerCrop() fills it.
        // The placeholder shows until the image loads.
        Picasso.with(activity).load(item.getGambar()).fit().centerCrop().placeholder(R.drawable.ic_place_holder).into(holder.ivInfo);
    }

    @Override
    public int getItemCount() {
        // The count is capped at five. With eight items, five rows show. With three, all three
        // show. With none, none show.
        if (itemListInfo.size() >= 5) {
            return 5;
        } else {
            return itemListInfo.size();
        }
    }

    /**
     * Looks up the row's views once per inflated row, and RecyclerView reuses them on later binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTanggal, tvJudul;
        private ImageView ivInfo;
        private LinearLayout bDetailInfo;

        public MyViewHolder(View view) {
            super(view);
            tvTanggal = view.findViewById(R.id.tvTanggal);
            ivInfo = view.findViewById(R.id.ivInfo);
            tvJudul = view.findViewById(R.id.tvJudul);
            bDetailInfo = view.findViewById(R.id.bDetailInfo);
        }
    }
}
