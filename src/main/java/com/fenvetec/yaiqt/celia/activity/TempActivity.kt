/*
 * Shows a screen that converts a typed value from one chosen source unit into a list of units,
 * with a back button and a banner ad slot. Two text labels open list popups: one sets which units
 * the rows show through selectedIndex, and the other sets sourceUnit. The input field and both
 * menus feed the same adapter, passing it the parsed value and source unit and then asking it to
 * redraw. populateItems must run before a redraw for a new selection to show, and nothing here
 * fills the rows before the first edit or menu pick.
 */
package com.fenvetec.yaiqt.celia.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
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

class TempActivity : BaseAdActivity() {

    /**
     * Position picked in the first popup: 0 means every unit, and 1 to 5 each mean one unit, in
     * popup order.
     */
    private var selectedIndex = 0
    private val items = ArrayList<namemolde>()
    /**
     * Unit the typed value is read in; it starts as SH_S and changes only through the second
     * popup.
     */
    private var sourceUnit: AreaUnits.AreaUnit = AreaUnits.AreaUnit.SH_S
    private val adapter = MeasureAdapter(items)

    /**
     * Last popup built, so that an item click can close the popup that opened it; each label click
     * replaces it.
     */
    private var popup: QMUIPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_temp;
    }

    fun getAdapter(): MeasureAdapter {
        return adapter
    }

    /**
     * Rebuilds the row list from selectedIndex, so selectedIndex 2 leaves only HU_S, and any value
     * outside 0 to 5 leaves the list empty. The adapter shows the change only after
     * notifyDataSetChanged.
     */
    fun populateItems() {
        items.clear()
        // Index 0 shows every unit, the others a single one
        when (selectedIndex) {
            0 -> {
                items.add(namemolde(AreaUnits.AreaUnit.SH_S))
                items.add(namemolde(AreaUnits.AreaUnit.HU_S))
                items.add(namemolde(AreaUnits.AreaUnit.KA_S))
                items.add(namemolde(AreaUnits.AreaUnit.LA_S))
                items.add(namemolde(AreaUnits.AreaUnit.LE_S))
            }
            1 -> items.add(namemolde(AreaUnits.AreaUnit.SH_S))
            2 -> items.add(namemolde(AreaUnits.AreaUnit.HU_S))
            3 -> items.add(namemolde(AreaUnits.AreaUnit.KA_S))
            4 -> items.add(namemolde(AreaUnits.AreaUnit.LA_S))
            5 -> items.add(namemolde(AreaUnits.AreaUnit.LE_S))
        }
    }

    /**
     * While the input is empty the rows keep the last value set; they are redrawn either way.
     */
    fun refreshResult() {
        // Value and unit are pushed together, so a unit picked while the field is empty reaches
        // the adapter only on the next refresh with text in the field.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edinput).text)) {
            val value = findViewById<EditText>(R.id.edinput).text.toString()
            // A partial number such as "." or "-" counts as 0.
            adapter.setValue(value.toDoubleOrNull() ?: 0.0)
            adapter.setUnit(sourceUnit)
        }
        adapter.notifyDataSetChanged()
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("温度转换")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        maybeShowAdsWithFallback(findViewById<FrameLayout>(R.id.bannerContainer), findViewById<ViewGroup>(R.id.bannerView2))

        val mRecyclerView = findViewById<RecyclerView>(R.id.rv)
        val layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        // Gives the adapter a unit before any input, since refreshResult sets the unit only when
        // the field has text.
        adapter.setUnit(sourceUnit)

        val activity = this.activity
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 0, DensityUtils.dpToPx(activity, 0.5f), resources.getColor(R.color.white)))

        findViewById<TextView>(R.id.tv_mb).setOnClickListener { view ->
            val items = ArrayList<String>()
            // Label order matches the when branches in populateItems: position 0 lists every unit,
            // position 1 picks SH_S, and so on.
            items.add("全部单位 ")
            items.add("摄氏(°C)")
            items.add("华氏(°F)")
            items.add("开氏(°K)")
            items.add("兰氏(°R)")
            items.add("列氏(°Re)")
            val itemAdapter = ArrayAdapter(activity, R.layout.simple_list_item, items)
            // Picking position 0, for example, sets selectedIndex to 0, rebuilds all five rows,
            // copies the label onto the clicked view and then redraws.
            val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
                popup?.b()
                selectedIndex = position
                populateItems()
                findViewById<TextView>(R.id.tv_mb).text = items[position]
                refreshResult()
            }
            popup = QMUIPopups.listPopup(activity, DimenUtils.dpToPx(activity, 150), DimenUtils.dpToPx(activity, 300), itemAdapter, listener)
                    .E(3)
                    .K(1)
                    .O(true)
                    .J(DimenUtils.dpToPx(activity, 5))
                    .k(DrawableUtils.defaultFor(activity))
                    .g(UnitDismissListener)
                    .S(view)
        }

        findViewById<TextView>(R.id.tv_dqdw).setOnClickListener { view ->
            val items = ArrayList<String>()
            items.add("摄氏(°C)")
            items.add("华氏(°F)")
            items.add("开氏(°K)")
            items.add("兰氏(°R)")
            items.add("列氏(°Re)")
            val itemAdapter = ArrayAdapter(activity, R.layout.simple_list_item, items)
            val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
                popup?.b()
                findViewById<TextView>(R.id.tv_dqdw).text = items[position]
                // Position 1 maps to HU_S; any position past 4 keeps the current unit.
                sourceUnit = when (position) {
                    0 -> AreaUnits.AreaUnit.SH_S
                    1 -> AreaUnits.AreaUnit.HU_S
                    2 -> AreaUnits.AreaUnit.KA_S
                    3 -> AreaUnits.AreaUnit.LA_S
                    4 -> AreaUnits.AreaUnit.LE_S
                    else -> sourceUnit
                }
                refreshResult()
                populateItems()
            }
            popup = QMUIPopups.listPopup(activity, DimenUtils.dpToPx(activity, 150), DimenUtils.dpToPx(activity, 300), itemAdapter, listener)
                    .E(3)
                    .K(1)
                    .O(true)
                    .J(DimenUtils.dpToPx(activity, 5))
                    .k(DrawableUtils.defaultFor(activity))
                    .g(SourceDismissListener)
                    .S(view)
        }

        findViewById<EditText>(R.id.edinput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text in the field rebuilds the rows and then pushes the value and unit; clearing
                // the field sets the value to 0.0 but leaves the rows and the unit as they were.
                if (!TextUtils.isEmpty(s)) {
                    populateItems()
                    refreshResult()
                } else {
                    adapter.setValue(0.0)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
