/*
 * Builds its content in code: a padded, centred vertical column with a spinner above a text label.
 * The label starts empty, and setLabel fills it before or while the dialog shows.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner and a label.
 */
public class ProgressDialog extends AppCompatDialog {

    private final TextView label;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp of padding on every side, converted to pixels by density.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        content.addView(label);
        setContentView(content);
    }

    public void setLabel(String text) {
        label.setText(text);
    }
}
