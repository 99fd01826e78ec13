/*
 * Shows a searchable list of ports with their distance, name and address, and reacts to a row tap
 * by logging a content-view event, asking the host activity to close its search and broadcasting
 * the tapped item as JSON. The adapter keeps two lists: the live list it shares with the
 * ArrayAdapter base, and a full copy taken once at construction. filter() rebuilds the live list
 * from that copy, reports the match count to the host activity and then redraws.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.ui.activity.PetaSekitarPelabuhanActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SearchPelabuhanAdapter extends ArrayAdapter<ItemListPelabuhan> {

    private Activity activity;
    /**
     * The same list object passed to the superclass, so clearing and refilling it in filter()
     * changes what the adapter displays, and it also changes the caller's list.
     */
    private List<ItemListPelabuhan> itemListPelabuhans;
    /**
     * Full copy taken at construction; filter() reads only from this copy, so it can rebuild the
     * live list after the live list has been cleared.
     */
    private ArrayList<ItemListPelabuhan> arrayPelabuhans;
    private LayoutInflater inflater = null;

    public SearchPelabuhanAdapter(Activity activity, ArrayList<ItemListPelabuhan> itemListPelabuhans) {
        super(activity, R.layout.adapter_search_pelabuhan, itemListPelabuhans);
        this.activity = activity;
        this.itemListPelabuhans = itemListPelabuhans;
        this.arrayPelabuhans = new ArrayList<ItemListPelabuhan>();
        this.arrayPelabuhans.addAll(itemListPelabuhans);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private LinearLayout bSearch;
        private TextView tvKilometer, tvKota, tvAlamat;
        ViewHolder(View view) {
            bSearch = view.findViewById(R.id.bSearch);
            tvKilometer = view.findViewById(R.id.tvKilometer);
            tvKota = view.findViewById(R.id.tvKota);
            tvAlamat = view.findViewById(R.id.tvAlamat);

            // Runs on every holder construction, so Calligraphy's default font configuration is
            // set again each time getView builds a row.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    @Override
    public View getView(final int number, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_search_pelabuhan, null);
        }

        // A new holder is built and tagged on every call, even for a recycled view, so each call
        // repeats the view lookups; setting the click listener below replaces the one from the
        // view's previous item.
        final ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        final ItemListPelabuhan item = itemListPelabuhans.get(number);
        // The distance is truncated, not rounded, by cutting at the first dot: a value of 12.7
        // becomes "12.7" and then "12".
        String kilometer = String.valueOf(item.getJarak()).split("\\.")[0];
        holder.tvKilometer.setText(kilometer);
        holder.tvKota.setText(item.getNama());
        holder.tvAlamat.setText(item.getAlamat());

        holder.bSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Fasilitas Sekitar Pelabuhan")
                        .putCustomAttribute("Sekitar Saya", item.getNama()));

                // closeSearch() is called only when the host is that activity; any other host still
                // gets the broadcast.
                if (activity instanceof PetaSekitarPelabuhanActivity) {
                    ((PetaSekitarPelabuhanActivity) activity).closeSearch();
                }

                // Receivers of action "broadcast_sekitar" find the tapped item under bundle key
                // "item" as Gson JSON, inside the extra "sekitar_saya".
                Intent intent = new Intent("broadcast_sekitar");
                Bundle bundle = new Bundle();
                bundle.putString("item", new Gson().toJson(item));
                intent.putExtra("sekitar_saya", bundle);
                activity.sendBroadcast(intent);
            }
        });
        return view;
    }

    // Filters the list by port name, case-insensitive
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale so the comparison is
        // case-insensitive, e.g. "mer" matches "Merak"; an empty query restores every item from
        // the full copy.
        charText = charText.toLowerCase(Locale.getDefault());
        itemListPelabuhans.clear();
        if (charText.length() == 0) {
            itemListPelabuhans.addAll(arrayPelabuhans);
        } else {
            for (ItemListPelabuhan item : arrayPelabuhans) {
                if (item.getNama().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemListPelabuhans.add(item);
                }
            }
        }

        // The host receives the filtered size, which is 0 when nothing matches.
        if (activity instanceof PetaSekitarPelabuhanActivity) {
            ((PetaSekitarPelabuhanActivity) activity).countSearch(itemListPelabuhans.size());
        }
        // Must come after the list is rebuilt so the list view redraws from its new contents.
        notifyDataSetChanged();
    }
}
