/*
 * Exercises the treatment centre and the health-care centre: department grids, template lists, a
 * template's categories and questions, the advice page, a paid template, and favourites kept in
 * the local database. template builds one template whose first question either leads to the second
 * or ends, with each program chosen by the answerNo in its ruleUse. listed builds the matching
 * list entry for the same id. Tests set the replies, open a screen by intent or from the Cloud
 * tile, and follow each start with start(started(...)). logIn gives every test a fresh database
 * and a login, and resetVariant restores SXFY afterwards.
 */
package com.rendatia.pathfinder.activity.curecenter;

import static com.rendatia.pathfinder.activity.CloudTab.ok;
import static com.rendatia.pathfinder.activity.CloudTab.start;
import static com.rendatia.pathfinder.activity.CloudTab.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.CloudTab;
import com.rendatia.pathfinder.activity.curecenter.mindertree.CureHealthCenter;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.activity.treemodel.CureTemplateListActivity;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;

import org.junit.After;
import org.junit.Before;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 17: the treatment centre and the health-care centre (guidance templates, favourites). */
public class CureCenterTest extends AppTest {

	/**
	 * A template of the treatment centre: two pages of questions, a program per rule. An answer's nextItemNo names
	 * the show order of the next question; -1 ends the questions. The ids of its rows are the template id followed by a
	 * digit.
	 */
	static String template(int id, String price, String secondCategory) {
		// Every ID in the text is replaced by the id, so template 501 has questions 5011 and 5012,
		// answers 5013 to 5016, and programs 5017 to 5019. price goes in unquoted, so "0" and
		// "9.9" become numbers. secondCategory is the second question's type: 症状 keeps both
		// questions in one category, while another value adds a second category.
		return ("{'id':ID,'name':'高血压术后','ill':'高血压','doctorName':'王医生','doctorLevel':'主任医师',"
				+ "'doctorDepartment':'心内科','price':" + price + ",'hasPaid':'0','type':'5',"
				+ "'itemList':[{'id':ID1,'name':'头晕吗','templateId':ID,'type':'症状','showOrder':1},"
				+ "{'id':ID2,'name':'血压高于140吗','templateId':ID,'type':'" + secondCategory + "','showOrder':2}],"
				+ "'answerList':[{'id':ID3,'itemId':ID1,'templateId':ID,'answer':'头晕','answerNo':'A1','nextItemNo':2},"
				+ "{'id':ID4,'itemId':ID1,'templateId':ID,'answer':'不晕','answerNo':'A2','nextItemNo':-1},"
				+ "{'id':ID5,'itemId':ID2,'templateId':ID,'answer':'高于140','answerNo':'B1','nextItemNo':-1},"
				+ "{'id':ID6,'itemId':ID2,'templateId':ID,'answer':'不高','answerNo':'B2','nextItemNo':-1}],"
				+ "'programList':[{'id':ID7,'templateId':ID,'name':'用药','program_json':'按时服用降压药','ruleUse':'B1'},"
				+ "{'id':ID8,'templateId':ID,'name':'生活','program_json':'低盐饮食','ruleUse':'B2'},"
				+ "{'id':ID9,'templateId':ID,'name':'休息','program_json':'注意休息','ruleUse':'A2'}]}").replace("ID", "" + id);
	}

	/** The template list of a department, as Cure2/getCureTemplates gives it. */
	static String listed(int id) {
		// One entry for the id. Its counts are strings except useCount 3, which the use-count
		// tests read back as the row's 使用次数.
		return "[{'id':" + id + ",'name':'高血压术后','doctorName':'王医生','doctorLevel':'主任医师',"
				+ "'doctorDepartment':'心内科','useCount':3,'upCount':'1','downCount':'0','collectCount':'2','imagepath':'',"
				+ "'description':'','templateImagepath':'','doctorId':'d9'}]";
	}

