package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.UserInfo;

/**
 * 名片: shows the "user_info" user, which some callers leave null.
 */
public class UserCardActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_content = showSimplePage("名片");
        UserInfo.ObjBean user = (UserInfo.ObjBean) getIntent().getSerializableExtra("user_info");
        if (user == null) {
            return;
        }
        String[] labels = {"姓名：", "手机：", "职务：", "部门："};
        String[] values = {user.getTrueName(), user.getMobile(), user.getRoleName(), user.getGroupName()};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // Users from a list carry only some fields, so absent ones are left out.
            if (values[i] != null) {
                sb.append(labels[i]).append(values[i]).append('\n');
            }
        }
        tv_content.setText(sb);
    }
}
