package com.evvenor.xungengyuan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CommonUtils;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test gets a fresh backend stand-in, named by the server setting, and no stored login; the screens it started
 * are destroyed after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubServer server;
    private HttpServer fixed;
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("xungengyuan.server", server.url());
        // the clock starts anew each test while the double-click guard keeps the last test's click time
        CommonUtils.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @After
    public void stopServer() {
        // destroyed so that their EventBus registrations do not outlive the test
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        started.clear();
        AccountUtils.clearUserInfo();
        MyApplication.sParkInfo = null;
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
        System.clearProperty("xungengyuan.server");
    }

    /** Points the server setting at a server on this machine that answers every request with this body, a reply the
     * stand-in never gives (a missing object, a body that is no JSON); set the setting back to server.url() after. */
    protected void answerEvery(String body) {
        if (fixed != null) {
            fixed.stop(0);
        }
        try {
            fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fixed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixed.start();
        System.setProperty("xungengyuan.server", "http://127.0.0.1:" + fixed.getAddress().getPort());
    }

    /** Restarts the stand-in with the seed as edit leaves it, and points the server setting at the new one. */
    protected void restartServer(Consumer<JsonObject> edit) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))).getAsJsonObject();
            edit.accept(seed);
            Path file = Files.createTempFile("seed", ".json");
            Files.writeString(file, seed.toString());
            server.stop();
            System.setProperty("stubserver.seed", file.toString());
            try {
                server = StubServer.start(0);
            } finally {
                System.clearProperty("stubserver.seed");
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("xungengyuan.server", server.url());
    }

    /** Sends the JSON body to the stand-in with the method and returns the answer's body: to set up or read back data. */
    protected String http(String method, String path, String json) {
        Request request = new Request.Builder().url(server.url() + path)
                .method(method, RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response r = HTTP.newCall(request).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected String post(String path, String json) {
        return http("POST", path, json);
    }

    /** Logs the user in as LoginActivity does after a good password: the id, then the user info through the presenter. */
    protected void loginAs(String userId) {
        AccountUtils.sUserId = userId;
        new UserInfoPresenter(new IUserInfoView() {
            @Override
            public void onReceiveUserInfo(UserInfo userInfo) {
            }

            @Override
            public void oReceiveUserInfoErr(String errMsg) {
            }
        }).getUserInfo();
        waitUntil(AccountUtils::isLogin);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Gives an answer to a request that may have been sent time to arrive, and the list time to lay itself out. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Drags across the list's refresh layout: down (dy > 0) to refresh at the list's top, up (dy < 0) to load more at its very end. */
    protected static void pull(RecyclerView list, int dy) {
        if (dy > 0) {
            list.scrollToPosition(0);
        } else {
            list.scrollBy(0, 100000);
        }
        ShadowLooper.idleMainLooper();
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, dy > 0 ? 10 : 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, dy > 0 ? 10 + dy : 300 + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list from its top onto its last row, which asks for the next page. */
    protected static void scrollOntoEnd(RecyclerView list) {
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The block's screen as 我的 on the main screen starts it, once the main screen has loaded the lot. */
    protected static Intent fromMine(int block) {
        MainActivity m = start(MainActivity.class);
        waitUntil(() -> MyApplication.sParkInfo != null);
        click(m.findViewById(R.id.tv_tab_mine));
        RecyclerView grid = m.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycler_view);
        click(grid.findViewHolderForAdapterPosition(block).itemView);
        return shadowOf(m).getNextStartedActivity();
    }

    /** Picks the photo from the phone's gallery through the action sheet the trigger opens and the GalleryPick stand-in. */
    protected static void pickPhoto(Activity a, View trigger, byte[] photo) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(trigger);
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "从手机相册选择", View.FIND_VIEWS_WITH_TEXT);
        click(items.get(0));
        GalleryPickActivity g = Robolectric.buildActivity(GalleryPickActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Intent req = shadowOf(g).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(g.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(g).receiveResult(req, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
