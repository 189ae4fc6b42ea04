package com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel;

import com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator.AASeriesElement;

// Stands in for AAChartCore's AAOptions: the options built from an AAChartModel.
public class AAOptions {
    public String chartType;
    public AASeriesElement[] series;
    public Boolean dataLabelsEnabled;
    public Float markerRadius;
    public AAXAxis xAxis = new AAXAxis();
    public AAYAxis yAxis = new AAYAxis();
}
