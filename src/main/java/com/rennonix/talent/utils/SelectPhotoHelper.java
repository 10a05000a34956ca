/*
 * Runs a pick-then-crop photo flow for one Activity through static state. getPhoto records the
 * activity and listener, shows a bottom sheet, and starts either the camera, which writes to a
 * fixed temp file, or the gallery picker. The host must pass its onActivityResult calls here.
 * Camera and album results are both sent to the system crop intent. The crop result's bitmap is
 * saved through PictureUtil and handed to the listener with its path. Because the activity,
 * listener and camera URI sit in static fields, results go to whichever activity and listener the
 * latest getPhoto call set.
 */
package com.rennonix.talent.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.talent.R;

import java.io.File;

/**
 * 相册调用  拍照   裁剪
 */
public class SelectPhotoHelper {

    /**
     * Set on each getPhoto call; cropPic starts the crop from it, and the crop save uses it as the
     * context.
     */
    private static Activity activity;
    /**
     * Single shared instance whose listener getPhoto replaces on each call; it starts with no
     * listener, so nothing is reported before the first getPhoto.
     */
    private static SelectPhotoHelper mSelectPhoto = new SelectPhotoHelper(null);
    /**
     * Camera output target: every capture writes this same file in the public Pictures folder,
     * replacing the previous capture.
     */
    private static File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "rencai.jpg");
    /**
     * Path returned by the last crop save, empty when that save failed.
     */
    private static String headPath = "";
    /**
     * URI for tempFile from the last takePhoto call, read back when the camera result arrives.
     */
    private static Uri contentUri;

    private SelectPhotoHelper(OnGetPhotoListener listener) {
        this.mListener = listener;
    }

    private OnGetPhotoListener mListener;

    /**
     * Request codes matched in onActivityResult, so the host must forward its request codes
     * unchanged.
     */
    private static final int CAMERA_RESULT_CODE = 100;
    private static final int CROP_RESULT_CODE = 200;
    private static final int ALBUM_RESULT_CODE = 300;

    public static void getPhoto(final Activity activity, OnGetPhotoListener listener) {

        mSelectPhoto.mListener = listener;
        SelectPhotoHelper.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_img, null);
        LinearLayout mLL_take_photo = contentView.findViewById(R.id.mLL_take_photo);
        LinearLayout mLL_pick_photo = contentView.findViewById(R.id.mLL_pick_photo);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        final AlertDialog dialog = builder.create();
        final Window window = dialog.getWindow();
        // The dialog is shown first, and setContentView on its window then replaces the builder's
        // default content with the inflated sheet.
        dialog.show();
        window.setContentView(contentView);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager wm = window.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        //设置窗口宽度为充满全屏
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full display width so the sheet spans the screen; params is the window's own attribute
        // object.
        params.width = displayMetrics.widthPixels;
        //设置底部显示
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        dialog.setCanceledOnTouchOutside(true);
        mLL_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the camera is reported to the user as a refused
                // camera permission.
                try {

                    mSelectPhoto.takePhoto(activity);
                } catch (Exception e) {
                    ToastUtil.myToastA(activity, "您已拒绝相机权限，请到应用管理打开权限");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        mLL_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPhoto.pickPhoto(activity);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 相册
     */
    private void pickPhoto(Activity activity) {
        // Picks from the media store's external image collection; the result's data URI goes on to
        // cropPic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 拍照
     */
    private void takePhoto(final Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".App", tempFile);
        } else {
            contentUri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        activity.startActivityForResult(intent, CAMERA_RESULT_CODE);
    }

    /**
     * Handling depends on requestCode; resultCode is read for the camera only, which returns no
     * data to tell a cancel by.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_RESULT_CODE:  //拍照
                try {

                    // Crops the URI stored by the last takePhoto call, once the camera took a picture.
                    if (resultCode == Activity.RESULT_OK) cropPic(contentUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CROP_RESULT_CODE:  //裁剪
                try {
                    // The cropped bitmap arrives only in the extras under "data", as requested by
                    // return-data; without it nothing is saved or reported.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bitmap = extras.getParcelable("data");
                            // The empty path sends this to the /cxs/ folder as timestamp_crop.jpg;
                            // the listener still receives the bitmap even when headPath comes back
                            // empty.
                            headPath = PictureUtil.saveFile(activity, "crop.jpg", bitmap);
                            if (mSelectPhoto.mListener != null) {
                                mSelectPhoto.mListener.onGetPhoto(bitmap, headPath);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:  //相册
                try {
                    // A cancelled pick gives null data, so getData throws and the exception is
                    // caught here. A null URI from getData is skipped by cropPic.
                    cropPic(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * 裁剪图片
     */
    private static void cropPic(Uri uri) {
        // A null URI starts no crop, so the listener is not called.
        if (uri != null) {
            Intent intentCrop = new Intent("com.android.camera.action.CROP");
            //给目标应用临时授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intentCrop.setDataAndType(uri, "image/*");
            // Requests a square 1:1 crop scaled to 320 by 320 pixels, and return-data asks for it
            // back as a bitmap in the result extras.
            intentCrop.putExtra("crop", "true");
            intentCrop.putExtra("aspectX", 1);
            intentCrop.putExtra("aspectY", 1);
            intentCrop.putExtra("outputX", 320);
            intentCrop.putExtra("outputY", 320);
            intentCrop.putExtra("scale", true);
            intentCrop.putExtra("return-data", true);
            // An output file on external storage is also passed, but the crop result handling
            // reads only the returned bitmap, not this file.
            Uri outUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/crop.jpg");
            intentCrop.putExtra("output", outUri);  //设置保存图片路径
            intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intentCrop.putExtra("noFaceDetection", true);
            // Started from the activity stored by the last getPhoto call, so the result comes back
            // through that activity.
            activity.startActivityForResult(intentCrop, CROP_RESULT_CODE);
        }
    }


    /**
     * 监听回调
     */
    public interface OnGetPhotoListener {
        /**
         * Called on the crop result with the cropped bitmap and the path it was saved to, which is
         * empty if saving failed.
         */
        void onGetPhoto(Bitmap bitmap, String headPath);
    }


}
