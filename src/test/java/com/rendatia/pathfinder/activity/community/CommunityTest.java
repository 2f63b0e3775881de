/*
 * Drives the community screens through Robolectric with replies set on the server: a logged-in
 * user opens the community tab and moves between followed experts, new topics and my groups, then
 * on to topic details, replies, group membership and group creation. Each test sets the server's
 * reply before the tap that makes the call. It then reads the request the screen sent and the
 * views, toasts or dialogs it produced. openTab, content and next are shared by the tests: openTab
 * lands on the followed-experts list, content finds the fragment now shown in the home layout, and
 * next builds whatever activity the previous one started.
 */
package com.rendatia.pathfinder.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;

import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.fragments.community.TopictListFragment;
import com.rendatia.pathfinder.model.community.MyGroupListModel;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 29: the community — followed experts, topics, replies and my groups. */
public class CommunityTest extends AppTest {

	/** The topic lists are kept in the app's database, which outlives a test: start without them. */
	@org.junit.Before
	public void noSavedTopics() throws Exception {
		// Runs before every test. The topic table lives in the app's database, which outlives a
		// test, so a list kept by an earlier test could be shown before the server answers. That
		// would break row counts such as the two topics checked below.
		com.j256.ormlite.table.TableUtils.clearTable(com.rendatia.pathfinder.db.BHOpenHelper.getInstance().getConnectionSource(),
				com.rendatia.pathfinder.model.community.TopicListModel.class);
	}

	/**
	 * Logs in and sets a success reply for the mobile login. It then switches the variant so the
	 * community tab exists, opens that tab and takes the followed-experts request the tab makes. A
	 * test that needs a particular followed list must set the getAttentionList reply before
	 * calling this, as the share-dialog test does.
	 */
	private CommunityActivity openTab() throws Exception {
		loggedIn("13800000010", "secret", "冯一");
		server.reply("Login", "mobileLogin", UserCenterTest.ok(""));
		// the community tab is shown in the SBNK and ALL variants
		com.rendatia.pathfinder.utilities.Config.setHospital(com.rendatia.pathfinder.utilities.Config.Hospital.ALL);
		CommunityActivity c = UserCenterTest.tab(R.id.main_community, "community");
		// The tab asks for the followed experts as it opens, so the helper takes that request here
		// and callers start past it.
		request("attention", "getAttentionList");
		return c;
	}

	/**
	 * The community home swaps fragments into community_home_content_layout, and this searches
	 * whichever fragment is there now. A view found before a bar tap or a refresh may belong to an
	 * older fragment, so it must be looked up again afterwards.
	 */
	private static View content(Activity a) {
		return a.getFragmentManager().findFragmentById(R.id.community_home_content_layout).getView();
	}

