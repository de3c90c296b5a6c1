/*
 * Shows each icon resource from HomeMenu.buttonIcons as the image of one item_home row, in array
 * order.
 */
package com.fenvetec.yaiqt.celia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetec.yaiqt.celia.utils.HomeMenu;

import java.util.Arrays;

import mobile.rangefinder.expert.R;

public class HomeIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public HomeIconAdapter() {
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing items
        // throws.
        super(R.layout.item_home, Arrays.asList(HomeMenu.buttonIcons));
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img,item);
    }
}
