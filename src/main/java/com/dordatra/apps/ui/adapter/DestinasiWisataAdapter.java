/*
 * Lists tourist destinations in a RecyclerView, at most five rows, each showing a port name, a
 * destination name and an image. A tap collects every destination whose port name contains the
 * tapped one's port name, ignoring case, and moves the tapped destination to the front. That list
 * goes to DetailWisataActivity with position 0 and the port name as toolbar text, and then the
 * host activity finishes. The sendArray and arrayWisata fields are shared by all rows: each bind
 * replaces them, and whichever lists the latest bind created are the ones a tap reads.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemDestinasiWisata;
import com.dordatra.apps.ui.activity.DetailWisataActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DestinasiWisataAdapter extends RecyclerView.Adapter<DestinasiWisataAdapter.MyViewHolder> {
    /**
     * arrayWisata copies the whole list, including items beyond the five shown, so a tap can
     * collect destinations from rows that are never displayed.
     */
    private ArrayList<ItemDestinasiWisata> sendArray, arrayWisata;
    private List<ItemDestinasiWisata> itemDestinasiWisataList = new ArrayList<ItemDestinasiWisata>();
    Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDestinasi;
        private TextView tvPelabuhan, tvLokasi;
        private LinearLayout bDetailDestinasi;

        public MyViewHolder(View v) {
            super(v);
            ivDestinasi = v.findViewById(R.id.ivDestinasi);
            tvPelabuhan = v.findViewById(R.id.tvPelabuhan);
            tvLokasi = v.findViewById(R.id.tvLokasi);
            bDetailDestinasi = v.findViewById(R.id.bDetailDestinasi);

            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
    }

    public DestinasiWisataAdapter(List<ItemDestinasiWisata> itemObjects, Activity mActivity) {
        // Keeps the caller's list object rather than copying it.
        this.itemDestinasiWisataList = itemObjects;
        activity = mActivity;
    }


    @Override
    public DestinasiWisataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_destinasi_wisata, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ItemDestinasiWisata item = itemDestinasiWisataList.get(position);

        // Both lists are recreated on every bind, so listeners set by earlier binds read these new
        // lists when tapped.
        sendArray = new ArrayList<>();
        arrayWisata = new ArrayList<>();

        arrayWisata.addAll(itemDestinasiWisataList);

        holder.tvPelabuhan.setText(item.getPelabuhanNama());
        holder.tvLokasi.setText(item.getNama());

        holder.bDetailDestinasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Info dan Berita")
                        .putCustomAttribute("Destinasi Wisata :", item.getNama()));

                sendArray.clear();

                // collect destinations of the same port
                for (ItemDestinasiWisata wisata : arrayWisata) {
                    // The match is by substring, so a tapped port "abc" also collects destinations
                    // whose port is "abc 2".
                    if (wisata.getPelabuhanNama().toLowerCase(Locale.getDefault()).contains(
                            item.getPelabuhanNama().toLowerCase(Locale.getDefault()))) {
                        sendArray.add(wisata);
                    }
                }

                // put the clicked destination first
                int indexSwap = sendArray.indexOf(item);
                Collections.swap(sendArray, 0, indexSwap);

                Intent detailWisata = new Intent(activity, DetailWisataActivity.class);
                // The list goes through the Serializable overload of putExtra, since ArrayList is
                // Serializable.
                detailWisata.putExtra("list", sendArray);
                // Position 0 is the tapped destination after the swap above.
                detailWisata.putExtra("posisi", 0);
                detailWisata.putExtra("toolbar", item.getPelabuhanNama());
                activity.startActivity(detailWisata);
                activity.finish();
            }
        });

        // The placeholder shows until the image loads; fit() and centerCrop() scale it to fill the
        // measured ImageView.
        Picasso.with(activity)
                .load(item.getGambar())
                .placeholder(R.drawable.ic_place_holder)
                .fit()
                .centerCrop()
                .into(holder.ivDestinasi);
    }

    /**
     * Positions 0 to 4 are the only ones ever bound, which is why the click collects from the full
     * arrayWisata instead.
     */
    @Override
    public int getItemCount() {
        // show at most five items
        if (itemDestinasiWisataList.size() >= 5) {
            return 5;
        } else
            return itemDestinasiWisataList.size();
    }
}
