/*
 * Shows a row of three menu icons and a horizontal tool list, and opens the chosen tool screen
 * only after a full-screen ad has closed. A click on the qib_use button or on a list item records
 * what was clicked in pendingMenuId or pendingPosition, then calls showFullScreenAdIfReady. The
 * launch happens later in onAdsClosed, which reads the recorded click, starts the matching
 * activity and clears both markers. Taps on menu3 and menu2 reorder models so that a different
 * entry sits in the middle slot, and that entry's flag decides what qib_use opens. initViews must
 * run before any click, because it builds the list and loads models.
 */
package com.fenvetec.yaiqt.celia.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvetec.yaiqt.celia.activity.CompassActivity;
import com.fenvetec.yaiqt.celia.activity.FlashlightActivity;
import com.fenvetec.yaiqt.celia.activity.GradienterActivity;
import com.fenvetec.yaiqt.celia.activity.MagnifierActivity;
import com.fenvetec.yaiqt.celia.activity.MirrorActivity;
import com.fenvetec.yaiqt.celia.activity.ProtractorActivity;
import com.fenvetec.yaiqt.celia.activity.RulerActivity;
import com.fenvetec.yaiqt.celia.activity.RulerActivity1;
import com.fenvetec.yaiqt.celia.c.BaseAdFragment;
import com.fenvetec.yaiqt.celia.adapter.HomeIconAdapter;
import com.fenvetec.yaiqt.celia.entity.HomeModel;
import com.fenvetec.yaiqt.celia.utils.HomeMenu;

import java.util.ArrayList;
import java.util.List;

import mobile.rangefinder.expert.R;

public class HomeFragment extends BaseAdFragment {

    /**
     * Always mirrors the flag of models[1]; with the starting value, qib_use opens RulerActivity1.
     */
    private int selectedFlag = 2; // 预选中 flag=2
    private List<HomeModel> models = new ArrayList<>();
    /**
     * -1 means no qib_use click is waiting for an ad to close.
     */
    private int pendingMenuId = -1;
    /**
     * -1 means no list click is waiting; otherwise it holds the adapter position that was tapped.
     */
    private int pendingPosition = -1;
    @BindView(R.id.menu3)
    ImageView menu3;
    @BindView(R.id.menu1)
    ImageView menu1;
    @BindView(R.id.menu2)
    ImageView menu2;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * menu3 swaps the first and middle entries and menu2 swaps the middle and last, so the tapped
     * side icon moves into the middle slot; for example, tapping menu3 turns [A,B,C] into [B,A,C].
     */
    @OnClick({R.id.menu3, R.id.menu2, R.id.qib_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib_use:
                pendingMenuId = R.id.qib_use;
                showFullScreenAdIfReady();
                break;
            case R.id.menu3:
                swapModels(0, 1);
                break;
            case R.id.menu2:
                swapModels(1, 2);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void swapModels(int index1, int index2) {
        // List.set returns the element it replaced, so one line does the swap; for swapModels(1,2)
        // on [A,B,C], set(2,B) returns C, then set(1,C) gives [A,C,B].
        models.set(index1, models.set(index2, models.get(index1)));
            selectedFlag = models.get(1).flag;
        Log.d("TAG", "flag: "+selectedFlag);
            updateMenuIcons(); // 更新 menu 图标状态
        }

    private void setupList() {
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HomeIconAdapter adapter = new HomeIconAdapter();
        list.setAdapter(adapter);

        adapter.O(this::onItemClick);
    }

    /**
     * Replaces the empty starting list, and updateMenuIcons then reads indexes 0 to 2, so HomeMenu
     * must supply at least three entries or get throws IndexOutOfBoundsException.
     */
    private void loadHomeData() {
        setupList();
        models = HomeMenu.getHomeModels();
        updateMenuIcons();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingPosition = position;
        showFullScreenAdIfReady();
    }

    private void updateMenuIcons() {
        menu3.setImageResource(models.get(0).iconNormal);
        // Only the middle slot uses the selected icon; the two outer slots use the normal one.
        menu1.setImageResource(models.get(1).iconSelect);
        menu2.setImageResource(models.get(2).iconNormal);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadHomeData();
    }

    @Override
    protected void onAdsClosed() {
        super.onAdsClosed();
        // Queues the launch on the list's message queue instead of starting the activity directly
        // inside the ad-closed callback.
        list.post(new Runnable() {
            @Override
            public void run() {
                // If both markers are set, the qib_use click wins and the list click is dropped.
                if (pendingMenuId != -1) {
                    // 来自 `qib_use` 按钮的点击
                    switch (selectedFlag) {
                        case 1:
                            startActivity(new Intent(context, RulerActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(context, RulerActivity1.class));
                            break;
                        case 3:
                            startActivity(new Intent(context, ProtractorActivity.class));
                            break;
                    }
                } else if (pendingPosition != -1) {
                    // 来自 RecyclerView 的 item 点击
                    switch (pendingPosition) {
                        case 0:
                            startActivity(new Intent(context, GradienterActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(context, MagnifierActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(context, CompassActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(context, MirrorActivity.class));
                            break;
                        case 4:
                            startActivity(new Intent(context, FlashlightActivity.class));
                            break;
                    }
                }
                // 重置
                pendingMenuId = -1;
                // Both markers are cleared even when no case matched, such as a flag outside 1 to
                // 3 or a position beyond 4, so a later ad close with no new click opens nothing.
                pendingPosition = -1;
            }
        });
    }

}
