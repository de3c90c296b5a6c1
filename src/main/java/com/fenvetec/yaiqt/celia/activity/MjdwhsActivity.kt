/*
 * Converts an area typed into the edinput field from a source unit into one or all target units,
 * shown as RecyclerView rows. Two list popups set the state: the tv_dqdw popup sets currentUnit,
 * the source unit, and the tv_mb popup sets targetIndex, which updateUnitList turns into rows.
 * unitList is handed to MeasureAdapter when the adapter is built and is later cleared and refilled
 * in place rather than replaced. Typing non-empty text, picking a target and picking a source each
 * call both updateUnitList and recalculateResult; clearing the field instead pushes 0.0 straight
 * to the adapter.
 */
package com.fenvetec.yaiqt.celia.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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

class MjdwhsActivity : BaseAdActivity() {
    /**
     * Rows for the adapter; init never fills it, so it stays empty until text is typed or a popup
     * item is picked.
     */
    private val unitList = ArrayList<namemolde>()
    /**
     * Source unit; the default matches the first entry of the source popup.
     */
    private var currentUnit = AreaUnits.AreaUnit.AR_KM

    val adapter = MeasureAdapter(unitList)

    /**
     * Position picked in the target popup, where 0 means all units; it starts at 0.
     */
    private var targetIndex: Int = 0

