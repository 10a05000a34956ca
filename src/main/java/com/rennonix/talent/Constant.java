/*
 * Holds two parallel static tables that tie the sixteen face codes written in chat text to their
 * drawable resources. A code and its picture share one index, so both arrays must keep the same
 * length and order.
 */
package com.rennonix.talent;

/**
 * The chat faces: faceImages[i] is the picture of the code faceScr[i] in a message's text.
 */
public class Constant {

    /**
     * Drawable ids, index-aligned with faceScr. Adding a face means appending to both arrays at
     * the same position.
     */
    public static int[] faceImages = {
            R.drawable.face_1,
            R.drawable.face_2,
            R.drawable.face_3,
            R.drawable.face_4,
            R.drawable.face_5,
            R.drawable.face_6,
            R.drawable.face_7,
            R.drawable.face_8,
            R.drawable.face_9,
            R.drawable.face_10,
            R.drawable.face_11,
            R.drawable.face_12,
            R.drawable.face_13,
            R.drawable.face_14,
            R.drawable.face_15,
            R.drawable.face_16
    };

    /**
     * The literal codes as they appear in message text, each wrapped in square brackets. Entry i
     * here pairs with faceImages[i].
     */
    public static String[] faceScr = {
            "[face_1]",
            "[face_2]",
            "[face_3]",
            "[face_4]",
            "[face_5]",
            "[face_6]",
            "[face_7]",
            "[face_8]",
            "[face_9]",
            "[face_10]",
            "[face_11]",
            "[face_12]",
            "[face_13]",
            "[face_14]",
            "[face_15]",
            "[face_16]"
    };
}
