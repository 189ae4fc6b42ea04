/*
 * Drives the superior and subordinate manager, the user picker, the notice list and detail, and
 * the task detail's hours against the test server. rows lays a list out at a fixed 1080 by 4000
 * size so that RecyclerView children exist, texts reads one text view from each of those rows, and
 * status finds a view showing a given text anywhere in an activity's window. Picking a user goes
 * through an activity result: the manager starts UserListActivity for a result, the test starts
 * that same intent itself, taps a row, and hands the picker's result intent back with
 * receiveResult. Several tests switch to unreadable or object-less answers and expect the
 * parse-failure toast.
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.bean.task.TitaTaskInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageActivity;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageDetailActivity;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;
import com.evvenor.xungengyuan.ui.activity.mine.SuperiorAndSubordinateManageActivity;
import com.evvenor.xungengyuan.ui.activity.mine.UserCardActivity;
import com.evvenor.xungengyuan.ui.activity.mine.UserListActivity;
import com.evvenor.xungengyuan.ui.activity.task.TaskDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 上下级管理 with 用户列表, 通知公告 and 任务详情. */
public class PeopleJobsTest extends JobTestBase {

    /** Logged in through the login screen: 添加下级 goes by the session. */
    @Test
    public void subordinatesAreListedAndAdded() {
        // Uses the real login form instead of loginAs, and waits for the login screen to finish
        // before opening the manager.
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_account)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.swipeBtnDisabled));
        waitUntil(login::isFinishing);
        SuperiorAndSubordinateManageActivity a = start(SuperiorAndSubordinateManageActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits for the full list of names, because rows arrive asynchronously and a partial list
        // would fail an immediate assert.
        waitUntil(() -> texts(list, R.id.tv_right_name).equals(List.of("张伟", "李娜")));
        assertEquals("暂无", text(a, R.id.tv_shangji_name));
        click(a.findViewById(R.id.tv_add_2));
        // The add button starts the picker for a result. Keeping the pending request lets its
        // intent start the picker and later receive the reply.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        UserListActivity users = start(UserListActivity.class, pick.intent);
        RecyclerView all = users.findViewById(R.id.recycler_view);
        // The picker lists four users. Row 3 is the one added, and it appears as the third
        // subordinate afterwards.
        waitUntil(() -> texts(all, R.id.tv_user_name).size() == 4);
        click(rows(all).get(3));
        // Passes the picker's result intent back to the manager as RESULT_OK, as the system would
        // once the picker finishes.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        waitUntil(() -> texts(list, R.id.tv_right_name).equals(List.of("张伟", "李娜", "王芳")));
    }

    @Test
    public void superiorIsShownAndOpensItsCard() {
        loginAs("2");
        SuperiorAndSubordinateManageActivity a = start(SuperiorAndSubordinateManageActivity.class);
        waitUntil(() -> "王建国".equals(text(a.getWindow().getDecorView(), R.id.tv_shangji_name)));
        click(a.findViewById(R.id.ll_shangji));
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCardActivity.class.getName(), card.getComponent().getClassName());
        // The card receives the superior as a serialized UserInfo.ObjBean under user_info, with id
        // 1.
        assertEquals("1", ((UserInfo.ObjBean) card.getSerializableExtra("user_info")).getId());
    }

    @Test
    public void virtualReporterIsAddedByPickingAUserAndDeleted() {
        loginAs("2");
        SuperiorAndSubordinateManageActivity a = start(SuperiorAndSubordinateManageActivity.class);
        RecyclerView reporters = a.findViewById(R.id.recycler_xuni_huibaoren);
        waitUntil(() -> texts(reporters, R.id.tv_right_name).equals(List.of("王芳")));
        click(a.findViewById(R.id.tv_add_1));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        UserListActivity users = start(UserListActivity.class, pick.intent);
        RecyclerView list = users.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(list, R.id.tv_user_name).equals(List.of("王建国", "张伟", "李娜", "王芳")));
        // Picking row 2 must finish the picker with RESULT_OK before its result is handed back.
        click(rows(list).get(2));
        assertTrue(users.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(users).getResultCode());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        // The picked user is listed ahead of the existing reporter.
        waitUntil(() -> texts(reporters, R.id.tv_right_name).equals(List.of("李娜", "王芳")));
        assertEquals("添加虚拟上报人成功", ShadowToast.getTextOfLatestToast());
        // Deletes the second row, then the remaining one, waiting each time for the list to
        // shrink.
        click(rows(reporters).get(1).findViewById(R.id.tv_delete));
        waitUntil(() -> texts(reporters, R.id.tv_right_name).equals(List.of("李娜")));
        click(rows(reporters).get(0).findViewById(R.id.tv_delete));
        waitUntil(() -> texts(reporters, R.id.tv_right_name).isEmpty());
    }

    @Test
    public void openedNoticeIsShownAndMarkedRead() {
        loginAs("2");
        NoticeMessageActivity a = start(NoticeMessageActivity.class);
        // the list is on screen only once the answer has replaced the loading view
        waitUntil(() -> a.findViewById(R.id.msg_list) != null && texts(a.findViewById(R.id.msg_list), R.id.tv_title_name)
                .equals(List.of("关于元旦期间排班的通知", "冬季巡检安全须知")));
        RecyclerView list = a.findViewById(R.id.msg_list);
        // Tapping a row only records the intent; the detail screen is started from that intent
        // here.
        click(rows(list).get(0));
        NoticeMessageDetailActivity d = start(NoticeMessageDetailActivity.class, shadowOf(a).getNextStartedActivity());
        View root = d.getWindow().getDecorView();
        assertEquals("关于元旦期间排班的通知", text(root, R.id.tv_title));
        assertEquals("2026-12-16 10:00:00", text(root, R.id.tv_time));
        assertEquals("元旦期间（1月1日至3日）实行轮班制，请各组长合理安排。", text(root, R.id.tv_content).trim());
        // The read mark is stored on the server, so the test polls until the notice's listed
        // companyid turns "1" for user 2.
        waitUntil(() -> "1".equals(noticeCompanyId("n1", "2")));
    }

    @Test
    public void noticeListShowsErrorAndEmptyStatesAndRetriesOnTap() {
        loginAs("2");
        // The server address comes from this system property. Pointing it at a local port where
        // loading fails brings up the retry status.
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        NoticeMessageActivity a = start(NoticeMessageActivity.class);
        waitUntil(() -> status(a, "加载失败，点击重试") != null);
        // Restoring the real address before the tap lets the retry load both notices.
        System.setProperty("xungengyuan.server", server.url());
        click(status(a, "加载失败，点击重试"));
        waitUntil(() -> a.findViewById(R.id.msg_list) != null
                && texts(a.findViewById(R.id.msg_list), R.id.tv_title_name).size() == 2);

        // With no notices seeded, the list shows the empty-data status.
        restartServer(seed -> seed.remove("notices"));
        NoticeMessageActivity empty = start(NoticeMessageActivity.class);
        waitUntil(() -> status(empty, "暂无数据") != null);
    }

    @Test
    public void taskHoursAreListedInTheTwoHourTabs() {
        // A task record built from JSON carries the fields the detail screen reads from task_info.
        TitaTaskInfo.ObjBean.RecordsBean task = GsonUtil.GsonToBean("{\"threeleveltask\":\"停车场巡检系统升级\","
                + "\"taskstatus\":\"进行中\",\"taskexcutor\":\"张伟\",\"projectno\":\"XM2026001\"}", TitaTaskInfo.ObjBean.RecordsBean.class);
        TaskDetailActivity a = start(TaskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("task_level", "4").putExtra("task_info", task).putExtra("task_name", "停车场巡检系统升级"));
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The pager must be measured and laid out so that its two pages exist as children.
        layout(pager);
        // Page 0 and page 1 each list an hours line for the same day and executor, with different
        // hour counts.
        waitUntil(() -> text(pager.getChildAt(0), R.id.tv_content).contains("2026-12-15  张伟  6小时"));
        assertTrue(text(pager.getChildAt(1), R.id.tv_content).contains("2026-12-15  张伟  7小时"));
    }

    @Test
    public void deletedSubordinateLeavesTheListAndUnreadableDeleteRepliesAreTold() {
        // Adds a relation from user 1 to user 4 with reportrel 02; logged in as user 1, the
        // reporter list then shows one entry.
        restartServer(seed -> seed.getAsJsonArray("relations").add(
                JsonParser.parseString("{\"userid\":\"1\",\"partyid\":\"4\",\"reportrel\":\"02\"}")));
        loginAs("1");
        SuperiorAndSubordinateManageActivity a = start(SuperiorAndSubordinateManageActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        RecyclerView reporters = a.findViewById(R.id.recycler_xuni_huibaoren);
        waitUntil(() -> texts(list, R.id.tv_right_name).equals(List.of("张伟", "李娜"))
                && texts(reporters, R.id.tv_right_name).equals(List.of("王芳")));
        // the subordinate rows keep their delete control hidden; pressed, it deletes
        click(rows(list).get(0).findViewById(R.id.tv_delete));
        waitUntil(() -> texts(list, R.id.tv_right_name).equals(List.of("李娜")));
        // From here on every answer is unreadable, so deleting the remaining subordinate and
        // deleting the reporter must each toast the parse failure.
        answerEvery("not json");
        ShadowToast.reset();
        click(rows(list).get(0).findViewById(R.id.tv_delete));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(rows(reporters).get(0).findViewById(R.id.tv_delete));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userListTellsWhyItStaysEmpty() {
        // With no server reachable at this address, the picker's toast must name the address it
        // tried.
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        start(UserListActivity.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // A success answer with no obj leaves the user list unreadable, which gives the
        // parse-failure toast.
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        start(UserListActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void layout(View v) {
        // A fixed exact size lets RecyclerView and ViewPager lay out their children without a
        // window. A height of 4000 leaves room for every row these tests use.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    private static List<View> rows(RecyclerView list) {
        layout(list);
        List<View> rows = new ArrayList<>();
        // Only children that were laid out are returned, so rows below the 4000 height would be
        // missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        rows(list).forEach(r -> texts.add(text(r, id)));
        return texts;
    }

    private static View status(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first match, or null, so tests can wait until a status text appears.
        return found.isEmpty() ? null : found.get(0);
    }

    /** companyid of the notice as the stand-in lists it for the user: "1" once read. */
    private String noticeCompanyId(String id, String userId) {
        // Asks for the notice list filtered by the user's readlist and scans its records for the
        // id. Returns null when the notice is not listed.
        String json = post("/anbao/notifymsg/getInfos", "{\"entity\":{\"readlist\":\"" + userId + "\"}}");
        for (JsonElement n : JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("obj").getAsJsonArray("records")) {
            if (id.equals(n.getAsJsonObject().get("id").getAsString())) {
                return n.getAsJsonObject().get("companyid").getAsString();
            }
        }
        return null;
    }

    /** A subordinate with no true name or a one-character one, and a virtual reporter with a one-character one. */
    @Test
    public void shortAndMissingNamesShowTheirBadges() {
        // Gives users 0, 2 and 3 one-character true names, removes user 1's, and adds the relation
        // from 1 to 4 so that a virtual reporter exists.
        restartServer(seed -> {
            JsonArray users = seed.getAsJsonArray("users");
            users.get(0).getAsJsonObject().addProperty("trueName", "王");
            users.get(1).getAsJsonObject().remove("trueName");
            users.get(2).getAsJsonObject().addProperty("trueName", "李");
            users.get(3).getAsJsonObject().addProperty("trueName", "芳");
            seed.getAsJsonArray("relations").add(JsonParser.parseString("{\"userid\":\"1\",\"partyid\":\"4\",\"reportrel\":\"02\"}"));
        });
        loginAs("2");
        SuperiorAndSubordinateManageActivity b = start(SuperiorAndSubordinateManageActivity.class);
        // Logged in as user 2, the superior's badge shows the one-character name itself.
        waitUntil(() -> "王".equals(text(b, R.id.tv_shangji_big_name)));
        // Clears the stored user before logging in as another one.
        AccountUtils.clearUserInfo();
        loginAs("1");
        SuperiorAndSubordinateManageActivity a = start(SuperiorAndSubordinateManageActivity.class);
        RecyclerView subordinates = a.findViewById(R.id.recycler_view);
        // The subordinate with no true name gets an empty badge.
        waitUntil(() -> texts(subordinates, R.id.tv_left_big_name).equals(List.of("", "李")));
        RecyclerView reporters = a.findViewById(R.id.recycler_xuni_huibaoren);
        waitUntil(() -> texts(reporters, R.id.tv_left_big_name).equals(List.of("芳")));
    }

    @Test
    public void taskHoursAnswerWithoutItsObjectIsShown() {
        // The task hours answer carries no obj, so the detail screen reports a parse failure.
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        TitaTaskInfo.ObjBean.RecordsBean task = GsonUtil.GsonToBean("{\"taskexcutor\":\"张伟\",\"projectno\":\"XM2026001\"}",
                TitaTaskInfo.ObjBean.RecordsBean.class);
        start(TaskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("task_level", "4").putExtra("task_info", task).putExtra("task_name", "停车场巡检系统升级"));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noticeListAnswerWithoutItsObjectIsShown() {
        // Logs in before switching to object-less answers, so only the notice list reply lacks its
        // obj.
        loginAs("2");
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        start(NoticeMessageActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
