/*
 * Shows a searchable list of ship names in a ListView, where tapping a row opens that ship's
 * detail screen. The constructor keeps the passed list as the live list the adapter displays, and
 * copies it into a second list that holds the full set. filter rebuilds the live list from that
 * copy by a case-insensitive substring match on the name. It then reports the new count to
 * DaftarKapalActivity when that is the host and refreshes the view. A tap logs a content-view
 * event and passes the ship as JSON in the "item" extra to DetailKapalActivity.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListKapal;
import com.dordatra.apps.ui.activity.DaftarKapalActivity;
import com.dordatra.apps.ui.activity.DetailKapalActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DaftarKapalAdapter extends ArrayAdapter<ItemListKapal> {
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater;
    /**
     * The same list object handed to the superclass, so clearing and refilling it in filter
     * changes what ArrayAdapter reports as its items.
     */
    private List<ItemListKapal> listKapals = null;
    private Activity activity;

    /**
     * Full set of ships taken at construction; filter only reads it, so a narrowed search can
     * always be widened again.
     */
    private ArrayList<ItemListKapal> arrayKapals;

    public DaftarKapalAdapter(Activity a, List<ItemListKapal> itemObjects) {
        super(a, R.layout.adapter_daftar_kapal, itemObjects);
        activity = a;
        listKapals = itemObjects;

        arrayKapals = new ArrayList<>();
        arrayKapals.addAll(listKapals);
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A recycled row is reused as is; only when none is given is a new row inflated, with no
        // parent.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.adapter_daftar_kapal, null);

        }
        // A fresh holder looks up the row's views on each call, including for recycled rows.
        ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);

        final ItemListKapal item = listKapals.get(position);
        holder.tvKapal.setText(item.getNama());

        holder.bDetailKapal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Fasilitas Kapal")
                        .putCustomAttribute("Kapal ", item.getNama()));
                Intent detailKapal = new Intent(activity, DetailKapalActivity.class);
                // position indexes the current filtered list, so the ship sent is the one shown in
                // that row.
                detailKapal.putExtra("item", new Gson().toJson(listKapals.get(position)));
                activity.startActivity(detailKapal);
            }
        });

        return vi;
    }

    /**
     * Example: with ships "Alpha" and "Beta", filter("AL") lowercases to "al" and keeps only
     * "Alpha", while filter("") restores both; matches keep the order of the full list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listKapals.clear();
        if (charText.length() == 0) {
            listKapals.addAll(arrayKapals);
        } else {
            for (ItemListKapal wp : arrayKapals) {
                if (wp.getNama().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listKapals.add(wp);
                }
            }
        }
        // The host's count is updated before the refresh, so it reflects the size of the list
        // about to be shown.
        if (activity instanceof DaftarKapalActivity) {
            ((DaftarKapalActivity) activity).countKapal(listKapals.size());
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private RelativeLayout bDetailKapal;
        private TextView tvKapal;

        ViewHolder(View v) {
            bDetailKapal = v.findViewById(R.id.bDetailKapal);
            tvKapal = v.findViewById(R.id.tvKapal);
        }
    }
}
