/*
 * Fetches report counts per zone and per car type, and shows each zone's total as a horizontal
 * bar. Tapping a bar opens a pie of that zone's counts. onCreateView sets up the chart and calls
 * drawChart, which starts loadZoneData while zoneCounts is empty. The response is merged into
 * zoneCounts, and drawChart runs again to build the bars. The selection listener reads the tapped
 * bar's label back as a zoneCounts key and passes that zone's map to showZoneDetail.
 * showZoneDetail swaps in a ZoneDetailFragment with a back-stack entry.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.charts.ChartColors;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.common.android.util.http.HttpHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

/**
 * Horizontal bar chart of report totals per zone. Tapping a bar opens the per-car-type breakdown
 * for that zone.
 */
public class ZoneTotalsFragment extends Fragment {

    /**
     * Maps a zone name to its car-type counts. LinkedHashMap keeps the server's key order, which
     * fixes each zone's bar index and so the label lookup when a bar is selected.
     */
    private Map<String, Map<String, Integer>> zoneCounts = new LinkedHashMap<>();

    /**
     * Created in onCreate and used there to record the screen view.
     */
    private AnalyticsTracker controller;

    /**
     * Fetches zone statistics and draws the chart once they are merged. The failure callback is
     * empty, so on error the chart keeps its no-data text.
     */
    private void loadZoneData(final Chart mChart) {
        // The callbacks run after this method has returned; mChart is captured so the success path
        // can draw into it.
        HttpHelper.get("http://stats.example:8081/cte/estadisticas/ubicacion", null, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // UTF-8 is a charset every Java runtime supports, so in practice only the
                    // JSONException catch below is reached.
                    String s = new String(responseBody, "UTF-8");
                    // A body that is not a JSON array throws here, and then nothing is merged or
                    // drawn.
                    JSONArray array = new JSONArray(s);
                    // Only the first array element is read. It is an object keyed by zone, and
                    // each zone holds car-type counts.
                    if(!array.isNull(0)) {
                        // The guard above is also true for an empty array, because isNull reports
                        // true for a missing index, so a "[]" body skips this block without
                        // drawing.
                        JSONObject json = array.getJSONObject(0);
                        Iterator<String> zones_iterator = json.keys();
                        while (zones_iterator.hasNext()) {
                            String zone = zones_iterator.next();
                            // An existing zone is reused, so a repeated response overwrites
                            // per-type counts instead of adding a second entry for the zone.
                            if (!zoneCounts.containsKey(zone))
                                zoneCounts.put(zone, new LinkedHashMap<String, Integer>());
                            // A zone whose value is not an object, or a count that is not an
                            // integer, throws JSONException; zones merged before it stay in
                            // zoneCounts, but this response draws nothing.
                            JSONObject zone_json = json.getJSONObject(zone);
                            Iterator<String> carTypes_iterator = zone_json.keys();
                            while (carTypes_iterator.hasNext()) {
                                String carType = carTypes_iterator.next();
                                // A type already present keeps its position and takes the new
                                // count. For example, a zone holding {"A":3} that receives
                                // {"A":5,"B":1} ends as {"A":5,"B":1}.
                                zoneCounts.get(zone).put(carType, zone_json.getInt(carType));
                            }
                        }
                        // Drawing waits until the whole object is merged, so each bar sums every
                        // car type. With no zone merged the chart keeps its no-data text, since
                        // drawChart would fetch again.
                        if (!zoneCounts.isEmpty())
                            drawChart(mChart);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the detail fragment from the selected zone's map and name, then replaces whatever
     * occupies this fragment's container id. The back-stack entry lets Back bring the bar chart
     * back.
     */
    private void showZoneDetail(Map<String, Integer> zoneData, String zone) {
        ZoneDetailFragment frag = new ZoneDetailFragment();
        frag.setZoneTotals(zoneData);
        frag.setZoneName(zone);
        FragmentTransaction transaction  = D().beginTransaction();
        transaction.replace(getId(), frag);
        transaction.addToBackStack(null);
        ((MainActivity)r()).setSkipBackNavigation(true);
        // Both setters run before commit, so the detail fragment's fields are filled before its
        // view is created and fillPieChart reads them.
        transaction.commit();
    }

    /**
     * An empty map means nothing is loaded yet. In that case this starts a fetch instead of
     * drawing, and the fetch calls back here when data arrives.
     */
    private void drawChart(Chart mChart) {

        // When the view is rebuilt with zoneCounts already filled, for example after Back from the
        // detail screen, this branch is skipped and the bars are drawn with no new request.
        if (zoneCounts.isEmpty()) {
            loadZoneData(mChart);
        } else {
            List<BarEntry> entries = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            int i = 0;
            // Iteration follows the LinkedHashMap's insertion order, which is the order in which
            // zones first appeared in a response.
            for (String key : zoneCounts.keySet()) {
                Map<String, Integer> carTypeTotals = zoneCounts.get(key);
                // A bar's value is the sum over car types. For example, {"A":3,"B":4} gives 7, and
                // a zone with no types gives 0.
                Integer sum = 0;
                for (String carType : carTypeTotals.keySet()) {
                    sum += carTypeTotals.get(carType);
                }
                // The x index i equals the label's position. ZoneSelectionListener relies on this
                // to map a bar back to its zone key.
                BarEntry entry = new BarEntry(sum, i);
                labels.add(key);
                entries.add(entry);
                // Each bar takes the next palette colour, so adjacent bars differ; with more than
                // six zones the colours repeat.
                colors.add(ChartColors.nextColor());
                i++;
            }
            BarDataSet dataset = new BarDataSet(entries, "Zonas");
            dataset.setColors(colors);
            BarData data = new BarData(labels, dataset);
            mChart.setData(data);
            // invalidate asks the chart to redraw with the new data; on the fetch path the chart
            // is already on screen when this runs.
            mChart.invalidate();
        }
    }

    /**
     * Holds the chart so that a selection can be turned back into the zone label shown at that
     * index.
     */
    private class ZoneSelectionListener implements OnChartValueSelectedListener {

        private Chart chart;

        public ZoneSelectionListener(Chart chart) {
            this.chart = chart;
        }

        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            // The label at the highlighted x index is the zone key, because labels were added in
            // map order.
            Map<String, Integer> selectedZone = zoneCounts.get(chart.getXValue(h.getXIndex()));
            showZoneDetail(selectedZone, chart.getXValue(h.getXIndex()));

        }

        @Override
        public void onNothingSelected() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking runs once per fragment instance, in onCreate, not each time the view is
        // rebuilt.
        controller = new AnalyticsTracker(r());
        controller.trackZoneReportView();
        z1(true);
        // Without this flag, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu when this runs, so the zone screen shows an empty
        // options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_reporte_por_zona, container, false);

        // The layout must hold a HorizontalBarChart with this id for the cast to succeed.
        HorizontalBarChart chart = (HorizontalBarChart) v.findViewById(R.id.reportesPorZonaChart);
        // At most five zones are visible at once.
        chart.setVisibleXRangeMaximum(5);
        chart.getLegend().setEnabled(false);
        chart.setDescription("");
        // Shown until the first fetch fills the data.
        chart.setNoDataText(getString(R.string.cargando));
        // Registered before drawChart, so the listener is in place whenever the bars appear.
        chart.setOnChartValueSelectedListener(new ZoneSelectionListener(chart));

        // On first creation zoneCounts is empty, so this only starts the fetch; the bars appear
        // when the response arrives.
        drawChart(chart);

        return v;
    }

}
