/*
 * Hosts many different screens in one activity, choosing the screen by the int extra "type".
 * bindView calls init, which reads the type, sets up the toolbar icons and loads one fragment as
 * the root of R.id.container. Some types pass the whole Intent extras to their fragment as
 * arguments. The title comes from the "title" extra in initData. The few fragments kept in fields
 * are the ones that toolbar clicks or onActivityResult must call later, and onClick branches on
 * the same stored type. Types 4 and 37 are also opened from inside this class by starting a new
 * instance of it.
 */
package com.rennonix.talent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.fragment.AboutFragment;
import com.rennonix.talent.ui.fragment.AddDisputeFragment;
import com.rennonix.talent.ui.fragment.AddWorkFragment;
import com.rennonix.talent.ui.fragment.AuthenticationFragment;
import com.rennonix.talent.ui.fragment.BendiFragment;
import com.rennonix.talent.ui.fragment.ChangeAcountFragment;
import com.rennonix.talent.ui.fragment.CollcectFragment;
import com.rennonix.talent.ui.fragment.CollcectRencaiFragment;
import com.rennonix.talent.ui.fragment.CompanyApplyFragment;
import com.rennonix.talent.ui.fragment.CompanyPersonFragment;
import com.rennonix.talent.ui.fragment.DeliveryFragment;
import com.rennonix.talent.ui.fragment.DisputeFragment;
import com.rennonix.talent.ui.fragment.ExpertFragment;
import com.rennonix.talent.ui.fragment.IdeaFragment;
import com.rennonix.talent.ui.fragment.InformationFragment;
import com.rennonix.talent.ui.fragment.InputFragment;
import com.rennonix.talent.ui.fragment.InternationTrainFragment;
import com.rennonix.talent.ui.fragment.InternationalWorkFragment;
import com.rennonix.talent.ui.fragment.IntroduceFragment;
import com.rennonix.talent.ui.fragment.JobManageFragment;
import com.rennonix.talent.ui.fragment.MyCodeFragment;
import com.rennonix.talent.ui.fragment.MyReleaseFragment;
import com.rennonix.talent.ui.fragment.NativeServiceFragment2;
import com.rennonix.talent.ui.fragment.PersonInfoFragment;
import com.rennonix.talent.ui.fragment.PersonalReleaseFragment;
import com.rennonix.talent.ui.fragment.PolicyFragment;
import com.rennonix.talent.ui.fragment.PrefectureFragment;
import com.rennonix.talent.ui.fragment.PublishFragment;
import com.rennonix.talent.ui.fragment.QuanYiFragment;
import com.rennonix.talent.ui.fragment.RencaiDetailFragment;
import com.rennonix.talent.ui.fragment.RencaiFragment;
import com.rennonix.talent.ui.fragment.ResumeMarkFragment;
import com.rennonix.talent.ui.fragment.ServerChildFragment;
import com.rennonix.talent.ui.fragment.ServerListFragment;
import com.rennonix.talent.ui.fragment.SetPasswordFragment;
import com.rennonix.talent.ui.fragment.SettingFragment;
import com.rennonix.talent.ui.fragment.TrainlecureFragment;
import com.rennonix.talent.ui.fragment.UpdateFragment;
import com.rennonix.talent.ui.fragment.WebFragment;
import com.rennonix.talent.ui.fragment.WorkHistoryFragment;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.SelectPhotoHelper;

