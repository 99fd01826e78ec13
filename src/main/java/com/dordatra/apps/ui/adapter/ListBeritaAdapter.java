/*
 * An ArrayAdapter for news items, each row showing a formatted date, a title and a Picasso image.
 * It reads from the same list it hands to ArrayAdapter, and it keeps a separate copy taken at
 * construction so filter can rebuild the shown list from it. A tap logs to Answers, opens
 * DetailBeritaActivity with the item as Gson JSON, and finishes the host.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListBerita;
import com.dordatra.apps.ui.activity.DetailBeritaActivity;
import com.dordatra.apps.ui.activity.ListBeritaActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListBeritaAdapter extends ArrayAdapter<ItemListBerita> {
    private LayoutInflater inflater = null;
    /**
     * The same list instance given to ArrayAdapter's constructor, so the clears and adds in filter
     * change what the list view shows.
     */
    private List<ItemListBerita> itemListBeritaList = null;
    private Activity activity;
    /**
     * Snapshot of all items at construction time. filter always rebuilds from it, so items dropped
     * by one query come back with the next.
     */
    private ArrayList<ItemListBerita> arrayBeritas;

    public ListBeritaAdapter(Activity activity, List<ItemListBerita> itemListBeritaList) {
        super(activity, R.layout.adapter_list_berita, itemListBeritaList);
        this.activity = activity;
        this.itemListBeritaList = itemListBeritaList;
        this.arrayBeritas = new ArrayList<ItemListBerita>();
        this.arrayBeritas.addAll(this.itemListBeritaList);
        // Each adapter keeps the inflater of its own activity.
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View vi = view;
        if (vi == null) {
            vi = inflater.inflate(R.layout.adapter_list_berita, null);
        }

        // A new holder is built on every bind, so findViewById runs each time. The tag is set but
        // not read in this class.
        final ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);

        final ItemListBerita item = itemListBeritaList.get(position);

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        // Cleared first so a recycled row never keeps the previous item's date when this one is
        // null or fails to parse.
        holder.tvTanggal.setText("");
        if (item.getTanggal() != null) {
            try {
                date = inputFormat.parse(item.getTanggal());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                holder.tvTanggal.setText(outputFormat.format(date));
            }
        }

        holder.tvJudul.setText(item.getJudul());

        Picasso.with(activity).load(item.getGambar()).fit().centerCrop().placeholder(R.drawable.ic_place_holder).into(holder.ivDestinasi);

        holder.bDetailBerita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Berita :", item.getJudul()));
                Intent intent = new Intent(activity, DetailBeritaActivity.class);
                // The item is fetched by position at click time, so it is the entry shown after
                // the latest filter.
                intent.putExtra("item", new Gson().toJson(itemListBeritaList.get(position)));
                activity.startActivity(intent);
                // Finishing the host keeps this list off the back stack once the detail screen
                // opens.
                activity.finish();
            }
        });
        return vi;
    }

    /**
     * Rebuilds the shown list as the snapshot entries whose title contains the query,
     * case-insensitively in the default locale. For example, the query "Ban" keeps a title holding
     * "banjir" but drops one without that letter run.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        itemListBeritaList.clear();
        // An empty query restores every snapshot item in its original order.
        if (charText.length() == 0) {
            itemListBeritaList.addAll(arrayBeritas);
        } else {
            for (ItemListBerita berita : arrayBeritas) {
                // getJudul is called on every snapshot item, so each title must be non-null here.
                if (berita.getJudul().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    itemListBeritaList.add(berita);
                }
            }
        }
        // The new count goes to ListBeritaActivity only when that is the host activity.
        if (activity instanceof ListBeritaActivity){
            ((ListBeritaActivity) activity).countBerita(itemListBeritaList.size());
        }
        // Tells the list view to redraw from the refilled list.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvTanggal, tvJudul;
        ImageView ivDestinasi;
        LinearLayout bDetailBerita;

        ViewHolder(View vi) {
            tvTanggal = vi.findViewById(R.id.tvTanggal);
            ivDestinasi = vi.findViewById(R.id.ivDestinasi);
            tvJudul = vi.findViewById(R.id.tvJudul);
            bDetailBerita = vi.findViewById(R.id.bDetailBerita);
        }
    }
}
