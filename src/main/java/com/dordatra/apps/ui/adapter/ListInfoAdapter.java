/*
 * An ArrayAdapter that shows every info item, unlike InfoAdapter's cap of five, with a formatted
 * date, a title and an image. It has no filter or snapshot, so the row count is simply the size of
 * the list given to ArrayAdapter. A tap logs to Answers, opens DetailInfoActivity with the item as
 * Gson JSON, and finishes the host activity.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import java.util.Date;
import java.util.List;

public class ListInfoAdapter extends ArrayAdapter<ItemListInfo> {

    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * The same list ArrayAdapter reads from, kept to look up items by position.
     */
    private List<ItemListInfo> listInfos = null;

    public ListInfoAdapter(Activity activity, List<ItemListInfo> listInfos) {
        super(activity, R.layout.adapter_list_info, listInfos);
        this.activity = activity;
        this.listInfos = listInfos;
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View vi = view;
        if (vi == null) {
            vi = inflater.inflate(R.layout.adapter_list_info, null);
        }

        // A fresh holder is built on each bind, and the tag is set but not read here.
        final ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);

        final ItemListInfo item = listInfos.get(position);

        // Same date formats as InfoAdapter. A null or unparseable date leaves tvTanggal empty for
        // this bind.
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        // Cleared before parsing so a recycled row shows no stale date.
        holder.tvTanggal.setText("");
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

        // Unlike InfoAdapter, no fit() or centerCrop() is applied, so the ImageView's own scale
        // settings decide how the image is shown.
        Picasso.with(activity).load(item.getGambar()).placeholder(R.drawable.ic_place_holder).into(holder.ivInfo);

        holder.bDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Info :", item.getJudul()));
                Intent pindah = new Intent(activity, DetailInfoActivity.class);
                // The item is fetched by position at click time and sent as JSON text.
                pindah.putExtra("item", new Gson().toJson(listInfos.get(position)));
                activity.startActivity(pindah);
                // Finishing the host means going back from the detail screen skips this list.
                activity.finish();
            }
        });
        return vi;
    }

    static class ViewHolder {
        TextView tvTanggal, tvJudul;
        ImageView ivInfo;
        LinearLayout bDetailInfo;

        ViewHolder(View vi) {
            tvTanggal = vi.findViewById(R.id.tvTanggal);
            ivInfo = vi.findViewById(R.id.ivInfo);
            tvJudul = vi.findViewById(R.id.tvJudul);
            bDetailInfo = vi.findViewById(R.id.bDetailInfo);
        }
    }
}
