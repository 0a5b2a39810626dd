// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view holding its data of type {@code T}, its legend and x axis settings, its marker and
 * its selection listener. Settings with no effect in the stand-in are kept and ignored.
 */
public abstract class Chart<T> extends View {

    T data;
    final Legend legend = new Legend();
    final XAxis xAxis = new XAxis();
    Description description;
    MarkerView marker;
    boolean drawMarkers = true;
    boolean touchEnabled = true;
    boolean highlightPerTap = true;
    float dragDecelerationFrictionCoef = 0.9f;
    OnChartValueSelectedListener selectionListener;
    /** How much of the data, from the left, is drawn (animateX runs it from 0 to 1). */
    float phaseX = 1f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Redraws after the data has changed. */
    public void notifyDataSetChanged() {
        // This redraws straight away; in the library this call only recomputes ranges and offsets,
        // and the view still needs invalidate() to redraw.
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** The stand-in draws no description. */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /** Reveals the data from left to right over {@code durationMillis}. */
    public void animateX(int durationMillis) {
        // ValueAnimator's default accelerate-decelerate easing applies here, while the library's
        // animateX without an easing argument runs linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }
}
