/*
 * Shows a RulerView with a unit choice and no camera. Checking rb_ruler1 passes unit type 0 to
 * setUnitType, and any other checked id in unitGroup passes 1.
 */
package com.fenvetec.yaiqt.celia.activity

import android.widget.RadioGroup
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.view.RulerView
import mobile.rangefinder.expert.R

class RulerActivity1 : BaseAdActivity() {
    override fun getLayoutId(): Int = R.layout.activity_ruler1

    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.backButton).setOnClickListener { finish() }
        findViewById<RadioGroup>(R.id.unitGroup).setOnCheckedChangeListener { _, id ->
            findViewById<RulerView>(R.id.rulerView).setUnitType(if (id == R.id.rb_ruler1) 0 else 1)
        }
    }
}
