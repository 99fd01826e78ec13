/*
 * Shows the user's travel history as a line chart, filtered by month, year and a type that is
 * either distance or trip count. onCreate binds the views, then calls initToolbar, initUI
 * (language, the two wheel pickers and the type buttons), initDataChart (chart behaviour) and
 * finally hitApiRiwayatPerjalanan, so the chart is configured before any data can arrive. The
 * three filters live in SessionManager rather than in fields. Each picker or button writes its
 * choice there and calls hitApiRiwayatPerjalanan, which reads them back, requests the history and
 * hands labels and entries to setDataChart. Leaving through back or the home arrow resets the
 * stored filters to their defaults.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.model.ItemHistoryPoint;
import com.dordatra.apps.service.ApiClient1;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;
import com.dordatra.apps.utils.MyMarkerView;
import com.selvazo.spinnerwheel.activity.AbstractWheel;
import com.selvazo.spinnerwheel.activity.AbstractWheelView;
import com.selvazo.spinnerwheel.activity.OnWheelClickedListener;
import com.selvazo.spinnerwheel.activity.WheelVerticalView;
import com.selvazo.spinnerwheel.adapter.ArrayWheelAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements both chart listener interfaces so that initDataChart can register the activity
 * itself. Apart from clearing highlights in onChartGestureEnd, the callbacks only write log lines.
 */
