/*
 * Shows one layer of a treatment tree as an expandable list and turns taps into navigation.
 * onCreate pulls the node list from the arguments, and TreatAdapter reads that list and
 * leftDrawables directly to draw rows. The expand and child-click listeners decide per node
 * whether to open the condition-matching screen, open a detail page built from concatenated HTML
 * bodies, or simply expand. Before each choice the node's model type is stored in the shared
 * TreeModelParamHelper singleton, and every navigation ends by finishing the host activity.
 */
package com.rendatia.pathfinder.fragments.target;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.TargetYSBJDetailActivity;
import com.rendatia.pathfinder.activity.target.TreeModelConditionMatchActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.target.TreatChildNodes;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class TargetTreat_Fragment extends BaseFragment {
	private static final String TAG = "TargetTreat_Fragment";
	public static final String KEY_DATA = "key_data"; // 绑定的数据
	public static final String KEY_TYPE = "key_type";

	ExpandableListView mListView;
	TreatAdapter mAdapter;
	List<TreatChildNodes> listLayer;
	/**
	 * -1 means no entry type; the listeners forward enterType as an extra only when it differs
	 * from -1.
	 */
	int enterType = -1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments must carry a TreatChildNodes under KEY_DATA, otherwise this line throws;
		// its children, not the node itself, become the list's groups.
		listLayer = ((TreatChildNodes) bundle.getSerializable(KEY_DATA))
				.getChildNodes();
		// Bundle.getInt returns 0 when the key is absent, so enterType stays -1 only if the caller
		// stored -1 explicitly.
		enterType = bundle.getInt("curehealth_type_key");
		
	}

	/**
	 * TreatAdapter picks a group's icon by groupPosition modulo the array length, so group 7 gets
	 * the third drawable.
	 */
	int[] leftDrawables = { R.drawable.ysbj_group_left_one,
			R.drawable.ysbj_group_left_two, R.drawable.ysbj_group_left_three,
			R.drawable.ysbj_group_left_four, R.drawable.ysbj_group_left_five };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_targettreat, container,
				false);
		mListView = (ExpandableListView) v
				.findViewById(R.id.fragment_targettreat_listView);

		// The adapter reads listLayer and leftDrawables through this fragment, so onCreate must
		// already have filled listLayer.
		mAdapter = new TreatAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						TreatChildNodes node = listLayer.get(groupPosition);
						// This value is stored before branching, so it is set on every path,
						// including a plain expand.
						TreeModelParamHelper.getInstance().setSubModelType(
								node.getModelType());
						// 是否hasrule=1，是就加载匹配条件页面
						if (node.getHasRule()==true) {
							Intent intent = new Intent(getActivity(),
									TreeModelConditionMatchActivity.class);// 跳转到条件匹配
							intent.putExtra("subjectid_key",
									listLayer.get(groupPosition).getUuid());
							intent.putExtra("name_key",
									listLayer.get(groupPosition).getContext());
							if ( enterType!= -1)
								intent.putExtra("curehealth_type_key",
										enterType);
							startActivity(intent);
							mListView.collapseGroup(groupPosition);
							finish();
							
						} else {
							// Only the first child is tested. If that child has no children of its
							// own, the whole group counts as a page, and every child's body is
							// appended in order into one HTML string; for example, three children
							// give three bodies.
							if (node.getChildNodes() != null
									&& node.getChildNodes().size() >= 1// 其下子节点大于等于1条的情况
									&& (node.getChildNodes().get(0)
											.getChildNodes() == null || node
											.getChildNodes().get(0)
											.getChildNodes().size() == 0)) {

								String body = "";
								for (TreatChildNodes content : node
										.getChildNodes()) {
									body += Utils.getItemBody(content
											.getContext_json()); // 获得html代码
								}
								Intent intent = new Intent(getActivity(),
										TargetYSBJDetailActivity.class);// 跳转到子节点页面
								intent.putExtra("namekey", node.getContext());
								intent.putExtra("content_key", body);
								intent.putExtra("from_pager", true);
								if (enterType != -1) {
									intent.putExtra("curehealth_type_key",
											enterType);
								}
								startActivity(intent);
								mListView.collapseGroup(groupPosition);
								finish();
							}else{
							// Otherwise the list acts as an accordion: every other group is
							// collapsed, so only the group just expanded stays open.
							for (int i = mAdapter.getGroupCount() - 1; i >= 0; i--) {
								if (i != groupPosition) {
									mListView.collapseGroup(i);
								}
							}
						}
					}
			
					}
			});

		mListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View clickedView, int groupPosition, int childPosition, long id) {
						TreatChildNodes child = listLayer.get(groupPosition)
								.getChildNodes().get(childPosition);
						TreeModelParamHelper.getInstance().setSubModelType(
								child.getModelType());
						// 判断点击的够子节点是否是页面
						if (child.getChildNodes() != null
								&& child.getChildNodes().size() > 0) {

							if (child.getHasRule() == false) {
								String body = "";
								for (TreatChildNodes content : child
										.getChildNodes()) {
									body += Utils.getItemBody(content
											.getContext_json());
								}
								Intent intent = new Intent(getActivity(),
										TargetYSBJDetailActivity.class);
								intent.putExtra("namekey", child.getContext());
								intent.putExtra("content_key", body);
								intent.putExtra("from_pager", true);
								if (enterType != -1) {
									intent.putExtra("curehealth_type_key",
											enterType);
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(),
										TreeModelConditionMatchActivity.class);
								intent.putExtra("subjectid_key",
										child.getUuid());
								intent.putExtra("name_key", child.getContext());
								if (enterType != -1) {
									intent.putExtra("curehealth_type_key",
											enterType);
								}
								startActivity(intent);
							}
						}
						// This runs for every child tap, including a leaf that opened nothing, so
						// the host activity closes either way; returning true consumes the click.
						finish();
						return true;
					}
				});

		return v;
	}

	final void finish() {
		// Closes the whole host activity, not just this fragment, so the fragment must still be
		// attached for getActivity() to be non-null.
		getActivity().finish();
	}

}
