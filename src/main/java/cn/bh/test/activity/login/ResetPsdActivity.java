package cn.bh.test.activity.login;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.NetworkCheckor;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.LoadingToast;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPsdActivity extends BaseActivity implements Handler.Callback {

    private Button ok;
    EditText phoneEdit;
    EditText codeEdit, newPasswordEdit;
    CheckBox reset_psd_show_checkb;
    // 第二密码输入框
    private EditText confirmPasswordEdit;
    private TimeCount time;

    LoadingToast toast;

    Button captchaIV;

    String phone = "";

    public String verifyCode = "";

    String id = "";

    ResetTask task;

    private SmsContent content;
    private RelativeLayout reset_bg;

    String currentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContainer(R.layout.reset_password);
        time = new TimeCount(ResetPsdActivity.this, 120000, 1000);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

        phoneEdit = (EditText) findViewById(R.id.reset_psd_uid);
        codeEdit = (EditText) findViewById(R.id.reset_psd_old_psd);
        newPasswordEdit = (EditText) findViewById(R.id.reset_psd_new_psd1);
        confirmPasswordEdit = (EditText) findViewById(R.id.reset_psd_new_psd2);
        reset_psd_show_checkb = (CheckBox) findViewById(R.id.reset_psd_show_checkb);
        reset_bg = (RelativeLayout) findViewById(R.id.reset_bg);
        ok = (Button) findViewById(R.id.reset_psd_ok);
        captchaIV = (Button) findViewById(R.id.captcha_image);

        captchaIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isSendAuthCode = true;
                phone = phoneEdit.getText().toString();
                if (!Utils.isMobile(phone)) {
                    Toast.makeText(ResetPsdActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    // 请求发送短信验证码接口
                    SMSSDK.getVerificationCode(currentCode,phone.trim());
                    showProgressDialog();
                }
            }
        });

        reset_psd_show_checkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (newPasswordEdit.getEditableText().toString().equals("") || newPasswordEdit.getEditableText() == null) {
                    Toast.makeText(getApplicationContext(), "请输入新密码。。", Toast.LENGTH_SHORT).show();
                    reset_psd_show_checkb.setChecked(false);
                    return ;
                }

                if (isChecked) {  // 设置密码可见
                    newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else { // 设置密码不可见
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        adaptaionView();

        String[] currCountry = getCurrentCountry();
        if (currCountry != null) {
            currentCode = currCountry[1];
        }
        SharedPreferences pre = getSharedPreferences("pwd", Context.MODE_PRIVATE);
        phoneEdit.setText(pre.getString("username", ""));
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verifyCode = codeEdit.getText().toString();
                if (phoneEdit.getText().toString().length() < 1) {
                    Toast.makeText(ResetPsdActivity.this, "手机号未填写", Toast.LENGTH_SHORT).show();
                } else if (verifyCode.length() < 1) {
                    Toast.makeText(ResetPsdActivity.this, "验证码未填写", Toast.LENGTH_SHORT).show();
                } else if (newPasswordEdit.getText().toString().equals("") || newPasswordEdit.getText() == null) {
                    Toast.makeText(ResetPsdActivity.this, "请输入新密码。。", Toast.LENGTH_SHORT).show();
                } else if (!isSendAuthCode) {
                    Toast.makeText(ResetPsdActivity.this, "请输点击按钮发送验证码。。", Toast.LENGTH_SHORT).show();
                } else {
                    SMSSDK.submitVerificationCode(currentCode, phone, verifyCode);
                    showProgressDialog();
                }
            }
        });

        final Handler handler = new Handler(this);
        //创建EventHandler对象
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }

        };
        //注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(content);
    }

    private void adaptaionView(){
        if (Config.hospital == Config.Hospital.SXFY) {
            reset_bg.setBackgroundColor(getResources().getColor(R.color.sxfy_bg_color));
            ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red));
        } else if (Config.hospital == Config.Hospital.SYDEY) {
            reset_bg.setBackgroundColor(getResources().getColor(R.color.sxfy_bg_color));
            ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red));
        } else if (Config.hospital == Config.Hospital.SBNK) {
            reset_bg.setBackgroundColor(getResources().getColor(R.color.sbnk_bg_color));
            ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
        } else if (Config.hospital == Config.Hospital.ALL) {
            reset_bg.setBackgroundColor(getResources().getColor(R.color.all_bg_color));
            ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue));
        } else if (Config.hospital == Config.Hospital.DIABETES) {
            reset_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.person_center_back));
            ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue));
        }
    }

    public void onStart() {
        super.onStart();
        content = new SmsContent(new Handler());
        Uri uri = Uri.parse("content://sms/");
        getContentResolver().registerContentObserver(uri, true, content);//注册短信变化监听
    }

    private void getVerifyCode() {
        System.out.println("获取验证码");
        if (!NetworkCheckor.checkNetwork(this)) {
            Toast.makeText(getApplicationContext(), "当前网络环境差",
                    Toast.LENGTH_SHORT).show();
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            this.showProgressDialog();
            client.post(this, NetLayerConfigParams.BASE_URL, null,
                    RequestParamsHelper.getVerifyCode(phone),
                    NetLayerConfigParams.CONTENT_TYPE,
                    new BaseHttpResponseHandler<ReturnInfo>(this,
                            ReturnInfo.class) {
                        @Override
                        protected void onSuccess(int statusCode,
                                                 ReturnInfo response) {
                            if (response.flag == 0) {
                                try {
                                    JSONObject obj = new JSONObject(response
                                            .getMainData());
                                    id = obj.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                task = new ResetTask(ResetPsdActivity.this,
                                        "正在修改密码，请稍后...");
                                task.execute(
                                        new BasicNameValuePair("actionType", "Login"),
                                        new BasicNameValuePair("actionCode", "resetPassword"),
                                        new BasicNameValuePair("userId", phoneEdit.getText().toString()),
                                        new BasicNameValuePair("password", newPasswordEdit.getText().toString())
                                );
                            } else {
                                if (!TextUtils.isEmpty(response.errorInfo)) {
                                    Toast.makeText(getApplicationContext(),
                                            response.errorInfo, Toast.LENGTH_SHORT).show();
                                }
                            }
                            hideProgressDialog();
                        }

                        @Override
                        public void onHttpError(int statusCode, String message) {
                            super.onHttpError(statusCode, message);
                            hideProgressDialog();
                        }

                        @Override
                        public void onErrorCodeError(int flag, String message) {
                            super.onErrorCodeError(flag, message);
                            hideProgressDialog();
                        }
                    });
        }
    }

    @Override
    public String getFeedbackTitle() {
        return "修改密码";
    }

    class SmsContent extends ContentObserver {
        private Cursor cursor = null;

        public SmsContent(Handler handler) {
            super(handler);
        }

        public String getDynamicPassword(String code) {
            Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{4})(?![0-9])");
            Matcher m = continuousNumberPattern.matcher(code);
            String dynamicPassword = "";

            while (m.find()) {
                System.out.print(m.group());
                dynamicPassword = m.group();
            }

            return dynamicPassword;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            Uri inboxUri = Uri.parse("content://sms/inbox");
            cursor = managedQuery(inboxUri, new String[]{"_id", "address", "read", "body"}, " type=? and read=?",
                    new String[]{"1", "0"}, "_id desc");
            if (cursor != null && cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                cursor.moveToNext();
                int smsbodyColumn = cursor.getColumnIndex("body");
                String smsBody = cursor.getString(smsbodyColumn);
                codeEdit.setText(getDynamicPassword(smsBody));
                msgSuccess();
            }
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
    }

    final void msgSuccess() {
        time.cancel();
        captchaIV.setText("重新验证");
        captchaIV.setClickable(true);
    }

    boolean isSendAuthCode = false;
    boolean hasRunningProcess = false;

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == SMSSDK.RESULT_COMPLETE) {//如果操作成功
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//校验验证码
                hideProgressDialog();
                if (!hasRunningProcess) {
                    task = new ResetTask(ResetPsdActivity.this,
                            "正在修改密码，请稍后...");
                    task.execute(
                            new BasicNameValuePair("actionType", "Login"),
                            new BasicNameValuePair("actionCode", "resetPassword"),
                            new BasicNameValuePair("userId", phoneEdit.getText().toString()),
                            new BasicNameValuePair("password", newPasswordEdit.getText().toString())
                    );
                    System.out.print("userId: " + phoneEdit.getText().toString());

                    hasRunningProcess = true;
                }

            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                hideProgressDialog();
                Toast.makeText(ResetPsdActivity.this, "短信已发送至 " + phone.trim() + " 请注意查收!", Toast.LENGTH_SHORT).show();
                time.start();
            }
        } else {
            hideProgressDialog();
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            try {
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.getString("description");
                Toast.makeText(this, des, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 验证当前空填写
    protected boolean hasempty(String phoneStr, String code, String password,
                               String password1) {
        return phoneStr.length() < 1 || code.length() < 1
                || password.length() < 1 || password1.length() < 1;
    }

    public final class ResetTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        final ResetPsdActivity activity;

        public ResetTask(ResetPsdActivity activity, String msg) {
            super();
            this.activity = activity;
            activity.toast = new LoadingToast(activity, msg);
            activity.toast.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface arg0) {
                    ResetTask.this.activity.task.cancel(true);
                }
            });
            activity.toast.start();
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            if (activity.task.isCancelled()) {
                return null;
            } else {
                List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
                Collections.addAll(list, params);
                System.out.println(params.toString());

                if (activity instanceof ResetPsdActivity) {
                    ResetPsdActivity aty = activity;
                    return aty.request.getData(list);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            activity.toast.stop();

            if (result.flag == 0) {
                Toast.makeText(activity.getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "密码修改失败", Toast.LENGTH_SHORT).show();
            }
            activity.hasRunningProcess = false;

            super.onPostExecute(result);
        }

    }

    //倒计时
    class TimeCount extends CountDownTimer {
        private final ResetPsdActivity activity;

        public TimeCount(ResetPsdActivity pActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.activity = pActivity;
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            activity.captchaIV.setText("重新验证");
            activity.captchaIV.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            activity.captchaIV.setClickable(false);
            activity.captchaIV.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    public void showdialog(boolean tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(tag ? "恭喜,修改密码成功！" : "抱歉,修改密码失败！");

        builder.setTitle("提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.create().show();
    }

    @Override
    public void finish() {
        SMSSDK.unregisterAllEventHandler();
        super.finish();
    }
}
