/*
 * Shows a statistics screen with a line chart and five localized labels, and sends one request for
 * statistics data. In onCreate the layout is inflated, the chart is built from fixed sample points
 * and drawn, getData posts the request, and the label views are looked up. onResume then fills the
 * title and labels with localized text each time the screen returns to the foreground. The chart
 * is picked by a style name passed to configureTheChartOptions, which hands back either a line
 * chart with a crosshair or a spline chart with coloured plot bands. No server data reaches the
 * chart or the labels; the response is only logged.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator.AAChartView;
import com.evvenor.xungengyuan.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel.AACrosshair;
import com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.evvenor.xungengyuan.AAChartCoreLib.AAOptionsModel.AAPlotBandsElement;
import com.evvenor.xungengyuan.AAChartCoreLib.AATools.AAColor;
import com.evvenor.xungengyuan.AAChartCoreLib.AATools.AAGradientColor;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShuJuTongjiActivity extends DSBaseActivity {

    /**
     * Label views assigned in onCreate and given their localized text in onResume, which always
     * runs after onCreate, so they are non-null there.
     */
    private TextView tv_shouru,tv_yingshou,tv_fangwen,tv_taofei,tv_gaofneg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_shu_ju_tongji);

        initTitleView();
        AAChartView aaChartView = findViewById(R.id.AAChartView);

        // The crosshair style is passed here, so the plot-band branch is only reached if this name
        // changes.
        AAOptions aaOptions = configureTheChartOptions("customXAxisCrosshairStyle");

        aaChartView.aa_drawChartWithChartOptions(aaOptions);


        // The request runs before the label views are looked up, which is harmless because its
        // callback never touches any view.
        getData();

        tv_shouru = findViewById(R.id.tv_shouru);
        tv_yingshou = findViewById(R.id.tv_yingshou);
        tv_fangwen = findViewById(R.id.tv_fangwen);
        tv_taofei = findViewById(R.id.tv_taofei);
        tv_gaofneg = findViewById(R.id.tv_gaofneg);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts are set here rather than once in onCreate so that a language change takes effect
        // when the user comes back to this screen.
        tv_main_title.setText(LanguageUtil.getFinalLanguage("数据统计"));
        tv_shouru.setText(LanguageUtil.getFinalLanguage("今日实收"));
        tv_yingshou.setText(LanguageUtil.getFinalLanguage("应收金额"));
        tv_fangwen.setText(LanguageUtil.getFinalLanguage("今日访问"));
        tv_taofei.setText(LanguageUtil.getFinalLanguage("逃费金额"));
        tv_gaofneg.setText(LanguageUtil.getFinalLanguage("高峰统计"));

    }


    /**
     * Builds the JSON body {"pager":{"current":1,"size":1},"entity":{"parkingCode":...}}, asking
     * for the first page of one record for the current parking lot.
     */
    private void getData() {
        Map<Object, Object> uploadMap = new HashMap<Object, Object>();
        Map<String, Object> pager = new HashMap<String, Object>();
        Map<String, Object> entity = new HashMap<String, Object>();
        uploadMap.put("pager",pager);
        uploadMap.put("entity",entity);
        pager.put("current",1);
        pager.put("size",1);
        // The parking code comes from the application-wide park info, which must already be loaded
        // before this screen opens.
        entity.put("parkingCode",MyApplication.sParkInfo.getObj().getParkingCode());
        OkHttpManager.getInstance().postJson(HttpSetUitl.SHUJU_TONGJI_LIST, uploadMap,
                new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String resStr) {
                        try {
                            // The reply is only written to the debug log and is not parsed or
                            // shown anywhere.
                            Log.d("getData", resStr);
                        }catch (Exception e){
                        }
                    }
                    // Completion and I/O failure are both ignored, so a failed request leaves the
                    // screen unchanged with no message to the user.
                    @Override
                    public void onComplete(String resStr) {
                    }
                    @Override
                    public void onError(Call call, IOException e) {
                    }
                });


    }



    /**
     * Maps a style name to a ready-built options object; each branch assigns aaOptions, so the
     * null start value is never returned.
     */
    private AAOptions configureTheChartOptions(String chartOptionsStyle) {
        AAOptions aaOptions = null;

        // Any other name, a misspelled one included, falls back to the plot-band chart.
        switch (chartOptionsStyle) {
            case "customXAxisCrosshairStyle":
                aaOptions = customXAxisCrosshairStyle();
                break;

            default:
                aaOptions = configureAAPlotBandsForChart();
                break;
        }

        return aaOptions;
    }


    /**
     * Builds a single unnamed line series from 31 [x, y] pairs in which x rises by 864 per point,
     * e.g. 12464064 then 12464928.
     */
    private AAOptions customXAxisCrosshairStyle() {
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("line")
                .series(new AASeriesElement[] {
                        new AASeriesElement()
                                .name("")
                                .color(AAGradientColor.DeepSea)
                                .data(new Object[][]{
                                                {12464064, 21.5},
                                                {12464928, 22.1},
                                                {12465792, 23.2},
                                                {12466656, 23.8},
                                                {12467520, 21.4},
                                                {12468384, 21.3},
                                                {12469248, 18.3},
                                                {12470112, 15.4},
                                                {12470976, 16.4},
                                                {12471840, 17.7},
                                                {12472704, 17.5},
                                                {12473568, 17.6},
                                                {12474432, 17.7},
                                                {12475296, 16.8},
                                                {12476160, 17.7},
                                                {12477024, 16.3},
                                                {12477888, 17.8},
                                                {12478752, 18.1},
                                                {12479616, 17.2},
                                                {12480480, 14.4},
                                                {12481344, 13.7},
                                                {12482208, 15.7},
                                                {12483072, 14.6},
                                                {12483936, 15.3},
                                                {12484800, 15.3},
                                                {12485664, 15.8},
                                                {12486528, 15.2},
                                                {12487392, 14.8},
                                                {12488256, 14.4},
                                                {12489120, 15.5},
                                                {12489984, 13.6}

                                        }
                                )
                });

        // The model is converted to full options first because the crosshair is set on the
        // resulting xAxis object, not on the model.
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();

        // A 1-pixel red LongDashDotDot line tracks the hovered x position across the plot.
        AACrosshair crosshair = new AACrosshair()
                .color(AAColor.Red)
                .width(1f)
                .dashStyle("LongDashDotDot");
        aaOptions.xAxis.crosshair(crosshair);

        return aaOptions;
    }

    /**
     * Builds a smooth spline series of twelve values with data labels off and marker radius 0, so
     * the chart shows the line without point dots.
     */
    private AAOptions configureAAPlotBandsForChart() {
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("spline")
                .dataLabelsEnabled(false)
                .markerRadius(0f)
                .yAxisMax(40f)
                .series(new AASeriesElement[] {
                       new AASeriesElement()
                                .name("Tokyo")
                                .data(new Object[] { 7.0, 6.9, 2.5, 14.5, 18.2, 21.5, 5.2, 26.5, 23.3, 45.3, 13.9, 9.6 })
                                .color(AAColor.White)
                                .lineWidth(10f),
                });

        AAOptions aaOptions = aaChartModel.aa_toAAOptions();

        // Bands are set on the converted options' yAxis and fill horizontal stripes behind the
        // series, meeting edge to edge: five 5-unit bands from 0 to 25, then one wider band from
        // 25 to 50. For example, 14.5 falls in the 10 to 15 band and 21.5 in the 20 to 25 band.
        aaOptions.yAxis
                .plotBands(new AAPlotBandsElement[]{
                        new AAPlotBandsElement()
                                .from(0f)
                                .to(5f)
                                .color("#BC2B44"),

                        new AAPlotBandsElement()
                                .from(5f)
                                .to(10f)
                                .color("#EC6444"),

                        new AAPlotBandsElement()
                                .from(10f)
                                .to(15f)
                                .color("#f19742"),

                        new AAPlotBandsElement()
                                .from(15f)
                                .to(20f)
                                .color("#f3da60"),

                        new AAPlotBandsElement()
                                .from(20f)
                                .to(25f)
                                .color("#9bd040"),

                        new AAPlotBandsElement()
                                .from(25f)
                                .to(50f)
                                .color("#acf08f")
                });
        return aaOptions;

    }

}
