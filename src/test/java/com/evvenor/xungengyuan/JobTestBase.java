package com.evvenor.xungengyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CommonUtils;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;

/** Each test gets a fresh backend stand-in, named by the server setting, and no stored login; the screens it started
 * are destroyed after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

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
        System.clearProperty("xungengyuan.server");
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
}
