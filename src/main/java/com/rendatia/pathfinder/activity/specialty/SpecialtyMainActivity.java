package com.rendatia.pathfinder.activity.specialty;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.adapter.ExpertAdapter;

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 科室主页：科室简介、专家列表、科室发布三个标签页
 */
@SuppressLint("ValidFragment")
public class SpecialtyMainActivity extends BaseFragmentActivity {
    // tab pager
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private SpecialtyMainActivity$SpecialtyFragmentAdapter mAdapter;

    /**
     * Intent extra keys. The caller supplies the department name, id, sub-department flag and
     * issuing name under these keys.
     */
    public static final String DEPART_NAME_KEY = "depart_name_key";
    public static final String DEPART_ID_KEY = "depart_id_key";
    public static final String DIFFERENTIATE_KEY = "differentiate_key";
    public static final String DEPART_NAME_ISSUE = "depart_name_issue";
    String departName;
    Long departId;
    Integer isSub;
    String departNameIssue;
    /**
     * The order must match the positions in SpecialtyFragmentAdapter.getItem: 0 is the
     * introduction, 1 the experts, 2 the news.
     */
    String[] pageTitles = {"科室简介","专家列表","科室发布"};

    ExpertAdapter mExpertAdapter;

    private AsyncHttpClient mAsyncHttpClient;

    // DB
    AssessDao operator = new AssessDao(helper);
    // 专家列表
    private List<ExpertEntity> mListExpert = null;
    // 专家列表数组
    List<ExpertEntity> LocalExpert = null;

    /** 图片 */
    ImageLoader imageLoader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.specialty_main);
        mAsyncHttpClient = new AsyncHttpClient();
        departName = getIntent().getStringExtra(DEPART_NAME_KEY);
        // Defaults to -1 when the extra is absent. The introduction tab then requests nothing.
        departId = getIntent().getLongExtra(DEPART_ID_KEY, -1);
        // Defaults to -1 when absent. The expert and news tabs treat only 0 as a top-level
        // department, so -1 counts as a sub-department.
        isSub = getIntent().getIntExtra(DIFFERENTIATE_KEY, -1);
        departNameIssue = getIntent().getStringExtra(DEPART_NAME_ISSUE);
        // Extras are read first because the title bar shows departName and the tabs read departId
        // and isSub.
        findView();
        initLoader();
    }

    private void findView() {
        ButterKnife.findById(this, R.id.prj_top_back).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.prj_top_back_iv)).setImageResource(R.drawable.goto_home);
        ((TextView)ButterKnife.findById(this, R.id.prj_top_text)).setText(departName);

        // tab pager
        tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        pager = (ViewPager)findViewById(R.id.pager);
        mAdapter = new SpecialtyMainActivity$SpecialtyFragmentAdapter(this, getFragmentManager());

        pager.setAdapter(mAdapter);
        // 4dp converted to pixels for this screen's density. At density 2.0 this gives 8px.
        final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The limit equals the page count, so all three tabs stay created. Their cache lookup or
        // request in onCreateView does not rerun when swiping back.
        pager.setOffscreenPageLimit(pageTitles.length);

        tabs.setViewPager(pager);
    }

    /**
     * Package-visible so each tab can toggle its own loading overlay.
     */
    final void hideLoading(RelativeLayout loading) {
        loading.setVisibility(View.GONE);
    }

    final void showLoading(RelativeLayout loading) {
        loading.setVisibility(View.VISIBLE);
    }

    // 图片加载器初始化
    private void initLoader() {
        imageLoader = ImageLoader.getInstance();

        // RGB_565 stores 2 bytes per pixel instead of 4. inSampleSize 2 halves width and height,
        // so an 800x600 image decodes to 400x300, which is 240,000 bytes.
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodingOptions.inPurgeable = true;
        decodingOptions.inInputShareable = true;
        decodingOptions.inSampleSize = 2;
        options = new DisplayImageOptions.Builder().a(R.drawable.empty_photo)
                .b(R.drawable.empty_photo).c(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).a(false).d(0)
                .decodingOptions(decodingOptions).b(true).build();
    }
}
