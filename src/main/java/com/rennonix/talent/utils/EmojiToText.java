/*
 * Turns each face code in a text into an inline picture. For every code in Constant.faceScr it
 * finds each occurrence and covers it with an ImageSpan of the drawable at the same index in
 * Constant.faceImages.
 */
package com.rennonix.talent.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.rennonix.talent.Constant;

/**
 * Shows the face codes in a message's text as their pictures.
 */
public class EmojiToText {

    public static Spannable addSmileySpans(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        for (int i = 0; i < Constant.faceScr.length; i++) {
            String code = Constant.faceScr[i];
            // The search resumes after the end of each match, so matches of one code never
            // overlap: "ab" in "abab" is found at 0 and at 2.
            for (int at = plain.indexOf(code); at >= 0; at = plain.indexOf(code, at + code.length())) {
                Drawable face = context.getResources().getDrawable(Constant.faceImages[i]);
                face.setBounds(0, 0, face.getIntrinsicWidth(), face.getIntrinsicHeight());
                spannable.setSpan(new ImageSpan(face, ImageSpan.ALIGN_BOTTOM), at, at + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
