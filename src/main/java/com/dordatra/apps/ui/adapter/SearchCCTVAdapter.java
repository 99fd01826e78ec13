/*
 * Shows a searchable list of harbours with CCTV, one row per harbour name, and opens
 * DetailCCTVActivity for a tapped row after logging the view with Crashlytics Answers. The
 * constructor keeps two lists: the list handed to ArrayAdapter, which is what is shown, and a
 * private copy of every item taken at construction. filter rebuilds the shown list from the copy
 * and reports the new count to SearchCCTVActivity when that activity is the host.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.ui.activity.DetailCCTVActivity;
import com.dordatra.apps.ui.activity.SearchCCTVActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchCCTVAdapter extends ArrayAdapter<ItemListPelabuhan> {

    private Activity activity;
    private List<ItemListPelabuhan> listPelabuhans = null;
    /**
     * Copy of the items as given to the constructor; filter always reads from it, so clearing the
     * shown list loses no items.
     */
    private ArrayList<ItemListPelabuhan> arrayPelabuhans;
    private LayoutInflater inflater = null;

    public SearchCCTVAdapter(Activity context, List<ItemListPelabuhan> listPelabuhans){
        super(context, R.layout.adapter_search_cctv, listPelabuhans);

        this.activity = context;
        this.listPelabuhans = listPelabuhans;
        arrayPelabuhans = new ArrayList<ItemListPelabuhan>();
        arrayPelabuhans.addAll(listPelabuhans);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if(v == null){
            v = inflater.inflate(R.layout.adapter_search_cctv, null);
        }

        final ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);

        // Reads from the shown list, which after filter holds only the matches.
        final ItemListPelabuhan item = listPelabuhans.get(position);

        viewHolder.tvPelabuhanCCTV.setText(item.getNama());
        viewHolder.bDetailPelabuhanCCTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Fasilitas CCTV")
                        .putCustomAttribute("CCTV ",item.getNama()));
                Intent intent = new Intent(activity, DetailCCTVActivity.class);
                // The detail screen receives the harbour as Gson JSON under "item".
                intent.putExtra("item", new Gson().toJson(item));
                activity.startActivity(intent);
            }
        });

        return v;
    }

    static class ViewHolder
    {
        TextView tvPelabuhanCCTV;
        RelativeLayout bDetailPelabuhanCCTV;

        ViewHolder(View itemView) {
            tvPelabuhanCCTV = itemView.findViewById(R.id.tvPelabuhanCCTV);

            bDetailPelabuhanCCTV = itemView.findViewById(R.id.bDetailPelabuhanCCTV);
        }
    }

    /**
     * Lowercases both sides with the default locale and keeps names that contain the query
     * anywhere, so a query "ak" matches any name containing "ak" or "AK". An empty query restores
     * every item. The shown list is cleared before refilling so repeated calls don't stack rows.
     */
    public void filter(String search){
        search = search.toLowerCase(Locale.getDefault());
        listPelabuhans.clear();
        if(search.length() == 0){
            listPelabuhans.addAll(arrayPelabuhans);
        }else{
            for(ItemListPelabuhan pelabuhan : arrayPelabuhans){
                if(pelabuhan.getNama().toLowerCase(Locale.getDefault()).contains(search)){
                    listPelabuhans.add(pelabuhan);
                }
            }
        }
        // The count is reported before the adapter refreshes its rows.
        if(activity instanceof SearchCCTVActivity){
            ((SearchCCTVActivity)activity).countCCTV(listPelabuhans.size());
        }
        notifyDataSetChanged();
    }

}
