/*
 * Shows an account's daily balances as a line chart, with the opening and closing balances in two
 * text views above it. newInstance stores the statement as JSON in the arguments, and onCreate
 * turns it back into the details field. onCreateView then sets up the chart and axes from details,
 * fills the chart through setData and getEntries, and attaches MymarkerView to show the balance of
 * a tapped point. changeOpeaningClosingBalanceVisiblity can later switch the two text views
 * between real amounts and a masked placeholder.
 */
package com.nornerix.nordarel.home.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.nordarel.home.graph.model.GraphResponseDetail;
import com.nornerix.nordarel.utility.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class GraphFragment extends Fragment implements OnChartValueSelectedListener {

    private static final String TAG = "GraphFragment";
    private static final String PDFDATA = "pdfdata";
    AccountStatementDtos transactionDetail = new AccountStatementDtos();

    private LineChart chart;
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<Entry> entries = new ArrayList<>();
    int increament =0;

    TextView opening_balance, closing_balance;
    GraphResponseDetail details;
    String actual_bal;

    /**
     * Serialises the detail with Gson into the "statement" argument; onCreate reads it back, so
     * this factory is the expected way to create the fragment.
     */
    public static GraphFragment newInstance(GraphResponseDetail detail) {
        GraphFragment fragment = new GraphFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("statement",gson.toJson(detail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a null check, so the fragment must have been
        // given arguments; if "statement" is absent, details stays null.
        if (getArguments().getString("statement") != null) {
            Gson gson = new Gson();
            details = gson.fromJson(getArguments().getString("statement"), GraphResponseDetail.class);
        }
    }


    private String getDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public void notifyData(){
        // notify and notifyAll may only be called while holding the object's monitor, otherwise
        // they throw IllegalMonitorStateException, hence the synchronized block on details.
        synchronized (details) {
            details.notify();
            details.notifyAll();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_graph_new, container, false);
        opening_balance = view.findViewById(R.id.opening_balance);
        closing_balance = view.findViewById(R.id.closing_balance);
        chart = (LineChart) view.findViewById(R.id.chart1);
        // The fragment itself listens for selections, but its callbacks are empty; tapping a point
        // still highlights it, and the marker set below shows its value.
        chart.setOnChartValueSelectedListener(this);
        chart.setDescription(null);
        chart.setTouchEnabled(true);
        chart.setPinchZoom(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setDrawGridBackground(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setDrawMarkers(true);
        chart.setHighlightPerDragEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);
        chart.animateX(1500);
        if (getArguments() != null) {
            opening_balance.setText(String.valueOf(details.getOpeningBalance()));
            closing_balance.setText(String.valueOf(details.getClosingBalance()));
        }

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(8);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setTextSize(8);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));
        xAxis.setAxisLineWidth(0.06f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setSpaceMax(1);
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.colorGreyDark));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.colorGreyDark));


        YAxis y_axis = chart.getAxisLeft();
        y_axis.setDrawAxisLine(true);
        y_axis.setTextColor(Color.BLACK);
        // The axis ceiling is derived by Utility from the maximum balance passed as a string; the
        // floor is pinned to zero below, so the axis always starts at 0.
        y_axis.setAxisMaximum(Float.valueOf(Utility.compareMaxValueAndReturnMax(String.valueOf(details.getMaximumBalance()))));

        // round the maximum balance to a whole number to pick the axis granularity
        String format_maximum_balance = String.format("%.0f", details.getMaximumBalance());

        // The rounded text is parsed back into a long only to compare it against the thresholds;
        // for example, 999.6 formats as "1000" and so falls in the first band.
        long compareMaxVal = Long.parseLong(format_maximum_balance);

        y_axis.setAxisMinimum(0f);
        y_axis.setGranularityEnabled(true);
        // Picks the label step from the size of the maximum: for example, a maximum of 4500 gives
        // a step of 1000, and 250000 gives a step of 100000.
        if (compareMaxVal <= 1000) {
            y_axis.setGranularity(100f);
        } else if (compareMaxVal <= 10000) {
            y_axis.setGranularity(1000f);
        } else if (compareMaxVal <= 100000) {
            y_axis.setGranularity(10000f);
        } else {
            y_axis.setGranularity(100000f);
        }

        y_axis.setDrawGridLines(true);

        y_axis.setAxisLineWidth(0f);
        y_axis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.colorGreyDark));
        y_axis.setDrawLabels(true);
        y_axis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Values under 1000 are shown as they are; larger ones are scaled by powers of
                // 1000. For example, 25000 gives exp = floor(log 25000 / log 1000) = 1, so it is
                // shown as "25.0 k", and 2500000 gives exp 2, shown as "2.5 M".
                if (value < 1000)
                    return "" + value;
                else {
                    int exp = (int) (Math.log(value) / Math.log(1000));
                    return String.format("%.1f %c",
                            value / Math.pow(1000, exp),
                            "kMBTPE".charAt(exp - 1));
                }
            }
        });


        chart.getAxisRight().setEnabled(false);

        // Data is set only after the axes are configured; the legend is then turned off, so the
        // legend settings above have no visible effect.
        setData(details);
        chart.getLegend().setEnabled(false);

        // The marker is bound to this chart so it can read the chart's width when deciding which
        // way to shift near the right edge.
        MymarkerView mv = new
                MymarkerView(getActivity(), R.layout.custom_marker_view_layout
                , chart);
        chart.setMarker(mv);
        chart.setOnChartValueSelectedListener(this);
        return view;
    }

    /**
     * Builds one data set from the entries list that getEntries refills, then notifies both the
     * data and the chart so that bounds are recomputed before the redraw.
     */
    private void setData(GraphResponseDetail details) {
        getEntries(details);
        LineDataSet set1;
        set1 = new LineDataSet(entries, null);
        set1.setDrawFilled(true);
        set1.setDrawCircleHole(true);
        set1.setDrawCircles(true);

        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setCubicIntensity(0.4f);
        set1.disableDashedLine();
        set1.setColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary), 1);

        set1.setColor(ContextCompat.getColor(requireContext(), R.color.colorRed));
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.colorRed));

        set1.setLineWidth(3f);
        set1.setCircleRadius(3f);

        set1.setDrawCircleHole(getAllowReturnTransitionOverlap());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));

        set1.setFillColor(Color.WHITE);
        set1.setFillAlpha(1);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        chart.setData(data);

        ((LineData) chart.getData()).notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * Rebuilds dateList and entries from scratch on each call, so repeated calls do not append to
     * old points. Rows whose day or balance is null are skipped, and each kept row becomes an
     * Entry with the day as x and the balance as y.
     */
    private Map<String, Entry> getEntries(GraphResponseDetail data) {
        dateList = new ArrayList<>();

        entries = new ArrayList<>();
        increament = 0;
        Map<String, Entry> mutiDates = new LinkedHashMap<>();
        for (int i = 0; i < data.getBalanceList().size(); i++) {
            if (data.getBalanceList().get(i).getDay() != null && data.getBalanceList().get(i).getBalance() != null) {
                dateList.add(String.valueOf(data.getBalanceList().get(i).getDay()));
                entries.add(new Entry(data.getBalanceList().get(i).getDay().intValue(),Float.parseFloat(String.valueOf(data.getBalanceList().get(i).getBalance()))));
                // The map is keyed by the day's text, so a repeated day keeps its first position
                // in the map but holds the values of its last row.
                mutiDates.put(String.valueOf(data.getBalanceList().get(i).getDay()),
                        new Entry(Float.parseFloat(String.valueOf(data.getBalanceList().get(i).getBalance())),
                                data.getBalanceList().get(i).getDay().intValue()));
            }
        }
        return mutiDates;

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Draws a bordered callout with a small arrow that points at the highlighted chart point and
     * shows that point's y value. getOffsetForDrawingAtPoint chooses where the box sits, and draw
     * traces the matching outline before drawing the inflated layout inside it.
     */
    public class MymarkerView extends MarkerView {

        public static final int ARROW_SIZE = 30;
        private static final float CIRCLE_OFFSET = 5f;
        private static final float STOKE_WIDTH = 1f;

        ArrayList<String> mXLabels;
        private final int oldIndex;
        private final TextView tvContent;
        Chart chart;
        private MPPointF mOffset;
        private int index;

        public MymarkerView(Context context, int layoutResource,Chart chart) {
            super(context, layoutResource);
            oldIndex = -1;
            tvContent = findViewById(R.id.tvContent);
            this.chart = chart;

        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // The text is the entry's y value, which getEntries sets to the balance.
            tvContent.setText("" + e.getY());

        }

        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {


            MPPointF offset = getOffset();

            float width = getWidth();
            float height = getHeight();

            // If the point is too close to the top to fit the box above it, the box goes 30 px
            // below the point; otherwise it goes above the point, with a gap of 30 px plus the
            // stroke width.
            if (posY <= height + 30) {
                offset.y = 30;
            } else {
                offset.y = -height - 30 - STOKE_WIDTH;
            }

            // Horizontal placement uses three cases. For example, with a box 200 px wide on a
            // chart 1000 px wide: a point at x=900 gives offset -200, so the box ends at the
            // point; x=500 gives -100, so the box is centred on it; x=80 gives 0, so the box
            // starts at the point.
            if ((posX > chart.getWidth() - width)) {
                offset.x = -width;
            } else {
                offset.x = 0;
                if (posX > width / 2)
                    offset.x = -width / 2;


            }

            return offset;
        }

        @Override
        public void draw(Canvas canvas, float posX, float posY) {

            Paint polygonPaintBorder = new Paint();
            polygonPaintBorder.setStrokeWidth(STOKE_WIDTH);
            polygonPaintBorder.setStyle(Paint.Style.STROKE);
            polygonPaintBorder.setStrokeJoin(Paint.Join.ROUND);
            polygonPaintBorder.setColor(Color.RED);

            Paint polygonPaint = new Paint();
            polygonPaint.setStyle(Paint.Style.FILL);
            polygonPaint.setColor(Color.TRANSPARENT);

            float width = getWidth();
            float height = getHeight();

            // Uses the same offset as the library so that the outline drawn here lines up with the
            // box.
            MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

            int saveId = canvas.save();
            Path path = new Path();
            // When the box sits below the point, the arrow is drawn 25 px above the box's top
            // edge, and the box itself starts 30 px lower, so the arrow tip stops about 5 px short
            // of the point. The arrow's horizontal position follows the same three cases as the
            // offset.
            if (posY < (height + 30)) {

                path = new Path();
                path.moveTo(0, 0);
                if (((posX) > (chart.getWidth() - width))) {
                    path.lineTo(width - 30, 0);
                    path.lineTo(width, -25);
                    path.lineTo(width, 0);
                } else if ((posX) > (width / 2)) {
                    path.lineTo(width / 2 - 15, 0);
                    path.lineTo(width / 2, -25);
                    path.lineTo(width / 2 + 15, 0);
                } else {
                    path.lineTo(0, -25);
                    path.lineTo(0 + 30, 0);
                }
                path.lineTo(0 + width, 0);
                path.lineTo(0 + width, 0 + height);
                path.lineTo(0, 0 + height);
                path.lineTo(0, 0);
                path.offset(posX + offset.x, posY + offset.y);

            } else {
                // When the box sits above the point, the arrow hangs from the bottom edge, down to
                // height + 25, again placed right, centred or left to match the horizontal offset.
                path = new Path();
                path.moveTo(0, 0);
                path.lineTo(0 + width, 0);
                path.lineTo(0 + width, 0 + height);
                if (((posX) > (chart.getWidth() - width))) {
                    path.lineTo(width, height + 30 - 5);
                    path.lineTo(width - 30, 0 + height);
                    path.lineTo(0, 0 + height);
                } else if ((posX) > (width / 2)) {
                    path.lineTo(width / 2 + 15, 0 + height);
                    path.lineTo(width / 2, height + 30 - 5);
                    path.lineTo(width / 2 - 15, 0 + height);
                    path.lineTo(0, 0 + height);
                } else {
                    path.lineTo(0 + 30, 0 + height);
                    path.lineTo(0, height + 30 - 5);
                    path.lineTo(0, 0 + height);
                }
                path.lineTo(0, 0);

                path.offset(posX + offset.x, posY + offset.y);

            }
            // The fill paint is transparent, so only the red border is visible.
            canvas.drawPath(path, polygonPaint);
            canvas.drawPath(path, polygonPaintBorder);

            // Translating the canvas to the box origin lets the single-argument View.draw render
            // the inflated layout there; restoreToCount then undoes the translation so the chart's
            // later drawing is not shifted.
            canvas.translate(posX + offset.x, posY + offset.y);

            draw(canvas);
            canvas.restoreToCount(saveId);

        }
    }

    /**
     * Passing true shows the real balances prefixed with "Rs. ", and false replaces them with a
     * masked placeholder. Any exception, such as the views still being null before onCreateView,
     * is caught and printed.
     */
    public void changeOpeaningClosingBalanceVisiblity(boolean hide) {

        try {
            if (hide) {
                opening_balance.setText("Rs. " + details.getOpeningBalance());
                closing_balance.setText("Rs. " + details.getClosingBalance());
            } else {
                opening_balance.setText("Rs. " + "xxxxx");
                closing_balance.setText("Rs. " + "xxxxx");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
