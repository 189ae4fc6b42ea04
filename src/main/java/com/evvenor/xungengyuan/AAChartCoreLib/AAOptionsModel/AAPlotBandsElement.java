/*
 * Describes one y band by its bounds and its colour. Each chained setter stores one value and
 * returns the same element, and unset values stay null.
 */
package com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel;

// Stands in for AAChartCore's AAPlotBandsElement: a coloured y range.
public class AAPlotBandsElement {
    public Float from;
    public Float to;
    public String color;

    public AAPlotBandsElement from(Float from) {
        this.from = from;
        return this;
    }

    public AAPlotBandsElement to(Float to) {
        this.to = to;
        return this;
    }

    public AAPlotBandsElement color(String color) {
        this.color = color;
        return this;
    }
}
