/*
 * Shows a searchable list of port names in a ListView, and tapping a row opens that port's detail
 * screen. The list passed in is the one the adapter displays, and the constructor also copies it
 * into a second list that keeps every port. filter clears the displayed list and refills it from
 * the copy with the ports whose lowercased name contains the lowercased query. It then tells
 * DaftarPelabuhanActivity the new count when that activity is the host, and notifies the view. A
 * tap logs a content-view event and starts DetailPelabuhanActivity with the port serialized to
 * JSON under "item".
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
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.ui.activity.DaftarPelabuhanActivity;
import com.dordatra.apps.ui.activity.DetailPelabuhanActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DaftarPelabuhanAdapter extends ArrayAdapter<ItemListPelabuhan> {
    private Activity activity;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater;
    /**
     * Shared with ArrayAdapter through the superclass constructor, so filter's clear and add calls
     * change the rows the adapter reports.
     */
    private List<ItemListPelabuhan> listPelabuhans = null;
    /**
     * Untouched by filter after construction, so it remains the source for every later search.
     */
    private ArrayList<ItemListPelabuhan> arrayPelabuhans;

    public DaftarPelabuhanAdapter(Activity a, List<ItemListPelabuhan> itemObjects) {
        super(a, R.layout.adapter_daftar_pelabuhan, itemObjects);
        activity = a;
        listPelabuhans = itemObjects;

        arrayPelabuhans = new ArrayList<ItemListPelabuhan>();
        arrayPelabuhans.addAll(listPelabuhans);
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Inflation happens only when no row is given for reuse; a reused row keeps its old views
        // and only gets new text and a new listener.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.adapter_daftar_pelabuhan, null);
        }
        ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);

        // Reads the displayed list directly, so after filtering, position counts only the ports
        // that matched.
        final ItemListPelabuhan item = listPelabuhans.get(position);
        holder.tvPelabuhan.setText(item.getNama());

        holder.bDetailPelabuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Fasilitas Pelabuhan")
                        .putCustomAttribute("Pelabuhan ", item.getNama()));
                Intent detailPelabuhan = new Intent(activity, DetailPelabuhanActivity.class);
                // Serializes the port at the row's position in the filtered list, which is the
                // port shown in that row.
                detailPelabuhan.putExtra("item", new Gson().toJson(listPelabuhans.get(position)));
                activity.startActivity(detailPelabuhan);
            }
        });
        return vi;
    }

    /**
     * Example: with ports "Timur" and "Barat", filter("UR") keeps "Timur" only; an empty query
     * adds every port back in the original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listPelabuhans.clear();
        if (charText.length() == 0) {
            listPelabuhans.addAll(arrayPelabuhans);
        } else {
            for (ItemListPelabuhan wp : arrayPelabuhans) {
                if (wp.getNama().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    listPelabuhans.add(wp);
                }
            }
        }
        // Any host other than DaftarPelabuhanActivity gets no count update; the list is still
        // refreshed.
        if (activity instanceof DaftarPelabuhanActivity) {
            ((DaftarPelabuhanActivity) activity).countPelabuhan(listPelabuhans.size());
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvPelabuhan;
        RelativeLayout bDetailPelabuhan;

        ViewHolder(View v) {
            tvPelabuhan = v.findViewById(R.id.tvPelabuhan);
            bDetailPelabuhan = v.findViewById(R.id.bDetailPelabuhan);
        }
    }

}
