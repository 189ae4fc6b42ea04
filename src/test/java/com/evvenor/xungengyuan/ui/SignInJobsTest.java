/*
 * Drives the attendance screens under Robolectric against the test server that JobTestBase
 * supplies. Each test logs in as a seeded user, starts an activity or a tab fragment of
 * MainActivity, and waits until the rendered text matches what the seed data should produce.
 * Helpers read the screen by walking its visible text views, scroll lists to their last row to ask
 * for the next page, and fill in the month picker dialog by tag. Server data changes through posts
 * to its endpoints or a restart with an edited seed, and the xungengyuan.server property points
 * requests at an unreachable port before being set back to server.url().
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.PaiBanActivity;
import com.evvenor.xungengyuan.ui.activity.home.SignInHistoryActivity;
import com.evvenor.xungengyuan.ui.activity.mine.MessageListActivity;
import com.evvenor.xungengyuan.ui.activity.mine.TongJiKaoQinListActivity;
import com.evvenor.xungengyuan.ui.activity.mine.XunLuoRenYuanActivity;
import com.evvenor.xungengyuan.ui.fragement.LearnFragment;
import com.evvenor.xungengyuan.ui.fragement.SignInFragment;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 考勤打卡 tab, 排班表, 学习 tab, 考勤统计, 巡检人员, 消息通知 and 签到记录. */
public class SignInJobsTest extends JobTestBase {

    @Test
    public void signInTabShowsMyLotAndTodaysShift() {
        loginAs("2");
        View tab = tab(start(MainActivity.class), SignInFragment.class);
        waitUntil(() -> shown(tab).contains("科技园停车场"));
        assertEquals("深圳市南山区科技南路18号科技园停车场", text(tab, R.id.tv_loaction));
        // zhangsan has schedule 2: the early shift Thursday to Sunday
        boolean works = java.time.LocalDate.now().getDayOfWeek().getValue() >= 4;
        assertEquals(works ? "今日8:00-20:00上班" : "今日休息", text(tab, R.id.tv_duty));
    }

    @Test
    public void signInTabShowsTodaysClockInAndOut() {
        clock("2", "科技园东门");
        clock("2", "科技园西门");
        loginAs("2");
        View tab = tab(start(MainActivity.class), SignInFragment.class);
        waitUntil(() -> shown(tab).contains("下班打卡时间："));
        // (?s) lets .* cross the newlines that shown() puts between views, and the times are
        // matched only by their HH:MM:SS shape because the test does not fix them.
        assertTrue(shown(tab).matches("(?s).*上班打卡时间：\\d\\d:\\d\\d:\\d\\d\n科技园东门\n下班打卡时间：\\d\\d:\\d\\d:\\d\\d\n科技园西门.*"));
    }

