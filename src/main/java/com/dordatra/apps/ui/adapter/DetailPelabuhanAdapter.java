/*
 * A BaseAdapter that lists port facility items by name. Tapping a row's button opens
 * DetailFasilitasActivity with the type "pelabuhan" and the item as Gson JSON. It follows the same
 * pattern as DetailKapalAdapter, and the "type" extra is what tells the two kinds apart on the
 * shared detail screen. The list is held by reference, so the row count tracks its current size.
 */
package com.dordatra.apps.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListFasilitasPelabuhan;
import com.dordatra.apps.ui.activity.DetailFasilitasActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DetailPelabuhanAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<ItemListFasilitasPelabuhan> itemListFasilitasPelabuhans;

    public DetailPelabuhanAdapter(Context context, ArrayList<ItemListFasilitasPelabuhan> itemListFasilitasPelabuhans) {
        this.context = context;
        this.itemListFasilitasPelabuhans = itemListFasilitasPelabuhans;
    }

    @Override
    public int getCount() {
        return itemListFasilitasPelabuhans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Calligraphy's process-wide default config is rebuilt with the fontPath attribute on
        // every getView call, not once per adapter.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Only a missing row is inflated. A recycled row is rebound below with this position's
        // name and listener.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_detail_pelabuhan, null);
        }

        ItemListFasilitasPelabuhan item  = itemListFasilitasPelabuhans.get(position);

        TextView tvPelabuhan = view.findViewById(R.id.tvPelabuhan);
        RelativeLayout bDetailPelabuhan = view.findViewById(R.id.bDetailFasilitasPelabuhan);

        tvPelabuhan.setText(item.getNama());

        bDetailPelabuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pindah = new Intent(context, DetailFasilitasActivity.class);
                pindah.putExtra("type", "pelabuhan");
                // The tapped item is fetched by position at click time and sent as a JSON string.
                pindah.putExtra("item", new Gson().toJson(itemListFasilitasPelabuhans.get(position)));
                context.startActivity(pindah);
            }
        });

        return view;
    }

}
