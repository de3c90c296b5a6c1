/*
 * Supplies fixed home-screen resources: five button icons and three menu entries, each with a
 * title, checked and unchecked icons, and a number.
 */
package com.fenvetec.yaiqt.celia.utils;

import com.fenvetec.yaiqt.celia.entity.HomeModel;

import java.util.ArrayList;
import java.util.List;

import mobile.rangefinder.expert.R;

public class HomeMenu {
    public static final Integer[] buttonIcons = {
            R.mipmap.a_btn01,
            R.mipmap.a_btn02,
            R.mipmap.a_btn03,
            R.mipmap.a_btn04,
            R.mipmap.a_btn05,
    };

    public static List<HomeModel> getHomeModels() {
        List<HomeModel> menus = new ArrayList<>();

        // Entries are numbered 1 to 3 in list order: AR height measurement, ruler tool and
        // protractor.
        menus.add(new HomeModel("AR测高", R.mipmap.a_icon02_check, R.mipmap.a_icon02_uncheck, 1));
        menus.add(new HomeModel("尺子工具", R.mipmap.a_icon01_check, R.mipmap.a_icon01_uncheck, 2));
        menus.add(new HomeModel("量角器", R.mipmap.a_icon03_check, R.mipmap.a_icon03_uncheck, 3));

        return menus;
    }

}
