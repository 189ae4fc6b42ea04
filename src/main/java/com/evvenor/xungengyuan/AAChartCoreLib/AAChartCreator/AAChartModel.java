/*
 * Collects chart settings through chained setters. Each setter stores its argument and returns the
 * same model. aa_toAAOptions then copies the settings into a fresh AAOptions. Values never set
 * stay null and pass through as null.
 */
package com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator;

import com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel.AAOptions;

// Stands in for AAChartCore's AAChartModel: a plain builder that keeps the values set on it.
public class AAChartModel {
    public String chartType;
    public AASeriesElement[] series;
    public Boolean dataLabelsEnabled;
    public Float markerRadius;
    public Float yAxisMax;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel series(AASeriesElement[] series) {
        this.series = series;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel markerRadius(Float markerRadius) {
        this.markerRadius = markerRadius;
        return this;
    }

    public AAChartModel yAxisMax(Float yAxisMax) {
        this.yAxisMax = yAxisMax;
        return this;
    }

    /**
     * Copies references, not contents, so later changes to the series array also show in the
     * options. yAxisMax lands in the yAxis that AAOptions creates for itself, and the xAxis keeps
     * its default with no crosshair.
     */
    public AAOptions aa_toAAOptions() {
        AAOptions options = new AAOptions();
        options.chartType = chartType;
        options.series = series;
        options.dataLabelsEnabled = dataLabelsEnabled;
        options.markerRadius = markerRadius;
        options.yAxis.max = yAxisMax;
        return options;
    }
}