	/**
	 * Takes the next started intent, checks that its component is cls, and builds and sets up that
	 * activity with the same intent so the extras reach it. Robolectric hands out each started
	 * intent only once, so a second call for the same start gets null and fails on getComponent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// 第 0 项是列表头，不是话题
	static final String TWO_TOPICS = UserCenterTest.ok("[{'count':2},"
			+ "{'id':71,'groupId':3,'groupName':'糖友圈','title':'控糖心得','content':'少吃多餐','replyTimes':1,"
			+ "'createUserFullName':'陈二','lastReply':'2015-03-01 10:00:00'},"
			+ "{'id':72,'groupId':3,'groupName':'糖友圈','title':'运动打卡','content':'今天跑了5公里','replyTimes':0,"
			+ "'createUserFullName':'13812345678','lastReply':'2015-03-02 09:00:00'}]");

	@Test
	public void aNewTopicIsReadAndAFloorAnswered() throws Exception {
		CommunityActivity c = openTab();
		server.reply("forum", "getTopicList", TWO_TOPICS);
		Touch.tap(c.findViewById(R.id.community_bar_newtopic_tv));
		assertEquals("new", request("forum", "getTopicList").params.get("hotOrNew"));
		final ListView topics = (ListView) content(c).findViewById(R.id.topic_fragment_XListView);
		// The adapter count includes the list's header and footer views. Subtracting both leaves
		// only the topic rows. That is two here: TWO_TOPICS has three entries, but its first entry
		// is the count, not a topic.
		until("the topics", () -> topics.getAdapter().getCount() - topics.getHeaderViewsCount() - topics.getFooterViewsCount() == 2);
		server.reply("forum", "getTopicDetail", UserCenterTest.ok("[{'count':1},"
				+ "{'id':81,'floorOrder':2,'replyFloor':3,'replyFullName':'陈二','content':'每天走一万步','creatorUid':'u9',"
				+ "'creatorFullName':'褚三','replyTime':'2015-03-01 11:00:00'}]"));
		// Position 0 is taken by the list header, so position 1 is the first topic, id 71, which
		// is why the detail request carries topicId 71.
		Touch.tapItem(topics, 1);

		CommunityTopicDetailActivity detail = next(c, CommunityTopicDetailActivity.class);
		assertEquals("71", request("forum", "getTopicDetail").params.get("topicId"));
		final ListView floors = (ListView) detail.findViewById(R.id.reply_topicXListView);
		// The reply holds one floor, yet two rows remain after headers and footers, so the detail
		// shows one row besides the floors it receives.
		until("the floors", () -> floors.getAdapter().getCount() - floors.getHeaderViewsCount() - floors.getFooterViewsCount() == 2);
		// Position 2 is the floor with id 81, whose floorOrder is 2 and whose replyFloor is 3.
		Touch.tapItem(floors, 2);
		// the floor it answers is quoted
		assertEquals("3楼 ", ((TextView) floors.getChildAt(2 - floors.getFirstVisiblePosition())
				.findViewById(R.id.topicDetail_item_replyfloorOrder_tv)).getText().toString());

		CommunityReplyTopicActivity reply = next(detail, CommunityReplyTopicActivity.class);
		// The title names the tapped floor's own floorOrder, 2. The row itself shows the floor it
		// answers, replyFloor 3, as 3楼.
		assertEquals("回复：2楼", ((TextView) reply.findViewById(R.id.community_TopBar_text)).getText().toString());
		((EditText) reply.findViewById(R.id.replytopic_content_edt)).setText("加油");
		server.reply("forum", "replyTopic", UserCenterTest.ok(""));
		Touch.tap(reply.findViewById(R.id.community_TopBar_rightBtn));
		StandInServer.Request sent = request("forum", "replyTopic");
		assertEquals("71", sent.params.get("topicId"));
		assertEquals("加油", sent.params.get("content"));
		// replyFloor sent is the tapped floor's floorOrder, 2, matching the title rather than the
		// 3 the row quoted.
		assertEquals("2", sent.params.get("replyFloor"));
		// A successful reply raises an alert, and the screen finishes once its positive button is
		// pressed.
		until("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(reply.isFinishing());
	}

	@Test
	public void aFollowedTemplateWithNoSharePageOpensNoShareDialog() throws Exception {
		// This reply is set before openTab because the tab asks for the followed list as soon as
		// it opens. The first template has type 5 and the second has type 2.
		server.reply("attention", "getAttentionList", UserCenterTest.ok("[{'id':'31','name':'高血压治疗','templateType':'5',"
				+ "'hasCollect':'false','collectCount':1,'useCount':2,'fullname':'张医生','doctorId':'12','createTime':'2015-03-01 10:00:00'},"
				+ "{'id':'32','name':'门诊随访','templateType':'2','hasCollect':'false','collectCount':0,'useCount':0,"
				+ "'fullname':'李医生','doctorId':'13','createTime':'2015-03-02 10:00:00'}]"));
		CommunityActivity c = openTab();
		final ListView rows = (ListView) content(c).findViewById(R.id.bh_XPullToRefreshListView);
		until("the followed templates", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
		// The first row after the headers is template 31, of type 5, whose share icon opens the
		// share dialog.
		Touch.tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.works_item_share));
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		Touch.tap(share.findViewById(R.id.share_cancel));
		// the second template's type has no share page: the first one's link is not offered for it
		Touch.tap(rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.works_item_share));
		assertEquals("此模板暂未有分享", ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the cancelled one, so tapping the second row's share icon
		// made no dialog; only the toast appeared.
		assertSame(share, ShadowDialog.getLatestDialog());
	}

	@Test
	public void anEmptyReplyIsNotSent() throws Exception {
		loggedIn("13800000010", "secret", "冯一");
		// Built directly with the TOPICID and REPLYFLOOR extras, without going through the
		// community tab.
		CommunityReplyTopicActivity reply = Robolectric.buildActivity(CommunityReplyTopicActivity.class,
				new Intent().putExtra("TOPICID", "71").putExtra("REPLYFLOOR", "1")).setup().get();
		// REPLYFLOOR 1 is titled 楼主, while any other floor is titled with its number, as 回复：2楼 in
		// the first test.
		assertEquals("回复：楼主", ((TextView) reply.findViewById(R.id.community_TopBar_text)).getText().toString());
		Touch.tap(reply.findViewById(R.id.community_TopBar_rightBtn));
		assertEquals("请先输入回复内容", ShadowToast.getTextOfLatestToast());
		// The pause lets a request sent off the main thread reach the server before the null
		// check. Without it, a late send could pass the check.
		Thread.sleep(100);
		assertNull(server.last("forum", "replyTopic"));
	}

	@Test
	public void myGroupsComeNewestFirstAndOpenTheirTopics() throws Exception {
		CommunityActivity c = openTab();
		server.reply("forum", "getMyGroup", UserCenterTest.ok("[{'groupId':3,'groupName':'糖友圈',"
				+ "'userNumber':'12','hasUpgrade':'1','imagePath':''},{'groupId':4,'groupName':'跑步群','userNumber':'5','hasUpgrade':'0','imagePath':''}]"));
		Touch.tap(c.findViewById(R.id.community_bar_mygroup_tv));
		// Only the presence of endTime is checked, not its value.
		assertTrue(request("forum", "getMyGroup").params.containsKey("endTime"));
		final GridView groups = (GridView) content(c).findViewById(R.id.community_myGroup_gridview);
		// A GridView has no header or footer views, so the adapter count equals the two groups
		// sent.
		until("the groups", () -> groups.getAdapter().getCount() == 2);
		// The server lists 糖友圈 (groupId 3) first, but the adapter's first item is 跑步群 (groupId 4),
		// so the screen reverses the order it received.
		assertEquals("跑步群", ((MyGroupListModel) ((com.rendatia.pathfinder.adapter.community.MyGroupAdapter) groups.getAdapter())
				.getDataList().get(0)).getGroupName());
		// After the reversal, position 1 is 糖友圈. Its intent carries groupId 3 as the string "3"
		// together with the group's name.
		Touch.tapItem(groups, 1);
		Intent topics = shadowOf(c).getNextStartedActivity();
		assertEquals(CommunityTopicListActivity.class.getName(), topics.getComponent().getClassName());
		assertEquals("3", topics.getStringExtra("GROUPID"));
		assertEquals("糖友圈", topics.getStringExtra("GROUPNAME"));
	}

	@Test
	public void loggedOutTheCommunityAsksForLogin() throws Exception {
		// There is no loggedIn call, so the activity starts with no session and sends the user to
		// LoginActivity instead of loading anything.
		CommunityActivity c = Robolectric.buildActivity(CommunityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		// Same pause as above: the followed-experts request must not arrive even late.
		Thread.sleep(100);
		assertNull(server.last("attention", "getAttentionList"));
	}

	@Test
	public void aTopicIsPostedInAGroupOnlyWithTitleAndContent() throws Exception {
		loggedIn("13800000010", "secret", "冯一");
		// FLAGING createTopic sets the screen's top-right button to lead to topic creation. The
		// group's topics are still fetched by the groupId extra.
		CommunityTopicListActivity group = Robolectric.buildActivity(CommunityTopicListActivity.class, new Intent()
				.putExtra("GROUPID", "3").putExtra("GROUPNAME", "糖友圈").putExtra("FLAGING", "createTopic")).setup().get();
		assertEquals("3", request("forum", "getTopicList").params.get("groupId"));
		Touch.tap(group.findViewById(R.id.community_TopBar_rightBtn));
		CommunityCreateTopicActivity create = next(group, CommunityCreateTopicActivity.class);
		// The title is checked before the content, so with both fields empty the toast asks for
		// the title.
		Touch.tap(create.findViewById(R.id.community_TopBar_rightBtn));
		assertEquals("请输入帖子的标题", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.createtopic_title_edt)).setText("控糖心得");
		Touch.tap(create.findViewById(R.id.community_TopBar_rightBtn));
		assertEquals("请输入帖子的内容", ShadowToast.getTextOfLatestToast());
		// After both refusals no createTopic request has been sent. The post goes out only once
		// the title and the content are both filled.
		assertNull(server.last("forum", "createTopic"));
		((EditText) create.findViewById(R.id.createtopic_content_edt)).setText("少吃多餐");
		server.reply("forum", "createTopic", UserCenterTest.ok(""));
		Touch.tap(create.findViewById(R.id.community_TopBar_rightBtn));
		StandInServer.Request sent = request("forum", "createTopic");
		assertEquals("3", sent.params.get("groupId"));
		assertEquals("控糖心得", sent.params.get("title"));
		until("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(create.isFinishing());
	}

	@Test
	public void aGroupSeenFromATopicIsJoinedThenLeft() throws Exception {
		loggedIn("13800000010", "secret", "冯一");
		// getMyGroup lists only groupId 4, so group 3, shown here, is one the user has not joined
		// and the top-right button joins it.
		server.reply("forum", "getMyGroup", UserCenterTest.ok("[{'groupId':4,'groupName':'跑步群'}]"));
		server.reply("forum", "joinInGroup", UserCenterTest.ok(""));
		// All three replies are set before the activity is built, because the screen asks for my
		// groups during setup.
		server.reply("forum", "droupOutGroup", UserCenterTest.ok(""));
		CommunityTopicListActivity group = Robolectric.buildActivity(CommunityTopicListActivity.class, new Intent()
				.putExtra("GROUPID", "3").putExtra("GROUPNAME", "糖友圈").putExtra("FLAGING", "joingroup")).setup().get();
		request("forum", "getMyGroup");
		// The pause and the idle main looper let the my-groups answer reach the screen before the
		// button is tapped. Otherwise the button would not yet reflect that the user is outside
		// group 3.
		Thread.sleep(100);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Touch.tap(group.findViewById(R.id.community_TopBar_rightBtn));
		assertEquals("3", request("forum", "joinInGroup").params.get("groupId"));
		until("joined", () -> "成功加入该圈子".equals(ShadowToast.getTextOfLatestToast()));
		// After the join, the same button leaves the group. It asks first through an alert, and
		// droupOutGroup goes out only after the positive button.
		Touch.tap(group.findViewById(R.id.community_TopBar_rightBtn));
		Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("3", request("forum", "droupOutGroup").params.get("groupId"));
	}

	@Test
	public void aGroupOfATypeIsJoinedByTheWordOnItsRow() throws Exception {
		loggedIn("13800000010", "secret", "冯一");
		server.reply("forum", "getGroupType", UserCenterTest.ok("[{'name':'慢病'}]"));
		server.reply("forum", "getGroupListByType", UserCenterTest.ok("[{'groupId':3,'groupName':'糖友圈','userNumber':'12',"
				+ "'AmIIn':'no','imagePath':''}]"));
		server.reply("forum", "joinInGroup", UserCenterTest.ok(""));
		// Built with no extras. It asks for the group types, then for the groups of a type, whose
		// reply here has the one group with AmIIn set to no.
		CommunityGroupTypeActivity types = Robolectric.buildActivity(CommunityGroupTypeActivity.class).setup().get();
		final ListView groups = (ListView) types.findViewById(R.id.Community_groupByType_List);
		// getChildCount counts the rows laid out, so this passes once the one group's row is
		// drawn.
		until("the groups", () -> groups.getChildCount() == 1);
		TextView join = (TextView) groups.getChildAt(0).findViewById(R.id.groupbytype_item_AmIIn);
		// AmIIn no shows the word 加入 on the row, and tapping that word joins.
		assertEquals("加入", join.getText().toString());
		Touch.tap(join);
		assertEquals("3", request("forum", "joinInGroup").params.get("groupId"));
		until("joined", () -> "加入圈子成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the join reply the same row is redrawn and its word becomes 退出.
		until("the row redrawn", () -> "退出".equals(((TextView) groups.getChildAt(0).findViewById(R.id.groupbytype_item_AmIIn))
				.getText().toString()));
	}

	@Test
	public void aGroupIsCreatedWithANameATypeAndTags() throws Exception {
		CommunityActivity c = openTab();
		server.reply("forum", "getGroupType", UserCenterTest.ok("[{'name':'慢病'},{'name':'运动'}]"));
		Touch.tap(c.findViewById(R.id.community_bar_mygroup_tv));
		Touch.tap(content(c).findViewById(R.id.community_addmyGroup_Fragment));
		// The intent is taken but not started yet, so the tag list can be saved before the create
		// screen reads it.
		Intent intent = shadowOf(c).getNextStartedActivity();
		// 选好的标签由标签页存下，回到本页时读出
		SharedPreferencesUtils.saveTagList(c, "[{\"tagName\":\"糖尿病\"},{\"tagName\":\"\"},{\"tagName\":\"饮食\"}]");
		final CommunityCreateGroupActivity create = Robolectric.buildActivity(CommunityCreateGroupActivity.class, intent)
				.setup().get();
		request("forum", "getGroupType");
		final android.widget.Spinner types = (android.widget.Spinner) create.findViewById(R.id.creategroup_type_spinner);
		// The server sends two types but the spinner holds three entries, so the screen adds one
		// entry of its own. Selecting position 1 later sends 慢病, the server's first type, which
		// puts the added entry at position 0.
		until("the types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		// The middle tag has an empty name and is dropped. The other two names are joined by a
		// comma.
		assertEquals("糖尿病,饮食", ((TextView) create.findViewById(R.id.creategroup_tagContent_tv)).getText().toString());

		Touch.tap(create.findViewById(R.id.community_TopBar_rightBtn));
		assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.creategroup_name_edt)).setText("糖友圈");
		Touch.tap(create.findViewById(R.id.community_TopBar_rightBtn));
		// A name is now present, but the spinner still sits on the added entry at position 0,
		// which does not count as a chosen type.
		assertEquals("请选择圈子分类", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("forum", "createGroup"));

		types.setSelection(1);
		// Idling the main looper lets the spinner's selection reach the screen before the send is
		// tapped.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		server.reply("forum", "createGroup", UserCenterTest.ok(""));
		Touch.tap(create.findViewById(R.id.community_TopBar_rightBtn));
		StandInServer.Request sent = request("forum", "createGroup");
		assertEquals("糖友圈", sent.params.get("groupName"));
		assertEquals("慢病", sent.params.get("groupType"));
		// tagList is sent as the same comma-joined text the label shows.
		assertEquals("糖尿病,饮食", sent.params.get("tagList"));
	}

	@Test
	public void theTypeSpinnerTouchedTwiceWhenTheServerHasNoTypes() throws Exception {
		CommunityActivity c = openTab();
		server.reply("forum", "getGroupType", UserCenterTest.ok("[]"));
		Touch.tap(c.findViewById(R.id.community_bar_mygroup_tv));
		Touch.tap(content(c).findViewById(R.id.community_addmyGroup_Fragment));
		CommunityCreateGroupActivity create = Robolectric.buildActivity(CommunityCreateGroupActivity.class,
				shadowOf(c).getNextStartedActivity()).setup().get();
		request("forum", "getGroupType");
		final android.widget.Spinner types = (android.widget.Spinner) create.findViewById(R.id.creategroup_type_spinner);
		// With an empty type list the adapter holds only the entry the screen adds.
		until("the placeholder", () -> types.getAdapter() != null && types.getAdapter().getCount() == 1);
		Touch.tap(types);
		Touch.tap(types);
		// After the spinner is touched twice with no server types, its adapter is left with no
		// entries at all.
		assertEquals(0, types.getAdapter().getCount());
	}

	@Test
	public void aRefreshedTopicListReplacesTheKeptOne() throws Exception {
		CommunityActivity c = openTab();
		server.reply("forum", "getTopicList", TWO_TOPICS);
		Touch.tap(c.findViewById(R.id.community_bar_newtopic_tv));
		final ListView topics = (ListView) content(c).findViewById(R.id.topic_fragment_XListView);
		until("the topics", () -> topics.getAdapter().getCount() - topics.getHeaderViewsCount() - topics.getFooterViewsCount() == 2);
		// a pull refresh brings a list without the deleted topic 71
		server.reply("forum", "getTopicList", UserCenterTest.ok("[{'count':1},"
				+ "{'id':72,'groupId':3,'groupName':'糖友圈','title':'运动打卡','content':'今天跑了5公里','replyTimes':0,"
				+ "'createUserFullName':'13812345678','lastReply':'2015-03-02 09:00:00'}]"));
		((TopictListFragment) c.getFragmentManager().findFragmentById(R.id.community_home_content_layout)).onRefresh();
		// content is called again instead of reusing topics, since the refresh may leave a
		// different list view in the fragment.
		final ListView refreshed = (ListView) content(c).findViewById(R.id.topic_fragment_XListView);
		until("the refreshed topics", () -> refreshed.getAdapter().getCount() - refreshed.getHeaderViewsCount()
				- refreshed.getFooterViewsCount() == 1);
		// shown again from what was kept: only the refreshed list
		Touch.tap(c.findViewById(R.id.community_bar_newtopic_tv));
		// Idling the main looper lets the fragment, shown again from the saved list, fill its list
		// before it is counted.
		ShadowLooper.idleMainLooper();
		final ListView kept = (ListView) content(c).findViewById(R.id.topic_fragment_XListView);
		// One row means the refreshed list replaced the kept one, so topic 71 is not merged back
		// in.
		assertEquals(1, kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount());
	}
}
