/*
 * Builds a department page with three swipeable tabs: an HTML introduction in a WebView, a sorted
 * expert list, and a list of department news. onCreate reads the department name, id,
 * sub-department flag and issue name from the starting Intent, and each tab fragment reads them
 * through its reference to this activity. Each tab first asks the shared AssessDao for cached rows
 * and contacts the server only when nothing matching is cached, then writes the server result
 * back. The expert tab fetches through an AsyncTask over DataRequest, while the other two post
 * through AsyncHttpClient with response handlers. The image loader and options built here are used
 * by the news rows.
 */
package com.rendatia.pathfinder.activity.specialty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.adapter.ExpertAdapter;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.activity.education.EducationContentActivity;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.CircleImageView;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.OrderComparator;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室主页：科室简介、专家列表、科室发布三个标签页
 */
@SuppressLint("ValidFragment")
public class SpecialtyMainActivity extends BaseFragmentActivity {
    // tab pager
    private PagerSlidingTabStrip tabs;
    /**
     * Swiped between the three tab fragments; its adapter and the tab strip are wired up in
     * findView.
     */
    private ViewPager pager;
    /**
     * Supplies the fragment for each tab position; created in findView with the platform
     * FragmentManager.
     */
    private SpecialtyFragmentAdapter mAdapter;

    /**
     * Intent extra keys a caller uses to open this page; onCreate reads each with the matching
     * getter.
     */
    public static final String DEPART_NAME_KEY = "depart_name_key";
    public static final String DEPART_ID_KEY = "depart_id_key";
    /**
     * A value of 0 makes the expert request filter by departmentName; any other value, including
     * the -1 default, filters by subDepartment instead.
     */
    public static final String DIFFERENTIATE_KEY = "differentiate_key";
    /**
     * Used only by the news request, which sends it as the department name rather than departName.
     */
    public static final String DEPART_NAME_ISSUE = "depart_name_issue";
    /**
     * Shown as the page title and used as the cache key for the expert and news lookups.
     */
    String departName;
    /**
     * Defaults to -1 when the extra is missing; the introduction tab skips its network request in
     * that case.
     */
    Long departId;
    /**
     * Boxed Integer read with a -1 default, so a missing extra behaves like "not 0" wherever it is
     * compared with 0.
     */
    Integer isSub;
    String departNameIssue;
    /**
     * Its length fixes both the pager's page count and its offscreen limit, so adding a title
     * needs a matching case in SpecialtyFragmentAdapter.getItem.
     */
    String[] pageTitles = {"科室简介","专家列表","科室发布"};

    /**
     * Created by the expert fragment and stored here so that freash can push a sorted list into it
     * later.
     */
    ExpertAdapter mExpertAdapter;

    /**
     * Created in onCreate and used to post the introduction and news requests.
     */
    private AsyncHttpClient mAsyncHttpClient;

    // DB
    AssessDao operator = new AssessDao(helper);
    // 专家列表
    private List<ExpertEntity> mListExpert = null;
    // 专家列表数组
    List<ExpertEntity> LocalExpert = null;

