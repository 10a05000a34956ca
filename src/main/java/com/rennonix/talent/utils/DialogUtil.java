/*
 * Creates and shows Android dialogs and sizes their windows. Most show methods wrap building and
 * showing in a catch of Throwable, print the stack trace and return null, so callers must
 * null-check the result. The int overloads resolve their resource ids with context.getString and
 * delegate to the String versions. The setWindow, setBottomWindow and setMaxWindow helpers show an
 * already created dialog first, then put the caller's view in its window and set the window's
 * width, gravity and animation. The progress dialog methods only create and configure the dialog;
 * the caller must show it.
 */
package com.rennonix.talent.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rennonix.talent.R;
import com.rennonix.talent.widget.ProgressDialog;

public final class DialogUtil {


	/**
	 * Shows a single-button dialog with a fixed confirm label. setCancelable(false) means the back
	 * key cannot dismiss it, so the user has to press the button.
	 */
	public static Dialog showOKDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = null;
		try {
			AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("确定", listener);
			builder.setCancelable(false);
			dialog= builder.create();
			dialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure while building or showing ends here, and the caller gets null instead of
			// a dialog.
			dialog= null;
		}
		return dialog;
	}


	public static Dialog showOKDialog(Context context, int title, int message, DialogInterface.OnClickListener listener) {

		return showOKDialog(context, context.getString(title), context.getString(message),
				listener);
	}


	/**
	 * Uses the same listener for both buttons, so the listener tells them apart by its which
	 * argument: btnStr1 is the negative button and btnStr2 the positive one. The message is a
	 * Spanned, so styled text such as bold or colored spans keeps its formatting.
	 */
	public static Dialog showTowButtonDialog(Context context, String title, Spanned message, String btnStr1, String btnStr2, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = null;
		try {
			 dialog = new AlertDialog.Builder(context).create();

			// The title is set only when CommonUtil.isNull does not flag it, so a dialog without a
			// title gets no title bar text.
			if (!CommonUtil.isNull(title))  {
				dialog.setTitle(title);
			}

			dialog.setMessage(message);
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, btnStr1, listener);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, btnStr2, listener);

			dialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Same button mapping as the Spanned variant: btnStr2 is positive and btnStr1 is negative.
	 * Unlike that variant, the title is always set.
	 */
	public static Dialog showTowButtonDialog(Context context, String title, String message, String btnStr1, String btnStr2, DialogInterface.OnClickListener listener) {

		AlertDialog dialog = null;
		try {
			AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(btnStr2, listener);
			builder.setNegativeButton(btnStr1, listener);
			dialog = builder.create();
			dialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
			dialog = null;
		}
		return dialog;
	}

	public static Dialog showTowButtonDialog(Context context,int title, int message, int btnStr1, int btnStr2, DialogInterface.OnClickListener listener) {
		return showTowButtonDialog(context, context.getString(title),
				context.getString(message), context.getString(btnStr1), context.getString(btnStr2), listener);
	}

	/**
	 * The single button is put in the negative slot, so its listener receives
	 * AlertDialog.BUTTON_NEGATIVE, not BUTTON_POSITIVE.
	 */
	public static Dialog showOneButtonDialog(Context context,String title, String message, String btnStr, DialogInterface.OnClickListener listener) {

		AlertDialog alertDialog = null;
		try {
			 alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, btnStr, listener);
			alertDialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
			alertDialog = null;
		}
		return alertDialog;
	}

	/**
	 * The button order is the reverse of showTowButtonDialog: button1 becomes the positive button
	 * and button2 the negative one. Callers need to check which value their listener expects.
	 */
	public static Dialog showTwoButtonDialog(Context context,
											  String title, String message, String button1,
											  String button2, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			if (!CommonUtil.isNull(title)) {
				builder.setTitle(title);
			}
			builder.setMessage(message);
			builder.setPositiveButton(button1, listener);
			builder.setNegativeButton(button2, listener);
			dialog = builder.create();
			dialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
			dialog = null;
		}
		return dialog;
	}
	public static void setWindow(AlertDialog alertDialog, View view,int gravity){
		Window window = alertDialog.getWindow();
		// AlertDialog installs its own layout when it is first shown, so show() has to come before
		// setContentView; otherwise the custom view would be replaced.
		alertDialog.show();

		window.setContentView(view);
		// Adds 100 pixels of padding on the left and right of the decor view, so the content sits
		// inset from the screen edges even though the width is set to the full screen.
		window.getDecorView().setPadding(100, 0, 100, 0);
		WindowManager windowManager = window.getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		WindowManager.LayoutParams lp = alertDialog.getWindow()
				.getAttributes();
		lp.width = displayMetrics.widthPixels; // 设置宽度
		window.setGravity(gravity);
		alertDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Centers the dialog with the keyboard requested visible. The width is the screen width minus
	 * 200 pixels, for example 1080 - 200 = 880, and it is applied through setAttributes.
	 */
	public static void setWindow(AppCompatDialog alertDialog, View view){
		Window window = alertDialog.getWindow();
		alertDialog.show();

		window.setContentView(view);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		WindowManager windowManager = window.getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		WindowManager.LayoutParams lp = alertDialog.getWindow()
				.getAttributes();
		lp.width = displayMetrics.widthPixels-200; // 设置宽度
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.main_menu_animstyle);
	}
	/**
	 * Bottom sheet style: the decor view padding is cleared so the content can reach the screen
	 * edges, and it slides in with the menu animation style.
	 */
	public static void setBottomWindow(AlertDialog alertDialog, View view){
		Window window = alertDialog.getWindow();
		alertDialog.show();

		window.setContentView(view);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager windowManager = window.getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = displayMetrics.widthPixels; // 设置宽度
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		alertDialog.setCanceledOnTouchOutside(true);
	}
	/**
	 * Sizes the caller's view itself instead of the window: full screen width and the given height
	 * in pixels. setContentView runs before getLayoutParams because the view gets its layout
	 * params when it is attached there.
	 */
	public static void setBottomWindow(AlertDialog alertDialog, View view, int hight){
		Window window = alertDialog.getWindow();
		alertDialog.show();
		alertDialog.setContentView(view);
		WindowManager windowManager = window.getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width=displayMetrics.widthPixels;
		layoutParams.height=hight;
		view.setLayoutParams(layoutParams);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
		alertDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Makes the content view as large as the activity's display. When mainActivity is null, the
	 * metrics stay at zero and the content view gets 0 by 0 params.
	 */
	public static void setMaxWindow(Activity mainActivity, AlertDialog alertDialog, View view){
		DisplayMetrics metric = new DisplayMetrics();
		if (mainActivity != null) {
			mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		}
		Window window = alertDialog.getWindow();
		alertDialog.show();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = metric.widthPixels;
		params.height = metric.heightPixels;
		window.setContentView(view, params);
		window.getDecorView().setPadding(0, 0, 0, 0);// 设置全屏显示
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		alertDialog.setCanceledOnTouchOutside(true);
	}


	/**
	 * Delegates to showTwoButtonDialog, so the confirm label becomes the positive button and the
	 * cancel label the negative one.
	 */
	public static Dialog showOKCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
 		return showTwoButtonDialog(context,title,message ,"确认", "取消",listener);
	}


	public static Dialog showOKCancelDialog(Context context, int title, int message, DialogInterface.OnClickListener listener) {
		return showOKCancelDialog(context, context.getString(title),
				context.getString(message), listener);
	}

	/**
	 * The dialog is only created and labeled, not shown; the caller decides when to show it. It
	 * returns null if creation fails.
	 */
	public static Dialog showProgressDialog(Context context, String message) {
		ProgressDialog dialog = null;
		try {
			 dialog = new ProgressDialog(context);
			dialog.setLabel(message);

		} catch (Throwable t) {
			t.printStackTrace();
			dialog = null;
		}
		return dialog;
	}

	public static AppCompatDialog showProgressDialog(Context context, String message,boolean cancelable) {
		ProgressDialog dialog = null;
		try {
			dialog = new ProgressDialog(context);
			dialog.setLabel(message);
			// Controls whether the back key can dismiss the progress dialog.
			dialog.setCancelable(cancelable);

		} catch (Throwable t) {
			t.printStackTrace();
			dialog= null;
		}
		return dialog;
	}

	public static Dialog showProgressDialog(Context context, int title, int message, DialogInterface.OnCancelListener listener) {
		// The cancel listener is attached only when creation succeeded; on failure null is
		// returned unchanged.
		Dialog dialog = showProgressDialog(context, context.getString(message));
		if (dialog != null) {
			dialog.setOnCancelListener(listener);
		}
		return dialog;
	}

	public static Dialog showErrorDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		// The cast holds because showOKDialog returns either an AlertDialog or null. The icon is
		// added after the dialog is already showing.
		AlertDialog dialog = (AlertDialog) showOKDialog(context, title, message, listener);
		if (dialog != null) {
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
		}
		return dialog;
	}

	public static Dialog showErrorDialog(Context context, int title, int message, DialogInterface.OnClickListener listener) {

		return showErrorDialog(context, context.getString(title),
				context.getString(message), listener);
	}

	/**
	 * The caller's view is placed as the dialog body under the title. The dialog has no buttons,
	 * so the view itself must offer a way to close it, or the user must tap outside or press back.
	 */
	public static Dialog showCustomDialog(Context context, String title, View content) {
		AlertDialog mAlertdialog = null;
		try {
			 mAlertdialog = new AlertDialog.Builder(context)
					.create();
			mAlertdialog.setTitle(title);
			mAlertdialog.setView(content);
			mAlertdialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
			mAlertdialog= null;
		}
		return mAlertdialog;
	}

	public static Dialog showCustomDialog(Context context, int title, View content) {
		return showCustomDialog(context, context.getString(title), content);
	}


}
