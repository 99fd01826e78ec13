// Stand-in for MPAndroidChart (PhilJay) 3.0.x LineChart: keeps the data, axes and listeners it is given and
// draws plainly: each data set as a polyline with its icons, the x labels from the axis formatter, and the
// marker of the highlighted point. A tap selects the nearest point; there is no zoom, drag or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener valueSelectedListener;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        valueSelectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Ignored: no grid background is ever drawn here, while the library draws one when this is
     * true.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** No animation: the new data is simply drawn. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** null or an empty array clears the highlight; otherwise the first one is shown. */
    public void highlightValues(Highlight[] highs) {
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public float getXChartMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries()) {
            min = Math.min(min, e.getX());
        }
        // A set minimum can only lower the range here, and no spacing is added; the library uses
        // the set minimum as it is, even above the lowest entry.
        if (xAxis.getAxisMinimum() != null) {
            min = Math.min(min, xAxis.getAxisMinimum());
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getXChartMax() {
        float max = getXChartMin();
        for (Entry e : entries()) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    public float getYChartMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries()) {
            min = Math.min(min, e.getY());
        }
        if (axisLeft.getAxisMinimum() != null) {
            min = Math.min(min, axisLeft.getAxisMinimum());
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYChartMax() {
        float max = getYChartMin();
        for (Entry e : entries()) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    public float getLowestVisibleX() {
        // With no zoom or scroll the whole range is always visible, so this equals getXChartMin;
        // in the library it follows the current viewport.
        return getXChartMin();
    }

    public float getHighestVisibleX() {
        return getXChartMax();
    }

    private List<Entry> entries() {
        List<Entry> all = new ArrayList<>();
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                all.add(set.getEntryForIndex(i));
            }
        }
        return all;
    }

    private float pixelX(float x) {
        float min = getXChartMin();
        float range = Math.max(1f, getXChartMax() - min);
        float pad = 16 * density;
        return pad + (x - min) / range * (getWidth() - 2 * pad);
    }

    private float pixelY(float y) {
        float min = getYChartMin();
        float range = Math.max(1f, getYChartMax() - min);
        float top = 16 * density;
        float bottom = getHeight() - 24 * density;
        return bottom - (y - min) / range * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
                } else {
                    path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            for (int i = 0; set.isDrawIconsEnabled() && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                Drawable icon = e.getIcon();
                if (icon != null) {
                    int half = Math.max(icon.getIntrinsicWidth(), (int) (4 * density)) / 2;
                    int cx = (int) pixelX(e.getX());
                    int cy = (int) pixelY(e.getY());
                    icon.setBounds(cx - half, cy - half, cx + half, cy + half);
                    icon.draw(canvas);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // Every whole x in range gets a label; the library thins labels out by granularity and
            // label count, so labels of wide ranges overlap here.
            for (int x = (int) Math.ceil(getXChartMin()); x <= getXChartMax(); x++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), pixelX(x),
                        getHeight() - 8 * density, paint);
            }
        }
        Entry selected = highlighted();
        if (selected != null && marker != null) {
            marker.refreshContent(selected, highlight);
            marker.draw(canvas, pixelX(selected.getX()), pixelY(selected.getY()));
        }
    }

    private Entry highlighted() {
        if (highlight == null || data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap selects the point nearest to it along x.
            Entry nearest = null;
            int nearestSet = 0;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (nearest == null || Math.abs(pixelX(e.getX()) - event.getX())
                            < Math.abs(pixelX(nearest.getX()) - event.getX())) {
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
            // Tapping the point that is already highlighted selects it again; the library clears
            // the highlight then and calls onNothingSelected.
            highlight = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (valueSelectedListener != null) {
                if (nearest != null) {
                    valueSelectedListener.onValueSelected(nearest, highlight);
                } else {
                    valueSelectedListener.onNothingSelected();
                }
            }
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(event);
                gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
