/*
 * Runs a volume conversion screen where the number typed into edinput is handed, with a source
 * unit, to MeasureAdapter, which backs a RecyclerView over the unitItems list. Two popups drive
 * it: the tv_dqdw list sets currentUnit, and the tv_mb list sets unitIndex, which decides whether
 * loadUnits fills unitItems with all ten volume units or with just one. Each input edit, and each
 * pick from either popup, calls loadUnits to rebuild unitItems and convertInput to push the parsed
 * value and unit into the adapter and redraw it.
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

class VolumeActivity : BaseAdActivity() {

    /**
     * Shared by both pickers: every click on tv_mb or tv_dqdw replaces it with a newly built
     * popup, so it always holds the most recently opened one.
     */
    private var unitPopup: com.qmuiteam.qmui.widget.popup.QMUIPopup? = null
    /**
     * Position picked in the tv_mb list: 0 means all units, and 1 to 10 each name one unit, one
     * higher than that unit's position in the tv_dqdw list.
     */
    private var unitIndex = 0
    private val unitItems = ArrayList<namemolde>()
    /**
     * Source unit of the typed value; the starting VO_M matches position 1 of the tv_dqdw list.
     */
    private var currentUnit = AreaUnits.AreaUnit.VO_M

    /**
     * Built over unitItems, which stays empty until loadUnits first runs, so the screen opens with
     * no rows.
     */
    val unitAdapter = MeasureAdapter(unitItems)

    override fun getLayoutId(): Int = R.layout.activity_volume

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("体积单位换算")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rv).adapter = unitAdapter
        // Gives the adapter the starting unit before any input, because convertInput sets the unit
        // only when the field is non-empty.
        unitAdapter.setUnit(currentUnit)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            DividerItemDecoration(
                activity, 0,
                DensityUtils.dpToPx(activity, 0.5f),
                resources.getColor(R.color.color_f1)
            )
        )

        // A new adapter and popup are built on every click, so the item lists below are recreated
        // each time.
        findViewById<TextView>(R.id.tv_mb).setOnClickListener { view ->
            val items = ArrayList<String>()
            // This all-units entry at position 0 pushes every unit one place down, so positions 1
            // to 10 line up with the branches in loadUnits.
            items.add("全部单位 ")
            items.add("立方千米（km）")
            items.add("立方米（m）")
            items.add("立方分米（dm）")
            items.add("立方厘米（cm）")
            items.add("立方毫米（mm³）")
            items.add("升（l）")
            items.add("英制加仑（uk gal）")
            items.add("美制加仑（us gal）")
            items.add("美制液体盎司（oz）")
            items.add("英制液体盎司（oz）")
            val adapter = ArrayAdapter<String>(
                activity,
                R.layout.simple_list_item,
                items
            )
            // For example, picking 升（l） gives position 6, loadUnits then keeps only VO_L, and the
            // label shows the picked text.
            val itemClick = AdapterView.OnItemClickListener { _, _, position, _ ->
                unitPopup?.b()
                // Must be set before loadUnits, which reads it to choose the rows.
                unitIndex = position
                loadUnits()
                val tv = findViewById<TextView>(R.id.tv_mb)
                tv.text = items[position]
                convertInput()
            }
            unitPopup = QMUIPopups.listPopup(activity,
                DimenUtils.dpToPx(activity, 150),
                DimenUtils.dpToPx(activity, 300), adapter, itemClick
            )
                .E(3)
                .K(1)
                .O(true)
                .J(DimenUtils.dpToPx(activity, 5))
                .k(DrawableUtils.defaultFor(activity))
                .g(MainUnitPopupDismiss)
                .S(view)
        }

        // Picks the source unit; this list has no all-units entry, so its positions start at 0.
        findViewById<TextView>(R.id.tv_dqdw).setOnClickListener { view ->
            val items = ArrayList<String>()
            items.add("立方千米（km）")
            items.add("立方米（m）")
            items.add("立方分米（dm）")
            items.add("立方厘米（cm）")
            items.add("立方毫米（mm³）")
            items.add("升（l）")
            items.add("英制加仑（uk gal）")
            items.add("美制加仑（us gal）")
            items.add("美制液体盎司（oz）")
            items.add("英制液体盎司（oz）")
            val adapter = ArrayAdapter<String>(
                activity,
                R.layout.simple_list_item,
                items
            )
            val itemClick = AdapterView.OnItemClickListener { _, _, position, _ ->
                unitPopup?.b()
                val tv = findViewById<TextView>(R.id.tv_dqdw)
                tv.text = items[position]
                // For example, position 5 (升) sets VO_L, and position 4 (立方毫米) sets VO_HM; the
                // typed value is then reread against that unit by convertInput.
                when(position) {
                    0 -> currentUnit = AreaUnits.AreaUnit.VO_KM
                    1 -> currentUnit = AreaUnits.AreaUnit.VO_M
                    2 -> currentUnit = AreaUnits.AreaUnit.VO_FM
                    3 -> currentUnit = AreaUnits.AreaUnit.VO_CM
                    4 -> currentUnit = AreaUnits.AreaUnit.VO_HM
                    5 -> currentUnit = AreaUnits.AreaUnit.VO_L
                    6 -> currentUnit = AreaUnits.AreaUnit.VO_UKGAL
                    7 -> currentUnit = AreaUnits.AreaUnit.VO_USGAL
                    8 -> currentUnit = AreaUnits.AreaUnit.VO_MOZ
                    9 -> currentUnit = AreaUnits.AreaUnit.VO_YOZ
                    10 -> currentUnit = AreaUnits.AreaUnit.VO_YOZ
                }
                // convertInput sets the unit on the adapter. loadUnits then refills the rows, and
                // the adapter's notify call in convertInput refreshes them.
                convertInput()
                loadUnits()
            }
            unitPopup = QMUIPopups.listPopup(activity,
                DimenUtils.dpToPx(activity, 150),
                DimenUtils.dpToPx(activity, 300), adapter, itemClick
            )
                .E(3)
                .K(1)
                .O(true)
                .J(DimenUtils.dpToPx(activity, 5))
                .k(DrawableUtils.defaultFor(activity))
                .g(CurrentUnitPopupDismiss)
                .S(view)
        }

        findViewById<EditText>(R.id.edinput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A non-empty edit first rebuilds the rows for the current unitIndex, then sets
                // the value and unit and redraws.
                if (!TextUtils.isEmpty(editable)) {
                    loadUnits()
                    convertInput()
                } else {
                    // Clearing the field shows 0 but leaves unitItems and the adapter's unit as
                    // they were.
                    unitAdapter.setValue(0.0)
                    unitAdapter.notifyDataSetChanged()
                }
            }

            // TextWatcher requires these two callbacks; nothing happens before or during an edit.
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }
        })
    }

    // Index 0 lists every target unit, any other index only the chosen one
    fun loadUnits() {
        // Clearing first keeps repeated calls from stacking duplicate rows; a unitIndex outside 0
        // to 10 leaves the list empty.
        unitItems.clear()
        // For example, unitIndex 3 adds only VO_FM, which matches 立方分米 at position 3 of the tv_mb
        // list.
        when (unitIndex) {
            0 -> {
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_KM))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_M))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_FM))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_CM))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_HM))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_L))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_UKGAL))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_USGAL))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_MOZ))
                unitItems.add(namemolde(AreaUnits.AreaUnit.VO_YOZ))
            }
            1 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_KM))
            2 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_M))
            3 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_FM))
            4 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_CM))
            5 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_HM))
            6 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_L))
            7 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_UKGAL))
            8 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_USGAL))
            9 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_MOZ))
            10 -> unitItems.add(namemolde(AreaUnits.AreaUnit.VO_YOZ))
        }
    }

    /**
     * Reads the field directly instead of taking the text as an argument, so the text watcher and
     * both popup handlers can share it.
     */
    fun convertInput() {
        val tv = findViewById<EditText>(R.id.edinput)
        // When the input is empty, the adapter keeps its value and unit, so the list shows its
        // previous values; the rows are redrawn either way.
        if (!TextUtils.isEmpty(tv.text)) {
            // A partial number such as "." counts as 0.
            val value = tv.text.toString().toDoubleOrNull() ?: 0.0
            // The value and unit are set together, so the adapter never holds a new value paired
            // with a stale unit.
            unitAdapter.setValue(value)
            unitAdapter.setUnit(currentUnit)
        }
        // This redraw is what makes rows rebuilt by an earlier loadUnits call appear, since
        // notifyDataSetChanged rebinds every row.
        unitAdapter.notifyDataSetChanged()
    }

}
