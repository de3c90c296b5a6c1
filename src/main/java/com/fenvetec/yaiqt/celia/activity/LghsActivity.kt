/*
 * Runs a length converter screen: the user types a number into edinput, picks its unit from one
 * popup and picks which units to list from another, and a RecyclerView shows the results through
 * MeasureAdapter. Three pieces of state drive it: unit is the unit of the typed value,
 * selectedIndex chooses which rows appear, and items is the row list the adapter was built with.
 * Each text change or popup pick calls refreshItems to rebuild items from selectedIndex and
 * updateResult to push the parsed value and unit into the adapter and redraw. Clearing the input
 * sets the adapter's value to 0 instead.
 */
package com.fenvetec.yaiqt.celia.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.adapter.MeasureAdapter
import com.fenvetec.yaiqt.celia.entity.namemolde
import com.fenvetec.yaiqt.celia.utils.AreaUnits.AreaUnit
import com.fenvetec.yaiqt.celia.utils.DensityUtils
import com.fenvetec.yaiqt.celia.view.DividerItemDecoration
import lib.ui.common.drawable.DrawableUtils
import lib.ui.common.dimen.DimenUtils
import mobile.rangefinder.expert.R

/**
 * Set up only through the getLayoutId and init overrides of BaseAdActivity; no other lifecycle
 * method is overridden here.
 */
class LghsActivity : BaseAdActivity() {

    /**
     * Row list handed to the adapter at construction; refreshItems clears and refills this same
     * list in place, so it must not be replaced by a new instance. It starts empty, so no rows
     * appear until the first text change or popup pick calls refreshItems.
     */
    private val items = ArrayList<namemolde>()
    /**
     * Position chosen in the "which units" popup: 0 means all units and 1 to 9 mean one unit each,
     * matching the branches of refreshItems. Any other value would leave items empty.
     */
    private var selectedIndex = 0
    /**
     * Unit of the typed value; it reaches the adapter once in init and afterwards only through
     * updateResult when the input is non-empty.
     */
    private var unit = AreaUnit.LG_KM
    val adapter = MeasureAdapter(items)
    /**
     * Most recently built popup, shared by both pickers; each item click calls b() on it before
     * applying the choice.
     */
    private var popup : QMUIPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_lghs

