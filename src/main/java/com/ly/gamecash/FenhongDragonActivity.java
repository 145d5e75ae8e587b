/*
 * Shows two figures from one server call. initData builds the params with the device string,
 * figures adds the screen's id and picks the endpoint, and showFigures fills both TextViews from
 * the answer's map. InviteFriendsActivity reuses this flow by overriding only those two methods.
 */
package com.ly.gamecash;

import android.widget.TextView;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's dividend figures from the cash server: the total and today's share.
 */
public class FenhongDragonActivity extends BaseActivity {

    /**
     * Package-private so that InviteFriendsActivity's showFigures can fill them.
     */
    TextView tvGamecashFigureFirst;
    TextView tvGamecashFigureSecond;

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
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("device", getIntent().getStringExtra("param"));
        // figures must add its id before ParamUtil flattens the map, since later puts would not be
        // sent.
        request(figures(ApiService.getInstance(this.getApplicationContext()).apiInterface, paramMap), new Action1<BaseEntity<Map<String, String>>>() {
            @Override
            public void call(BaseEntity<Map<String, String>> entity) {
                if (entity.code == 0) {
                    showFigures(entity.data);
                } else {
                    // On failure the message replaces the first figure; the second is left
                    // unchanged.
                    tvGamecashFigureFirst.setText(entity.message);
                }
            }
        });
    }

    /**
     * The user's figures; InviteFriendsActivity asks for the invite key's instead.
     */
    Observable<BaseEntity<Map<String, String>>> figures(ApiService.ApiInterface apiInterface, Map<String, String> paramMap) {
        // The userid comes from the extra set by GameTools.openFenhongDragonActivity.
        paramMap.put("userid", getIntent().getStringExtra("userid"));
        return apiInterface.fenhong(ParamUtil.getStringParam(paramMap));
    }

    void showFigures(Map<String, String> data) {
        tvGamecashFigureFirst.setText(getString(R.string.gamecash_fenhong_total, data.get("total")));
        tvGamecashFigureSecond.setText(getString(R.string.gamecash_fenhong_today, data.get("today")));
    }
}
