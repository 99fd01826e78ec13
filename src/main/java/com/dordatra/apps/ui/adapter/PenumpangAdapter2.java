/*
 * Shows a numbered passenger summary for a ListView. Each row gives a 1-based number, the name, a
 * label from a string resource followed by the identity number, and the age followed by " thn". A
 * row reuses the view the list passes back when there is one, and otherwise inflates
 * adapter_penumpang2.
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
import com.dordatra.apps.model.Penumpang;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class PenumpangAdapter2 extends ArrayAdapter<Penumpang> {

    private LayoutInflater inflater = null;

    private Activity activity;
    private List<Penumpang> penumpangs;

    public PenumpangAdapter2(Activity activity, List<Penumpang> penumpangs) {
        super(activity, R.layout.adapter_penumpang2, penumpangs);

        this.activity = activity;
        this.penumpangs = penumpangs;

        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        TextView tv_number, tv_nama, tv_identitas, tv_umur;
        ViewHolder(View v) {
            tv_number = v.findViewById(R.id.tv_number);
            tv_nama = v.findViewById(R.id.tv_nama);
            tv_identitas = v.findViewById(R.id.tv_identitas);
            tv_umur = v.findViewById(R.id.tv_umur);

            // Each holder created resets Calligraphy's global default font config, not anything
            // specific to this row.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    /**
     * Quiets lint's warning about text built by concatenation in setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null ){
            rowView = inflater.inflate(R.layout.adapter_penumpang2, null);
        }

        // A fresh holder with new view lookups is made on every call; the tag is not read back
        // here.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        // Rows are numbered from position + 1, so position 0 shows "1." and position 4 shows "5.".
        Penumpang penumpang = penumpangs.get(position);

        //atur data dan tampilkan di list
        holder.tv_number.setText((position+1)+".");
        holder.tv_nama.setText(penumpang.getNama());
        // The label and number are joined directly, so any space between them must come from the
        // string resource.
        holder.tv_identitas.setText(activity.getResources().getString(R.string.hint_no_identitas2)+
                penumpang.getNo_identitas());
        // The age is followed by " thn": an age of 30 shows "30 thn".
        holder.tv_umur.setText(penumpang.getAge()+" thn");

        return rowView;
    }

}
