/*
 * Draws a progress bar inside the padding in two rounded rectangles sharing one RectF and Paint:
 * the full-width track, then a fill shortened to the progress ratio. Each setter stores its value
 * and calls invalidate, so onDraw reads them on the next frame.
 */
package com.dordatra.apps.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dordatra.apps.R;

/**
 * Horizontal progress bar with rounded ends: a grey track and a coloured part for progress / max.
 */
public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Defaults to 100, so progress can be given as a percentage without calling setMax.
     */
    private float max = 100;
    private float progress;

    public RoundCornerProgressBar(Context context) {
        super(context);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A radius of half the height makes both ends full semicircles.
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // A max of 0 or less draws an empty bar; progress past max draws a full one.
        float ratio = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / max));
        if (ratio > 0) {
            // The fill is at least one height wide, so its rounded ends keep their shape. For
            // example, width 200, height 20 and ratio 0.05 give 10, which is raised to 20.
            rect.right = getPaddingLeft() + Math.max(height, width * ratio);
            paint.setColor(getResources().getColor(R.color.colorAccent));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
