/*
 * Shows a customer-service menu whose five buttons lead to a call pop-up, an SMS pop-up, a Twitter
 * share, a survey screen and a contact screen. onCreate binds the views and reads the language
 * record with key 1 from RealmController. It then runs initUI, which applies that language and
 * attaches the click listeners, and initToolbar, which sets up the action bar. Each action logs a
 * content-view event to Answers under the content name "Layanan" when it is carried out; for calls
 * and SMS this happens on the confirm button inside the pop-up. Back and the toolbar home button
 * both start MainActivity and finish this activity rather than simply popping the stack.
 */
package com.dordatra.apps.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.ui.activity.survey.DetailSurveyActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.List;

public class LayananPelangganActivity extends LocalizationActivity {
    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    /**
     * The five menu entries are LinearLayouts used as clickable areas; each gets its listener in
     * initUI.
     */
    private LinearLayout bCallCenter, bSMSCenter, bTwitter, bSurvey, bHubungiKami;

    /**
     * Language record read once in onCreate; it may be null, which initUI checks before using it.
     */
    GantiBahasa gantiBahasa;
    RealmController realmController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layanan_pelanggan);

        // A VmPolicy built with no detections enabled is installed process-wide, replacing
        // whatever VM policy was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        realmController = new RealmController(this);
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        bCallCenter = findViewById(R.id.bCallCenter);
        bSMSCenter = findViewById(R.id.bSMSCenter);
        bTwitter = findViewById(R.id.bTwitter);
        bSurvey = findViewById(R.id.bSurvey);
        bHubungiKami = findViewById(R.id.bHubungiKami);

        // initUI runs before initToolbar, and both depend on the views found just above.
        initUI();
        initToolbar();
    }

    public void initUI() {
        // With a null record, or a stored value other than "id" or "en", no language is set and
        // LocalizationActivity keeps its current one.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else {
                if (gantiBahasa.getBahasa().equals("en")) {
                    setLanguage("en");
                }
            }
        }

        bCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpCall();
            }
        });

        bSMSCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpSMS();
            }
        });

        bTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Layanan")
                        .putCustomAttribute("Layanan Pelanggan", "Twitter"));

                String extraText = "@examplehandle #ExampleTagOne #ExampleTagTwo #ExampleTag000";
                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.putExtra(Intent.EXTRA_TEXT, extraText);
                tweetIntent.setType("text/plain");

                PackageManager packManager = getPackageManager();
                // MATCH_DEFAULT_ONLY limits the result to activities that accept this implicit
                // send intent under the default category.
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // Route the share intent to the Twitter app if it is installed
                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    // A prefix match accepts any package whose name begins with the Twitter
                    // package, and the break keeps only the first match in the list order.
                    if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                        // Naming the class makes the intent explicit, so it opens that activity
                        // directly with no chooser.
                        tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }

                if (resolved) {
                    startActivity(tweetIntent);
                } else {
                    // When no matching app is found, a cancelable dialog offers only an install
                    // button wired to getTwitterListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LayananPelangganActivity.this);
                    builder.setMessage(getResources().getString(R.string.text_popup_twitter));
                    builder.setCancelable(true);
                    builder.setPositiveButton(getResources().getString(R.string.button_popup_install), getTwitterListener());
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        bSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Layanan")
                        .putCustomAttribute("Layanan Pelanggan", "Survey"));

                Intent intent = new Intent(LayananPelangganActivity.this, DetailSurveyActivity.class);
                startActivity(intent);
            }
        });

        bHubungiKami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Layanan")
                        .putCustomAttribute("Layanan Pelanggan", "Hubungi Kami"));

                Intent i = new Intent(LayananPelangganActivity.this, HubungiKamiActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Builds the install-button listener, which opens the Twitter store page through a market: URI
     * and then finishes this activity.
     */
    public DialogInterface.OnClickListener getTwitterListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android"));
                startActivity(intent);
                finish();
            }
        };
    }

    /**
     * Hides the built-in title and shows the localized title in the custom tvTitleToolbar instead,
     * with an up arrow; getSupportActionBar is non-null once setSupportActionBar has run.
     */
    public void initToolbar() {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_layanan_pelanggan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home leads explicitly to MainActivity, yet the call still falls through to super, and
        // its result is what gets returned.
        if (id == android.R.id.home) {
            Intent intent = new Intent(LayananPelangganActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the call confirmation pop-up; cancel only dismisses it, while confirm logs the event
     * and places the call.
     */
    public void popUpCall() {
        final Dialog dialogFilter = new Dialog(this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_call);
        dialogFilter.setCancelable(true);

        LinearLayout bBatal = dialogFilter.findViewById(R.id.bBatal);
        LinearLayout bPanggil = dialogFilter.findViewById(R.id.bPanggil);

        bBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        bPanggil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Layanan")
                        .putCustomAttribute("Layanan Pelanggan", "Call Center"));

                // ACTION_CALL dials straight away without a dialer confirmation, which is why the
                // CALL_PHONE check below is needed.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:(000)-000"));
                // On API 23 and later, an ungranted permission is asked for and the dialog stays
                // open for the next tap. Below 23 the install-time grant is relied on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
                    return;
                }
                startActivity(callIntent);

                // The dialog is dismissed only after startActivity returns, so on the permission
                // path it stays open.
                dialogFilter.dismiss();
            }
        });

        // Width is the screen width in raw pixels minus 90 on each side, not scaled by density;
        // for example, 1080 px gives a dialog 900 px wide.
        WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x - (90 * 2);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first means only the width changes, and it is
        // applied before show.
        lp.copyFrom(dialogFilter.getWindow().getAttributes());
        lp.width = width;
        dialogFilter.getWindow().setAttributes(lp);
        dialogFilter.show();
    }

    /**
     * Builds the SMS pop-up with the same layout and sizing as popUpCall; confirm opens a
     * messaging app.
     */
    public void popUpSMS() {
        final Dialog dialogFilter = new Dialog(this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_sms);
        dialogFilter.setCancelable(true);

        LinearLayout bBatal = dialogFilter.findViewById(R.id.bBatal);
        LinearLayout bKirimPesan = dialogFilter.findViewById(R.id.bKirimPesan);

        bBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
            }
        });

        bKirimPesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Layanan")
                        .putCustomAttribute("Layanan Pelanggan", "Kirim Pesan"));

                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // setType clears any data set earlier, so the intent ends up with only the MIME
                // type plus the address and sms_body extras.
                smsIntent.setData(Uri.parse("smsto:"));
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address","0800000000");
                smsIntent.putExtra("sms_body","");

                // If no activity handles the intent, ActivityNotFoundException is caught, a toast
                // is shown, and the dialog stays open.
                try {
                    startActivity(smsIntent);
                    dialogFilter.dismiss();
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(LayananPelangganActivity.this, getResources().getString(R.string.respon_sms_gagal), Toast.LENGTH_SHORT).show();
                }
            }
        });

        WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x - (90 * 2);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogFilter.getWindow().getAttributes());
        lp.width = width;
        dialogFilter.getWindow().setAttributes(lp);
        dialogFilter.show();
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this activity instead of returning to
        // whatever screen was below.
        Intent intent = new Intent(LayananPelangganActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
