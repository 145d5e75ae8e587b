/*
 * Prefills the three fields from the extras, then on save posts them with the sign extra through
 * BaseActivity.request. The values are read once into final locals, so the result carries exactly
 * what was sent even if the fields change while the call runs. Any code but 0 keeps the screen
 * open with the server's message, and the user may edit and save again.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Edits the Alipay payout fields (real name, account, ID card) and saves them to the cash server.
 * A save with code 0 returns isChange=true and the three values.
 */
public class RealnameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etGamecashRealName;
    private EditText etGamecashAccount;
    private EditText etGamecashIdCard;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_realname;
    }

    @Override
    public void initView() {
        etGamecashRealName = findViewById(R.id.et_gamecash_real_name);
        etGamecashAccount = findViewById(R.id.et_gamecash_account);
        etGamecashIdCard = findViewById(R.id.et_gamecash_id_card);
        // The activity itself is the click listener, and this is the only view it is set on, so
        // onClick handles just this button.
        findViewById(R.id.btn_gamecash_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra leaves the field empty.
        etGamecashRealName.setText(getIntent().getStringExtra("real_name"));
        etGamecashAccount.setText(getIntent().getStringExtra("account"));
        etGamecashIdCard.setText(getIntent().getStringExtra("id_card"));
    }

    @Override
    public void onClick(View v) {
        final String real_name = etGamecashRealName.getText().toString();
        final String account = etGamecashAccount.getText().toString();
        final String id_card = etGamecashIdCard.getText().toString();
        Map<String, String> paramMap = new HashMap<>();
        // sign is the server's key for the user and is passed on unchanged from the extra.
        paramMap.put("sign", getIntent().getStringExtra("sign"));
        paramMap.put("real_name", real_name);
        paramMap.put("account", account);
        paramMap.put("id_card", id_card);
        request(ApiService.getInstance(this.getApplicationContext()).apiInterface.saveRealname(ParamUtil.getStringParam(paramMap)), new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity entity) {
                if (entity.code == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("isChange", true);
                    intent.putExtra("real_name", real_name);
                    intent.putExtra("account", account);
                    intent.putExtra("id_card", id_card);
                    // The extras mirror the request's fields, so a caller can show the saved
                    // values without fetching again.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(RealnameActivity.this, entity.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
