package com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator;

// Stands in for AAChartCore's AASeriesElement: a plain builder that keeps the values set on it.
public class AASeriesElement {
    public String name;
    public Object color;
    public Object[] data;
    public Float lineWidth;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement color(Object color) {
        this.color = color;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement lineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }
}
