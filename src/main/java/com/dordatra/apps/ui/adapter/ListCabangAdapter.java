/*
 * An ArrayAdapter that lists branches by name and filters them with filterCabang. It reads from
 * the same list passed to ArrayAdapter and keeps a snapshot taken at construction to rebuild from.
 * Tapping a row hands the branch's name and numeric id back to the host when it is a
 * CariCabangActivity, and nothing happens otherwise.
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
import com.dordatra.apps.model.ItemCabang;
import com.dordatra.apps.ui.activity.CariCabangActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ListCabangAdapter extends ArrayAdapter<ItemCabang> {
    /**
     * Full copy taken in the constructor. filterCabang always starts from it, so earlier filtering
     * never loses items.
     */
    private ArrayList<ItemCabang> arrayCabang;
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Same instance as the ArrayAdapter's backing list, so filterCabang's changes show after
     * notifyDataSetChanged.
     */
    private List<ItemCabang> itemCabangList;

    public ListCabangAdapter(Activity activity, ArrayList<ItemCabang> itemCabangList) {
        super(activity, R.layout.adapter_list_cabang, itemCabangList);
        this.activity = activity;
        this.itemCabangList = itemCabangList;
        this.arrayCabang = new ArrayList<>();
        this.arrayCabang.addAll(this.itemCabangList);
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View vi = view;
        if (vi == null) {
            vi = inflater.inflate(R.layout.adapter_list_cabang, null);
        }

        // The holder is recreated on every bind, and the tag is set but not read here.
        final ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);


        final ItemCabang item = itemCabangList.get(position);

        holder.tvBranch.setText(item.getName());
        holder.bBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The id is stored as text and parsed with Integer.parseInt, which throws
                    // NumberFormatException if it is not a whole number.
                    if (activity instanceof CariCabangActivity)
                        ((CariCabangActivity) activity).result_cabang(item.getName(), Integer.parseInt(item.getId()));
           }
        });
        return vi;
    }

    /**
     * Keeps snapshot branches whose name contains the text, case-insensitively. An empty string
     * restores them all. Unlike the other list adapters, it reports no count to the host.
     */
    public void filterCabang(String text) {
        text = text.toLowerCase(Locale.getDefault());
        itemCabangList.clear();
        if (text.length() == 0) {
            itemCabangList.addAll(arrayCabang);
        }else {
            for (ItemCabang cb : arrayCabang){
                if (cb.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    itemCabangList.add(cb);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView tvBranch;
        private LinearLayout bBranch;

        ViewHolder(View v) {
            tvBranch = v.findViewById(R.id.tvBranch);
            bBranch = v.findViewById(R.id.bBranch);
            // Calligraphy's global default config is reset with the fontPath attribute each time a
            // holder is created.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
    }
}
