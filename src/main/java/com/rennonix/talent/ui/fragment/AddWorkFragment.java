/*
 * Collects one work-experience entry (company, start and end month, industry, position and
 * description) and posts it to the server, closing the host activity when the server reports
 * success. Text rows are filled by launching InputActivity with an input_type code, and
 * onActivityResult uses that code to route the returned text back to the right field. Months come
 * from a bottom wheel dialog that writes into the shared select_year and select_month fields and
 * checks the pick against the other end of the range. The industry choices are fetched once in
 * initData into jobList and jobAdapter, and every jobDialog opening reuses them, so a choice
 * checked in one opening is still checked in the next. addWork submits only once all six fields
 * have text.
 */
package com.rennonix.talent.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.cross.CrossMonthPicker;
import com.aigestudio.wheelpicker.widget.cross.CrossYearPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWorkFragment extends BaseFragment {
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_work_company)
    TextView tv_work_company;
    @BindView(R.id.tv_work_zhiye)
    TextView tv_work_zhiye;
    @BindView(R.id.tv_work_content)
    TextView tv_work_content;
    @BindView(R.id.tv_work_twid)
    TextView tv_work_twid;
    /**
     * Set just before yearDialog opens so the shared OK handler knows whether the picked month
     * goes to tv_start or tv_end.
     */
    private boolean isStart;
    /**
     * Replaced wholesale by getJob's response and handed to jobAdapter as its data, so adapter
     * positions index straight into it; it stays empty until that response arrives.
     */
    private List<PopupBean> jobList = new ArrayList<>();
    private JobAdapter jobAdapter;
    /**
     * Reused between saves; each save puts the same six keys, so a retry overwrites the earlier
     * values rather than adding to them.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Id of the chosen industry as a string, set together with tv_work_twid's text by the job
     * dialog.
     */
    private String jobId = "";

    /**
     * Each text row opens InputActivity with its current text, a title, a maximum length (15, 15
     * or 200) and an input_type of 1, 2 or 3; onActivityResult reads that same input_type back to
     * pick the TextView to fill, so the codes here and there must stay paired.
     */
    @OnClick({R.id.mRL_work_company, R.id.mRL_work_type, R.id.mRL_work_zhiye, R.id.mRL_work_content, R.id.tv_start,
            R.id.tv_end, R.id.btn_save})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                addWork();
                break;
            case R.id.mRL_work_company:
                startActivityForResult(new Intent(mContext, InputActivity.class).putExtra("input_content",
                        tv_work_company.getText().toString()).putExtra("input_title", "工作单位").putExtra("input_length", 15).putExtra
                        ("input_type", 1), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.tv_start:
                isStart = true;
                yearDialog();
                break;
            case R.id.tv_end:
                isStart = false;
                yearDialog();
                break;
            case R.id.mRL_work_type:
                jobDialog();
                break;
            case R.id.mRL_work_zhiye:
                startActivityForResult(new Intent(mContext, InputActivity.class).putExtra("input_content",
                        tv_work_zhiye.getText().toString()).putExtra("input_title", "所属职位").putExtra("input_length", 15).putExtra
                        ("input_type", 2), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.mRL_work_content:
                startActivityForResult(new Intent(mContext, InputActivity.class).putExtra("input_content",
                        tv_work_content.getText().toString()).putExtra("input_title", "工作内容").putExtra("input_length", 200).putExtra
                        ("input_type", 3), DataInfo.INPUT_REQUEST_CODE);
                break;
        }
    }


    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this fragment calls CommonModel directly through RxManager.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_add_work;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Created with no data so getJob's callback has an adapter to fill, and so the same rows
        // and checked position carry over between jobDialog openings.
        jobAdapter = new JobAdapter(R.layout.item_job, null);
    }

    @Override
    public void initData() {
        getJob();
    }

    /**
     * Written by the wheel listeners in yearDialog and kept on the fragment rather than in the
     * dialog, so values persist from one opening to the next.
     */
    String select_year = "";
    String select_month = "";

    private void yearDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_month, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        DialogUtil.setBottomWindow(alertDialog, contentView);
        final CrossYearPicker yearPicker = contentView.findViewById(R.id.wheel_str_year);
        final CrossMonthPicker monthPicker = contentView.findViewById(R.id.wheel_str_month);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        ImageView iv_ok = contentView.findViewById(R.id.iv_ok);

        yearPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                select_year = data;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

        });
        monthPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                select_month = data;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joined as yyyy-MM, e.g. year 2019 and month 05 give 2019-05, the same form
                // written into tv_start or tv_end and parsed back below for the range checks.
                long select_millis = CommonUtil.getMillisFromDate(select_year + "-" + select_month, "yyyy-MM");
                long now_millis = System.currentTimeMillis();
                // A month after now shows a toast and leaves the dialog open so the user can pick
                // again; this is the only branch that keeps it open.
                if (select_millis > now_millis) {
                    ToastUtil.myToastA(mContext, "不能大于当前时间");
                } else {
                    if (isStart) {
                        // Compares only when an end is already set; an end earlier than the picked
                        // start is rejected, while an equal month passes because the test is
                        // strictly less-than, e.g. end 2019-05 accepts start 2019-05 but not
                        // 2019-06.
                        if (!CommonUtil.isNull(tv_end.getText().toString()) && CommonUtil.getMillisFromDate(tv_end.getText().toString(),
                                "yyyy-MM") < CommonUtil.getMillisFromDate(select_year + "-" + select_month, "yyyy-MM")) {
                            ToastUtil.myToastA(mContext, "开始时间要小于结束时间");
                        } else {
                            tv_start.setText(select_year + "-" + select_month);
                        }
                    } else {
                        // Mirror of the start check: start 2019-05 rejects end 2019-04 and accepts
                        // 2019-05 or later.
                        if (!CommonUtil.isNull(tv_start.getText().toString()) && CommonUtil.getMillisFromDate(tv_start
                                .getText().toString(), "yyyy-MM") > CommonUtil.getMillisFromDate(select_year + "-" + select_month, "yyyy-MM")) {
                            ToastUtil.myToastA(mContext, "结束时间要大于开始时间");
                        } else {
                            tv_end.setText(select_year + "-" + select_month);
                        }
                    }
                    // Reached after either range check, so an out-of-order pick closes the dialog
                    // with its toast and leaves the field unchanged.
                    alertDialog.dismiss();
                }
            }
        });

    }

    /**
     * Loads the industry choices; errors are ignored, so a failed load leaves the job dialog
     * showing whatever jobList held, initially nothing.
     */
    private void getJob() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(11), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                jobList = httpResult.parseList(PopupBean.class);
                jobAdapter.setNewData(jobList);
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

    /**
     * Builds a fresh bottom dialog each time but attaches the fragment-wide jobAdapter. A choice
     * is committed in one of two ways: an item-child click on a row closes the dialog at once, or
     * OK reads the adapter's checked position.
     */
    private void jobDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_work_job, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        DialogUtil.setBottomWindow(alertDialog, contentView);

        RecyclerView recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(5)));
        recyclerView.setAdapter(jobAdapter);

        // Re-registered on every opening, replacing the listener that referred to the previous
        // dialog.
        jobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                alertDialog.dismiss();
                jobId = "" + jobList.get(position).getId();
                tv_work_twid.setText(jobList.get(position).getDname());
            }
        });
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        ImageView iv_ok = contentView.findViewById(R.id.iv_ok);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first so the dialog closes even when nothing is chosen.
                alertDialog.dismiss();
                int selectPosition = jobAdapter.getSelectPosition();
                // nothing chosen yet
                if (selectPosition < 0 || selectPosition >= jobList.size()) {
                    return;
                }
                // jobList and the adapter share positions, so the checked row's index picks the
                // matching entry.
                jobId = "" + jobList.get(selectPosition).getId();
                tv_work_twid.setText(jobList.get(selectPosition).getDname());
            }
        });
    }


    /**
     * All six TextViews must have text, otherwise nothing is sent; industry goes out as the name
     * shown in tv_work_twid.
     */
    private void addWork() {
        if (tv_work_company.length() == 0 || tv_start.length() == 0 || tv_end.length() == 0 || tv_work_twid.length() == 0 ||
                tv_work_zhiye.length() == 0 || tv_work_content.length() == 0) {

            ToastUtil.myToastA(mContext, "请填写完整信息");
        } else {
            map.put("start_time", tv_start.getText().toString());
            map.put("end_time", tv_end.getText().toString());
            map.put("industry", tv_work_twid.getText().toString());
            map.put("position", tv_work_zhiye.getText().toString());
            map.put("content", tv_work_content.getText().toString());
            map.put("company", tv_work_company.getText().toString());

            RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().addWork(map), new RxObserver<HttpResult>(false) {
                @Override
                protected void _onNext(HttpResult httpResult) {
                    // The server's message is shown whatever the outcome; only SUCCESS_CODE closes
                    // the host activity, so a rejected save leaves the form filled for another
                    // try.
                    ToastUtil.myToastA(mContext, httpResult.getMsg());
                    if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                        _mActivity.finish();
                    }
                }

                @Override
                protected void _onError() {

                }

                @Override
                protected void _dialogDismiss() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                protected void _showDialog() {

                }
            });

        }
    }

    /**
     * Single-choice list: selectPosition is -1 until a checkbox is tapped, and only that row
     * renders checked.
     */
    private class JobAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {

        private int selectPosition = -1;

        public JobAdapter(int layoutResId, @Nullable List<PopupBean> data) {
            super(layoutResId, data);
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, PopupBean item) {
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setText(item.getDname());
            // Set on every bind because rows are recycled, and a reused CheckBox would otherwise
            // keep the state of the row it showed before.
            if (selectPosition == helper.getAdapterPosition()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            helper.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tapped row and redraws the whole list so the previously checked
                    // row is unchecked.
                    selectPosition = helper.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying INPUT_RESULT_CODE are applied; a missing or unknown input_type
        // reads as 0 and matches no case, so nothing changes.
        if (requestCode == DataInfo.INPUT_REQUEST_CODE && resultCode == DataInfo.INPUT_RESULT_CODE) {
            switch (data.getIntExtra("input_type", 0)) {
                case 1:
                    tv_work_company.setText(data.getStringExtra("input"));
                    break;
                case 2:
                    tv_work_zhiye.setText(data.getStringExtra("input"));
                    break;
                case 3:
                    tv_work_content.setText(data.getStringExtra("input"));
                    break;
            }

        }
    }
}
