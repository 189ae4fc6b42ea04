/*
 * Robolectric tests that drive the inspection, inspection-record, assist-record, code-picker and
 * order screens end to end against the test server that JobTestBase supplies. Each test logs in
 * with loginAs and opens screens with start. It follows navigation by passing the Intent from
 * shadowOf(...).getNextStartedActivity() to the next start call. Because the work is asynchronous,
 * it waits on visible state with waitUntil. Failures are forced by pointing the xungengyuan.server
 * property at an address where requests fail, or by making answerEvery return bad replies. Lists
 * are checked through their adapter counts and bound rows.
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.ui.activity.yunying.SeeOrderActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.SelectParkNumActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianFuZhuActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianRecordActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InspectionJobsTest extends JobTestBase {
    /**
     * Two payloads with different bytes, so each stored upload can be matched by content to the
     * pick that made it.
     */
    private static final byte[] PHOTO = {7, 8, 9}, PHOTO2 = {4, 5, 6};

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_list);
    }

    /**
     * Counts adapter items, not laid-out children. It therefore includes rows that are not on
     * screen yet.
     */
    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    private static View row(Activity a, int i) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so a
        // row must be laid out (scrolled to) before this call.
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of the code picker and waits for the level that follows (n rows) or the end. */
    private static void pick(SelectParkNumActivity s, int i, int n) {
        click(row(s, i));
        // n is 0 for the final level, where the picker closes instead of listing more. The
        // isFinishing check keeps the wait from hanging on that last tap.
        waitUntil(() -> s.isFinishing() || rows(s) == n);
    }

    /**
     * Asserts right after the click, so it suits only checks the screen makes before sending any
     * request.
     */
    private static void commitExpecting(Activity a, String toast) {
        click(a.findViewById(R.id.btn_commit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inspectionWithDeviceCodeAndPhotoIsSubmittedAndListed() {
        loginAs("2");
        XunJianActivity x = start(XunJianActivity.class);
        // The lot name appears once the park info has loaded. Validation is tested only after
        // that.
        waitUntil(() -> "科技园停车场".equals(text(x, R.id.tv_tingchechang)));
        commitExpecting(x, "请选择设备类型");

        click(x.findViewById(R.id.tv_type));
        // The option picker is a dialog; its wheel and confirm button are found by the view tags
        // options1 and submit.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("options1")).setValue(0);
        click(picker.findViewWithTag("submit"));
        commitExpecting(x, "请选择设备编号");

        // the code picker answers by event while this screen is paused; resuming must keep both choices
        click(x.findViewById(R.id.edit_bianhao));
        // The result of the code picker reaches the screen between this pause and the resume
        // below.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(x);
        Intent toPicker = shadowOf(x).getNextStartedActivity();
        assertEquals(SelectParkNumActivity.FROM_DENG_GAN, toPicker.getIntExtra("detail", 0));
        SelectParkNumActivity s = start(SelectParkNumActivity.class, toPicker);
        // In this mode the first level lists two codes, and one tap ends the picker, so pick waits
        // for n = 0.
        waitUntil(() -> rows(s) == 2);
        pick(s, 0, 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(x);
        assertEquals("灯杆", text(x, R.id.tv_type));
        assertEquals("L101-1", text(x, R.id.edit_bianhao));
        commitExpecting(x, "请输入详细信息");

        RecyclerView pics = x.findViewById(R.id.pic_recyclerview);
        View add = pics.findViewHolderForAdapterPosition(0).itemView;
        // The camera label must have a different colour from its tile, so that it can be seen.
        assertNotEquals(((ColorDrawable) add.findViewById(R.id.ll_select_pic).getBackground()).getColor(),
                ((TextView) add.findViewById(R.id.tv_camera)).getCurrentTextColor());
        pickPhoto(x, add.findViewById(R.id.ll_select_pic), PHOTO);
        // the first upload of a fresh stand-in is stored as /files/1001.jpg
        waitUntil(() -> Arrays.equals(PHOTO, fetch("/files/1001.jpg")));
        // a second pick uploads only the new photo; the first is deleted, so the record names the second only
        pickPhoto(x, pics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_select_pic), PHOTO2);
        waitUntil(() -> Arrays.equals(PHOTO2, fetch("/files/1002.jpg")));
        // the stand-in stores the file before it answers: wait for the screen to take the answer's url
        waitUntil(() -> ((Map<?, ?>) ReflectionHelpers.getField(x, "mImageList")).containsValue("/files/1002.jpg"));
        // The first photo's tile at position 0 is removed, which leaves only the second upload.
        click(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_btn_delete));

        ((EditText) x.findViewById(R.id.edit_intro)).setText("灯杆照明故障，已报修");
        ((EditText) x.findViewById(R.id.edit_money)).setText("15");
        click(x.findViewById(R.id.btn_commit));
        waitUntil(x::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = post("/smartparking/inspectionrecord/listing", "{\"entity\":{\"inspectionid\":\"2\"}}");
        // No /files/1003.jpg after the commit shows that committing did not upload the photos
        // again.
        assertTrue(stored, stored.contains("\"img\":\"/files/1002.jpg\"") && fetch("/files/1003.jpg") == null);
        XunJianRecordActivity r = start(XunJianRecordActivity.class, shadowOf(x).getNextStartedActivity());
        // The new record is row 0, ahead of the two this user already has, so the list shows the
        // newest first.
        waitUntil(() -> rows(r) == 3);
        assertEquals("灯杆编号：L101-1", text(row(r, 0), R.id.tv_name));
        // The end-time label carries the intro text the user typed.
        assertEquals("结束时间：灯杆照明故障，已报修", text(row(r, 0), R.id.tv_end_time));
        assertEquals("金额：¥15", text(row(r, 0), R.id.tv_money));
    }

    @Test
    public void inspectionRecordsLoadTheNextPage() {
        // Nine posted records plus this user's two make 11. Page one shows 10 rows, and an 11th
        // row comes from page two.
        for (int i = 0; i < 9; i++) {
            post("/smartparking/inspectionrecord", "{\"inspectionid\":\"2\",\"equipment\":\"车位\",\"equipmentcode\":\"A00" + i + "\"}");
        }
        loginAs("2");
        XunJianActivity x = start(XunJianActivity.class);
        waitUntil(() -> MyApplication.sParkInfo != null);
        click(x.findViewById(R.id.tv_right));
        XunJianRecordActivity r = start(XunJianRecordActivity.class, shadowOf(x).getNextStartedActivity());
        waitUntil(() -> rows(r) == 10);
        // Scrolling to the last loaded row, position 9, is what asks for the next page. Idling the
        // looper runs that request.
        list(r).scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> rows(r) == 11);
        list(r).scrollToPosition(10);
        ShadowLooper.idleMainLooper();
        // The row from page two is a camera record, so the posted 车位 records are listed before it.
        assertEquals("摄像头编号：C101-2-1", text(row(r, 10), R.id.tv_name));
    }

    @Test
    public void assistRecordWithSpaceAndPhotoIsCreatedAndFoundInOrders() {
        loginAs("2");
        XunJianFuZhuActivity f = start(XunJianFuZhuActivity.class, fromMine(1));
        ((EditText) f.findViewById(R.id.et_car_num)).setText("粤B12345");
        click(f.findViewById(R.id.ll_select_num));
        SelectParkNumActivity s = start(SelectParkNumActivity.class, shadowOf(f).getNextStartedActivity());
        waitUntil(() -> rows(s) == 2);
        // The levels have 2 rows, then 3. Picking row 1, then row 0, then row 2 ends on the code
        // A009.
        pick(s, 1, 2);
        pick(s, 0, 3);
        pick(s, 2, 0);
        assertEquals("A009", text(f, R.id.et_park_num));
        commitExpecting(f, "请选择图片");

        pickPhoto(f, f.findViewById(R.id.ll_select_pic), PHOTO);
        assertEquals(View.VISIBLE, f.findViewById(R.id.iv_selected_pic).getVisibility());
        click(f.findViewById(R.id.btn_commit));
        waitUntil(f::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        String stored = post("/smartparking/jmetapatrolparkinglist/listing", "{\"entity\":{\"license\":\"粤B12345\"}}");
        // patrolmenid 2 is the logged-in user, so the new record is tied to the person who made
        // it.
        assertTrue(stored, stored.contains("\"img\":\"/files/") && stored.contains("\"patrolmenid\":\"2\""));

        SeeOrderActivity o = start(SeeOrderActivity.class, shadowOf(f).getNextStartedActivity());
        // Three orders are listed, and the new one is first.
        waitUntil(() -> rows(o) == 3);
        assertEquals("粤B12345", text(row(o, 0), R.id.tv_car_num));
        assertEquals("泊车号：A009", text(row(o, 0), R.id.tv_park_num));
        assertEquals("停车中", text(row(o, 0), R.id.tv_park_state));
        ((EditText) o.findViewById(R.id.edit_search)).setText("粤B61750");
        click(o.findViewById(R.id.iv_search_icon));
        // Searching another plate leaves one row, whose state shows the car has left.
        waitUntil(() -> rows(o) == 1);
        assertEquals("已离开", text(row(o, 0), R.id.tv_park_state));
    }

    @Test
    public void inspectionRecordsStopAtTheLastPageRetryAFailedPageAndRefreshAfterABadReply() throws Exception {
        loginAs("2");
        start(XunJianActivity.class);
        waitUntil(() -> MyApplication.sParkInfo != null);
        XunJianRecordActivity r = start(XunJianRecordActivity.class);
        // Two rows means the first reply was a single page, so no later page will be asked for.
        waitUntil(() -> rows(r) == 2);
        // the first page was the only one: a page that appears later is not asked for
        for (int i = 0; i < 9; i++) {
            post("/smartparking/inspectionrecord", "{\"inspectionid\":\"2\",\"equipment\":\"车位\",\"equipmentcode\":\"A00" + i + "\"}");
        }
        list(r).scrollToPosition(1);
        settle();
        // Still 2 rows: the nine new records stay hidden until a refresh.
        assertEquals(2, rows(r));

        list(r).scrollToPosition(0);
        settle();
        // A refresh starts again at page one. That page now holds 10 of the 11 records.
        pullDown(r);
        waitUntil(() -> rows(r) == 10);
        // a load-more that fails asks for the same page again next time
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        list(r).scrollToPosition(9);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:1"));
        System.setProperty("xungengyuan.server", server.url());
        // Scrolling away and back to the end asks again. Getting 11 rows shows that the failed
        // page 2 was asked for again, not skipped.
        list(r).scrollToPosition(0);
        settle();
        list(r).scrollToPosition(9);
        waitUntil(() -> rows(r) == 11);

        // a reply that is no JSON is told, and a refresh still works after it: with no records, no row is left
        answerEvery("not json");
        list(r).scrollToPosition(0);
        settle();
        pullDown(r);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // The server restarts with no inspection records, so the next refresh gets an empty list.
        restartServer(seed -> seed.remove("inspections"));
        pullDown(r);
        waitUntil(() -> rows(r) == 0);
        settle();
        // No child views are left, so no stale row stays on screen after the empty reply.
        assertEquals(0, list(r).getChildCount());
    }

    @Test
    public void inspectionScreensTellOfBadRepliesAndNetworkErrors() {
        loginAs("2");
        // A success reply with no data still counts as a parse failure.
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        start(XunJianActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("xungengyuan.server", server.url());
        XunJianActivity x = start(XunJianActivity.class);
        // The test waits until the park info holds its obj, so the commit has a lot to send.
        waitUntil(() -> MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null);
        ((TextView) x.findViewById(R.id.tv_type)).setText("灯杆");
        ((TextView) x.findViewById(R.id.edit_bianhao)).setText("L101-1");
        ((EditText) x.findViewById(R.id.edit_intro)).setText("灯杆照明正常");
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        click(x.findViewById(R.id.btn_commit));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:1"));
        // After a network error the screen stays open, so what the user typed is kept.
        assertFalse(x.isFinishing());

        answerEvery("not json");
        start(SelectParkNumActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        start(SelectParkNumActivity.class);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:1"));
    }

    @Test
    public void staffWithoutALotOpenTheCodePicker() {
        // This user has no lot, so the picker opens and lists nothing.
        loginAs("4");
        XunJianActivity x = start(XunJianActivity.class);
        waitUntil(() -> MyApplication.sParkInfo != null);
        click(x.findViewById(R.id.edit_bianhao));
        SelectParkNumActivity s = start(SelectParkNumActivity.class, shadowOf(x).getNextStartedActivity());
        assertEquals(0, rows(s));
    }

    @Test
    public void pickersShowTheirColours() {
        loginAs("2");
        XunJianActivity x = start(XunJianActivity.class);
        click(x.findViewById(R.id.tv_type));
        // The picker objects are private fields, so they are read by reflection.
        assertPickerColours(x, ReflectionHelpers.getField(x, "mDevicePickerView"));
        XunJianFuZhuActivity f = start(XunJianFuZhuActivity.class);
        click(f.findViewById(R.id.ll_time_select));
        assertPickerColours(f, ReflectionHelpers.getField(f, "mTimePickerView"));
    }

    private static void assertPickerColours(Activity a, Object picker) {
        PickerOptions o = ReflectionHelpers.getField(picker, "mOptions");
        int blue = a.getResources().getColor(R.color.main_title_blue), grey = a.getResources().getColor(R.color.color_909090);
        // Title and confirm are blue, and cancel is grey.
        assertEquals(Arrays.asList(blue, blue, grey), Arrays.asList(o.titleColor, o.submitColor, o.cancelColor));
    }

    /** Pulls the record list down to refresh it. */
    private static void pullDown(Activity a) {
        View refresh = a.findViewById(R.id.smart_refresh);
        // All three events share one timestamp. The finger drags 290 pixels down, from y 10 to y
        // 300, and then lifts.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
        // Runs the work the gesture posted, which includes starting the refresh.
        ShadowLooper.idleMainLooper();
    }

    /** A file the stand-in serves, or null. */
    private byte[] fetch(String path) {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            // Reads the whole body of the served file.
            return in.readAllBytes();
        } catch (FileNotFoundException e) {
            // HttpURLConnection raises FileNotFoundException for a not-found reply, which means
            // the file does not exist.
            return null;
        } catch (Exception e) {
            // Any other failure fails the test instead of passing as a missing file.
            throw new AssertionError(e);
        }
    }

    @Test
    public void ordersSearchFromTheKeyboardEndAtTheirOnlyPageAskAFailedPageAgainAndReportABadAnswer() throws Exception {
        loginAs("2");
        SeeOrderActivity o = start(SeeOrderActivity.class);
        // Two orders fit on one page.
        waitUntil(() -> rows(o) == 2);
        EditText search = o.findViewById(R.id.edit_search);
        search.setText("粤B61750");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key comes with no key event
        waitUntil(() -> rows(o) == 1);
        settle(); // the shortened list may have reached its end and asked for more
        // Twenty copies of the second order, with ids x0 to x19, make 22 orders: pages of 10, 10
        // and 2.
        restartServer(seed -> {
            JsonArray all = seed.getAsJsonArray("patrolorders");
            for (int i = 0; i < 20; i++) {
                JsonObject x = all.get(1).getAsJsonObject().deepCopy();
                x.addProperty("id", "x" + i);
                all.add(x);
            }
        });
        // pages 2 and 3 now exist, but the app was told page 1 of 1 was the last
        pull(list(o), -290);
        settle();
        assertEquals(1, rows(o));

        search.setText("");
        // An empty search reloads from page one, which has 10 rows.
        click(o.findViewById(R.id.iv_search_icon));
        waitUntil(() -> rows(o) == 10);
        // This load of page 2 fails.
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        pull(list(o), -290);
        settle();
        System.setProperty("xungengyuan.server", server.url());
        scrollOntoEnd(list(o)); // page 2 again, which failed
        // Twenty rows shows that page 2 was asked for again after the failure.
        waitUntil(() -> rows(o) == 20);

        answerEvery("not json");
        // A search that gets a reply that is not JSON shows the parse-failure toast.
        click(o.findViewById(R.id.iv_search_icon));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
