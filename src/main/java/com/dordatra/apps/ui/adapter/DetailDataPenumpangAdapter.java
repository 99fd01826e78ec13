/*
 * Feeds passenger names to a filterable list, drawing each row with the name and narrowing the
 * rows to names that contain the typed text, ignoring case. The filter reads from tempItems, a
 * copy made at construction, so matches always come from the starting list even after the shown
 * list has been cleared and refilled. performFiltering builds a new match list and returns it.
 * publishResults then replaces the adapter's contents with it, but only when at least one name
 * matched. convertResultToString makes a chosen row turn into the passenger's name.
 */
package com.dordatra.apps.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.db.DetailDataPenumpang;

import java.util.ArrayList;
import java.util.List;

public class DetailDataPenumpangAdapter extends ArrayAdapter<DetailDataPenumpang> {
    Context context;
    int resource, textViewResourceId;
    /**
     * items is the list given to the superclass, so clear and add in publishResults change it, and
     * getView reads the current rows through it.
     */
    List<DetailDataPenumpang> items, tempItems, suggestions;

    public DetailDataPenumpangAdapter(Context context, int resource, int textViewResourceId, List<DetailDataPenumpang> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<>(items); // copy, so clearing items keeps the full list for filtering
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_detail_data_penumpang, parent, false);
        }
        // position indexes the currently shown list, which after filtering holds only matches.
        DetailDataPenumpang people = items.get(position);
        if (people != null) {
            TextView lblName = view.findViewById(R.id.lbl_name);
            // A row layout without lbl_name is returned with no text set.
            if (lblName != null) {
                lblName.setText(people.getNama());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((DetailDataPenumpang) resultValue).getNama();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, which publishResults ignores,
            // leaving the shown list unchanged.
            if (constraint != null) {
                // Each run fills a new list, so a later run never changes the one being published.
                suggestions = new ArrayList<>();
                for (DetailDataPenumpang people : tempItems) {
                    // Example: typing "AN" keeps every passenger whose name contains "an" in any
                    // case, such as "Hana".
                    if (people.getNama().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<DetailDataPenumpang> filterList = (ArrayList<DetailDataPenumpang>) results.values;
            // With zero matches nothing is cleared, so the previous rows stay visible.
            if (results != null && results.count > 0) {
                // The adapter is emptied and refilled one match at a time, with a notify after
                // each add.
                clear();
                for (DetailDataPenumpang people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
