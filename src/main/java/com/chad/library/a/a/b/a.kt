/*
 * Builds one 300 ms fade-in animator with a linear pace, taking the view's alpha from the given
 * starting value up to 1.
 */
package com.chad.library.a.a.b

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Description: 渐现效果
 */

class a(private val a: Float = 0f) : b {
    override fun a(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", a, 1f)
                .setDuration(300)
                .also {
                    it.interpolator = LinearInterpolator()
                }
        )
    }
}
