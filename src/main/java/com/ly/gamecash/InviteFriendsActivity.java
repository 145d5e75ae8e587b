package com.ly.gamecash;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;

import java.util.Map;

import rx.Observable;

/**
 * The invite figures for the invite key from the cash server: friends invited and the reward
 * earned, loaded and shown as FenhongDragonActivity does.
 */
public class InviteFriendsActivity extends FenhongDragonActivity {

    @Override
    Observable<BaseEntity<Map<String, String>>> figures(ApiService.ApiInterface apiInterface, Map<String, String> paramMap) {
        paramMap.put("key", getIntent().getStringExtra("key"));
        return apiInterface.invite(ParamUtil.getStringParam(paramMap));
    }

    @Override
    void showFigures(Map<String, String> data) {
        tvGamecashFigureFirst.setText(getString(R.string.gamecash_invite_friends, data.get("friends")));
        tvGamecashFigureSecond.setText(getString(R.string.gamecash_invite_reward, data.get("reward")));
    }
}
