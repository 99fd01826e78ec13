/*
 * Implements a form screen that gathers two text fields, an entry from a list loaded from the
 * server, a date returned by PilihTanggalActivity, an hour and minute from a wheel dialog, and a
 * photo, then posts them in one multipart request through ApiClient. onCreate loads the session
 * user and the GantiBahasa row, seeds the spinner lists with a placeholder at index 0 and starts
 * hitApiLintasan. The photo passes through a chain of activity results. Camera (3) or gallery (4)
 * gives a bitmap that is scaled, rotated, written to the cache and copied under Pictures, then
 * OptionPhoto2Activity opens under 5 or 6 and its accepted path lands in str_imageBitmap.
 * hitApiKlaim reads the fields set by these steps, so it runs only after the claim button's checks
 * pass.
 */
package com.dordatra.apps.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemLintasanLocal;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;
import com.selvazo.spinnerwheel.activity.AbstractWheel;
import com.selvazo.spinnerwheel.activity.AbstractWheelView;
import com.selvazo.spinnerwheel.activity.OnWheelClickedListener;
import com.selvazo.spinnerwheel.activity.WheelVerticalView;
import com.selvazo.spinnerwheel.adapter.NumericWheelAdapter;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends LocalizationActivity, whose setLanguage call in initUI switches the locale used by this
 * screen.
 */
public class KlaimTiketActivity extends LocalizationActivity {

    GantiBahasa gantiBahasa;
    RealmController realmController;
    SessionManager sessionManager;
    Loading pLoading;
    User user;

    private Toolbar toolbar;
    private TextView tvTitleToolbar;

    private EditText etNoTiket;
    private EditText etNamaPemesan;
    private TextView tvJadwalBerangkat;
    private TextView tvWaktuBerangkat;
    private Spinner spinnerLintasan;
    private FrameLayout bUploadFotoTiket;
    private ImageView ivValue;
    private LinearLayout bKlaimTiket;

    /**
     * Request code for PilihTanggalActivity; the photo flow uses the bare codes 3 to 6 in
     * onActivityResult, so any new request code must differ from all five.
     */
    public static final int REQUEST_CODE_TANGGAL = 2;

    String str_nomorTiket;
    String str_namaPemesan;
    String str_waktuBerangkat;
    /**
     * Id of the chosen list entry; 0 means the placeholder is selected, and the claim button
     * refuses to submit while it stays 0.
     */
    int int_idLintasan = 0;
    /**
     * Set from the photo screen's result; it is parsed with Uri.parse and its path opened as a
     * File both for the preview and in hitApiKlaim.
     */
    String str_imageBitmap;
    /**
     * Set only from the MESSAGE2 extra returned by PilihTanggalActivity and sent as the date
     * argument; the visible date text comes from MESSAGE instead.
     */
    String str_tanggalBerangkat;

    /**
     * Parallel lists: index i of listLintasan is the spinner label and index i of listLintasan_id
     * is its id, with the placeholder and id 0 at index 0 before any server rows.
     */
    List<String> listLintasan;
    List<Integer> listLintasan_id;
    ArrayAdapter adapter;

