/*
 * Shows one cash-withdrawal record and lets the user either edit the payout account or resubmit
 * the order. The title, status and text from the launching intent are displayed as given. Edit
 * opens an account screen chosen by pay_type, and onActivityResult copies back whatever that
 * screen reports as changed. Resubmit asks for confirmation in a popup, then sends sign and order
 * id, and a response code of 0 closes the screen. The shared isChange flag decides whether
 * finish() hands the current account data back to the caller.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashMainEntity;
import com.ly.gamecash.util.window.CommitToastWindowHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashRecordDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvGamecashCashrecordDetailTitle;
    private TextView tvGamecashCashrecordDetailStatus;
    private TextView tvGamecashCashrecordDetailText;
    private TextView btnTvGamecashCashrecordDetailEdit;
    private TextView btnTvGamecashCashrecordDetailRecommit;

    private String sign;
    private String title;
    private String pay_type;
    private String status;
    private String text;
    private String order_id;

    private String real_name;
    private String account;
    private String id_card;
    private CashMainEntity.WeChat weChat;
    /**
     * Set by a successful resubmit or by an edit screen's "isChange" extra, and read only in
     * finish(); onActivityResult overwrites it, so an edit screen returning false clears an
     * earlier true.
     */
    private boolean isChange;

    /**
     * Request codes let onActivityResult tell which edit screen answered, since each one returns
     * different extras.
     */
    private static final int REQUESTCODE_ALIPAYACCOUNT = 1000;
    private static final int REQUESTCODE_WECHATACCOUNT = 1001;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_cash_record_detail_new;
    }

    @Override
    public void initView() {
        tvGamecashCashrecordDetailTitle = findViewById(R.id.tv_gamecash_cashrecord_detail_title);
        tvGamecashCashrecordDetailStatus = findViewById(R.id.tv_gamecash_cashrecord_detail_status);
        tvGamecashCashrecordDetailText = findViewById(R.id.tv_gamecash_cashrecord_detail_text);
        btnTvGamecashCashrecordDetailEdit = findViewById(R.id.btn_tv_gamecash_cashrecord_detail_edit);
        btnTvGamecashCashrecordDetailRecommit = findViewById(R.id.btn_tv_gamecash_cashrecord_detail_recommit);

        btnTvGamecashCashrecordDetailEdit.setOnClickListener(this);
        btnTvGamecashCashrecordDetailRecommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        pay_type = getIntent().getStringExtra("pay_type");
        status = getIntent().getStringExtra("status");
        text = getIntent().getStringExtra("text");
        sign = getIntent().getStringExtra("sign");
        order_id = getIntent().getStringExtra("order_id");

        // The account fields are not displayed here; they are carried to the edit screens and
        // returned through finish().
        real_name = getIntent().getStringExtra("real_name");
        account = getIntent().getStringExtra("account");
        id_card = getIntent().getStringExtra("id_card");
        weChat = getIntent().getParcelableExtra("wechat");

        tvGamecashCashrecordDetailTitle.setText(title);
        tvGamecashCashrecordDetailStatus.setText(status);
        tvGamecashCashrecordDetailText.setText(text);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tv_gamecash_cashrecord_detail_edit){
            // Comparing with the literal first means a null pay_type matches neither branch, so
            // the edit button then does nothing; "1" opens the real-name form and "2" the WeChat
            // form.
            if ("1".equals(pay_type)){
                Intent intent = new Intent(this, RealnameActivity.class);
                intent.putExtra("real_name", real_name);
                intent.putExtra("account", account);
                intent.putExtra("id_card", id_card);
                intent.putExtra("sign",sign);
                startActivityForResult(intent, REQUESTCODE_ALIPAYACCOUNT);
            } else if ("2".equals(pay_type)){
                Intent intent = new Intent(this, WeChatAccountActivity.class);
                intent.putExtra("wechat", weChat);
                intent.putExtra("sign",sign);
                startActivityForResult(intent, REQUESTCODE_WECHATACCOUNT);
            }
        }else if (v.getId() == R.id.btn_tv_gamecash_cashrecord_detail_recommit){
            EventUtil.onEvent("txddxxct");

            // The popup cannot be dismissed by cancelling and has no opening animation, so the
            // user must answer it.
            PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(this)
                    .setHasOpenAnim(false)
                    .setCancelable(false)
                    .create(new CommitToastWindowHolder(this.getApplicationContext()), new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                        @Override
                        public boolean onClick(Boolean data) {
                            // The holder passes a Boolean; null and false are both treated as
                            // declining, and only true sends the request.
                            if (data != null && data) {
                                EventUtil.onEvent("txcttcqr");
                                recommit();
                            }
                            return true;
                        }
                    });
            PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
        }
    }

    /**
     * The parameters are joined into one string by ParamUtil, the call runs on the io scheduler
     * and results arrive on the main thread, so onNext may touch the activity.
     */
    private void recommit() {
        showProgressDialog();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("orderId", order_id);
        String param = ParamUtil.getStringParam(paramMap);
        ApiService.getInstance(this.getApplicationContext()).apiInterface.restored(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed here or, for a failed request, in onError.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Any non-zero code leaves the screen open, and onCompleted still
                        // dismisses the progress dialog.
                        if (entity.code == 0){
                            isChange = true;
                            finish();
                        }
                    }
                });
    }

    @Override
    public void finish() {
        // Without a change no result is set, so the caller receives the default result; the result
        // code 0 equals RESULT_CANCELED, so callers must check the "isChange" extra rather than
        // the code.
        if (isChange){
            Intent intent = new Intent();
            intent.putExtra("isChange", true);
            intent.putExtra("real_name", real_name);
            intent.putExtra("account", account);
            intent.putExtra("id_card", id_card);
            intent.putExtra("wechat", weChat);
            setResult(0, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_ALIPAYACCOUNT){
            // A null intent, for example when the edit screen closes without setting a result,
            // leaves isChange and the fields untouched.
            if (data != null){
                isChange = data.getBooleanExtra("isChange",false);
                if (isChange){
                    real_name = data.getStringExtra("real_name");
                    account = data.getStringExtra("account");
                    id_card = data.getStringExtra("id_card");
                }
            }
        }else if (requestCode == REQUESTCODE_WECHATACCOUNT){
            // The WeChat branch replaces only the parcel, so the real-name fields keep their
            // previous values.
            if (data != null){
                isChange = data.getBooleanExtra("isChange",false);
                if (isChange){
                    weChat = data.getParcelableExtra("wechat");
                }
            }
        }
    }
}
