/*
 * Drives the parking-lot detail screen and the statistics screen through their UI, and reads each
 * space's state from the background colour of its cell. space walks two nested RecyclerViews: it
 * finds the outer row by adapter position, then the inner list inside that row. Both lists must
 * therefore be loaded and bound before it is called, and state and check build on it. Each lot
 * test logs in as user "2", starts the screen and waits until the outer list holds two rows before
 * touching any space.
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.ui.activity.home.TingCheChangDetailActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.ShuJuTongjiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class LotJobsTest extends JobTestBase {
    /**
     * ARGB colours that a space cell's background is compared with. state returns OPEN (0)
     * whenever the background is not a ColorDrawable, so OPEN is never read from the drawable
     * itself.
     */
    private static final int ORDER = 0xFFD6FFF8, OCC = 0xFF8FD0F6, OPEN = 0;

    /** Space i of the lamp post in row r as the screen shows it. */
    private static View space(Activity a, int r, int i) {
        RecyclerView posts = a.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out yet, so
        // callers must first wait for the rows. The inner list is looked up inside that row's item
        // view.
        RecyclerView spaces = posts.findViewHolderForAdapterPosition(r).itemView.findViewById(R.id.inner_recycler_view);
        return spaces.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The space's colour: ORDER or OCC, or OPEN for the lot's picture background. */
    private static int state(Activity a, int r, int i) {
        Drawable bg = space(a, r, i).findViewById(R.id.ll_parent).getBackground();
        // A drawable background such as the lot's picture yields OPEN. A ColorDrawable of any
        // other colour is returned unchanged and then fails the equality checks.
        return bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : OPEN;
    }

    private static void check(Activity a, int r, int i) {
        // Taps the cell's check icon rather than the cell itself.
        click(space(a, r, i).findViewById(R.id.iv_check));
    }

    @Test
    public void reserveOpenSpacesThenCancelOne() {
        loginAs("2");
        TingCheChangDetailActivity a = start(TingCheChangDetailActivity.class);
        RecyclerView posts = a.findViewById(R.id.recycler_view);
        // The posts arrive asynchronously; two rows means the lot has loaded.
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("科技园停车场", text(a, R.id.tv_park_name));
        assertEquals("1号灯杆", ((TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_loaction)).getText());
        assertEquals(OCC, state(a, 0, 1));

        // Reserve mode with nothing checked: committing must only toast the nothing-selected
        // message.
        click(a.findViewById(R.id.tv_yuding));
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请选择要操作的车位", ShadowToast.getTextOfLatestToast());
        check(a, 0, 0);
        check(a, 0, 1); // occupied: not selectable (the stand-in would refuse the whole reservation)
        check(a, 0, 2);
        click(a.findViewById(R.id.tv_commit));
        // Both checked open spaces turn ORDER, while the occupied space between them keeps OCC and
        // the bottom button bar stays visible.
        waitUntil(() -> state(a, 0, 0) == ORDER && state(a, 0, 2) == ORDER);
        assertEquals(OCC, state(a, 0, 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_btn_parent).getVisibility());

        // Cancel mode: checking reserved space 0 and committing returns it to OPEN, while space 2
        // stays reserved.
        click(a.findViewById(R.id.tv_cancel));
        check(a, 0, 0);
        click(a.findViewById(R.id.tv_commit));
        waitUntil(() -> state(a, 0, 0) == OPEN);
        assertEquals(ORDER, state(a, 0, 2));
    }

    @Test
    public void statisticsOpenFromMineWithTheLotLoaded() {
        loginAs("2");
        // fromMine(5) supplies the start intent, and the chart view's text is compared with a
        // fixed rendering.
        ShuJuTongjiActivity s = start(ShuJuTongjiActivity.class, fromMine(5));
        assertEquals("数据统计", text(s, R.id.tv_main_title));
        assertEquals("图表: line\n (31)", text(s, R.id.AAChartView));
    }

    /** Spaces show their own codes; a pick is dropped by a change of mode but kept when its row is bound again. */
    @Test
    public void spacesShowTheirCodesAndKeepPicksWhenTheirRowIsRebound() {
        loginAs("2");
        TingCheChangDetailActivity a = start(TingCheChangDetailActivity.class);
        RecyclerView posts = a.findViewById(R.id.recycler_view);
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        // Each inner cell shows its own space code, so space 0 of row 0 reads A001.
        assertEquals("A001", text(space(a, 0, 0), R.id.tv_right));

        click(a.findViewById(R.id.tv_yuding));
        check(a, 0, 0);
        // Leaving reserve mode with tv_commit_cancel drops the check, so re-entering and
        // committing toasts the nothing-selected message.
        click(a.findViewById(R.id.tv_commit_cancel));
        click(a.findViewById(R.id.tv_yuding));
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请选择要操作的车位", ShadowToast.getTextOfLatestToast());

        check(a, 0, 0);
        // Rebinding row 0 must keep the new check, so the commit that follows reserves space 0.
        posts.getAdapter().notifyItemChanged(0);
        // Runs the pending main-thread work so that the rebind happens before the commit.
        ShadowLooper.idleMainLooper();
        click(a.findViewById(R.id.tv_commit));
        waitUntil(() -> state(a, 0, 0) == ORDER);
    }

    @Test
    public void unreadableAnswersToReservingCancellingAndTheLotAreShown() {
        loginAs("2");
        TingCheChangDetailActivity a = start(TingCheChangDetailActivity.class);
        RecyclerView posts = a.findViewById(R.id.recycler_view);
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        // From here on the answers are unreadable, so reserving, cancelling and reloading the lot
        // each end in the parse-failure toast.
        answerEvery("not json");
        click(a.findViewById(R.id.tv_yuding));
        check(a, 0, 0);
        click(a.findViewById(R.id.tv_commit));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the latest toast so that the next wait cannot pass on the earlier message.
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_commit_cancel));
        click(a.findViewById(R.id.tv_cancel));
        check(a, 0, 3); // A004, reserved
        click(a.findViewById(R.id.tv_commit));
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        answerEvery("{\"success\":true,\"status\":\"200\"}"); // the lot without its object
        // A fresh screen loads the lot under the new object-less answer.
        start(TingCheChangDetailActivity.class);
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
