package com.evvenor.xungengyuan.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceChuLiActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceDetailActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceHistoryActivity;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmJobsTest extends JobTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private PoliceActivity alarms;

    /** The screens register on the static EventBus: destroy them so they don't hear later tests' events. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_list);
    }

    /** Taps row i of the list and opens the screen the row starts. */
    private <T extends Activity> T tapRow(Activity a, int i, Class<T> cls) {
        click(list(a).findViewHolderForAdapterPosition(i).itemView);
        return open(cls, shadowOf(a).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** zhangsan's pending list (4 alarms), then the first alarm's detail opened from its row. */
    private PoliceDetailActivity openFirstAlarm() {
        loginAs("2");
        alarms = open(PoliceActivity.class, new Intent(RuntimeEnvironment.getApplication(), PoliceActivity.class));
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
        PoliceHistoryActivity history = open(PoliceHistoryActivity.class, shadowOf(alarms).getNextStartedActivity());
        waitUntil(() -> list(history).getAdapter().getItemCount() == 2);
        PoliceDetailActivity handled = tapRow(history, 0, PoliceDetailActivity.class);
        assertEquals(View.GONE, handled.findViewById(R.id.ll_btn_parent).getVisibility());
    }

    @Test
    public void handlingNeedsAPhotoThenUploadsItWithTheExplanation() throws Exception {
        PoliceDetailActivity detail = openFirstAlarm();
        click(detail.findViewById(R.id.btn_chuli));
        PoliceChuLiActivity chuli = open(PoliceChuLiActivity.class, shadowOf(detail).getNextStartedActivity());
        click(chuli.findViewById(R.id.btn_commit));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chuli.findViewById(R.id.iv_select_icon));
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "从手机相册选择", View.FIND_VIEWS_WITH_TEXT);
        click(items.get(0));
        GalleryPickActivity g = Robolectric.buildActivity(GalleryPickActivity.class, shadowOf(chuli).getNextStartedActivity()).setup().get();
        Intent req = shadowOf(g).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(g.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(g).receiveResult(req, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, chuli.findViewById(R.id.iv_selected_pic).getVisibility());

        ((EditText) chuli.findViewById(R.id.edit_text)).setText("已联系车主驶离");
        click(chuli.findViewById(R.id.btn_commit));
        waitUntil(chuli::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list(alarms).getAdapter().getItemCount() == 3);
        String handled = post("/smartparking/jmetaabnormal/listing", "{\"entity\":{\"pstatus\":\"1\",\"patrolman\":\"2\"}}");
        assertTrue(handled, handled.contains("已联系车主驶离") && handled.contains("\"img\":\"/files/"));
    }

    /** Reads back what the stand-in stored. */
    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