    @Test
    public void clockInAtTheHostsLocationIsRecordedAndShown() {
        // The fix is set on the shadow LocationManager before the tab starts, so the location
        // client reads it on start; the address shown is the coordinates to six decimals, 22.54
        // becoming 22.540000.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        loginAs("2");
        View tab = tab(start(MainActivity.class), SignInFragment.class);
        assertEquals("22.540000,113.950000", text(tab, R.id.tv_weizhi));
        click(tab.findViewById(R.id.rl_sign));
        waitUntil(() -> shown(tab).contains("上班打卡时间："));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(tab).matches("(?s).*上班打卡时间：\\d\\d:\\d\\d:\\d\\d\n22.540000,113.950000.*"));
    }

    @Test
    public void withoutAFixTheClockButtonRecordsNothing() throws Exception {
        loginAs("2");
        View tab = tab(start(MainActivity.class), SignInFragment.class);
        click(tab.findViewById(R.id.rl_sign));
        settle();
        // No last known location was set, so the button must not post a clock-in; asking the
        // server for today's record and finding an empty atworktime proves nothing was recorded.
        assertTrue(post("/smartparking/attendance/getCurClock", "{\"patrolmenid\":\"2\"}").contains("\"atworktime\":\"\""));
    }

    @Test
    public void shiftCalendarMarksShiftDaysAndPagesMonths() {
        loginAs("1"); // schedule 0: the early shift Monday to Wednesday
        PaiBanActivity paiBan = start(PaiBanActivity.class);
        // Joda numbers Monday as 1, so stepping from the 1st of the month reaches the first Monday
        // in at most six steps.
        LocalDate monday = new LocalDate().withDayOfMonth(1);
        while (monday.getDayOfWeek() != 1) monday = monday.plusDays(1);
        View cal = paiBan.findViewById(R.id.calendarView);
        // The lambda needs an effectively final copy, since the loop above reassigns monday.
        LocalDate m = monday;
        // Calendar cells are tagged with their LocalDate, and Joda's value equality lets a fresh
        // instance find the cell.
        waitUntil(() -> cell(cal, m).equals(m.getDayOfMonth() + "\n早班"));
        View c = cal.findViewWithTag(m);
        // The day number and the shift label share one cell, so its bottom must lie within the
        // parent's height or the label is clipped.
        assertTrue("the shift label is cut off", c.getBottom() <= ((View) c.getParent()).getHeight());
        // Monday plus three is a Thursday, outside schedule 0, so the cell holds only the day
        // number.
        assertEquals(String.valueOf(monday.plusDays(3).getDayOfMonth()), cell(cal, monday.plusDays(3)));
        click(paiBan.findViewById(R.id.iv_after));
        LocalDate next = new LocalDate().plusMonths(1).withDayOfMonth(1);
        // The month header is looked up from the root view, since it sits outside the calendar;
        // the month is concatenated unpadded, so January reads as year-1.
        assertEquals(next.getYear() + "-" + next.getMonthOfYear(), text(paiBan.findViewById(R.id.calendarView).getRootView(), R.id.tv_date_top));
        while (next.getDayOfWeek() != 1) next = next.plusDays(1);
        assertEquals(next.getDayOfMonth() + "\n早班", cell(cal, next));
    }

    @Test
    public void learnTabTitlesSwitchThePages() {
        loginAs("2");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_learn));
        View tab = tab(main, LearnFragment.class);
        ArrayList<View> titles = new ArrayList<>();
        tab.findViewById(R.id.magic_indicator).findViewsWithText(titles, "常见问题", View.FIND_VIEWS_WITH_TEXT);
        click(titles.get(0));
        // The indicator title found by its text must switch the pager to index 4, the fifth page.
        assertEquals(4, ((ViewPager) tab.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void attendanceListsTheMonthAndReloadsForThePickedMonth() {
        clock("2", "科技园东门");
        loginAs("2");
        TongJiKaoQinListActivity tongJi = start(TongJiKaoQinListActivity.class);
        RecyclerView list = tongJi.findViewById(R.id.recycler_list);
        // Today's row holds the record that clock() posted above, so the list has loaded the
        // current month before the picker is used.
        waitUntil(() -> lastRows(list).matches("(?s).*" + new LocalDate() + "\n\\d\\d:\\d\\d:\\d\\d\n科技园东门\n.*"));
        // The picked month is 1-based here; the seed holds 7 attendance days for November 2026.
        pickMonth(tongJi, R.id.tv_selecct_time, 2026, 11);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(0);
        assertTrue(shown(list).startsWith("2026-11-02\n07:52:00\n科技园停车场\n20:02:00"));
    }

    @Test
    public void leaderSeesThePatrolStaff() {
        loginAs("1");
        View list = start(XunLuoRenYuanActivity.class).findViewById(R.id.recycler_list);
        waitUntil(() -> shown(list).contains("李娜"));
        assertTrue(shown(list).contains("张伟(巡检员)\n联系电话：13800000002\n管辖范围：粤海街道科技园停车场"));
        // Exactly two rows prove the leader's list holds nothing beyond the two seeded staff.
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
    }

    @Test
    public void messagesLoadPageByPageStopAtTheEndAndRefreshStartsAgain() throws Exception {
        // The seed's 3 messages for user 2 plus 17 make 20, which at 10 a page is exactly two
        // pages.
        serveMessages(17); // 20 for zhangsan: two pages
        loginAs("2");
        RecyclerView list = start(MessageListActivity.class).findViewById(R.id.recycler_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(shown(list).startsWith("2026-12-17 09:00:00\n您有新的报警待处理：A002 车辆超时停放"));
        // Scrolling to the last row asks for page 2.
        lastRows(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        serveMessages(27); // a third page now exists, but the app was told page 2 of 2 was the last
        // Scrolling to the top and back to the end lets the list reach its end anew; the count
        // stays 20 because the previous answer named page 2 as the last.
        list.scrollToPosition(0);
        shown(list);
        lastRows(list);
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        // a pull to refresh starts again at page 1, and load-more works again
        pull(list, 290);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        lastRows(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void signInHistoryListsThePickedMonth() {
        clock("2", "科技园东门");
        loginAs("2");
        SignInHistoryActivity history = start(SignInHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitUntil(() -> lastRows(list).contains(new LocalDate() + "\n"));
        pickMonth(history, R.id.tv_date, 2026, 11);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(0);
        assertTrue(shown(list).startsWith("2026-11-02\n07:52:00"));
        assertEquals("2026-11", text(history.getWindow().getDecorView(), R.id.tv_date));
    }

    @Test
    public void attendanceAndPatrolStaffTellOfRepliesTheyCannotRead() {
        loginAs("1");
        answerEvery("not json");
        start(TongJiKaoQinListActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        start(XunLuoRenYuanActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        // Only fragments already hosted by the activity are searched, so the tab must have been
        // created before the call.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // Failing with the class name makes a missing tab clear, rather than a later null view.
        throw new AssertionError(cls + " not hosted");
    }

    /** The texts of the visible text views under root, one a line, after a layout pass. */
    private static String shown(View root) {
        // Idling the main looper for 50 ms lets posted updates and layout run before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible or gone view drops its whole subtree, and a text view with empty text adds
        // no line.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static String cell(View calendar, LocalDate day) {
        return ((TextView) calendar.findViewWithTag(day)).getText().toString();
    }

    private static String lastRows(RecyclerView list) {
        // Scrolling to the last index brings the last rows into view for shown() and, in paged
        // lists, triggers load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return shown(list);
    }

    private static void pickMonth(Activity activity, int trigger, int year, int month) {
        click(activity.findViewById(trigger));
        // The latest dialog is the picker that the trigger view opened; its pickers and button are
        // found by tag.
        View r = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) r.findViewWithTag("year")).setValue(year);
        ((NumberPicker) r.findViewWithTag("month")).setValue(month - 1);
        click(r.findViewWithTag("submit"));
    }

    /** Clocks in (first call of the day) or out at the stand-in, as the clock button does. */
    private void clock(String userId, String addr) {
        // The body is built by concatenation, so addr must hold no quote marks.
        post("/smartparking/attendance/add", "{\"patrolmenid\":\"" + userId + "\",\"arworkaddr\":\"" + addr + "\"}");
    }

    /** Restarts the stand-in with the seed plus n more messages for zhangsan. */
    private void serveMessages(int n) {
        // Every added message carries user id 2, the id these message tests log in as.
        restartServer(seed -> {
            for (int i = 0; i < n; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("userid", "2");
                m.addProperty("createTime", "2026-12-01 08:00:00");
                m.addProperty("msg", "消息" + i);
                seed.getAsJsonArray("messages").add(m);
            }
        });
    }

    /** A single page is the last one; a page that failed to arrive is asked for again; a reply that is no list is told. */
    @Test
    public void messagesEndOnTheFirstPageAskAgainForAFailedPageAndTellABadReply() throws Exception {
        loginAs("2"); // 3 messages for zhangsan: one page
        RecyclerView list = start(MessageListActivity.class).findViewById(R.id.recycler_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        serveMessages(17); // a second page now exists, but the app was told page 1 of 1 was the last
        // A negative distance asks for more; the count must stay 3, since the first answer said
        // page 1 of 1 was the last.
        pull(list, -290);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // a refresh shows page 1 of 2; page 2 fails to arrive, and the next load-more asks for page 2 again
        pull(list, 290);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Port 1 on localhost refuses connections, so the request for page 2 fails.
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        lastRows(list);
        settle();
        System.setProperty("xungengyuan.server", server.url());
        // Scrolling to the top and back to the end asks again; 20 rows show that page 2, not page
        // 3, was requested after the failure.
        list.scrollToPosition(0);
        shown(list);
        lastRows(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // a refresh answered with no message list is told, and the next refresh works
        answerEvery("not json");
        list.scrollToPosition(0);
        shown(list);
        pull(list, 290);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // Setting the property back to server.url() lets the next refresh reach the server and
        // load page 1 again.
        System.setProperty("xungengyuan.server", server.url());
        pull(list, 290);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedReFixIsToldAndKeepsTheLastAddressForTheClockIn() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        loginAs("2");
        View tab = tab(start(MainActivity.class), SignInFragment.class);
        // Clearing the last known location makes the re-fix fail with no coordinates, yet the
        // shown address and the clock-in keep the earlier fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        click(tab.findViewById(R.id.tv_refresh_location));
        assertEquals("定位失败，请重新定位", ShadowToast.getTextOfLatestToast());
        assertEquals("22.540000,113.950000", text(tab, R.id.tv_weizhi));
        click(tab.findViewById(R.id.rl_sign));
        waitUntil(() -> shown(tab).matches("(?s).*上班打卡时间：\\d\\d:\\d\\d:\\d\\d\n22.540000,113.950000.*"));
    }

    @Test
    public void clockInAnswersWithoutTodaysRecordOrUnreadableAreShown() {
        // A new Location has latitude and longitude 0, which still counts as a fix, so the button
        // can clock in.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        clock("2", "科技园东门");
        loginAs("2");
        View tab = tab(start(MainActivity.class), SignInFragment.class);
        waitUntil(() -> shown(tab).contains("上班打卡时间："));
        // clocked in, but today's record comes back without its object: the list no longer shows the old record
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        click(tab.findViewById(R.id.rl_sign));
        waitUntil(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !shown(tab).contains("上班打卡时间："));
        answerEvery("not json");
        click(tab.findViewById(R.id.rl_sign));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInTabShowsALotAnswerWithoutItsObject() {
        loginAs("2");
        // The lot query gets the same reply without its object, which the tab reports as a parse
        // failure.
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        start(MainActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
