/*
 * Shows a paged, searchable list of entries, each with a name, phone, location, content, an image
 * grid and a nested comment list, and lets a user with a login token post a comment or a reply.
 * getData loads the page held in page, filtered by phone, and passes the parsed rows to
 * CommonUtil.setFooter. Refresh, Enter in the search box and a successful post all restart at page
 * 1, while load-more steps page forward. A comment link calls showComment, which opens the input
 * panel and stores the reply target in pclassid and problem_id for tv_ok to send through comment,
 * while a change of scroll state or hideSoftKeyboard resets both to 0.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.DisputeData;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.activity.LoginActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;
import java.util.List;

public class DisputeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swip_index)
    SwipeRefreshLayout swip;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.mLL_comment)
    LinearLayout mLL_comment;
    @BindView(R.id.tv_huifu)
    TextView tv_huifu;
    @BindView(R.id.et_comment)
    EditText et_comment;

    private TextView head_text;
    private InputMethodManager inputMethodManager;
    private DisputeAdapter mAdapter;
    /**
     * Pages are 1-based. Refresh, search and a successful post reset this to 1, and load-more
     * increments it (and steps back when its page does not come).
     */
    private int page = 1;
    /**
     * Search filter sent with every list request. It stays empty until a search is submitted and
     * is kept for refresh and load-more.
     */
    String phone = "";
    /**
     * Id of the comment being replied to, or 0 for a comment on the entry itself. showComment sets
     * it, and it goes back to 0 when the panel closes or the list scroll state changes.
     */
    int pclassid = 0;
    /**
     * Id of the entry the comment belongs to, sent as exposure_id. It is 0 while no reply target
     * is set.
     */
    int problem_id=0;

    /**
     * Send posts et_comment's text with the target ids stored by the last showComment. Blank text
     * only shows a toast and nothing is sent.
     */
    @OnClick({R.id.tv_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (CommonUtil.isNull(et_comment.getText().toString())) {
                    ToastUtil.myToastA(mContext, "请输入评论内容");
                } else {
                    comment(pclassid, problem_id, et_comment.getText().toString());
                }
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_dispute;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Kept for hideSoftKeyboard and showComment, which skips asking for the keyboard when this
        // is null.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Header line shown above the first entry. Its MATCH_PARENT RecyclerView.LayoutParams make
        // it span the list width.
        head_text = new TextView(mContext);
        head_text.setText("以下是被曝光人及相关事件");
        head_text.setGravity(Gravity.CENTER_HORIZONTAL);
        head_text.setTextColor(getResources().getColor(R.color.text_hint));
        head_text.setPadding(0, CommonUtil.dip2px(mContext, 15), 0, 0);
        head_text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DisputeAdapter(R.layout.item_dispute, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(head_text);
        mRecyclerView.setAdapter(mAdapter);

        // Any change of scroll state, including the start of a drag, hides the panel and keyboard
        // and drops the reply target. A later tap on send then goes out with both ids 0 unless a
        // comment link is tapped again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mLL_comment.setVisibility(View.GONE);
                hideSoftKeyboard();
                pclassid = 0;
                problem_id = 0;
            }
        });

        // At the list end this calls onLoadMoreRequested, which steps page and calls getData.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initData() {
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs once from initData. The first page loads here with phone still empty.
     */
    private void init() {
        swip.setOnRefreshListener(this);
        getData();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter (its key press, not also its release) submits the search. The phone filter
                // is replaced and the request restarts from page 1. Returning false leaves the key
                // event to the EditText as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //点击搜索按钮时，通过InputMethodManager隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(_mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    phone = et_search.getText().toString();
                    page = 1;
                    swip.setRefreshing(true);
                    getData();
                }
                return false;
            }
        });

    }


    /**
     * Fetches one page for the current page and phone. The same call serves first load, refresh,
     * search, load-more and the reload after posting. For example, after two load-mores page is 3
     * and the rows come from page 3, handed to CommonUtil.setFooter with that page number and the
     * text for when no more data comes.
     */
    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().disputeList(page,phone), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                swip.setRefreshing(false);
                CommonUtil.setFooter(mContext, page, httpResult.parseList(DisputeData.class), mAdapter, "没有更多数据");
            }

            @Override
            protected void _onError() {
                // The spinner stops, and a load-more page that did not come is asked for again at
                // the next list end.
                swip.setRefreshing(false);
                page = CommonUtil.pageFailed(page, mAdapter);
            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Binds one entry: its name, phone, location and content text, a five-column grid of its image
     * URLs, a CommentAdapter over its comments, and a comment link. The nested adapters are built
     * anew on every bind, so a recycled row does not keep the images or comments of the entry it
     * showed before.
     */
    public class DisputeAdapter extends BaseQuickAdapter<DisputeData, BaseViewHolder> {

        public DisputeAdapter(int layoutResId, @Nullable List<DisputeData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DisputeData item) {
            helper.setText(R.id.tv_name, item.getTo_name());
            helper.setText(R.id.tv_phone, item.getTo_phone());
            helper.setText(R.id.tv_address, item.getLocation());
            helper.setText(R.id.tv_content, item.getContent());

            RecyclerView mImgRecycler = helper.getView(R.id.mImgRecyclerview);
            mImgRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
            BaseQuickAdapter imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dispute_img_grid_item, item.getImg()) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ImageLoader.load(mContext, item, helper.getView(R.id.iv_grid));
                }
            };
            mImgRecycler.setAdapter(imgAdapter);

            RecyclerView mPLRecycler = helper.getView(R.id.mPLRecyclerview);
            mPLRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            // Passing the entry id lets each reply inside the nested list target this entry.
            CommentAdapter commentAdapter = new CommentAdapter(R.layout.comment_list_item, item.getPl(), item.getId());
            mPLRecycler.setAdapter(commentAdapter);

            // A comment on the entry itself uses an empty reply name and reply target 0, with the
            // entry id as problem_id. Without a token the user is sent to LoginActivity instead.
            helper.setOnClickListener(R.id.tv_comment,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtil.isNull(DataInfo.TOKEN)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        showComment("", 0, item.getId());
                    }
                }
            });

            // When createtime is empty, tv_time is cleared, so a recycled row shows no other time.
            if (!CommonUtil.isNull(item.getCreatetime())) {
                helper.setText(R.id.tv_time, item.getCreatetime());
            } else {
                helper.setText(R.id.tv_time, "");
            }
        }

        /**
         * Lists the comments of one entry. id is that entry's id, handed to showComment with each
         * reply so the post goes to that entry.
         */
        private class CommentAdapter extends BaseQuickAdapter<DisputeData.PlBean, BaseViewHolder> {

            private int id;

            public CommentAdapter(int layoutResId, @Nullable List<DisputeData.PlBean> data, int id) {
                super(layoutResId, data);
                this.id = id;
            }

            @Override
            protected void convert(BaseViewHolder helper, final DisputeData.PlBean item) {
                // Both views are first made visible because rows are recycled. A comment with no
                // to_name then hides them, so only the commenter name and content show.
                helper.setVisible(R.id.tv_huifu, true);
                helper.setVisible(R.id.tv_name_1, true);

                if (CommonUtil.isNull(item.getTo_name())) {
                    helper.setVisible(R.id.tv_huifu, false);
                    helper.setVisible(R.id.tv_name_1, false);
                }

                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_name_1, item.getTo_name());

                // Content arrives URL-encoded. The single-argument decode turns, for example,
                // "a+b%21" into "a b!".
                final String content = URLDecoder.decode(item.getContent());
                helper.setText(R.id.tv_comment_content, "：" + content);

                // Tapping the commenter replies to this comment: the panel shows that name and
                // pclassid becomes this comment's id.
                helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtil.isNull(DataInfo.TOKEN)) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            showComment(item.getName(), item.getId(), id);
                        }
                    }
                });

                // Tapping the addressee name also replies to this same comment id. Only the name
                // shown in the panel differs.
                helper.setOnClickListener(R.id.tv_name_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.isNull(DataInfo.TOKEN)) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            showComment(item.getTo_name(), item.getId(), id);
                        }
                    }
                });

            }
        }
    }

    /**
     * Hides the keyboard in two steps. It first hides it through the focused view's window, when
     * the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and a view has focus. It then
     * always hides it through the decor view's window. Both reply ids are reset to 0, and the
     * result is always true.
     */
    public boolean hideSoftKeyboard() {
        if (_mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (_mActivity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(_mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        inputMethodManager.hideSoftInputFromWindow(_mActivity.getWindow().getDecorView().getWindowToken(), 0);

        pclassid = 0;
        problem_id = 0;
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 with the current phone filter. getData's callbacks
        // stop the spinner.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // With page 2 shown, this asks for page 3. If that request fails, _onError passes page to
        // CommonUtil.pageFailed.
        page++;
        getData();
    }

    /**
     * Opens the reply panel. It focuses et_comment and asks for the keyboard, then labels the
     * panel with the name being answered, which is empty for a comment on the entry. It stores
     * to_id and wen_id as pclassid and problem_id for tv_ok.
     */
    private void showComment(String name, int to_id, int wen_id) {
        if (inputMethodManager != null) {
            et_comment.requestFocus();
            inputMethodManager.showSoftInput(et_comment, 0);
        }
        mLL_comment.setVisibility(View.VISIBLE);
        tv_huifu.setText(" 回复 " + name);

        pclassid = to_id;
        problem_id = wen_id;
    }

    /**
     * Posts content with exposure_id as the entry and pclassid as the comment being answered. Only
     * a reply whose code equals DataInfo.SUCCESS_CODE clears the input, closes the panel, resets
     * the targets through hideSoftKeyboard and reloads from page 1. Any other code, or an error,
     * leaves the panel and its text as they were.
     */
    private void comment(int pclassid, int exposure_id, String content) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().disputeComment(content,exposure_id, pclassid), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    et_comment.setText("");
                    mLL_comment.setVisibility(View.GONE);
                    hideSoftKeyboard();
                    page=1;
                    getData();
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
