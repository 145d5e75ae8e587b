/*
 * Prefills the nickname and account from the Parcelable "wechat" extra, and on save posts both
 * with the sign extra through BaseActivity.request. One new WeChat object is built from the fields
 * before the call, so the request and the returned extra hold the same values. A failing code
 * shows the server's message and leaves the screen open for another try.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashMainEntity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Edits the WeChat payout account and saves it to the cash server. A save with code 0 returns
 * isChange=true and the new "wechat".
 */
public class WeChatAccountActivity extends BaseActivity implements View.OnClickListener {

    private EditText etGamecashWechatNickname;
    private EditText etGamecashWechatAccount;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_wechat;
    }

    @Override
    public void initView() {
        etGamecashWechatNickname = findViewById(R.id.et_gamecash_wechat_nickname);
        etGamecashWechatAccount = findViewById(R.id.et_gamecash_wechat_account);
        // This is the same button id as on the real-name screen; here it saves the WeChat account.
        findViewById(R.id.btn_gamecash_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Null when the extra is missing or was put as null; both fields then start empty.
        CashMainEntity.WeChat weChat = getIntent().getParcelableExtra("wechat");
        if (weChat != null) {
            etGamecashWechatNickname.setText(weChat.nickname);
            etGamecashWechatAccount.setText(weChat.account);
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the request and captured by the callback, so the result carries the values
        // that were sent, not later edits.
        final CashMainEntity.WeChat weChat = new CashMainEntity.WeChat();
        weChat.nickname = etGamecashWechatNickname.getText().toString();
        weChat.account = etGamecashWechatAccount.getText().toString();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", getIntent().getStringExtra("sign"));
        paramMap.put("nickname", weChat.nickname);
        paramMap.put("account", weChat.account);
        request(ApiService.getInstance(this.getApplicationContext()).apiInterface.saveWeChat(ParamUtil.getStringParam(paramMap)), new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity entity) {
                if (entity.code == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("isChange", true);
                    // Put as a Parcelable, the same way the "wechat" extra arrives here.
                    intent.putExtra("wechat", weChat);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(WeChatAccountActivity.this, entity.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
