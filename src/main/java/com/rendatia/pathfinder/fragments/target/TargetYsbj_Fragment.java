/*
 * Shows a tree of nodes as an expandable list and sends taps either to a deeper level or to
 * another screen. onCreate takes the node whose children form the groups, plus a keyword id, from
 * the arguments. TreatAdapter draws each group as a WebView or a TextView depending on whether it
 * has children, and each child as a line of plain text. The expand listener decides what a group
 * tap means: open TreeModelConditionMatchActivity for nodes with a rule, open
 * TargetYSBJDetailActivity for leaves, or keep only this group open for nodes with children.
 * WebViewClickListener turns a finished touch on a group's WebView into a list item click, so that
 * this same expand logic runs.
 */
package com.rendatia.pathfinder.fragments.target;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.TargetYSBJDetailActivity;
import com.rendatia.pathfinder.activity.target.TreeModelConditionMatchActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.target.ChildNodes;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class TargetYsbj_Fragment extends BaseFragment {
	private static final String TAG = "TargetYsbj_Fragment";

	/**
	 * KEY_DATA must hold a Serializable ChildNodes; its child list becomes listLayer.
	 */
	public static final String KEY_DATA = "key_data";

	public static final String KEY_TYPE = "key_type";

    public static final String KEYWORDSID_KEY = "keywordsid_key";

	/**
	 * Group list taken from the argument node; the adapter and both listeners index into it by
	 * group and child position.
	 */
	List<ChildNodes> listLayer;

	ExpandableListView mListView;

	TreatAdapter mAdapter;

	/**
	 * Group icons, chosen by position modulo the array length.
	 */
	int[] leftDrawables = { R.drawable.ysbj_group_left_one, R.drawable.ysbj_group_left_two,R.drawable.ysbj_group_left_three,R.drawable.ysbj_group_left_four,R.drawable.ysbj_group_left_five };

	String keywordsId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		Bundle b = getArguments();

		// Throws if the arguments or the KEY_DATA entry are missing; the list itself is not
		// copied.
		listLayer =  ((ChildNodes) b.getSerializable(KEY_DATA)).getChildNodes();

        keywordsId= b.getString(KEYWORDSID_KEY);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_targettreat,
				container, false);

		mListView = (ExpandableListView) v
				.findViewById(R.id.fragment_targettreat_listView);

		mAdapter = new TreatAdapter();

		mListView.setAdapter(mAdapter);


		// Rule nodes and leaf nodes are handled on expansion rather than on click, so each of them
		// collapses itself again right after starting its activity and never stays open.
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

                ChildNodes groupNode =  listLayer.get(groupPosition);
                // A rule wins over children: a rule node with children still opens the
                // condition-match screen.
                if (groupNode.getHasRule()) {
					Intent intent = new Intent(getActivity(),TreeModelConditionMatchActivity.class);

					// The condition-match screen receives the name under the literal "name_key",
					// not under TargetYSBJDetailFragment.NAME_KEY ("namekey").
					intent.putExtra("name_key",listLayer.get(groupPosition).getName());

					intent.putExtra(TargetYSBJDetailFragment.KEYWORDSID_KEY,keywordsId);

					startActivity(intent);

					mListView.collapseGroup(groupPosition);

                }else if (groupNode.getChildNodes()!=null && groupNode.getChildNodes().size()!=0){

                        // keep only the expanded group open
                        for (int i = mAdapter.getGroupCount()-1;i>=0;i--){
                            // Works as an accordion: expanding one group with children closes
                            // every other group.
                            if (i!=groupPosition){
                                mListView.collapseGroup(i);
                            }
                        }

                }else {

                    Intent intent = new Intent(getActivity(), TargetYSBJDetailActivity.class);

                    intent.putExtra(TargetYSBJDetailFragment.NAME_KEY, listLayer.get(groupPosition).getName());
                    intent.putExtra(TargetYSBJDetailFragment.KEYWORDSID_KEY,keywordsId);


                    startActivity(intent);


                    mListView.collapseGroup(groupPosition);
                }

			}
		});

		// Children are not checked for their own children, so a child tap always opens one of the
		// two screens and never goes a level deeper.
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				ChildNodes childNode = listLayer.get(groupPosition).getChildNodes().get(childPosition);

				if (childNode.getHasRule()){
					Intent intent = new Intent(getActivity(),TreeModelConditionMatchActivity.class);
					intent.putExtra(TargetYSBJDetailFragment.KEYWORDSID_KEY,keywordsId);
					intent.putExtra("name_key",childNode.getName());

					startActivity(intent);

				}else{
					Intent intent = new Intent(getActivity(),TargetYSBJDetailActivity.class);
					intent.putExtra(TargetYSBJDetailFragment.NAME_KEY,childNode.getName());
					intent.putExtra(TargetYSBJDetailFragment.KEYWORDSID_KEY,keywordsId);

					startActivity(intent);
				}

				// Returning true marks the click as handled.
				return true;
			}
		});

		return v;
	}

	class TreatAdapter extends BaseExpandableListAdapter {

        /**
         * Appends three rows that reuse the group layout, with the icon hidden and labels "item 0"
         * to "item 2"; each row shows a short toast when tapped.
         */
        private void addItemButton(LinearLayout ll) {
			// 新建一个显示条目的对象
			for (int i = 0; i < 3; i++) {

                View knowledgeView = LayoutInflater.from(getActivity()).inflate(R.layout.target_treat_group_adapter, null);
				ImageView iconIV = (ImageView) knowledgeView.findViewById(R.id.target_treat_group_adapter_icon);
				ImageView jiantouIV = (ImageView) knowledgeView.findViewById(R.id.target_treat_group_adapter_jiantou);
				TextView nameTV = (TextView) knowledgeView.findViewById(R.id.target_treat_group_adapter_name_textview);


				iconIV.setVisibility(View.GONE);
				nameTV.setGravity(Gravity.CENTER);
				jiantouIV.setBackgroundResource(R.drawable.target_treat_icon_jiantou_open);
				nameTV.setText("item "+i);

				knowledgeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        Toast.makeText(getActivity(),"nameTV",Toast.LENGTH_SHORT).show();
					}
				});

				// 把新建好的每一个条目对象添加到“章节”的界面上
				ll.addView(knowledgeView);
			}
		}

        /**
         * Matches the exact group name against a fixed set of strings and returns the drawable for
         * it, or 0 when no string matches.
         */
        private int getIcon(String name) {
			int i = 0;
			if (name.equals("常见问题及处理")) {
				i = R.drawable.treat_faq;
			} else if (name.equals("放疗")) {
				i = R.drawable.treat_treat;
			} else if (name.equals("复诊检查")) {
				i = R.drawable.treat_checkup;
			} else if (name.equals("复诊周期")) {
				i = R.drawable.treat_cycle;
			} else if (name.equals("护理")) {
				i = R.drawable.treat_care;
			} else if (name.equals("疾病预防")) {
				i = R.drawable.treat_prevent;
			} else if (name.equals("康复治疗")) {
				i = R.drawable.treat_cure;
			} else if (name.equals("理疗")) {
				i = R.drawable.treat_maintain;
			} else if (name.equals("手术治疗")) {
				i = R.drawable.treat_operation;
			} else if (name.equals("心理干预")) {
				i = R.drawable.treat_psych;
			} else if (name.equals("药物治疗")) {
				i = R.drawable.treat_medicine;
			} else if (name.equals("移植")) {
				i = R.drawable.treat_transplant;
			} else if (name.equals("饮食")) {
				i = R.drawable.treat_diet;
			} else if (name.equals("运动")) {
				i = R.drawable.treat_exercise;
			} else if (name.equals("中医治疗")) {
				i = R.drawable.treat_cnmed;
			}

			return i;
		}

		@Override
		public Object getChild(int groupPosition, int child) {

			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			// ViewHolder pattern: a recycled convertView already carries its ChildHolder in the
			// tag, which saves repeated findViewById lookups.
			ChildHolder sh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.target_treat_child_adapter, null);
				sh = new ChildHolder();
				sh.textTV = (TextView) convertView
						.findViewById(R.id.target_treat_child_adapter_text);
				sh.imageView = (ImageView) convertView
						.findViewById(R.id.target_treat_child_next_detail);

				convertView.setTag(sh);
			} else {
				sh = (ChildHolder) convertView.getTag();
			}
			// Expects a non-null child list for this group; getChildrenCount relies on the same
			// thing.
			ChildNodes childNode = listLayer.get(groupPosition).getChildNodes().get(childPosition);
			if (childNode != null) {
				try {
					String detailName = childNode.getName();
					// The name is wrapped by Utils.getHtmlContent, parsed with Html.fromHtml to
					// styled text, and has trailing whitespace trimmed. If any of this throws, the
					// row keeps whatever text the recycled view showed before.
					detailName = Utils.trimHtmlTrailingWhiteSpace(Html.fromHtml(Utils.getHtmlContent(detailName))).toString();
					sh.textTV.setText(detailName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sh.imageView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Called for every group, so any group without a child list makes this throw; the
			// expand and getGroupView checks for null do not guard it.
			return listLayer.get(groupPosition).getChildNodes().size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return null;
		}

		@Override
		public int getGroupCount() {

			return listLayer.size();
		}

		@Override
		public long getGroupId(int groupPosition) {

			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			GroupHolder gh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.target_treat_group_adapter, null);
				gh = new GroupHolder();

				gh.iconIV = (ImageView) convertView
						.findViewById(R.id.target_treat_group_adapter_icon);
				gh.jiantouIV = (ImageView) convertView
						.findViewById(R.id.target_treat_group_adapter_jiantou);
				gh.nameWV = (WebView) convertView
						.findViewById(R.id.target_treat_group_adapter_name_webview);
				gh.nameTV = (TextView) convertView.findViewById(R.id.target_treat_group_adapter_name_textview);


				convertView.setTag(gh);
			} else {
				gh = (GroupHolder) convertView.getTag();
			}

			// The flat position is worked out again on each bind because it shifts as groups above
			// expand or collapse; e.g. group 2 under an expanded group 0 with 3 children has flat
			// position 5, not 2.
			gh.nameWV.setOnTouchListener(new WebViewClickListener(gh.nameWV, mListView,
					mListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition))));

			// Both views receive the name, and the visibility settings below decide which one is
			// shown.
			gh.nameTV.setText(Html.fromHtml(listLayer.get(groupPosition).getName()));

			gh.nameWV.loadDataWithBaseURL(null, listLayer.get(groupPosition).getName(), "text/html", "utf-8",
										  null);
			// icons cycle through leftDrawables by position
			int id = leftDrawables[groupPosition%leftDrawables.length];

			if (id != 0) {
				gh.iconIV.setBackgroundResource(id);
			} else {
				gh.iconIV.setBackgroundResource(R.drawable.treat_faq);
			}

            ChildNodes groupNode = listLayer.get(groupPosition);
			// Only groups without a rule but with children show the up or down arrow; every other
			// group shows the right arrow, because expanding it opens a screen instead.
			if (! groupNode.getHasRule() && groupNode.getChildNodes() != null && groupNode.getChildNodes().size()!=0){

				gh.nameWV.setVisibility(View.VISIBLE);
				gh.nameTV.setVisibility(View.GONE);

				if (isExpanded) {
					gh.jiantouIV.setBackgroundResource(R.drawable.arrow_up);
				} else {
					gh.jiantouIV.setBackgroundResource(R.drawable.arrow_down);
				}

			}else{
				gh.nameWV.setVisibility(View.GONE);
				gh.nameTV.setVisibility(View.VISIBLE);
                gh.jiantouIV.setBackgroundResource(R.drawable.to_right);
            }

			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		//WebView的点击事件触发
		class WebViewClickListener implements View.OnTouchListener {

            private ViewGroup vg;

			// 用于传递参数
			private int position;

			private WebView wv;

			/**
			 * parent must be an ExpandableListView (it is kept in vg), or sendClick throws
			 * ClassCastException. position is passed to performItemClick as the list position.
			 */
			public WebViewClickListener(WebView webView,ViewGroup parent,int position) {
				this.vg = parent;
				this.position = position;
				this.wv = webView;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean result = false;
				// ACTION_DOWN and ACTION_MOVE return false, so the WebView still gets them; only
				// UP and CANCEL are consumed, and only UP counts as a click.
				switch (event.getAction()) {


					case MotionEvent.ACTION_CANCEL:
						result = true;
						break;
					case MotionEvent.ACTION_UP:
						// performItemClick on a group position makes the ExpandableListView toggle
						// that group, which runs onGroupExpand above when the group opens.
						sendClick();
						result = true;
						break;
				}
				return result;
			}

			/**
			 * 触发webView相应的点击事件
			 */
			public void sendClick() {
				((ExpandableListView) vg).performItemClick(wv, position, 0);
			}

		}


		/**
		 * Holds one group row's views; for each group exactly one of nameWV and nameTV is visible.
		 */
		class GroupHolder {

			ImageView jiantouIV;
			ImageView iconIV;
			WebView nameWV;
			TextView nameTV;

		}

		class ChildHolder {
			TextView textTV;
			ImageView imageView;
		}

	}
}
