/*
 * Adds shake handling to BaseActivity. onCreate2 builds a shake detector and a vibration helper
 * unless isShakeDisabled() is true, and onResume and onPause start and stop the detector. Once the
 * database is initialized and secret mode is not already DEFAULT, a shake vibrates, switches
 * secret mode to DEFAULT and 800 ms later calls onShakeResult(0) on the main thread, which reaches
 * the onShakeAction hook.
 */
package com.syralia.cca.module.base.mvp.ui.activity;

import android.os.Bundle;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.manager.ShakeDetector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 具备摇一摇功能的Activity
 */
public abstract class ShakeActivity<P extends ListContract.BasePresenter2> extends BaseActivity<P> {

    private ShakeDetector shakeListener;
    private VibrationHelper ringtonePlayer;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // When disabled, or when BaseActivity never calls onCreate2, both fields stay null, and
        // the null guards in onPause and onResume skip the detector.
        if (isShakeDisabled()) {
            return;
        }
        shakeListener = new ShakeDetector(this);
        ringtonePlayer = new VibrationHelper(this);
        shakeListener.setOnShakeListener(() -> {
            onShake();
        });

    }

    public void onShakeResult(int shaking) {
        // 0 leads only to onShakeAction. Any other value vibrates, sets the secret look flag and
        // calls onShakeFinished.
        if (shaking == 0) {
            onShakeAction();
        } else {
            ringtonePlayer.vibrate();
            SecretManager.setSecretGoIntoLook(true);
            onShakeFinished();
        }
    }

    /**
     * 摇一摇回调
     */
    public void onShake() {
        // Shakes are ignored until the database is ready and while secret mode is already DEFAULT,
        // so repeated shakes do not vibrate again.
        if (!AppDatabase.getInstance().isInitialized()) {
            return;
        }
        if (SecretManager.getSecretMode() == SecretMode.DEFAULT) {
            return;
        }
        ringtonePlayer.vibrate();
        SecretManager.setSecretMode(SecretMode.DEFAULT);
        // The delayed result is observed on the main thread, so the hooks it reaches can touch
        // views.
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onShakeResult(0);
                    }
                });
    }

    public boolean isShakeSuspended() {
        return false;
    }

    public boolean isShakeDisabled() {
        return false;
    }

    public void onShakeAction() {
    }

    public void onShakeFinished() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shakeListener != null) {
            shakeListener.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shakeListener != null) {
            shakeListener.start();
        }
    }
}
