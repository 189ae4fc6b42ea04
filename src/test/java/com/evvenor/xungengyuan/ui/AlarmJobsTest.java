package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceChuLiActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceDetailActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmJobsTest extends JobTestBase {
    private PoliceActivity alarms;

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_list);
    }

    /** Taps row i of the list and opens the screen the row starts. */
    private static <T extends Activity> T tapRow(Activity a, int i, Class<T> cls) {
        click(list(a).findViewHolderForAdapterPosition(i).itemView);
        return start(cls, shadowOf(a).getNextStartedActivity());
    }

    /** zhangsan's pending list (4 alarms), then the first alarm's detail opened from its row. */
    private PoliceDetailActivity openFirstAlarm() {
        loginAs("2");
        alarms = start(PoliceActivity.class);
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 4);
        return tapRow(alarms, 0, PoliceDetailActivity.class);
    }

    @Test
    public void alarmDetailFalseReportMovesItToHistory() {
        PoliceDetailActivity detail = openFirstAlarm();
        assertEquals("车辆超时停放", text(detail, R.id.tv_miaoshu));
        assertEquals("粤B52445", text(detail, R.id.tv_car_num));
        assertEquals("报警类型", text(detail, R.id.tv_type));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn_parent).getVisibility());

        click(detail.findViewById(R.id.btn_wubao));
        waitUntil(() -> "误报处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn_parent).getVisibility());
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 3);

        click(alarms.findViewById(R.id.tv_right));
        PoliceHistoryActivity history = start(PoliceHistoryActivity.class, shadowOf(alarms).getNextStartedActivity());
        waitUntil(() -> list(history).getAdapter().getItemCount() == 2);
        PoliceDetailActivity handled = tapRow(history, 0, PoliceDetailActivity.class);
        assertEquals(View.GONE, handled.findViewById(R.id.ll_btn_parent).getVisibility());
    }

    @Test
    public void handlingNeedsAPhotoThenUploadsItWithTheExplanation() {
        PoliceDetailActivity detail = openFirstAlarm();
        click(detail.findViewById(R.id.btn_chuli));
        PoliceChuLiActivity chuli = start(PoliceChuLiActivity.class, shadowOf(detail).getNextStartedActivity());
        click(chuli.findViewById(R.id.btn_commit));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        pickPhoto(chuli, chuli.findViewById(R.id.iv_select_icon), new byte[]{1, 2, 3});
        assertEquals(View.VISIBLE, chuli.findViewById(R.id.iv_selected_pic).getVisibility());

        ((EditText) chuli.findViewById(R.id.edit_text)).setText("已联系车主驶离");
        click(chuli.findViewById(R.id.btn_commit));
        waitUntil(chuli::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 3);
        String handled = post("/smartparking/jmetaabnormal/listing", "{\"entity\":{\"pstatus\":\"1\",\"patrolman\":\"2\"}}");
        assertTrue(handled, handled.contains("已联系车主驶离") && handled.contains("\"img\":\"/files/"));
    }
}
