/*
 * Static helpers used across screens: progress and two-button dialogs, a hint icon, image-loader
 * options, HTML wrapping of article text, plain text pulled out of JSON content fields, image
 * picking, cropping, decoding and circle clipping, and network, phone-number and time-text checks.
 * The two progress-dialog methods share one static field, so showing a new one for the same
 * context first dismisses the last. getLastRefreshDate keeps one SharedPreferences entry per list
 * name, reading the old time and writing the new one in the same call. The other helpers keep no
 * state between calls.
 */
package com.rendatia.pathfinder.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rendatia.pathfinder.interfaces.OnCusDialogInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * 常用工具：进度框、网页内容、图片、网络和日期文字。
 */
public class Utils {

	/** 系统的 API 版本 */
	public static final int currentapiVersion = Build.VERSION.SDK_INT;

	/** 手机号：1 开头的 11 位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 上次刷新时间的保存文件 */
	private static final String REFRESH_PREFS = "refresh_time";

	/**
	 * 显示“正在加载...”进度框（可用返回键取消）
	 */
	public static Dialog showProgressDialog(Context context) {
		// Same layout as showOnlyProgressDialog, but with the loading string as message and the
		// back key allowed to cancel.
		return showDialog(context, context.getString(R.string.core_loading), true);
	}

	/**
	 * 只显示转圈的进度框（不能取消）
	 */
	public static Dialog showOnlyProgressDialog(Context context) {
		return showDialog(context, null, false);
	}

	/** 最近显示的进度框：一个界面同时只显示一个 */
	private static Dialog progressDialog;

	/**
	 * Dialog wraps the given context in a theme wrapper, so the wrapper's base context is compared
	 * with the caller's context. A dialog still showing for the same screen is dismissed before
	 * the new one replaces it. One showing for another context stays open; only the field moves on
	 * to the new dialog.
	 */
	private static Dialog showDialog(Context context, String message, boolean cancelable) {
		if (progressDialog != null && progressDialog.isShowing()
				&& ((ContextWrapper) progressDialog.getContext()).getBaseContext() == context) {
			progressDialog.dismiss();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.ui_progress_dialog, null);
		TextView messageView = (TextView) view.findViewById(R.id.progress_dialog_message);
		// A null message hides the text view, which leaves only the spinner.
		if (message == null) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setCancelable(cancelable);
		// cancelable only governs the back key; a touch outside never closes either kind.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
		// Remembered only so that the next call for the same context can dismiss it.
		progressDialog = dialog;
		return dialog;
	}

