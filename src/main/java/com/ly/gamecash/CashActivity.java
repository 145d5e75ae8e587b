/*
 * Loads the cash page with the userid and the device params string from the extras GameTools.open
 * set, and lists each record as a padded TextView. Every row's tap sends that record's fields,
 * with the page-wide sign and payout fields, to the detail screen under one request code.
 * onActivityResult then calls loadData again, which clears and rebuilds the list.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashMainEntity;
import com.ly.gamecash.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * The user's cash records from the cash server; a tap opens the record's detail, and a detail that
 * comes back changed reloads the list.
 */
public class CashActivity extends BaseActivity {
    /**
     * Tags the detail launches, so onActivityResult reloads only for their results.
     */
    private static final int REQUESTCODE_DETAIL = 1000;

    private LinearLayout llGamecashCashRecords;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_cash;
    }

    @Override
    public void initView() {
        llGamecashCashRecords = findViewById(R.id.ll_gamecash_cash_records);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Called at start and after a changed detail; each call posts a fresh request, and
     * BaseActivity.request delivers the answer on the main thread.
     */
    private void loadData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", getIntent().getStringExtra("userid"));
        paramMap.put("device", getIntent().getStringExtra("param"));
        request(ApiService.getInstance(this.getApplicationContext()).apiInterface.cashMain(ParamUtil.getStringParam(paramMap)), new Action1<BaseEntity<CashMainEntity>>() {
            @Override
            public void call(BaseEntity<CashMainEntity> entity) {
                // Code 0 means success; any other code leaves the current rows untouched and shows
                // the server's message.
                if (entity.code == 0) {
                    showRecords(entity.data);
                } else {
                    Toast.makeText(CashActivity.this, entity.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showRecords(final CashMainEntity cash) {
        // Clearing first makes a reload replace the rows rather than append to them; with no
        // records the list stays empty.
        llGamecashCashRecords.removeAllViews();
        if (cash.records == null) {
            return;
        }
        // 12 dp in pixels: on a density-2 screen, 12 * 2.0 + 0.5 = 24.5, which truncates to 24.
        int padding = ScreenUtil.dip2px(this, 12);
        for (final CashMainEntity.Record record : cash.records) {
            TextView tvRecord = new TextView(this);
            tvRecord.setPadding(padding, padding, padding, padding);
            tvRecord.setText(record.title + "  " + record.status);
            // record and cash are final, so each row's listener keeps its own record and this
            // page's payout fields.
            tvRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CashActivity.this, CashRecordDetailActivity.class);
                    intent.putExtra("title", record.title);
                    intent.putExtra("pay_type", record.pay_type);
                    intent.putExtra("status", record.status);
                    intent.putExtra("text", record.text);
                    intent.putExtra("order_id", record.order_id);
                    intent.putExtra("sign", cash.sign);
                    intent.putExtra("real_name", cash.real_name);
                    intent.putExtra("account", cash.account);
                    intent.putExtra("id_card", cash.id_card);
                    intent.putExtra("wechat", cash.wechat);
                    startActivityForResult(intent, REQUESTCODE_DETAIL);
                }
            });
            llGamecashCashRecords.addView(tvRecord);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns result code 0 even after a change, so only "isChange" counts.
        if (requestCode == REQUESTCODE_DETAIL && data != null && data.getBooleanExtra("isChange", false)) {
            loadData();
        }
    }
}
