// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// TTDislikeDialogAbstract: base of an app-made dislike dialog. onCreate inflates getLayoutId()
// (with getLayoutParams() when not null); the ids of getTTDislikeListViewIds() should name
// TTDislikeListViews in that layout.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            setContentView(content, params);
        } else {
            setContentView(content);
        }
        int[] ids = getTTDislikeListViewIds();
        if (ids != null) {
            for (int id : ids) {
                if (!(findViewById(id) instanceof TTDislikeListView)) {
                    Log.w("TTDislikeDialog", "id 0x" + Integer.toHexString(id) + " is not a TTDislikeListView");
                }
            }
        }
    }

    public abstract int getLayoutId();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    public abstract int[] getTTDislikeListViewIds();
}
