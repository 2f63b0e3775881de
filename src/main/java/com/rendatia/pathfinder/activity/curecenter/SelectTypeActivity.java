/*
 * Shows the distinct item types of the template chosen in GlobalParams as a list, and opens the
 * question screen for a tapped type. It also offers a share dialog and a buy footer. onCreate
 * loads the template record into info before init, because init reads its price and paid flag.
 * onResume rebuilds the list each time the screen returns. For an unpaid, priced template, payInfo
 * adds a footer whose button starts a description screen for a result; a RESULT_OK reply sets paid
 * and removes the footer. While unpaid, only the first row opens; each tap also loads the
 * template's items, answers and programs into static service state first.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.curecenter.service.BaseService;
import com.rendatia.pathfinder.activity.curecenter.service.CureService2;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;
import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeActivity extends BaseShareActivity implements
        OnItemClickListener {
    private List<String> data;
    private BigModuleListviewAdapter adapter;
    private ListView listView;
    private String title;
    private String itemType;
    private String templateType;
    private String template_name;
    private String url_picture;
    private String url;
    private String synopsis;
    private Context myContext;
    private Activity myActivity;
    private ImageView share_iv;
    private ShareDialog mDialog;
    private TextView titleView;
    private String all_id;
    private StringBuilder sb = new StringBuilder();
    private byte[] bytes = null;
    private Bitmap bitmap = null;
    /**
     * Field initializers run when the object is constructed, so getHelper() is called before
     * onCreate and before any layout is set.
     */
    private CureHealthDaoOperator operator = new CureHealthDaoOperator(
            getHelper());
    public static final String TAG = "alipay-sdk";
    private static final int RQF_PAY = 1;
    public static String TEMPLATE_TYPE_KEY = "templateType_key";
    private String cost;
    private View v;
    /**
     * Stays false until init or onActivityResult sets it; onItemClick reads it to decide whether
     * rows after the first may open.
     */
    boolean paid = false;
    public static final int REQUEST = 1;
    /**
     * Set by getDataInfo in onCreate; init, payInfo, shareCommonality and onItemClick all read it
     * afterwards.
     */
    TemplateInfo info;

    /**
     * 关闭分享对话弹窗
     */
    private void closeDialog() {
        // Clearing the reference after cancel makes a second call do nothing.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * Reduces the template's items to their distinct types in first-seen order; items typed A, B,
     * A, C give [A, B, C]. The result is empty when there are no items or the query result is
     * null.
     */
    private List<String> getData() {
        List<ItemInfo> items;
        items = new ArrayList<ItemInfo>();
        List<String> list = new ArrayList<String>();
        items = operator.getItemInfos(getApplicationContext(),
                GlobalParams.getInstance().getTemplateID());
        if (items != null && items.size() > 0) {
            for (ItemInfo info : items) {
                String type = info.getType();
                if (!list.contains(type)) {
                    list.add(type);
                }
            }
        }

        return list;
    }

    /**
     * Must run before init, which reads info's price and paid flag. cost uses Double.toString, so
     * a price of 9.9 becomes "9.9" and 0 becomes "0.0".
     */
    private void getDataInfo() {
        info = CureHealthDaoOperator.getTemplateInfos(getApplicationContext(),
                GlobalParams.getInstance().getTemplateID());
        templateType = info.getType();
        template_name = info.getName();
        cost = Double.toString(info.getPrice());
    }

    private void init() {
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        this.titleView = ((TextView) findViewById(R.id.prj_top_text));
        this.titleView.setText("选择分类");
        this.listView = ((ListView) findViewById(R.id.hospital_listview));
        this.listView.setOnItemClickListener(this);
        this.share_iv = ((ImageView) findViewById(R.id.iv_wenhao));
        this.share_iv.setVisibility(View.VISIBLE);
        this.share_iv.setImageResource(R.drawable.share);
        this.share_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openShareDialog();
            }
        });

        // A zero price counts as paid. Otherwise hasPaid "0" marks the template unpaid and adds
        // the buy footer, and "1" marks it paid. Any other value leaves paid at its default false
        // and adds no footer.
        if (info.getPrice() == 0) {
            paid = true;
        } else {
            if (info.getHasPaid().equals("0")) {
                paid = false;
                payInfo();
            } else if (info.getHasPaid().equals("1")) {
                paid = true;
            }
        }
    }

    /**
     * Runs from onResume, so the type list is read from the database again on every return to the
     * screen. The list is copied into an array for the adapter.
     */
    private void initAdapter() {
        this.data = getData();
        this.adapter = new BigModuleListviewAdapter(getApplicationContext(),
                (String[]) this.data.toArray(new String[this.data.size()]));
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    /**
     * 分享对话弹窗
     */
    final void openShareDialog() {
        this.hideProgressDialog();

        // 处理分享参数
        shareCommonality();

        mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();
        @SuppressWarnings("deprecation")
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        mDialog.getWindow().setAttributes(attributes);

    }

    /**
     * 购买支付
     */
    private void payInfo() {
        // The inflated view is kept in v so that onActivityResult can later remove this same
        // footer.
        v = LayoutInflater.from(SelectTypeActivity.this).inflate(
                R.layout.alipay_footer_view, null);
        if (paid == false) {
            Button btn_ok = (Button) v
                    .findViewById(R.id.alipay_template_description_doctor_ok);
            // A zero price hides the button. Otherwise the label shows the price as Java prints a
            // double, e.g. 9.9 gives "￥9.9  购买".
            if (info.getPrice() == 0) {
                btn_ok.setVisibility(View.GONE);
            } else {
                btn_ok.setText("￥" + info.getPrice() + "  购买");
                btn_ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                AlipayTemplateDescriptionActivity.class);
                        intent.putExtra("template_info", info);
                        // The reply comes back to onActivityResult tagged with REQUEST.
                        startActivityForResult(intent, REQUEST);
                    }
                });
            }
            listView.addFooterView(v);
        }
    }

    /**
     * 分享参数设置
     */
    private void shareCommonality() {

        // Template type "5" gets the plain template link and one synopsis suffix. Every other type
        // adds "&source=1" to the link and uses the other suffix. Both links carry the current
        // template ID from GlobalParams.
        title = this.template_name;
        if (templateType.equals("5")) {
            url = "https://clinic-portal.example/smart/public/hospital/template/index.jsf?templateId="
                    + GlobalParams.getInstance().getTemplateID();
            synopsis = this.title + "——属于您的个性化治疗方案";
        } else {
            url = "https://clinic-portal.example/smart/public/hospital/template/index.jsf?templateId="
                    + GlobalParams.getInstance().getTemplateID() + "&source=1";

            synopsis = this.title + "——专家教你如何养生";
        }
        myContext = getApplicationContext();
        myActivity = this;
        ShareContent content = new ShareContent();
        content.setUrl(url);
        content.setTitle(title);
        content.setSynopsis(synopsis);
        content.setBitmap(bitmap);
        content.setBytes(bytes);
        content.setMyContext(myContext);
        content.setMyActivity(myActivity);
        setmContent(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST unlocks the rows and drops the footer. A cancelled
        // purchase leaves paid false and the footer in place.
        if (requestCode == REQUEST) {
            if (resultCode == RESULT_OK) {
                paid = true;
                listView.removeFooterView(v);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views by ID.
        setContainer(R.layout.hospital);

        getDataInfo();
        init();
    }

    /**
     * Reads the tapped type, then reloads the template's items, answers and programs and fills
     * CureService2 and BaseService statics. This shared state is set up by class, not passed in
     * the intent. When unpaid, only position 0 starts QuestionActivity, and other rows show a
     * short toast. When paid, every row starts it with the same three extras.
     */
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.itemType = ((String) parent.getItemAtPosition(position));

        List<ItemInfo> itemList = operator.getItemInfos(getApplicationContext(),
                GlobalParams.getInstance().getTemplateID());
        List<AnswerInfo> answerList = operator.getAnswerInfos(
                getApplicationContext(), GlobalParams.getInstance()
                        .getTemplateID());
        List<ProgramInfo> programList = operator.getProgramInfos(
                getApplicationContext(), GlobalParams.getInstance()
                        .getTemplateID());
        CureService2.fillBaseData(info, itemList, answerList, programList);
        CureService2.initParams();
        BaseService.itemType = itemType;
        BaseService.matchItemType(itemType);
        if (paid == false) {
            if (position == 0) {
                Intent intent = new Intent(getApplicationContext(),
                        QuestionActivity.class);
                intent.putExtra("item_type", itemType);
                intent.putExtra("share_title", template_name);
                intent.putExtra("templateType", templateType);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "付费后可查看全部内容~", 0).show();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(),
                    QuestionActivity.class);
            intent.putExtra("item_type", itemType);
            intent.putExtra("share_title", template_name);
            intent.putExtra("templateType", templateType);
            startActivity(intent);
        }
    }

    /**
     * Runs after onCreate, so listView already exists when the adapter is rebuilt here.
     */
    protected void onResume() {
        super.onResume();
        initAdapter();
    }

}
