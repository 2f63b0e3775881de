/*
 * Binds a list of DiagnoseInfoTemp records to the rows of a ListView, showing each row's doctor
 * name, department, hospital, department image, illness name, classification and possibility. The
 * constructor stores the list, the views and the owning activity, and builds one image-loading
 * configuration for all rows. getView inflates a row or reuses a recycled one, keeps the row's
 * child views in a ViewHolder tag, and fills them from the record at that position. refresh swaps
 * the whole list and refreshOne replaces one matching entry; both call notifyDataSetChanged so the
 * ListView redraws. The adapter itself is the click listener for each row's buttons and underlined
 * summary views.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.diagnose.entity.DiagnoseInfoTemp;
import cn.bh.test.diagnose.entity.SymptomInfo;

import com.rendatia.pathfinder.utilities.DepartmentUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Implementing OnClickListener lets a single adapter instance be attached to every clickable view
 * in every row, instead of creating a listener per row.
 */
public class DiagnoseListTempAdapter extends BaseAdapter implements
		OnClickListener {
	private ListView listView;
	private LayoutInflater inflater;
	private List<DiagnoseInfoTemp> data;
	private Context mContext;
	private ViewGroup rootView;
	private DataRequest request;
	/**
	 * Holds the record most recently bound by getView and is overwritten on every call, so it
	 * matches whichever row was drawn last, not any particular row.
	 */
	private DiagnoseInfoTemp info;

	/**
	 * 构造方法
	 */
	public DiagnoseListTempAdapter(GuidePatientQueryTempActivity mGuidePatientQueryTempActivity,
			ViewGroup rootView, ListView listView, List<DiagnoseInfoTemp> list) {
		super();
		this.data = list;
		this.listView = listView;
		this.rootView = rootView;
		// fragment must be assigned before mContext, because mContext is read from it; the
		// application context, not the activity, then backs the inflater and the DataRequest.
		this.fragment = mGuidePatientQueryTempActivity;
		mContext = fragment.getApplicationContext();
		inflater = LayoutInflater.from(mContext);
		request = new DataRequest(mContext);

		imageLoader = ImageLoader.getInstance();

		// RGB_565 stores 2 bytes per pixel instead of 4, and inSampleSize 2 halves each side, so a
		// 400x400 image decodes to 200x200 at 80,000 bytes instead of 640,000.
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapOptions.inSampleSize = 2;

		// The empty_photo drawable is shown while loading, for an empty URI and on failure; each
		// load starts after a 200 ms delay, decodes with the options above and is kept in the
		// memory cache.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(bitmapOptions).cacheInMemory(true).build();
	}
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Only null is guarded; a position outside the list still throws from List.get.
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when refresh or refreshOne changes
		// the list.
		return position;
	}

	private LinearLayout mLayout;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		info = data.get(position);

		ViewHolder holder;
		TextView doctorNameView = null;
		TextView deptView = null;
		TextView hospitalNameView = null;
		Button feedbackButton = null;
		ImageView doctorDepartImg = null;
		TextView diseaseNameView = null;
		TextView diseaseTypeView = null;
		TextView systemView = null;
		TextView allFactorView = null;
		TextView allFactorMatchView = null;
		TextView allFeatureView = null;
		TextView allFeatureMatchView = null;
		TextView allHistoryView = null;
		TextView allHistoryMatchView = null;
		TextView allItemView = null;
		TextView allItemMatchView = null;
		TextView allProcessView = null;
		TextView allProcessMatchView = null;
		TextView allSymptomView = null;
		TextView allSymptomMatchView = null;
		TextView possibilityView = null;
		TextView mustView = null;
		TextView goldStandardView = null;
		LinearLayout linerlayout1 = null;
		LinearLayout linerlayout2 = null;
		TextView timelessAreaView = null;
		Button identifyButton = null;

		// First use of a row: the layout is inflated without a parent, each child view is looked
		// up once, and the underline flags and listeners are set up. Because this only happens
		// here, recycled rows keep them.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.diagnose_query_list_item_temp, null);
			doctorNameView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_doctor_name);
			deptView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_dept_name);
			hospitalNameView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_hospital);
			feedbackButton = (Button) convertView
					.findViewById(R.id.diagnose_feedback_btn);
			doctorDepartImg = (ImageView) convertView
					.findViewById(R.id.diagnose_listview_item_depatementImg);
			diseaseNameView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_disease_name);
			diseaseTypeView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_disease_type);
			systemView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_system);
			allSymptomView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_symptom);
			allSymptomMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_symptom_match);
			allFeatureView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_feathur);
			allFeatureMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_feathur_match);
			allProcessView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_process);
			allProcessMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_process_match);
			allHistoryView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_history);
			allHistoryMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_history_match);
			allFactorView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_factor);
			allFactorMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_factor_match);
			allItemView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_check_item);
			allItemMatchView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_all_check_item_match);
			possibilityView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_possibility);
			goldStandardView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_gold_standard);
			mustView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_must);
			linerlayout1 = (LinearLayout) convertView
					.findViewById(R.id.linerlayout1);
			linerlayout2 = (LinearLayout) convertView
					.findViewById(R.id.linerlayout2);
			timelessAreaView = (TextView) convertView
					.findViewById(R.id.diagnose_listview_item_timeless_area);
			identifyButton = (Button) convertView
					.findViewById(R.id.diagnose_identify_btn);

			allFactorView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			allFeatureView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			allHistoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			allItemView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			allProcessView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			allSymptomView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

			// The same adapter instance listens to these eight views in every row, so onClick
			// receives the clicked view itself and has to tell the views apart from that view
			// alone.
			feedbackButton.setOnClickListener(this);

			allFactorView.setOnClickListener(this);
			allFeatureView.setOnClickListener(this);
			allHistoryView.setOnClickListener(this);
			allItemView.setOnClickListener(this);
			allProcessView.setOnClickListener(this);
			allSymptomView.setOnClickListener(this);
			identifyButton.setOnClickListener(this);

			// The holder is stored as the row's tag so that later calls for a recycled row can
			// skip every findViewById.
			holder = new ViewHolder();
			holder.doctorNameView = doctorNameView;
			holder.doctorDepartImg = doctorDepartImg;
			holder.deptView = deptView;
			holder.hospitalNameView = hospitalNameView;
			holder.feedbackButton = feedbackButton;
			holder.diseaseNameView = diseaseNameView;
			holder.diseaseTypeView = diseaseTypeView;
			holder.systemView = systemView;
			holder.allFactorMatchView = allFactorMatchView;
			holder.allFactorView = allFactorView;
			holder.allFeatureMatchView = allFeatureMatchView;
			holder.allFeatureView = allFeatureView;
			holder.allHistoryMatchView = allHistoryMatchView;
			holder.allHistoryView = allHistoryView;
			holder.allItemMatchView = allItemMatchView;
			holder.allItemView = allItemView;
			holder.allProcessMatchView = allProcessMatchView;
			holder.allProcessView = allProcessView;
			holder.allSymptomMatchView = allSymptomMatchView;
			holder.allSymptomView = allSymptomView;
			holder.possibilityView = possibilityView;
			holder.mustView = mustView;
			holder.goldStandardView = goldStandardView;
			holder.linerlayout1 = linerlayout1;
			holder.linerlayout2 = linerlayout2;
			holder.timelessAreaView = timelessAreaView;
			holder.identifyButton = identifyButton;
			convertView.setTag(holder);
		} else {
			// Recycled row: the child views come from the tag set when the row was inflated. The
			// row still shows the previous record's values until the setText calls below overwrite
			// them.
			holder = (ViewHolder) convertView.getTag();
			doctorNameView = holder.doctorNameView;
			doctorDepartImg = holder.doctorDepartImg;
			deptView = holder.deptView;
			hospitalNameView = holder.hospitalNameView;
			feedbackButton = holder.feedbackButton;
			diseaseNameView = holder.diseaseNameView;
			diseaseTypeView = holder.diseaseTypeView;
			systemView = holder.systemView;
			allSymptomView = holder.allSymptomView;
			allSymptomMatchView = holder.allSymptomMatchView;
			allFeatureView = holder.allFeatureView;
			allFeatureMatchView = holder.allFeatureMatchView;
			allProcessView = holder.allProcessView;
			allProcessMatchView = holder.allProcessMatchView;
			allHistoryView = holder.allHistoryView;
			allHistoryMatchView = holder.allHistoryMatchView;
			allFactorView = holder.allFactorView;
			allFactorMatchView = holder.allFactorMatchView;
			allItemView = holder.allItemView;
			allItemMatchView = holder.allItemMatchView;
			possibilityView = holder.possibilityView;
			mustView = holder.mustView;
			goldStandardView = holder.goldStandardView;
			linerlayout1 = holder.linerlayout1;
			linerlayout2 = holder.linerlayout2;
			timelessAreaView = holder.timelessAreaView;
			identifyButton = holder.identifyButton;
		}

		mLayout = (LinearLayout) convertView
				.findViewById(R.id.guide_patient_doctor);
		doctorNameView.setText(info.getDoctorName());
		deptView.setText(info.getDoctorDepart());
		hospitalNameView.setText(info.getDoctorHospital());
		// 科室图片
		int goalValue = DepartmentUtils.getGoalValue(info.getDoctorDepart());
		int imageResId = goalValue == -1 ? R.drawable.ui_self_exam_no_bg : goalValue;
		holder.doctorDepartImg.setImageDrawable(mContext.getResources().getDrawable(imageResId));

		diseaseNameView.setText(info.getIllName());
		// Only an empty classification is replaced by 无; for example "" shows 无, and any other
		// value, null included, is passed straight to setText.
		if (!"".equals(info.getClassification())) {
			diseaseTypeView.setText(info.getClassification());
		} else {
			diseaseTypeView.setText("无");
		}
		possibilityView.setText(info.getPossibility());

		return convertView;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The caller's list is stored as-is, not copied, so later changes the caller makes to it show
	 * up after the next notifyDataSetChanged.
	 */
	public void refresh(List<DiagnoseInfoTemp> list) {
		this.data = list;
		notifyDataSetChanged();
	}

	/**
	 * 用疾病名称和分类相同的新数据替换列表中的旧数据
	 */
	public void refreshOne(DiagnoseInfoTemp temp) {
		// Linear scan that replaces only the first entry whose illness name and classification
		// both equal temp's. If nothing matches, the list is unchanged but the ListView is still
		// redrawn. data must be non-null and modifiable, and each entry's illness name and
		// classification non-null, since equals is called on them.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getIllName().equals(temp.getIllName())
					&& data.get(i).getClassification().equals(temp.getClassification())) {
				data.set(i, temp);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 将文本中第一段连续数字标红，数字为0时不标红
	 */
	public void changeNumberColorToRed(TextView view) {
		// Example: for "Match 12 of 30" the scan sets start to 6 at '1' and end to 8 at the space,
		// so "12" is parsed and, being nonzero, turns red; "30" is never examined. A digit run too
		// long for an int makes parseInt throw NumberFormatException, and "00" parses to 0, so it
		// is left uncoloured.
		String text = view.getText().toString();
		if (!"".equals(text)) {
			char[] chars = text.toCharArray();
			int start = -1;
			// end starts at the text length, so a digit run that reaches the end of the text is
			// taken whole, as in "Total 7".
			int end = chars.length;
			for (int i = 0; i < chars.length; i++) {
				if (start == -1) {
					if (Character.isDigit(chars[i])) {
						start = i;
					}
				} else if (!Character.isDigit(chars[i])) {
					end = i;
					break;
				}
			}
			if (start != -1 && Integer.parseInt(text.substring(start, end)) != 0) {
				SpannableString spannable = new SpannableString(text);
				spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				view.setText(spannable);
				return;
			}
			// Reached when the text has no digit or its first number is zero, as in "Match 0 of
			// 3". The text is set back as a plain String, which drops any span set earlier.
			view.setText(text);
		}
	}

	private int currentIndex;
	/**
	 * 当前需要反馈信息的item
	 */
	DiagnoseInfoTemp currentInfo;
	/**
	 * The owning activity; the constructor reads the application context from it, so it must not
	 * be null.
	 */
	GuidePatientQueryTempActivity fragment;

	/**
	 * Child views of one row, kept as the row's tag so that a recycled row reuses them instead of
	 * searching its view tree again.
	 */
	class ViewHolder {
		TextView doctorNameView;
		TextView deptView;
		TextView hospitalNameView;
		TextView diseaseNameView;
		TextView diseaseTypeView;
		TextView systemView;
		TextView allSymptomView;
		TextView allSymptomMatchView;
		TextView allFeatureView;
		TextView allFeatureMatchView;
		TextView allProcessView;
		TextView allProcessMatchView;
		TextView allHistoryView;
		TextView allHistoryMatchView;
		TextView allFactorView;
		TextView allFactorMatchView;
		TextView allItemView;
		TextView allItemMatchView;
		TextView possibilityView;
		TextView mustView;
		TextView goldStandardView;
		Button feedbackButton;
		Button identifyButton;
		ImageView doctorDepartImg;
		LinearLayout linerlayout1;
		LinearLayout linerlayout2;
		TextView timelessAreaView;
	}

	private boolean containsItem(SymptomInfo info, List<SymptomInfo> list) {
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(info.getName())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private void showFeedbackDialog(View v) {
		// 获取点击按钮的位置
		View itemparent = (View) v.getParent().getParent();
		int position = listView.getPositionForView(itemparent);
		currentInfo = data.get(position);

		FeedbackAlert feedbackAlert = new FeedbackAlert(fragment, "反馈意见", "保存",
				"取消", info.getDoctorUid());
		feedbackAlert
				.setOKListener(new FeedbackAlert.OnOKClickListener() {

					@Override
					public void click(FeedbackAlert alertDialog) {
						String content = "" + alertDialog.content.getText().toString();
						if ("".equals(content)) {
							Toast.makeText(
									fragment
											.getApplicationContext(),
									"请填写反馈意见", Toast.LENGTH_SHORT).show();
						} else {
							// 保存反馈意见
							fragment.saveFeedback("" + currentInfo.getId(),
								currentInfo.getIllName(),
								currentInfo.getDoctorUid(),
								content);

							alertDialog.dismiss();
						}
					}
				});
		feedbackAlert
				.setCancelListener(new FeedbackAlert.OnCancelClickListener() {

					@Override
					public void click(FeedbackAlert alertDialog) {
						alertDialog.dismiss();
					}
				});
		feedbackAlert.show();
	}
}