	/**
	 * 两个按钮的提示框；按钮文字为 null 时不显示该按钮。
	 */
	public static Dialog showDialog(Context context, String title, String message, String confirmText,
			String cancelText, final OnCusDialogInterface listener) {
		// The dialog is built but not shown; callers must call show() on the result. A null
		// listener still lets both buttons close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
		if (confirmText != null) {
			builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is dismissed before the callback, so the callback may open
					// another dialog.
					dialog.dismiss();
					if (listener != null) {
						listener.onConfirmClick();
					}
				}
			});
		}
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (listener != null) {
						listener.onCancelClick();
					}
				}
			});
		}
		return builder.create();
	}

	/**
	 * 填写页的提示图标：显示出来，点击后弹出说明（标题、内容为字符串资源）。
	 */
	public static void showHint(final Activity activity, View rootView, View hintView, final int titleRes,
			final int messageRes) {
		// A null hint view does nothing. The title and message resources are resolved only when
		// the icon is clicked.
		if (hintView == null) {
			return;
		}
		hintView.setVisibility(View.VISIBLE);
		hintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(messageRes)
						.setPositiveButton(R.string.ok, null).show();
			}
		});
	}

	/** 图片加载的显示选项：加载中和地址为空时显示 loadingRes，失败时显示 failRes */
	public static DisplayImageOptions getDisplayImageOptions(int loadingRes, int failRes) {
		// An empty image address also shows loadingRes, so failRes appears only when loading
		// fails. Images are cached both in memory and on disk.
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(loadingRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisc(true).build();
	}

	/********************** 网页内容 **********************/

	/**
	 * 把内容包成一个网页（图片可点击放大）。
	 */
	public static String getHtmlContent(String content) {
		return getHtmlContent(content, true);
	}

	/**
	 * 把内容包成一个网页：图片不超出屏幕宽度，字号随 body 的 class "main fontSize1..4" 变化；
	 * imageClickable 时点击图片调用 window.Android.showPhoto(url)（WebviewPhotoInterface）。
	 * 样式和脚本放在属性里（样式表为 data: 地址，脚本为 body 的 onload），所以 Html.fromHtml 显示这段文字时只显示正文。
	 */
	public static String getHtmlContent(String content, boolean imageClickable) {
		// The stylesheet sits in a data: address, so '#' is written as %23 and '%' as %25: a bare
		// '#' would end the address as a fragment and a bare '%' would start an escape. The body
		// starts with class fontSize2 (16px); swapping it for fontSize1..4 gives 14, 16, 18 or
		// 20px.
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>");
		sb.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"data:text/css;charset=utf-8,");
		sb.append("body.main{margin:8px;color:%23333333;line-height:1.6;word-wrap:break-word;}");
		sb.append("img{max-width:100%25;height:auto;}");
		sb.append(".fontSize1{font-size:14px;}.fontSize2{font-size:16px;}");
		sb.append(".fontSize3{font-size:18px;}.fontSize4{font-size:20px;}\"/>");
		sb.append("</head><body id=\"body\" class=\"main fontSize2\"");
		if (imageClickable) {
			// On load, each img gets a click handler. The window.Android check keeps clicks
			// harmless in a WebView that has no bridge object of that name.
			sb.append(" onload=\"var imgs=document.getElementsByTagName('img');");
			sb.append("for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){");
			sb.append("if(window.Android){window.Android.showPhoto(this.src);}};}\"");
		}
		sb.append(">");
		// Null content gives a page with an empty body.
		sb.append(content == null ? "" : content);
		sb.append("</body></html>");
		return sb.toString();
	}

	/**
	 * 内容字段（*_json）的正文：JSON 串给出其文字，数组和对象给出各项正文连起来（对象有 body 时取 body），
	 * 不是 JSON 时原样返回。
	 */
	public static String getItemBody(String json) {
		// Null or blank input gives "". Any parse error returns the input unchanged, so plain HTML
		// or text passes through. Examples: "\"abc\"" gives abc, "[\"a\",\"b\"]" gives ab, and
		// {"title":"x","body":"y"} gives y.
		if (json == null || json.trim().length() == 0) {
			return "";
		}
		try {
			JSONTokener tokener = new JSONTokener(json.trim());
			Object value = tokener.nextValue();
			// text that only begins like a JSON value (e.g. "<p>...</p>", read up to its first "/") is no JSON
			return tokener.more() ? json : itemBody(value);
		} catch (Exception e) {
			return json;
		}
	}

	/**
	 * Works recursively: JSON null gives "", arrays and objects join their parts, and numbers,
	 * booleans and strings give their toString text.
	 */
	private static String itemBody(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return "";
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < array.length(); i++) {
				sb.append(itemBody(array.opt(i)));
			}
			return sb.toString();
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			// A body key wins over every other key in the same object, even when others hold text.
			if (object.has("body")) {
				return itemBody(object.opt("body"));
			}
			StringBuilder sb = new StringBuilder();
			Iterator<?> keys = object.keys();
			while (keys.hasNext()) {
				sb.append(itemBody(object.opt(String.valueOf(keys.next()))));
			}
			return sb.toString();
		}
		return value.toString();
	}

	/** 网页中的图片宽度不超过屏幕 */
	public static CharSequence maxHtmlImageWidth(CharSequence html) {
		if (html == null) {
			return "";
		}
		// Case-insensitive, and the tag name comes out in lower case: "<IMG src=a>" becomes "<img
		// style=\"max-width:100%;height:auto;\" src=a>". Only tags whose name is followed by
		// whitespace are matched.
		return html.toString().replaceAll("(?i)<img\\s", "<img style=\"max-width:100%;height:auto;\" ");
	}

	/** 去掉末尾的空白（Html.fromHtml 在段落后加的换行等） */
	public static CharSequence trimHtmlTrailingWhiteSpace(CharSequence text) {
		if (text == null) {
			return "";
		}
		int end = text.length();
		// Walks back from the end; text made only of whitespace gives an empty sequence.
		while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
			end--;
		}
		return text.subSequence(0, end);
	}

	/********************** 图片 **********************/

	/**
	 * 取图片或裁剪图片的 Intent：按 aspectX:aspectY 裁剪（为 0 时不限比例），输出 outputX × outputY，
	 * 结果写入 uri。
	 */
	public static Intent getImageIntent(String action, Uri uri, int aspectX, int aspectY, int outputX,
			int outputY) {
		// The same uri is both the input data and EXTRA_OUTPUT, so the cropped image overwrites
		// the file it was read from.
		Intent intent = new Intent(action);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// If either aspect value is 0 or below, both are left out, and the crop box can take any
		// shape.
		if (aspectX > 0 && aspectY > 0) {
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
		}
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		// The image is not returned in the result extras; read it from uri, for example with
		// decodeUriAsBitmap.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/** 读出 uri 处的图片，读不到时返回 null */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		// Any failure, including an image that cannot be decoded, yields null; the error is only
		// printed.
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 读出 SD 卡上的图片，按屏幕宽度缩小；文件不存在时抛出 FileNotFoundException */
	public static Bitmap getImageFromSdcard(String path, Context context) throws FileNotFoundException {
		// A null path is raised as FileNotFoundException, so callers handle a single exception
		// type.
		if (path == null) {
			throw new FileNotFoundException("no path");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		decodeFile(path, options);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// Doubles the sample while a further halving still leaves the width at least the screen
		// width. Example: 4000px wide on a 1080px screen: 4000/2 = 2000 ≥ 1080 gives 2, then
		// 4000/4 = 1000 < 1080 stops, so the image is decoded 2000px wide. A zero screen width, or
		// an unreadable file (outWidth -1), keeps the sample at 1.
		while (screenWidth > 0 && options.outWidth / (sample * 2) >= screenWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decodeFile(path, options);
	}

	/**
	 * Opening errors propagate as FileNotFoundException; an error while closing is only printed,
	 * so a decoded bitmap is still returned.
	 */
	private static Bitmap decodeFile(String path, BitmapFactory.Options options) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 把图片裁成直径为 size 像素的圆形 */
	public static Bitmap createCircleImage(Bitmap source, int size) {
		// The filled circle is drawn first; with SRC_IN, the bitmap drawn next keeps pixels only
		// where the circle is. size must be positive, since createBitmap rejects 0.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Takes the centered square of the source: 300×200 gives side 200, left 50 and top 0, then
		// scales it to size×size.
		int side = Math.min(source.getWidth(), source.getHeight());
		int left = (source.getWidth() - side) / 2;
		int top = (source.getHeight() - side) / 2;
		canvas.drawBitmap(source, new Rect(left, top, left + side, top + side), new RectF(0, 0, size, size),
				paint);
		return target;
	}

	/********************** 网络、文字 **********************/

	/** 是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		// No connectivity service counts as offline; otherwise there must be an active network
		// that is connected.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 是否为手机号 */
	public static boolean isMobile(String number) {
		// Surrounding spaces are trimmed first. The number must be 11 digits, start with 1 and
		// have 3-9 as its second digit.
		return number != null && MOBILE.matcher(number.trim()).matches();
	}

	/** 按 pattern 解析日期，不能解析时返回 null */
	public static Date StringToDate(String str, String pattern) {
		return DateUtil.str2Date(str, pattern);
	}

	/**
	 * 列表 viewName 上次刷新的时间（第一次刷新时为现在），并记下这次的时间。
	 */
	public static String getLastRefreshDate(String viewName) {
		// On the first call for a name, no value is stored yet, so "now" is returned. Every call
		// overwrites the stored time, so a second call soon after returns the first call's time.
		// commit() writes synchronously.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String now = format.format(new Date());
		SharedPreferences prefs = com.rendatia.pathfinder.MyApplication.getInstance().getContext()
				.getSharedPreferences(REFRESH_PREFS, Context.MODE_PRIVATE);
		String last = prefs.getString(viewName, now);
		prefs.edit().putString(viewName, now).commit();
		return "上次更新：" + last;
	}

	/**
	 * 评论时间（"yyyy-MM-dd HH:mm"）的显示：刚刚、n分钟前、n小时前、昨天 HH:mm，更早的显示日期。
	 */
	public static String DisplayCommentTime(String createTime) {
		// Text that does not parse is returned as it is.
		if (createTime == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		try {
			date = format.parse(createTime);
		} catch (ParseException e) {
			return createTime;
		}
		// Whole minutes by integer division; a time in the future gives a negative count and shows
		// 刚刚.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60 && DateUtil.formatDate(date, "yyyyMMdd").equals(DateUtil.getCurrentTime("yyyyMMdd"))) {
			return (minutes / 60) + "小时前";
		} else if (DateUtil.formatDate(date, "yyyyMMdd")
				.equals(DateUtil.formatDate(DateUtil.minusDays(new Date(), 1), "yyyyMMdd"))) {
			return "昨天 " + DateUtil.formatDate(date, "HH:mm");
		}
		return DateUtil.formatDate(date, "yyyy-MM-dd");
	}
}
