/*
 * Renders route items for a spinner, using one method for both the closed view and the drop-down
 * rows. Position 0 acts as a "Pilih Lintasan" prompt on a white background. Every other row shows
 * the route name and a "-" second line, on backgrounds that alternate between blue and the dark
 * primary colour.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemLintasanASDP;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<ItemLintasanASDP> {

    private Activity activity;
    LayoutInflater inflater;
    /**
     * The same list given to the superclass; getCustomView reads it by position.
     */
    private List<ItemLintasanASDP> itemLintasanASDPS = null;

    public SpinnerAdapter(Activity activity, List<ItemLintasanASDP> itemLintasanASDPS) {
        super(activity, R.layout.adapter_spinner, itemLintasanASDPS);
        this.activity = activity;
        this.itemLintasanASDPS = itemLintasanASDPS;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Both this and getView delegate to getCustomView, so the selected item looks the same as its
     * drop-down row.
     */
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup parent) {
        return getCustomView(position, cnvtView, parent);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup parent) {
        return getCustomView(pos, cnvtView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and the recycled view is ignored; passing the
        // parent with attachToRoot false keeps the layout parameters without adding the row to the
        // parent.
        View row = inflater.inflate(R.layout.adapter_spinner, parent, false);
        // The item at position 0 is read here but its name is never shown, so the list must hold a
        // placeholder entry at index 0.
        ItemLintasanASDP item = itemLintasanASDPS.get(position);

        TextView tv_pelabuhan = row.findViewById(R.id.tv_pelabuhan);
        TextView tv_provinsi = row.findViewById(R.id.tv_provinsi);
        LinearLayout lBackground = row.findViewById(R.id.btn_spinner);

        if (position == 0) {
            tv_pelabuhan.setText("Pilih Lintasan");
            tv_provinsi.setText("");
        } else {
            tv_pelabuhan.setText(item.getName());
            tv_provinsi.setText("-");
        }

        // Position 0 keeps the layout's own text colour; only the other rows switch to white text.
        if (position == 0) {
            lBackground.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            // Even positions get blue and odd ones the dark primary colour, e.g. 2 is blue and 3
            // is dark, so neighbouring rows alternate.
            if ((position % 2) == 0) {
                lBackground.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                tv_pelabuhan.setTextColor(activity.getResources().getColor(R.color.white));
                tv_provinsi.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                lBackground.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                tv_pelabuhan.setTextColor(activity.getResources().getColor(R.color.white));
                tv_provinsi.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }
        return row;
    }

}
