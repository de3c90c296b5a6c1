/*
 * Custom dislike dialog handed to the ad SDK. It flattens an ad's feedback options into one list
 * and shows each as a plain text row. On a tap it dismisses itself and reports the chosen option
 * to the registered listener, which AdLoader uses to clear the ad container. The SDK gets the list
 * through getTTDislikeListViewIds and the layout through getLayoutId.
 */
package com.fenvetec.yaiqt.celia.c;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import mobile.rangefinder.expert.R;

public class DislikeDialog extends TTDislikeDialogAbstract {

    private OnFilterWordClickListener filterWordClickListener;
    final DislikeInfo dislikeInfo;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        // The options are read in the constructor, so dislikeInfo must be non-null. AdLoader
        // builds the dialog only when the options list is non-empty.
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Depth-first: an option with second-level options is replaced by its leaves, recursively. For
     * example [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A null source gives an empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> source) {
        List<FilterWord> result = new ArrayList<>();
        if (source != null) {
            for (FilterWord word : source) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }



    public void setOnFilterWordClickListener(OnFilterWordClickListener callback) {
        filterWordClickListener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView view = findViewById(R.id.lv_dislike_custom);
        view.setAdapter(new FilterWordAdapter());
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so it closes whatever the
                // listener does.
                DislikeDialog.this.dismiss();
                if (filterWordClickListener != null) {
                    FilterWord filterWord = null;
                    try {
                        // A failure to read or cast the item is swallowed and the listener then
                        // gets null, so listeners must accept a null word.
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    filterWordClickListener.onFilterWordClick(filterWord);
                }
            }
        });
    }

    public void setDislikeCallback(final DislikeCallback dislikeCallback) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // flattenFilterWords always returns a list and the field is final, so filterWords is
            // non-null after construction.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int index) {
            return filterWords == null ? null : filterWords.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(index);
            // A new TextView is built for each row and convertView is not reused. Padding is 40 px
            // on every side.
            TextView view = new TextView(getContext());
            view.setPadding(40, 40, 40, 40);
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setText(filterWord.getName());
            return view;
        }
    }

    public interface DislikeCallback {


    }

    /**
     * Receives the tapped leaf option, or null when the item could not be read.
     */
    public interface OnFilterWordClickListener {
        void onFilterWordClick(FilterWord filterWord);
    }
}
