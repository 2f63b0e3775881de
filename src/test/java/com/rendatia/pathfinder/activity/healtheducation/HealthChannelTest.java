/*
 * Exercises the health channel reached from the Cloud tab: channels and articles, the article page
 * with its web body, comments, likes and collection, topic lists with paging, following subtypes,
 * and search. @Before clears the database, logs in and sets replies for channel types, titles,
 * subjects and the collection, so any screen opened from the Cloud tile has data; each test then
 * adds replies for the actions it drives. article() walks from the Cloud tile to the first
 * article's page and keeps the channel activity in a field, so a later step can hand it that
 * page's result. @After sets the hospital variant back to SXFY, since the tests open the Cloud tab
 * as the ALL variant.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import static com.rendatia.pathfinder.activity.CloudTab.ok;
import static com.rendatia.pathfinder.activity.CloudTab.start;
import static com.rendatia.pathfinder.activity.CloudTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.CloudTab;
import com.rendatia.pathfinder.utilities.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 22: the health channel: channels, articles, comments, likes and the collection. */
public class HealthChannelTest extends AppTest {

	/**
	 * One channel, type 28, with one subtype 2801 marked selected; the tests expect that subtype
	 * in the getTitle query and as a checked box on the topics screen.
	 */
	static final String CHANNELS = "[{'name':'养生','type':'28','subTypes':[{'name':'饮食','subType':2801,'selected':1}]}]";

	/**
	 * One article, id 901, with a reviewCount of 2.
	 */
	static final String ARTICLES = "[{'id':901,'title':'春季饮食','readCount':'5','reviewCount':'2','upCount':'1',"
			+ "'provenance':'健康报','imagePath':''}]";

	/**
	 * The detail reply for article 901: with collectionId -1 the collection button adds, and with
	 * another value, such as 55, it cancels that collection.
	 */
	static String article(int collectionId) {
		return "{'id':901,'context':{'body':'<p>春季多吃蔬菜</p>'},'collectionId':" + collectionId
				+ ",'indexs':[{'id':2801,'name':'饮食'}]}";
	}

	@Before
	public void logIn() {
		// A fresh database keeps channel data from an earlier test out of this one.
		CloudTab.freshDatabase();
		loggedIn("13800000000", "secret", "张三");
		server.reply("Login", "mobileLogin", ok("{'name':'张三'}"));
		server.reply("healthchannel", "getType", ok(CHANNELS));
		server.reply("healthchannel", "getTitle", ok(ARTICLES));
		server.reply("healthchannel", "getSubject", ok(""));
		server.reply("healthchannel", "getCollection", ok("INFO:没有收藏记录"));
	}

	@After
	public void resetVariant() {
		// SXFY is set back after each test, so the next one does not inherit the ALL variant.
		Config.setHospital(Config.Hospital.SXFY);
	}

	/** Taps a view and returns the Intent of the screen it starts. */
	private static Intent tap(Activity a, int id) throws Exception {
		Touch.tap(a.findViewById(id));
		return started(a);
	}

	private HealthChannelActivity channel;

	/** Opens the channel from the Cloud tile of the complete version and the article of its first channel. */
	private HealthChannelDetailActivity article(String detail) throws Exception {
		server.reply("healthchannel", "getArticleDetail", ok(detail));
		// The channel is kept in the field as well, so a test can later deliver the detail page's
		// result to it.
		final HealthChannelActivity channel = this.channel = start(tap(CloudTab.open(Config.Hospital.ALL), R.id.jkjy));
		// The titles are asked for the selected subtypes as a list: [2801].
		assertEquals("[2801]", request("healthchannel", "getTitle").params.get("subType"));
		// the list holds its pull-to-refresh header and load-more footer before any article
		until("the articles", () -> channel.findViewById(R.id.health_education_fragment_listview) != null
				&& ((ListView) channel.findViewById(R.id.health_education_fragment_listview)).getAdapter().getCount() > 2);
		ListView articles = (ListView) channel.findViewById(R.id.health_education_fragment_listview);
		// Child 1 past the first visible position is adapter position 1, the first article after
		// the pull-to-refresh header.
		View row = articles.getChildAt(1 - articles.getFirstVisiblePosition());
		assertEquals("春季饮食", ((TextView) row.findViewById(R.id.title)).getText().toString());
		Touch.tap(row.findViewById(R.id.title));
		HealthChannelDetailActivity detailScreen = start(started(channel));
		assertEquals("901", request("healthchannel", "getArticleDetail").params.get("id"));
		// Idling lets the detail reply reach the views before the caller inspects them.
		ShadowLooper.idleMainLooper();
		return detailScreen;
	}

	/** Opens the "more" panel of an article and returns it. */
	private static View more(HealthChannelDetailActivity detail) {
		Touch.tap(detail.findViewById(R.id.click_more));
		// The panel is read from the application's latest popup window.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return pop.getContentView();
	}