    /**
     * True when the current photo came from the camera; passed to OptionPhoto2Activity as the
     * checkintent extra.
     */
    boolean dariKamera;
    /**
     * Copies of the processed photo under Pictures: file_photo on the camera path, gallery on the
     * gallery path.
     */
    File file_photo, gallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klaim_tiket);
        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        pLoading = new Loading(this);
        // Looks up the logged-in user by the session id; initUI reads its name, so this lookup has
        // to come first.
        user = realmController.getLogin(sessionManager.getId());
        // Reads the GantiBahasa row with key 1; it may be null, which initUI checks before using
        // it.
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        etNoTiket = findViewById(R.id.etNoTiket);
        etNamaPemesan = findViewById(R.id.etNamaPemesan);
        spinnerLintasan = findViewById(R.id.spinnerLintasan);
        tvJadwalBerangkat = findViewById(R.id.tvJadwalBerangkat);
        tvWaktuBerangkat = findViewById(R.id.tvWaktuBerangkat);
        bUploadFotoTiket = findViewById(R.id.bUploadFotoTiket);
        ivValue = findViewById(R.id.ivValue);
        bKlaimTiket = findViewById(R.id.bKlaimTiket);

        // The placeholder goes in at index 0 of both lists before hitApiLintasan appends server
        // rows, which keeps labels and ids aligned by position.
        listLintasan = new ArrayList<>();
        listLintasan.add(getResources().getString(R.string.spinner_lintasan));
        listLintasan_id = new ArrayList<>();
        listLintasan_id.add(0);
        // Starts an asynchronous request; its callback fills the spinner later, after onCreate has
        // returned.
        hitApiLintasan();

        // initUI must run after the findViewById calls, since every listener it attaches uses
        // these views.
        initUI();
        initToolbar();
    }

    /**
     * Installs the Toolbar as the action bar, hides the default title in favour of tvTitleToolbar
     * and shows the up arrow handled in onOptionsItemSelected.
     */
    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_klaim_tiket));
    }

    /**
     * The up arrow (android.R.id.home) acts like the back key; every item, home included, is still
     * passed to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the saved language, pre-fills the name field from the user and wires the four
     * clickable views; nothing is sent until the claim button passes its checks.
     */
    public void initUI(){
        // Only "id" and "en" switch the language; any other value, or no row at all, keeps the
        // current one.
        if (gantiBahasa != null){
            if (gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        // The field stays editable, and the edited text, not the stored name, is what gets sent.
        etNamaPemesan.setText(user.getNama());

        tvJadwalBerangkat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under REQUEST_CODE_TANGGAL, carrying
                // the display label and the date value.
                Intent intent = new Intent(KlaimTiketActivity.this, PilihTanggalActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TANGGAL);
            }
        });

        bUploadFotoTiket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 the permissions are asked for at run time; dialogcamera opens only
                // from the granted callback, and a refusal just shows a toast and leaves the photo
                // unset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionListener permissionListener = new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            dialogcamera();
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            Toast.makeText(KlaimTiketActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                        }
                    };
                    // Storage and camera permissions are requested together because the capture
                    // writes to external storage and the copies go under the public Pictures
                    // folder.
                    new TedPermission(KlaimTiketActivity.this)
                            .setPermissionListener(permissionListener)
                            .setRationaleMessage("We need permission to write your external storage & take picture")
                            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .check();
                } else { // Di bawah Android 6.0 izin sudah diberikan saat instalasi
                    dialogcamera();
                }
            }
        });

        bKlaimTiket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input made only of whitespace counts as empty in the
                // check below.
                str_nomorTiket = etNoTiket.getText().toString().trim();
                str_namaPemesan = etNamaPemesan.getText().toString().trim();
                str_waktuBerangkat = tvWaktuBerangkat.getText().toString().trim();

                // Submission needs both text fields, a list choice other than the placeholder, an
                // accepted photo and a date from PilihTanggalActivity; if any one is missing the
                // same generic toast appears.
                if (str_nomorTiket.isEmpty() || str_namaPemesan.isEmpty() || int_idLintasan == 0 ||
                        str_imageBitmap == null || str_imageBitmap.isEmpty() ||
                        str_tanggalBerangkat == null || str_tanggalBerangkat.isEmpty()){
                    Toast.makeText(KlaimTiketActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                }else if (str_waktuBerangkat.equals(getResources().getString(R.string.hint_pilih_waktu_keberangkatan))){
                    Toast.makeText(KlaimTiketActivity.this, getResources().getString(R.string.respon_spinner_waktu_kosong), Toast.LENGTH_SHORT).show();
                }else{
                    hitApiKlaim();
                }
            }
        });

        tvWaktuBerangkat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog and new wheel adapters are built on each tap, so the wheels start
                // at the current clock time, not at the last choice.
                final Dialog dialogFilter = new Dialog(KlaimTiketActivity.this, R.style.DialogLight);
                dialogFilter.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogFilter.setContentView(R.layout.pop_up_pilih_waktu);
                dialogFilter.setCancelable(true);

                TextView bBatalkan = dialogFilter.findViewById(R.id.bBatalkan);
                TextView bSelesai = dialogFilter.findViewById(R.id.bSelesai);

                final WheelVerticalView wheel_hour = dialogFilter.findViewById(R.id.wheel_hour);
                final WheelVerticalView wheel_minute = dialogFilter.findViewById(R.id.wheel_minute);

                initWheelStyle(wheel_hour);
                initWheelStyle(wheel_minute);

                // Hours 0 to 23 with default formatting, minutes 0 to 59 padded to two digits;
                // since both ranges start at 0, an item index equals its value.
                NumericWheelAdapter numericWheelAdapterHour = new NumericWheelAdapter(KlaimTiketActivity.this, 0, 23);
                wheel_hour.setViewAdapter(numericWheelAdapterHour);
                wheel_hour.setCyclic(true);

                NumericWheelAdapter numericWheelAdapterMin = new NumericWheelAdapter(KlaimTiketActivity.this,0, 59, "%02d");
                wheel_minute.setViewAdapter(numericWheelAdapterMin);
                wheel_minute.setCyclic(true);

                // Preselects the device's current hour and minute; because index equals value,
                // setCurrentItem(curHour) selects that very hour.
                Calendar calendar = Calendar.getInstance();
                int curHour = calendar.get(Calendar.HOUR_OF_DAY);
                int curMin = calendar.get(Calendar.MINUTE);

                wheel_hour.setCurrentItem(curHour);
                wheel_minute.setCurrentItem(curMin);

                // Tapping a visible item scrolls its wheel to it with animation, in addition to
                // dragging.
                OnWheelClickedListener wheelClickListener = new OnWheelClickedListener() {
                    @Override
                    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                        wheel.setCurrentItem(itemIndex, true);
                    }
                };

                wheel_hour.addClickingListener(wheelClickListener);
                wheel_minute.addClickingListener(wheelClickListener);

                bBatalkan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling leaves tvWaktuBerangkat unchanged, so an earlier chosen time
                        // or the hint stays.
                        dialogFilter.dismiss();

                    }
                });

                bSelesai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFilter.dismiss();

                        // Formats as HH:mm with Locale.US so the digits stay ASCII whatever the
                        // app language; wheel items 7 and 5 give 07:05.
                        tvWaktuBerangkat.setText(String.format(Locale.US, "%02d:%02d", wheel_hour.getCurrentItem(), wheel_minute.getCurrentItem()));
                    }
                });
                // Sizes the dialog to the full display width and pins it to the bottom edge; these
                // attributes are applied before show().
                Point size = new Point();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getSize(size);
                int width = size.x;
                Window window = dialogFilter.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.BOTTOM;
                wlp.x = 0;
                wlp.y = 0;

                wlp.width = width;
                window.setAttributes(wlp);

                dialogFilter.show();
            }
        });

    }

    /**
     * Shared look for both wheels: cyclic, ten visible rows, active and passive coefficients of
     * 0.8 and 0.6, and a black selection divider.
     */
    private void initWheelStyle(AbstractWheelView wheel) {
        wheel.setCyclic(true);

        wheel.setVisibleItems(10);
        wheel.setActiveCoeff(0.8f);
        wheel.setPassiveCoeff(0.6f);

        wheel.setSelectionDivider(new ColorDrawable(Color.BLACK));

    }

    /**
     * Fetches the list entries with ListLintasanLocal(0) behind a loading dialog, appends each
     * entry's name and id to the parallel lists and binds them to the spinner.
     */
    public void hitApiLintasan(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiClient.getClient().ListLintasanLocal(0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so a parse error cannot leave the loading dialog on
                // screen.
                pLoading.dismissDialog();
                if (response.isSuccessful()){
                    try {
                        String stringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        // Config.API_STATUS and Config.API_MESSAGE name the JSON keys; a missing
                        // key throws JSONException, which is only logged, leaving the spinner with
                        // just the placeholder.
                        int int_status = jsonObject.getInt(Config.API_STATUS);
                        String str_message = jsonObject.getString(Config.API_MESSAGE);

                        if (int_status == Config.INT_STATUS) {
                            // Gson maps each element of data onto ItemLintasanLocal; only its name
                            // and id are kept.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);

                                    Gson gson = new Gson();
                                    ItemLintasanLocal itemLintasanLocal = gson.fromJson(object.toString(), ItemLintasanLocal.class);
                                    listLintasan.add(itemLintasanLocal.getNamaLintasan());
                                    listLintasan_id.add(itemLintasanLocal.getId());

                                    // The adapter and listener are rebuilt on each pass of the
                                    // loop, so after the last element the spinner is bound to the
                                    // full list.
                                    adapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_spinner, listLintasan);
                                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                    spinnerLintasan.setAdapter(adapter);
                                    spinnerLintasan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Choosing the placeholder resets the id to 0 so the
                                            // claim check rejects it; any other position takes the
                                            // id at the same index. With rows A (id 7) and B (id
                                            // 9), the lists are [placeholder, A, B] and [0, 7, 9],
                                            // so position 2 gives 9.
                                            if (listLintasan.get(position).equals(getResources().getString(R.string.spinner_lintasan))){
                                                int_idLintasan = 0;
                                            }else if (listLintasan.get(position).equals(spinnerLintasan.getSelectedItem())){
                                                int_idLintasan = listLintasan_id.get(position);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            }else {
                                // An empty data array keeps only the placeholder, so the form
                                // cannot be submitted.
                                Toast.makeText(KlaimTiketActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // A status other than Config.INT_STATUS shows the server's message and
                            // adds no rows.
                            Toast.makeText(KlaimTiketActivity.this, str_message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    pLoading.dismissDialog();
                    // Non-2xx HTTP response; the spinner keeps only the placeholder.
                    Toast.makeText(KlaimTiketActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // No response reached the app; the spinner keeps only the placeholder and the user
                // must reopen the screen to retry.
                Toast.makeText(KlaimTiketActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dispatches every result for this screen: the date picker, the camera and gallery pickers (3
     * and 4), the photo screen's accept results (5 for camera, 6 for gallery) and its retry
     * results, which start the matching picker again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("result_code_request", resultCode + " " + requestCode);
        // A cancel puts the hint text back but keeps any str_tanggalBerangkat from an earlier
        // pick; other result codes change nothing.
        if (requestCode == REQUEST_CODE_TANGGAL) {
            if (resultCode == Activity.RESULT_OK) {
                // MESSAGE holds the text shown, MESSAGE2 the value sent to the server.
                String message=data.getStringExtra("MESSAGE");
                str_tanggalBerangkat = data.getStringExtra("MESSAGE2");
                tvJadwalBerangkat.setText(message);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                tvJadwalBerangkat.setText(getResources().getString(R.string.hint_pilih_jadwal_keberangkatan));
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The camera wrote its photo to temp.jpg, so nothing is read from the result intent.
            onSelectFromCamera();
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            onSelectFromGallery(data);
        } else if (requestCode == 5 && resultCode == OptionPhoto2Activity.RESULT_GUNAKAN) {
            // The accepted path replaces the upload button with a preview that Picasso loads from
            // that file.
            str_imageBitmap = data.getStringExtra("str_imageBitmap");
            bUploadFotoTiket.setVisibility(View.GONE);
            ivValue.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(str_imageBitmap);
            if (uri != null) {
                // Both callbacks are empty, so a preview that fails to load shows nothing while
                // str_imageBitmap stays set.
                Picasso.with(this).load(new File(uri.getPath())).into(ivValue, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else if (requestCode == 6 && resultCode == OptionPhoto2Activity.RESULT_GUNAKAN) {
            // Same handling as request 5, for a photo that came from the gallery.
            str_imageBitmap = data.getStringExtra("str_imageBitmap");
            bUploadFotoTiket.setVisibility(View.GONE);
            ivValue.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(str_imageBitmap);
            if (uri != null) {
                Picasso.with(this).load(new File(uri.getPath())).into(ivValue, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onError() {
                    }
                });
            }
        } else if (resultCode == OptionPhoto2Activity.RESULT_ULANGI_GALERI) {
            // Reached for the gallery retry result of any request code not matched above; reopens
            // the gallery picker under request 4.
            Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pictureActionIntent, 4);
        } else if (resultCode == OptionPhoto2Activity.RESULT_ULANGI_KAMERA) {
            // Retrying from the camera captures into temp.jpg again, here passed as a file URI
            // rather than through the FileProvider used in dialogcamera.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            startActivityForResult(cameraIntent, 3);
        }
    }

    /**
     * Resolves the picked image's file path through the DATA column, reads its EXIF rotation,
     * loads the full bitmap through the content resolver, then scales and rotates it before
     * saveBitmapGallery.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGallery(Intent data) {
        dariKamera = false;
        Uri selectedImageUri = data.getData();
        String[] projection = { MediaStore.MediaColumns.DATA };
        // managedQuery ties the cursor to this activity's lifecycle; the first row's DATA column
        // gives the file path used for the EXIF read.
        Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        String selectedImagePath = cursor.getString(column_index);
        int orientation = getCameraPhotoOrientation(this,selectedImageUri,selectedImagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, options);
        Bitmap bitmap = null;
        try {
            // The bitmap comes from the URI, not from the path, so a path the EXIF step could not
            // open still yields an image, at rotation 0.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An image that can't be read is not scaled or sent on.
        if (bitmap == null) {
            Toast.makeText(this, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The longer side becomes 1000 pixels, without filtering, and the result is rotated by the
        // EXIF angle.
        bitmap = scaleDown(bitmap, 1000, false, orientation);
        saveBitmapGallery(bitmap);

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the cache directory, named by the current
     * second, then hands that file to copyFileToPicturesGallery.
     */
    private void saveBitmapGallery(Bitmap bitmap) {

        // Two saves within the same second get the same name and overwrite each other.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File pictureFile = new File(getCacheDir() + File.separator + "IMG_"+ timeStamp+ ".jpg");

        Log.e("saveBitmap", Uri.fromFile(pictureFile)+"");
        if (pictureFile == null) {
            return;
        }
        // Any failure, including one thrown by copyFileToPicturesGallery, is caught here; the
        // first two catches drop it without logging, so the user sees no further screen.
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            copyFileToPicturesGallery(Uri.fromFile(pictureFile));
            fos.close();
        } catch (FileNotFoundException e) {


        } catch (IOException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the cache JPEG into Config.IMAGE_DIRECTORY_NAME under the public Pictures directory,
     * keeps the copy in gallery and opens OptionPhoto2Activity with its file URI.
     */
    private void copyFileToPicturesGallery(Uri cacheFileUri) throws Exception {
        Log.e("croppedFileUri", cacheFileUri+"");
        String picturesDirectoryPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ).toString();
        // Same steps as copyFileToPictures, but the copy is kept in gallery and the photo screen
        // answers under request 6.
        File filePicture = new File(picturesDirectoryPath, Config.IMAGE_DIRECTORY_NAME );
        // mkdir creates only the last level and its result is not checked; a folder that could not
        // be made surfaces as an exception from the output stream below.
        if ( !filePicture.exists() ) {
            filePicture.mkdir();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        gallery = new File(filePicture.getPath()+ File.separator + "IMG_"+ timeStamp + ".jpg");
        FileInputStream fis = new FileInputStream(new File(cacheFileUri.getPath()));
        FileOutputStream fos = new FileOutputStream(gallery);
        FileChannel src = fis.getChannel();
        FileChannel dest = fos.getChannel();
        // Copies from offset 0 for src.size() bytes directly between the two channels.
        src.transferTo(0, src.size(), dest);
        fis.close();
        fos.close();
        Intent intent=new Intent(KlaimTiketActivity.this,OptionPhoto2Activity.class);
        // checkintent carries dariKamera, false on this path, and str_photo carries the file URI
        // string of the copy.
        intent.putExtra("checkintent", dariKamera);
        intent.putExtra("str_photo", Uri.fromFile(gallery).toString());
        try {
            startActivityForResult(intent,6);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width chooser with two rows: lCamera starts image capture under request 3 and
     * lGallery starts the media picker under request 4; either one closes the dialog.
     */
    public void dialogcamera(){
        final Dialog dialog  = new Dialog(KlaimTiketActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pop_up_camera);

        final LinearLayout lCamera = dialog.findViewById(R.id.lCamera);
        final LinearLayout lGallery = dialog.findViewById(R.id.lGallery);

        // Copies the window's current attributes and overrides only width and height, so the
        // dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        lCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to temp.jpg at the root of external storage, where
                // onSelectFromCamera later looks it up by name.
                File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                // FileProvider builds the URI with the package name plus
                // ".com.dordatra.apps.provider" as authority, which has to match a provider
                // declared for the app or the call throws.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(KlaimTiketActivity.this,
                                getApplicationContext().getPackageName() + ".com.dordatra.apps.provider",
                                f));
                startActivityForResult(cameraIntent, 3);
                dialog.dismiss();
            }
        });

        lGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pictureActionIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pictureActionIntent, 4);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Finds temp.jpg in the external storage root, decodes it, reads its EXIF rotation, scales it
     * to 1000 pixels on the longer side and passes it to saveBitmap.
     */
    private void onSelectFromCamera() {
        dariKamera = true;

        try {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            // If no temp.jpg is listed, file stays the directory itself; decodeFile then yields
            // null, scaleDown throws, and the catch below only logs it.
            for (File temp : file.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    file = temp;
                    Log.e("file",""+file);
                    break;
                }
            }
            Bitmap bitmap;
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);
            int orientation = getCameraPhotoOrientation(this,Uri.fromFile(file),file.getAbsolutePath());

            bitmap = scaleDown(bitmap, 1000, false, orientation);
            saveBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera counterpart of saveBitmapGallery: the same cache JPEG, then copyFileToPictures, with
     * every failure only logged.
     */
    private void saveBitmap(Bitmap bitmap) {
        Log.e("bitmap_kamera",bitmap+"");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File pictureFile = new File(getCacheDir() + File.separator + "IMG_"+ timeStamp+ ".jpg");

        Log.e("saveBitmap", Uri.fromFile(pictureFile)+"");
        if (pictureFile == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Log.e("pictureFile",""+pictureFile);
            copyFileToPictures(Uri.fromFile(pictureFile));
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the cache JPEG into the app's folder under Pictures as file_photo and opens
     * OptionPhoto2Activity under request 5, whose accept result onActivityResult handles as a
     * camera photo.
     */
    private void copyFileToPictures(Uri cacheFileUri) throws Exception {
        Log.e("croppedFileUri", cacheFileUri+"");
        String picturesDirectoryPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ).toString();
        File filePicture = new File(picturesDirectoryPath, Config.IMAGE_DIRECTORY_NAME );
        if ( !filePicture.exists() ) {
            filePicture.mkdir();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Named by the current second like the cache file, so a second photo within the same
        // second overwrites the first.
        file_photo = new File(filePicture.getPath()+ File.separator + "IMG_"+ timeStamp + ".jpg");
        Log.e("file_photo", file_photo+"");
        FileInputStream fis = new FileInputStream(new File(cacheFileUri.getPath()));
        FileOutputStream fos = new FileOutputStream(file_photo);
        FileChannel src = fis.getChannel();
        FileChannel dest = fos.getChannel();
        src.transferTo(0, src.size(), dest);
        fis.close();
        fos.close();

        Intent intent=new Intent(KlaimTiketActivity.this,OptionPhoto2Activity.class);
        intent.putExtra("checkintent", dariKamera);
        intent.putExtra("str_photo", Uri.fromFile(file_photo).toString());
        try {
            startActivityForResult(intent,5);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270; every other tag value, and any error while reading, gives 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            // notifyChange is sent for the URI first; the EXIF data itself is read from imagePath,
            // not through the URI.
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Scales so the larger side equals maxImageSize, keeping the aspect ratio, then rotates by
     * rotate degrees. A 4000x3000 image with max 1000 gets ratio min(0.25, 0.333) = 0.25, so
     * 1000x750, and with rotate 90 the result is 750x1000. An image smaller than the limit is
     * scaled up by the same rule.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter, float rotate) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);

        // createBitmap applies the rotation matrix to the whole scaled image, with filtering on
        // for this step.
        return Bitmap.createBitmap(newBitmap, 0, 0, width, height, matrix, true);
    }
    
    /**
     * Posts the form as multipart: the photo under part name "foto" plus the session id, both
     * trimmed text values, the list id, the date value and the time with seconds; a success status
     * returns to the previous screen.
     */
    public void hitApiKlaim(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiInterface = ApiClient.getClient();
        Uri uri = Uri.parse(str_imageBitmap);
        // OkHttp reads the file when it writes the request body, so the copy under Pictures must
        // still exist when the call runs.
        File file = new File(uri.getPath());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image =
                MultipartBody.Part.createFormData("foto", file.getName(), requestFile);
        // Turns HH:mm into HH:mm:ss, so 07:05 is sent as 07:05:00.
        String str_time = str_waktuBerangkat+":00";
        apiInterface.ClaimPointTiket(sessionManager.getId(),str_nomorTiket,str_namaPemesan,int_idLintasan,str_tanggalBerangkat, str_time, image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.e("respon_send_profile_1", ""+response.code());
                pLoading.dismissDialog();
                if (response.isSuccessful()){
                    try {
                        String stringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        Log.e("respon_send_profile_2", stringResponse);
                        int int_status = jsonObject.getInt(Config.API_STATUS);
                        String str_message = jsonObject.getString(Config.API_MESSAGE);

                        // On success the screen closes through onBackPressed and then the toast
                        // appears; on any other status the server's message is shown and the form
                        // stays filled for another try.
                        if (int_status == Config.INT_STATUS) {
                            onBackPressed();
                            Toast.makeText(KlaimTiketActivity.this, "Sukses", Toast.LENGTH_SHORT).show();
                            pLoading.dismissDialog();
                        }else {
                            pLoading.dismissDialog();
                            Toast.makeText(KlaimTiketActivity.this, str_message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        // A body that is not the expected JSON is only logged; the loading dialog
                        // is already gone and no message is shown.
                        e.printStackTrace();
                    }
                }else {
                    pLoading.dismissDialog();
                    Toast.makeText(KlaimTiketActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(KlaimTiketActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
