/*
 * Drives the alarm screens as user 2 against the stub: the pending list, an alarm's detail, the
 * handling form and the history list. The test taps a row, takes the intent the screen tried to
 * start and starts that activity itself. It then checks that the pending list shrinks by itself
 * after a false report or a handled alarm. The paging helper reseeds the stub so that more alarms
 * exist. It then checks that the list stays at the page it was told was last, asks again for a
 * page that failed, and reports an answer it cannot parse.
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.event.PoliceChuLiEvent;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceChuLiActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceDetailActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceHistoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmJobsTest extends JobTestBase {
    /**
     * Kept in a field so a test can check the pending list after acting on a detail screen opened
     * from it.
     */
    private PoliceActivity alarms;

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_list);
    }

    /** Taps row i of the list and opens the screen the row starts. */
    private static <T extends Activity> T tapRow(Activity a, int i, Class<T> cls) {
        // Robolectric only records the intent; start builds the target from it and registers it
        // for destruction after the test.
        click(list(a).findViewHolderForAdapterPosition(i).itemView);
        return start(cls, shadowOf(a).getNextStartedActivity());
    }

    /** zhangsan's pending list (4 alarms), then the first alarm's detail opened from its row. */
    private PoliceDetailActivity openFirstAlarm() {
        loginAs("2");
        alarms = start(PoliceActivity.class);
        // The seed gives user 2 four pending alarms; waiting on that count also makes sure row 0
        // exists before it is tapped.
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 4);
        return tapRow(alarms, 0, PoliceDetailActivity.class);
    }

    @Test
    public void alarmDetailFalseReportMovesItToHistory() {
        PoliceDetailActivity detail = openFirstAlarm();
        assertEquals("车辆超时停放", text(detail, R.id.tv_miaoshu));
        assertEquals("粤B52445", text(detail, R.id.tv_car_num));
        assertEquals("报警类型", text(detail, R.id.tv_type));
        // The button row is visible while the alarm is pending.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn_parent).getVisibility());

        // After the report the buttons hide, and the pending list drops to 3 without the test
        // reloading it.
        click(detail.findViewById(R.id.btn_wubao));
        waitUntil(() -> "误报处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn_parent).getVisibility());
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 3);

        // tv_right opens the history, which then holds 2 alarms: the one seeded as handled plus
        // the one just reported.
        click(alarms.findViewById(R.id.tv_right));
        PoliceHistoryActivity history = start(PoliceHistoryActivity.class, shadowOf(alarms).getNextStartedActivity());
        waitUntil(() -> list(history).getAdapter().getItemCount() == 2);
        PoliceDetailActivity handled = tapRow(history, 0, PoliceDetailActivity.class);
        // The detail of a handled alarm hides the buttons.
        assertEquals(View.GONE, handled.findViewById(R.id.ll_btn_parent).getVisibility());
    }

    @Test
    public void handlingNeedsAPhotoThenUploadsItWithTheExplanation() {
        PoliceDetailActivity detail = openFirstAlarm();
        click(detail.findViewById(R.id.btn_chuli));
        PoliceChuLiActivity chuli = start(PoliceChuLiActivity.class, shadowOf(detail).getNextStartedActivity());
        // Submitting without a photo shows a toast and goes no further.
        click(chuli.findViewById(R.id.btn_commit));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // Goes through pickPhoto's action sheet and gallery screen with three bytes as the photo,
        // after which the preview is shown.
        pickPhoto(chuli, chuli.findViewById(R.id.iv_select_icon), new byte[]{1, 2, 3});
        assertEquals(View.VISIBLE, chuli.findViewById(R.id.iv_selected_pic).getVisibility());

        ((EditText) chuli.findViewById(R.id.edit_text)).setText("已联系车主驶离");
        // Success finishes the form. The stored record, read straight from the stub with pstatus 1
        // for patrolman 2, must then hold the typed text and an img path under /files/.
        click(chuli.findViewById(R.id.btn_commit));
        waitUntil(chuli::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 3);
        String handled = post("/smartparking/jmetaabnormal/listing", "{\"entity\":{\"pstatus\":\"1\",\"patrolman\":\"2\"}}");
        assertTrue(handled, handled.contains("已联系车主驶离") && handled.contains("\"img\":\"/files/"));
    }

    @Test
    public void pendingAlarmsEndAtTheirOnlyPageAskAFailedPageAgainAndReportABadAnswer() throws Exception {
        loginAs("2");
        alarms = start(PoliceActivity.class);
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 4);
        // Pending alarms use pstatus 0 with 4 shown; the history test below uses 1 with 1 shown.
        pagesEndAskAgainAndReport(alarms, "0", 4);
    }

    @Test
    public void handledAlarmsEndAtTheirOnlyPageAskAFailedPageAgainAndReportABadAnswer() throws Exception {
        loginAs("2");
        PoliceHistoryActivity history = start(PoliceHistoryActivity.class);
        waitUntil(() -> list(history).getAdapter().getItemCount() == 1);
        pagesEndAskAgainAndReport(history, "1", 1);
    }

    @Test
    public void falseReportWithABadAnswerIsReported() {
        PoliceDetailActivity detail = openFirstAlarm();
        // Every request now gets a body that is not JSON, so the report cannot be parsed, a toast
        // appears and the buttons stay.
        answerEvery("not json");
        click(detail.findViewById(R.id.btn_wubao));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn_parent).getVisibility());
    }

    /** The screen shows its only page of `shown` alarms of the pstatus; the stand-in then holds 12 of them. */
    private void pagesEndAskAgainAndReport(Activity a, String pstatus, int shown) throws Exception {
        // Appends copies of the first seeded alarm with new ids and this pstatus. For shown 4 that
        // is ids x4 to x11, 8 copies, which brings the status to 12.
        restartServer(seed -> {
            JsonArray all = seed.getAsJsonArray("alarms");
            for (int i = shown; i < 12; i++) {
                JsonObject x = all.get(0).getAsJsonObject().deepCopy();
                x.addProperty("id", "x" + i);
                x.addProperty("pstatus", pstatus);
                all.add(x);
            }
        });
        // a second page now exists, but the app was told page 1 of 1 was the last
        pull(list(a), -290);
        // The count stays at shown, because no request for a second page is expected.
        settle();
        assertEquals(shown, list(a).getAdapter().getItemCount());

        EventBus.getDefault().post(new PoliceChuLiEvent()); // an alarm handled elsewhere: the list starts again at page 1
        // After the reload, the first page brings 10 of the 12.
        waitUntil(() -> list(a).getAdapter().getItemCount() == 10);
        // Nothing is expected to listen on port 1, so this load-more fails.
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        pull(list(a), -290);
        settle();
        System.setProperty("xungengyuan.server", server.url());
        // Reaching the last row asks for page 2 again after the failure, and it brings the last 2
        // for a total of 12.
        scrollOntoEnd(list(a)); // page 2 again, which failed
        waitUntil(() -> list(a).getAdapter().getItemCount() == 12);

        // A refresh whose answer is not JSON ends with the parse-failure toast.
        answerEvery("not json");
        pull(list(a), 290);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("xungengyuan.server", server.url());
        pull(list(a), 290); // the failed refresh is over, so another one runs
        waitUntil(() -> list(a).getAdapter().getItemCount() == 10);
    }
}
