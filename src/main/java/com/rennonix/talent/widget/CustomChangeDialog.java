/*
 * Builds its whole layout in code as a vertical column of four centred, padded text rows. Only the
 * two button rows get an id and this dialog as their click handler, so the title and content rows
 * are never clickable. A tap on either button goes to onClick, which forwards the tapped view to
 * the listener; the listener tells the buttons apart by R.id.changeTwoBtn and R.id.cancleBtn. A
 * tap before any listener is set is dropped.
 */
package com.rennonix.talent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.talent.R;

/**
 * A dialog with a title, a text and two buttons: changeTwoBtn (btnOne) and cancleBtn (btnTwo),
 * whose taps go to the listener. flag is the visibility of the title and the text (View.GONE
 * hides them).
 */
public class CustomChangeDialog extends Dialog implements View.OnClickListener {

    private CustomChangeDialogListener listener;

    public interface CustomChangeDialogListener {
        void onClick(View v);
    }

    public CustomChangeDialog(Context context, String title, int flag, String content, String btnOne, String btnTwo) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The 260 dp minimum width is turned into pixels by the screen density, e.g. 520 px at
        // density 2.
        layout.setMinimumWidth((int) (260 * context.getResources().getDisplayMetrics().density));
        layout.addView(text(context, title, 0, flag));
        layout.addView(text(context, content, 0, flag));
        layout.addView(text(context, btnOne, R.id.changeTwoBtn, View.VISIBLE));
        layout.addView(text(context, btnTwo, R.id.cancleBtn, View.VISIBLE));
        setContentView(layout);
    }

    /**
     * An id of 0 marks a row that is only text: it gets no id and no click handler, so it cannot
     * reach the listener.
     */
    private TextView text(Context context, String value, int id, int visibility) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // The 14 dp padding is converted to pixels with the same density factor as the dialog
        // width.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(visibility);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (id != 0) {
            view.setId(id);
            view.setOnClickListener(this);
        }
        return view;
    }

    public void setCustomChangeDialogListener(CustomChangeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
