/*
 * Converts between Bitmap and byte arrays and writes images to external storage under a
 * timestamped name. Both Bitmap overloads of saveFile end in the byte-array version, after
 * bitmapToBytes encodes the bitmap as PNG. That version picks the folder, creates it if needed,
 * writes the bytes and returns the file's path. It returns an empty string when writing or closing
 * fails.
 */
package com.rennonix.talent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片转化为Bitmap或则byte[]，Bitmap或则byte[]转化为文件
 */
public class PictureUtil {

    public PictureUtil() {
    }

    // 保存文件于SD卡中
    public static String saveFile(Context context, String name, Bitmap bitmap) {
        // An empty path makes the byte-array overload fall back to the /cxs/ folder on external
        // storage.
        return saveFile(context, "", name, bitmap);
    }

    // 保存文件于SD卡中
    public static String saveFile(Context context, String path, String name, Bitmap bitmap) {
        return saveFile(context, path, name, bitmapToBytes(bitmap));
    }

    // 保存文件于SD卡中
    public static String saveFile(Context context, String path, String name, byte[] bs) {
        String filePath = "";
        // Second-resolution timestamp put before the name, so two saves of the same name within
        // one second target the same file and the later write replaces the earlier.
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());

        FileOutputStream outputStream = null;
        try {
            String suffix = "";
            if (path == null || path.trim().length() == 0) {
                path = Environment.getExternalStorageDirectory() + "/cxs/";
            }
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            // The path is set before the write so that the catch and finally blocks can reset it,
            // which makes callers test for an empty string rather than null.
            filePath = new File(path, dateStr + "_" + name + suffix).getPath();

            outputStream = new FileOutputStream(new File(path, dateStr + "_" + name + suffix));
            outputStream.write(bs);
        } catch (Exception e) {
            filePath = "";
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    filePath = "";
                }
            }
        }
        return filePath;
    }



    // Bitmap ==> byte[]
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] bs = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality argument of 10 does not change the encoded bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
            bs = baos.toByteArray();
        } catch (Exception e) {
            // An exception here, for example from a null bitmap, yields an empty array rather than
            // null, and saveFile then writes an empty file.
            bs = new byte[] {};
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bs;
    }

    // byte[] ==> Bitmap
    public static Bitmap bytesToBitmap(@NonNull byte[] bs) {
        // Returns what decodeByteArray returns, which is null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(bs, 0, bs.length);
    }
}
