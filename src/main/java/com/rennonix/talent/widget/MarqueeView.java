/*
 * A ViewFlipper that each startWithList call rebuilds. Flipping stops, the old lines are removed
 * and the animations are loaded. Each string is parsed as HTML into its own one-line TextView that
 * ends in an ellipsis when too long. Flipping starts only for two or more lines; one line stays
 * still and an empty list leaves the view empty. Each line's click handler holds its index and
 * reads the listener at tap time, so a listener set after the list still gets taps.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A ticker that flips through lines of HTML text, one at a time, with the given in and out
 * animations; a tap reports the line's position.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds each line stays before the next flip.
     */
    private static final int INTERVAL = 3000;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void startWithList(List<String> lines, int inAnimResId, int outAnimResId) {
        // Stopped first, so a new list of one line does not keep flipping after a longer list.
        stopFlipping();
        removeAllViews();
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        for (int i = 0; i < lines.size(); i++) {
            // A final copy of the index is needed so the anonymous click handler can capture it.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(Html.fromHtml(lines.get(i)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        if (lines.size() > 1) {
            startFlipping();
        }
    }
}
