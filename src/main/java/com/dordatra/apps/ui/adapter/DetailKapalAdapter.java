/*
 * A BaseAdapter that lists ship facility items by name. Tapping a row's button opens
 * DetailFasilitasActivity with the type "kapal" and the tapped item as Gson JSON. The constructor
 * keeps the caller's list by reference, so getCount follows later changes to that list.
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
import com.dordatra.apps.model.ItemListFasilitasKapal;
import com.dordatra.apps.ui.activity.DetailFasilitasActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DetailKapalAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<ItemListFasilitasKapal> itemListFasilitasKapals;

    public DetailKapalAdapter(Context context, ArrayList<ItemListFasilitasKapal> itemListFasilitasKapals) {
        this.context = context;
        this.itemListFasilitasKapals = itemListFasilitasKapals;
    }

    /**
     * The row count is the live size of the list passed in. An empty list shows no rows.
     */
    @Override
    public int getCount() {
        return itemListFasilitasKapals.size();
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

        // A recycled row keeps its old views. Its text and click listener are overwritten below
        // for the new position.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_detail_kapal, null);
        }

        ItemListFasilitasKapal item  = itemListFasilitasKapals.get(position);

        TextView tvKapal = view.findViewById(R.id.tvFasilitasKapal);
        RelativeLayout bDetailKapal = view.findViewById(R.id.bDetailFasilitasKapal);

        tvKapal.setText(item.getNama());

        // A fresh listener replaces any listener left on a recycled row, so each tap uses the
        // position from this bind.
        bDetailKapal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pindah = new Intent(context, DetailFasilitasActivity.class);
                pindah.putExtra("type", "kapal");
                // The item is read again from the list when the tap happens, not captured at bind
                // time. The "item" extra is JSON text, which the receiving activity must parse
                // back.
                pindah.putExtra("item", new Gson().toJson(itemListFasilitasKapals.get(position)));
                context.startActivity(pindah);


            }
        });

        return view;
    }
}