	/** Taps a view by touch and returns the Intent of the screen it starts. */
	static Intent tap(Activity a, int id) throws Exception {
		// started reads the intent the tap started, and tests hand it to start to build that
		// screen.
		Touch.tap(a.findViewById(id));
		return started(a);
	}

	@Before
	public void logIn() {
		CloudTab.freshDatabase();
		loggedIn("13800000000", "secret", "张三");
		server.reply("Login", "mobileLogin", ok("{'name':'张三'}"));
	}

	@After
	public void resetVariant() {
		Config.setHospital(Config.Hospital.SXFY);
	}

	@Test
	public void treatmentCentreGuidesFromDepartmentThroughQuestionsToAdvice() throws Exception {
		server.reply("Cure2", "getDepart", ok("[{'departName':'心内科','imagepath':''}]"));
		server.reply("Cure2", "getCureTemplates", ok(listed(501)));
		server.reply("Cure2", "getTemplate", ok(template(501, "0", "症状")));
		Intent i = tap(CloudTab.open(Config.Hospital.SXFY), R.id.zhiliaozhongxin);
		CureCareHomeActivity home = start(i);
		// The search icon in the title bar must be hidden on this home.
		assertFalse("a second search icon that does nothing", home.findViewById(R.id.search_button).isShown());
		assertEquals("5", request("Cure2", "getDepart").params.get("templateType"));
		final GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.departView)).getRefreshableView();
		// One department is padded with two blank cells to fill a row of three columns, so the
		// adapter counts 3.
		until("the departments", () -> grid.getAdapter().getCount() == 3);
		assertEquals(3, grid.getNumColumns()); // one department and two blanks make a row
		android.widget.EditText keyword = (android.widget.EditText) home.findViewById(R.id.prj_search_keyword);
		keyword.setText("高血压");
		Touch.tap(home.findViewById(R.id.iv_clear));
		assertEquals("", keyword.getText().toString());

		// the filler cells show no placeholder picture
		assertNull(((android.widget.ImageView) grid.getChildAt(2).findViewById(R.id.gridview_item_img)).getDrawable());
		Touch.tapItem(grid, 0);
		CureTemplateListActivity list = start(started(home));
		assertEquals("心内科", request("Cure2", "getCureTemplates").params.get("departName"));
		assertEquals("5", server.last("Cure2", "getCureTemplates").params.get("templateType"));
		final ListView templates = (ListView) list.findViewById(R.id.listview);
		// For one template the adapter counts two items, and the template is at position 1.
		until("the templates", () -> templates.getAdapter().getCount() == 2);

		// with the row's actions (好, 差, 收藏, 分享) open, a tap on the row's name still opens the template
		Touch.tap(templates.getChildAt(1 - templates.getFirstVisiblePosition()).findViewById(R.id.cure_listItem_Arrowitem));
		// The row is fetched again after the arrow tap, because opening the actions can redraw it.
		View row = templates.getChildAt(1 - templates.getFirstVisiblePosition());
		assertTrue(row.findViewById(R.id.cure_share_button).isShown());
		Touch.tap(row.findViewById(R.id.cure_name));
		assertEquals("501", request("Cure2", "getTemplate").params.get("templateId"));
		SelectTypeActivity types = start(started(list));
		ListView typeList = (ListView) types.findViewById(R.id.hospital_listview);
		// Both questions have type 症状, so there is a single category.
		assertEquals(1, typeList.getAdapter().getCount());
		assertEquals("症状", typeList.getAdapter().getItem(0));

		Touch.tapItem(typeList, 0);
		QuestionActivity questions = start(started(types));
		ExpandableListView q = (ExpandableListView) questions.findViewById(R.id.question_listview);
		Touch.tapItem(q, 1); // page 1: 头晕, which leads on to page 2
		// Idling the main looper lets the list move to the second page before the next tap.
		ShadowLooper.idleMainLooper();
		Touch.tapItem(q, 1); // page 2: 高于140
		AdviceActivity advice = start(started(questions));
		WebView web = (WebView) advice.findViewById(R.id.cure2_suggestion_webview);
		// 头晕 then 高于140 leave B1 as the matching rule, so the B1 program's text is shown and the
		// B2 program's is not.
		String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("按时服用降压药"));
		assertTrue(shown, !shown.contains("低盐饮食"));
	}

	/** The treatment centre's own home: keyword search, a template, the favourites, all by touch. */
	@Test
	public void theCentreHomeSearchesOpensATemplateAndShowsTheFavourites() throws Exception {
		// Started with the extra from set to 21, this home asks for templates at once, with no
		// department chosen.
		server.reply("Cure2", "getCureTemplates", ok(listed(505)));
		server.reply("Cure2", "getTemplate", ok(template(505, "0", "症状")));
		CureHomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), CureHomeActivity.class)
				.putExtra("from", "21"));
		request("Cure2", "getCureTemplates");
		final ListView templates = (ListView) home.findViewById(R.id.listview);
		until("the templates", () -> templates.getAdapter().getCount() == 2);
		android.widget.EditText keyword = (android.widget.EditText) home.findViewById(R.id.prj_search_keyword);
		Touch.tap(keyword);
		keyword.setText("高血压");
		Touch.tap(home.findViewById(R.id.search_button));
		// The search must send the keyword as keyWords. The list is checked again afterwards
		// because the answer reloads it.
		until("asked with the keyword", () -> "高血压".equals(server.last("Cure2", "getCureTemplates").params.get("keyWords")));
		until("the templates", () -> templates.getAdapter().getCount() == 2);

		Touch.tapItem(templates, 1);
		assertEquals("505", request("Cure2", "getTemplate").params.get("templateId"));
		assertEquals(SelectTypeActivity.class.getName(), started(home).getComponent().getClassName());
		Intent favourites = tap(home, R.id.prj_top_favorite);
		assertEquals(CureFavoriteListActivity.class.getName(), favourites.getComponent().getClassName());
		// This home opens the favourites for templateType 5.
		assertEquals("5", favourites.getStringExtra("templateType"));
	}

	/** The 专家 tab's rows, and then a department's list read from the templates it stored, show their use count. */
	@Test
	public void theExpertTabAndADepartmentsStoredTemplatesShowTheirUseCount() throws Exception {
		server.reply("Cure2", "getDepart", ok("[{'departName':'心内科','imagepath':''}]"));
		server.reply("Cure2", "getCureTemplates", ok(listed(507)));
		HealthCareHomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HealthCareHomeActivity.class));
		Touch.tap(home.findViewById(R.id.prj_expert_tab));
		request("Cure2", "getCureTemplates");
		// The expert tab's rows come from getCureTemplates, and the row shows listed's useCount of
		// 3.
		assertEquals("3", useCount((ListView) home.findViewById(R.id.listview_expert)));
		Touch.tap(home.findViewById(R.id.prj_depart_tab));
		final GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.departView)).getRefreshableView();
		until("the departments", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		Touch.tapItem(grid, 0);
		// No getCureTemplates request is taken for this list; it is read from the templates the
		// expert tab stored and still shows 3.
		CureTemplateListActivity list = start(started(home));
		assertEquals("3", useCount((ListView) list.findViewById(R.id.listview)));
	}

	/** The 使用次数 of the first template row, once the list shows it. */
	private static String useCount(final ListView templates) throws Exception {
		// The list has two children: one before the template and the template row at position 1.
		until("the templates", () -> templates.getChildCount() == 2);
		View row = templates.getChildAt(1 - templates.getFirstVisiblePosition());
		return ((android.widget.TextView) row.findViewById(R.id.cure_use_account)).getText().toString();
	}

	/** The other treatment-centre home asks for the tapped department's templates. */
	@Test
	public void theTemplatesOfTheTappedDepartmentAreAskedFor() throws Exception {
		server.reply("Cure2", "getDepart", ok("[{'departName':'心内科','imagepath':''}]"));
		// Another treatment-centre home, built directly. It fills its grid the same way, with two
		// blanks.
		CureCareHomeTempActivity home = start(new Intent(RuntimeEnvironment.getApplication(), CureCareHomeTempActivity.class));
		final GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.departView)).getRefreshableView();
		until("the departments", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertEquals(3, grid.getNumColumns());
		Touch.tapItem(grid, 0);
		// The reply is set after the tap but before the list screen is built, because the list
		// asks for templates when it starts.
		server.reply("Cure2", "getCureTemplates", ok(listed(506)));
		start(started(home));
		assertEquals("心内科", request("Cure2", "getCureTemplates").params.get("departName"));
	}

	/** Opens the treatment centre's template list of one department as the centre does and picks the template. */
	private SelectTypeActivity categoriesOf(int id, String price, String secondCategory) throws Exception {
		// Opens the template list with the extras the centre passes, the department serving as
		// both department and keyword. It taps row 1 and returns the categories screen built from
		// the getTemplate reply.
		server.reply("Cure2", "getCureTemplates", ok(listed(id)));
		server.reply("Cure2", "getTemplate", ok(template(id, price, secondCategory)));
		CureTemplateListActivity list = start(new Intent(RuntimeEnvironment.getApplication(),
				CureTemplateListActivity.class).putExtra(CureCareHomeActivity.DEPARTNAME, "心内科")
				.putExtra(CureCareHomeActivity.INIT_KEYWORD, "心内科").putExtra("title_key", "治疗中心"));
		final ListView templates = (ListView) list.findViewById(R.id.listview);
		until("the templates", () -> templates.getAdapter().getCount() == 2);
		Touch.tapItem(templates, 1);
		return start(started(list));
	}

	@Test
	public void anAnswerThatEndsTheQuestionsGetsTheAdviceOfThatAnswer() throws Exception {
		SelectTypeActivity types = categoriesOf(502, "0", "症状");
		Touch.tapItem((ListView) types.findViewById(R.id.hospital_listview), 0);
		QuestionActivity questions = start(started(types));
		// Position 2 is the first question's second answer, 不晕. Its nextItemNo of -1 ends the
		// questions, so only program A2, 注意休息, applies.
		Touch.tapItem((ExpandableListView) questions.findViewById(R.id.question_listview), 2); // 不晕
		AdviceActivity advice = start(started(questions));
		String shown = shadowOf((WebView) advice.findViewById(R.id.cure2_suggestion_webview))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("注意休息") && !shown.contains("按时服用降压药") && !shown.contains("低盐饮食"));
	}

	@Test
	public void aPaidTemplateStaysLockedWhenThePaymentDoesNotGoThrough() throws Exception {
		// With price 9.9 and a second category 用药 there are two categories, and the second stays
		// locked until the template is paid.
		SelectTypeActivity types = categoriesOf(503, "9.9", "用药");
		ListView typeList = (ListView) types.findViewById(R.id.hospital_listview);
		assertEquals(2, typeList.getAdapter().getCount() - typeList.getFooterViewsCount());
		Touch.tapItem(typeList, 1);
		assertEquals("付费后可查看全部内容~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(types).getNextStartedActivity());

		Button buy = (Button) types.findViewById(R.id.alipay_template_description_doctor_ok);
		// The button shows the template's price in its text.
		assertEquals("￥9.9  购买", buy.getText().toString());
		Touch.tap(buy);
		Intent purchase = shadowOf(types).getNextStartedActivity();
		AlipayTemplateDescriptionActivity pay = start(purchase);
		Touch.tap(pay.findViewById(R.id.alipay_template_description_doctor_ok));
		// The payment does not go through. The pay screen shows 支付未完成, stays open with
		// RESULT_CANCELED, and finishes only when back is pressed.
		until("the payment's answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		Touch.tap(pay.findViewById(R.id.prj_top_back));
		assertTrue(pay.isFinishing());

		// The cancelled result is handed back to the categories screen by hand. The second
		// category still opens nothing, and one footer view remains.
		shadowOf(types).receiveResult(purchase, Activity.RESULT_CANCELED, null);
		Touch.tapItem(typeList, 1);
		assertNull(shadowOf(types).getNextStartedActivity());
		assertEquals(1, typeList.getFooterViewsCount());
	}

	@Test
	public void aFavouriteIsSavedOnceForTheUserInTheLocalDatabase() throws Exception {
		server.reply("Cure2", "getDepart", ok("[]"));
		server.reply("Cure2", "getCureTemplates", ok(listed(504)));
		server.reply("Cure2", "evaluate", ok(""));
		HealthCareHomeActivity care = start(tap(CloudTab.open(Config.Hospital.SXFY), R.id.baojianzhongxin));
		assertFalse("a second search icon that does nothing", care.findViewById(R.id.search_button).isShown());
		Touch.tap(care.findViewById(R.id.prj_expert_tab));
		// The expert tab sends orderBy 2.
		assertEquals("2", request("Cure2", "getCureTemplates").params.get("orderBy"));
		final ListView experts = (ListView) care.findViewById(R.id.listview_expert);
		until("the templates", () -> experts.getAdapter().getCount() == 2);

		View row = experts.getChildAt(1 - experts.getFirstVisiblePosition());
		Touch.tap(row.findViewById(R.id.cure_listItem_Arrowitem)); // opens the row's actions
		// The row is fetched again after opening the actions, since the open may redraw it.
		row = experts.getChildAt(1 - experts.getFirstVisiblePosition());
		Touch.tap(row.findViewById(R.id.cure_favorite_button));
		StandInServer.Request sent = request("Cure2", "evaluate");
		// Saving the favourite sends an evaluate call with evaluateType 3 and the health-care
		// centre's templateType 6.
		assertEquals("3", sent.params.get("evaluateType"));
		assertEquals("6", sent.params.get("templateType"));
		Touch.tap(row.findViewById(R.id.cure_favorite_button));
		// The second tap only shows a toast saying the template is already saved.
		assertEquals("你已经收藏了", ShadowToast.getTextOfLatestToast());

		List<CHCureFavoriteEntity> saved = new CureFavoriteService<CHCureFavoriteEntity>(care)
				.getListByClass(CHCureFavoriteEntity.class);
		// Exactly one local row, under the logged-in username, with the template's id 504 and type
		// 6, so the second tap saved no duplicate.
		assertEquals(1, saved.size());
		assertEquals(504, saved.get(0).getTemplateId());
		assertEquals("13800000000", saved.get(0).getUsername());
		assertEquals("6", saved.get(0).getTemplateType());
	}

	/** Logged in offline, 我的收藏 lists the user's favourite whose template is on the phone, and the row opens it. */
	@Test
	public void offlineTheFavouritesListTheFavouriteTemplatesOnThePhone() throws Exception {
		server.reply("Cure2", "getDepart", ok("[]"));
		server.reply("Cure2", "getCureTemplates", ok(listed(508)));
		server.reply("Cure2", "evaluate", ok(""));
		server.reply("Cure2", "getTemplate", ok(template(508, "0", "症状")));
		HealthCareHomeActivity care = start(tap(CloudTab.open(Config.Hospital.SXFY), R.id.baojianzhongxin));
		Touch.tap(care.findViewById(R.id.prj_expert_tab));
		final ListView experts = (ListView) care.findViewById(R.id.listview_expert);
		until("the templates", () -> experts.getChildCount() == 2);
		Touch.tap(experts.getChildAt(1 - experts.getFirstVisiblePosition()).findViewById(R.id.cure_listItem_Arrowitem));
		Touch.tap(experts.getChildAt(1 - experts.getFirstVisiblePosition()).findViewById(R.id.cure_favorite_button));
		request("Cure2", "evaluate");
		Touch.tap(experts.getChildAt(1 - experts.getFirstVisiblePosition()).findViewById(R.id.cure_name));
		request("Cure2", "getTemplate");
		// Opening the template stores it on the phone. The started intent is taken here but not
		// built.
		started(care); // the template is stored on the phone

		// With an offline login the favourites come from the phone, which is why no
		// getCollectTemplates reply is set for this screen.
		GlobalParams.getInstance().setOfflineLogin(true);
		CureFavoriteListActivity favourites = start(new Intent(RuntimeEnvironment.getApplication(),
				CureFavoriteListActivity.class).putExtra("templateType", "6"));
		ListView list = (ListView) favourites.findViewById(R.id.cure_homelist);
		// Exactly one favourite is listed: the one whose template was stored above.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("高血压术后", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.cure_name)).getText().toString());
		Touch.tapItem(list, 0);
		assertEquals(SelectTypeActivity.class.getName(), started(favourites).getComponent().getClassName());
	}

	/**
	 * 我的收藏 keeps the favourites the server lists on the phone under the user's account, and a row
	 * shows the template's use count as its 使用次数.
	 */
	@Test
	public void theServersFavouritesAreKeptOnThePhoneForTheUserAndShowTheirUseCount() throws Exception {
		// Online, the favourites screen asks getCollectTemplates. The listed entry is then saved
		// locally under the user and shows useCount 3.
		server.reply("Cure2", "getCollectTemplates", ok(listed(509)));
		CureFavoriteListActivity favourites = start(new Intent(RuntimeEnvironment.getApplication(),
				CureFavoriteListActivity.class).putExtra("templateType", "6"));
		final ListView list = (ListView) favourites.findViewById(R.id.cure_homelist);
		until("the favourites", () -> list.getChildCount() == 1);
		assertEquals("3", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.cure_use_account)).getText().toString());
		List<CHCureFavoriteEntity> saved = new CureFavoriteService<CHCureFavoriteEntity>(favourites)
				.getListByClass(CHCureFavoriteEntity.class);
		assertEquals(1, saved.size());
		assertEquals("13800000000", saved.get(0).getUsername());
	}

	@Test
	public void inTheCompleteVersionTheCentreListsTheKnowledgeBaseDepartments() throws Exception {
		// The complete version's centre reads its departments from levdooKmManage/getDepartList,
		// whose reply is wrapped in a data object.
		server.reply("levdooKmManage", "getDepartList", ok("{'data':[{'departName':'儿科','imagepath':''}]}"));
		CureHealthCenter centre = start(tap(CloudTab.open(Config.Hospital.ALL), R.id.zhiliaozhongxin));
		// keyWordsId must be sent with this fixed value.
		assertEquals("153253", request("levdooKmManage", "getDepartList").params.get("keyWordsId"));
		final GridView grid = ((PullToRefreshGridView) centre.findViewById(R.id.departView)).getRefreshableView();
		// One department plus two blank cells, in three columns as in the other centres.
		until("the departments", () -> grid.getAdapter().getCount() == 3);
		assertEquals(3, grid.getNumColumns());
		Touch.tapItem(grid, 1); // a blank placeholder
		assertNull(shadowOf(centre).getNextStartedActivity());

		Touch.tapItem(grid, 0);
		Intent topics = shadowOf(centre).getNextStartedActivity();
		assertEquals(BaseTemplateTopicListActivity.class.getName(), topics.getComponent().getClassName());
		// Tapping the department opens the topic list with type 11 and the department's name as
		// extras.
		assertEquals(11, topics.getIntExtra(BaseTemplateTopicListActivity.TYPE_KEY, -1));
		assertEquals("儿科", topics.getStringExtra(BaseTemplateTopicListActivity.DEPARTMENT_KEY));
	}
}
