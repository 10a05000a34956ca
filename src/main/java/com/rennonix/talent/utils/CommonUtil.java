package com.rennonix.talent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.net.NetManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {

    /** The size of one page in every paged list. */
    public static final int PAGE_SIZE = 10;

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** A mobile number, or a landline with or without its area code. */
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?[2-9]\\d{6,7})$");

    public static boolean isNull(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * A link tapped in one of the app's web pages: a backend page opens in the same view, any other
     * address in the app that opens it (nothing happens when there is none). Always handled.
     */
    public static boolean openLink(Context context, WebView view, String url) {
        if (NetManager.isOwnPage(url)) {
            view.loadUrl(url);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // no app opens this address
            }
        }
        return true;
    }

    /**
     * Page 1 replaces the adapter's rows and later pages add to them; a short page ends the
     * load-more, and an empty first page shows emptyText.
     */
    public static <T> void setFooter(Context context, int page, List<T> list, BaseQuickAdapter<T, ?> adapter, String emptyText) {
        if (page == 1) {
            adapter.setNewData(list);
            if (list.isEmpty()) {
                TextView empty = new TextView(context);
                empty.setText(emptyText);
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(0, dip2px(context, 30), 0, dip2px(context, 30));
                adapter.setEmptyView(empty);
            }
        } else {
            adapter.addData(list);
        }
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * The page asked for did not come: the adapter asks for it again the next time the list's end is
     * shown. Answers the page that is now the last one loaded (one back for a load-more).
     */
    public static int pageFailed(int page, BaseQuickAdapter<?, ?> adapter) {
        adapter.loadMoreFail();
        return page > 1 ? page - 1 : page;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static long getMillisFromDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPhoneNumberValid(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
