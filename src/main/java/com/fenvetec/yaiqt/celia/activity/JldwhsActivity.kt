/*
 * Dismiss callback for the current-unit popup; its onDismiss does nothing.
 */
package com.fenvetec.yaiqt.celia.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.adapter.MeasureAdapter
import com.fenvetec.yaiqt.celia.entity.namemolde
import com.fenvetec.yaiqt.celia.utils.AreaUnits
import com.fenvetec.yaiqt.celia.utils.DensityUtils
import com.fenvetec.yaiqt.celia.view.DividerItemDecoration

import lib.ui.common.drawable.DrawableUtils

import lib.ui.common.dimen.DimenUtils

import mobile.rangefinder.expert.R

class JldwhsActivity : BaseAdActivity() {

    /**
     * 换算结果列表数据
     */
    private val items = ArrayList<namemolde>()
    /**
     * Index into the tv_mb list: 0 means all units, and 1–8 map to unit list position i-1 in
     * refreshItems. The default 0 shows all units once rows are built.
     */
    private var selectedIndex: Int = 0
    /**
     * Holds the popup built by the latest click on either TextView, so a pick only reaches the
     * popup that was opened last.
     */
    private var popup: QMUIPopup? = null
    /**
     * The adapter is built over items, which refreshItems clears and refills in place rather than
     * replacing.
     */
    val adapter = MeasureAdapter(items)
    /**
     * Source unit of the typed number. It starts at kilograms and is set only by the tv_dqdw
     * picker.
     */
    private var currentUnit: AreaUnits.AreaUnit = AreaUnits.AreaUnit.EG_KG

    override fun getLayoutId(): Int {
        return R.layout.activity_jldwhs
    }

    override fun init() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("质量单位换算")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        maybeShowAdsWithFallback(findViewById(R.id.firstAdContainer), findViewById(R.id.secondAdContainer))

