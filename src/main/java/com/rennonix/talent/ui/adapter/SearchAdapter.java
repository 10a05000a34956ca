/*
 * Binds mixed search results into one list, picking a row layout from each bean's search type and
 * then filling that layout's views. The constructor's delegate turns search_type into a view type
 * and registers one layout per type. convert then branches on the holder's view type, so both
 * switches must use the same four constants. Each bound row gets its own click listener that opens
 * a detail screen and passes the bean's url and ids as intent extras. Talent and company rows also
 * nest a horizontal label list.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.SearchBean;
import com.rennonix.talent.ui.activity.CompanyDetailActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.TalentDetailActivity;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.PicassoUtils;

import java.util.List;

/**
 * @ClassName SearchAdapter
 * @Description 搜索
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    /**
     * These four constants are both the bean's search_type values and the adapter's view types. 0
     * is kept for the fallback layout.
     */
    private static final int RENCAI = 0x01;
    private static final int WORK = 0x02;
    private static final int COMPANY = 0x03;
    private static final int NEWS = 0x04;

    public SearchAdapter(@Nullable List<SearchBean> data) {
        super(data);
        // The delegate must be set here, before the registration chain below, because
        // getMultiTypeDelegate() returns the delegate set at this point.
        setMultiTypeDelegate(new MultiTypeDelegate<SearchBean>() {
            @Override
            protected int getItemType(SearchBean searchBean) {
                // A search_type outside 1 to 4 matches no case and keeps type 0. For example, a
                // value of 7 is shown with the item_no_content layout.
                int type = 0;
                switch (searchBean.getSearch_type()) {
                    case RENCAI:
                        type = RENCAI;
                        break;
                    case WORK:
                        type = WORK;
                        break;
                    case COMPANY:
                        type = COMPANY;
                        break;
                    case NEWS:
                        type = NEWS;
                        break;
                }
                return type;
            }
        });
        // Registering 0 gives rows with an unknown search_type a layout to inflate. convert has no
        // case for 0, so those rows are left unbound.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_no_content)
                .registerItemType(RENCAI, R.layout.item_rencai)
                .registerItemType(WORK, R.layout.item_work_info)
                .registerItemType(COMPANY, R.layout.item_company)
                .registerItemType(NEWS, R.layout.item_policy);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchBean item) {
        // This switch uses the view type that the delegate derived, not the bean itself, so view
        // type 0 falls through with nothing set.
        switch (helper.getItemViewType()) {
            case RENCAI:
                ImageLoader.loadCircle(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getNickname())
                        .setText(R.id.tv_right, item.getUser_info())
                        .setText(R.id.tv_workerinfo, item.getWorkerinfo_name())
                        .setText(R.id.tv_describe, item.getDetail());
                // A new horizontal LinearLayoutManager and LableAdapter are built on every bind,
                // replacing whatever a recycled row held.
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mRecyclerView.setAdapter(new LableAdapter(R.layout.item_lable, item.getLabel()));
                // The listener is replaced on each bind so that a recycled holder opens the item
                // it now shows, which the final item captures.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appending "" sends web_id as a String. The id extra carries the uid with
                        // whatever type getUid returns.
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 33)
                                .putExtra("title", "人才详情")
                                .putExtra("url", item.getUrl())
                                .putExtra("web_id", item.getId() + "")
                                .putExtra("id", item.getUid())
                        );
                    }
                });
                break;
            case WORK:
                // tv_address is set twice in this chain. The later call with the city replaces the
                // address, so the city is what shows.
                helper.setText(R.id.tv_twid, item.getWorkerinfo_name())
                        .setText(R.id.tv_address, item.getAddress())
                        .setText(R.id.tv_company, item.getUsername())
                        .setText(R.id.tv_edu, item.getEducation())
                        .setText(R.id.tv_address, item.getCity())
                        .setText(R.id.tv_year, item.getSeniority())
                        .setText(R.id.tv_salary, item.getSalary());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens TalentDetailActivity with the same url, web_id and id extras as
                        // the talent row, but with no type or title.
                        mContext.startActivity(new Intent(mContext, TalentDetailActivity.class)
                        .putExtra("url", item.getUrl())
                        .putExtra("web_id",item.getId() + "")
                        .putExtra("id",item.getUid())
                        );
                    }
                });
                break;
            case COMPANY:
                ImageLoader.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_logo));
                // tv_hot and tv_num both read getRecruit(), so company rows depend on it. tv_num
                // wraps the count, so a num of 5 becomes "等5个职位".
                helper.setText(R.id.tv_name, item.getUsername())
                        .setText(R.id.tv_address, item.getAddress())
                        .setText(R.id.tv_hot, item.getRecruit().getPosition())
                        .setText(R.id.tv_num, "等" + item.getRecruit().getNum() + "个职位");
                RecyclerView companyRecyclerView = helper.getView(R.id.mRecyclerView);
                companyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The label list comes from getLable(), which is a different getter from the
                // getLabel() used by the talent row.
                companyRecyclerView.setAdapter(new LableAdapter(R.layout.item_lable, item.getLable()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the uid is converted to a String for the id extra, while the talent
                        // row passes it unconverted.
                        mContext.startActivity(new Intent(mContext, CompanyDetailActivity.class)
                        .putExtra("id",item.getUid()+"")
                        .putExtra("web_id",item.getId()+"")
                        .putExtra("url",item.getUrl())
                        );
                    }
                });
                break;
            case NEWS:
                // The news thumbnail goes through PicassoUtils, which takes no context, while the
                // other rows use ImageLoader.
                PicassoUtils.load(item.getImg(), (ImageView) helper.getView(R.id.iv_thumb));
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_time, item.getCreate_time());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 opens the url. The bean's id is sent as a String under base_id,
                        // not web_id, together with base_type.
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 5)
                                .putExtra("title", item.getTitle())
                                .putExtra("base_type", item.getBase_type())
                                .putExtra("base_id", item.getId() + "")
                                .putExtra("url", item.getUrl()))
                        ;
                    }
                });
                break;
        }

    }

}
