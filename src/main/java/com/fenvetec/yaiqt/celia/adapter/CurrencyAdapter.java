/*
 * Binds each UiModel to an item_cny row. Icon, title and description are shown as they are. The
 * jine string is parsed, multiplied by the rate that the title selects, and written to et_jine
 * with three decimals.
 */
package com.fenvetec.yaiqt.celia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetec.yaiqt.celia.entity.UiModel;

import mobile.rangefinder.expert.R;

public class CurrencyAdapter extends BaseQuickAdapter<UiModel, BaseViewHolder> {


    public CurrencyAdapter() {
        super(R.layout.item_cny);
    }

    @Override
    protected void convert(BaseViewHolder helper, UiModel item) {
        helper.setImageResource(R.id.img, item.img);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.miaoshu, item.miaoshu);

        String str = item.title;
        String text = item.getJine();
        // A null or empty jine leaves et_jine untouched. Text that cannot be parsed leaves number
        // at 0, so it shows as 0.000.
        if (text != null && !text.isEmpty()) {
            double number = 0;
            try {
                // 解析字符串为double类型的数字
                number = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // double type转String
            if (str.equals("美元")) {
                number *= 0.144678;
                text ="" +number;
            }
            if (str.equals("欧元")) {
                number *= 0.131426;
                text ="" +number;
            }
            if (str.equals("港币")) {
                number *= 1.135433;
                text ="" +number;
            }

            if (str.equals("新台币")) {
                number *= 4.435683;
                text ="" +number;
            }

            if (str.equals("澳门币")) {
                number *= 1.169548;
                text ="" +number;
            }

            // A title with no matching branch shows the parsed value unconverted. For the 美元 title
            // and input 100, 100 × 0.144678 = 14.4678, which prints as 14.468.
            helper.setText(R.id.et_jine, String.format("%.3f", number));
        }
    }
}