        // items stays empty until the first non-empty text or popup pick triggers refreshItems.
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@JldwhsActivity.adapter
        }
        // Gives the adapter a source unit before any text is typed, because applyInput only sets
        // it while the field is non-empty.
        adapter.setUnit(currentUnit)

        // The divider is 0.5 dp converted to pixels and drawn in color_f1.
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            DividerItemDecoration(
                activity, 0, DensityUtils.dpToPx(activity, 0.5f),
                resources.getColor(R.color.color_f1)
            )
        )


        findViewById<TextView>(R.id.tv_mb).apply {
            setOnClickListener {
                // Position 0 here is "all units", so every unit sits one slot later than in the
                // tv_dqdw list below.
                val list = ArrayList<String>()
                list.add("全部单位 ")
                list.add("吨（t）")
                list.add("千克（kg）")
                list.add("克（g）")
                list.add("毫克（mg）")
                list.add("微克（μg）")
                list.add("磅（lb）")
                list.add("盎司（oz）")
                list.add("克拉（ct）")

                // A new adapter and popup are built on every click, so the lists are not kept
                // between openings.
                val adapter = ArrayAdapter(
                    activity,
                    R.layout.simple_list_item,
                    list
                )
                val listener =
                    AdapterView.OnItemClickListener { _, _, i, _ ->
                        popup?.b()
                        // Example: picking index 3, "克（g）", sets selectedIndex to 3, and
                        // refreshItems then adds only EG_G.
                        selectedIndex = i
                        // Rebuild rows before applyInput so its notify call shows the new list.
                        refreshItems()
                        findViewById<TextView>(R.id.tv_mb).apply {
                            text = list[i]
                        }
                        applyInput()
                    }
                popup = QMUIPopups.listPopup(
                    activity,
                    DimenUtils.dpToPx(activity, 150),
                    DimenUtils.dpToPx(activity, 300),
                    adapter,
                    listener
                ).E(3)
                    .K(1)
                    .O(true).J(
                        DimenUtils.dpToPx(
                            activity, 5
                        )
                    )
                    .k(
                        DrawableUtils.defaultFor(
                            activity
                        )
                    )
                    .g(UnitPopupDismissListener)
                    .S(this)
            }
        }

        findViewById<TextView>(R.id.tv_dqdw).apply {
            // Positions 0–7 here map directly to EG_T through EG_CT in the when below.
            setOnClickListener {
                val list = ArrayList<String>()
                list.add("吨（t）")
                list.add("千克（kg）")
                list.add("克（g）")
                list.add("毫克（mg）")
                list.add("微克（μg）")
                list.add("磅（lb）")
                list.add("盎司（oz）")
                list.add("克拉（ct）")

                val adapter = ArrayAdapter(
                    activity,
                    R.layout.simple_list_item,
                    list
                )
                val listener =
                    AdapterView.OnItemClickListener { _, _, i, _ ->
                        popup?.b()
                        findViewById<TextView>(R.id.tv_dqdw).apply {
                            text = list[i]
                        }
                        // There is no else branch. All eight list positions are covered, so any
                        // other index would leave currentUnit unchanged.
                        when (i) {
                            0 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_T
                            }
                            1 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_KG
                            }
                            2 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_G
                            }
                            3 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_MG
                            }
                            4 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_UG
                            }
                            5 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_LB
                            }
                            6 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_OZ
                            }
                            7 -> {
                                currentUnit = AreaUnits.AreaUnit.EG_CT
                            }

                        }

                        // If the field is empty, applyInput skips setUnit, so the new unit reaches
                        // the adapter only after the user types. refreshItems keeps selectedIndex,
                        // so it rebuilds the same units.
                        applyInput()
                        refreshItems()
                    }
                popup = QMUIPopups.listPopup(
                    activity,
                    DimenUtils.dpToPx(activity, 150),
                    DimenUtils.dpToPx(activity, 300),
                    adapter,
                    listener
                ).E(3)
                    .K(1)
                    .O(true)
                    .J(
                        DimenUtils.dpToPx(
                            activity, 5
                        )
                    )
                    .k(
                        DrawableUtils.defaultFor(
                            activity
                        )
                    )
                    .g(CurrentUnitPopupDismissListener)
                    .S(this)
            }

        }


        findViewById<EditText>(R.id.edinput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // For non-empty text, the rows are rebuilt first and then the value is pushed.
            // Example: typing "2.5" sets the value to 2.5 in currentUnit.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    refreshItems()
                    applyInput()
                } else {
                    // Clearing the field zeroes the value but keeps the current rows and unit.
                    adapter.setValue(0.0)
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }

    /**
     * Refills items from selectedIndex alone. Cases 0–8 match the nine tv_mb entries, and any
     * other value leaves the list empty.
     */
    fun refreshItems() {
        items.clear()
        when (selectedIndex) {
            0 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_T))
                items.add(namemolde(AreaUnits.AreaUnit.EG_KG))
                items.add(namemolde(AreaUnits.AreaUnit.EG_G))
                items.add(namemolde(AreaUnits.AreaUnit.EG_MG))
                items.add(namemolde(AreaUnits.AreaUnit.EG_UG))
                items.add(namemolde(AreaUnits.AreaUnit.EG_LB))
                items.add(namemolde(AreaUnits.AreaUnit.EG_OZ))
                items.add(namemolde(AreaUnits.AreaUnit.EG_CT))
            }
            1 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_T))
            }
            2 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_KG))
            }
            3 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_G))
            }
            4 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_MG))
            }
            5 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_UG))
            }
            6 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_LB))
            }
            7 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_OZ))
            }
            8 -> {
                items.add(namemolde(AreaUnits.AreaUnit.EG_CT))
            }
        }
    }

    /**
     * Pushes the typed number (0 for a partial one such as "." or "-") and the source unit to the
     * adapter, then redraws the rows. With empty input the last value stays.
     */
    fun applyInput() {
        val input = findViewById<EditText>(R.id.edinput)
        if (!TextUtils.isEmpty(input.text)) {
            // Example: "1e3" parses to 1000.0, and text that cannot be parsed becomes 0.0 instead
            // of throwing.
            adapter.setValue(input.text.toString().toDoubleOrNull() ?: 0.0)
            adapter.setUnit(currentUnit)
        }
        adapter.notifyDataSetChanged()
    }

}
