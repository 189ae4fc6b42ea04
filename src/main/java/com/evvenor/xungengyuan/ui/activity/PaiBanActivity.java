/*
 * Shows a month calendar in which each day's lunar text is replaced by a shift label taken from
 * the schedule field of the park info. That info is cached in MyApplication.sParkInfo and fetched
 * once here if it is missing. mCurrentYear and mCurrentMonth track the displayed month. The
 * calendar's change listeners and the year-jump buttons update them, then call setDateInfo.
 * setDateInfo rebuilds the label and color maps for that month and gives them to the calendar's
 * InnerPainter. The single arrows page the calendar itself, and the double arrows jump a whole
 * year.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.painter.InnerPainter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.LocalDate;

public class PaiBanActivity extends DSBaseActivity {

    private String TAG ="";
    private Miui10Calendar calendarView;
    private ImageView iv_month_pre;
    private ImageView iv_pre;
    private TextView tv_date_top;
    private ImageView iv_after;
    private ImageView iv_month_after;
    /**
     * Month number as given by DSDataUtil.getMonth or by the calendar listener; it is padded to
     * two digits wherever it is used to build a date string.
     */
    private int mCurrentMonth;
    private int mCurrentYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_pai_ban);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("排班表"));

        iv_month_pre =findViewById(R.id.iv_month_pre);
        iv_pre =findViewById(R.id.iv_pre);
        tv_date_top =findViewById(R.id.tv_date_top);
        iv_after =findViewById(R.id.iv_after);
        iv_month_after =findViewById(R.id.iv_month_after);
        calendarView=findViewById(R.id.calendarView);
        // The header starts with DSDataUtil.getDateTime; after any calendar change it shows year
        // and month joined by "-" with no padding, so March appears as "-3".
        tv_date_top.setText(DSDataUtil.getDateTime());
        mCurrentYear = DSDataUtil.getYear();
        mCurrentMonth =DSDataUtil.getMonth();
        iv_month_pre.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        iv_after.setOnClickListener(this);
        iv_month_after.setOnClickListener(this);
        // Both listeners do the same bookkeeping: they store the year and month and then redraw
        // the labels.
        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                tv_date_top.setText(year + "-" + month);
                mCurrentYear = year;
                mCurrentMonth = month;
                Log.d(TAG, "当前页面选中：：" + localDate);
                setDateInfo();
            }

        });

        calendarView.setOnCalendarMultipleChangedListener(new OnCalendarMultipleChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currectSelectDate, List<LocalDate> allSelectDate) {

                tv_date_top.setText(year + "-" + month);
                mCurrentYear = year;
                mCurrentMonth = month;
                setDateInfo();

                Log.d(TAG, year + "年" + month + "月");
                Log.d(TAG, "当前页面选中：：" + currectSelectDate);
                Log.d(TAG, "全部选中：：" + allSelectDate);
            }
        });
        // With no cached park info the labels are drawn after the fetch succeeds; otherwise they
        // are drawn now.
        if(MyApplication.sParkInfo == null ||MyApplication.sParkInfo.getObj() == null){
            getCarParkInfo();
        }else{
            setDateInfo();
        }


    }

    private void getCarParkInfo() {

        // The user id is appended to the URL and the request body is null.
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_CAR_PARK_INFO + AccountUtils.getsUserId(), null, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {

                try{
                    ParkInfo parkInfo  = GsonUtil.GsonToBean(result, ParkInfo.class);
                    if(parkInfo!=null){
                        // The parsed info is cached even when isSuccess is false, but the labels
                        // are drawn only on success.
                        MyApplication.sParkInfo = parkInfo;
                        if(parkInfo.isSuccess()){
                            setDateInfo();
                        }
                    }
                    Log.d("getCarParkInfo",result);
                }catch (Exception e){

                }
            }



            @Override
            public void onComplete(String result) {

            }
        });

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()){
            case R.id.iv_after:
                // Pages the calendar forward; its change listener then updates the fields and
                // labels.
                calendarView.toNextPager();
                break;
            case R.id.iv_month_after:
                // The same month one year later is reached through jumpDate with a "yyyy-MM-01"
                // string; for month 3 the string ends in "-03-01".
                mCurrentYear +=1;
                String monthStr;
                if(mCurrentMonth <10){
                    monthStr ="0"+ mCurrentMonth;
                }else{
                    monthStr = String.valueOf(mCurrentMonth);
                }
                calendarView.jumpDate(mCurrentYear+"-"+monthStr+"-01");
                setDateInfo();
                break;


            case R.id.iv_month_pre:
                mCurrentYear -=1;
                String monthStr1;
                if(mCurrentMonth <10){
                    monthStr1 ="0"+ mCurrentMonth;
                }else{
                    monthStr1 = String.valueOf(mCurrentMonth);
                }
                calendarView.jumpDate(mCurrentYear+"-"+monthStr1+"-01");
                setDateInfo();
                break;
            case R.id.iv_pre:
                // Pages the calendar back; the listener refreshes the labels.
                calendarView.toLastPager();
                break;
            default:
                break;
        }
    }


    private void setDateInfo() {

        // Does nothing until park info with an obj is available.
        if(MyApplication.sParkInfo!=null &&MyApplication.sParkInfo.getObj()!=null) {
            String schedule = MyApplication.sParkInfo.getObj().getSchedule();
            String month = String.valueOf(mCurrentMonth);
            // Pads single-digit months, so 7 becomes "07" while 11 stays "11", giving the
            // "yyyy-MM" argument for getAllMonthDays.
            if(mCurrentMonth <10){
                month = "0"+mCurrentMonth;
            }
            List<String> monthDays =
                    DSDataUtil.getAllMonthDays(mCurrentYear + "-" + month);
            Map<String, Integer> replaceLunarColorMap = new HashMap<>();
            Map<String, String> replaceLunarStrMap = new HashMap<>();


            if (monthDays != null && monthDays.size() > 0) {
                for (int i = 0; i < monthDays.size(); i++) {
                    String date = monthDays.get(i);
                    // The shift rules compare this result against exact weekday name strings, so
                    // any other format matches no branch.
                    String week = DSDataUtil.dateToWeek(date);
                    String ban = "";

                    // schedule 0/1: early/late shift Monday to Wednesday; 2/3: early/late shift Thursday to Sunday
                    if ("0".equals(schedule)) {

                        if (week.equals("星期一") || week.equals("星期二") || week.equals("星期三")) {
                            // Only this label goes through LanguageUtil.getFinalLanguage; the
                            // other three branches use the raw text.
                            ban = LanguageUtil.getFinalLanguage("早班");
                        }
                    } else if ("1".equals(schedule)) {
                        if (week.equals("星期一") || week.equals("星期二") || week.equals("星期三")) {
                            ban = "晚班";
                        }

                    } else if ("2".equals(schedule)) {

                        if (week.equals("星期四") || week.equals("星期五") || week.equals("星期六") || week.equals("星期日")) {
                            ban = "早班";
                        }

                    } else if ("3".equals(schedule)) {
                        if (week.equals("星期四") || week.equals("星期五") || week.equals("星期六") || week.equals("星期日")) {
                            ban = "晚班";
                        }

                    }

                    // Only days that received a label get entries, colored blue; schedule values
                    // other than "0" to "3" leave both maps empty.
                    if (ban.length() > 0) {
                        replaceLunarColorMap.put(date, Color.BLUE);
                        replaceLunarStrMap.put(date, ban);
                    }
                }
            }

            // Fresh maps are passed on every call, so the labels of the previously shown month are
            // replaced rather than merged.
            InnerPainter innerPainter = (InnerPainter) calendarView.getCalendarPainter();
            innerPainter.setReplaceLunarColorMap(replaceLunarColorMap);
            innerPainter.setReplaceLunarStrMap(replaceLunarStrMap);

        }

    }
}
