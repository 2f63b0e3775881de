/*
 * Lets the user search the food library, give selected foods a gram amount, watch the summed
 * nutrients, and save those sums as one meal record. loadFoodList fills the list. A tap goes
 * through onDbtFoodListener, which either opens the amount dialog or drops the food, and the
 * dialog answers through onSelectedDialogListener. selectedFoods and selectedGrams are keyed by
 * food id and are always added to and removed from together, so showTotals finds the grams of
 * every selected food. saveDiet sends only the four totals last computed by showTotals, with the
 * meal type and time; it does not send the foods themselves.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.diabetes.DbtRecordFoodListAdapter;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.diabetes.DbtFoodListDialogFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnDbtFoodEditListener;
import com.rendatia.pathfinder.model.diabetes.DbtRecordFoodListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 饮食记录编辑：从食物库中勾选食物并选定分量（克），合计热量、碳水化合物、脂肪和蛋白质后保存为该餐次的记录。
 * Extras: DbtFoodActivity.DBT_CURRENTITEMTYPE (餐次 1~6, as a string) and DBT_CURRENTTIME
 * ("yyyy-MM-dd HH:mm:ss", the record's createTime). On save the result code is the meal type, so
 * the record pager returns to that page.
 */
public class DbtRecordFoodEditActivity extends BaseActivity implements
		OnDbtFoodEditListener, DbtFoodListDialogFragment.SelectedDialogListener {

	/**
	 * Meal type as a string from the extra. It is parsed to an int only when setting the result,
	 * so it must be numeric.
	 */
	private String type;
	/**
	 * Passed unchanged to the save request as the record's time.
	 */
	private String currentTime;
	public AsyncHttpClient mAsyncHttpClient;

	private EditText searchEt;
	private ListView foodLv;
	private TextView caloriTv, choTv, fatTv, proteinTv;
	private DbtRecordFoodListAdapter adapter;

	/** 已选食物（按 id）及其分量（克），跨搜索保留 */
	private LinkedHashMap<Integer, DbtRecordFoodListModel> selectedFoods = new LinkedHashMap<Integer, DbtRecordFoodListModel>();
	/**
	 * Grams per food id. It shares its keys with selectedFoods.
	 */
	private LinkedHashMap<Integer, Double> selectedGrams = new LinkedHashMap<Integer, Double>();

	/**
	 * Totals from the last showTotals call. saveDiet sends these instead of summing again.
	 */
	private double calori, cho, fat, protein;

	/** 营养数值的显示格式，保留一位小数 */
	public static String changFormat(double value) {
		// For example, 0 gives "0.0" and 7.26 gives "7.3".
		return new DecimalFormat("0.0").format(value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbt_recordfoodedit_activity);
		mAsyncHttpClient = new AsyncHttpClient();
		type = getIntent().getStringExtra(DbtFoodActivity.DBT_CURRENTITEMTYPE);
		currentTime = getIntent().getStringExtra(DbtFoodActivity.DBT_CURRENTTIME);
		InitTitle();
		findView();
		// Shows 0.0 in all four fields before any food is chosen.
		showTotals();
		// An empty keyword loads the whole library.
		loadFoodList("");
	}

	private void InitTitle() {
		((TextView) findViewById(R.id.prj_top_text)).setText("饮食记录");
		View back = findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTopBarColor(TopBarColors.BLUE);
		TextView saveTv = (TextView) findViewById(R.id.tv_prj_top_next);
		saveTv.setVisibility(View.VISIBLE);
		saveTv.setText("保存");
		saveTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDiet();
			}
		});
	}

	private void findView() {
		searchEt = (EditText) findViewById(R.id.dbt_recordfoodedit_search_et);
		Button searchBtn = (Button) findViewById(R.id.dbt_recordfoodedit_search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is trimmed, so a blank entry loads everything.
				loadFoodList(searchEt.getText().toString().trim());
			}
		});
		foodLv = (ListView) findViewById(R.id.dbt_recordfoodedit_listview);
		caloriTv = (TextView) findViewById(R.id.dbt_recordfoodedit_calori_tv);
		choTv = (TextView) findViewById(R.id.dbt_recordfoodedit_cho_tv);
		fatTv = (TextView) findViewById(R.id.dbt_recordfoodedit_fat_tv);
		proteinTv = (TextView) findViewById(R.id.dbt_recordfoodedit_protein_tv);
		adapter = new DbtRecordFoodListAdapter(this, this);
		foodLv.setAdapter(adapter);
	}

	/** 按关键字获取食物库，空关键字为全部 */
	final void loadFoodList(String keywords) {
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDiabetesFoodList(keywords), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String errorString) {
						super.onErrorCodeError(statusCode, errorString);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						hideProgressDialog();
						// A failure flag or an empty body keeps the current list and shows the
						// server's errorInfo.
						if (returnInfo.flag == 0 && returnInfo.mainData != null && !returnInfo.mainData.equals("")) {
							ArrayList<DbtRecordFoodListModel> foods = new Gson().fromJson(returnInfo.mainData,
									new TypeToken<ArrayList<DbtRecordFoodListModel>>() {
									}.getType());
							// 已选过的食物保持勾选
							for (DbtRecordFoodListModel food : foods) {
								// A new search brings new model objects, so the checked state is
								// restored by id from selectedGrams. selectedFoods keeps the
								// earlier objects, and showTotals still reads those.
								food.setStatus(selectedGrams.containsKey(food.getId()));
							}
							adapter.setFoodDatas(foods);
						} else {
							Toast.makeText(DbtRecordFoodEditActivity.this, returnInfo.errorInfo, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * A row was tapped; the adapter has already toggled the food's status. A newly checked food
	 * stays unchecked until its amount is chosen in the dialog; an unchecked one leaves the total.
	 */
	@Override
	public void onDbtFoodListener(int position, CheckBox checkBox) {
		// The position indexes the adapter's current list, which only a search response replaces.
		DbtRecordFoodListModel food = adapter.getFoodDatas().get(position);
		if (food.isStatus()) {
			food.setStatus(false);
			DbtFoodListDialogFragment.newInstance(position).show(getFragmentManager(), "DbtFoodListDialog");
		} else {
			// Removed from both maps so showTotals never meets a food that has no grams.
			selectedFoods.remove(food.getId());
			selectedGrams.remove(food.getId());
			checkBox.setChecked(false);
			showTotals();
		}
	}

	/** 分量选定：index 为食物在列表中的位置，calorie 为克数 */
	@Override
	public void onSelectedDialogListener(int index, Double calorie) {
		DbtRecordFoodListModel food = adapter.getFoodDatas().get(index);
		food.setStatus(true);
		// The index must still point at the row the dialog was opened for.
		selectedFoods.put(food.getId(), food);
		selectedGrams.put(food.getId(), calorie);
		// Redraws the rows so the checkbox shows the new status.
		adapter.notifyDataSetChanged();
		showTotals();
	}

	/** 各项数值均按每100克计 */
	private void showTotals() {
		calori = 0;
		cho = 0;
		fat = 0;
		protein = 0;
		for (Map.Entry<Integer, DbtRecordFoodListModel> e : selectedFoods.entrySet()) {
			DbtRecordFoodListModel food = e.getValue();
			// For example, 150 g of a food with 52 kcal per 100 g gives a ratio of 1.5 and adds 78
			// to calori. A null nutrient value adds 0.
			double ratio = selectedGrams.get(e.getKey()) / 100d;
			calori += valueOf(food.getCalori()) * ratio;
			cho += valueOf(food.getCHO()) * ratio;
			fat += valueOf(food.getFat()) * ratio;
			protein += valueOf(food.getProtein()) * ratio;
		}
		caloriTv.setText(changFormat(calori));
		choTv.setText(changFormat(cho));
		fatTv.setText(changFormat(fat));
		proteinTv.setText(changFormat(protein));
	}

	private static double valueOf(Double d) {
		return d == null ? 0d : d.doubleValue();
	}

	/** 保存该餐次的饮食记录，成功后以餐次为结果码返回 */
	final void saveDiet() {
		// With nothing selected, no request is sent and the totals are not saved.
		if (selectedFoods.isEmpty()) {
			Toast.makeText(this, "请选择食物~", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.AddUpdateDiabetesDiet(type, currentTime, calori, fat, cho, protein),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String errorString) {
						super.onErrorCodeError(statusCode, errorString);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						hideProgressDialog();
						if (returnInfo.flag == 0) {
							Toast.makeText(DbtRecordFoodEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
							// The meal type becomes the result code, for example "3" gives 3, so
							// the caller can return to that meal's page.
							setResult(Integer.parseInt(type));
							finish();
						} else {
							Toast.makeText(DbtRecordFoodEditActivity.this, returnInfo.errorInfo, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
