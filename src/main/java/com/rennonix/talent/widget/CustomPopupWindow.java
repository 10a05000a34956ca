/*
 * Wraps PopupWindow in a builder, so one chain of calls fixes the content view, the size and the
 * outside-touch behaviour. build() hands the builder to the private constructor, which reads each
 * field once. Width and height are either both wrap-content or both match-parent. The listener
 * runs inside the constructor after the window settings, so the caller wires the content view's
 * children before the popup can be shown. inflateView gives a way to make that view without a
 * parent.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup made by its builder: the content view is handed to the listener while the popup is
 * built, so the caller wires it before showing. isWrap(false) fills the screen below the anchor;
 * isOutsideTouch(false) keeps outside taps from closing it.
 */
public class CustomPopupWindow extends PopupWindow {

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    private CustomPopupWindow(Builder builder) {
        super(builder.contentView,
                builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is set because on older platform versions PopupWindow only dismisses on
        // outside taps when it has one; transparent keeps it from showing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.isOutsideTouch);
        // Focusable, so the popup takes key events such as Back and its own fields can get input.
        setFocusable(true);
        if (builder.listener != null) {
            builder.listener.initPopupView(builder.contentView);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static View inflateView(Context context, int layoutId) {
        // Inflated with a null parent, so the layout root's own size parameters are dropped and
        // the isWrap setting decides the popup's size.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static class Builder {

        private View contentView;
        /**
         * The defaults apply when the caller leaves these unset: the popup wraps its content and
         * an outside tap closes it.
         */
        private boolean isWrap = true;
        private boolean isOutsideTouch = true;
        private CustomPopupWindowListener listener;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder isWrap(boolean isWrap) {
            this.isWrap = isWrap;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
