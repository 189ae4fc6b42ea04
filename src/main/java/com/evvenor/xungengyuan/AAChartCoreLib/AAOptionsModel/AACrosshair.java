package com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel;

// Stands in for AAChartCore's AACrosshair: a plain builder that keeps the values set on it.
public class AACrosshair {
    public String color;
    public Float width;
    public String dashStyle;

    public AACrosshair color(String color) {
        this.color = color;
        return this;
    }

    public AACrosshair width(Float width) {
        this.width = width;
        return this;
    }

    public AACrosshair dashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        return this;
    }
}
