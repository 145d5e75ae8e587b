package com.ly.gamecash;

import android.widget.TextView;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.lxdr.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's dividend figures from the cash server: the total and today's share.
 */
public class FenhongDragonActivity extends BaseActivity {
    private static final String TAG = "FenhongDragonActivity";

    private TextView tvGamecashFigureFirst;
    private TextView tvGamecashFigureSecond;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_figures;
    }

    @Override
    public void initView() {
        tvGamecashFigureFirst = findViewById(R.id.tv_gamecash_figure_first);
        tvGamecashFigureSecond = findViewById(R.id.tv_gamecash_figure_second);
    }

    @Override
    public void initData() {
        showProgressDialog();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", getIntent().getStringExtra("userid"));
        paramMap.put("device", getIntent().getStringExtra("param"));
        ApiService.getInstance(this.getApplicationContext()).apiInterface.fenhong(ParamUtil.getStringParam(paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LogUtil.e(TAG, e);
                    }

                    @Override
                    public void onNext(BaseEntity<Map<String, String>> entity) {
                        if (entity.code == 0) {
                            tvGamecashFigureFirst.setText(getString(R.string.gamecash_fenhong_total, entity.data.get("total")));
                            tvGamecashFigureSecond.setText(getString(R.string.gamecash_fenhong_today, entity.data.get("today")));
                        } else {
                            tvGamecashFigureFirst.setText(entity.message);
                        }
                    }
                });
    }
}
