/*
 * Shows payment method images in a list and marks one chosen row by raising its card elevation. A
 * tap stores that row's position through setActive, and notifyDataSetChanged then redraws every
 * visible row. The chosen row gets elevation 15 and the rest get 3. Images load through Picasso
 * with a placeholder.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemMetodePembayaran;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MetodePembayaranAdapter extends ArrayAdapter<ItemMetodePembayaran> {

    private LayoutInflater inflater = null;

    private Activity activity;
    private List<ItemMetodePembayaran> itemMetodePembayarans = null;
    /**
     * Each bind sets this to false for the chosen row and true for others, so after a redraw it
     * reflects whichever row was drawn last.
     */
    boolean click = true;
    /**
     * -1 matches no position, so no card is raised until the first tap.
     */
    int posisi_active = -1;

    public MetodePembayaranAdapter(Activity activity, List<ItemMetodePembayaran> itemMetodePembayarans) {
        super(activity, R.layout.adapter_metode_pembayaran, itemMetodePembayarans);

        this.activity = activity;
        this.itemMetodePembayarans = itemMetodePembayarans;

        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        CardView btn_pembayaran;
        ImageView iv_pembayaran;
        ViewHolder(View v) {
            btn_pembayaran = v.findViewById(R.id.btn_pembayaran);
            iv_pembayaran = v.findViewById(R.id.iv_pembayaran);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null ){
            rowView = inflater.inflate(R.layout.adapter_metode_pembayaran, null);
        }

        // The holder is rebuilt on every call, with new view lookups, even for reused rows.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        ItemMetodePembayaran item = itemMetodePembayarans.get(position);

        if (posisi_active == position) {
            holder.btn_pembayaran.setCardElevation(15);
            click = false;
        } else {
            holder.btn_pembayaran.setCardElevation(3);
            click = true;
        }

        holder.btn_pembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActive(position);
            }
        });

        Picasso.with(activity).load(item.getImage()).placeholder(R.drawable.ic_place_holder).into(holder.iv_pembayaran);

        return rowView;
    }

    /**
     * Any int is accepted; a value outside the list just leaves every card at elevation 3.
     */
    public void setActive(int posisi_active) {
        this.posisi_active = posisi_active;
        notifyDataSetChanged();
    }
}
