/*
 * Shows one zone's counts as a pie chart under a title naming the zone. The creator passes the
 * per-type counts and the zone name through the two setters. onCreateView then inflates the layout
 * and sets the title from those fields. It builds the pie through fillPieChart and turns off the
 * chart's legend and description afterwards.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.charts.ChartColors;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * setZoneTotals and setZoneName must be called before the view is created, because fillPieChart
 * dereferences zoneTotals. Both exist only in fields, so a fragment recreated by the system has
 * them null.
 */
public class ZoneDetailFragment extends Fragment {

	private Map<String,Integer> zoneTotals;

	private String zoneName;

	/**
	 * Builds one entry, one label and one colour per map key, all in the same order, and hands
	 * them to the chart; an empty map gives a chart with no slices.
	 */
	private void fillPieChart(Chart chart) {
		List<Entry> entries = new LinkedList<Entry>();
		List<String> labels = new LinkedList<String>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		int counter = 0;
		// Slices follow the map's iteration order. counter gives each entry the same index as its
		// label, e.g. the second label pairs with index 1. Each slice takes the next color.
		for (String label : this.zoneTotals.keySet()) {
			Integer value = this.zoneTotals.get(label);
			entries.add(new Entry(value.intValue(), counter));
			labels.add(label);
			colors.add(ChartColors.nextColor());
			counter++;
		}
		// The data set label is empty; the legend is disabled below anyway.
		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setColors(colors);
		PieData pieData = new PieData(labels, dataSet);

		chart.setData(pieData);
	}

	/**
	 * Keeps the caller's map object itself, so changes made to that map later show up in a pie
	 * built afterwards.
	 */
	public void setZoneTotals(Map<String, Integer> zoneTotals) {
		this.zoneTotals = zoneTotals;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_reporte_detallado_por_zona, container, false);

		TextView titulo = (TextView) view
				.findViewById(R.id.tituloReporteDetallado);
		// The zone name is passed as the format argument of the title string resource.
		titulo.setText(getString(R.string.titulo_reporte_detallado, zoneName));

		Chart pieChart = (PieChart) view
				.findViewById(R.id.reporteDetalladoChart);
		this.fillPieChart(pieChart);
		pieChart.getLegend().setEnabled(false);
		pieChart.setDescription("");

		return view;
	}

}
