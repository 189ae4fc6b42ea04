package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.ParkingInfo;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.ui.activity.mine.ParkPayActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ParkingBillDetailActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.CarRecordActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.CarRecordDetailctivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PayHistoryActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PayOrderDetailActivity;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordJobsTest extends JobTestBase {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** Scrolls the list from its top onto its last row, which asks for the next page, and waits for n rows. */
    private static void loadMore(Activity a, int n) {
        list(a).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list(a).scrollToPosition(rows(a) - 1);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> rows(a) == n);
    }

    /** Taps row i and opens the screen the row starts. */
    private static <T extends Activity> T tapRow(Activity a, int i, Class<T> cls) {
        list(a).scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        click(list(a).findViewHolderForAdapterPosition(i).itemView);
        return start(cls, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void carRecordsShowTheLotLoadAThirdPageAndSearch() {
        loginAs("2");
        CarRecordActivity a = start(CarRecordActivity.class);
        waitUntil(() -> rows(a) == 10 && text(a, R.id.tv_total_car_num).length() > 0);
        assertEquals("共12个车位", text(a, R.id.tv_total_car_num));
        assertEquals("(已被占用6个车位)", text(a, R.id.tv_car_into));
        loadMore(a, 20);
        loadMore(a, 23);

        ((EditText) a.findViewById(R.id.edit_search)).setText("粤B52445");
        click(a.findViewById(R.id.iv_search_icon));
        waitUntil(() -> rows(a) == 1);
    }

    @Test
    public void carRecordRowOpensItsDetail() {
        loginAs("2");
        CarRecordActivity a = start(CarRecordActivity.class);
        // the detail names the lot that the screen loads beside the rows
        waitUntil(() -> rows(a) == 10 && MyApplication.sParkInfo != null);
        CarRecordDetailctivity d = tapRow(a, 0, CarRecordDetailctivity.class);
        assertEquals("车牌：粤B52445", text(d, R.id.tv_car_num));
        assertEquals("入场时间：2026-12-16 08:00:00", text(d, R.id.tv_in_time));
        assertEquals("科技园停车场", text(d, R.id.tv_name));
    }

    @Test
    public void payHistoryLoadsMoreAndARowOpensTheOrder() {
        loginAs("2");
        PayHistoryActivity a = start(PayHistoryActivity.class);
        waitUntil(() -> rows(a) == 10);
        loadMore(a, 11);
        PayOrderDetailActivity d = tapRow(a, 10, PayOrderDetailActivity.class);
        assertEquals("车牌号：粤B14914", text(d, R.id.tv_car_num));
        assertEquals("5.92元", text(d, R.id.tv_money_count));
    }

    @Test
    public void unpaidBillGoesToPaymentWhichNeedsWeChat() {
        loginAs("2");
        ParkingInfo.ObjBean.RecordsBean bill = GsonUtil.GsonToBean("{\"parkingname\":\"科技园停车场\",\"license\":\"粤B29772\","
                + "\"starttime\":\"2026-12-17 08:30:00\",\"endtime\":\"2026-12-17 10:30:00\",\"parkingtime\":\"2\",\"totalparking\":12.5,"
                + "\"couamount\":\"2\",\"orderstatus\":\"0\",\"ordernumber\":\"PK20261217001\",\"parkingNumber\":\"A002\"}",
                ParkingInfo.ObjBean.RecordsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingBillDetailActivity.class).putExtra("detail_info", bill);
        ParkingBillDetailActivity detail = start(ParkingBillDetailActivity.class, intent);
        assertEquals("¥10.5", text(detail, R.id.tv_should_pay_money));

        click(detail.findViewById(R.id.btn_pay));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ParkPayActivity pay = start(ParkPayActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("支付10.5元", text(pay, R.id.tv_should_pay_money));
        click(pay.findViewById(R.id.btn_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.iv_select_icon));
        click(pay.findViewById(R.id.btn_pay));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        // no order was placed with the payment service, so none can be paid
        assertTrue(post("/smartparking/wxpay/checkOrderStatus?orderId=PK20261217001", "").contains("订单不存在"));
        EventBus.getDefault().unregister(pay); // it listens for payment results; later tests must not reach it
    }

    @Test
    public void carRecordsSearchFromTheKeyboardEndAtTheirOnlyPageAskAFailedPageAgainAndReportABadAnswer() throws Exception {
        loginAs("2");
        CarRecordActivity a = start(CarRecordActivity.class);
        waitUntil(() -> rows(a) == 10);
        searchFromKeyboard(a, "粤B52445");
        waitUntil(() -> rows(a) == 1);
        settle(); // the shortened list may have reached its end and asked for more
        copyRecord("carrecords", 0, 20); // pages 2 and 3 now exist, but the app was told page 1 of 1 was the last
        pull(list(a), -290);
        settle();
        assertEquals(1, rows(a));

        restartServer(seed -> { }); // the seed's 23 records again, so that page 3 is not page 2
        searchFromIcon(a, "");
        waitUntil(() -> rows(a) == 10);
        failToLoadMore(a);
        loadMore(a, 20); // page 2 again, which failed

        answerEvery("not json");
        pull(list(a), 290);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("xungengyuan.server", server.url());
        pull(list(a), 290); // the failed refresh is over, so another one runs
        waitUntil(() -> rows(a) == 10);

        answerEvery("not json");
        int toasts = ShadowToast.shownToastCount();
        start(CarRecordActivity.class);
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2); // the lot's answer and the list's
        assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payHistorySearchesFromTheKeyboardEndsAtItsOnlyPageAsksAFailedPageAgainAndReportsABadAnswer() throws Exception {
        loginAs("2");
        PayHistoryActivity a = start(PayHistoryActivity.class);
        waitUntil(() -> rows(a) == 10);
        searchFromKeyboard(a, "粤B14914");
        waitUntil(() -> rows(a) == 1);
        settle(); // the shortened list may have reached its end and asked for more
        copyRecord("payments", 10, 20); // pages 2 and 3 now exist, but the app was told page 1 of 1 was the last
        pull(list(a), -290);
        settle();
        assertEquals(1, rows(a));

        restartServer(seed -> { }); // the seed's 11 payments again
        searchFromIcon(a, "");
        waitUntil(() -> rows(a) == 10);
        failToLoadMore(a);
        loadMore(a, 11); // page 2 again, which failed

        answerEvery("not json");
        searchFromIcon(a, "");
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for the next page while no server answers, and waits for the failure. */
    private void failToLoadMore(Activity a) throws InterruptedException {
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        pull(list(a), -290);
        settle();
        System.setProperty("xungengyuan.server", server.url());
    }

    /** Types the text and presses the keyboard's search key, which comes with no key event. */
    private static void searchFromKeyboard(Activity a, String text) {
        EditText search = a.findViewById(R.id.edit_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    private static void searchFromIcon(Activity a, String text) {
        ((EditText) a.findViewById(R.id.edit_search)).setText(text);
        click(a.findViewById(R.id.iv_search_icon));
    }

    /** Restarts the stand-in with n more copies of record i of the named list. */
    private void copyRecord(String name, int i, int n) {
        restartServer(seed -> {
            JsonArray all = seed.getAsJsonArray(name);
            for (int k = 0; k < n; k++) {
                all.add(all.get(i).deepCopy());
            }
        });
    }
}
