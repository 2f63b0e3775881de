/*
 * Shows and edits a diabetes patient's basic profile (sex, diabetes type, activity level and
 * height), and links out to the weight, blood pressure, A1C, medication reminder and food screens.
 * onCreate first requests the weight list, then binds the views, which starts the profile fetch,
 * and then sets up the title bar. The profile reply is parsed into a DiabetesPersonInfor and
 * pushed into the widgets through personInfoHandler. Type and activity level are picked in wheel
 * dialogs that write the shared itemString, and sex is tracked in sexInt by the radio group
 * listener. The save button checks these fields and the weight count in weightInt, then posts them
 * all in one request.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.view.diabetesdialog.TargetDmPersonInfoSelectDialog;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TargetDMPersonInfoActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radiogroup;

    /**
     * Holds today's date formatted as year-month-day, set once in onCreate.
     */
    private String curDataString;

    EditText height_ed;
    private LinearLayout diabetes_type, sport, height, weight, blood_pressure,
            a_one_c, medicine_remind;
    private LinearLayout food_layout;
    private TextView heightTextView;
    /**
     * Client used for all three requests this screen sends (profile, weight list, save).
     */
    private AsyncHttpClient masyAsyncHttpClient = new AsyncHttpClient();// 创建异步请求块

    // 添加糖尿病基本信息
    TextView diabetes_tv, sport_tv;
    RadioButton nanBtn, nvBtn;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Date data = new Date(System.currentTimeMillis());

    int sexInt = 0;// 0表示未选择，1表示男,2表示女

    /**
     * The order here matches the indices 0 to 3 that onClick uses to preselect the wheel, so
     * reordering this array needs the same change there.
     */
    private String[] DMType = {"I型糖尿病", "II型糖尿病", "妊娠型糖尿病", "糖尿病前期"};
    /**
     * Same index contract as DMType: onClick maps each label to its position here.
     */
    private String[] SportType = {"休息状态(如卧床)",
            "轻体力活动(如坐式工作)", "中体力活动(如电工安装)", "重体力活动(如搬运工)"};

    /**
     * Last item chosen in whichever wheel dialog is open. Both dialogs share it, and each OK
     * listener copies it into its own TextView.
     */
    String itemString = "";

    private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    // 1.获取糖尿病基本信息请求返回的实体
    class DiabetesPersonInfor {

        private String diabetesType;
        /**
         * Gender code: 1 shows the male button in personInfoHandler, and any other value shows the
         * female one.
         */
        private int genter;
        /**
         * Filled from an integer JSON value, so it holds whole numbers only.
         */
        private float height;
        private String workingStrength;

        public String getDiabetesType() {
            return diabetesType;
        }

        public int getGenter() {
            return genter;
        }

        public float getHeight() {
            return height;
        }

        public String getWorkingStrength() {
            return workingStrength;
        }

        public void setDiabetesType(String diabetesType) {
            this.diabetesType = diabetesType;
        }

        public void setGenter(int genter) {
            this.genter = genter;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setWorkingStrength(String workingStrength) {
            this.workingStrength = workingStrength;
        }

    }

    private List<TargetDMWeightEntry> mList = null;
    /**
     * Number of weight records from the last weight-list reply. It starts at 1, so save is not
     * blocked before that reply arrives. A value of 0 makes save refuse and fetch the list again.
     */
    int weightInt = 1;

    /**
     * Holder for one weight record: the date, the value and a note.
     */
    class TargetDMWeightEntry {

        private String recordDate;
        private double weight;
        private String weightMemo;

        private TargetDMWeightEntry() {
        }

        public String getRecordDate() {
            return recordDate;
        }

        public double getWeight() {
            return weight;
        }

        public String getWeightMemo() {
            return weightMemo;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setWeightMemo(String weightMemo) {
            this.weightMemo = weightMemo;
        }
    }

    private TargetDmPersonInfoSelectDialog dialog;

    /**
     * Binds the widgets and registers this activity as their listener, then starts the profile
     * fetch. It must run after setContainer so the ids resolve. The fetch is last so every widget
     * personInfoHandler writes is already bound when the reply arrives.
     */
    private void findView() {
        diabetes_type = (LinearLayout) this.findViewById(R.id.diabetes_type);
        sport = (LinearLayout) this.findViewById(R.id.sport);
        height = (LinearLayout) this.findViewById(R.id.height);
        weight = (LinearLayout) this.findViewById(R.id.weight);
        blood_pressure = (LinearLayout) this.findViewById(R.id.blood_pressure);
        a_one_c = (LinearLayout) this.findViewById(R.id.a_one_c);
        medicine_remind = (LinearLayout) this
                .findViewById(R.id.medicine_remind);
        heightTextView = (TextView) this.findViewById(R.id.height_tv);
        diabetes_tv = (TextView) this.findViewById(R.id.diabetes_tv);
        sport_tv = (TextView) this.findViewById(R.id.sport_tv);

        height_ed = (EditText) this.findViewById(R.id.height_ed);
        food_layout = (LinearLayout) this.findViewById(R.id.food_layout);
        nanBtn = (RadioButton) this.findViewById(R.id.nan);
        nvBtn = (RadioButton) this.findViewById(R.id.nv);

        radiogroup = (RadioGroup) super.findViewById(R.id.radiogroup);

        nanBtn.setOnClickListener(this);
        nvBtn.setOnClickListener(this);

        diabetes_type.setOnClickListener(this);
        sport.setOnClickListener(this);
        height.setOnClickListener(this);
        weight.setOnClickListener(this);
        blood_pressure.setOnClickListener(this);
        a_one_c.setOnClickListener(this);
        medicine_remind.setOnClickListener(this);
        food_layout.setOnClickListener(this);
        // This listener is the only place sexInt changes, including when personInfoHandler checks
        // a button.
        radiogroup.setOnCheckedChangeListener(this);

        loadDiabetesPersonInfor();

    }

    private void hideDiabetesSelectDialog() {
        if (dialog != null) {
            dialog = null;
            dialog.cancel();
        }
    }

    /**
     * Sets up the blue top bar with a back arrow that finishes the screen and a save icon that
     * validates and submits the profile.
     */
    private void initTitleView() {
        RelativeLayout mTopBar = (RelativeLayout) this
                .findViewById(R.id.prj_top_bar);
        ImageView mBack = (ImageView) this.findViewById(R.id.prj_top_home);
        ImageView save = (ImageView) findViewById(R.id.iv_wenhao);
        TextView mText = (TextView) this.findViewById(R.id.prj_top_text);
        mTopBar.setBackgroundColor(this.getResources().getColor(
                R.color.prj_blue_top_bar));
        mText.setText("更多");

        mBack.setVisibility(View.VISIBLE);

        save.setVisibility(View.VISIBLE);
        save.setImageDrawable(getResources().getDrawable(
                R.drawable.community_top_save_ok_btn));

        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure. While a TextView still shows
                // its prompt text, nothing has been picked for that field.
                if (sexInt == 0) {
                    Toast.makeText(TargetDMPersonInfoActivity.this, "请选择性别",
                            Toast.LENGTH_SHORT).show();
                } else if (diabetes_tv.getText().toString()
                        .equals("糖尿病类型")) {
                    Toast.makeText(TargetDMPersonInfoActivity.this, "请选择糖尿病类型",
                            Toast.LENGTH_SHORT).show();
                } else if (sport_tv.getText().toString().equals("劳动活动强度")) {
                    Toast.makeText(TargetDMPersonInfoActivity.this, "请选择劳动活动强度",
                            Toast.LENGTH_SHORT).show();
                } else if (weightInt == 0) {
                    Toast.makeText(TargetDMPersonInfoActivity.this, "请输入体重页面输入体重",
                            Toast.LENGTH_SHORT).show();
                    loadWeight();
                } else {
                    Float heightValue;
                    // Empty or non-numeric input such as "" or "abc" throws and aborts the save.
                    // Text like "170.0", as written by personInfoHandler, parses back to 170.0.
                    try {
                        heightValue = Float.valueOf(height_ed.getEditableText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(TargetDMPersonInfoActivity.this, "请输入身高",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    saveDiabetesStatureHeight(diabetes_tv.getText()
                            .toString(), sport_tv.getText().toString(), heightValue,
                            sexInt);
                }

            }
        });

    }

    // 2.调用获取糖尿病基本信息接口
    private void loadDiabetesPersonInfor() {
        // Shows progress and posts the profile request. On success the parsed entry is handed to
        // personInfoHandler; every path hides the progress dialog.
        showProgressDialog();
        masyAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getDiabetesPersonInfor(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMsg) {
                        super.onErrorCodeError(errorCode, errorMsg);
                        hideProgressDialog();
                    }

                    @Override
                    public void onHttpError(int errorCode, String errorMsg) {
                        super.onHttpError(errorCode, errorMsg);
                        hideProgressDialog();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo eInfo) {
                        super.onSuccess(statusCode, eInfo);
                        try {
                            // mainData must be a JSON object with diabetaType, gender, height and
                            // workingStrength. A missing key throws, so the widgets keep their
                            // prompts, but progress is still hidden below.
                            JSONObject all = new JSONObject(eInfo.mainData);
                            entry = new DiabetesPersonInfor();
                            entry.setDiabetesType(all.getString("diabetaType"));
                            entry.setGenter(all.getInt("gender"));
                            // getInt truncates a fractional value, so 170.5 from the server shows
                            // as 170.0.
                            entry.setHeight((float) all.getInt("height"));
                            entry.setWorkingStrength(all
                                    .getString("workingStrength"));
                            // The UI update goes through personInfoHandler. That handler was created with the
                            // activity, so the update runs on the main thread.
                            personInfoHandler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideProgressDialog();
                    }
                });
    }

    DiabetesPersonInfor entry;

    Handler personInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Checking a button inside the RadioGroup also fires onCheckedChanged, so a loaded
            // profile sets sexInt to 1 or 2 and save no longer asks for sex.
            if (entry.getGenter() == 1) {
                nanBtn.setChecked(true);
                nvBtn.setChecked(false);
            } else {
                nvBtn.setChecked(true);
                nanBtn.setChecked(false);
            }
            diabetes_tv.setText(entry.getDiabetesType());
            sport_tv.setText(entry.getWorkingStrength());
            height_ed.setText(String.valueOf(entry.getHeight()));
            // Moves the cursor to the end of the loaded height so typing appends to it.
            height_ed.setSelection(height_ed.getEditableText().length());
        }

    };

    // 3.调用获取" 体重列表信息"得到体重list以确定体重个数
    final void loadWeight() {
        // Posts the weight-list request and stores only the array's length in weightInt. If
        // parsing fails, weightInt keeps its previous value. It is called from onCreate and again
        // when save finds zero records.
        masyAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getWeightList(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMsg) {
                        super.onErrorCodeError(errorCode, errorMsg);
                        hideProgressDialog();
                    }

                    @Override
                    public void onHttpError(int errorCode, String errorMsg) {
                        super.onHttpError(errorCode, errorMsg);
                        hideProgressDialog();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo eInfo) {
                        super.onSuccess(statusCode, eInfo);

                        try {
                            JSONArray array = new JSONArray(eInfo.mainData);

                            weightInt = array.length();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideProgressDialog();

                    }
                });
    }

    /**
     * Submits type, activity level, height and gender in one request. Only success shows a toast;
     * errors go to the base handler's default handling.
     */
    final void saveDiabetesStatureHeight(String diabetesType,
                                         String workingStrength, Float height, int genter) {
        masyAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.addDiabetesAndSport(diabetesType,
                        workingStrength, height, genter),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMsg) {
                        super.onErrorCodeError(errorCode, errorMsg);
                    }

                    @Override
                    public void onHttpError(int errorCode, String errorMsg) {
                        super.onHttpError(errorCode, errorMsg);
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo eInfo) {
                        super.onSuccess(statusCode, eInfo);

                        Toast.makeText(TargetDMPersonInfoActivity.this, "保存成功！",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a wheel over itemList preselected at defaultSelect and shows it in an AlertDialog.
     * The caller's listener runs on OK and reads itemString for the choice.
     */
    private void showDMTypeWheelDialog(String[] itemList, DialogInterface.OnClickListener listener,int defaultSelect) {
        View wheelView = LayoutInflater.from(TargetDMPersonInfoActivity.this).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) wheelView.findViewById(R.id.wheel_view_wv);

        wv.setOffset(2);
        wv.setItems(Arrays.asList(itemList));
        wv.setSeletion(defaultSelect);

        // Seeds itemString with the preselected item, so tapping OK without scrolling keeps it.
        // Without this, the pick from the other dialog would be written instead.
        itemString = wv.getSeletedItem();

        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Updates the shared choice on every scroll stop, so OK always takes the item last
                // shown as selected.
                itemString = item;
            }
        });

        new AlertDialog.Builder(TargetDMPersonInfoActivity.this)
                .setTitle("请在以下选项中选择")
                .setView(wheelView)
                .setPositiveButton("OK", listener)
                .show();
    }

    private void showDiabetesSelectDialog(int type) {
        if (!TextUtils.isEmpty(GlobalParams.getInstance().getUser().name)) {
            String name = GlobalParams.getInstance().getUser().name;
        }
        // The dialog is given handler, through which it reports a pick as a message.
        dialog = new TargetDmPersonInfoSelectDialog(
                TargetDMPersonInfoActivity.this, type, handler);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Any other id leaves sexInt unchanged.
        if (checkId == R.id.nan) {
            sexInt = 1;
        } else if (checkId == R.id.nv) {
            sexInt = 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView so its findViewById calls resolve.
        setContainer(R.layout.diabetes_person_info_activity);
        curDataString = format.format(data);
        // The weight request goes out before the views are bound. Its callbacks only touch
        // weightInt and the progress dialog.
        loadWeight();
        findView();
        initTitleView();

    }

    /**
     * Receives picks from TargetDmPersonInfoSelectDialog. What 1 sets the diabetes type, and any
     * other value sets the activity level, with the text in obj.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Cast assumes the sender always puts a String in obj.
                diabetes_tv.setText((String) msg.obj);
            } else {
                sport_tv.setText((String) msg.obj);
            }

        }

    };

    @Override
    public void onClick(View v) {
        // Maps the current label to its DMType index to preselect the wheel. For example, "II型糖尿病"
        // gives 1.
        if (v == diabetes_type) {
            String type = diabetes_tv.getText().toString();
            int index = 0;
            if (type.equals("I型糖尿病")) {
                index = 0;
            } else if (type.equals("II型糖尿病")) {
                index = 1;
            } else if (type.equals("妊娠型糖尿病")) {
                index = 2;
            } else {
                // The prompt text or any unknown label falls through to 3, so the wheel opens on
                // the last option.
                index = 3;
            }
            showDMTypeWheelDialog(DMType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    diabetes_tv.setText(itemString);
                }
            }, index);
        } else if (v == sport) {
            // Same mapping against SportType. For example, "中体力活动(如电工安装)" gives 2, and anything
            // unmatched gives 3.
            String type = sport_tv.getText().toString();
            int index = 0;
            if (type.equals("休息状态(如卧床)")) {
                index = 0;
            } else if (type.equals("轻体力活动(如坐式工作)")) {
                index = 1;
            } else if (type.equals("中体力活动(如电工安装)")) {
                index = 2;
            } else {
                index = 3;
            }
            showDMTypeWheelDialog(SportType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sport_tv.setText(itemString);
                }
            }, index);
        } else if (v == height) {
            // height is entered directly in height_ed
        } else if (v == weight) {
            // The remaining rows each open their own screen. Nothing here reads back a result, so
            // weightInt only changes when loadWeight runs again.
            Intent it = new Intent(this, TargetDMWeightActivity.class);
            startActivity(it);
        } else if (v == blood_pressure) {
            Intent it = new Intent(this,
                    TargetDMBloodPressureActivity.class);
            startActivity(it);
        } else if (v == a_one_c) {
            Intent it = new Intent(this, TargetDMAICActivity.class);
            startActivity(it);
        } else if (v == medicine_remind) {
            Intent it = new Intent(this,
                    TargetDMMedicineRemindActivity.class);
            startActivity(it);
        } else if (v == food_layout) {
            Intent it = new Intent(this,
                    DbtFoodActivity.class);
            startActivity(it);
        }
    }

}
