package com.evvenor.xungengyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;

/** Each test gets a fresh backend stand-in, named by the server setting, and no stored login. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("xungengyuan.server", server.url());
    }

    @After
    public void stopServer() {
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
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
