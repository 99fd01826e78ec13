/*
 * Adapts a list of nearby ports for a ListView, showing name, distance in whole kilometres and
 * address. A tap on a row opens DetailPelabuhanTerdekatActivity with the port as JSON. The
 * constructor keeps the caller's list, which this adapter changes in place, plus a separate copy
 * of its starting contents. filterPelabuhan rebuilds the live list from that copy by
 * case-insensitive name match and reports the match count to PetaSekitarPelabuhanActivity when
 * that is the host. It then refreshes the view. The same live list is handed to ArrayAdapter, so
 * its count follows the filtered list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.ui.activity.DetailPelabuhanTerdekatActivity;
import com.dordatra.apps.ui.activity.PetaSekitarPelabuhanActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ListPelabuhanTerdekatAdapter extends ArrayAdapter<ItemListPelabuhan> {

    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;

    private Activity activity;
    private List<ItemListPelabuhan> itemListPelabuhans;
    /**
     * Master copy taken once in the constructor; filtering reads it but never changes it, and
     * later additions to the caller's list are not in it.
     */
    private ArrayList<ItemListPelabuhan> arrayPelabuhans;

    public ListPelabuhanTerdekatAdapter(Activity activity, ArrayList<ItemListPelabuhan> itemListPelabuhans) {
        super(activity, R.layout.adapter_list_pelabuhan_terdekat, itemListPelabuhans);

        this.activity = activity;
        this.itemListPelabuhans = itemListPelabuhans;

        this.arrayPelabuhans = new ArrayList<>();
        this.arrayPelabuhans.addAll(this.itemListPelabuhans);

        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private RelativeLayout bDetailTerdekat;
        private TextView tvPelabuhan, tvKilometer, tvAlamat;
        private ImageView icDistance;

        ViewHolder(View v) {
            bDetailTerdekat = v.findViewById(R.id.bDetailTerdekat);
            tvPelabuhan = v.findViewById(R.id.tvPelabuhan);
            tvKilometer = v.findViewById(R.id.tvKilometer);
            icDistance = v.findViewById(R.id.ic_distance);
            tvAlamat = v.findViewById(R.id.tvAlamat);

            // Each holder created resets Calligraphy's process-wide default config, not anything
            // specific to this row.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null ){
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            rowView = inflater.inflate(R.layout.adapter_list_pelabuhan_terdekat, null);
        }

        // A fresh holder, with fresh findViewById lookups, is built on every call even when the
        // row is reused; the tag set here is not read back in this class.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        final ItemListPelabuhan item = itemListPelabuhans.get(position);

        holder.tvPelabuhan.setText(item.getNama());
        // The distance's string form is split on a literal dot and only the whole part is kept, so
        // a value printing as 12.7 shows "12KM" (cut off, not rounded).
        String distance_com[] = String.valueOf(item.getJarak()).split("\\.");
        holder.tvKilometer.setText(distance_com[0] + "KM");
        holder.tvAlamat.setText(item.getAlamat());

        holder.bDetailTerdekat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, DetailPelabuhanTerdekatActivity.class);
                i.putExtra("item", new Gson().toJson(item));
                activity.startActivity(i);
            }
        });

        return rowView;
    }

    // Filters the shown ports by name
    public void filterPelabuhan(String querySearch) {
        // Query and names are both lower-cased with the default locale, so matching ignores case:
        // "bar" matches a port named "Bara".
        String charText = querySearch.toLowerCase(Locale.getDefault());
        // Clearing empties the caller's list too, since it is the same object.
        itemListPelabuhans.clear();
        // An empty query puts back every port from the master copy in its original order.
        if (charText.length() == 0) {
            itemListPelabuhans.addAll(arrayPelabuhans);
        } else {
            for (ItemListPelabuhan newItem : arrayPelabuhans) {
                if (newItem.getNama().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemListPelabuhans.add(newItem);
                }
            }
        }
        // The match count goes to the host only when it is a PetaSekitarPelabuhanActivity; other
        // hosts just get the refresh.
        if (activity instanceof PetaSekitarPelabuhanActivity) {
            ((PetaSekitarPelabuhanActivity)activity).countSearch(itemListPelabuhans.size());
        }
        notifyDataSetChanged();
    }

}
