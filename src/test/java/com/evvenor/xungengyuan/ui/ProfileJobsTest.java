/*
 * Checks the 我的 tab, the user centre and its edit screens for user "2" against the test server,
 * reading the stored record back through user. next advances the clock one second before each tap
 * so the double-click guard lets it through, then takes the started intent and checks its target;
 * open starts that intent as a real activity. Edits are checked both on the server record and on
 * the screens that show them after the user is fetched again. The avatar tests feed an image
 * through pickPhoto, then inspect either the uploaded file or the Glide request left on the header
 * view.
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.mine.AboutUsActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ModifyBirthActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ModifyLikeActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ModifyNameActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ModifySexActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ModifySignatureActivity;
import com.evvenor.xungengyuan.ui.activity.mine.ModifyUserInfoActivity;
import com.evvenor.xungengyuan.ui.activity.mine.UserCenterActivity;
import com.evvenor.xungengyuan.ui.fragement.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的, 个人中心 and its edit screens, the 修改资料 hub (ModifyUserInfoActivity) and 关于我们. */
public class ProfileJobsTest extends JobTestBase {

    @Test
    public void mineTabShowsTheProfileFetchedAgain() {
        loginAs("2");
        // The change is made on the server after login, so the tab can only show it by fetching
        // the profile again.
        http("PUT", "/member/user/2", "{\"name\":\"zhangwei\",\"roleName\":\"巡检组长\"}");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_mine));
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        waitUntil(() -> "Hi,zhangwei".equals(text(mine, R.id.tv_name)));
        assertEquals("巡检组长", text(mine, R.id.tv_zhiwu));
    }

    @Test
    public void userCenterShowsTheProfileFetchedAgain() {
        loginAs("2");
        http("PUT", "/member/user/2", "{\"nickName\":\"小伟\"}");
        UserCenterActivity center = start(UserCenterActivity.class);
        // The nick name shows in tv_sign and the phone number in tv_name.
        waitUntil(() -> "小伟".equals(text(center.getWindow().getDecorView(), R.id.tv_sign)));
        assertEquals("13800000002", text(center.getWindow().getDecorView(), R.id.tv_name));
        ModifySignatureActivity edit = open(center, R.id.rl_sign, ModifySignatureActivity.class);
        assertEquals("小伟", ((EditText) edit.findViewById(R.id.edit_signature)).getText().toString());
    }

    /** The edit screens share the presenter path: the value is stored and the caller's re-fetch shows it. */
    @Test
    public void changedNameIsSavedAndShownAfterTheRefetch() {
        loginAs("2");
        UserCenterActivity center = start(UserCenterActivity.class);
        ModifyNameActivity edit = open(center, R.id.rl_name, ModifyNameActivity.class);
        ((EditText) edit.findViewById(R.id.edit_name)).setText("张三丰");
        click(edit.findViewById(R.id.btn_commit));
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Saving the name writes both trueName and name.
        JsonObject user = user("2");
        assertEquals("张三丰", user.get("trueName").getAsString());
        assertEquals("张三丰", user.get("name").getAsString());
        // The locally stored user catches up asynchronously, and the editor opened next must start
        // with the new value.
        waitUntil(() -> "张三丰".equals(AccountUtils.getUser().getTrueName()));
        edit = open(center, R.id.rl_name, ModifyNameActivity.class);
        assertEquals("张三丰", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void editorsRefuseAnEmptyValue() {
        // Clears the stored sex, so the sex editor, which has no text field (0 in the cases), has
        // nothing to commit.
        http("PUT", "/member/user/2", "{\"sex\":\"\"}");
        loginAs("2");
        Object[][] cases = {{ModifyNameActivity.class, R.id.edit_name, "姓名不能为空"},
                {ModifySignatureActivity.class, R.id.edit_signature, "信息不能为空"},
                {ModifyLikeActivity.class, R.id.edit_like, "爱好信息不能为空"},
                {ModifySexActivity.class, 0, "性别不能为空"}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) c[0]);
            // 0 marks the case with no text field to empty.
            if ((int) c[1] != 0) {
                ((EditText) a.findViewById((int) c[1])).setText("");
            }
            click(a.findViewById(R.id.btn_commit));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused empty value keeps the editor open.
            assertFalse(a.isFinishing());
        }
        // None of the refused commits changed the stored record.
        assertEquals("张伟", user("2").get("trueName").getAsString());
    }

    @Test
    public void userInfoHubOpensItsEditorsAndShowsTheChangedSex() throws Exception {
        loginAs("2");
        UserCenterActivity center = start(UserCenterActivity.class);
        ActivityController<ModifyUserInfoActivity> hubc = Robolectric.buildActivity(ModifyUserInfoActivity.class,
                next(center, R.id.iv_edit_info, ModifyUserInfoActivity.class)).setup();
        ModifyUserInfoActivity hub = hubc.get();
        View root = hub.getWindow().getDecorView();
        assertEquals("性别：男", text(root, R.id.tv_sex));
        assertEquals("爱好：篮球", text(root, R.id.tv_like));
        next(hub, R.id.tv_birth, ModifyBirthActivity.class);
        next(hub, R.id.tv_like, ModifyLikeActivity.class);
        ModifySexActivity sex = open(hub, R.id.tv_sex, ModifySexActivity.class);
        // The hub is paused while the sex editor is used, as it would be behind it.
        hubc.pause();
        click(sex.findViewById(R.id.rl_female));
        sex.findViewById(R.id.btn_commit).performClick();
        // Polls the server up to 100 times, 20 ms apart (about two seconds), so that resume runs
        // only after the stored sex has changed.
        for (int i = 0; i < 100 && !"女".equals(user("2").get("sex").getAsString()); i++) {
            Thread.sleep(20);
        }
        hubc.resume(); // back on the hub once the change is stored, before the app has fetched the user again
        waitUntil(() -> sex.isFinishing() && "性别：女".equals(text(root, R.id.tv_sex)));
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndBecomesTheHead() throws Exception {
        loginAs("2");
        UserCenterActivity center = start(UserCenterActivity.class);
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        pickPhoto(center, center.findViewById(R.id.img_head), png);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = user("2").get("headUrl").getAsString();
        // The upload must replace the head with a new path rather than keep the seeded one.
        assertNotEquals("/files/pic.png", head);
        // The file served at the new path must match the picked image byte for byte.
        assertArrayEquals(png, new OkHttpClient().newCall(new Request.Builder().url(server.url() + head).build())
                .execute().body().bytes());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        loginAs("2");
        AboutUsActivity about = open(start(UserCenterActivity.class), R.id.rl_about_us, AboutUsActivity.class);
        assertEquals("巡更员\n版本 1.0", text(about, R.id.tv_content));
    }

    /** Taps the view (past the double-click guard) and returns the started intent, which must open cls. */
    private static Intent next(Activity from, int id, Class<?> cls) {
        // One second between taps keeps consecutive taps within a test from being dropped as
        // double clicks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        return start(cls, next(from, id, cls));
    }

    private JsonObject user(String id) {
        // The user is read with a POST, and its obj is returned.
        return JsonParser.parseString(http("POST", "/member/user/" + id, "{}")).getAsJsonObject().getAsJsonObject("obj");
    }

    /** A refused upload is told, and the head goes back to the saved one in place of the picked photo. */
    @Test
    public void refusedAvatarUploadIsToldAndTheSavedHeadShows() throws Exception {
        loginAs("2");
        http("PUT", "/member/user/2", "{\"nickName\":\"小伟\"}");
        UserCenterActivity center = start(UserCenterActivity.class);
        waitUntil(() -> "小伟".equals(text(center.getWindow().getDecorView(), R.id.tv_sign)));
        // Every answer now refuses with a message, which the toast must show.
        answerEvery("{\"success\":false,\"status\":\"500\",\"msg\":\"图片过大\"}");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        pickPhoto(center, center.findViewById(R.id.img_head), png);
        waitUntil(() -> "图片过大".equals(ShadowToast.getTextOfLatestToast()));
        String head = center.findViewById(R.id.img_head).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString();
        // The header's Glide request must point back at the saved head file on the server, not at
        // the picked photo.
        assertTrue(head, head.contains("[model=http://127.0.0.1:") && head.contains("/files/pic.png,"));
    }
}
