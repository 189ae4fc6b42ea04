package com.evvenor.xungengyuan.AAChartCoreLib.AATools;

// Stands in for AAChartCore's AAColor: colour names as "#RRGGBB" strings.
public class AAColor {
    public static final String Red = "#FF0000";
    public static final String White = "#FFFFFF";
}
