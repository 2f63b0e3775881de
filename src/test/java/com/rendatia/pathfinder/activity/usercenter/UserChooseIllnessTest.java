/*
 * Walks the disease-management flow one screen at a time: the illness list reached from top-bar
 * button 4, the expert list, the template's parts, the questionnaire, and the resulting plan,
 * where an item can be saved as a reminder. Each step builds the next activity from the Intent the
 * previous one started, through next, which also checks its class. Other tests cover an expert's
 * detail opened from his photo, the tick staying on the picked expert as rows are recycled, the
 * A–Z side bar, and the toasts that block moving on without an expert or an answer.
 */
package com.rendatia.pathfinder.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.appointment.AppointmentExpertDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 28: wellness / disease management — illness, experts, questionnaire, expert plan and its reminder. */
public class UserChooseIllnessTest extends AppTest {

	/**
	 * One part with two questions. Answer 1 (三顿) leads to question 2, while answer 2 (两顿) has
	 * nextItemNo 0, which ends the questionnaire as the last test shows.
	 */
	static final String TEMPLATE = "{'id':51,'type':'S','name':'糖尿病保健','typeList':[{'id':61,'name':'饮食习惯','questionList':["
			+ "{'showOrder':1,'description':'每天吃几顿饭?','answerList':[{'id':1,'answer':'三顿','nextItemNo':2},{'id':2,'answer':'两顿','nextItemNo':0}]},"
			+ "{'showOrder':2,'description':'吃甜食吗?','answerList':[{'id':3,'answer':'经常'},{'id':4,'answer':'很少'}]}]}]}";

	@Before
	public void logIn() {
		loggedIn("13800000008", "secret", "郑十");
	}

