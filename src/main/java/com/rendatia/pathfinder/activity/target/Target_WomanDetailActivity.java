/*
 * Shows one health-knowledge article, chosen by the id in the launching Intent, and lets the user
 * share it. onCreate may first clear the local article cache, then looks the article up through
 * AssessDao. When a cached copy with the same id is found it is drawn directly. Otherwise getData
 * posts a request, parses the returned JSON into TargetWomanDetailEntity with Gson, draws it and
 * saves the raw JSON under the article id. The title bar follows the entry state stored by
 * Target_Enter, and sharing does nothing until entity has been set from the cache or the network.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.WebviewPhotoInterface;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.TargetWomanDetailEntity;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.TouchImageView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 保健知识详细Activity
 */
public class Target_WomanDetailActivity extends BaseShareActivity implements View.OnClickListener {

    private Context myContext;
    private Activity myActivity;
    private DisplayImageOptions options;
    private TextView titleTV;
    private TextView numberTV;
    private WebView contentTV;
    private ImageLoader imageLoader;
    private TouchImageView imageIV;
    TargetWomanDetailEntity entity;
    private Activity mActivity;
    private String url, url_picture, title, synopsis;
    private AsyncHttpClient mAsyncHttpClient;
    /**
     * A reused buffer for the share synopsis; shareCommonality clears it with setLength(0) each
     * time, so repeated shares don't pile up text.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * The same dao serves as the cache read in onCreate and as the store written after each
     * successful fetch.
     */
    AssessDao dao = new AssessDao(getHelper());
    private static final String TAG = "Target_WomanDetailActivity";
    /**
     * The article id from the Intent; it is 0 when the extra is absent.
     */
    private long id = 0;
    /**
     * A count passed in under NUMBER and shown as the 浏览记录 value; it does not come from the
     * article data.
     */
    private int num = 0;
    private byte[] bytes = null;
    private Bitmap bitmap = null;
    private int differentiate_DM = 0;// 糖尿病进来保健知识标识

    private ShareDialog mDialog;
    private SharedPreferences sp = null;
    public static final String NUMBER = "number";
    public static final String COLOR_KEY = "colorKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContainer(R.layout.target_womandetail);
        id = this.getIntent().getLongExtra("id", 0L);
        num = this.getIntent().getIntExtra(NUMBER, 0);
        differentiate_DM = this.getIntent().getIntExtra("differentiate_DM", 0);
        mAsyncHttpClient = new AsyncHttpClient();
        // When the zntjandjqll flag in this private preferences file is 1, every cached target
        // article is deleted and the flag is reset to 0. The deletion therefore happens once each
        // time the flag is set. apply() writes the reset asynchronously.
        sp = getSharedPreferences("zntjorjqll", MODE_PRIVATE);
        findViews();
        initTitleBar();
        initLoader();

        if (sp.getInt("zntjandjqll", 0) == 1) {
            dao.deletTargetWomanDetail();
            sp.edit().putInt("zntjandjqll", 0).apply();
        }

