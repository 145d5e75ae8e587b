package com.ly.gamecash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.ly.lxdr.util.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Base of the cash screens: sets the layout, then initView and initData; holds one progress dialog.
 */
public abstract class BaseActivity extends Activity {

    private ProgressDialog progressDialog;

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs call off the main thread with the progress dialog up and hands its answer to onNext on
     * the main thread; the dialog goes down when the call ends or fails.
     */
    <T> void request(Observable<T> call, final Action1<T> onNext) {
        showProgressDialog();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LogUtil.e(BaseActivity.this.getClass().getSimpleName(), e);
                    }

                    @Override
                    public void onNext(T t) {
                        onNext.call(t);
                    }
                });
    }
}
