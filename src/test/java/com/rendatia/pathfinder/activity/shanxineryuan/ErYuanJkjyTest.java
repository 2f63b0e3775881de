/*
 * Robolectric tests for the health education, news and lecture screens reached from Wise tiles.
 * Setup empties the article cache tables so every list is filled from scripted replies. The
 * helpers chain together. wiseTile stores a hospital name so WiseActivity lays out that hospital's
 * tiles, taps one, and returns the intent it started. openTabs builds ErYuanJkjyActivity from that
 * intent and waits until its first two tab lists are filled. openArticle builds
 * EducationContentActivity from a row click and waits for its WebView to load. sent() and page()
 * then read back what was posted and what was shown. The tests cover tab lists, search across
 * tabs, the font popup, comment posting and lectures.
 */
package com.rendatia.pathfinder.activity.shanxineryuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.activity.education.EducationContentActivity;
import com.rendatia.pathfinder.activity.education.HealthPulpitActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.rendatia.pathfinder.model.news.entity.News;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 11: the hospital's health education and news (Wise tab, SXFY build), and the 健康大讲堂 lectures (SYDEY). */
public class ErYuanJkjyTest extends AppTest {

	/**
	 * Builds a success envelope with flag 0 and empty error and attachment fields. mainData goes
	 * in as a string, not nested JSON: ok("[1]") yields "mainData":"[1]". A refusal, as used for
	 * comments, sends flag 1 instead.
	 */
	static String ok(String mainData) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", 0);
		o.addProperty("errorInfo", "");
		o.addProperty("mainData", mainData);
		o.addProperty("attachData1", "");
		o.addProperty("attachData2", "");
		o.addProperty("attachData3", "");
		return o.toString();
	}

	/**
	 * Two articles, ids 41 and 42. In the tab lists they follow a header, so 41 sits at position 1
	 * and 42 at position 2.
	 */
	static final String ARTICLES = "[{\"id\":41,\"title\":\"孕期饮食\",\"createTime\":\"2015-05-01\",\"imagepath\":\"\"},"
			+ "{\"id\":42,\"title\":\"孕期运动\",\"createTime\":\"2015-05-02\",\"imagepath\":\"\"}]";

	/** The app's database outlives a test: start each test with the article caches empty. */
	@Before
	public void emptyArticleCaches() throws Exception {
		for (Class<?> table : new Class<?>[] { HealthEducation.class, HealthEducationContent.class, News.class }) {
			TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), table);
		}
	}

	/** Clicks a Wise tile (the stored hospital picks the Wise layout) and returns the Intent it starts. */
	static Intent wiseTile(int hospitalName, int tile) {
		// The stored hospital name decides which Wise layout, and so which tiles, are built. It
		// must be set before the activity is created.
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.setHospitalName(app, app.getString(hospitalName));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(tile));
		return shadowOf(wise).getNextStartedActivity();
	}

	/** Opens the education or news screen from its tile with the given tabs, and waits until two tabs listed their rows. */
	ErYuanJkjyActivity openTabs(int tile, String typeAction, String typeCode, String tabs) throws Exception {
		Intent intent = wiseTile(R.string.app_hospitalNames, tile);
		assertEquals(ErYuanJkjyActivity.class.getName(), intent.getComponent().getClassName());
		// The tab-type reply is queued before the screen is built, so it is already waiting when
		// the screen asks for its tabs.
		server.reply(typeAction, typeCode, ok(tabs));
		final ErYuanJkjyActivity screen = Robolectric.buildActivity(ErYuanJkjyActivity.class, intent).setup().get();
		request(typeAction, typeCode);
		// Each check guards the next against null while the pager and its fragments come up. A
		// count above 2 means the header and both rows of a two-row reply are in each list.
		until("both tabs listed", () -> screen.mAdapter != null && screen.mAdapter.fragments != null
				&& list(screen, 0) != null && list(screen, 1) != null
				&& list(screen, 0).getAdapter().getCount() > 2 && list(screen, 1).getAdapter().getCount() > 2);
		return screen;
	}

	/**
	 * Returns null until the tab's fragment exists and has a view, so the wait in openTabs can
	 * keep polling it.
	 */
	static ListView list(ErYuanJkjyActivity screen, int tab) {
		android.app.Fragment f = screen.mAdapter.fragments[tab];
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.news_listview);
	}

	/**
	 * Collects one parameter from every recorded request to action/code, in the order they were
	 * sent. The list is empty if no such request was made.
	 */
	List<String> sent(String action, String code, String field) {
		List<String> values = new ArrayList<String>();
		for (StandInServer.Request r : server.requests()) {
			if (r.key().equals(action + "/" + code)) {
				values.add(r.params.get(field));
			}
		}
		return values;
	}

	/** Starts the article screen the row click opened, with the given replies for its content. */
	EducationContentActivity openArticle(Activity from, String action, String code, String content) throws Exception {
		Intent article = shadowOf(from).getNextStartedActivity();
		assertEquals(EducationContentActivity.class.getName(), article.getComponent().getClassName());
		server.reply(action, code, ok(content));
		// One scripted comment, so the comment list starts with a count of 1 in the tests that
		// wait for it.
		server.reply("NewsReview", "getNewsReviewList", ok("[{\"id\":\"1\",\"fullName\":\"张三\",\"content\":\"有用\","
				+ "\"createTime\":\"2015-05-03\"}]"));
		final EducationContentActivity screen = Robolectric.buildActivity(EducationContentActivity.class, article).setup().get();
		final WebView web = (WebView) screen.findViewById(R.id.education_content_text);
		// The article counts as shown once the WebView has loaded data with a base URL.
		until("article shown", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return screen;
	}

	/**
	 * Reads the HTML most recently loaded into the article's WebView. It fails if nothing has been
	 * loaded yet.
	 */
	static String page(Activity article) {
		return shadowOf((WebView) article.findViewById(R.id.education_content_text)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void educationTabsListArticlesAndAnArticleShowsWithItsComments() throws Exception {
		server.reply("HealthEducation", "getTitle", ok(ARTICLES));
		ErYuanJkjyActivity screen = openTabs(R.id.jiankangjiaoyu, "HealthEducation", "getHealthEducationType",
				"[\"孕期保健\",\"育儿知识\"]");
		// getTitle is asked once per tab, with the tab's name as type.
		List<String> types = sent("HealthEducation", "getTitle", "type");
		assertTrue(types.contains("孕期保健") && types.contains("育儿知识"));

		ListView list = list(screen, 0);
		Touch.tapItem(list, 2); // row 1 is the list header
		// The row click stores the article id in GlobalParams before the article screen starts.
		// The article request then sends it as id.
		assertEquals("42", GlobalParams.getInstance().getNewsID());
		final EducationContentActivity article = openArticle(screen, "HealthEducation", "getContentJson",
				"[{\"body\":\"<p>孕期适当运动</p>\"}]");
		assertEquals("42", request("HealthEducation", "getContentJson").params.get("id"));
		assertTrue(page(article).contains("孕期适当运动"));
		final ListView comments = (ListView) article.findViewById(R.id.comments);
		until("comments shown", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

		// the font panel holds its controls on a ground of its own; + enlarges the text; a tap above it closes it
		Touch.tap(article.findViewById(R.id.click_more));
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View panel = more.getContentView().findViewById(R.id.pop_layout);
		assertTrue(panel.getBackground() != null && panel.findViewById(R.id.btn_add) != null);
		Touch.tap(panel.findViewById(R.id.btn_add));
		assertEquals(3, SharedPreferencesUtils.getEducationFontSize(RuntimeEnvironment.getApplication()));
		// The point (10, 10) lies outside the panel, on the popup's own root, so touching it must
		// dismiss the popup.
		Touch.touch(more.getContentView().getRootView(), 10, 10);
		assertFalse(more.isShowing());
		// closed by Back, as a focusable popup is, it opens again on the next tap
		Touch.tap(article.findViewById(R.id.click_more));
		more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		more.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		more.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(more.isShowing());
		Touch.tap(article.findViewById(R.id.click_more));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void newsTabsListNewsAndANewsItemShowsItsContent() throws Exception {
		// News rows are arrays rather than objects, with the news id as the first element.
		// Position 1 is therefore news 51.
		server.reply("HealthAdvisory", "getNewsList", ok("[[51,\"2015-06-01\",\"义诊通知 \",\"医院新闻\",\"\",\"\"],"
				+ "[52,\"2015-06-02\",\"专家讲座\",\"医院新闻\",\"\",\"\"]]"));
		ErYuanJkjyActivity screen = openTabs(R.id.xinwen, "HealthAdvisory", "getNewsType", "[\"医院新闻\",\"通知公告\"]");
		Touch.tapItem(list(screen, 0), 1);
		assertEquals("51", GlobalParams.getInstance().getNewsID());
		EducationContentActivity article = openArticle(screen, "HealthAdvisory", "getNewsInfo",
				"[{\"content_json\":\"<p>周六义诊</p>\"}]");
		// The news screen sends its id as newsID, where the education screen sends it as id.
		assertEquals("51", request("HealthAdvisory", "getNewsInfo").params.get("newsID"));
		// the body is HTML, not JSON: shown whole
		assertTrue(page(article).contains("<p>周六义诊</p>"));
	}

	@Test
	public void searchAsksEveryTabAgainWithTheKeyword() throws Exception {
		server.reply("HealthEducation", "getTitle", ok(ARTICLES));
		ErYuanJkjyActivity screen = openTabs(R.id.jiankangjiaoyu, "HealthEducation", "getHealthEducationType",
				"[\"老年保健\",\"慢病管理\"]");
		// Counts the keyword requests already made, so only those caused by the search are
		// checked.
		int before = sent("HealthEducation", "getTitle", "keyWords").size();
		((EditText) screen.findViewById(R.id.prj_search_keyword)).setText("饮食");
		Touch.tap(screen.findViewById(R.id.prj_search_button));
		// Runs the tasks posted to the main looper by the search button before polling for the
		// requests.
		ShadowLooper.idleMainLooper();
		// Exactly two new requests, one for each tab, both carrying the typed keyword.
		until("two searches", () -> sent("HealthEducation", "getTitle", "keyWords").size() == before + 2);
		List<String> keys = sent("HealthEducation", "getTitle", "keyWords");
		assertEquals("饮食", keys.get(before));
		assertEquals("饮食", keys.get(before + 1));
	}

	@Test
	public void aCommentStaysOnlyWhenTheServerTakesIt() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		server.reply("HealthEducation", "getTitle", ok(ARTICLES));
		ErYuanJkjyActivity screen = openTabs(R.id.jiankangjiaoyu, "HealthEducation", "getHealthEducationType",
				"[\"妇科\",\"产科\"]");
		Touch.tapItem(list(screen, 0), 1);
		EducationContentActivity article = openArticle(screen, "HealthEducation", "getContentJson", "<p>正文</p>");
		final ListView comments = (ListView) article.findViewById(R.id.comments);
		until("comments shown", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

		EditText input = (EditText) article.findViewById(R.id.new_comment);
		server.reply("NewsReview", "review", ok("评论成功"));
		// The cross must empty the field.
		input.setText("写错了");
		Touch.tap(article.findViewById(R.id.iv_clear)); // the cross clears what was typed
		assertEquals(0, input.getText().length());
		input.requestFocus();
		// With the cursor at 4, one delete removes the last character. The field then holds three
		// characters, so the cross stays visible.
		input.setText("写得好吗");
		input.setSelection(4);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)); // one character deleted
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals(View.VISIBLE, article.findViewById(R.id.iv_clear).getVisibility());
		Touch.tap(article.findViewById(R.id.click_send_comment));
		StandInServer.Request sent = request("NewsReview", "review");
		assertEquals("写得好", sent.params.get("content"));
		// newsId is that of the first article, 41, which was tapped at position 1. userId is the
		// logged-in account's name.
		assertEquals("41", sent.params.get("newsId"));
		assertEquals("13800000000", sent.params.get("userId"));
		// Accepted: the one loaded comment plus the new one make 2, and the field is cleared.
		until("comment kept", () -> comments.getAdapter().getCount() == 2 && input.getText().length() == 0);

		// Flag 1 marks a refusal for the next comment.
		server.reply("NewsReview", "review", "{\"flag\":1,\"errorInfo\":\"失败\",\"mainData\":\"\",\"attachData1\":\"\","
				+ "\"attachData2\":\"\",\"attachData3\":\"\"}");
		input.setText("再评一条");
		Touch.tap(article.findViewById(R.id.click_send_comment));
		assertEquals(3, comments.getAdapter().getCount()); // shown at once, while it is sent
		// The refused comment is shown at once, making 3, and is dropped again when the refusal
		// arrives. The field is emptied either way.
		until("refused comment dropped", () -> comments.getAdapter().getCount() == 2 && input.getText().length() == 0);
	}

	@Test
	public void aCommentIsSentWhenTheCommentsDidNotLoad() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		server.reply("HealthEducation", "getTitle", ok(ARTICLES));
		ErYuanJkjyActivity screen = openTabs(R.id.jiankangjiaoyu, "HealthEducation", "getHealthEducationType",
				"[\"妇科\",\"产科\"]");
		Touch.tapItem(list(screen, 0), 1);
		server.reply("HealthEducation", "getContentJson", ok("<p>正文</p>"));
		// no reply for the comment list: the server answers it with an error
		EducationContentActivity article = Robolectric.buildActivity(EducationContentActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		// Waits until the comment list has been requested, and so has failed, before typing.
		request("NewsReview", "getNewsReviewList");
		EditText input = (EditText) article.findViewById(R.id.new_comment);
		server.reply("NewsReview", "review", ok("评论成功"));
		input.setText("写得好");
		Touch.tap(article.findViewById(R.id.click_send_comment));
		assertEquals("写得好", request("NewsReview", "review").params.get("content"));
		final ListView comments = (ListView) article.findViewById(R.id.comments);
		// The list ends holding only the new comment.
		until("comment kept", () -> comments.getAdapter().getCount() == 1 && input.getText().length() == 0);
	}

	@Test
	public void lecturesFromTheWiseTileListAndOpenAnArticle() throws Exception {
		// The SYDEY hospital name makes Wise show the lecture tile, which opens
		// HealthPulpitActivity instead of the tabbed screen.
		Intent intent = wiseTile(R.string.sydey_hospitalNames, R.id.jiankangdajiangtan);
		assertEquals(HealthPulpitActivity.class.getName(), intent.getComponent().getClassName());
		server.reply("HealthEducation", "getTitle", ok("[{\"id\":61,\"title\":\"讲堂一\",\"createTime\":\"2015-05-01\","
				+ "\"imagepath\":\"\"},{\"id\":62,\"title\":\"讲堂二\",\"createTime\":\"2015-05-02\",\"imagepath\":\"\"}]"));
		HealthPulpitActivity pulpit = Robolectric.buildActivity(HealthPulpitActivity.class, intent).setup().get();
		// The lecture list is asked for with its own fixed type, through the same getTitle call as
		// the education tabs.
		assertEquals("健康大讲堂", request("HealthEducation", "getTitle").params.get("type"));
		final ListView list = (ListView) pulpit.findViewById(R.id.health_pulpit_listview);
		until("lectures listed", () -> list.getAdapter().getCount() == 2);
		// This list has no header, so position 0 is lecture 61.
		Touch.tapItem(list, 0);
		assertEquals("61", GlobalParams.getInstance().getNewsID());
		EducationContentActivity article = openArticle(pulpit, "HealthEducation", "getContentJson", "<p>讲堂内容</p>");
		assertTrue(page(article).contains("讲堂内容"));
		// the lecture's title shows above the page
		TextView title = (TextView) article.findViewById(R.id.education_content_text_tv);
		assertEquals("讲堂一", title.getText().toString());
		// A height above 0 means the title is laid out, not just present. Sharing the WebView's
		// parent places it beside the page.
		assertTrue(title.getHeight() > 0 && title.getParent() == article.findViewById(R.id.education_content_text).getParent());
	}
}
