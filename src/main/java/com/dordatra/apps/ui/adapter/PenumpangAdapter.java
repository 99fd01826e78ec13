/*
 * Adapts a list of passengers for a ListView, one name per row. A row reuses the view the list
 * passes back when there is one, and otherwise inflates adapter_penumpang. The same list is handed
 * to ArrayAdapter, so the row count and the names come from the same entries.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.Penumpang;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class PenumpangAdapter extends ArrayAdapter<Penumpang> {

    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;

    private Activity activity;
    private ArrayList<Penumpang> penumpangs;

    public PenumpangAdapter(Activity activity, ArrayList<Penumpang> penumpangs) {
        super(activity, R.layout.adapter_penumpang, penumpangs);

        this.activity = activity;
        this.penumpangs = penumpangs;

        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        RelativeLayout btn_penumpang;
        TextView tv_passanger;
        ViewHolder(View v) {
            tv_passanger = v.findViewById(R.id.tv_passanger);
            btn_penumpang = v.findViewById(R.id.btn_penumpang);

            // Every holder created resets Calligraphy's process-wide default font config; it does
            // not style this row alone.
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
            rowView = inflater.inflate(R.layout.adapter_penumpang, null);
        }

        // A new holder is built on every call, even for reused rows, and the tag is not read back
        // in this class.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        Penumpang penumpang = penumpangs.get(position);

        holder.tv_passanger.setText(penumpang.getNama());

        return rowView;
    }

}
