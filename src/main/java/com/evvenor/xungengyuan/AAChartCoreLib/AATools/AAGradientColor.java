package com.evvenor.xungengyuan.AAChartCoreLib.AATools;

// Stands in for AAChartCore's AAGradientColor: a gradient as its top and bottom colours.
public class AAGradientColor {
    public static final String[] DeepSea = {"#2A5298", "#1E3C72"};
}
