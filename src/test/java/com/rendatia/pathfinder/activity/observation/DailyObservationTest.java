package com.rendatia.pathfinder.activity.observation;

import static com.rendatia.pathfinder.activity.CloudTab.ok;
import static com.rendatia.pathfinder.activity.CloudTab.start;
import static com.rendatia.pathfinder.activity.CloudTab.started;
import static com.rendatia.pathfinder.activity.CloudTab.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.CloudTab;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.model.observation.entity.ItemRecordVo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.utilities.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

/** Job 16: daily observation / post-visit guidance (诊后指导), from the choice of template to the daily items. */
public class DailyObservationTest extends AppTest {

	/** A department's templates as Observation2/searchSimpleObservationInfos lists them. */
	static String listed(int id, String doctor, int otherId, String otherDoctor) {
		return "[" + row(id, doctor) + "," + row(otherId, otherDoctor) + "]";
	}

	static String row(int id, String doctor) {
		return "{'id':" + id + ",'illName':'高血压随访" + id + "','doctorName':'" + doctor + "','doctorLevel':'主任医师',"
				+ "'doctorDepartment':'心内科','updateTime':'2024-05-01 10:00','upCount':'1','downCount':'0',"
				+ "'collectCount':'0','useCount':3}";
	}

	/**
	 * The observation plan of a template (Observation2/getTemplateById): one daily item with two answers, the first
	 * of which has a guide. The ids of its rows start with the template id.
	 */
	static String plan(int id) {
		return ("[{'id':ID,'illName':'高血压随访ID','doctorName':'王医生','updateTime':'2024-05-01 10:00',"
				+ "'startDate':'2000-01-01','endDate':'2099-12-31',"
				+ "'itemList':[{'id':ID1,'observationId':ID,'name':'测血压','delay':0,'delayUnit':'天','duration':0,"
				+ "'durationUnit':'天','cycle':'1','cycleValue':1,'unit':'mmHg','time':'08:00','importantFlag':'1',"
				+ "'showOrder':1}],"
				+ "'itemAnswerList':[{'id':ID11,'itemId':ID1,'value':'偏高'},{'id':ID12,'itemId':ID1,'value':'正常'}],"
				+ "'itemGuideList':[{'id':ID111,'answerId':ID11,'questionContent':'请三日内复诊','questionNo':''}],"
				+ "'questionList':[],'questionAnswerList':[],'questionAdviceList':[],'directionList':[],"
				+ "'cureResultList':[],'effectList':[],'suggestionList':[],'itemRecordList':[]}]").replace("ID", "" + id);
	}

	@Before
	public void logIn() {
		CloudTab.freshDatabase();
		loggedIn("13800000000", "secret", "张三");
		server.reply("Login", "mobileLogin", ok("{'name':'张三'}"));
		server.reply("Cure2", "stat", ok(""));
	}

	@After
	public void resetVariant() {
		Config.setHospital(Config.Hospital.SXFY);
	}

	@Test
	public void postVisitGuidanceShowsTodaysItemsAndRecordsAnAnswer() throws Exception {
		server.reply("Observation2", "getDepart", ok("[{'depart':'心内科','count':'2','imagepath':''}]"));
		server.reply("Observation2", "searchSimpleObservationInfos", ok("[" + row(601, "王医生") + "]"));
		server.reply("Observation2", "getTemplateById", ok(plan(601)));
		SelectTemplateActivity select = start(tap(CloudTab.open(Config.Hospital.SXFY), R.id.zhenhouzhidao));
		request("Observation2", "getDepart");
		final GridView departs = ((PullToRefreshGridView) select.findViewById(R.id.departView)).getRefreshableView();
		until("the departments", () -> departs.getAdapter().getCount() == 3);

		departs.performItemClick(null, 0, 0);
		ObservationExpertListActivity experts = start(started(select));
		assertEquals("心内科", request("Observation2", "searchSimpleObservationInfos").params.get("departName"));
		final ListView templates = (ListView) experts.findViewById(R.id.departListview);
		until("the templates", () -> templates.getAdapter().getCount() == 2);

		templates.performItemClick(null, 1, 0);
		DailyObserveActivity daily = start(started(experts));
		assertEquals("601", request("Observation2", "getTemplateById").params.get("templateId"));
		final ListView today = (ListView) daily.findViewById(R.id.daily_observe2_rczd_leap_listview);
		until("today's items", () -> today.getAdapter().getCount() == 1);
		assertEquals("测血压", ((ItemRecordVo) today.getAdapter().getItem(0)).getName());
		assertEquals("高血压随访601", ((TextView) daily.findViewById(R.id.prj_top_text_marquee)).getText().toString());

		// a tap while the plan is still being saved is held and replayed once it is saved
		today.performItemClick(null, 0, 0);
		RecordValueActivity record = start(started(daily));
		ListView answers = (ListView) record.findViewById(R.id.observation2_select_record_value_listview);
		assertEquals(2, answers.getAdapter().getCount());
		answers.performItemClick(null, 0, 0); // 偏高
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		GuideActivity guide = start(started(record));
		ListView guides = (ListView) guide.findViewById(R.id.observation2_item_guide_listview);
		TextView content = (TextView) guides.getAdapter().getView(0, null, guides).findViewById(R.id.item_guide_content);
		assertEquals("请三日内复诊", content.getText().toString());
	}

