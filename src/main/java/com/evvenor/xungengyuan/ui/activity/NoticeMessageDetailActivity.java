/*
 * Shows one notice passed in the intent as a serialized RecordsBean under MSG_INFO: its title, its
 * creation time and its HTML content. Unless the notice's companyid is "1", it posts the notice id
 * and the current user id to the server to mark the notice as read, and ignores the response.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.MsgInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeMessageDetailActivity extends DSBaseActivity {

    /**
     * Extra key that callers use for the Serializable RecordsBean; without it the views stay empty
     * and no read request is sent.
     */
    public static final String MSG_INFO = "msg_info";
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    private MsgInfo.ObjBean.RecordsBean mMsgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_message_detail);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("公告详情");

        tv_title =findViewById(R.id.tv_title);
        tv_time =findViewById(R.id.tv_time);
        tv_content =findViewById(R.id.tv_content);

        Intent intent = getIntent();

        if(intent.hasExtra(MSG_INFO)){
            mMsgInfo = (MsgInfo.ObjBean.RecordsBean) intent.getSerializableExtra(MSG_INFO);
            tv_title.setText(mMsgInfo.getTitle());
            tv_time.setText(mMsgInfo.getCreateTime());
            // Html.fromHtml turns the content markup into styled text for the TextView.
            tv_content.setText(Html.fromHtml(mMsgInfo.getContent()));
            // Notices whose companyid is "1" are shown without sending the read update.
            if(!"1".equals(mMsgInfo.getCompanyid())){
                readMsg();
            }

        }
    }

    private void readMsg() {

        Map<Object,Object> params =new HashMap<>();
        params.put("id",mMsgInfo.getId());
        params.put("readlist", AccountUtils.sUserId);
        // All three callbacks are empty, so the result and any failure of the read update have no
        // effect on the screen.
        OkHttpManager.getInstance().postJson(HttpSetUitl.UPDATE_MSG_STATE, params, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {

            }

            @Override
            public void onComplete(String result) {

            }
        });

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        // The back image in the title bar closes the screen.
        switch (v.getId()){

            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }



}