        //通过对 文章的id对文章唯一标识查找数据库判断是否数据库有数据。
        if (dao.getTargetWomanDetail(id).getId() != 0) {
            //如果数据库的文章id和传递过来的文章id一样就 从数据库获取信息，否则进行网络访问。
            if (id == dao.getTargetWomanDetail(id).getId()) {
                // The code treats an id of 0 from the lookup as "not cached". On a match it draws
                // the cached copy and also assigns entity, so sharing works without any network
                // call.
                refreshUI(dao.getTargetWomanDetail(id));
                entity = dao.getTargetWomanDetail(id);
            } else {
                getData();
            }
        } else {
            getData();
        }


    }

    private void findViews() {
        titleTV = (TextView) findViewById(R.id.target_womandetail_title);
        numberTV = (TextView) findViewById(R.id.target_womandetail_liulannumber);
        contentTV = (WebView) findViewById(R.id.target_womandetail_content);
        // JavaScript is turned on, and WebviewPhotoInterface is exposed to page scripts under the
        // name Android. The image view keeps a drawing cache so that shareCommonality can take its
        // bitmap later.
        contentTV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
        contentTV.getSettings().setUseWideViewPort(true);// 自适应屏幕
        contentTV.getSettings().setJavaScriptEnabled(true);// 设置可用使用js
        contentTV.addJavascriptInterface(new WebviewPhotoInterface(this), "Android");
        imageIV = (TouchImageView) findViewById(R.id.target_womandetail_image);
        imageIV.setDrawingCacheEnabled(true);
        ImageView isCollection = (ImageView) findViewById(R.id.iv_wenhao);
        isCollection.setVisibility(View.VISIBLE);
        isCollection.setImageResource(R.drawable.share);//分享
        // The iv_wenhao icon is reused as the share button through its own listener, which is why
        // the class onClick has nothing to handle.
        isCollection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openshareDialog();
            }
        });
    }

    /**
     * The id is read again from the Intent and held in a final local, because the response
     * callback needs it when saving. Each callback path dismisses the progress dialog and then
     * sets it to null, so the dialog is never dismissed twice.
     */
    private void getData() {
        mProgressDialog = Utils.showProgressDialog(this);
        final long articleId = this.getIntent().getLongExtra("id", 0);
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getArticleDetail2(articleId),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(Target_WomanDetailActivity.this,
                        ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errCode, String desc) {
                        super.onErrorCodeError(errCode, desc);
                        Log.e(TAG, "onErrorCodeError: " + desc);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int errCode, String desc) {
                        super.onHttpError(errCode, desc);
                        Log.e(TAG, "onHttpError: " + desc);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo ret) {
                        super.onSuccess(statusCode, ret);
                        // If Gson throws, entity keeps its earlier value, null on a fresh screen,
                        // so sharing stays off. If refreshUI throws, the JSON is not saved. In
                        // both cases the dialog is still closed below.
                        try {
                            Log.d(TAG, ret.mainData);

                            Gson gson = new Gson();

                            entity = gson.fromJson(ret.mainData, TargetWomanDetailEntity.class);

                            refreshUI(entity);
                            dao.saveTargetWomanDetail(ret.mainData, articleId);


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                    }
                });
    }

    /**
     * Initialize the image loader to ready to load image asynchronous
     */
    private void initLoader() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Initialize top title bar
     */
    private void initTitleBar() {

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
        TextView titleView = (TextView) findViewById(R.id.prj_top_text);
        backLayout.setVisibility(View.VISIBLE);
        // Picks the title and colour from the stored entry state: 2, 1 and 0 use LIGHT_PURPLE, 3
        // uses PURPLE, and 4 uses ORANGE. Any other value falls to the default title and colour.
        switch (SharedPreferencesUtils.getTargetEnterState(this)) {
            case 2://月子
                this.setTopBarColor(TopBarColors.LIGHT_PURPLE);
                titleView.setText("月子保健");
                break;
            case 1://孕期
                this.setTopBarColor(TopBarColors.LIGHT_PURPLE);
                titleView.setText("孕期保健");
                break;
            case 0://备孕
                this.setTopBarColor(TopBarColors.LIGHT_PURPLE);
                titleView.setText("备孕保健");
                break;
            case 3://女性
                titleView.setText("女性保健");
                this.setTopBarColor(TopBarColors.PURPLE);
                break;
            case 4://儿童
                this.setTopBarColor(TopBarColors.ORANGE);
                titleView.setText("儿童保健");
                break;
            default://保健知识库默认
                titleView.setText("保健知识库");
                this.setTopBarColor(TopBarColors.DEFAULT);
                break;
        }
        // This check runs after the switch, so when Config.hospital is DIABETES it overrides both
        // the title and the colour. A differentiate_DM of 1 changes only the text and leaves the
        // bar blue.
        if (Config.hospital == Config.Hospital.DIABETES) {
            titleView.setText("糖尿病保健");
            this.setTopBarColor(TopBarColors.BLUE);
            if (differentiate_DM == 1) {
                titleView.setText("保健知识库");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    //需要先 获取到数据 点击分享
    final void openshareDialog() {
        if (entity == null) {
            return;
        }
        this.hideProgressDialog();
        shareCommonality();
        mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();

        /**
         * 使对话框的大小就是手机屏幕的宽度
         */
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * The article HTML passes through the three Utils steps and is loaded as UTF-8 text/html with
     * a null base URL. The header image loads through ImageLoader, so it may appear after the
     * text.
     */
    final void refreshUI(TargetWomanDetailEntity entity) {
        titleTV.setText(entity.getTitle());
        numberTV.setText("浏览记录: " + num);// 浏览记录
        CharSequence charShapeSequence = Utils.getHtmlContent(entity.getContent());
        CharSequence charContent = Utils.maxHtmlImageWidth(charShapeSequence);
        charContent = Utils.trimHtmlTrailingWhiteSpace(charContent);
        contentTV.loadDataWithBaseURL(null, charContent.toString(), "text/html", "utf-8", null);
        imageLoader.displayImage(entity.getImagePath(), imageIV);
    }


    /**
     * 分享文章内容的赋值
     */
    private void shareCommonality() {
        // The share link ends with the article id. When the image path is null, a fixed default
        // image address is used instead.
        url = "https://share.example/smart/public/hospital/share/index.jsf?articleId=" + entity.getId();
        title = entity.getTitle();
        if (entity.getImagePath() != null) {
            url_picture = entity.getImagePath();
        } else {
            url_picture = "https://share.example/file/image/share_tacitly_wenzhang.png";
        }
        // Builds the synopsis from the first 25 characters of the content. subSequence throws when
        // the text is shorter, and the catch then takes the whole text. "..." is always appended:
        // a 40-character text gives 28 characters, and a 10-character text gives 13.
        CharSequence charSequence = Html.fromHtml(entity.getContent());
        sb.setLength(0);
        try {
            sb.append(charSequence.subSequence(0, 25));
        } catch (Exception e) {
            sb.append(charSequence.subSequence(0, charSequence.length()));
        }
        sb.append("...");
        synopsis = sb.toString();
        // When the image view has no drawing cache bitmap, the bundled share_tacitly_wenzhang
        // drawable is used as the share picture.
        if (imageIV.getDrawingCache(true) == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_tacitly_wenzhang);
        } else {
            bitmap = imageIV.getDrawingCache();
        }

        // Gathers the link, picture address, title, synopsis, bitmap, bytes, application context
        // and this activity into a ShareContent. setmContent then hands it to the share support in
        // BaseShareActivity.
        myContext = getApplicationContext();
        myActivity = Target_WomanDetailActivity.this;
        ShareContent mContent = new ShareContent();
        mContent.setUrl(url);
        mContent.setUrl_picture(url_picture);
        mContent.setTitle(title);
        mContent.setSynopsis(synopsis);
        mContent.setBitmap(bitmap);
        mContent.setBytes(bytes);
        mContent.setMyContext(myContext);
        mContent.setMyActivity(myActivity);
        setmContent(mContent);
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

}
