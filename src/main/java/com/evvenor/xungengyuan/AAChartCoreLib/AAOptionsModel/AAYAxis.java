package com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel;

// Stands in for AAChartCore's AAYAxis: keeps the maximum and the plot bands.
public class AAYAxis {
    public Float max;
    public AAPlotBandsElement[] plotBands;

    public AAYAxis plotBands(AAPlotBandsElement[] plotBands) {
        this.plotBands = plotBands;
        return this;
    }
}