    /**
     * Holds the most recently built popup, shared by both pickers, so each item listener reaches
     * the popup it belongs to through this field.
     */
    private var popup: QMUIPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_mjdwhs
    }

    // index 0 lists every unit, any other index lists only the chosen one
    fun updateUnitList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        unitList.clear()
        // Cases 1 to 10 use the same unit order as case 0, so index 3 yields only AR_FM; an index
        // outside 0..10 leaves the list empty.
        when (targetIndex) {
            0 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_KM))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_M))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_FM))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_LM))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_HM))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_CM))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_Q))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_YM))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_YL))
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_YC))
            }
            1 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_KM))
            }
            2 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_M))
            }
            3 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_FM))
            }
            4 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_LM))
            }
            5 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_HM))
            }
            6 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_CM))
            }
            7 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_Q))
            }
            8 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_YM))
            }
            9 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_YL))
            }
            10 -> {
                unitList.add(namemolde(AreaUnits.AreaUnit.AR_YC))
            }
        }

    }

    /**
     * While the input is empty the adapter keeps its last value and unit until new text arrives;
     * a partial number such as "." or "-" counts as 0. The rows are redrawn either way.
     */
    fun recalculateResult() {
        val editView = findViewById<EditText>(R.id.edinput)
        if (!TextUtils.isEmpty(editView.text)) {
            adapter.setValue(editView.text.toString().toDoubleOrNull() ?: 0.0)
            adapter.setUnit(currentUnit)
        }
        adapter.notifyDataSetChanged()
    }
    /**
     * Wires the top bar, ads, the list, both unit pickers and the input watcher; no rows exist
     * until one of the listeners fires.
     */
    override fun init() {

        // The back button closes the screen with finish.
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("面积单位换算")

        // Both ad containers are passed to the base class helper.
        maybeShowAdsWithFallback(findViewById<FrameLayout>(R.id.fl_ad1),
            findViewById<FrameLayout>(R.id.fl_ad2))

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The adapter gets the source unit before any value arrives, so it already knows AR_KM
        // when text is first typed.
        adapter.setUnit(currentUnit)
        // The divider thickness is given as 0.5 dp, converted with DensityUtils.
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            DividerItemDecoration(
                activity, 0,
                DensityUtils.dpToPx(activity, 0.5f), resources.getColor(R.color.color_f1)
            )
        )

        // The target list and its adapter are rebuilt on every tap rather than kept between
        // openings.
        findViewById<TextView>(R.id.tv_mb).setOnClickListener {

            val pop_list = java.util.ArrayList<String>()
            // The extra first entry shifts every unit down by one, so a position here equals the
            // matching case in updateUnitList.
            pop_list.add("全部单位 ")
            pop_list.add("平方千米（k㎡）")

            pop_list.add("平方米（㎡）")

            pop_list.add("平方分米（d㎡）")

            pop_list.add("平方厘米（c㎡）")

            pop_list.add("平方毫米（m㎡）")

            pop_list.add("亩（公亩）")

            pop_list.add("顷（ha）")

            pop_list.add("英亩（acre）")

            pop_list.add("平方英里（sq.mi）")

            pop_list.add("平方英尺（sq.ft）")

            val pop_adapter = ArrayAdapter<String>(activity, R.layout.simple_list_item,
                pop_list)

            // The clicked position becomes targetIndex unchanged, for example position 4 gives
            // AR_LM only.
            val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
                popup?.b()
                targetIndex = position

                updateUnitList()

                val textView = findViewById<TextView>(R.id.tv_mb)
                // The label shows the picked entry, so it always matches targetIndex.
                textView.text = pop_list[position]
                recalculateResult()

            }

            // Reassigning popup here is what lets the listener above reach this instance when an
            // item is clicked.
            popup = QMUIPopups.listPopup(activity, DimenUtils.dpToPx(activity, 150),
                DimenUtils.dpToPx(activity, 300), pop_adapter, listener)
                .E(3)
                .K(1)
                .O(true)
                .J(DimenUtils.dpToPx(activity, 5))
                .k(DrawableUtils.defaultFor(activity))
                .g(UnitPopupDismissListener)
                .S(it)

        }

            // The source list has no all-units entry, so its positions start at the first unit.
            findViewById<TextView>(R.id.tv_dqdw).setOnClickListener {

                val pop_list = java.util.ArrayList<String>()
                pop_list.add("平方千米（k㎡）")
                pop_list.add("平方米（㎡）")
                pop_list.add("平方分米（d㎡）")
                pop_list.add("平方厘米（c㎡）")
                pop_list.add("平方毫米（m㎡）")
                pop_list.add("亩（公亩）")
                pop_list.add("顷（ha）")
                pop_list.add("英亩（acre）")
                pop_list.add("平方英里（sq.mi）")
                pop_list.add("平方英尺（sq.ft）")

                val pop_adapter = ArrayAdapter<String>(activity, R.layout.simple_list_item, pop_list)
                val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    popup?.b()
                    val textView = findViewById<TextView>(R.id.tv_dqdw)
                    textView.text = pop_list[position]
                    // Position maps to the unit one place earlier than in updateUnitList, for
                    // example position 5 here is AR_CM, which is case 6 there.
                    when (position) {
                        0 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_KM
                        }
                        1 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_M
                        }
                        2 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_FM
                        }
                        3 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_LM
                        }
                        4 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_HM
                        }
                        5 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_CM
                        }
                        6 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_Q
                        }
                        7 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_YM
                        }
                        8 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_YL
                        }
                        9 -> {
                            currentUnit = AreaUnits.AreaUnit.AR_YC
                        }
                    }
                    // The new source unit reaches the adapter only if the field holds text;
                    // otherwise recalculateResult just redraws the rows.
                    recalculateResult()
                    updateUnitList()
                }
                popup = QMUIPopups.listPopup(activity, DimenUtils.dpToPx(activity, 150),
                    DimenUtils.dpToPx(activity, 300), pop_adapter, listener)
                    .E(3)
                    .K(1)
                    .O(true)
                    .J(DimenUtils.dpToPx(activity, 5))
                    .k(DrawableUtils.defaultFor(activity))
                    .g(ConversionPopupDismissListener)
                    .S(it)
            }

            // Every edit is handled once the text has changed; the other two callbacks are left
            // empty.
            findViewById<EditText>(R.id.edinput).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    // Non-empty text, even a partial number, rebuilds the rows and pushes the
                    // parsed value.
                    if (!TextUtils.isEmpty(s)) {
                        updateUnitList()
                        recalculateResult()
                    }
                    else {
                        // Clearing the field sets 0.0 directly, because recalculateResult skips
                        // empty input and would leave the last value in place.
                        adapter.setValue(0.0)
                        adapter.notifyDataSetChanged()
                    }

                }

            })
        }
    }
