// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A plain View that draws its LineData: each data set as a line (with optional fill and circles)
 * over the left y axis' grid and labels and the x axis' labels. A tap (or, if enabled, a drag)
 * highlights the nearest point, tells the listener and draws the marker there. Zoom, scale and
 * drag-to-scroll settings are kept and ignored; the right axis and the legend are not drawn.
 */
public class LineChart extends Chart<LineData> {

    /**
     * The library's axes aim for six labels by default; here the spacing only keeps the count at
     * or below this number.
     */
    private static final int MAX_LABELS = 10;

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private boolean highlightPerDrag = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Path path = new Path();

    // The plot area and the value range shown in it, worked out by layoutPlot().
    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    private Entry highlightedEntry;
    private Highlight highlight;
    private float downX, downY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept for its settings only; nothing is drawn for it. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    @Override
    public void setData(LineData data) {
        highlightedEntry = null;
        highlight = null;
        super.setData(data);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        return data != null && !data.isEmpty();
    }

    /**
     * Works out the plot area and the value range from the view size, data and axis settings;
     * false when the view is too small to hold a plot.
     */
    private boolean layoutPlot() {
        xMin = data.getXMin();
        xMax = data.getXMax() + xAxis.getSpaceMax();
        if (xAxis.getAxisMinimum() != null) xMin = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) xMax = xAxis.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1f;
        // Without a set minimum or maximum the range is exactly the data's own, so the highest
        // point touches the top edge, unlike the library's YAxis, which adds 10% space above and
        // below by default.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : data.getYMin();
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) yMax = yMin + 1f;

        float margin = dp(8);
        left = getPaddingLeft() + margin;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(axisLeft.getTextSize()));
            float widest = 0f;
            float step = step(axisLeft, yMin, yMax);
            for (float v : ticks(yMin, yMax, step)) {
                widest = Math.max(widest, textPaint.measureText(axisLeft.getValueFormatter().getFormattedValue(v)));
            }
            left += widest + dp(4);
        }
        right = getWidth() - getPaddingRight() - margin;
        top = getPaddingTop() + margin;
        bottom = getHeight() - getPaddingBottom() - margin;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom -= dp(xAxis.getTextSize()) + dp(4);
        }
        return right > left && bottom > top;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    /** The label spacing: the axis granularity if enabled, at most MAX_LABELS labels. */
    private static float step(AxisBase axis, float min, float max) {
        float range = max - min;
        float step;
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0f) {
            step = axis.getGranularity();
        } else {
            step = (float) Math.pow(10, Math.floor(Math.log10(range / 5f)));
        }
        while (range / step > MAX_LABELS) {
            step *= 2f;
        }
        return step;
    }

    private static float[] ticks(float min, float max, float step) {
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    /** How many entries of a set are revealed by the x animation. */
    private int visibleCount(ILineDataSet set) {
        int n = set.getEntryCount();
        return phaseX >= 1f ? n : Math.min(n, (int) Math.ceil(phaseX * n));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!layoutPlot()) {
            return;
        }
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
        drawYAxis(canvas);
        drawXAxis(canvas);

        int save = canvas.save();
        canvas.clipRect(left - dp(6), top - dp(6), right + dp(6), bottom + dp(6));
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);

        if (drawMarkers && marker != null && highlightedEntry != null) {
            float x = px(highlightedEntry.getX());
            float y = py(highlightedEntry.getY());
            marker.refreshContent(highlightedEntry, highlight);
            // Size the marker again, in case refreshContent changed its text without doing so.
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            marker.measure(unspecified, unspecified);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            marker.draw(canvas, x, y);
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(axisLeft.getGridColor());
        for (float v : ticks(yMin, yMax, step(axisLeft, yMin, yMax))) {
            float y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v),
                        left - dp(4), y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled() && axisLeft.getAxisLineWidth() > 0f) {
            gridPaint.setColor(axisLeft.getAxisLineColor());
            gridPaint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            canvas.drawLine(left, top, left, bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = step(xAxis, xMin, xMax);
        // Widen the spacing until the labels no longer overlap.
        float widest = Math.max(textPaint.measureText(xAxis.getValueFormatter().getFormattedValue(xMax)),
                textPaint.measureText(xAxis.getValueFormatter().getFormattedValue(xMin))) + dp(4);
        while (step / (xMax - xMin) * (right - left) < widest) {
            step *= 2f;
        }
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(xAxis.getGridColor());
        for (float v : ticks(xMin, xMax, step)) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                // Labels always go under the plot; the library's x axis puts them above it unless
                // its position is changed.
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x,
                        bottom + dp(2) + textPaint.getTextSize(), textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled() && xAxis.getAxisLineWidth() > 0f) {
            gridPaint.setColor(xAxis.getAxisLineColor());
            gridPaint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(left, bottom, right, bottom, gridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = visibleCount(set);
        if (count == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(px(e.getX()), py(e.getY()));
            } else {
                path.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            // The fill always closes along the plot's bottom edge, while the library's default
            // fill line follows the data, for example zero when values lie on both sides of it.
            fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white and half the circle's radius; the library takes
                    // both from the data set's hole color and hole radius.
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, fillPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDrag && moved(event)) {
                    select(nearest(event.getX(), event.getY()), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (highlightPerTap && !moved(event)) {
                    select(nearest(event.getX(), event.getY()), true);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean moved(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
    }

    /** A data set index and one of its entries. */
    private static final class Hit {
        final int dataSetIndex;
        final Entry entry;

        Hit(int dataSetIndex, Entry entry) {
            this.dataSetIndex = dataSetIndex;
            this.entry = entry;
        }
    }

    /** The entry nearest to the touch, by x first and then by y. */
    private Hit nearest(float touchX, float touchY) {
        // Any touch on a laid-out plot finds some entry, however far away, whereas the library
        // selects nothing when the nearest point lies beyond its maximum highlight distance.
        if (!layoutPlot()) {
            return null;
        }
        List<ILineDataSet> sets = data.getDataSets();
        Hit best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Hit(s, e);
                }
            }
        }
        return best;
    }

    /** Highlights the found entry; a tap on the highlighted entry clears the highlight. */
    private void select(Hit found, boolean tap) {
        if (found == null) {
            return;
        }
        Entry entry = found.entry;
        if (entry == highlightedEntry) {
            if (tap) {
                highlightedEntry = null;
                highlight = null;
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
                invalidate();
            }
            return;
        }
        highlightedEntry = entry;
        highlight = new Highlight(entry.getX(), entry.getY(), found.dataSetIndex);
        if (selectionListener != null) {
            selectionListener.onValueSelected(highlightedEntry, highlight);
        }
        invalidate();
    }
}
