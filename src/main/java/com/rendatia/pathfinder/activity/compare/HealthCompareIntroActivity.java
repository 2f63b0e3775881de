/*
 * Shows the intro screen for one health assessment: the chosen entry's details and optional
 * doctor, a list of preliminary questions fetched from the server, a share button and a start
 * button. onCreate reads an entry list and an index from the intent and fills the header. loadData
 * then posts a request, parses the response into QuestionData and sends it to initQuestionHandler,
 * which builds one checkbox row per preliminary answer. Taps record one answer per question in
 * selectedPreAnswers. The start button re-parses the saved JSON, drops questions the picked
 * situation numbers don't satisfy, and passes the result to HealthCompareQuestionActivity.
 */
package com.rendatia.pathfinder.activity.compare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.target.ClassifyListEntity;
import com.rendatia.pathfinder.utilities.Debugger;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthCompareIntroActivity extends BaseShareActivity {
    private TextView doctor_name_tv, zhicheng_tv, keshi_tv, hospital_tv,
            name_tv, count_tv, describe_tv;
    private ImageView doctor_iv, iv, share;
    Bitmap bitmap = null;
    String imagePath = "";
    String name = "";
    private String zhicheng, hospital, keshi, describe = "", doctorName,
            doctor_iv_url;
    private Integer count;
    Integer id;
    private LinearLayout partition_ll, prj_top_back;
    private RelativeLayout doctor_info_rl;
    private CloseReceiver closeReceiver;
    private DisplayImageOptions options;
    List<ClassifyListEntity> mData;
    /**
     * Pairs each built checkbox with the answer it shows, so refreshIntroQuestions can re-sync the
     * check marks; only initQuestionHandler fills it.
     */
    List<CheckBoxMapper> selectedPreAnswerCBViews;
    /**
     * Null until initQuestionHandler first runs, and trimDataBasedOnPreAnswers reads null as no
     * data yet. It is keyed by question, so each question holds at most one answer.
     */
    HashMap<PreQuestion, PreAnswer> selectedPreAnswers;
    LinearLayout mIntroQuestionContainer;
    /**
     * Raw response text, kept so each trim starts from an unfiltered copy, because filtering
     * removes entries from mQuestionData in place.
     */
    String mQuestionDataJson;
    /**
     * Index into mData of the entry this screen describes; it is forwarded unchanged to the
     * question screen.
     */
    int item;
    QuestionData mQuestionData;
    TextView intro_question_header;

    private ShareDialog mDialog;
    private String title, url, url_picture, synopsis;

    /**
     * Created while the activity is being built, so handleMessage runs on that thread and may
     * touch views; loadData's success callback posts to it. Each run replaces both selection
     * collections but only appends views, so the container keeps any rows added before.
     */
    Handler initQuestionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            selectedPreAnswers = new HashMap<PreQuestion, PreAnswer>();
            selectedPreAnswerCBViews = new ArrayList<CheckBoxMapper>();
            LayoutInflater layoutInflater = LayoutInflater
                    .from(HealthCompareIntroActivity.this);
            // The header appears only when there is at least one preliminary question.
            if (mQuestionData.getPreQuestionList().size() > 0) {
                intro_question_header.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mQuestionData.getPreQuestionList().size(); i++) {
                final PreQuestion question = mQuestionData.getPreQuestionList()
                        .get(i);
                TextView textView = (TextView) layoutInflater.inflate(
                        R.layout.health_compare_question_group, null);
                textView.setText(question.getQuestion());
                mIntroQuestionContainer.addView(textView);

                for (int j = 0; j < question.getAnswer().size(); j++) {
                    final PreAnswer answer = question.getAnswer().get(j);
                    View v = layoutInflater.inflate(
                            R.layout.child_assessment_list_item, null);
                    CheckBoxMapper mapper = new CheckBoxMapper();
                    mapper.cb = (CheckBox) v
                            .findViewById(R.id.question_selection);
                    mapper.pa = answer;
                    selectedPreAnswerCBViews.add(mapper);
                    mapper.cb.setText(answer.getAnswer());
                    // The listener sits on the whole row. It records the answer, then re-syncs
                    // every checkbox.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addSelectedPreAnswer(question, answer);
                        }
                    });
                    mIntroQuestionContainer.addView(v);
                }
            }
        }
    };

    /**
     * Keyed by question, so choosing a second answer to the same question replaces the first, and
     * the refresh unchecks the old box, giving one choice per question.
     */
    final void addSelectedPreAnswer(PreQuestion question, PreAnswer answer) {
        selectedPreAnswers.put(question, answer);
        refreshIntroQuestions();
    }

    /**
     * Removes from mQuestionData every question whose situation number does not match, together
     * with all of that question's answers. A question with an empty situation number is always
     * kept. A plain number with no "&" or "|" is kept only when it is one of the chosen ones.
     */
    private void filterPreAnswers(List<String> chosen) {
        // The index steps back after each removal so the question shifted into slot i is still
        // checked.
        for (int i = 0; i < mQuestionData.getQuestionList().size(); i++) {
            Question question = mQuestionData.getQuestionList().get(i);
            boolean shouldRemove = false;
            if (!TextUtils.isEmpty(question.getSituationNo())) {
                String baseSituationNo = question.getSituationNo();
                // When both '&' and '|' appear, only the '&' split is used.
                if (baseSituationNo.contains("&")
                        || baseSituationNo.contains("|")) {
                    String[] strings = baseSituationNo.contains("&")
                            ? TextUtils.split(baseSituationNo, "&")
                            : new String[0];
                    // '|' only: the question is kept when any part is chosen, e.g. "3|4" with
                    // chosen ["4"] stays.
                    if (strings.length == 0) {// in case '|' is
                        // the split character
                        strings = TextUtils.split(baseSituationNo, "\\|");
                        if (strings.length != 0) {
                            boolean subHitFlag = false;
                            for (String subSituation : strings) {
                                if (chosen.contains(subSituation)) {
                                    subHitFlag = true;
                                    break;
                                }
                            }
                            if (subHitFlag) {
                                shouldRemove = false;

                            } else {
                                shouldRemove = true;
                            }
                        }
                    } else {
                        // '&' form: the question is kept only when every part is chosen, e.g.
                        // "3&4" with chosen ["3"] is removed.
                        boolean subHitFlag = true;
                        for (String subSituation : strings) {
                            if (!chosen.contains(subSituation)) {
                                subHitFlag = false;
                                break;
                            }
                        }
                        if (subHitFlag) {
                            shouldRemove = false;

                        } else {
                            shouldRemove = true;
                        }
                    }
                } else if (!chosen.contains(baseSituationNo)) {
                    shouldRemove = true;
                }
            }

            if (shouldRemove) {
                // Answers are dropped first, while the question id is still at hand.
                removeAllAnswersForQuestion(question.getQuestionId());
                mQuestionData.getQuestionList().remove(i);
                i--;
            }
        }
    }

    /**
     * Must run after onCreate looks up doctor_info_rl and partition_ll and after initLoadUrlImage,
     * since it uses those views, imageLoader and options.
     */
    private void init() {
        doctor_name_tv = (TextView) findViewById(R.id.appraisal_intro_doctor_name);
        zhicheng_tv = (TextView) findViewById(R.id.appraisal_intro_zhicheng);
        keshi_tv = (TextView) findViewById(R.id.appraisal_intro_keshi);
        hospital_tv = (TextView) findViewById(R.id.appraisal_intro_hospital);
        doctor_iv = (ImageView) findViewById(R.id.appraisal_intro_iv);

        name_tv = (TextView) findViewById(R.id.appraisal_intro_name);
        count_tv = (TextView) findViewById(R.id.appraisal_intro_attention);
        describe_tv = (TextView) findViewById(R.id.appraisal_intro_details);
        iv = (ImageView) findViewById(R.id.appraisal_intro_iv1);

        // With no doctor name, the doctor block and its divider are hidden; the text views are
        // still filled.
        if (doctorName == null || doctorName.equals("")) {
            doctor_info_rl.setVisibility(View.GONE);
            partition_ll.setVisibility(View.GONE);
        }

        doctor_name_tv.setText(doctorName);
        zhicheng_tv.setText(zhicheng);
        keshi_tv.setText(keshi);
        hospital_tv.setText(hospital);
        imageLoader.displayImage(doctor_iv_url, doctor_iv, options); // 头像

        name_tv.setText(name);
        // count is an Integer, so a null count shows as the text null before the suffix.
        count_tv.setText(count + "人关注");
        // Four leading tabs indent the first line of the description.
        describe_tv.setText("\t\t\t\t" + describe);

        imageLoader.displayImage(imagePath, iv, options); // 非头像
    }

    @Override
    public String getFeedbackTitle() {
        return this.getClass().getSimpleName();
    }

    private ImageLoader imageLoader;

    private void initLoadUrlImage() {
        imageLoader = ImageLoader.getInstance();
        options = Utils.getDisplayImageOptions(R.drawable.expert_default,
                R.drawable.expert_default);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.activity_health_compare_intro);

        closeReceiver = new CloseReceiver();
        // Any broadcast with this action finishes the screen; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter("org.shuxiang.CloseReceiver");
        registerReceiver(closeReceiver, filter);
        if (getIntent() != null) {
            // The extras must hold a ListHolder under type_key and an index under item. All header
            // fields come from that one entry.
            mData = ((ListHolder) getIntent().getExtras().getSerializable(
                    "type_key")).getData();
            item = getIntent().getExtras().getInt("item");
            imagePath = mData.get(item).getImagePath();
            name = mData.get(item).getName();
            count = mData.get(item).getUseCount();
            describe = mData.get(item).getDescribe();
            id = mData.get(item).getId();
            doctor_iv_url = mData.get(item).getHeadImagePath();
            doctorName = mData.get(item).getFullName();
            zhicheng = mData.get(item).getLevel();
            keshi = mData.get(item).getDepart();
            hospital = mData.get(item).getOrganizationUnitName();

            // The share picture link is the entry's image path, even when that path is empty.
            url_picture = imagePath;
        }

        share = (ImageView) findViewById(R.id.iv_wenhao);
        doctor_info_rl = (RelativeLayout) findViewById(R.id.appraisal_intro_doctor_info);
        partition_ll = (LinearLayout) findViewById(R.id.appraisal_intro_partition_ll);
        prj_top_back = (LinearLayout) findViewById(R.id.prj_top_back);

        share.setImageResource(R.drawable.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an image path, the bundled share_tacitly drawable becomes the share
                // picture.
                if (imagePath == null || imagePath.equals("")) {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.share_tacitly);
                    openShareDialog();
                } else {
                    // Loads into a throwaway ImageView only to get the bitmap. Each end state
                    // (complete, failed, cancelled) hides the progress dialog and opens the share
                    // dialog; failure and cancel use the bundled drawable.
                    ImageLoader.getInstance().displayImage(imagePath, new ImageView(getApplicationContext()), null,
                            new PersistantImageLoadingListener(new ImageView(HealthCompareIntroActivity.this)) {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    mProgressDialog = Utils.showProgressDialog(HealthCompareIntroActivity.this);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    hideProgressDialog();
                                    bitmap = BitmapFactory.decodeResource(getResources(),
                                            R.drawable.share_tacitly);
                                    openShareDialog();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    hideProgressDialog();
                                    bitmap = loadedImage;
                                    openShareDialog();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    hideProgressDialog();
                                    bitmap = BitmapFactory.decodeResource(getResources(),
                                            R.drawable.share_tacitly);
                                    openShareDialog();
                                }

                            });
                }
            }
        });

        prj_top_back.setVisibility(View.VISIBLE);
        prj_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Image loader and options must exist before init displays the two images.
        initLoadUrlImage();
        init();

        TextView startTextView = ButterKnife.findById(this,
                R.id.health_compare_intro_start);
        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first so the extra carries the filtered question data. Because it
                // goes through putExtra, QuestionData must be Serializable or Parcelable.
                trimDataBasedOnPreAnswers();
                Intent intent = new Intent(HealthCompareIntroActivity.this,
                        HealthCompareQuestionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("type_key", (new ListHolder<ClassifyListEntity>(
                        mData)));
                intent.putExtras(bundle);
                intent.putExtra("item", item);
                intent.putExtra("idkey", id);
                intent.putExtra("title", name);
                intent.putExtra("from", 0);
                intent.putExtra("data_key", mQuestionData);
                startActivity(intent);
            }
        });

        // Looked up before loadData so they exist when the response's handler message arrives.
        mIntroQuestionContainer = ButterKnife.findById(this,
                R.id.intro_question_container);
        intro_question_header = ButterKnife.findById(this, R.id.intro_question_header);
        loadData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    private void loadData() {
        // Fetches only for a real id. With -1, no questions are shown and the trim returns early,
        // since mQuestionDataJson stays null.
        if (id != -1) {
            mProgressDialog = Utils.showProgressDialog(this);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(this, NetLayerConfigParams.BASE_URL, null,
                    RequestParamsHelper.getTargetChildAssessmentQuestion(id),
                    NetLayerConfigParams.CONTENT_TYPE,
                    new BaseHttpResponseHandler(this, ReturnInfo.class) {

                        @Override
                        public void onErrorCodeError(int errorNumber,
                                String errorMessage) {
                            super.onErrorCodeError(errorNumber, errorMessage);
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }

                        @Override
                        public void onHttpError(int errorCode,
                                String content) {
                            super.onHttpError(errorCode, content);
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }

                        @Override
                        protected void onSuccess(int statusCode, ReturnInfo info) {
                            super.onSuccess(statusCode, info);
                            Debugger.writeToSDCard(info.mainData);
                            Gson gson = new Gson();
                            // Gson returns null for empty text; then no rows are built.
                            mQuestionData = gson.fromJson(info.mainData,
                                    QuestionData.class);
                            // Saved so trimDataBasedOnPreAnswers can re-parse a full copy later.
                            mQuestionDataJson = info.mainData;
                            if (mQuestionData != null) {
                                initQuestionHandler.sendEmptyMessage(0);
                            }
                            // The progress dialog is dismissed on the error code, HTTP error and
                            // success paths alike.
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }
                    });
        }

    }

    /**
     * Called from every share path after bitmap is set. It hides any loading dialog first.
     */
    final void openShareDialog() {
        hideProgressDialog();
        title = name + "测试";
        // The share link carries the entry id as its query value.
        url = "https://app.example/smart/public/hospital/share/evaluating.jsf?id=" + id;
        synopsis = title + "——赶紧来测试一下吧";
        mDialog = new ShareDialog(HealthCompareIntroActivity.this,
                R.style.dialogTheme, url, url_picture, title, synopsis,
                bitmap, HealthCompareIntroActivity.this, 1);
        // Anchors the dialog to the bottom of the screen.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();

        // The width is set after show(), so it applies to the shown window and stretches the
        // dialog to the full display width.
        WindowManager windowsManager = getWindowManager();
        Display display = windowsManager.getDefaultDisplay();
        LayoutParams lParams = mDialog.getWindow().getAttributes();
        lParams.width = display.getWidth();
        mDialog.getWindow().setAttributes(lParams);
    }

    /**
     * Links a built checkbox to the answer it shows.
     */
    class CheckBoxMapper {
        CheckBox cb;
        PreAnswer pa;
    }

    /**
     * Checks exactly the boxes whose answer is among the selected values and clears the rest, so
     * the view mirrors selectedPreAnswers.
     */
    private void refreshIntroQuestions() {
        for (CheckBoxMapper mapper : selectedPreAnswerCBViews) {
            if (selectedPreAnswers.containsValue(mapper.pa)) {
                mapper.cb.setChecked(true);
            } else {
                mapper.cb.setChecked(false);
            }
        }
    }

    /**
     * Stepping i back after a removal avoids skipping the next entry. With question ids [5,5,7]
     * and questionId 5, i=0 removes one and re-reads slot 0, which removes the second, leaving
     * [7]. Integer.equals compares by value.
     */
    private void removeAllAnswersForQuestion(Integer questionId) {
        List<Answer> allAnswers = mQuestionData.getAnswerList();
        for (int i = 0; i < allAnswers.size(); i++) {
            if (allAnswers.get(i).getQuestionId().equals(questionId)) {
                allAnswers.remove(i);
                i--;
            }
        }
    }

    /**
     * 根据用户选择的预问题和答案来裁剪mQuestionDataJson里面的数据
     */
    final void trimDataBasedOnPreAnswers() {
        // Null JSON means no successful load; null selections mean the handler never ran.
        if (mQuestionDataJson == null || selectedPreAnswers == null) {
            return;
        }
        showProgressDialog();
        Gson gson = new Gson();
        // Re-parses on every tap, because filtering removes items in place, so a second tap with
        // different picks must start from the full list.
        mQuestionData = gson.fromJson(mQuestionDataJson, QuestionData.class);
        mQuestionData.getQuestionList().size();
        List<String> chosen = new ArrayList<String>();
        // Each chosen answer contributes its situation number. With no picks, nothing is filtered
        // and all questions are kept.
        for (PreAnswer preAnswer : selectedPreAnswers.values()) {
            chosen.add(preAnswer.getSituationNo());
        }
        if (!chosen.isEmpty()) {
            filterPreAnswers(chosen);
        }
        mQuestionData.getQuestionList().size();
        hideProgressDialog();
    }

    /**
     * Lets other screens close this one by sending a broadcast with the registered action.
     */
    public class CloseReceiver extends BroadcastReceiver {

        public CloseReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
