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
 * The invite figures for the invite key from the cash server: friends invited and the reward
 * earned.
 */
public class InviteFriendsActivity extends BaseActivity {
    private static final String TAG = "InviteFriendsActivity";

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
        paramMap.put("key", getIntent().getStringExtra("key"));
        paramMap.put("device", getIntent().getStringExtra("param"));
        ApiService.getInstance(this.getApplicationContext()).apiInterface.invite(ParamUtil.getStringParam(paramMap))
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
                            tvGamecashFigureFirst.setText(getString(R.string.gamecash_invite_friends, entity.data.get("friends")));
                            tvGamecashFigureSecond.setText(getString(R.string.gamecash_invite_reward, entity.data.get("reward")));
                        } else {
                            tvGamecashFigureFirst.setText(entity.message);
                        }
                    }
                });
    }
}
