/*
 * An ArrayAdapter of tourist destinations showing port name, place name and image, with a filter
 * over a snapshot taken at construction. A tap collects every destination sharing the tapped
 * item's port, moves the tapped one to the front, and opens DetailWisataActivity with that list,
 * start index 0 and the port name as the toolbar title, then finishes the host. filter reports the
 * new count to ListDestinasiWisataActivity when it is the host.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemDestinasiWisata;
import com.dordatra.apps.ui.activity.DetailWisataActivity;
import com.dordatra.apps.ui.activity.ListDestinasiWisataActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ListDestinasiWisataAdapter extends ArrayAdapter<ItemDestinasiWisata> {

    /**
     * A single field shared by all rows. getView replaces it on each call, and a listener reads it
     * when tapped, so a tap refills whichever list getView created last.
     */
    private ArrayList<ItemDestinasiWisata> sendArray;
    private LayoutInflater inflater = null;
    private List<ItemDestinasiWisata> listWisata;
    private Activity activity;
    /**
     * Snapshot of every destination. Both the click grouping and filter read from it, so filtering
     * never narrows the group sent on tap.
     */
    private ArrayList<ItemDestinasiWisata> arrayWisata;

    public ListDestinasiWisataAdapter(Activity activity, List<ItemDestinasiWisata> listWisata) {
        super(activity, R.layout.adapter_list_destinasi_wisata, listWisata);
        this.activity = activity;
        this.listWisata = listWisata;
        this.arrayWisata = new ArrayList<ItemDestinasiWisata>();
        this.arrayWisata.addAll(this.listWisata);
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View vi = view;
        if (vi == null) {
            vi = inflater.inflate(R.layout.adapter_list_destinasi_wisata, null);
        }

        final ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);
        // The item comes from the filtered list, but it is one of the instances also held in the
        // snapshot.
        final ItemDestinasiWisata item = listWisata.get(position);
        sendArray = new ArrayList<>();

        holder.tvPelabuhan.setText(item.getPelabuhanNama());
        holder.tvLokasi.setText(item.getNama());

        holder.bDetailDestinasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Destinasi Wisata :", item.getNama()));
                // Emptied before refilling so repeated taps do not add up entries.
                sendArray.clear();
                Log.e("array_size1", "" + sendArray.size());
                // Only items of the tapped item's own port are collected.
                for (ItemDestinasiWisata wisata : arrayWisata) {
                    // Port names are compared as whole strings after lowercasing, so "Pelabuhan A"
                    // and "pelabuhan a" form one group.
                    if (wisata.getPelabuhanNama().toLowerCase(Locale.getDefault()).equals(item.getPelabuhanNama().toLowerCase(Locale.getDefault()))) {
                        sendArray.add(wisata);
                        Log.e("array_size2", "" + sendArray.size());
                    }
                }
                // The tapped item was collected from the snapshot by its own port name, so indexOf
                // finds it here.
                int index_send = sendArray.indexOf(item);
                Log.e("index_send", "" + index_send);
                // Moves the tapped item to the front. For example, a group [A, B, C] with C tapped
                // (index 2) becomes [C, B, A], which is why "posisi" is 0.
                Collections.swap(sendArray, 0, index_send);
                Intent intent = new Intent(activity, DetailWisataActivity.class);
                // The ArrayList goes as a Serializable extra, so each element must be serializable
                // when the intent is sent.
                intent.putExtra("list", sendArray);
                intent.putExtra("posisi", 0);
                intent.putExtra("toolbar", item.getPelabuhanNama());
                activity.startActivity(intent);
                activity.finish();
            }
        });
        // The image is sized to the ImageView and center-cropped, and the placeholder shows while
        // it loads.
        Picasso.with(activity).load(item.getGambar()).fit().centerCrop().placeholder(R.drawable.ic_place_holder).into(holder.ivDestinasi);
        return vi;
    }

    /**
     * Matches a case-insensitive substring of either the name or the port name. An empty string
     * restores the full snapshot. The count goes to countWisata only when the host is
     * ListDestinasiWisataActivity.
     */
    public void filter(String charText) {
        // Query and fields are lowercased with the default locale, so the match ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        listWisata.clear();
        if (charText.length() == 0) {
            listWisata.addAll(arrayWisata);
        } else {
            for (ItemDestinasiWisata wisata : arrayWisata) {
                if (wisata.getNama().toLowerCase(Locale.getDefault())
                        .contains(charText) || wisata.getPelabuhanNama().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    listWisata.add(wisata);
                }
            }
        }
        if (activity instanceof ListDestinasiWisataActivity){
            ((ListDestinasiWisataActivity) activity).countWisata(listWisata.size());
        }
        // Redraws the list view from the rebuilt listWisata.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvPelabuhan, tvLokasi;
        ImageView ivDestinasi;
        LinearLayout bDetailDestinasi;

        ViewHolder(View vi) {
            ivDestinasi = vi.findViewById(R.id.ivDestinasi);
            tvPelabuhan = vi.findViewById(R.id.tvPelabuhan);
            tvLokasi = vi.findViewById(R.id.tvLokasi);
            bDetailDestinasi = vi.findViewById(R.id.bDetailDestinasi);
        }
    }
}
