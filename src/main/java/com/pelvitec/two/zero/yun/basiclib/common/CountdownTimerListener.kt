/*
 * Wraps Android's CountDownTimer, passing each tick to the onTick callback as whole seconds
 * remaining and passing the end to onFinish.
 */
package com.pelvitec.two.zero.yun.basiclib.common

import android.os.CountDownTimer
import android.util.Log

class CountdownTimerListener constructor(millisInFuture: Long,countDownInterval: Long,private val onTick: (time: Int) -> Unit,private val onFinish: () -> Unit) : CountDownTimer(
    millisInFuture, countDownInterval
) {
    override fun onTick(millisUntilFinished: Long) {
        //更新剩余时间
        val secondsUntilFinished = (millisUntilFinished / 1000).toInt()
        Log.e("TAG", "倒计时------$secondsUntilFinished")
        // Integer division truncates, so 2999 ms remaining reports 2 seconds.
        onTick.invoke(secondsUntilFinished)
    }

    override fun onFinish() {
        onFinish.invoke()
    }
}