	/**
	 * Fails unless the last started activity is of class cls, then builds that class with the same
	 * Intent so its extras carry on. If nothing was started the Intent is null and the call
	 * throws.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private UserChooseIllness illnesses() throws Exception {
		// The list mixes a name starting with a digit, two names with the same initial and one
		// name alone, so the letter headers are exercised.
		return illnesses("[{'name':'高血压'},{'name':'1型糖尿病'},{'name':'糖尿病'},{'name':'感冒'}]");
	}

	private UserChooseIllness illnesses(String list) throws Exception {
		server.reply("healthReminder", "getIllList", UserCenterTest.ok(list));
		Intent intent = UserCenterTest.topBar(4);
		final UserChooseIllness ill = Robolectric.buildActivity(UserChooseIllness.class, intent).setup().get();
		// The illness list request carries type 1.
		assertEquals("1", request("healthReminder", "getIllList").params.get("type"));
		until("the illnesses", () -> ((ListView) ill.findViewById(R.id.list_choose_ill)).getAdapter() != null);
		return ill;
	}

	@Test
	public void anIllnessLeadsThroughExpertsAndQuestionsToAPlanAndAReminder() throws Exception {
		UserChooseIllness ill = illnesses();
		ListView list = (ListView) ill.findViewById(R.id.list_choose_ill);
		ListAdapter a = list.getAdapter();
		assertEquals("高血压", text(a.getView(0, null, list), R.id.text_ill_name));
		// The rows are sorted by pinyin initial, so 高血压 and 感冒 share G and only the first shows
		// the header. 糖尿病 at index 2 heads T, and names not starting with a letter come last.
		assertEquals("G", text(a.getView(0, null, list), R.id.text_a));
		assertEquals(View.GONE, a.getView(1, null, list).findViewById(R.id.text_a).getVisibility());
		assertEquals("T", text(a.getView(2, null, list), R.id.text_a));
		Touch.tapItem(list, 2);

		server.reply("healthReminder", "getExpertList", UserCenterTest.ok("[{'expertName':'王医生','title':'主任医师','depart':'内分泌科'},"
				+ "{'expertName':'刘医生','title':'副主任医师','depart':'内分泌科'}]"));
		final UserAdvisorActivity advisor = next(ill, UserAdvisorActivity.class);
		request("healthReminder", "getExpertList");
		final ListView experts = (ListView) advisor.findViewById(R.id.listview);
		until("the experts", () -> experts.getAdapter().getCount() == 2);
		// Ticks the first expert, whose name the template request then carries as expertName.
		Touch.tap(experts.getChildAt(0).findViewById(R.id.choose_zhuanjia));
		server.reply("healthReminder", "getTemplate", UserCenterTest.ok(TEMPLATE));
		Touch.tap(advisor.findViewById(R.id.next_btn));

		final SelectTemplateActivity select = next(advisor, SelectTemplateActivity.class);
		StandInServer.Request t = request("healthReminder", "getTemplate");
		assertEquals("糖尿病", t.params.get("illName"));
		assertEquals("王医生", t.params.get("expertName"));
		final ListView types = (ListView) select.findViewById(R.id.hospital_listview);
		until("the parts", () -> types.getAdapter() != null && types.getAdapter().getCount() == 1);
		Touch.tapItem(types, 0);

		TemplateQuestionActivity q = next(select, TemplateQuestionActivity.class);
		assertEquals("1. 每天吃几顿饭?", text(q, R.id.question_tv));
		ListView answers = (ListView) q.findViewById(R.id.question_lv);
		Touch.tapItem(answers, 0);
		Touch.tap(q.findViewById(R.id.question_next));
		assertEquals("2. 吃甜食吗?", text(q, R.id.question_tv));
		Touch.tapItem(answers, 1);
		server.reply("healthReminder", "submitResult", UserCenterTest.ok("{'advice':['<b>少吃甜食</b>'],'item':[{'id':'41',"
				+ "'name':'每日测血糖','existItem':'false','cycle':'1','time':'08:00','limitTimes':'','limitTimesUnit':''}]}"));
		Touch.tap(q.findViewById(R.id.question_next));

		final TemplateResultActivity result = next(q, TemplateResultActivity.class);
		StandInServer.Request sent = request("healthReminder", "submitResult");
		assertEquals("51", sent.params.get("templateId"));
		// answerList holds the ids of the picked answers: 1 for 三顿 (first question, index 0) and 4
		// for 很少 (second question, index 1).
		assertTrue(sent.params.get("answerList").contains("\"id\":1") && sent.params.get("answerList").contains("\"id\":4"));
		final ViewGroup rows = (ViewGroup) result.findViewById(R.id.template_result_Layout);
		until("the plan", () -> rows.getChildCount() == 1);
		assertEquals("少吃甜食", text(result, R.id.content));
		assertEquals("每日测血糖", text(rows.getChildAt(0), R.id.advice_id_tv));

		// 加入提醒：选周期后保存
		server.reply("healthReminder", "saveReminderConfig", UserCenterTest.ok("添加成功"));
		((CheckBox) rows.getChildAt(0).findViewById(R.id.choose_addAdvice)).setChecked(true);
		Touch.tap(UserCenterTest.dialog(result, "AdviceDialog").findViewById(R.id.user_advice_OK));
		StandInServer.Request saved = request("healthReminder", "saveReminderConfig");
		assertEquals("41", saved.params.get("itemId"));
		assertEquals("每日测血糖", saved.params.get("itemName"));
		assertEquals("1", saved.params.get("cycle"));
		until("the toast", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anExpertsPhotoOpensHisDetailAskedForByHisName() throws Exception {
		server.reply("healthReminder", "getExpertList", UserCenterTest.ok("[{'expertName':'王医生'},{'expertName':'刘医生'}]"));
		UserAdvisorActivity advisor = Robolectric.buildActivity(UserAdvisorActivity.class,
				new Intent().putExtra("illnamename", "糖尿病").putExtra("type_key", "2")).setup().get();
		final ListView experts = (ListView) advisor.findViewById(R.id.listview);
		until("the experts", () -> experts.getAdapter().getCount() == 2);
		Touch.tap(experts.getChildAt(1).findViewById(R.id.image_View));
		next(advisor, AppointmentExpertDetailActivity.class);
		// The photo of the second row asks for that expert's detail by his name.
		assertEquals("刘医生", request("appointment", "getDoctorInfo2").params.get("doctorName"));
	}

	@Test
	public void aPickedExpertStaysTickedAndNoOtherSeemsPickedOnScrolling() throws Exception {
		StringBuilder many = new StringBuilder("[");
		for (int i = 0; i < 20; i++) {
			many.append(i == 0 ? "" : ",").append("{'expertName':'医生").append(i).append("'}");
		}
		server.reply("healthReminder", "getExpertList", UserCenterTest.ok(many.append("]").toString()));
		UserAdvisorActivity advisor = Robolectric.buildActivity(UserAdvisorActivity.class,
				new Intent().putExtra("illnamename", "糖尿病").putExtra("type_key", "2")).setup().get();
		final ListView experts = (ListView) advisor.findViewById(R.id.listview);
		until("the experts", () -> experts.getChildCount() > 0);
		Touch.tap(experts.getChildAt(0).findViewById(R.id.choose_zhuanjia));
		// 手指往下滚，行被复用：只有选中的那位打勾
		for (int step = 0; step < 30 && experts.getLastVisiblePosition() < 19; step++) {
			experts.scrollListBy(experts.getChildAt(0).getHeight() / 2);
			for (int k = 0; k < experts.getChildCount(); k++) {
				int pos = experts.getFirstVisiblePosition() + k;
				assertEquals("row " + pos, pos == 0,
						((CheckBox) experts.getChildAt(k).findViewById(R.id.image_choose_xzzj)).isChecked());
			}
		}
	}

	/** Touches the letter of the A-Z bar as a finger does. */
	private static void letter(UserChooseIllness ill, String letter) {
		View bar = ill.findViewById(R.id.sidrbar);
		// Touches the bar's centre column in the middle of the letter's slot. The bar's height is
		// split into equal slots, one per letter, and slot i is centred at (i + 0.5) / n of the
		// height from the top.
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		int i = java.util.Arrays.asList(com.rendatia.pathfinder.view.Experts.PikerSideBar.LETTERS).indexOf(letter);
		Touch.touch(bar.getRootView(), at[0] + bar.getWidth() / 2f,
				at[1] + bar.getHeight() * (i + 0.5f) / com.rendatia.pathfinder.view.Experts.PikerSideBar.LETTERS.length);
	}

