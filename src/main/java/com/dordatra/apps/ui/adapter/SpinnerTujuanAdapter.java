/*
 * Renders destination items for a spinner, with the closed view and the drop-down rows built by
 * the same method. Position 0 is a prompt whose text comes from the label_pilih_tujuan string
 * resource and sits on white. Other rows show the destination name with a "-" second line, on blue
 * or dark primary backgrounds by parity.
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
import com.dordatra.apps.model.ItemListTujuan;

import java.util.List;

public class SpinnerTujuanAdapter extends ArrayAdapter<ItemListTujuan> {

    private Activity activity;
    LayoutInflater inflater;
    /**
     * Shared with the superclass; indexed directly by position in getCustomView.
     */
    private List<ItemListTujuan> itemListTujuans = null;

    public SpinnerTujuanAdapter(Activity activity, List<ItemListTujuan> itemListTujuans) {
        super(activity, R.layout.adapter_spinner, itemListTujuans);
        this.activity = activity;
        this.itemListTujuans = itemListTujuans;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Delegating both paths to getCustomView gives the closed spinner and its drop-down rows the
     * same appearance.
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

        // The convertView argument is unused, so each call inflates a new row against the parent
        // without attaching it.
        View row = inflater.inflate(R.layout.adapter_spinner, parent, false);
        // Index 0 must exist even though its name is replaced by the prompt text.
        ItemListTujuan item = itemListTujuans.get(position);

        TextView tv_pelabuhan = row.findViewById(R.id.tv_pelabuhan);
        TextView tv_provinsi = row.findViewById(R.id.tv_provinsi);
        LinearLayout lBackground = row.findViewById(R.id.btn_spinner);

        // The prompt row clears the second line, while real destinations show "-" there.
        if (position == 0) {
            tv_pelabuhan.setText(activity.getResources().getString(R.string.label_pilih_tujuan));
            tv_provinsi.setText("");
        } else {
            tv_pelabuhan.setText(item.getName());
            tv_provinsi.setText("-");
        }

        // The prompt row only gets a white background; its text colours stay as the layout defines
        // them.
        if (position == 0) {
            lBackground.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            // Parity picks the colour: position 4 is blue and position 5 is the dark primary
            // colour, both with white text.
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
