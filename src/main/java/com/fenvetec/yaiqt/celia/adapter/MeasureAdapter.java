/*
 * Lists area units, with each row showing the shared value converted from the shared source unit
 * into that row's unit. setValue and setUnit only store fields, so rows change only once they are
 * rebound.
 */
package com.fenvetec.yaiqt.celia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetec.yaiqt.celia.entity.namemolde;
import com.fenvetec.yaiqt.celia.utils.AreaUnits;

import java.math.BigDecimal;
import java.util.ArrayList;

import mobile.rangefinder.expert.R;

public class MeasureAdapter extends BaseQuickAdapter<namemolde, BaseViewHolder> {
    private double value = 0;

    private AreaUnits.AreaUnit unit = AreaUnits.AreaUnit.EG_G;

    public MeasureAdapter(ArrayList<namemolde> data) {
        super(R.layout.item_measuring, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, namemolde item) {

        // new BigDecimal(double) keeps the double's exact binary value. stripTrailingZeros can
        // give exponent form, e.g. 1000 becomes 1E+3, which toPlainString prints back as 1000.
        BigDecimal bigDecimal = AreaUnits.convert(new BigDecimal(value), unit, item.getName(), 9).stripTrailingZeros();
        helper.setText(R.id.tv_num, bigDecimal.toPlainString());

        helper.setText(R.id.tv_name, item.getName().getLabel() + "(" + item.getName().getSymbol() + ")");


    }


    public void setUnit(AreaUnits.AreaUnit unit) {
        this.unit = unit;
    }


    public void setValue(double value) {
        this.value = value;
    }

}
