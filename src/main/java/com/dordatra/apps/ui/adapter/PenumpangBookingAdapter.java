/*
 * Fills a ListView-style list with one row per passenger of a booking, showing a running number,
 * the name, the identity number and the age. getView takes a recycled row if one is given,
 * otherwise inflates the row layout, and then binds the passenger at the same index in the list
 * passed to the constructor.
 */
package com.dordatra.apps.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.PenumpangBooking;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class PenumpangBookingAdapter extends ArrayAdapter<PenumpangBooking> {

    private LayoutInflater inflater = null;
    private Activity activity;
    private List<PenumpangBooking> penumpangs;

    public PenumpangBookingAdapter(Activity activity, List<PenumpangBooking> penumpangs) {
        super(activity, R.layout.adapter_penumpang2, penumpangs);
        this.activity = activity;
        this.penumpangs = penumpangs;
        // Kept so getView can inflate rows without a parent; the activity itself is kept for
        // reading string resources.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.adapter_penumpang2, null);
        }

        ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);

        PenumpangBooking penumpang = penumpangs.get(position);

        // Positions start at 0, so the first passenger is labelled "1." and the fourth "4.".
        viewHolder.tv_number.setText( (position+1) + ".");
        viewHolder.tv_nama.setText(penumpang.getName());
        // The identity text is the resource label followed directly by the number, with no
        // separator added here.
        viewHolder.tv_identitas.setText(activity.getResources().getString(R.string.hint_no_identitas2) + penumpang.getIdentity_number());
        viewHolder.tv_umur.setText(penumpang.getAge()+" thn");

        return v;
    }

    static class ViewHolder {

        TextView tv_number;
        TextView tv_nama;
        TextView tv_identitas;
        TextView tv_umur;

        ViewHolder(View itemView) {
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_nama = itemView.findViewById(R.id.tv_nama);
            tv_identitas = itemView.findViewById(R.id.tv_identitas);
            tv_umur = itemView.findViewById(R.id.tv_umur);

            // Each holder construction sets Calligraphy's default config to take fonts from the
            // fontPath attribute.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

}
