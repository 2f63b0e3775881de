/*
 * Shows a paid template's details and buys it through the Alipay secure-payment service. A tap on
 * the pay button locks the screen and binds to the service. onServiceConnected then stores the
 * binder and calls pay(), which submits the order on a background thread and posts the raw result
 * to payHandler. onPayResult() runs on the main thread, unbinds, unlocks the screen and reads the
 * status with getResultStatus(). The paying flag and the disabled button stop a second order from
 * starting until that result arrives.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IAlixPay$Stub;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

/**
 * 付费模板说明与购买：显示模板（"template_info"）的名称、专家和价格，经支付宝安全支付服务
 * （IAlixPay）付款。只有支付返回成功（resultStatus 9000）时才以 RESULT_OK 返回，模板方才解锁；
 * 其余结果一律视为未付款。
 */
public class AlipayTemplateDescriptionActivity extends BaseActivity implements OnClickListener {

	/** 打开模板时传递模板类型的键 */
	public static final String TEMPLATE_TYPE_KEY = "template_type_key";

	/** 提供安全支付服务的支付宝客户端 */
	private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
	/** 支付成功的状态码 */
	private static final String RESULT_STATUS_SUCCESS = "9000";
	private static final int MSG_PAY_RESULT = 1;

	private TemplateInfo info;
	private Button payButton;
	private IAlixPay alixPay;
	private boolean paying = false;

	/**
	 * Created on the main thread, so results posted from the payment thread are handled there,
	 * where views and setResult may be touched.
	 */
	private final Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_PAY_RESULT) {
				onPayResult((String) msg.obj);
			}
		}
	};

	private final ServiceConnection alixPayConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// This is the only place pay() is called, so an order is never sent before the binder
			// is available.
			alixPay = IAlixPay$Stub.asInterface(service);
			pay();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			alixPay = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.alipay_template_description);
		info = (TemplateInfo) getIntent().getSerializableExtra("template_info");
		init();
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("模板购买");
		((TextView) findViewById(R.id.alipay_template_description_name)).setText(info.getName());
		((TextView) findViewById(R.id.alipay_template_description_ill)).setText(info.getIll());
		((TextView) findViewById(R.id.alipay_template_description_doctor)).setText(
				info.getDoctorName() + "  " + info.getDoctorLevel() + "  " + info.getDoctorDepartment());
		((TextView) findViewById(R.id.alipay_template_description_price)).setText("￥" + info.getPrice());
		payButton = (Button) findViewById(R.id.alipay_template_description_doctor_ok);
		payButton.setText("￥" + info.getPrice() + "  购买");
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alipay_template_description_doctor_ok && !paying) {
			paying = true;
			payButton.setEnabled(false);
			mProgressDialog = Utils.showProgressDialog(this);
			// 连接支付宝安全支付服务，连上后在 pay() 中提交订单；服务不在时按未付款处理
			Intent service = new Intent(IAlixPay.class.getName());
			service.setPackage(ALIPAY_PACKAGE);
			boolean bound;
			try {
				// A RuntimeException from bindService, such as a security refusal, is treated like
				// a failed bind.
				bound = bindService(service, alixPayConnection, Context.BIND_AUTO_CREATE);
			} catch (RuntimeException e) {
				bound = false;
			}
			if (!bound) {
				// When binding fails no callback will arrive, so a null result is reported right
				// away to unlock the screen.
				onPayResult(null);
			}
		}
	}

	/** 订单信息：模板号、名称与金额，用户为当前账号 */
	final String getOrderInfo() {
		StringBuilder order = new StringBuilder();
		// For template id 12 and account u1 this gives
		// out_trade_no="12_u1"&subject="..."&body="..."&total_fee="...", with each value in double
		// quotes.
		order.append("out_trade_no=\"").append(info.getId()).append('_')
				.append(GlobalParams.getInstance().getUser().getAccount()).append('"');
		order.append("&subject=\"").append(info.getName()).append('"');
		order.append("&body=\"").append(info.getIll()).append('"');
		order.append("&total_fee=\"").append(info.getPrice()).append('"');
		return order.toString();
	}

	/** 在后台线程提交订单（服务调用会阻塞到支付结束） */
	final void pay() {
		// The binder is read once on the main thread; if it is null, the thread still posts a null
		// result.
		final IAlixPay pay = alixPay;
		final String orderInfo = getOrderInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				if (pay != null) {
					try {
						result = pay.Pay(orderInfo);
					} catch (Exception e) {
						Log.w("AlipayTemplate", "pay failed", e);
					}
				}
				// Posted even when the call threw, so onPayResult runs and re-enables the button
				// in that case too.
				payHandler.obtainMessage(MSG_PAY_RESULT, result).sendToTarget();
			}
		}).start();
	}

	/** 结果形如 resultStatus={9000};memo={...};result={...} */
	static String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		String key = "resultStatus={";
		// For "resultStatus={9000};memo={}" the value starts just after the 14-character key and
		// ends at the next '}', giving "9000".
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		int end = result.indexOf('}', start);
		// A missing key or closing brace gives null, which onPayResult treats as not paid.
		return end < 0 ? null : result.substring(start, end);
	}

	final void onPayResult(String result) {
		try {
			// unbindService throws IllegalArgumentException when the connection was never bound,
			// as on the bind-failure path.
			unbindService(alixPayConnection);
		} catch (IllegalArgumentException e) {
			// not bound
		}
		alixPay = null;
		paying = false;
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (RESULT_STATUS_SUCCESS.equals(getResultStatus(result))) {
			Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
			// The template is marked paid and returned under the same "template_info" key it
			// arrived with, so the caller can unlock it.
			info.setHasPaid("1");
			Intent data = new Intent();
			data.putExtra("template_info", info);
			setResult(RESULT_OK, data);
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "支付未完成", Toast.LENGTH_SHORT).show();
			payButton.setEnabled(true);
			// The screen stays open with the button re-enabled, so the user can try again;
			// RESULT_CANCELED is what the caller gets if they leave.
			setResult(RESULT_CANCELED);
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "模板购买";
	}
}