    override fun init() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.addLeftBackImageButton().setOnClickListener(View.OnClickListener { finish() })
        topbar.setTitle("长度单位换算")
        maybeShowAdsWithFallback(
            findViewById<FrameLayout>(R.id.firstAdContainer),
            findViewById<FrameLayout>(R.id.secondAdContainer)
        )
        val recyclerView = findViewById<RecyclerView>(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // Gives the adapter the starting unit LG_KM before any value has been entered.
        adapter.setUnit(unit)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, 0, DensityUtils.dpToPx(activity, 0.5f), resources.getColor(
            R.color.color_f1)
        ))
        // Picks which units are listed in the results
        findViewById<TextView>(R.id.tv_mb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Label order must match refreshItems: position 0 is all units and positions 1 to
                // 9 follow the same unit order as that when, so the text set on tv_mb names what
                // is listed.
                val items = ArrayList<String>()
                items.add("全部单位 ")
                items.add("千米（km）")
                items.add("米（m）")
                items.add("分米（dm）")
                items.add("厘米（cm）")
                items.add("毫米（mm）")
                items.add("微米（um）")
                items.add("纳米（nm）")
                items.add("英寸（inch）")
                items.add("英尺（ft）")
                val adapter: ArrayAdapter<String> =
                    ArrayAdapter(activity, R.layout.simple_list_item, items)
                val listener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        if (popup != null) {
                            popup?.b()
                        }
                        // Stored before refreshItems runs so the rebuild uses the new choice.
                        selectedIndex = position
                        refreshItems()
                        findViewById<TextView>(R.id.tv_mb).setText(items.get(position))
                        // Only pushes the value when the input is non-empty; the rows are redrawn
                        // either way.
                        updateResult()
                    }
                }
                // A new popup is built on every click and overwrites the popup field; its size is
                // 150 by 300 dp converted to pixels.
                popup = QMUIPopups.listPopup(
                    activity,
                    DimenUtils.dpToPx(activity, 150),
                    DimenUtils.dpToPx(activity, 300), adapter, listener
                )
                    .E(3)
                    .K(1)
                    .O(true)
                    .J(DimenUtils.dpToPx(activity, 5))
                    .k(DrawableUtils.defaultFor(activity))
                    .g(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {

                        }
                    })
                    .S(view)
            }
        })

        // Picks the unit of the entered value
        findViewById<TextView>(R.id.tv_dqdw).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Same order as the when below; a label added here without a matching branch would
                // leave unit unchanged for that position.
                val items = ArrayList<String>()
                items.add("千米（km）")
                items.add("米（m）")
                items.add("分米（dm）")
                items.add("厘米（cm）")
                items.add("毫米（mm）")
                items.add("微米（um）")
                items.add("纳米（nm）")
                items.add("英寸（inch）")
                items.add("英尺（ft）")
                val adapter: ArrayAdapter<String> =
                    ArrayAdapter(activity, R.layout.simple_list_item, items)
                val listener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        if (popup != null) {
                            popup?.b()
                        }
                        findViewById<TextView>(R.id.tv_dqdw).setText(items.get(position))
                        // A position outside 0 to 8 matches no branch, so unit keeps its previous
                        // value and the label still changes.
                        when (position) {
                            0 -> unit = AreaUnit.LG_KM
                            1 -> unit = AreaUnit.LG_M
                            2 -> unit = AreaUnit.LG_Dm
                            3 -> unit = AreaUnit.LG_CM
                            4 -> unit = AreaUnit.LG_MM
                            5 -> unit = AreaUnit.LG_UM
                            6 -> unit = AreaUnit.LG_NM
                            7 -> unit = AreaUnit.LG_INCH
                            8 -> unit = AreaUnit.LG_INC
                        }
                        // Pushes the new unit only if the input is non-empty; otherwise the
                        // adapter keeps its old unit until text is typed again.
                        updateResult()
                        refreshItems()
                    }
                }
                popup = QMUIPopups.listPopup(
                    activity,
                    DimenUtils.dpToPx(activity, 150),
                    DimenUtils.dpToPx(activity, 300), adapter, listener
                )
                    .E(3)
                    .K(1)
                    .O(true)
                    .J(DimenUtils.dpToPx(activity, 5))
                    .k(DrawableUtils.defaultFor(activity))
                    .g(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {

                        }
                    })
                    .S(view)
            }
        })
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and are
        // left empty.
        findViewById<EditText>(R.id.edinput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Every edit that leaves text rebuilds the rows and re-parses the whole input, so
                // typing "12" runs the chain twice, once for "1" and once for "12".
                if (!TextUtils.isEmpty(s)) {
                    refreshItems()
                    updateResult()
                } else {
                    // Empty input zeroes the value directly instead of calling updateResult, whose
                    // empty branch would keep the old value; items is not rebuilt here.
                    adapter.setValue(0.0)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    // Index 0 lists every unit, any other index lists only the chosen one
    fun refreshItems() {
        // Cleared first so a repeated call replaces the rows rather than appending to them.
        items.clear()
        when (selectedIndex) {
            0 -> {
                items.add(namemolde(AreaUnit.LG_KM))
                items.add(namemolde(AreaUnit.LG_M))
                items.add(namemolde(AreaUnit.LG_Dm))
                items.add(namemolde(AreaUnit.LG_CM))
                items.add(namemolde(AreaUnit.LG_MM))
                items.add(namemolde(AreaUnit.LG_UM))
                items.add(namemolde(AreaUnit.LG_NM))
                items.add(namemolde(AreaUnit.LG_INCH))
                items.add(namemolde(AreaUnit.LG_INC))
            }
            1 -> {
               items.add(namemolde(AreaUnit.LG_KM))
            }
            2 -> {
                items.add(namemolde(AreaUnit.LG_M))
            }
            3 -> {
                items.add(namemolde(AreaUnit.LG_Dm))
            }
            4 -> {
                items.add(namemolde(AreaUnit.LG_CM))
            }
            5 -> {
                items.add(namemolde(AreaUnit.LG_MM))
            }
            6 -> {
                items.add(namemolde(AreaUnit.LG_UM))
            }
            7 -> {
                items.add(namemolde(AreaUnit.LG_NM))
            }
            8 -> {
                items.add(namemolde(AreaUnit.LG_INCH))
            }
            9 -> {
                items.add(namemolde(AreaUnit.LG_INC))
            }
        }
    }

    fun updateResult() {
        // On empty input the adapter keeps its last value and unit until text is entered again,
        // and only the rows are redrawn.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edinput).text)) {
            // For example, "2.5" with unit LG_KM sets the value 2.5, and the adapter then shows it
            // in each listed unit; a partial number such as "." or "-" counts as 0.
            adapter.setValue(findViewById<EditText>(R.id.edinput).text.toString().toDoubleOrNull() ?: 0.0)
            adapter.setUnit(unit)
        }
        // Runs on both branches, so the rows redraw after any change to items even when the input
        // is empty.
        adapter.notifyDataSetChanged()
    }
}
