package com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel;

// Stands in for AAChartCore's AAXAxis: keeps the crosshair set on it.
public class AAXAxis {
    public AACrosshair crosshair;

    public AAXAxis crosshair(AACrosshair crosshair) {
        this.crosshair = crosshair;
        return this;
    }
}
