/*
 * Share content is captured once, at construction, either from the hosting BaseShareActivity or
 * from explicit arguments, and is not refreshed later. The two WeChat buttons send a webpage
 * message through the WeChat SDK, differing only in scene. The other-apps button wraps a
 * plain-text send Intent in a chooser. Every click ends by dismissing the dialog.
 */
package com.rendatia.pathfinder.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.constant.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享对话框（从屏幕底部弹出）：把一个网页（标题、简介、链接、缩略图）分享给微信好友、微信朋友圈，
 * 或交给系统的分享（其他应用）。
 * <p>
 * 三个参数的构造从所在的 BaseShareActivity 的 ShareContent 取内容。type 为 1 时分享带缩略图的网页，
 * 为 0 时只分享标题、简介和链接。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	/** 缩略图的边长 */
	private static final int THUMB_SIZE = 100;

	private final Context mContext;
	private final int type;
	private String url;
	private String title;
	private String text;
	private Bitmap bitmap;

	public ShareDialog(Context context, int theme, int type) {
		super(context, theme);
		this.mContext = context;
		this.type = type;
		// A context that is not a BaseShareActivity, or one that returns no content, leaves url,
		// title, text and bitmap all null.
		ShareContent content = context instanceof BaseShareActivity ? ((BaseShareActivity) context)
				.getShareContent() : null;
		if (content != null) {
			url = content.getUrl();
			title = content.getTitle();
			text = content.getSynopsis();
			bitmap = content.getBitmap();
		}
		init();
	}

	/**
	 * Takes the share content as arguments instead of reading it from the hosting activity.
	 */
	public ShareDialog(Context context, int theme, String url, String urlPicture, String title, String text,
			Bitmap bitmap, Activity activity, int type) {
		super(context, theme);
		this.mContext = context;
		this.type = type;
		this.url = url;
		this.title = title;
		this.text = text;
		this.bitmap = bitmap;
		init();
	}

	private void init() {
		setContentView(R.layout.share_dialog);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_wechat_moments).setOnClickListener(this);
		findViewById(R.id.share_more).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_wechat) {
			shareToWeChat(SendMessageToWX.Req.WXSceneSession);
		} else if (id == R.id.share_wechat_moments) {
			shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
		} else if (id == R.id.share_more) {
			shareToOthers();
		}
		// Every button, including cancel and the two share choices, closes the dialog after its
		// action.
		dismiss();
	}

	/** 分享给微信（好友或朋友圈） */
	private void shareToWeChat(int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constant.getWXAppId(), true);
		api.registerApp(Constant.getWXAppId());
		// When WeChat is not installed, a short toast is shown and nothing is sent.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = text;
		// Only type 1 attaches a thumbnail. The bitmap is stretched to 100×100 regardless of its
		// aspect ratio and sent as JPEG at quality 80.
		if (type == 1 && bitmap != null) {
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current time gives each request its own transaction string.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	/** 交给系统分享：标题、简介和链接 */
	private void shareToOthers() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		StringBuilder sb = new StringBuilder();
		// Title, synopsis and link are joined with newlines, and null parts are skipped. With only
		// a title and a link, the text is those two lines.
		if (title != null) {
			sb.append(title);
		}
		if (text != null) {
			sb.append(sb.length() > 0 ? "\n" : "").append(text);
		}
		if (url != null) {
			sb.append(sb.length() > 0 ? "\n" : "").append(url);
		}
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		Intent chooser = Intent.createChooser(intent, "分享到");
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(mContext instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(chooser);
	}
}
