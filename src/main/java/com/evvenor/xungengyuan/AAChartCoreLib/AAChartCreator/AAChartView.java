package com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel.AAOptions;

/**
 * Plain stand-in for AAChartCore's AAChartView, the chart renderer (not rebuilt here).
 * It draws no chart: it shows the chart type and the series' names as text.
 */
public class AAChartView extends TextView {

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void aa_drawChartWithChartOptions(AAOptions options) {
        StringBuilder sb = new StringBuilder("图表: ").append(options.chartType);
        if (options.series != null) {
            for (AASeriesElement element : options.series) {
                sb.append("\n").append(element.name).append(" (")
                        .append(element.data == null ? 0 : element.data.length).append(")");
            }
        }
        setText(sb.toString());
    }
}
