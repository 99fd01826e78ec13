/*
 * Shows one tourist spot chosen from a list. onCreate takes the serialized list and the position
 * from the intent and configures Calligraphy's default font attribute. It then fills the name,
 * port name and image of the item at that position. Up is routed through onBackPressed, and both
 * start ListDestinasiWisataActivity and finish this screen.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemDestinasiWisata;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One tourist spot: the item at extra "posisi" of extra "list" (the spots of one port), with the port name
 * (extra "toolbar") as title. Its callers finish themselves, so Up and Back open ListDestinasiWisataActivity.
 */
public class DetailWisataActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvNama, tvPelabuhan;
    private ImageView ivDestinasi;
    /**
     * This is the whole list for one port, of which only the item at posisi is shown.
     */
    ArrayList<ItemDestinasiWisata> itemDestinasiWisataList;
    int posisi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_wisata);

        // The extra must be an ArrayList of ItemDestinasiWisata. The cast is unchecked, so any
        // other type fails later, when an element is read.
        itemDestinasiWisataList = (ArrayList<ItemDestinasiWisata>) getIntent().getSerializableExtra("list");
        // The position defaults to 0 when missing, which shows the first spot.
        posisi = getIntent().getIntExtra("posisi", 0);

        // Sets the default fontPath attribute that CalligraphyContextWrapper uses when inflating
        // this screen.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvNama = findViewById(R.id.tvNama);
        tvPelabuhan = findViewById(R.id.tvPelabuhan);
        ivDestinasi = findViewById(R.id.ivDestinasi);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getIntent().getStringExtra("toolbar"));

        // posisi must be a valid index into the list, otherwise get throws here.
        ItemDestinasiWisata item = itemDestinasiWisataList.get(posisi);
        tvNama.setText(item.getNama());
        tvPelabuhan.setText(item.getPelabuhanNama());
        // Picasso loads the image asynchronously and shows ic_place_holder until it arrives.
        Picasso.with(this).load(item.getGambar()).placeholder(R.drawable.ic_place_holder).into(ivDestinasi);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the Up press as handled, so Up and Back take exactly the same
            // path.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens the list screen again rather than relying on the back stack.
        startActivity(new Intent(this, ListDestinasiWisataActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy needs the wrapped context to apply the configured font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
