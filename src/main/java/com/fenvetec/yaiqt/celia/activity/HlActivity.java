/*
 * Screen that lists UiModel rows through CurrencyAdapter and uses a top-bar button to apply the
 * amount typed in et_put to every row. A calculation stores a fresh list with the amount filled in
 * as pendingList and asks for a full-screen ad. The list is handed to the adapter only in
 * onAdsClosed, and pendingList is the state shared between the click and that callback.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvetec.yaiqt.celia.adapter.CurrencyAdapter;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;
import com.fenvetec.yaiqt.celia.entity.UiModel;

import f.f.a.p.g_2;

import java.util.List;

import mobile.rangefinder.expert.R;

public class HlActivity extends BaseAdActivity {
    private CurrencyAdapter adapter;
    @BindView(R.id.et_put)
    EditText et_put;
    @BindView(R.id.list)
    RecyclerView list;
    private List<UiModel> pendingList;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hl;
    }

    private void setupList() {
        this.adapter = new CurrencyAdapter();
        this.adapter.e(UiModel.getui());
        this.adapter.d(R.id.et_jine, R.id.iv_to);
        this.list.setLayoutManager(new LinearLayoutManager(this.context));
        this.list.setAdapter(this.adapter);
    }

    @Override
    protected void init() {
        this.topbar.setTitle("汇率换算");
        this.topbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        setupList();
        Button btn = this.topbar.v("计算", R.id.top_bar_right_text);
        btn.setTextColor(Color.WHITE);
        btn.setOnClickListener(view -> onCalculateClick(view));
        maybeShowAdsWithFallback(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCalculateClick(View view) {
        String putStr = this.et_put.getText().toString();
        Log.d("TAG", "putStr: --->" + putStr);
        // Only emptiness is checked; the text is handed to each model exactly as typed, without
        // parsing.
        if (putStr.isEmpty()) {
            showTimedInfoDialog(this.topbar, "请输入金额");
            return;
        }
        // A new list is fetched rather than reusing the one on screen, and every row gets the same
        // input string as its amount.
        this.pendingList = UiModel.getui();
        g_2.a(this.topbar);
        for (UiModel model : this.pendingList) {
            model.setJine(putStr);
        }
        showFullScreenAdIfReady();
    }

    @Override
    protected void onAdsClosed() {
        super.onAdsClosed();
        // Posting to the RecyclerView runs the update after the current UI message. pendingList is
        // cleared afterwards, so an ad that closes without a new calculation leaves the list
        // unchanged.
        this.list.post(new Runnable() {
            public void run() {
                if (HlActivity.this.pendingList != null) {
                    HlActivity.this.adapter.K(HlActivity.this.pendingList);
                }
                HlActivity.this.pendingList = null;
            }
        });
    }
}