    /** 图片 */
    ImageLoader imageLoader;
    /**
     * Display settings for news thumbnails; built in initLoader.
     */
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContainer must run before findView, because findView looks up views from that layout.
        super.onCreate(savedInstanceState);
        setContainer(R.layout.specialty_main);
        mAsyncHttpClient = new AsyncHttpClient();
        // The extras are read before findView, because findView puts departName into the title
        // bar.
        departName = getIntent().getStringExtra(DEPART_NAME_KEY);
        // getLongExtra returns a primitive that is boxed into departId; -1 stands for "no id
        // passed".
        departId = getIntent().getLongExtra(DEPART_ID_KEY, -1);
        isSub = getIntent().getIntExtra(DIFFERENTIATE_KEY, -1);
        departNameIssue = getIntent().getStringExtra(DEPART_NAME_ISSUE);
        // findView creates the pager adapter, so the tab fragments are created only after the
        // fields above are set.
        findView();
        initLoader();
    }

    private void findView() {
        // Shows the top-bar back button and swaps its icon for the home image.
        ButterKnife.findById(this, R.id.prj_top_back).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.prj_top_back_iv)).setImageResource(R.drawable.goto_home);
        ((TextView)ButterKnife.findById(this, R.id.prj_top_text)).setText(departName);

        // tab pager
        tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        pager = (ViewPager)findViewById(R.id.pager);
        // Uses getFragmentManager, matching the android.app.Fragment subclasses that the v13
        // adapter returns.
        mAdapter = new SpecialtyFragmentAdapter(this, getFragmentManager());

        pager.setAdapter(mAdapter);
        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px, and
        // the cast truncates any fraction.
        final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // With three titles the limit is 3, so all three fragments are kept alive and swiping back
        // does not rebuild a tab's view or repeat its load.
        pager.setOffscreenPageLimit(pageTitles.length);

        // Binds the tab strip to the pager after the adapter has been set.
        tabs.setViewPager(pager);
    }

    /**
     * Shared by all three fragments to hide their own loading overlay once data is shown or a
     * request fails.
     */
    final void hideLoading(RelativeLayout loading) {
        loading.setVisibility(View.GONE);
    }

    /**
     * Shows a fragment's overlay; callers skip it for silent loads.
     */
    final void showLoading(RelativeLayout loading) {
        loading.setVisibility(View.VISIBLE);
    }

    // 图片加载器初始化
    private void initLoader() {
        // ImageLoader is a process-wide singleton, so this only fetches it; the options built
        // below are applied per display call.
        imageLoader = ImageLoader.getInstance();

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops the alpha channel.
        decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodingOptions.inPurgeable = true;
        decodingOptions.inInputShareable = true;
        // A sample size of 2 halves each dimension: an 800x600 source decodes to 400x300, which at
        // 2 bytes per pixel is 240,000 bytes.
        decodingOptions.inSampleSize = 2;
        // The same placeholder appears while loading, for an empty URI and on failure; decoded
        // images are cached in memory.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(0)
                .decodingOptions(decodingOptions).cacheInMemory(true).build();
    }

    /**
     * Expert tab: shows cached experts for the department if any are stored, otherwise requests
     * them from the server. On a successful response it rebuilds each expert with padded order
     * numbers and initial letters, sorts the list, shows it and saves it. Tapping a row opens the
     * expert's detail page.
     */
    public static class SpecialtyDoctorsFragment extends BaseFragment
            implements AdapterView.OnItemClickListener,
            XPullToRefreshListView.IXListViewListener{

        // 专家列表控件（是自定义控件），与ListView使用方法相同
        XPullToRefreshListView listView;
        /**
         * Overlay toggled through the activity's showLoading and hideLoading.
         */
        RelativeLayout loading;
        // Item的点击操作中用到Docter，声明为全局
        private List<ExpertEntity> mListExpert;
        /**
         * Declared but never assigned in this fragment; the list uses the activity's
         * ExpertAdapter.
         */
        private SpecialtyDoctorsFragment.DoctorListViewAdapter mAdapter;
        // 排序（按Order的值进行升/降序排列）
        private OrderComparator orderComparator;
        /**
         * Turns expert names into letter strings that GetExpertDataTask uses to set sort letters.
         */
        CharacterParser characterParser;
        /**
         * Host activity; all department parameters, the DAO and the expert adapter are reached
         * through it.
         */
        SpecialtyMainActivity activity;

        /**
         * Set in both the constructor and onAttach, so it is ready before the background task uses
         * it.
         */
        protected DataRequest request;
        /**
         * Kept on the fragment so the running task can check its own cancellation through
         * fragment.task.
         */
        protected AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;

        /**
         * Keeps the activity passed in. A fragment rebuilt by the system gets it in onAttach.
         */
        protected SpecialtyDoctorsFragment(SpecialtyMainActivity activity) {
            super();
            this.activity = activity;
            request = DataRequest.getInstance(activity);
        }

        /**
         * No-argument constructor the system uses when it re-creates the fragment; activity and
         * request are then filled in by onAttach.
         */
        public SpecialtyDoctorsFragment() {
            super();
        }

        @Override
        public void onAttach(Activity host) {
            super.onAttach(host);
            // Re-binds the host so that a re-created fragment, built without the activity
            // argument, still reaches its fields.
            activity = (SpecialtyMainActivity) host;
            request = DataRequest.getInstance(activity);
        }

        // 刷新顺序
        final void freash(List<ExpertEntity> expert){
            // Sorts the given list in place by OrderComparator before handing it to the adapter,
            // so the caller's list comes back reordered.
            Collections.sort(expert, orderComparator);
            activity.mExpertAdapter.refreash(expert, "Order");
        }

        // 适配器的初始化
        private void initExpertAdapter() {
            // Starts with an empty list so the ListView has an adapter before any data arrives;
            // freash fills it later.
            activity.mExpertAdapter = new ExpertAdapter(getActivity(), new ArrayList<ExpertEntity>(), null);
            listView.setAdapter(activity.mExpertAdapter);
            listView.setOnItemClickListener(this);
            listView.setXListViewListener(this);
            // Only pull-to-refresh is active; onLoadMore is empty.
            listView.setPullLoadEnable(false);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates with the application context and no parent; the layout's own root
            // parameters are therefore not applied.
            View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.specialty_doctors, null);
            listView = ButterKnife.findById(view, R.id.listview);
            loading = ButterKnife.findById(view, R.id.loading_view);
            characterParser = CharacterParser.getInstance();
            orderComparator = new OrderComparator();
            initExpertAdapter();

            // 如果本地已存在，取出本地数据(按Order的值进行升/降序排列)
            mListExpert = activity.operator.getExpertDetailEntity(
                    activity, activity.departName,
                    SharedPreferencesUtils.getHospitalName(activity.getApplicationContext()));
            // A non-empty cached list is shown right away and no request is made; the server is
            // contacted only when the cache is null or empty.
            if (mListExpert != null && mListExpert.size() > 0) { // 加载到内存
                freash(mListExpert);
            } else {
                // Silent, so the overlay stays hidden during this first load.
                loadData(true);
            }
            return view;
        }

        /**
         * Builds the six request pairs and starts a new GetExpertDataTask; when silent is true the
         * overlay is left alone.
         */
        private void loadData(boolean silent) {
            if (!silent){
                activity.showLoading(loading);
            }
            task = new SpecialtyDoctorsFragment.GetExpertDataTask(this);
            BasicNameValuePair nv1 = new BasicNameValuePair("actionType", "DoctorInfo");
            BasicNameValuePair nv2 = new BasicNameValuePair("actionCode", "getDoctor");
            // The hospital is taken from a string resource here, while the cache lookup above and
            // the saved entities use the hospital name from SharedPreferences.
            BasicNameValuePair nv3 = new BasicNameValuePair("hospitalName", getResources().getString(R.string.sydey_hospitalNames));
            // Unboxes isSub: 0 sends the name as departmentName, and every other value, the -1
            // default included, sends it as subDepartment.
            BasicNameValuePair nv4 = (activity.isSub == 0) ?  new BasicNameValuePair("departmentName", activity.departName)
                    : new BasicNameValuePair("subDepartment", activity.departName);
            // An empty doctor name is sent along with the department filter.
            BasicNameValuePair nv5 = new BasicNameValuePair("doctorName", "");
            BasicNameValuePair nv6 = new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().getAccount());
            // The pairs arrive in doInBackground in this order and are passed on as a list.
            task.execute(nv1, nv2, nv3, nv4, nv5, nv6);
        }

        // listView的点击事件
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Left empty when neither list has rows; the detail page is still started with empty
            // extras and a null entity.
            String doctorId = "";
            String doctorName = "";
            // 传参数
            Intent intent;
            ExpertEntity mExpertEntity = null;
            // The list from the last server response takes priority over the cached one, because
            // it is what freash last showed.
            if (activity.LocalExpert != null && activity.LocalExpert.size() > 0) {
                // The click position runs one ahead of the list index, so position 1 maps to
                // element 0.
                doctorId = activity.LocalExpert.get(position - 1).getId().toString();
                doctorName = activity.LocalExpert.get(position - 1).getFullname().toString();
                mExpertEntity = activity.LocalExpert.get(position - 1);
            } else if (mListExpert != null && mListExpert.size() > 0) {
                doctorId = mListExpert.get(position - 1).getId().toString();
                doctorName = mListExpert.get(position - 1).getFullname().toString();
                mExpertEntity = mListExpert.get(position - 1);
            }
            // The detail page receives the id and name as strings plus the whole entity, which
            // putExtra needs to be Serializable or Parcelable.
            intent = new Intent(activity.getApplicationContext(), ExpertDetailPageActivity.class);
            intent.putExtra("doctorDetaiId", doctorId);
            intent.putExtra("doctorName", doctorName);
            intent.putExtra("EXPERTENTITY_INFO", mExpertEntity);
            startActivity(intent);
        }

        /**
         * 下拉刷新时回调方法
         */
        @Override
        public void onRefresh() {
            // Starts a silent reload; onLoad runs right after the task is started, not when it
            // finishes.
            loadData(true);
            onLoad();
        }

        /**
         * load more时回调
         */
        @Override
        public void onLoadMore() {

        }

        /**
         * 刷新底部更新和刷新时的时间
         * */
        private void onLoad() {
            //底部提示更新
            listView.stopRefresh();
            // Resets both list indicators and stamps the current local time as the last refresh.
            listView.stopLoadMore();
            listView.setRefreshTime("" + new Date().toLocaleString());
        }

        /**
         * 适配器子类
         */
        static class DoctorListViewAdapter extends BaseAdapter {

            /**
             * Fragment whose activity supplies the context used for inflating rows.
             */
            final SpecialtyDoctorsFragment fragment;
    
            private DoctorListViewAdapter(SpecialtyDoctorsFragment fragment) {
                super();
                this.fragment = fragment;
            }


            @Override
            public int getCount() {
                // Reports a fixed row count of 10 whatever data the fragment holds.
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SpecialtyDoctorsFragment.DoctorListViewAdapter.ViewHolder holder = null;
                // Inflates a row and its holder only when the list offers no recycled view;
                // otherwise reuses the holder stored in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(fragment.activity.getApplicationContext()).inflate(R.layout.specialty_doctor_item, null);
                    holder = new SpecialtyDoctorsFragment.DoctorListViewAdapter.ViewHolder(this);
                    holder.iv = ButterKnife.findById(convertView, R.id.specialty_doctor_iv);
                    holder.name = ButterKnife.findById(convertView, R.id.specialty_doctor_name);
                    holder.title = ButterKnife.findById(convertView, R.id.specialty_doctor_title);
                    holder.depart = ButterKnife.findById(convertView, R.id.specialty_doctor_depart);
                    convertView.setTag(holder);
                } else {
                    holder = (SpecialtyDoctorsFragment.DoctorListViewAdapter.ViewHolder)convertView.getTag();
                }
                return convertView;
            }

            static class ViewHolder {
                TextView depart;
                CircleImageView iv;
                TextView name;
                TextView title;
                /**
                 * Back-reference set at construction; the row views are filled in by getView.
                 */
                final SpecialtyDoctorsFragment.DoctorListViewAdapter adapter;
    
                ViewHolder(SpecialtyDoctorsFragment.DoctorListViewAdapter adapter) {
                    super();
                    this.adapter = adapter;
                }
            }
        }

        /**
         * 专家数据异步任务
         */
        final static class GetExpertDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

            /**
             * Owning fragment; the task reads its request, characterParser, listView and activity.
             */
            final SpecialtyDoctorsFragment fragment;

            GetExpertDataTask(SpecialtyDoctorsFragment fragment) {
                super();
                this.fragment = fragment;
            }

            @Override
            protected ReturnInfo doInBackground(BasicNameValuePair... params) {
                // Checks the fragment's current task, which is this one unless loadData has since
                // replaced it with a newer task.
                if (fragment.task.isCancelled()) {
                    return null;
                }
                // Copies the varargs into a list, the form DataRequest.getData takes.
                List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
                Collections.addAll(pairList, params);
                // Runs on the worker thread; the ReturnInfo is handed to onPostExecute on the UI
                // thread.
                return fragment.request.getData(pairList);
            }

            @Override
            protected void onPostExecute(ReturnInfo info) {
                // A cancelled task leaves the list untouched.
                if (fragment.task.isCancelled()) {
                    return;
                }
                // Only a flag of 0 is handled; for any other flag the list, overlay and refresh
                // indicator are left as they are.
                if (info.flag == 0) {
                    Gson mGson = new Gson();
                    // Gson needs a concrete subclass of TypeToken to capture List<ExpertEntity> at
                    // runtime; without it, the elements would not be read as ExpertEntity.
                    TypeToken<List<ExpertEntity>> typeToken = new SpecialtyDoctorsFragment.GetExpertDataTask.ExpertListTypeToken(this);
                    Type type = typeToken.getType();
                    List<ExpertEntity> temp = mGson.fromJson(info.mainData, type);

                    // Replaces the activity's list on every success, so onItemClick reads the
                    // newest rows from here on.
                    fragment.activity.LocalExpert = new ArrayList<ExpertEntity>();
                    for (int i = 0; i < temp.size(); i++) {
                        ExpertEntity mExpertServerEntity = new ExpertEntity();
                        mExpertServerEntity.setId(temp.get(i).getId());
                        mExpertServerEntity.setFullname(temp.get(i).getFullname());
                        mExpertServerEntity.setTitle(temp.get(i).getTitle());
                        mExpertServerEntity.setDepartment(temp.get(i).getDepartment());
                        mExpertServerEntity.setImagepath(temp.get(i).getImagepath());
                        // Each expert is tagged with the hospital name from SharedPreferences, the
                        // same key the cached lookup in onCreateView filters on.
                        mExpertServerEntity.setHospitalName(SharedPreferencesUtils.getHospitalName(fragment.activity.getApplicationContext()));
                        // Pads one-character order numbers with a leading zero, so "7" becomes
                        // "07" and sorts before "12" as text; "12" is kept as is.
                        mExpertServerEntity.setOrderNO(temp.get(i).getOrderNO().length() == 1 ?
                                "0" + temp.get(i).getOrderNO() : temp.get(i).getOrderNO());
                        mExpertServerEntity.setIsAttion(temp.get(i).getIsAttion());
                        mExpertServerEntity.setTotal(temp.get(i).getTotal());
                        // 汉字转换成拼音
                        String pinyin = fragment.characterParser.getSelling(temp.get(i).getFullname().replaceAll("\\s", ""));
                        String sortString = "";
                        // Takes the first letter in upper case: "wangwei" gives "W", while an
                        // empty or blank result leaves sortString empty.
                        if (pinyin.replaceAll("\\s", "").length() > 0) {
                            sortString = pinyin.substring(0, 1).toUpperCase();
                        }
                        // Anything that is not a single A–Z letter, such as a digit or an empty
                        // string, is grouped under "#".
                        if (sortString.matches("[A-Z]")) {
                            mExpertServerEntity.setSortLetters(sortString.toUpperCase());
                        } else {
                            mExpertServerEntity.setSortLetters("#");
                        }
                        fragment.activity.LocalExpert.add(mExpertServerEntity);
                    }
                    // 刷新数据列表
                    fragment.freash(fragment.activity.LocalExpert);
                    // Pull-to-load is already switched off in initExpertAdapter; this only repeats
                    // it for short lists.
                    if (fragment.activity.LocalExpert.size()<10) {
                        fragment.listView.setPullLoadEnable(false);
                    }
                    // 将数据存入数据库
                    new SpecialtyDoctorsFragment.GetExpertDataTask.SaveExpertThread(this).run();

                    // Closes the pull-to-refresh header and the overlay only on this success path.
                    fragment.listView.stopRefresh();
                    fragment.activity.hideLoading(fragment.loading);
                }
            }

            /**
             * 专家列表的Gson类型
             */
            static class ExpertListTypeToken extends TypeToken<List<ExpertEntity>> {

                /**
                 * Only stored; the type itself is read through getType.
                 */
                final SpecialtyDoctorsFragment.GetExpertDataTask task;

                ExpertListTypeToken(SpecialtyDoctorsFragment.GetExpertDataTask task) {
                    super();
                    this.task = task;
                }
            }

            /**
             * 将数据存入数据库
             */
            static class SaveExpertThread extends Thread {

                /**
                 * Task whose fragment leads to the DAO and the list to save.
                 */
                final SpecialtyDoctorsFragment.GetExpertDataTask task;

                SaveExpertThread(SpecialtyDoctorsFragment.GetExpertDataTask task) {
                    super();
                    this.task = task;
                }

                @Override
                public void run() {
                    // Saves whatever LocalExpert holds when run is called, which is the list just
                    // sorted by freash.
                    task.fragment.activity.operator.saveExpertEntity(task.fragment.activity, task.fragment.activity.LocalExpert);
                }
            }
        }
    }

    /**
     * Builds a new fragment per tab on demand; FragmentStatePagerAdapter calls getItem only when a
     * page has no live fragment, and the state of pages dropped from memory is kept.
     */
    static class SpecialtyFragmentAdapter extends FragmentStatePagerAdapter {
        final SpecialtyMainActivity activity;

        public SpecialtyFragmentAdapter(
                SpecialtyMainActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 map directly to pageTitles.
            return activity.pageTitles[position];
        }

        @Override
        public int getCount() {
            // Three tabs while pageTitles has three entries.
            return activity.pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each tab fragment gets the activity through its constructor; a fragment re-created
            // by the system gets it in onAttach instead.
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new SpecialtyIntroductionFragment(activity);
                    break;
                case 1:
                    fragment = new SpecialtyDoctorsFragment(activity);
                    break;
                case 2:
                    fragment = new SpecialtyNewsFragment(activity);
                    break;
                // No fragment exists past position 2, so a longer pageTitles would reach this
                // null.
                default:
                    fragment = null;
            }
            return fragment;
        }
    }

    /**
     * Introduction tab: shows the cached introduction for departId when one matches, otherwise
     * requests it, renders it as HTML and caches it.
     */
    @SuppressLint("ValidFragment")
    public static class SpecialtyIntroductionFragment extends BaseFragment {
        /**
         * Host activity giving access to departId, the DAO and the loading helpers.
         */
        SpecialtyMainActivity activity;
        /**
         * Renders the introduction as HTML with all zoom controls turned off.
         */
        WebView intro;
        RelativeLayout loading;

        /**
         * Stores the activity for a fragment the adapter creates; a re-created one gets it in
         * onAttach.
         */
        SpecialtyIntroductionFragment(SpecialtyMainActivity activity){
            super();
            this.activity = activity;
        }

        public SpecialtyIntroductionFragment() {
            super();
        }

        @Override
        public void onAttach(Activity host) {
            super.onAttach(host);
            // Re-binds the host for the system-created case, where the no-argument constructor
            // left activity null.
            activity = (SpecialtyMainActivity) host;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates with the application context and no parent view.
            View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.specialty_introduction, null);
            intro = ButterKnife.findById(view, R.id.specialty_intro_content);
            loading = ButterKnife.findById(view, R.id.loading_view);
            // Turns off pinch zoom and both kinds of zoom buttons, so the text is shown at a
            // single fixed scale.
            WebSettings ws = intro.getSettings();
            ws.setBuiltInZoomControls(false);
            ws.setSupportZoom(false);
            ws.setDisplayZoomControls(false);
            // A stored row is used only when its id equals departId; if there is no row, or the
            // ids differ, the introduction is fetched.
            if (activity.operator.getSpecialtyIntroductionEntity(activity.departId) != null ) {
                if (activity.operator.getSpecialtyIntroductionEntity(activity.departId.longValue()).getId() == activity.departId.longValue()) {
                    String localIntroduction = activity.operator.getSpecialtyIntroductionEntity(activity.departId).getContent();
                    // A null base URL and explicit type and encoding; the text is wrapped by
                    // Utils.getHtmlContent before display.
                    intro.loadDataWithBaseURL(null, Utils.getHtmlContent(localIntroduction,false), "text/html", "utf-8", null);
                } else {
                    loadData();
                }
            } else {
                loadData();
            }
            return view;
        }

        private void loadData(){
            // Skips the request when no department id came with the Intent, leaving the WebView
            // empty and the overlay hidden.
            if (activity.departId != -1){
                activity.showLoading(loading);
                // Posts the department-detail parameters for departId; the handler below renders
                // the reply and saves it.
                mAsyncHttpClient.post(activity.getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
                                RequestParamsHelper.getDepartDetail(activity.departId),
                                NetLayerConfigParams.CONTENT_TYPE,
                        new SpecialtyIntroductionFragment.DepartDetailResponseHandler(this, this, ReturnInfo.class));
            }
        }

        /**
         * Turns the department-detail reply into displayed and stored introduction text, and hides
         * the overlay on any outcome it handles.
         */
        static class DepartDetailResponseHandler extends BaseFragment.BaseHttpResponseHandler {

            final SpecialtyIntroductionFragment fragment;

            DepartDetailResponseHandler(SpecialtyIntroductionFragment fragment,
                    BaseFragment owner, Class responseClass) {
                // BaseHttpResponseHandler is an inner class of BaseFragment, so this qualified
                // super call binds it to the given fragment instance.
                owner.super(owner, responseClass);
                this.fragment = fragment;
            }

            @Override
            protected void onSuccess(int statusCode, ReturnInfo info) {
                JSONObject json;
                try {
                    // The reply's mainData must be a JSON object with an "introduction" string;
                    // otherwise the JSONException is printed and nothing below it runs.
                    json = new JSONObject(info.mainData);
                    final String str = json.getString("introduction");
                    // run() is called directly, so the introduction is saved on the calling thread
                    // before it is displayed.
                    new SpecialtyIntroductionFragment.DepartDetailResponseHandler.SaveIntroductionThread(this, str).run();
                    fragment.intro.loadDataWithBaseURL(null, Utils.getHtmlContent(str,false), "text/html", "utf-8", null);
                    fragment.activity.hideLoading(fragment.loading);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(int statusCode, String msg) {
                // The base handler runs first, then the overlay is hidden so the tab does not stay
                // in a loading state.
                super.onHttpError(statusCode, msg);
                fragment.activity.hideLoading(fragment.loading);
            }

            @Override
            public void onErrorCodeError(int statusCode, String msg) {
                // Same as the HTTP error path: base handling first, then the overlay is hidden.
                super.onErrorCodeError(statusCode, msg);
                fragment.activity.hideLoading(fragment.loading);
            }

            /**
             * 将科室简介存入数据库
             */
            static class SaveIntroductionThread extends Thread {

                final SpecialtyIntroductionFragment.DepartDetailResponseHandler handler;
                /**
                 * The introduction text to store, keyed by the activity's departId.
                 */
                private final String introStr;

                SaveIntroductionThread(SpecialtyIntroductionFragment.DepartDetailResponseHandler handler,
                        String introStr) {
                    super();
                    this.handler = handler;
                    this.introStr = introStr;
                }

                @Override
                public void run() {
                    // Stores the text under departId, the id that onCreateView compares against on
                    // its next visit.
                    handler.fragment.activity.operator.saveSpecialtyIntroductionEntity(introStr, handler.fragment.activity.departId);
                }
            }
        }
    }

    /**
     * News tab: shows cached news for departName when the first cached item's name matches,
     * otherwise requests the news list. Replies are parsed into entities, saved, and bound to a
     * new adapter. Tapping an item opens the news content page.
     */
    public static class SpecialtyNewsFragment extends BaseFragment
            implements XPullToRefreshListView.IXListViewListener {

        /**
         * Host activity giving department parameters, the image loader and the loading helpers.
         */
        SpecialtyMainActivity activity;

        XPullToRefreshListView mListView;
        private SpecialtyNewsFragment.NewsListViewAdapter mAdapter;
        /**
         * Read by the adapter, the click listener and the save thread; it is assigned before
         * initListView every time.
         */
        List<SpecialtyNewsEntity> mData;
        RelativeLayout loading;
        /**
         * A separate DAO instance built from the same helper as the activity's operator.
         */
        AssessDao newsDao = new AssessDao(helper);

        /**
         * Stores the activity for a fragment the adapter creates; a re-created one gets it in
         * onAttach.
         */
        protected SpecialtyNewsFragment(SpecialtyMainActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Used when the system re-creates the fragment; onAttach then supplies the activity.
         */
        public SpecialtyNewsFragment() {
            super();
        }

        @Override
        public void onAttach(Activity host) {
            super.onAttach(host);
            // Needed before onCreateView, which reads departName through activity.
            activity = (SpecialtyMainActivity) host;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reuses the expert tab's layout, which has the same list and loading view ids.
            View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.specialty_doctors, null);
            mListView = ButterKnife.findById(view, R.id.listview);
            loading = ButterKnife.findById(view, R.id.loading_view);
            // Only pull-to-refresh is used; onLoadMore is empty.
            mListView.setPullLoadEnable(false);
            mListView.setXListViewListener(this);
            // Cached items are used only when the list is non-empty and its first item's name
            // equals departName; otherwise the news is fetched with the overlay shown.
            if (newsDao.getSpecialtyNewsEntity(activity.departName).size() > 0) {

                if (newsDao.getSpecialtyNewsEntity(activity.departName).get(0).getName().equals(activity.departName)) {
                    mData = newsDao.getSpecialtyNewsEntity(activity.departName);
                    initListView();
                    activity.hideLoading(loading);
                } else {
                    loadData(false);
                }
            } else {
                loadData(false);
            }
            return view;
        }

        /**
         * Creates a fresh adapter and click listener each time, so a reply that replaces mData
         * shows up without a notify call.
         */
        final void initListView() {
            mAdapter = new SpecialtyNewsFragment.NewsListViewAdapter(this);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new SpecialtyNewsFragment.NewsItemClickListener(this));

        }

        private void loadData(boolean silent){
            // With an empty or null department name, no request is sent and the overlay stays
            // hidden.
            if (!TextUtils.isEmpty(activity.departName)){
                if (!silent){
                    activity.showLoading(loading);
                }
                // Sends departNameIssue and the fixed label; the department name is sent as the
                // last value only when isSub is not 0, otherwise an empty string.
                mAsyncHttpClient.post(activity.getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
                        RequestParamsHelper.getSpecialNewsItems(activity.departNameIssue, "科室发布", activity.isSub == 0 ? "" : activity.departName),
                        NetLayerConfigParams.CONTENT_TYPE,
                        new SpecialtyNewsFragment.NewsResponseHandler(this, this, ReturnInfo.class));
            }
        }

        @Override
        public void onRefresh() {
            // Starts a silent reload; onLoad runs right away rather than when the reply arrives.
            loadData(true);
            onLoad();
        }

        @Override
        public void onLoadMore() {

        }

        /**
         * 刷新底部更新和刷新时的时间
         * */
        private void onLoad() {
            //底部提示更新
            mListView.stopRefresh();
            // Stamps the current local time as the last refresh.
            mListView.setRefreshTime("" + new Date().toLocaleString());
        }

        /**
         * Opens the tapped news item, passing its id through GlobalParams and its title in the
         * Intent.
         */
        static class NewsItemClickListener implements AdapterView.OnItemClickListener {

            final SpecialtyNewsFragment fragment;

            NewsItemClickListener(SpecialtyNewsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the data index: position 1 maps to element
                // 0, and position 0 becomes -1 and is ignored.
                position -= 1;
                // Also ignores positions beyond the last item, such as a footer row, since index
                // size and up fail this test.
                if (position < 0 || position > fragment.mData.size() - 1) {
                    return;
                }
                // The item id goes through the global GlobalParams object rather than the Intent.
                GlobalParams.getInstance().setNewsID(String.valueOf(fragment.mData.get(position).getId()));
                Intent intent = new Intent(fragment.activity.getApplicationContext(), EducationContentActivity.class);
                // Fixed values that the content page receives for every item opened from this tab.
                intent.putExtra("type_detail", "sbnk_jkjy");
                intent.putExtra("type_eryuan", "SpecialtyMainActivity");
                // 传递二级标题
                intent.putExtra("type_sub_title", fragment.mData.get(position).getTitle());
                fragment.startActivity(intent);
            }
        }

        /**
         * Turns the news reply into the fragment's data list, then saves, binds and shows it.
         */
        static class NewsResponseHandler extends BaseFragment.BaseHttpResponseHandler {

            final SpecialtyNewsFragment fragment;

            NewsResponseHandler(SpecialtyNewsFragment fragment,
                    BaseFragment owner, Class responseClass) {
                owner.super(owner, responseClass);
                this.fragment = fragment;
            }

            @Override
            protected void onSuccess(int statusCode, ReturnInfo info) {
                Gson mGson = new Gson();
                // mData is replaced before parsing, so a JSON failure part-way leaves the items
                // parsed so far without a bound adapter.
                fragment.mData = new ArrayList<SpecialtyNewsEntity>();
                try {
                    // mainData must be a JSON array; each element is turned back into text and
                    // mapped by Gson onto SpecialtyNewsEntity.
                    JSONArray array = new JSONArray(info.mainData);
                    for (int i = 0; i < array.length(); i++) {
                        String data = array.get(i).toString();
                        SpecialtyNewsEntity news = new SpecialtyNewsEntity();
                        // The entity created on the line above is used only for its class and is
                        // replaced by the Gson result.
                        news = mGson.fromJson(data, news.getClass());
                        fragment.mData.add(news);
                    }
                    // run() is called directly, so the save finishes on this thread before the
                    // list is bound.
                    new SpecialtyNewsFragment.NewsResponseHandler.SaveNewsThread(this).run();
                    // Binds a new adapter to the just-filled mData.
                    fragment.initListView();
                    fragment.activity.hideLoading(fragment.loading);
                    fragment.mListView.stopRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(int statusCode, String msg) {
                super.onHttpError(statusCode, msg);
                // The overlay is hidden after base handling so the tab does not stay in a loading
                // state.
                fragment.activity.hideLoading(fragment.loading);
            }

            @Override
            public void onErrorCodeError(int statusCode, String msg) {
                super.onErrorCodeError(statusCode, msg);
                // Same as the HTTP error path: base handling first, then the overlay is hidden.
                fragment.activity.hideLoading(fragment.loading);
            }

            /**
             * 将科室发布存入数据库
             */
            static class SaveNewsThread extends Thread {

                /**
                 * Handler whose fragment holds mData and the DAO.
                 */
                final SpecialtyNewsFragment.NewsResponseHandler handler;

                SaveNewsThread(SpecialtyNewsFragment.NewsResponseHandler handler) {
                    super();
                    this.handler = handler;
                }

                @Override
                public void run() {
                    // Stores the current mData under departName, the key onCreateView looks up and
                    // checks against the first item's name.
                    handler.fragment.newsDao.saveSpecialNewsEntity(handler.fragment.mData, handler.fragment.activity.departName);
                }
            }
        }

        /**
         * Binds each news entity to a row showing an optional thumbnail, its title and its
         * creation time.
         */
        static class NewsListViewAdapter extends BaseAdapter {

            final SpecialtyNewsFragment fragment;

            NewsListViewAdapter(SpecialtyNewsFragment fragment) {
                super();
                this.fragment = fragment;
            }


            @Override
            public int getCount() {
                // Reads the fragment's list directly, so the adapter always reflects the list it
                // was built with.
                return fragment.mData.size();
            }

            @Override
            public Object getItem(int position) {
                // No item object or id is exposed; the click listener reads mData itself.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SpecialtyNewsFragment.NewsListViewAdapter.ViewHolder holder = null;
                // Inflates a row and its holder only when there is no recycled view; otherwise
                // reuses the holder stored in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(fragment.activity.getApplicationContext()).inflate(R.layout.specialty_news_item, null);
                    holder = new SpecialtyNewsFragment.NewsListViewAdapter.ViewHolder(this);
                    holder.iv = ButterKnife.findById(convertView, R.id.specialty_news_iv);
                    holder.name = ButterKnife.findById(convertView, R.id.specialty_news_name);
                    holder.desc = ButterKnife.findById(convertView, R.id.specialty_news_desc);
                    convertView.setTag(holder);
                } else {
                    holder = (SpecialtyNewsFragment.NewsListViewAdapter.ViewHolder)convertView.getTag();
                }
                SpecialtyNewsEntity v = fragment.mData.get(position);
                // The thumbnail is loaded only when the path is non-null and non-empty; otherwise
                // the image view is left untouched.
                if (v.getImagepath() != null && !v.getImagepath().equals(""))
                    fragment.activity.imageLoader.displayImage(v.getImagepath(), holder.iv, fragment.activity.options);
                // The title fills the name field and the creation time fills the description
                // field.
                holder.name.setText(v.getTitle());
                holder.desc.setText(v.getCreateTime());
                return convertView;
            }

            static class ViewHolder {
                TextView desc;
                ImageView iv;
                TextView name;
                /**
                 * Back-reference set at construction; the views are filled in by getView.
                 */
                final SpecialtyNewsFragment.NewsListViewAdapter adapter;
    
                ViewHolder(SpecialtyNewsFragment.NewsListViewAdapter adapter) {
                    super();
                    this.adapter = adapter;
                }

            }
        }
    }
}