	@Test
	public void theTemplateKeptForOfflineUseIsTheOneTapped() throws Exception {
		// the list is shown sorted by the doctors' names: 李 before 张
		server.reply("Observation2", "searchSimpleObservationInfos", ok(listed(611, "张医生", 612, "李医生")));
		server.reply("Observation2", "getDepart", ok("[]"));
		SelectTemplateActivity select = start(new Intent(RuntimeEnvironment.getApplication(), SelectTemplateActivity.class));
		EditText keyword = (EditText) select.findViewById(R.id.prj_search_keyword);
		shadowOf(select).setCurrentFocus(keyword); // the user has tapped into the box
		keyword.setText("高血压");
		ObservationExpertListActivity experts = start(tap(select, R.id.prj_search_button));
		assertEquals("高血压", request("Observation2", "searchSimpleObservationInfos").params.get("keyWords"));
		final ListView templates = (ListView) experts.findViewById(R.id.departListview);
		until("the templates", () -> templates.getAdapter().getCount() == 3);

		templates.performItemClick(null, 1, 0);
		Intent daily = started(experts);
		assertEquals("612", daily.getStringExtra("templateId"));
		assertEquals(612L, ((TEMPAdDepartmentTemplateInfo) daily.getSerializableExtra("adDepartmentTemplateInfo"))
				.getId().longValue());
	}

	@Test
	public void aTemplateKeptWithTheSameUpdateTimeOpensFromTheDatabase() throws Exception {
		server.reply("Observation2", "getDepart", ok("[]"));
		server.reply("Observation2", "searchSimpleObservationInfos", ok("[" + row(621, "王医生") + "]"));
		server.reply("Observation2", "getTemplateById", ok(plan(621)));
		SelectTemplateActivity select = start(new Intent(RuntimeEnvironment.getApplication(), SelectTemplateActivity.class));
		EditText keyword = (EditText) select.findViewById(R.id.prj_search_keyword);
		shadowOf(select).setCurrentFocus(keyword);
		keyword.setText("高血压");
		ObservationExpertListActivity experts = start(tap(select, R.id.prj_search_button));
		final ListView templates = (ListView) experts.findViewById(R.id.departListview);
		until("the templates", () -> templates.getAdapter().getCount() == 2);
		templates.performItemClick(null, 1, 0);
		Intent open = started(experts);
		final DailyObserveActivity first = start(open);
		until("the plan is saved", () -> first.isFinishLoad);

		DailyObserveActivity again = start(open);
		assertEquals("621", request("Cure2", "stat").params.get("templateId"));
		assertEquals(1, server.requests().stream().filter(r -> r.key().equals("Observation2/getTemplateById")).count());
		ListView today = (ListView) again.findViewById(R.id.daily_observe2_rczd_leap_listview);
		assertEquals(1, today.getAdapter().getCount());
		assertEquals("测血压", ((ItemRecordVo) today.getAdapter().getItem(0)).getName());
	}
}
