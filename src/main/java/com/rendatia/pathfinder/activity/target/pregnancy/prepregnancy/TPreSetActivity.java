/*
 * Lets the user view and edit one day's pre-pregnancy record. onCreate reads the date from the
 * launching intent, looks up the views and posts a request for that day's record. Whichever of the
 * three response callbacks runs, setCurData first copies any parsed record into the cur* fields,
 * blood pressure bars and check boxes, and initViews then builds the menstrual,
 * weight/temperature, symptom and intercourse rows from those fields. Most listeners that edit a
 * value also set change. setSendData either finishes at once when nothing changed, or assembles a
 * fresh EverydayRecordEntity from the fields, posts it and returns RESULT_OK on success.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.adapter.target.TestPaperAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.EverydayRecordEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * 备孕每日记录页面
 *
 */
public class TPreSetActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "TPreSetActivity";
    public static final String TYPE_KEY = "type_key";
    /**
     * Values for the TYPE_KEY intent extra; onCreate falls back to TYPE_BEIYUN when the extra is
     * absent.
     */
    public static final int TYPE_WOMAN = 1, TYPE_BEIYUN = 2;
    private int sendType;
    /**
     * Selected ovulation test paper as a 1-based list position, with 0 meaning none. shizhi stores
     * position + 1, and setSendData only sends a non-zero value.
     */
    int ovulationTest; // 排卵试纸类型
    // 网络请求需要用到
    private AsyncHttpClient mAsyncHttpClient;
    /**
     * Progress dialog shown while either request runs. closeDialog cancels it and clears the
     * reference, so both request flows can share this one field.
     */
    private Dialog requestDialog;
    // 每日记录实体类
    EverydayRecordEntity entity;
    // 请求的日期
    private String requestDate;
    private Button sendBtn;
    private LinearLayout seekBarLayout;
    private LinearLayout zhengzhuangLayout;
    private LinearLayout liuliangLayout, tongjingLayout,
                         jingxueyanseLayout, jingxuezhuangtaiLayout;
    private RadioGroup yjjlRG;
    // 是否修改过
    boolean change = false;
    private Button yinyingBtn;
    // 同房
    CheckBox tfAnquantaoCheck;
    LinearLayout tfContentLayout;
    CheckBox tfNullCheck;
    // 同房
    private CheckBox tfCheck;
    // 运动
    private CheckBox sportCheck;
    // 排便
    private CheckBox paibianCheck;
    // 睡眠
    private CheckBox sleepCheck;
    private ImageView sleepIcon;
    // 睡眠布局
    private TextView sleepTimeTV;
    private SeekBar sleepSB;
    private RadioGroup sleeptimeRG, sleepQualityRG;
    // 心情
    private RadioGroup moodRG;
    private DecimalFormat dFormat = new DecimalFormat("##0.0");

    // 排卵试纸
    TestPaperAdapter testPaperAdapter;
    private NestedListView shizhi_listview;
    // 血压布局
    SeekBar tpre_seekbar_xueya_di;
    private TextView target_tpre_diya;
    private Button tpre_seekbar_xueya_di_jianshao_button;
    private Button tpre_seekbar_xueya_di_zengjia_button;
    SeekBar tpre_seekbar_xueya_gao;
    private TextView target_tpre_gaoya;
    private Button tpre_seekbar_xueya_gao_jianshao_button;
    private Button tpre_seekbar_xueya_gao_zengjia_button;

    private CheckBox target_tpre_shizhi_but;
    private CheckBox yesuanCB_new;
    /**
     * Folate state: loaded by setCurData, applied to the box by initYesuanCB and sent by
     * setSendData.
     */
    boolean yesuanIschecked;
    /**
     * Whether the test paper list is expanded. It only controls visibility and is never sent.
     */
    boolean shizhichecked;
    LinearLayout tpre_shizhi_unfold_packup;


    // 经期是否已结束
    boolean yjjlOpen = true;

    // 经期记录的4个项目，默认是1
    int curLiuliangValue = 1;
    /**
     * Flow (curLiuliangValue above) and pain run from 1 to 3 and fill that many of
     * setLiuliangItem's three bars. Colour and state each pick one of three cells; for state, 1, 2
     * and 3 map to 血块, 异味 and 渣块 when saving.
     */
    int curTongjingValue = 1;
    int curJxysValue = 1;
    int curJxztValue = 1;
    // 进度条的子项目（体重、身高、基础体温）
    float curTizhongValue = 70f;
    int curShengaoValue = 175;
    /**
     * Weight and temperature hold real units, not bar positions. setSeekBarItem turns them into
     * progress in 0.1 steps above the row's minimum, so 37 ℃ with a minimum of 34 becomes progress
     * 30.
     */
    float curJichutiwenValue = 37f;

    /**
     * Read back from tfCheck when the intercourse row is set up, to decide whether the method
     * options start visible.
     */
    private boolean tongfangFlag = true;
    /**
     * Contraception choice sent with the record: 0 when intercourse is unticked, 1 for
     * tfNullCheck, 2 for tfAnquantaoCheck. setCurData restores all three check boxes from this one
     * number.
     */
    int tongfangType = 0;
    /**
     * Symptom text confirmed in the symptom dialog. It is passed back into the dialog as the
     * starting selection and sent unchanged.
     */
    String curZhengzhuangValue = "";

    private String curBeizhuValue = "";

    // 症状弹出Dialog
    private BeiyunRecordSymptomDialog zhengzhuangDialog;
    /**
     * Shows the symptom text; set both from the loaded record and from each dialog confirmation.
     */
    TextView showTV;


    /**
     * 关闭进度条显示框
     */
    final void closeDialog() {
        // Cancelling and then nulling makes a second call a no-op. This matters because every
        // outcome of both requests calls this.
        if (requestDialog != null) {
            requestDialog.cancel();
            requestDialog = null;
        }
    }

    /**
     * 关闭症状选择框
     */
    private void closeZhengzhuangDialog() {
        // Dropping any open dialog first means openZhengzhuangDialog never leaves two symptom
        // dialogs open at once.
        if (zhengzhuangDialog != null) {
            zhengzhuangDialog.cancel();
            zhengzhuangDialog = null;
        }
    }

    /**
     * 实例化控件并初始化监听
     */
    private void findViews() {
        // Only looks up views and attaches the blood pressure and save listeners. The row contents
        // are built later by initViews, after the record request finishes, because they depend on
        // the loaded values.
        seekBarLayout = (LinearLayout) findViewById(R.id.woman_redact_new_seekbarlayout);
        // 是否来月经
        yjjlRG = (RadioGroup) this.findViewById(R.id.woman_record_rg);
        yinyingBtn = (Button) this.findViewById(R.id.woman_redact_new_content_layout_yinying);
        // 流量
        liuliangLayout = (LinearLayout) this.findViewById(R.id.woman_redact_liuliang_layout);
        // 痛经
        tongjingLayout = (LinearLayout) this.findViewById(R.id.woman_redact_tongjing_layout);
        // 经血颜色
        jingxueyanseLayout = (LinearLayout) this.findViewById(R.id.woman_redact_jingxueyanse_layout);
        // 经血状态
        jingxuezhuangtaiLayout = (LinearLayout) this.findViewById(R.id.woman_redact_jingxuezhuangtai_layout);
        tfCheck = (CheckBox) findViewById(R.id.womamn_redact_symptom_check);
        tfContentLayout = (LinearLayout) findViewById(R.id.womamn_redact_symptom_contentlayout);
        // tfNullCheck and tfAnquantaoCheck are the two method choices behind tongfangType 1 and 2.
        // tfContentLayout holds them and is shown only while tfCheck is ticked.
        tfNullCheck = (CheckBox) findViewById(R.id.womamn_redact_symptom_check_null);
        tfAnquantaoCheck = (CheckBox) findViewById(R.id.womamn_redact_symptom_check_anquantao);
        zhengzhuangLayout = (LinearLayout) this.findViewById(R.id.woman_redact_new_zhengzhuang_layout);
        sportCheck = (CheckBox) this.findViewById(R.id.womamn_redact_yundong_check);
        paibianCheck = (CheckBox) this.findViewById(R.id.womamn_redact_paibian_check);

        sleepCheck = (CheckBox) this.findViewById(R.id.womamn_redact_sleep_tv);
        sleepTimeTV = (TextView) this.findViewById(R.id.sleep_duration_tv);
        sleepSB = (SeekBar) this.findViewById(R.id.seekbar_sleep_duration);
        sleeptimeRG = (RadioGroup) this.findViewById(R.id.radiogroup_sleep_time);
        sleepQualityRG = (RadioGroup) this.findViewById(R.id.radiogroup_sleep_quality);
        sleepIcon = (ImageView) this.findViewById(R.id.womamn_redact_sleep_iv);
        moodRG = (RadioGroup) this.findViewById(R.id.woman_redact_mood_rg);
        sendBtn = (Button) this.findViewById(R.id.woman_redact_confirm);
        target_tpre_shizhi_but = (CheckBox) this.findViewById(R.id.target_tpre_shizhi_but);
        yesuanCB_new = (CheckBox) this.findViewById(R.id.target_tpre_set_yesuan_check_new);
        tpre_seekbar_xueya_di = (SeekBar) this.findViewById(R.id.tpre_seekbar_xueya_di);
        tpre_seekbar_xueya_gao = (SeekBar) this.findViewById(R.id.tpre_seekbar_xueya_gao);
        // The activity itself listens to both blood pressure bars. Because this happens here,
        // setCurData's later setProgress calls on them also run onProgressChanged.
        tpre_seekbar_xueya_di.setOnSeekBarChangeListener(this);
        tpre_seekbar_xueya_gao.setOnSeekBarChangeListener(this);

        target_tpre_diya = (TextView) this.findViewById(R.id.target_tpre_diya);
        target_tpre_gaoya = (TextView) this.findViewById(R.id.target_tpre_gaoya);

        tpre_seekbar_xueya_di_jianshao_button = (Button) this.findViewById(R.id.tpre_seekbar_xueya_di_jianshao_button);
        tpre_seekbar_xueya_di_zengjia_button = (Button) this.findViewById(R.id.tpre_seekbar_xueya_di_zengjia_button);
        tpre_seekbar_xueya_gao_jianshao_button = (Button) this.findViewById(R.id.tpre_seekbar_xueya_gao_jianshao_button);
        tpre_seekbar_xueya_gao_zengjia_button = (Button) this.findViewById(R.id.tpre_seekbar_xueya_gao_zengjia_button);

        tpre_seekbar_xueya_di_jianshao_button.setOnClickListener(this);
        tpre_seekbar_xueya_di_zengjia_button.setOnClickListener(this);
        tpre_seekbar_xueya_gao_jianshao_button.setOnClickListener(this);
        tpre_seekbar_xueya_gao_zengjia_button.setOnClickListener(this);

        tpre_shizhi_unfold_packup = (LinearLayout)findViewById(R.id.tpre_shizhi_unfold_packup) ;
        shizhi_listview = (NestedListView) findViewById(R.id.shizhi_listview);
        showTV = (TextView) findViewById(R.id.beiyun_zhengzhuang_show);
        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refuses to save while the low bar is above the high one. Both bars carry the
                // same +20 offset, so comparing raw progress compares the readings.
                if (tpre_seekbar_xueya_di.getProgress() > tpre_seekbar_xueya_gao.getProgress()) {
                    Toast.makeText(getApplicationContext(), "低压要小于高压哦~请重新设定血压",
                                   Toast.LENGTH_SHORT).show();
                } else {
                    setSendData();
                }
            }
        });

    }

    /**
     * 获取Activity的数据
     */
    private void getData() {
        // 弹出进度条
        requestDialog = Utils.showProgressDialog(this);
        // 获取数据
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
                                        .getEverydayRecord(requestDate, 2), NetLayerConfigParams.CONTENT_TYPE,
                                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                                    // Both failure callbacks still build the views and the folate
                                    // box. The screen therefore stays usable, with the default
                                    // cur* values, when the record cannot be loaded.
                                    @Override
                                    public void onErrorCodeError(int errorCode, String result) {
                                        super.onErrorCodeError(errorCode, result);
                                        Log.e(TAG, "onErrorCodeError: " + result);
                                        closeDialog();
                                        initViews();
                                        initYesuanCB();
                                    }

                                    @Override
                                    public void onHttpError(int code, String message) {
                                        super.onHttpError(code, message);
                                        Log.e(TAG, "onHttpError: " + message);
                                        closeDialog();
                                        initViews();
                                        initYesuanCB();
                                    }

                                    // 成功获取数据
                                    @Override
                                    protected void onSuccess(int code, ReturnInfo response) {
                                        super.onSuccess(code, response);
                                        // The dialog closes before parsing, so a parse failure
                                        // never leaves it on screen.
                                        closeDialog();
                                        try {
                                            // A null response or null mainData skips parsing. The
                                            // finally block below still builds the views from the
                                            // defaults.
                                            if (response != null && response.mainData != null) {
                                                Log.d(TAG, response.mainData);
                                                // 解析服务器返回的数据
                                                JSONObject mainData = new JSONObject(
                                            response.mainData);
                                                // mainData is parsed as a JSONObject first, so a
                                                // body that is not a JSON object throws here and
                                                // lands in the catch instead of reaching Gson.
                                                Gson gson = new Gson();
                                                entity = gson.fromJson(mainData
                                                                       .toString(),
                                                                       EverydayRecordEntity.class);
                                                // A record without a date is treated as no record,
                                                // and the defaults stay in place.
                                                if (entity != null
                                                        && entity.getRecordDate() != null) {
                                                    // 设置显示的数据
                                                    setCurData(entity);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e(TAG, "onSuccess e---> " + e.getMessage());
                                            e.printStackTrace();
                                        } finally {
                                            // Runs whether or not parsing succeeded, and after
                                            // setCurData, so rows and listeners are built from the
                                            // loaded values. Listeners attached in here do not see
                                            // the setChecked and check calls that setCurData
                                            // already made.
                                            initViews();
                                            initYesuanCB();
                                        }

                                    }

                                });
    }

    /**
     * 初始化体重、基础体温两条进度条
     */
    private void initSeekBarLayout() {
        // Builds two rows from the shared seekbar_layout: weight from 0 to 100 kg and basal
        // temperature from 34 to 44 ℃, separated by a blank TextView 15 pixels high. Each call
        // appends new rows to seekBarLayout, so running it twice would show duplicates.
        View tizhongView = LayoutInflater.from(this).inflate(R.layout.seekbar_layout, null);
        // Index 0 selects the weight branch in setSeekBarItem. The starting value is
        // curTizhongValue, which setCurData may already have replaced.
        setSeekBarItem(0, tizhongView, "体重(kg)", curTizhongValue, 0, 100);
        ((SeekBar) tizhongView.findViewById(R.id.seekbar_layout_seekbar)).setThumb(
            getResources().getDrawable(R.drawable.huakuai_zise));
        seekBarLayout.addView(tizhongView);

        TextView kongbaiTV = new TextView(this);
        LinearLayout.LayoutParams kongbaiLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
        kongbaiTV.setLayoutParams(kongbaiLayoutParams);
        seekBarLayout.addView(kongbaiTV);


        View quanbuView = LayoutInflater.from(this).inflate(R.layout.seekbar_layout, null);
        setSeekBarItem(2, quanbuView, "基础体温(℃)", curJichutiwenValue, 34, 44);
        ((SeekBar) quanbuView.findViewById(R.id.seekbar_layout_seekbar)).setThumb(
            getResources().getDrawable(R.drawable.huakuai_zise));
        seekBarLayout.addView(quanbuView);
    }

    /**
     * 初始化试纸勾选的CheckBox
     *
     **/
    private void initShizhiCB() {
        // shizhi must run first because it creates testPaperAdapter, which setCurData later uses
        // from the record response.
        shizhi();
        // shizhichecked starts false and is written only by the listener below. The box therefore
        // starts unticked, and the list container keeps the visibility the layout gives it until
        // the user toggles the box.
        target_tpre_shizhi_but.setChecked(shizhichecked);
        target_tpre_shizhi_but.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shizhichecked = isChecked;
                if (shizhichecked) {
                    tpre_shizhi_unfold_packup.setVisibility(View.VISIBLE);
                } else {
                    tpre_shizhi_unfold_packup.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sets the title from the date taken from the intent; setCurData can later replace requestDate
     * without updating this text. The check icon saves behind the same blood pressure check as the
     * send button.
     */
    private void initTitleView() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
        ImageView checkIV = (ImageView) findViewById(R.id.iv_wenhao);
        TextView titleTV = (TextView) findViewById(R.id.prj_top_text);
        backLayout.setVisibility(View.VISIBLE);
        checkIV.setVisibility(View.VISIBLE);
        titleTV.setVisibility(View.VISIBLE);
        checkIV.setImageResource(R.drawable.prj_top_check);
        checkIV.setClickable(true);
        titleTV.setText(requestDate);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tpre_seekbar_xueya_di.getProgress() > tpre_seekbar_xueya_gao.getProgress()) {
                    Toast.makeText(getApplicationContext(), "低压要小于高压哦~请重新设定血压",
                                   Toast.LENGTH_SHORT).show();
                } else {
                    setSendData();
                }
            }
        });
        setTopBarColor(TopBarColors.LIGHT_PURPLE);
    }


    /**
     * 初始化"同房" 的选项
     */
    private void initTongFangLayout() {
        // Runs after setCurData, so tfCheck already reflects whether a method was stored. That
        // decides whether the method options start shown.
        tongfangFlag = tfCheck.isChecked();
        if (tongfangFlag) {
            tfContentLayout.setVisibility(View.VISIBLE);
        } else {
            tfContentLayout.setVisibility(View.GONE);
        }
        tfCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tfContentLayout.setVisibility(View.VISIBLE);

                } else {
                    // Unticking intercourse clears the method, so 0 is what setSendData sends,
                    // although the two method boxes keep their ticks.
                    tongfangType = 0;
                    tfContentLayout.setVisibility(View.GONE);
                }
            }
        });

        // The two method boxes act as an exclusive pair: ticking one unticks the other, and
        // unticking one ticks the other. Once touched, exactly one stays ticked. setChecked
        // re-enters the other box's listener, but CompoundButton only fires on a real change, so
        // the chain stops after one step. For example, unticking tfNullCheck sets 2 and ticks
        // tfAnquantaoCheck, whose listener sets 2 again and stops.
        tfNullCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change = true;
                if (isChecked) {
                    tongfangType = 1;
                    tfNullCheck.setChecked(true);
                    tfAnquantaoCheck.setChecked(false);
                } else {
                    tongfangType = 2;
                    tfNullCheck.setChecked(false);
                    tfAnquantaoCheck.setChecked(true);
                }
            }
        });

        tfAnquantaoCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change = true;
                if (isChecked) {
                    tongfangType = 2;
                    tfNullCheck.setChecked(false);
                    tfAnquantaoCheck.setChecked(true);
                } else {
                    tongfangType = 1;
                    tfNullCheck.setChecked(true);
                    tfAnquantaoCheck.setChecked(false);
                }

            }
        });

    }


    /**
     * 实例化了四个布局（经血，进度条，症状，同房），并设置了监听事件。
     */
    final void initViews() {
        // Meant to run once, after the record response. initYjjlLayout and initSeekBarLayout
        // append rows each time, and every init* call reads the cur* values current at that
        // moment.
        initYjjlLayout();//经血
        initSeekBarLayout();//体检
        initZhengzhuangLayout();//症状
        initTongFangLayout();//同房
    }

    /**
     * 初始化叶酸的CheckBox
     */
    final void initYesuanCB() {
        // yesuanIschecked has already been set by setCurData. setChecked comes before the
        // listener, so restoring the saved state does not mark the record as changed.
        yesuanCB_new.setChecked(yesuanIschecked);
        yesuanCB_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change = true;
                yesuanIschecked = isChecked;
            }
        });
    }


    /**
     * 初始化"经血"布局 ,Yes or No
     */
    private void initYjjlLayout() {
        //判断经血布局是打开还是闭合的？
        if (!yjjlOpen) {
            // yjjlOpen false means menstrual details are being recorded, so the first radio button
            // is checked and the detail block shown. check() runs before the listener is attached,
            // so restoring the state does not set change.
            yjjlRG.check(R.id.woman_record_rg_rb1);
            findViewById(R.id.woman_yj_detail_record).setVisibility(View.VISIBLE);
        } else {
            yjjlRG.check(R.id.woman_record_rg_rb2);
            findViewById(R.id.woman_yj_detail_record).setVisibility(View.GONE);
        }

        // Switching flips yjjlOpen and shows or hides the detail block. The chosen levels are kept
        // in their fields, so switching back shows them again.
        yjjlRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                change = true;
                if (checkedId == R.id.woman_record_rg_rb1) {
                    yjjlOpen = false;
                    findViewById(R.id.woman_yj_detail_record).setVisibility(View.VISIBLE);
                } else {
                    yjjlOpen = true;
                    findViewById(R.id.woman_yj_detail_record).setVisibility(View.GONE);
                }
            }
        });
        // 流量 痛经 经血颜色 经血状态
        setLiuliangItem(0, liuliangLayout, curLiuliangValue, R.drawable.tpre_set_icon_liuliang2,
                        R.drawable.tpre_set_icon_liuliang1);
        // Index 0 writes curLiuliangValue and index 1 writes curTongjingValue from that row's
        // bars. The first drawable goes on unfilled bars and the second on filled ones.
        setLiuliangItem(1, tongjingLayout, curTongjingValue, R.drawable.tpre_set_icon_tongjing2,
                        R.drawable.tpre_set_icon_tongjing1);
        setJingxueyanseItem(jingxueyanseLayout, curJxysValue);
        setJingxuezhuangtaiItem(jingxuezhuangtaiLayout, curJxztValue);
    }

    /**
     * 初始化 "症状"的弹出选项
     */
    private void initZhengzhuangLayout() {
        // A new dialog is created on each tap, so it always starts from the latest
        // curZhengzhuangValue.
        zhengzhuangLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openZhengzhuangDialog();
            }
        });
    }


    /**
     * 打开症状选择Dialog
     */
    final void openZhengzhuangDialog() {
        closeZhengzhuangDialog();
        // The dialog receives the current symptom text. It reports the confirmed text through
        // onclick, which stores it in the field and shows it in showTV.
        zhengzhuangDialog = new BeiyunRecordSymptomDialog(this,
                curZhengzhuangValue, new BeiyunRecordSymptomDialog.OnSureClickListener() {

                    @Override
                    public void onclick(String value) {
                        curZhengzhuangValue = value;
                        if (curZhengzhuangValue != "") {
                            change = true;
                        }
                        showTV.setText(curZhengzhuangValue);
                    }
                });
        // The no-title feature must be requested before show(), since window features cannot be
        // changed once the dialog's content is created.
        zhengzhuangDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zhengzhuangDialog.show();
    }


    /**
     * 将记录的数据设置到界面显示
     *
     * @param entity 每日记录
     */

    final void setCurData(EverydayRecordEntity entity) {
        // Reached only with a record that has a date. Menstrual fields are read only when the
        // period is not marked finished, matching setSendData, which sends them only in that case.
        // Otherwise the defaults stay.
        if (entity != null) {
            yjjlOpen = entity.getFinish();
            if (!yjjlOpen) {
                requestDate = entity.getRecordDate();
                // A value left out of the record keeps the screen's default.
                if (entity.getFlow() != null) curLiuliangValue = entity.getFlow();
                if (entity.getDysmenorrheaLevel() != null) curTongjingValue = entity.getDysmenorrheaLevel();
                if (entity.getColor() != null) curJxysValue = entity.getColor();
                // 设置显示的经血状态
                String jxztStr = entity.getMensesStatus();
                // Maps the stored state text back to the 1 to 3 index used by
                // setJingxuezhuangtaiItem. Any other text, including null, keeps the current
                // value.
                if ("血块".equals(jxztStr)) {
                    curJxztValue = 1;
                } else if ("异味".equals(jxztStr)) {
                    curJxztValue = 2;
                } else if ("渣块".equals(jxztStr)) {

                    curJxztValue = 3;
                }
            }
            // Weight, temperature, symptom and method are applied whatever the finish flag says,
            // and tfCheck is ticked whenever a non-zero method is stored.
            curTizhongValue = (float) (entity.getWeight() + 0.0);
            curJichutiwenValue = (float) (entity.getTemperature() + 0.0);
            curZhengzhuangValue = entity.getSymptom();
            showTV.setText(curZhengzhuangValue);
            tongfangType = entity.getContraceptionType();
            // These setChecked calls happen before initTongFangLayout attaches its listeners. They
            // therefore neither set change nor enter the exclusive-pair logic.
            tfCheck.setChecked(tongfangType != 0);
            tfNullCheck.setChecked(tongfangType == 1);
            tfAnquantaoCheck.setChecked(tongfangType == 2);
            // 血压未记录时不设置
            if (entity.getBloodPressureLow() != null) {
                // Reverses setSendData's +20, so a stored 120 becomes progress 100. The activity
                // listens to this bar, so a real progress change here also runs onProgressChanged,
                // which sets change and updates the reading text.
                tpre_seekbar_xueya_di.setProgress(entity.getBloodPressureLow() - 20);
            }
            if (entity.getBloodPressureHigh() != null) {
                tpre_seekbar_xueya_gao.setProgress(entity.getBloodPressureHigh() - 20);
            }
            yesuanIschecked = entity.getFolate();
            // Kept so that setSendData can send it even if the user never touches the test paper
            // list, and ticked in that list (0, none, ticks nothing).
            ovulationTest = entity.getOvulationTest();
            testPaperAdapter.setSelected(ovulationTest - 1);

        }


    }

    /**
     * Inflates a three-cell colour picker into layout and shows the tick image only on the cell
     * for value: 1 left, 2 middle, 3 right. Any other value leaves the images as the layout
     * defines them. Each tap writes curJxysValue and moves the tick, so the field and the display
     * stay in step.
     */
    private void setJingxueyanseItem(LinearLayout layout, int value) {
        View view = LayoutInflater.from(this).inflate(R.layout.woman_redact_jignxueyanse_item, null);
        final RelativeLayout leftLayout = (RelativeLayout) view.findViewById(R.id.woman_redact_jignxueyanse_item_leftlayout);
        final RelativeLayout midLayout = (RelativeLayout) view
                                         .findViewById(R.id.woman_redact_jignxueyanse_item_midlayout);
        final RelativeLayout rightLayout = (RelativeLayout) view
                                           .findViewById(R.id.woman_redact_jignxueyanse_item_rightlayout);

        final ImageView leftIV = (ImageView) view
                                 .findViewById(R.id.woman_redact_jignxueyanse_item_leftlayout_selectedimg);
        final ImageView midIV = (ImageView) view
                                .findViewById(R.id.woman_redact_jignxueyanse_item_midlayout_selectedimg);
        final ImageView rightIV = (ImageView) view
                                  .findViewById(R.id.woman_redact_jignxueyanse_item_rightlayout_selectedimg);

        leftLayout.setBackgroundResource(R.drawable.woman_redact_jignxueyanse_left_bg);
        midLayout.setBackgroundResource(R.drawable.woman_redact_jignxueyanse_mid_bg);
        rightLayout.setBackgroundResource(R.drawable.woman_redact_jignxueyanse_right_bg);
        switch (value) {
        case 1:
            leftIV.setVisibility(View.VISIBLE);
            midIV.setVisibility(View.INVISIBLE);
            rightIV.setVisibility(View.INVISIBLE);
            break;
        case 2:
            leftIV.setVisibility(View.INVISIBLE);
            midIV.setVisibility(View.VISIBLE);
            rightIV.setVisibility(View.INVISIBLE);
            break;
        case 3:
            leftIV.setVisibility(View.INVISIBLE);
            midIV.setVisibility(View.INVISIBLE);
            rightIV.setVisibility(View.VISIBLE);
            break;
        }
        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                curJxysValue = 1;
                leftIV.setVisibility(View.VISIBLE);
                midIV.setVisibility(View.INVISIBLE);
                rightIV.setVisibility(View.INVISIBLE);
            }
        });
        midLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                curJxysValue = 2;
                leftIV.setVisibility(View.INVISIBLE);
                midIV.setVisibility(View.VISIBLE);
                rightIV.setVisibility(View.INVISIBLE);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                curJxysValue = 3;
                leftIV.setVisibility(View.INVISIBLE);
                midIV.setVisibility(View.INVISIBLE);
                rightIV.setVisibility(View.VISIBLE);
            }
        });
        layout.addView(view);
    }

    /**
     * Same three-cell pattern as the colour picker, but the selection is shown by a filled
     * background with white text instead of a tick. Taps write curJxztValue, whose 1 to 3
     * setSendData turns into the state text. A value outside 1 to 3 leaves backgrounds and colours
     * as inflated.
     */
    private void setJingxuezhuangtaiItem(LinearLayout layout, int value) {
        // Colours and drawables are resolved once here and captured by the three click listeners
        // below.
        int normalTextColor = getResources().getColor(R.color.target_woman_zntj_underline_nomal);
        int selectedTextColor = getResources().getColor(R.color.white);
        int emptyBg = R.drawable.tpre_set_jignxueyanse_item_empty;
        int fullBg = R.drawable.tpre_set_jignxueyanse_item_full;

        View view = LayoutInflater.from(this).inflate(R.layout.woman_redact_jxzt_item, null);
        final RelativeLayout leftLayout = (RelativeLayout) view.findViewById(R.id.woman_redact_jxzt_item_leftlayout);
        final RelativeLayout midLayout = (RelativeLayout) view.findViewById(R.id.woman_redact_jxzt_item_midlayout);
        final RelativeLayout rightLayout = (RelativeLayout) view.findViewById(R.id.woman_redact_jxzt_item_rightlayout);

        final TextView leftTV = (TextView) view
                                .findViewById(R.id.woman_redact_jxzt_item_leftlayout_text);
        final TextView midTV = (TextView) view
                               .findViewById(R.id.woman_redact_jxzt_item_midlayout_text);
        final TextView rightTV = (TextView) view
                                 .findViewById(R.id.woman_redact_jxzt_item_rightlayout_text);

        switch (value) {
        case 1:
            leftLayout.setBackgroundResource(fullBg);
            midLayout.setBackgroundResource(emptyBg);
            rightLayout.setBackgroundResource(emptyBg);
            leftTV.setTextColor(selectedTextColor);
            midTV.setTextColor(normalTextColor);
            rightTV.setTextColor(normalTextColor);
            break;
        case 2:
            leftLayout.setBackgroundResource(emptyBg);
            midLayout.setBackgroundResource(fullBg);
            rightLayout.setBackgroundResource(emptyBg);
            leftTV.setTextColor(normalTextColor);
            midTV.setTextColor(selectedTextColor);
            rightTV.setTextColor(normalTextColor);
            break;
        case 3:
            leftLayout.setBackgroundResource(emptyBg);
            midLayout.setBackgroundResource(emptyBg);
            rightLayout.setBackgroundResource(fullBg);
            leftTV.setTextColor(normalTextColor);
            midTV.setTextColor(normalTextColor);
            rightTV.setTextColor(selectedTextColor);
            break;
        }

        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                curJxztValue = 1;
                leftLayout.setBackgroundResource(fullBg);
                midLayout.setBackgroundResource(emptyBg);
                rightLayout.setBackgroundResource(emptyBg);
                leftTV.setTextColor(selectedTextColor);
                midTV.setTextColor(normalTextColor);
                rightTV.setTextColor(normalTextColor);
            }
        });
        midLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                curJxztValue = 2;
                leftLayout.setBackgroundResource(emptyBg);
                midLayout.setBackgroundResource(fullBg);
                rightLayout.setBackgroundResource(emptyBg);
                leftTV.setTextColor(normalTextColor);
                midTV.setTextColor(selectedTextColor);
                rightTV.setTextColor(normalTextColor);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                curJxztValue = 3;
                leftLayout.setBackgroundResource(emptyBg);
                midLayout.setBackgroundResource(emptyBg);
                rightLayout.setBackgroundResource(fullBg);
                leftTV.setTextColor(normalTextColor);
                midTV.setTextColor(normalTextColor);
                rightTV.setTextColor(selectedTextColor);
            }
        });
        layout.addView(view);
    }

    /**
     * 设置那三个柱子（流量、痛经）
     */
    private void setLiuliangItem(final int which, LinearLayout layout, int value,
                                 final int emptyBg, final int fullBg) {

        // Draws a three-bar level picker in which bars up to value are filled, so 2 fills left and
        // middle, and any value outside 1 to 3 leaves all three empty. which chooses the field
        // that taps write: 0 for flow, 1 for pain. A tap sets that bar's level and refills from
        // the left.
        Log.d(TAG, "which: " + which + " value: " + value);
        View view = LayoutInflater.from(this).inflate(R.layout.woman_redact_liuliang_item,
                        null);
        final ImageView leftIV = (ImageView) view.findViewById(R.id.woman_redact_liuliang_item_left);
        final ImageView midIV = (ImageView) view.findViewById(R.id.woman_redact_liuliang_item_mid);
        final ImageView rightIV = (ImageView) view.findViewById(R.id.woman_redact_liuliang_item_right);
        layout.addView(view);


        switch (value) {
        default:
            leftIV.setBackgroundResource(emptyBg);
            midIV.setBackgroundResource(emptyBg);
            rightIV.setBackgroundResource(emptyBg);
            break;
        case 1:
            leftIV.setBackgroundResource(fullBg);
            midIV.setBackgroundResource(emptyBg);
            rightIV.setBackgroundResource(emptyBg);
            break;
        case 2:
            leftIV.setBackgroundResource(fullBg);
            midIV.setBackgroundResource(fullBg);
            rightIV.setBackgroundResource(emptyBg);
            break;
        case 3:
            leftIV.setBackgroundResource(fullBg);
            midIV.setBackgroundResource(fullBg);
            rightIV.setBackgroundResource(fullBg);
            break;
        }
        leftIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                change = true;
                if (which == 0) {
                    curLiuliangValue = 1;
                } else if (which == 1) {
                    curTongjingValue = 1;
                }
                leftIV.setBackgroundResource(fullBg);
                midIV.setBackgroundResource(emptyBg);
                rightIV.setBackgroundResource(emptyBg);
            }
        });

        midIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                change = true;
                if (which == 0) {
                    curLiuliangValue = 2;
                } else if (which == 1) {
                    curTongjingValue = 2;
                }
                leftIV.setBackgroundResource(fullBg);
                midIV.setBackgroundResource(fullBg);
                rightIV.setBackgroundResource(emptyBg);
            }
        });

        rightIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change = true;
                if (which == 0) {
                    curLiuliangValue = 3;
                } else if (which == 1) {
                    curTongjingValue = 3;
                }
                leftIV.setBackgroundResource(fullBg);
                midIV.setBackgroundResource(fullBg);
                rightIV.setBackgroundResource(fullBg);
            }
        });
    }

    // 初始化进度条item（0体重、1身高、2基础体温）
    private void setSeekBarItem(final int which, View view, String text, float value,
                                final int min, final int max) {
        // Maps a real value onto a bar in 0.1 steps. The bar max becomes (max - min) / 0.1, giving
        // 1000 for weight (0 to 100) and 100 for temperature (34 to 44). The starting progress is
        // (value - min) / 0.1, truncated to int. Dragging converts back by min + (max - min) *
        // progress / bar max; the buttons move one step and convert with a fixed divisor per row.
        ImageView iconIV = (ImageView) view.findViewById(R.id.seekbar_layout_iv);
        TextView titleTV = (TextView) view.findViewById(R.id.seekbar_layout_tv1);
        final TextView valueTV = (TextView) view.findViewById(R.id.seekbar_layout_tv2);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar_layout_seekbar);
        Button decreaseBT = (Button) view.findViewById(R.id.seekbar_layout_decrease);
        Button increateBT = (Button) view.findViewById(R.id.seekbar_layout_increase);
        TextView minTV = (TextView) view.findViewById(R.id.seekbar_layout_min);
        TextView maxTV = (TextView) view.findViewById(R.id.seekbar_layout_max);


        float progressValue = 0f;// 进度条初始值

        switch (which) {
        case 0://体重
            iconIV.setBackgroundResource(R.drawable.tpnt_set_icon_tizhong);
            //进度条的总格数
            seekBar.setMax((int) ((max - min) / 0.1f));
            // Example: 70 kg gives (70 - 0) / 0.1 = progress 700 of 1000. valueTV shows the raw
            // value until the bar moves.
            progressValue = (value - min) / 0.1f;
            //显示的是初始值
            valueTV.setText("" + (value));
            break;
        case 1:// 身高

            break;
        case 2:// 基础体温
            iconIV.setBackgroundResource(R.drawable.tpnt_set_icon_tiwen);
            seekBar.setMax((int) ((max - min) / 0.1f));
            // Example: 37 ℃ gives (37 - 34) / 0.1 = progress 30 of 100.
            progressValue = (value - min) / 0.1f;
            valueTV.setText("" + (value));
            break;
        }
        // The listener is attached only after this, so positioning the bar at the loaded value
        // does not set change.
        seekBar.setProgress((int) progressValue);
        titleTV.setText(text);
        minTV.setText("" + min);
        maxTV.setText("" + max);
        //滑动发生变化
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.d(TAG, "progress-> " + progress);
                change = true;
                switch (which) {
                case 0://体重
                    // Progress 700 of 1000 gives 0 + 100 * 700 / 1000 = 70.0 kg. The integer
                    // product is divided by a float, so tenths survive: 699 gives 69.9.
                    curTizhongValue = min + (max - min) * progress / (seekBar.getMax() + 0.0f);
                    valueTV.setText("" + (curTizhongValue));
                    break;
                case 1://身高
                    curShengaoValue = (int) (min + (max - min) * progress / (seekBar.getMax() + 0.0f));
                    valueTV.setText("" + (curShengaoValue));
                    break;
                case 2://基础体温
                    // Progress 25 of 100 gives 34 + 10 * 25 / 100 = 36.5 ℃.
                    curJichutiwenValue = min + (max - min) * progress / (seekBar.getMax() + 0.0f);
                    valueTV.setText("" + (curJichutiwenValue));
                    break;
                }
            }
        });

        decreaseBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stops at progress 0, the row's minimum. setProgress also runs onProgressChanged
                // above. The value is then recomputed here with a divisor equal to that row's bar
                // max: 1000 for weight, 100 for temperature. For example, weight steps 700 to 699,
                // giving 69.9 kg.
                int progress = seekBar.getProgress();
                if (progress > 0) {
                    progress--;
                    seekBar.setProgress(progress);
                }
                change = true;
                switch (which) {
                case 0:
                    curTizhongValue = (float) (min + progress * (max - min) / 1000.0);
                    valueTV.setText("" + curTizhongValue);
                    break;
                case 1:
                    curShengaoValue = (int) (min + progress * (max - min) / 300.0);
                    valueTV.setText("" + curShengaoValue);
                    break;
                case 2:
                    curJichutiwenValue = (float) (min + progress * (max - min) / 100.0);
                    valueTV.setText("" + curJichutiwenValue);
                    break;
                }
            }
        });

        increateBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();

                change = true;
                switch (which) {
                case 0:
                    // 1000 is the weight bar's max, so this button stops at 100 kg.
                    if (progress < 1000) {
                        progress++;
                        seekBar.setProgress(progress);
                    }
                    curTizhongValue = (float) (min + progress * (max - min) / 1000.0);
                    valueTV.setText("" + curTizhongValue);
                    break;
                case 1:
                    if (progress < 250) {
                        progress++;
                        seekBar.setProgress(progress);
                    }
                    curShengaoValue = (int) (min + progress * (max - min) / 300.0);
                    valueTV.setText("" + curShengaoValue);
                    break;
                case 2:
                    // At progress 100 the temperature is 34 + 10 * 100 / 100 = 44.0, and the 44.0
                    // bound blocks any further step. Progress 99, which is 43.9 ℃, can still step
                    // up.
                    if (progress < 150 && curJichutiwenValue < 44.0f) {
                        progress++;
                        seekBar.setProgress(progress);
                    }
                    curJichutiwenValue = (float) (min + progress * (max - min) / 100.0);
                    valueTV.setText("" + curJichutiwenValue);
                    break;
                }
            }
        });
    }

    /**
     * 整合数据发送
     */
    final void setSendData() {
        // Sends a new entity built from the cur* fields, not the loaded one, so record fields this
        // screen does not hold are absent from what is posted. With no change it only shows a
        // toast and finishes, without calling setResult.
        Log.d(TAG, "保存每日记录 start =====================");
        Log.d(TAG, "时间: " + requestDate);

        //尚未进行修改
        if (!change) {
            Toast.makeText(getApplicationContext(), "数据未做改变", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            requestDialog = Utils.showProgressDialog(this);
            EverydayRecordEntity entity = new EverydayRecordEntity();
            entity.setRecordDate(requestDate);

            // 设置经期是否已经结束
            entity.setFinish(yjjlOpen);
            // 设置流量、痛经状态、血块
            if (!yjjlOpen) {
                // Menstrual details go out only while the period is not marked finished. Otherwise
                // flow, pain, colour and state are left unset.
                entity.setFlow(curLiuliangValue);
                Log.d(TAG, "流量: " + curLiuliangValue);
                entity.setDysmenorrheaLevel(curTongjingValue);
                Log.d(TAG, "痛经: " + curTongjingValue);
                // 设置经血颜色
                entity.setColor(curJxysValue);
                Log.d(TAG, "经血颜色: " + curJxysValue);
                // State index 1 to 3 becomes its text; any other index sends an empty string.
                String jxzt = "";
                if (curJxztValue == 1) {
                    jxzt = "血块";
                } else if (curJxztValue == 2) {
                    jxzt = "异味";
                } else if (curJxztValue == 3) {
                    jxzt = "渣块";
                }
                // 设置经血状态
                Log.d(TAG, "经血状态: " + jxzt);
                entity.setMensesStatus(jxzt);
            }

            // 设置体重、基础体温
            entity.setWeight(curTizhongValue + 0.0);
            entity.setTemperature(curJichutiwenValue + 0.0);
            Log.d(TAG, " 体重: " + (curTizhongValue + 0.0));
            Log.d(TAG, "身高: " + (curShengaoValue + 0.0));
            Log.d(TAG, "体温: " + (curJichutiwenValue + 0.0));
            // 设置血压
            if (tpre_seekbar_xueya_di.getProgress() != 0) {
                entity.setBloodPressureLow(tpre_seekbar_xueya_di.getProgress() + 20);
            }
            if (tpre_seekbar_xueya_gao.getProgress() != 0) {
                entity.setBloodPressureHigh(tpre_seekbar_xueya_gao.getProgress() + 20);
            }
            // 设置症状
            entity.setSymptom(curZhengzhuangValue);
            // 设置避孕方式
            entity.setContraceptionType(tongfangType);
            Log.d(TAG, "避孕类型: " + tongfangType);
            // 叶酸
            entity.setFolate(yesuanIschecked);
            // 0 means no paper was chosen or loaded, so the field is left out.
            if (ovulationTest != 0) {
                entity.setOvulationTest(ovulationTest);
            }
            // The 2 passed to setEverydayRecord is the same value getData passes to
            // getEverydayRecord.
            mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                                            RequestParamsHelper.setEverydayRecord(entity, 2), NetLayerConfigParams.CONTENT_TYPE,
                                            new BaseHttpResponseHandler(this, ReturnInfo.class) {

                                                // On failure only the dialog closes. The activity
                                                // stays open with the edits intact, so the user can
                                                // press save again.
                                                @Override
                                                public void onErrorCodeError(int errorCode,
                                                        String result) {
                                                    super.onErrorCodeError(errorCode, result);
                                                    Log.e(TAG, "onErrorCodeError: " + result);
                                                    closeDialog();
                                                }

                                                @Override
                                                public void onHttpError(int code, String message) {
                                                    super.onHttpError(code, message);
                                                    Log.e(TAG, "onHttpError: " + message);
                                                    closeDialog();
                                                }

                                                @Override
                                                protected void onSuccess(int code,
                                                        ReturnInfo response) {
                                                    super.onSuccess(code, response);
                                                    closeDialog();
                                                    try {
                                                        Log.d(TAG, response.mainData);
                                                        Toast.makeText(TPreSetActivity.this, "保存成功",
                                                                       Toast.LENGTH_SHORT).show();
                                                        // The result Intent names Target_Tab. The caller
                                                        // receives RESULT_OK, and this activity closes only
                                                        // on this path.
                                                        Intent data = new Intent(
                                                TPreSetActivity.this,
                                                Target_Tab.class);
                                                        setResult(Activity.RESULT_OK, data);
                                                        finish();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
        }
    }


    /**
     * Creates the ovulation paper adapter and binds it to the list. A tap marks that row selected
     * and stores position + 1, so the first row is 1 and 0 stays free for none.
     */
    private void shizhi() {
        testPaperAdapter = new TestPaperAdapter(this);
        shizhi_listview.setAdapter(testPaperAdapter);
        shizhi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                change = true;
                testPaperAdapter.setSelected(position);
                ovulationTest = position + 1;
            }
        });
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    /**
     * Order matters. findViews must come before initTitleView and getData, which use the looked-up
     * views, and requestDate must be read before getData sends it. initShizhiCB comes after
     * getData, but the response callback is delivered to this thread only after onCreate returns,
     * so the adapter exists by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpre_set);
        // 实例化
        mAsyncHttpClient = new AsyncHttpClient();
        // A missing extra leaves requestDate null, and that null is still passed to the request
        // and the title.
        requestDate = getIntent().getStringExtra("date");
        sendType = this.getIntent().getIntExtra(TYPE_KEY, TYPE_BEIYUN);
        Log.d(TAG, "requestDate:　　" + requestDate);
        findViews();
        initTitleView();
        getData();
        initShizhiCB();
    }

    /**
     * Steps a blood pressure bar by one unit of the reading. SeekBar clamps to its range, so minus
     * at progress 0 changes nothing. A real change reaches onProgressChanged, which updates the
     * text and sets change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tpre_seekbar_xueya_di_jianshao_button:
            // 减
            tpre_seekbar_xueya_di.setProgress(tpre_seekbar_xueya_di.getProgress() - 1);
            break;
        case R.id.tpre_seekbar_xueya_di_zengjia_button:
            //加
            tpre_seekbar_xueya_di.setProgress(tpre_seekbar_xueya_di.getProgress() + 1);
            break;
        case R.id.tpre_seekbar_xueya_gao_jianshao_button:
            tpre_seekbar_xueya_gao.setProgress(tpre_seekbar_xueya_gao.getProgress() - 1);
            break;
        case R.id.tpre_seekbar_xueya_gao_zengjia_button:
            tpre_seekbar_xueya_gao.setProgress(tpre_seekbar_xueya_gao.getProgress() + 1);
            break;

        default:
            break;
        }
    }

    /**
     * Shared by the two blood pressure bars only; the weight and temperature rows have their own
     * listeners. Any progress change, whether from the user or from setProgress, sets change. The
     * text shows progress + 20, so progress 100 reads 120.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        change = true;
        int vid = seekBar.getId();
        switch (vid) {
        case R.id.tpre_seekbar_xueya_di:

            target_tpre_diya.setText(progress + 20 + "");
            break;
        case R.id.tpre_seekbar_xueya_gao:
            target_tpre_gaoya.setText(progress + 20 + "");
            break;

        default:
            break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only warns when a drag ends with the low bar above the high one. It moves neither bar;
     * saving is blocked separately by the send and check handlers.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int vid = seekBar.getId();
        switch (vid) {
        case R.id.tpre_seekbar_xueya_di:
            if (tpre_seekbar_xueya_di.getProgress() > tpre_seekbar_xueya_gao.getProgress()) {
                Toast.makeText(getApplicationContext(), "低压要小于高压哦~",
                               Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.tpre_seekbar_xueya_gao:
            if (tpre_seekbar_xueya_di.getProgress() > tpre_seekbar_xueya_gao.getProgress()) {
                Toast.makeText(getApplicationContext(), "低压要小于高压哦~",
                               Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
}
