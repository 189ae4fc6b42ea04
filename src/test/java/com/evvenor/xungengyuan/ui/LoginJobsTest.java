package com.evvenor.xungengyuan.ui;

import android.widget.CheckBox;
import android.widget.EditText;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends JobTestBase {

    @Test
    public void loginWithGoodPasswordOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.swipeBtnDisabled));
        waitUntil(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals("2", AccountUtils.getsUserId());
    }
}
