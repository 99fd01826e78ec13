/*
 * Previews a photo and reports the user's choice back through the activity result, so the caller
 * must start it for a result. onCreate reads both extras once, shows the image, and wires two
 * buttons that each set a result and finish.
 */
package com.dordatra.apps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the photo named by "str_photo" (a file URI). "Gunakan" answers result 2 with the photo in
 * "str_imageBitmap"; "Ulangi" answers 100 (take another with the camera) when "checkintent" is true,
 * else 90 (pick another from the gallery).
 */
public class OptionPhoto2Activity extends LocalizationActivity {

    public static final int RESULT_GUNAKAN = 2;
    public static final int RESULT_ULANGI_GALERI = 90;
    public static final int RESULT_ULANGI_KAMERA = 100;

    private ImageView ivPhoto;
    private TextView bUlangi, bGunakan;
    String str_photo;
    boolean dariKamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_photo2);
        str_photo = getIntent().getStringExtra("str_photo");
        // Defaults to false when the extra is absent, so Ulangi then answers RESULT_ULANGI_GALERI.
        dariKamera = getIntent().getBooleanExtra("checkintent", false);

        ivPhoto = findViewById(R.id.ivPhoto);
        bUlangi = findViewById(R.id.bUlangi);
        bGunakan = findViewById(R.id.bGunakan);

        if (str_photo != null) {
            // Picasso is given the path part of the parsed URI as a File; when str_photo is null
            // the image view is left empty.
            Picasso.with(this).load(new File(Uri.parse(str_photo).getPath())).into(ivPhoto);
        }

        bGunakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extra carries back the received URI string unchanged, or null if none was
                // received.
                intent.putExtra("str_imageBitmap", str_photo);
                setResult(RESULT_GUNAKAN, intent);
                finish();
            }
        });

        bUlangi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent is attached, so the caller gets only the result code.
                setResult(dariKamera ? RESULT_ULANGI_KAMERA : RESULT_ULANGI_GALERI);
                finish();
            }
        });
    }
}