	@Test
	public void theSideBarJumpsToALetterAndSkipsAMissingOne() throws Exception {
		StringBuilder many = new StringBuilder("[{'name':'1型糖尿病'},{'name':'糖尿病'}");
		for (String name : ("白血病,白内障,鼻炎,便秘,痤疮,胆结石,低血压,耳鸣,肺炎,肥胖,发热,风湿,腹泻,高血压,感冒,肝炎,骨折,过敏,黄疸,甲亢,颈椎病,"
				+ "咳嗽,口腔溃疡,阑尾炎,麻疹,慢性胃炎,脑梗,尿路感染,帕金森病,贫血,皮炎,青光眼,湿疹,失眠,肾结石,水痘,痛风").split(",")) {
			many.append(",{'name':'").append(name).append("'}");
		}
		UserChooseIllness ill = illnesses(many.append("]").toString());
		ListView list = (ListView) ill.findViewById(R.id.list_choose_ill);
		int t = 0;
		while (!"糖尿病".equals(text(list.getAdapter().getView(t, null, list), R.id.text_ill_name))) {
			t++;
		}
		assertEquals("T", text(list.getAdapter().getView(t, null, list), R.id.text_a));
		// 糖尿病 is off screen at first, so jumping to T has to scroll. Afterwards that row is
		// visible and the list has left the top.
		assertTrue(list.getLastVisiblePosition() < t);
		letter(ill, "T");
		int first = list.getFirstVisiblePosition();
		assertTrue(first > 0 && first <= t && t <= list.getLastVisiblePosition());
		// 没有以A开头的疾病：列表不动
		letter(ill, "A");
		assertEquals(first, list.getFirstVisiblePosition());
		// 不是字母开头的归到“#”，排在最后
		assertEquals("1型糖尿病", text(list.getAdapter().getView(list.getCount() - 1, null, list), R.id.text_ill_name));
		assertEquals("#", text(list.getAdapter().getView(list.getCount() - 1, null, list), R.id.text_a));
		// Position t + 1 is 痛风, the next T name after 糖尿病, and its name is passed on as
		// illnamename.
		Touch.tapItem(list, t + 1);
		assertEquals("痛风", next(ill, UserAdvisorActivity.class).getIntent().getStringExtra("illnamename"));
	}

	@Test
	public void nextNeedsAnExpertAndAQuestionNeedsAnAnswer() throws Exception {
		server.reply("healthReminder", "getExpertList", UserCenterTest.ok("[{'expertName':'王医生'}]"));
		UserAdvisorActivity advisor = Robolectric.buildActivity(UserAdvisorActivity.class,
				new Intent().putExtra("illnamename", "糖尿病").putExtra("type_key", "2")).setup().get();
		assertEquals("2", request("healthReminder", "getExpertList").params.get("type"));
		// Pressing next with no expert ticked shows a toast and starts nothing.
		Touch.tap(advisor.findViewById(R.id.next_btn));
		assertEquals("请先选择专家", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(advisor).getNextStartedActivity());

		server.reply("healthReminder", "getTemplate", UserCenterTest.ok(TEMPLATE));
		final SelectTemplateActivity select = Robolectric.buildActivity(SelectTemplateActivity.class,
				new Intent().putExtra("illname_key", "糖尿病").putExtra("expertname_key", new String[] { "王医生" })
						.putExtra("type_key", "2")).setup().get();
		final ListView types = (ListView) select.findViewById(R.id.hospital_listview);
		until("the parts", () -> types.getAdapter() != null);
		Touch.tapItem(types, 0);
		TemplateQuestionActivity q = next(select, TemplateQuestionActivity.class);
		// Pressing next without an answer keeps the first question and only shows a toast.
		Touch.tap(q.findViewById(R.id.question_next));
		assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
		assertEquals("1. 每天吃几顿饭?", text(q, R.id.question_tv));
		// 选了“两顿”即结束问卷
		Touch.tapItem((ListView) q.findViewById(R.id.question_lv), 1);
		Touch.tap(q.findViewById(R.id.question_next));
		// Choosing 两顿 (nextItemNo 0) ends the questionnaire and starts the result screen for a
		// result.
		assertEquals(TemplateResultActivity.class.getName(),
				shadowOf(q).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
