/*
 * Runs a keyword search and shows the results as a paged list that loads more pages as it scrolls.
 * Pressing the keyboard's search action starts a new query at page 1 and stores the words in
 * keyword, and later pages reuse them. The presenter reports back through onSuccess or onError.
 * Both read or rewrite the shared page counter, so it always holds the page of the request in
 * flight.
 */
package com.rennonix.talent.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.SearchBean;
import com.rennonix.talent.mvp.presenter.SearchPresenter;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.adapter.SearchAdapter;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ToastUtil;

public class SearchActivity extends BaseActivity<SearchPresenter> implements BaseView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SearchAdapter searchAdapter;
    /**
     * Page number of the current request, starting at 1. A new search resets it, load-more
     * increments it, and onError replaces it with what CommonUtil.pageFailed returns.
     */
    private int page = 1;
    /** The words of the last search, whose next pages load-more asks for. */
    private String keyword;

    /**
     * Only tv_cancal is bound, and it closes the screen.
     */
    @OnClick({R.id.tv_cancal})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancal:
                finish();
                break;
        }
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarMode(this, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the rows come from CommonUtil.setFooter once a response
        // arrives.
        searchAdapter = new SearchAdapter(null);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled toward its end.
        searchAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(searchAdapter);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; any other action returns false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edt_search.getText().toString().trim();
                    // Input that is empty after trimming shows a toast and is consumed, so no
                    // request is sent.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.myToastA(mContext, "请输入搜索内容");
                        return true;
                    }
                    // The page is reset and the keyword saved before the request, so onSuccess
                    // sees page 1 and later load-more calls query the same words.
                    page = 1;
                    keyword = key;
                    mPresenter.getSearch(key, page);
                    hideInput();
                    return true;

                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        // Hands the parsed SearchBean list, the page that was asked for and the adapter to the
        // shared helper, which fills the list.
        CommonUtil.setFooter(mContext, page, httpResult.parseList(SearchBean.class), searchAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        // The page counter takes whatever pageFailed returns for the page that failed.
        page = CommonUtil.pageFailed(page, searchAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // After a search, page is 1, so the first load-more asks for page 2 of the same keyword,
        // the next for page 3.
        page++;
        mPresenter.getSearch(keyword, page);
    }
    /**
     * Hides the soft keyboard using the decor view's window token; peekDecorView can return null
     * before the decor exists, hence the check.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
