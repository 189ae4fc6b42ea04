/*
 * Exercises the main screen's three tab fragments and the 我的 tab's actions, with a fresh
 * MainActivity started after logging in as user "2" before each test. shownTab and openMine both
 * scan the activity's fragment manager. shownTab fails if more than one fragment is unhidden.
 * openMine taps the mine tab and returns its fragment, or fails if there is none. The tests check
 * which screen each grid block starts, that a confirmed logout ends the session and reopens the
 * login form, that the learn pager's document pages load their own lists, and that a missing
 * avatar yields image requests with a null model.
 */
package com.evvenor.xungengyuan.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.ui.Dialog.Dialog_Model;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageActivity;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageDetailActivity;
import com.evvenor.xungengyuan.ui.activity.home.SignInHistoryActivity;
import com.evvenor.xungengyuan.ui.activity.home.TingCheChangDetailActivity;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;
import com.evvenor.xungengyuan.ui.activity.mine.SuperiorAndSubordinateManageActivity;
import com.evvenor.xungengyuan.ui.activity.mine.TongJiKaoQinListActivity;
import com.evvenor.xungengyuan.ui.activity.mine.UserCenterActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.CarRecordActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PayHistoryActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.ShuJuTongjiActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianFuZhuActivity;
import com.evvenor.xungengyuan.ui.fragement.LearnFragment;
import com.evvenor.xungengyuan.ui.fragement.MineFragment;
import com.evvenor.xungengyuan.ui.fragement.SignInFragment;
import com.evvenor.xungengyuan.ui.fragement.learn.LearnFileFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobsTest extends JobTestBase {
    /**
     * Set by openMain before each test. Tests that need a different login start their own activity
     * instead.
     */
    private MainActivity main;

    /** zhangsan logged in, on the screen a login opens. */
    @Before
    public void openMain() {
        loginAs("2");
        main = start(MainActivity.class);
    }

    /** The class of the one fragment not hidden. */
    private Class<?> shownTab() {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails as soon as a second unhidden fragment is met. The method returns null when
                // every fragment is hidden.
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private MineFragment openMine() {
        click(main.findViewById(R.id.tv_tab_mine));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Reached only when the manager holds no MineFragment after the tap.
        throw new AssertionError("no MineFragment");
    }

    @Test
    public void tabsSwitchTheShownFragment() {
        // All three tabs sit in the manager at once and tabs switch by hiding, which is why
        // shownTab looks for the single unhidden one.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertEquals(SignInFragment.class, shownTab());
        click(main.findViewById(R.id.tv_tab_learn));
        assertEquals(LearnFragment.class, shownTab());
        click(main.findViewById(R.id.tv_tab_mine));
        assertEquals(MineFragment.class, shownTab());
        click(main.findViewById(R.id.tv_tab_sign));
        assertEquals(SignInFragment.class, shownTab());
    }

    @Test
    public void eachMineBlockOpensItsScreen() {
        // names and screens pair up by index: block i must show names[i] and start screens[i], and
        // there must be as many of them as the grid has items.
        String[] names = {"巡检", "巡检辅助", "报警信息", "停车记录", "缴费记录", "数据统计", "车场详情", "签到历史", "上下级管理", "通知公告"};
        Class<?>[] screens = {XunJianActivity.class, XunJianFuZhuActivity.class, PoliceActivity.class, CarRecordActivity.class,
                PayHistoryActivity.class, ShuJuTongjiActivity.class, TingCheChangDetailActivity.class, SignInHistoryActivity.class,
                SuperiorAndSubordinateManageActivity.class, NoticeMessageActivity.class};
        RecyclerView grid = (RecyclerView) openMine().getView().findViewById(R.id.recycler_view);
        assertEquals(names.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View block = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(block, R.id.tv_block_name));
            click(block);
            // getNextStartedActivity removes the intent it returns, so each block's check sees
            // only its own start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutAfterConfirmClearsLoginAndOpensLogin() {
        click(openMine().getView().findViewById(R.id.rl_login_out));
        // The dialog is the latest one shown, and its button is found by text among all views of
        // its window.
        Dialog_Model dialog = (Dialog_Model) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "是", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText matches text that merely contains the search string, ignoring
            // case, so the exact text is checked before clicking.
            if ("是".contentEquals(((TextView) v).getText())) {
                click(v);
            }
        }
        // The main activity finishing marks the logout as done, after which the login flag must be
        // off.
        waitUntil(main::isFinishing);
        assertFalse(AccountUtils.isLogin());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the login screen now shows its form instead of going on to MainActivity
        assertFalse(Robolectric.buildActivity(LoginActivity.class, next).create().get().isFinishing());
    }

    /** 学习 → 岗位知识 and 项目文档 each list their own column's documents, and a row opens its document. */
    @Test
    public void learnFileTabsListTheirColumnsDocuments() {
        // Maps each column id, passed to a page as param1, to the title its first row must show.
        Map<String, String> first = Map.of("1264727753799622658", "巡检员岗位职责", "1264727863979794433", "停车场平面图说明");
        click(main.findViewById(R.id.tv_tab_learn));
        // Index 1 is the learn tab, counting in the order the fragments were added.
        Fragment learn = main.getSupportFragmentManager().getFragments().get(1);
        ((ViewPager) learn.getView().findViewById(R.id.viewpager)).setCurrentItem(6);
        int tabs = 0;
        for (Fragment f : learn.getChildFragmentManager().getFragments()) {
            if (f instanceof LearnFileFragment) {
                // the list shows in place of the loading view once the column's page arrives
                waitUntil(() -> f.getView().findViewById(R.id.msg_list) != null);
                RecyclerView list = f.getView().findViewById(R.id.msg_list);
                assertEquals(2, list.getAdapter().getItemCount());
                View row = list.findViewHolderForAdapterPosition(0).itemView;
                // Each page's own column id picks the title it must show, so two pages showing the
                // same list would fail.
                assertEquals(first.get(f.getArguments().getString("param1")), text(row, R.id.tv_title_name));
                click(row);
                assertEquals(NoticeMessageDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                tabs++;
            }
        }
        // Both document pages must have been found and checked.
        assertEquals(2, tabs);
    }

    /** A user with no avatar: neither the 考勤打卡 and 我的 tabs nor 个人中心 and 考勤统计 ask for the server's address followed by "null". */
    @Test
    public void withNoAvatarNoImageAddressIsMadeUp() {
        // Restarts the server with the user at index 1 of the seed lacking headUrl.
        restartServer(seed -> seed.getAsJsonArray("users").get(1).getAsJsonObject().remove("headUrl"));
        AccountUtils.clearUserInfo(); // logged in with the avatar before each test: log in anew
        loginAs("2");
        // an answer that the main screen opened before the test asked for may still come in first
        waitUntil(() -> AccountUtils.getUser().getHeadUrl() == null);
        MainActivity m = start(MainActivity.class);
        int tabs = 0;
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInFragment || f instanceof MineFragment) {
                // Glide keeps its request on the view under this tag, and the request's string
                // form holds the model. With no avatar the model must be null, not a URL built
                // from the server address and "null".
                String request = String.valueOf(f.getView().findViewById(R.id.iv_header).getTag(R.id.glide_custom_view_target_tag));
                assertTrue(request, request.contains("[model=null,"));
                tabs++;
            }
        }
        // Exactly the SignInFragment and the MineFragment, each checked once.
        assertEquals(2, tabs);
        // The user centre and the attendance statistics screens load their header image the same
        // way and must also request a null model.
        for (View header : new View[]{start(UserCenterActivity.class).findViewById(R.id.img_head),
                start(TongJiKaoQinListActivity.class).findViewById(R.id.iv_header)}) {
            String request = String.valueOf(header.getTag(R.id.glide_custom_view_target_tag));
            assertTrue(request, request.contains("[model=null,"));
        }
    }

    @Test
    public void unreadableLogoutAnswerIsShown() {
        View mine = openMine().getView();
        // Answers become unreadable only after the tab has loaded, so only the logout reply is
        // affected.
        answerEvery("not json");
        click(mine.findViewById(R.id.rl_login_out));
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "是", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if ("是".contentEquals(((TextView) v).getText())) {
                click(v);
            }
        }
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
