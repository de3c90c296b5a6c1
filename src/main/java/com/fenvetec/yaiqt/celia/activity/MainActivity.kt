/*
 * Hosts three fragments in a view pager that changes page only through a tab bar, and starts ads
 * when created. init sets the transition, builds the tabs, then fills the pager and binds it to
 * the tab segment, and finally starts the ads. The tab order matches the fragment order in
 * initPager, so each tab opens the fragment at the same position.
 */
package com.fenvetec.yaiqt.celia.activity

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.fenvetec.yaiqt.celia.c.AdConfig
import com.fenvetec.yaiqt.celia.c.AdLoader
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.adapter.FragmentTabAdapter
import com.fenvetec.yaiqt.celia.base.BaseFragment
import com.fenvetec.yaiqt.celia.fragment.HomeFragment
import com.fenvetec.yaiqt.celia.fragment.SettingFragment
import com.fenvetec.yaiqt.celia.fragment.UnitConversionFragment
import f.f.a.p.e
import mobile.rangefinder.expert.R
import java.util.ArrayList

/**
 * 首页
 */
class MainActivity : BaseAdActivity() {
    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Fills the shared builder with this tab's icons and text and builds a tab from it; settings
     * made on the builder earlier in initTabSegment carry into every tab.
     */
    private fun createTab(
        builder: QMUITabBuilder, normalResId: Int,
        selectResId: Int, text: String
    ): QMUITab {
        builder
            .setNormalDrawable(ContextCompat.getDrawable(this, normalResId))
            .setSelectedDrawable(ContextCompat.getDrawable(this, selectResId))
            .setText(text)
        return builder.build(this)
    }

    private fun initPager() {
        // Position in this list must line up with the tab added in the same position in
        // initTabSegment.
        val fragments = ArrayList<BaseFragment>()
        fragments.add(HomeFragment())
        fragments.add(UnitConversionFragment())
        fragments.add(SettingFragment())
        findViewById<QMUIViewPager>(R.id.pager).adapter = FragmentTabAdapter(
            getSupportFragmentManager(), fragments
        )
        // Keeps all three pages alive, so switching tabs does not recreate their fragments.
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = fragments.size
        findViewById<QMUITabSegment>(R.id.tabSegment)
            .M(findViewById<QMUIViewPager>(R.id.pager), false)
    }


    private fun initTabSegment() {
        // Swiping is turned off, so pages change only through the tab segment.
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)
        val builder = findViewById<QMUITabSegment>(R.id.tabSegment).G()
        builder.g(1F)
        builder.i(e.k(this, 11), e.k(this, 11))
        builder.b(false)
        builder.j(false)
        findViewById<QMUITabSegment>(R.id.tabSegment)
            .p(
                createTab(
                    builder, R.mipmap.tab1_nor,
                    R.mipmap.tab1_sel, "首页"
                )
            )
        findViewById<QMUITabSegment>(R.id.tabSegment)
            .p(
                createTab(
                    builder, R.mipmap.tab3_nor,
                    R.mipmap.tab3_sel, "单位转换"
                )
            )
        findViewById<QMUITabSegment>(R.id.tabSegment)
            .p(
                createTab(
                    builder, R.mipmap.tab5_nor,
                    R.mipmap.tab5_sel, "我的"
                )
            )
        findViewById<QMUITabSegment>(R.id.tabSegment).A()
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out) // 切换动画
        initTabSegment()
        initPager()
        showStartupAd()
    }

    private fun showStartupAd() {
        if (AdConfig.adsSuspended) return
        // 广告模式为 2 时先让加载器加载
        if (AdConfig.adMode == 2) {
            val loader = AdLoader.getInstance()
            // The loader is given this activity before it is asked to load the full-screen video.
            loader.setActivity(this)
            loader.loadFullScreenVideo(false)
        }
        // The banner is requested whenever ads are not suspended, whatever the ad mode.
        maybeShowAds(findViewById<FrameLayout>(R.id.bannerContainer))
    }

}
