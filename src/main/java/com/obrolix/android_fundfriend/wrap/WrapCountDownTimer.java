/*
 * Counts down without acting on ticks; when the time runs out it calls the StartCountTimer's
 * timerBegin and then cancels itself.
 */
package com.obrolix.android_fundfriend.wrap;

import android.os.CountDownTimer;

import com.obrolix.android_fundfriend.Interface.StartCountTimer;

public class WrapCountDownTimer extends CountDownTimer {


    private StartCountTimer startCountTimer;

    public WrapCountDownTimer(long millisInFuture, long countDownInterval, StartCountTimer startCountTimer) {
        super(millisInFuture, countDownInterval);
        this.startCountTimer=startCountTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        startCountTimer.timerBegin();
        this.cancel();
    }
}