	@Test
	public void anArticleOfAChannelIsReadAndCommented() throws Exception {
		server.reply("NewsReview", "review", ok(""));
		HealthChannelDetailActivity detail = article(article(-1));
		// The body HTML goes to the WebView through loadDataWithBaseURL; the check reads the data
		// of that last call.
		String shown = shadowOf((WebView) detail.findViewById(R.id.education_content_text)).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("春季多吃蔬菜"));
		// The detail reply holds no review count; the only 2 in the replies is the list row's
		// reviewCount.
		assertEquals("2", ((TextView) detail.findViewById(R.id.review_count_tv)).getText().toString());
		Touch.tap(detail.findViewById(R.id.health_channel_share_icon));
		until("the share dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		server.reply("NewsReview", "getNewsReviewList", ok("[{'id':'1','fullName':'李四','content':'写得好',"
				+ "'createTime':'2024-05-01 10:00','upCount':'0'},{'id':'2','fullName':'王五','content':'赞',"
				+ "'createTime':'2024-05-02 10:00','upCount':'1'}]"));
		Touch.tap(detail.findViewById(R.id.show_comment_relative));
		HealthChannelCommentContentActivity comments = start(started(detail));
		assertEquals("901", request("NewsReview", "getNewsReviewList").params.get("newsId"));
		final ListView list = (ListView) comments.findViewById(R.id.target_woman_listview);
		// Two comments give an adapter count of 3, one row more than the data.
		until("the comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		Touch.tap(detail.findViewById(R.id.new_comment));
		((EditText) detail.findViewById(R.id.content_edittext)).setText("很有用");
		Touch.tap(detail.findViewById(R.id.send_btn));
		// Sending posts the article id 901 as newsId and the typed text as content.
		StandInServer.Request sent = request("NewsReview", "review");
		assertEquals("901", sent.params.get("newsId"));
		assertEquals("很有用", sent.params.get("content"));
		until("the answer", () -> detail.getString(R.string.added_successfully).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anArticleIsLikedOnlyOnce() throws Exception {
		server.reply("healthchannel", "up", ok(""));
		HealthChannelDetailActivity detail = article(article(-1));
		View panel = more(detail);
		Touch.tap(panel.findViewById(R.id.zan));
		assertEquals("901", request("healthchannel", "up").params.get("id"));
		until("the answer", () -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The second tap is refused with a toast, so only one up request is recorded.
		Touch.tap(panel.findViewById(R.id.zan));
		assertEquals("已点赞~", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.requests().stream().filter(r -> r.key().equals("healthchannel/up")).count());
	}

	@Test
	public void theCollectionButtonAddsOrCancelsAsTheServerKnowsIt() throws Exception {
		server.reply("healthchannel", "cancelCollection", ok(""));
		HealthChannelDetailActivity detail = article(article(55));
		Touch.tap(more(detail).findViewById(R.id.shoucang));
		assertEquals("55", request("healthchannel", "cancelCollection").params.get("collectionId"));
		until("the answer", () -> "成功取消收藏！".equals(ShadowToast.getTextOfLatestToast()));

		// back on the list, the page reloads its articles
		Touch.tap(detail.findViewById(R.id.iv_back));
		// The getTitle count is taken before the result is delivered, so a reload shows as a
		// higher count.
		long asked = server.requests().stream().filter(r -> r.key().equals("healthchannel/getTitle")).count();
		// receiveResult gives the channel the detail page's result code as if that page had
		// returned to it.
		shadowOf(channel).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		until("the list reloads", () -> server.requests().stream()
				.filter(r -> r.key().equals("healthchannel/getTitle")).count() > asked);
	}

	@Test
	public void aSecondTapCancelsTheCollectionJustMade() throws Exception {
		// The add reply returns collectionId 77, which the next tap must cancel.
		server.reply("healthchannel", "addCollection", ok("{'collectionId':77}"));
		server.reply("healthchannel", "cancelCollection", ok(""));
		View panel = more(article(article(-1)));
		Touch.tap(panel.findViewById(R.id.shoucang));
		assertEquals("901", request("healthchannel", "addCollection").params.get("templateId"));
		until("the answer", () -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		Touch.tap(panel.findViewById(R.id.shoucang));
		assertEquals("77", request("healthchannel", "cancelCollection").params.get("collectionId"));
		until("the answer", () -> "成功取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
		Touch.tap(panel.findViewById(R.id.shoucang));
		until("a new collection", () -> server.requests().stream()
				.filter(r -> r.key().equals("healthchannel/addCollection")).count() == 2);
		// After the cancel, a third tap adds again instead of cancelling: two adds, one cancel.
		assertEquals(1, server.requests().stream().filter(r -> r.key().equals("healthchannel/cancelCollection")).count());
	}

	@Test
	public void aTopicsLoadMoreAsksForTheNextPage() throws Exception {
		// With hasSubTopic true the row opens a topic list instead of an article.
		server.reply("healthchannel", "getTitle", ok("[{'id':950,'title':'春季专题','readCount':'5','reviewCount':'2',"
				+ "'upCount':'1','provenance':'健康报','imagePath':'','hasSubTopic':true}]"));
		server.reply("healthchannel", "getArticleBySubject", ok(ARTICLES));
		HealthChannelActivity channel = start(tap(CloudTab.open(Config.Hospital.ALL), R.id.jkjy));
		until("the topic", () -> channel.findViewById(R.id.health_education_fragment_listview) != null
				&& ((ListView) channel.findViewById(R.id.health_education_fragment_listview)).getAdapter().getCount() > 2);
		ListView rows = (ListView) channel.findViewById(R.id.health_education_fragment_listview);
		Touch.tap(rows.getChildAt(1 - rows.getFirstVisiblePosition()).findViewById(R.id.title));
		HealthChannelTopicListActivity topic = start(started(channel));
		// Pages count from 0: the first load asks pageNo 0 and load more asks 1.
		assertEquals("0", request("healthchannel", "getArticleBySubject").params.get("pageNo"));
		ListView list = (ListView) topic.findViewById(R.id.health_education_fragment_listview);
		until("the articles", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		java.util.ArrayList<View> more = new java.util.ArrayList<View>();
		// The load-more footer is found by its text 加载更多 among the list's views.
		list.findViewsWithText(more, "加载更多", View.FIND_VIEWS_WITH_TEXT);
		Touch.tap(more.get(0));
		until("the next page", () -> server.requests().stream()
				.filter(r -> r.key().equals("healthchannel/getArticleBySubject")).count() == 2);
		assertEquals("1", server.last("healthchannel", "getArticleBySubject").params.get("pageNo"));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		HealthChannelDetailActivity detail = article(article(-1));
		Touch.tap(detail.findViewById(R.id.new_comment));
		Touch.tap(detail.findViewById(R.id.send_btn));
		assertEquals("请输入评论内容~", ShadowToast.getTextOfLatestToast());
		// No review call is recorded for an empty comment.
		assertEquals(null, server.last("NewsReview", "review"));
	}

	@Test
	public void aTopicIsFollowedAndUnfollowed() throws Exception {
		server.reply("attention", "cancelType", ok("已取消关注"));
		server.reply("attention", "addType", ok(""));
		HealthChannelActivity channel = start(tap(CloudTab.open(Config.Hospital.ALL), R.id.jkjy));
		request("healthchannel", "getType");
		HealthTopicClassfiy topics = start(tap(channel, R.id.add_classify));
		until("the topics", () -> topics.findViewById(R.id.topic_classfiy_gridview) != null);
		GridView grid = (GridView) topics.findViewById(R.id.topic_classfiy_gridview);
		CheckBox followed = (CheckBox) grid.getChildAt(0).findViewById(R.id.checkbox_classify);
		assertEquals("饮食", followed.getText().toString());
		// The subtype marked selected in CHANNELS appears checked.
		assertTrue(followed.isChecked());

		Touch.tap(followed);
		// Unticking sends cancelType with channel type 28 and subtype 2801; ticking again sends
		// addType.
		StandInServer.Request sent = request("attention", "cancelType");
		assertEquals("28", sent.params.get("type"));
		assertEquals("2801", sent.params.get("subType"));
		until("the answer", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		Touch.tap(followed);
		assertEquals("2801", request("attention", "addType").params.get("subType"));
		until("the answer", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		// Back returns to the channel (closed when the topics opened), as 返回 does
		topics.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(topics.isFinishing());
		assertEquals(HealthChannelActivity.class.getName(), started(topics).getComponent().getClassName());
	}

	@Test
	public void aSearchNeedsAKeywordAndListsTheArticlesFound() throws Exception {
		HealthChannelActivity channel = start(tap(CloudTab.open(Config.Hospital.ALL), R.id.jkjy));
		Touch.tap(channel.findViewById(R.id.iv_wenhao));
		View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		Touch.tap(search.findViewById(R.id.search_btn));
		// An empty keyword only shows a toast.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.search_et)).setText("饮食");
		Touch.tap(search.findViewById(R.id.search_btn));
		// A search closes the channel and starts the search screen, which queries getTitle with
		// the typed keyWords.
		assertTrue(channel.isFinishing());
		final HealthChannelSearchActivity found = start(started(channel));
		until("the search", () -> server.requests().stream()
				.anyMatch(r -> r.key().equals("healthchannel/getTitle") && "饮食".equals(r.params.get("keyWords"))));
		final ListView list = (ListView) found.findViewById(R.id.health_education_fragment_listview);
		until("the articles found", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		// the list has the screen below the top bar, not half of it
		assertTrue(list.getHeight() > found.getWindow().getDecorView().getHeight() * 2 / 3);
	}
}
