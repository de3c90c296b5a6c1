/*
 * Checks that the main screen's tab bar holds three tabs and that clicking each one shows its
 * title, moves the pager to that tab's index and makes the matching fragment the page on screen.
 * Tabs are visited in the order 1, 2, 0, so each click after the first moves away from the page
 * the click before it chose.
 */
package com.fenvetec.yaiqt.celia;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.fragment.HomeFragment;
import com.fenvetec.yaiqt.celia.fragment.SettingFragment;
import com.fenvetec.yaiqt.celia.fragment.UnitConversionFragment;

import org.junit.Test;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;

public class MainTabsTest extends AppTest {

    @Test
    public void threeTabsEachShowTheirPage() {
        MainActivity main = launch(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tabSegment);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, tabs.getChildCount());
        String[] titles = {"首页", "单位转换", "我的"};
        Class<?>[] pages = {HomeFragment.class, UnitConversionFragment.class, SettingFragment.class};
        for (int i : new int[]{1, 2, 0}) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            // The title is read from the tab's second child, which must be a TextView, or the cast
            // fails.
            assertEquals(titles[i], ((TextView) tab.getChildAt(1)).getText().toString());
            tab.performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            // The shown page is the fragment whose user visible hint is true; get() throws,
            // failing the test, if no fragment has it.
            Fragment page = main.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::getUserVisibleHint).findFirst().get();
            assertEquals(pages[i], page.getClass());
            // Pages sit side by side in the pager, so a page whose left edge equals the pager's
            // horizontal scroll is the one scrolled into view.
            assertEquals(pager.getScrollX(), page.getView().getLeft());
        }
    }
}