public class SecondAtivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_queding)
    ImageView iv_queding;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_plus)
    ImageView iv_plus;

    /**
     * Screen selector read from the "type" extra, defaulting to 0. onClick reads it as well, so it
     * must be set by init before any button is pressed.
     */
    private int type;
    /**
     * Each of these fields is assigned only by the init case for its own type and stays null
     * otherwise. The onClick branches reach only the field of the current type, which is therefore
     * set.
     */
    private MyReleaseFragment myReleaseFragment;
    private PublishFragment publishFragment;
    private InputFragment inputFragment;
    private PersonalReleaseFragment personalReleaseFragment;
    private WebFragment webFragment;
    private RencaiDetailFragment rencaiDetailFragment;
    private ResumeMarkFragment resumeMarkFragment;

    /**
     * What each toolbar button does depends on type. iv_search acts only for type 3. iv_plus calls
     * RightClick on the fragment for types 14, 40, 5 and 33, and for type 36 it opens a new
     * screen. iv_queding acts only for type 16.
     */
    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_plus, R.id.iv_queding})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                if (type == 3) {
                    // Starts another instance of this activity with type 4, which loads
                    // AddDisputeFragment under the given title.
                    startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 4).putExtra("title", "我要曝光"));
                }
                break;
            case R.id.iv_plus:
                if (type == 14) {
                    myReleaseFragment.RightClick();
                }else if (type==36){
                    // Opens a new instance with type 37, which loads AddWorkFragment.
                    startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 37).putExtra("title", "添加工作经历"));
                }else if (type==40){
                    resumeMarkFragment.RightClick();
                }else if (type==5){
                    webFragment.RightClick();
                }else if (type==33){
                  rencaiDetailFragment.RightClick();
                }
                break;
            case R.id.iv_queding:
                if (type == 16) {
                    inputFragment.RightClick();
                }
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; each hosted fragment does its own work.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_second_ativity;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        init();
    }

    @Override
    public void initData() {
        // Concatenating with an empty string always yields a String; if the extra is absent, the
        // text shown is "null".
        tv_title.setText(getIntent().getStringExtra("title") + "");
    }

    /**
     * Replaces the title set in initData.
     */
    public void setTv_title(String title) {
        tv_title.setText(title);
    }

    private void init() {
        // A missing extra gives 0, which has no case below, so the container stays empty. The same
        // holds for 25 to 29 and any value above 46.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            // Types 1 and 2 load the same RencaiFragment.
            case 1:
                replaceFragment(new RencaiFragment());
                break;
            case 2:
                replaceFragment(new RencaiFragment());
                break;
            case 3:
                // For type 3 the search slot shows a plus icon; clicking it opens type 4.
                iv_search.setVisibility(View.VISIBLE);
                iv_search.setImageResource(R.mipmap.top_plus);
                replaceFragment(new DisputeFragment());
                break;
            case 4:
                replaceFragment(new AddDisputeFragment());
                break;
            case 5:
                // Types 5, 6, 7, 8, 20, 33, 38 and 40 call mSlideBackLayout.lock(true) before
                // loading their fragment.
                mSlideBackLayout.lock(true);
                // The more icon appears only when CommonUtil.isNull rejects the "base_type" extra.
                // Its click goes to webFragment.RightClick.
                if (!CommonUtil.isNull(getIntent().getStringExtra("base_type"))){
                    iv_plus.setImageResource(R.drawable.more);
                    iv_plus.setVisibility(View.VISIBLE);
                }
                webFragment=new WebFragment();
                // The whole extras bundle, including "type" and "title", becomes the fragment's
                // arguments.
                webFragment.setArguments(getIntent().getExtras());
                replaceFragment(webFragment);
                break;
            case 6:
                mSlideBackLayout.lock(true);
                PolicyFragment policyFragment = new PolicyFragment();
                policyFragment.setArguments(getIntent().getExtras());
                replaceFragment(policyFragment);
                break;
            case 7:
                mSlideBackLayout.lock(true);
                InformationFragment informationFragment = new InformationFragment();
                informationFragment.setArguments(getIntent().getExtras());
                replaceFragment(informationFragment);
                break;
            case 8:
                mSlideBackLayout.lock(true);
                TrainlecureFragment trainlecureFragment = new TrainlecureFragment();
                trainlecureFragment.setArguments(getIntent().getExtras());
                replaceFragment(trainlecureFragment);
                break;
            case 9:
                replaceFragment(new PersonInfoFragment());
                break;
            case 10:
                replaceFragment(new PrefectureFragment());
                break;
            case 11:
                replaceFragment(new InternationalWorkFragment());
                break;
            case 12:
                replaceFragment(new InternationTrainFragment());
                break;
            case 13:
                ServerListFragment serverListFragment = new ServerListFragment();
                serverListFragment.setArguments(getIntent().getExtras());
                replaceFragment(serverListFragment);
                break;
            case 14:
                // Type 14 shows the plus button, whose click calls myReleaseFragment.RightClick.
                iv_plus.setVisibility(View.VISIBLE);
                myReleaseFragment = new MyReleaseFragment();
                replaceFragment(myReleaseFragment);
                break;
            case 15:
                publishFragment = new PublishFragment();
                replaceFragment(publishFragment);
                break;
            case 16:
                // Type 16 shows the confirm button, whose click calls inputFragment.RightClick.
                iv_queding.setVisibility(View.VISIBLE);
                inputFragment = new InputFragment();
                inputFragment.setArguments(getIntent().getExtras());
                replaceFragment(inputFragment);
                break;
            case 17:
                personalReleaseFragment = new PersonalReleaseFragment();
                replaceFragment(personalReleaseFragment);
                break;
            case 18:
                replaceFragment(new AuthenticationFragment());
                break;
            case 19:
                replaceFragment(new CompanyApplyFragment());
                break;
            case 20:
                mSlideBackLayout.lock(true);
                replaceFragment(new NativeServiceFragment2());
                break;
            case 21:
                replaceFragment(new CompanyPersonFragment());
                break;
            case 22:
                replaceFragment(new MyCodeFragment());
                break;
            case 23:
                replaceFragment(new AboutFragment());
                break;
            case 24:
                replaceFragment(new ExpertFragment());
                break;
            case 30:
                replaceFragment(new SettingFragment());
                break;
            case 31:
                replaceFragment(new IntroduceFragment());
                break;
            case 32:
                replaceFragment(new IdeaFragment());
                break;
            case 33:
                mSlideBackLayout.lock(true);
                // The more icon is shown only when the title extra equals this exact literal.
                // Calling equals on the constant also handles a missing title.
                if ("人才详情".equals(getIntent().getStringExtra("title"))){
                    iv_plus.setImageResource(R.drawable.more);
                    iv_plus.setVisibility(View.VISIBLE);
                }
                rencaiDetailFragment=new RencaiDetailFragment();
                rencaiDetailFragment.setArguments(getIntent().getExtras());
                replaceFragment(rencaiDetailFragment);
                break;
            case 34:
                replaceFragment(new SetPasswordFragment());
                break;
            case 35:
                replaceFragment(new ChangeAcountFragment());
                break;
            case 36:
                // The plus button for type 36 opens a type 37 screen rather than calling the
                // fragment.
                iv_plus.setVisibility(View.VISIBLE);

                WorkHistoryFragment workHistoryFragment=new WorkHistoryFragment();
                workHistoryFragment.setArguments(getIntent().getExtras());
                replaceFragment(workHistoryFragment);
                break;
            case 37:
                replaceFragment(new AddWorkFragment());
                break;
            case 38:
                mSlideBackLayout.lock(true);
                replaceFragment(new CollcectFragment());
                break;
            case 39:
                replaceFragment(new CollcectRencaiFragment());
                break;
            case 40:
                mSlideBackLayout.lock(true);
                // Type 40 shows the plus button, whose click calls resumeMarkFragment.RightClick.
                iv_plus.setVisibility(View.VISIBLE);
                resumeMarkFragment=new ResumeMarkFragment();
                resumeMarkFragment.setArguments(getIntent().getExtras());
                replaceFragment(resumeMarkFragment);
                break;
            case 41:
                replaceFragment(new DeliveryFragment());
                break;
            case 42:
                JobManageFragment jobManageFragment=new JobManageFragment();
                jobManageFragment.setArguments(getIntent().getExtras());
                replaceFragment(jobManageFragment);
                break;
            case 43:
                ServerChildFragment serverChildFragment=new ServerChildFragment();
                serverChildFragment.setArguments(getIntent().getExtras());
                replaceFragment(serverChildFragment);
                break;
            case 44:
                BendiFragment bendiFragment=new BendiFragment();
                bendiFragment.setArguments(getIntent().getExtras());
                replaceFragment(bendiFragment);
                break;
            case 45:
                replaceFragment(new QuanYiFragment());
                break;
            case 46:
                replaceFragment(new UpdateFragment());
                break;
        }
    }

    /**
     * Loads the fragment as the root of R.id.container through the support delegate; init calls
     * this at most once per screen.
     */
    private void replaceFragment(BaseFragment baseFragment) {
        getSupportDelegate().loadRootFragment(R.id.container, baseFragment);
    }

    @Override
    public boolean isSwipeBack() {
        // Returns true for every type.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectPhotoHelper.onActivityResult(requestCode, resultCode, data);
        if (inputFragment!=null){
            inputFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (publishFragment!=null){
            publishFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (personalReleaseFragment!=null){
            personalReleaseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