public class RiwayatPerjalananActivity extends LocalizationActivity implements OnChartGestureListener,
        OnChartValueSelectedListener {
    RealmController realmController;
    GantiBahasa gantiBahasa;
    SessionManager sessionManager;
    Loading pLoading;
    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvBulan, tvTahun, tvMiles, tvTrips, tvValueMiles, tvPresentase;
    private RelativeLayout bBulan, bTahun;
    private LinearLayout bMiles, bTrip;
    private ImageView ivScale;
    /**
     * Year strings built in initUI. They are used as the year wheel's items, and their size gives
     * the year wheel's starting position.
     */
    ArrayList<String> years;
    private LineChart mChart;
    /**
     * These three lists are reused across requests and cleared only when a successful response
     * with a matching status arrives, so a failed request leaves the previous data in them.
     */
    private List<ItemHistoryPoint> itemHistoryPointList = new ArrayList<>();
    ArrayList<Entry> entries=new ArrayList<>();
    ArrayList<String> labels=new ArrayList<String>();
    /**
     * Year most recently sent to the API; it stays 0 until the first request resolves it.
     */
    int tahun = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_perjalanan);
        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        pLoading = new Loading(this);
        // Language record with key 1; it may be null, which initUI checks before reading it.
        gantiBahasa = realmController.getBahasa(1);
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        bBulan = findViewById(R.id.bBulan);
        tvBulan = findViewById(R.id.tvBulan);
        bTahun = findViewById(R.id.bTahun);
        tvTahun = findViewById(R.id.tvTahun);
        ivScale = findViewById(R.id.ivScale);
        tvValueMiles = findViewById(R.id.tvValueMiles);
        tvPresentase = findViewById(R.id.tvPresentase);
        bMiles = findViewById(R.id.bMiles);
        tvMiles = findViewById(R.id.tvMiles);
        bTrip = findViewById(R.id.bTrip);
        tvTrips = findViewById(R.id.tvTrips);
        mChart = findViewById(R.id.lineChart);
        // The order matters: initUI styles the type buttons from the stored type, and
        // initDataChart attaches listeners and the marker, both before the first request fills the
        // chart.
        initToolbar();
        initUI();
        initDataChart();
        hitApiRiwayatPerjalanan();
    }
    public void initToolbar() {
        setSupportActionBar(toolbar);
        // Hides the default title so the custom tvTitleToolbar text shows instead; the up arrow
        // delivers android.R.id.home to onOptionsItemSelected.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_riwayat_perjalanan));
    }
    public void initDataChart(){
        // Routes gestures and value selection to the callbacks at the end of this class.
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);
        // Marker view drawn over a highlighted value; it is bound to the chart so it can place
        // itself within the chart's bounds.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);
        // Dashed vertical grid lines: 10-unit dashes, 10-unit gaps, phase 0.
        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Fixes the bottom of the left axis range at -50, so the plotted range always starts below
        // zero. The axis is hidden further down, but its range still positions the data.
        leftAxis.setAxisMinimum(-50f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Both y axes and the description are hidden, leaving only the x axis labels from
        // setDataChart.
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.getDescription().setEnabled(false);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow clears the stored year, month and type, then delegates to
                // onBackPressed, which clears them again before finishing.
                SessionManager sessionManager2 = new SessionManager(RiwayatPerjalananActivity.this);
                sessionManager2.createSpinnerTahun(0);
                sessionManager2.createSpinnerBulan(0);
                sessionManager2.createType("");
                RiwayatPerjalananActivity.this.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void initUI() {
        // Applies the stored language through LocalizationActivity. A missing record or any value
        // other than "id" or "en" leaves the locale unchanged.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        years = new ArrayList<>();
        // The list runs from 2000 up to and including the current year, so for a current year Y it
        // holds Y - 1999 entries, and the last index is always the current year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2000; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }
        String[] temp = new String[years.size()];
        // Array copy passed to the year wheel adapter and read by the listeners below when a year
        // is committed.
        final String[] finalTahuns = years.toArray(temp);
        bBulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so each opening starts from the stored month
                // rather than from the last dialog's state.
                final Dialog dialogFilter = new Dialog(RiwayatPerjalananActivity.this,
                        R.style.DialogLight);
                dialogFilter.getWindow().getAttributes().windowAnimations =
                        R.style.PauseDialogAnimation;
                // requestWindowFeature has to run before setContentView; Android rejects feature
                // requests once content has been added.
                dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogFilter.setContentView(R.layout.pop_up_pilih_bulan);
                dialogFilter.setCancelable(true);
                TextView bBatalkan = dialogFilter.findViewById(R.id.bBatalkan);
                TextView bSelesai = dialogFilter.findViewById(R.id.bSelesai);
                WheelVerticalView wheel_bulan = dialogFilter.findViewById(R.id.wheel_bulan);
                initWheelStyle(wheel_bulan);
                // Index 0 is "all" and indices 1 to 12 are January to December, so the wheel index
                // equals the month number. That index is stored as is and sent as the month
                // parameter, where 0 stands for the whole year.
                String bulans[] = {getResources().getString(R.string.label_semua),
                        getResources().getString(R.string.label_januari),
                        getResources().getString(R.string.label_febuari),
                        getResources().getString(R.string.label_maret),
                        getResources().getString(R.string.label_april),
                        getResources().getString(R.string.label_mei),
                        getResources().getString(R.string.label_juni),
                        getResources().getString(R.string.label_juli),
                        getResources().getString(R.string.label_agustus),
                        getResources().getString(R.string.label_september),
                        getResources().getString(R.string.label_oktober),
                        getResources().getString(R.string.label_november),
                        getResources().getString(R.string.label_desember)
                };
                ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<>(RiwayatPerjalananActivity.this, bulans);
                arrayWheelAdapter.setItemResource(R.layout.wheel_text_centered);
                arrayWheelAdapter.setItemTextResource(R.id.text);
                wheel_bulan.setViewAdapter(arrayWheelAdapter);
                // Opens on the saved month index, which is 0 ("all") after a reset.
                wheel_bulan.setCurrentItem(sessionManager.getBulan());
                wheel_bulan.addClickingListener(new OnWheelClickedListener() {
                    @Override
                    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                        // Tapping an item only scrolls the wheel to it with animation; nothing is
                        // stored until bSelesai is pressed.
                        wheel.setCurrentItem(itemIndex, true);
                    }
                });
                bBatalkan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFilter.dismiss();
                    }
                });
                bSelesai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFilter.dismiss();
                        // Commits the choice in three steps: show the label, store the index, then
                        // request again. The request must come last because it reads the month
                        // from SessionManager.
                        tvBulan.setText(bulans[wheel_bulan.getCurrentItem()]);
                        SessionManager sessionManager2 = new SessionManager(RiwayatPerjalananActivity.this);
                        sessionManager2.createSpinnerBulan(wheel_bulan.getCurrentItem());
                        hitApiRiwayatPerjalanan();
                    }
                });
                // Stretches the dialog to the full display width and pins it to the bottom edge.
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                Point size = new Point();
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
        bTahun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogFilter = new Dialog(RiwayatPerjalananActivity.this,
                        R.style.DialogLight);
                dialogFilter.getWindow().getAttributes().windowAnimations =
                        R.style.PauseDialogAnimation;
                dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogFilter.setContentView(R.layout.pop_up_pilih_bulan);
                dialogFilter.setCancelable(true);
                TextView bBatalkan = dialogFilter.findViewById(R.id.bBatalkan);
                TextView bSelesai = dialogFilter.findViewById(R.id.bSelesai);
                // The year picker reuses the month dialog layout and its wheel id.
                WheelVerticalView wheel_tahun = dialogFilter.findViewById(R.id.wheel_bulan);
                initWheelStyle(wheel_tahun);
                ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<>(RiwayatPerjalananActivity.this, finalTahuns);
                arrayWheelAdapter.setItemResource(R.layout.wheel_text_centered);
                arrayWheelAdapter.setItemTextResource(R.id.text);
                wheel_tahun.setViewAdapter(arrayWheelAdapter);
                // Opens on the last entry, which is the current year.
                wheel_tahun.setCurrentItem(years.size() - 1);
                wheel_tahun.addClickingListener(new OnWheelClickedListener() {
                    @Override
                    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                        wheel.setCurrentItem(itemIndex, true);
                    }
                });
                bBatalkan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFilter.dismiss();
                    }
                });
                bSelesai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFilter.dismiss();
                        // The label and the stored value both come from the same wheel position,
                        // so the text shown always matches the year that is requested.
                        tvTahun.setText(finalTahuns[wheel_tahun.getCurrentItem()]);
                        SessionManager sessionManager2 = new SessionManager(RiwayatPerjalananActivity.this);
                        // store the selected year itself, not its position in the wheel
                        sessionManager2.createSpinnerTahun(Integer.parseInt(finalTahuns[wheel_tahun.getCurrentItem()]));
                        hitApiRiwayatPerjalanan();
                    }
                });
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                Point size = new Point();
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
        // Restores the button styling from the stored type: "JARAK" highlights miles, and any
        // other non-empty value highlights trips. An empty type leaves the layout's own styling.
        if (!sessionManager.getType().isEmpty()) {
            if (sessionManager.getType().equals("JARAK")) {
                bMiles.setBackground(getResources().getDrawable(R.drawable.bg_linear_blue));
                tvMiles.setTextColor(getResources().getColor(R.color.white));
                bTrip.setBackground(getResources().getDrawable(R.drawable.bg_border_blue));
                tvTrips.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                bTrip.setBackground(getResources().getDrawable(R.drawable.bg_linear_blue));
                tvTrips.setTextColor(getResources().getColor(R.color.white));
                bMiles.setBackground(getResources().getDrawable(R.drawable.bg_border_blue));
                tvMiles.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
        bMiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sessionManager2 = new SessionManager(RiwayatPerjalananActivity.this);
                // The type is stored before the request because hitApiRiwayatPerjalanan reads it
                // from SessionManager, not from the button.
                sessionManager2.createType("JARAK");
                bMiles.setBackground(getResources().getDrawable(R.drawable.bg_linear_blue));
                tvMiles.setTextColor(getResources().getColor(R.color.white));
                bTrip.setBackground(getResources().getDrawable(R.drawable.bg_border_blue));
                tvTrips.setTextColor(getResources().getColor(R.color.colorPrimary));
                hitApiRiwayatPerjalanan();
            }
        });
        bTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sessionManager2 = new SessionManager(RiwayatPerjalananActivity.this);
                sessionManager2.createType("FREKUENSI");
                bTrip.setBackground(getResources().getDrawable(R.drawable.bg_linear_blue));
                tvTrips.setTextColor(getResources().getColor(R.color.white));
                bMiles.setBackground(getResources().getDrawable(R.drawable.bg_border_blue));
                tvMiles.setTextColor(getResources().getColor(R.color.colorPrimary));
                hitApiRiwayatPerjalanan();
            }
        });
    }
    private void initWheelStyle(AbstractWheelView wheelView) {
        // Cyclic wheels wrap from the last item back to the first. The two coefficients set how
        // strongly the active and the passive items are drawn.
        wheelView.setCyclic(true);
        wheelView.setVisibleItems(10);
        wheelView.setActiveCoeff(0.8f);
        wheelView.setPassiveCoeff(0.6f);
        wheelView.setSelectionDivider(new ColorDrawable(Color.BLACK));
    }
    public void hitApiRiwayatPerjalanan() {
        // The loading dialog is shown as non-cancelable and is dismissed in both onResponse and
        // onFailure.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api),
                false);
        ApiInterface apiInterface = ApiClient1.getClient();
        // A stored year of 0 means none was picked, and the request then uses the current year.
        if (sessionManager.getTahun() == 0) {
            tahun = Calendar.getInstance().get(Calendar.YEAR);
        } else {
            tahun = sessionManager.getTahun();
        }
        String type = "";
        // An empty stored type falls back to "JARAK". finalType keeps the value actually sent, so
        // the callback can pick the matching unit label.
        if (sessionManager.getType().equals("")) {
            type = "JARAK";
        } else {
            type = sessionManager.getType();
        }
        final String finalType = type;
        // Parameters in order: month index (0 = all), resolved year, user id and type.
        Call call = apiInterface.HistoryPoint(sessionManager.getBulan(),
                tahun, sessionManager.getId(), type);
        // The call runs asynchronously. Retrofit on Android delivers the callbacks on the main
        // thread, which is why they update views directly.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The response body can be read only once, so it is captured into a string
                        // before JSON parsing.
                        String stringResponse = response.body().string();
                        JSONObject jo = new JSONObject(stringResponse);
                        int status = jo.getInt(Config.API_STATUS);
                        String message = jo.getString(Config.API_MESSAGE);
                        // Only a status equal to Config.INT_STATUS is treated as data; any other
                        // status shows the server's message as a toast and leaves the chart
                        // unchanged.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = jo.getJSONArray("data");
                            // Clearing before refilling makes repeated requests replace the series
                            // rather than append to it.
                            itemHistoryPointList.clear();
                            entries.clear();
                            labels.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                ItemHistoryPoint historyPoint = new Gson().fromJson(jsonObject.toString(),
                                        ItemHistoryPoint.class);
                                itemHistoryPointList.add(historyPoint);
                                labels.add(historyPoint.getLabel());
                                // x is the item's position as found by indexOf in the list being
                                // built, and y is its total string parsed as a float. For example,
                                // a third item with total "12.5" and no earlier equal item gives
                                // Entry(2, 12.5). The ic_point drawable is drawn at each point
                                // because setDataChart enables icons.
                                entries.add(new Entry(itemHistoryPointList.indexOf(historyPoint), Float.parseFloat(historyPoint.getTotal()),
                                        getResources().getDrawable(R.drawable.ic_point)));
                            }
                            String[] temp = new String[labels.size()];
                            final String[] finalLabels = labels.toArray(temp);
                            setDataChart(finalLabels, entries);
                            // Comparison summary: "up" selects the rising icon and the label_naik
                            // text, and every other value selects the falling icon and
                            // label_turun. The percentage string is inserted between two resource
                            // strings unchanged.
                            String type = jo.getString("compare_type");
                            int jarak = jo.getInt("compare_last");
                            String presentase = jo.getString("compare_last_presentase");
                            if (type.equals("up")) {
                                ivScale.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.ic_scale_up));
                                tvPresentase.setText(getResources().getString(R.string.label_naik)
                                        + presentase
                                        + getResources().getString(R.string.label_dari_tahun));
                            } else {
                                ivScale.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.ic_scale_down));
                                tvPresentase.setText(getResources().getString(R.string.label_turun)
                                        + presentase
                                        + getResources().getString(R.string.label_dari_tahun));
                            }
                            // The unit follows the type that was requested, not anything in the
                            // response, so compare_last reads as miles for "JARAK" and as trips
                            // otherwise.
                            if (finalType.equals("JARAK")) {
                                tvValueMiles.setText(jarak + " " + getResources()
                                        .getString(R.string.label_mil));
                            } else {
                                tvValueMiles.setText(jarak + " " + getResources()
                                        .getString(R.string.label_trip));
                            }
                        } else {
                            Toast.makeText(RiwayatPerjalananActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response that is not successful shows connection message 1. onFailure,
                    // where no response arrived at all, shows message 2.
                    Toast.makeText(RiwayatPerjalananActivity.this,
                            getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(RiwayatPerjalananActivity.this,
                        getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void setDataChart(String[] values, ArrayList<Entry> entries) {
        // The x axis starts at 0, matching the first entry's index. Granularity 1 keeps labels on
        // whole steps, one per entry.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps any drawn x inside the label array. For example, with 12
                // labels, x = 13 shows label 1. With no labels, every x shows an empty label.
                return values.length == 0 ? "" : values[((int) value) % values.length];
            }
        });
        // A new data set is built on every call, and setData below replaces whatever data the
        // chart held before.
        LineDataSet set1 = new LineDataSet(entries, "");
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(getResources().getColor(R.color.colorAccent));
        // Circles and value texts are hidden, so points appear only as icons. The area under the
        // line is filled at alpha 65 of 255.
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawCircleHole(false);
        set1.setDrawFilled(true);
        set1.setDrawIcons(true);
        set1.setFillAlpha(65);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        // Horizontal bezier mode draws smooth curves between points instead of straight segments.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // Animates the y values up over 3000 ms with a cubic ease-in. It runs on every refresh,
        // not only the first.
        mChart.animateY(3000, Easing.EasingOption.EaseInCubic);
        ArrayList<ILineDataSet> Lines = new ArrayList<>();
        Lines.add(set1);
        LineData data = new LineData(Lines);
        mChart.setData(data);
        // The legend uses a line form; the data set's label is empty, so the entry carries no
        // text.
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
            lastPerformedGesture) {
        Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
    }
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture
            lastPerformedGesture) {
        Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);
        // Any gesture other than a single tap, such as a drag or pinch, clears the highlight and
        // with it the marker. A single tap keeps the value it just selected highlighted.
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            mChart.highlightValues(null);
    }
    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LongPress", "Chart longpressed.");
    }
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.i("DoubleTap", "Chart double-tapped.");
    }
    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("SingleTap", "Chart single-tapped.");
    }
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float
            velocityY) {
        Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
    }
    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
    }
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selection only logs the entry, the visible x range and the chart's overall min and max.
        Log.i("Entry selected", e.toString());
        Log.i("LOWHIGH", "low: " + mChart.getLowestVisibleX() + ", high: " +
                mChart.getHighestVisibleX());
        Log.i("MIN MAX", "xmin: " + mChart.getXChartMin() + ", xmax: " +
                mChart.getXChartMax() + ", ymin: " + mChart.getYChartMin() + ", ymax: " +
                mChart.getYChartMax());
    }
    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }
    @Override
    public void onBackPressed() {
        // Clears the stored filters before finishing, so the next opening starts with month 0
        // (all), year 0 (resolved to the current year) and an empty type (resolved to "JARAK").
        SessionManager sessionManager2 = new SessionManager(RiwayatPerjalananActivity.this);
        sessionManager2.createSpinnerTahun(0);
        sessionManager2.createSpinnerBulan(0);
        sessionManager2.createType("");
        super.onBackPressed();
    }
}
