package com.rendatia.pathfinder.activity.dailyobserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment1;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;

/** Job 21: the personal health record (健康档案) and its basic-information form. */
public class DailyObserveCenterTest extends AppTest {

	private DailyObserveCenter center;

	@Before
	public void openCenter() throws Exception {
		loggedIn("13800000009", "secret", "钱一");
		center = Robolectric.buildActivity(DailyObserveCenter.class, UserCenterTest.topBar(6)).setup().get();
	}

	private Intent row(int i) {
		((ListView) center.findViewById(R.id.dailyobserve_listview)).performItemClick(null, i, i);
		return shadowOf(center).getNextStartedActivity();
	}

	private void assertOpens(Class<?> cls, int i) {
		assertEquals(cls.getName(), row(i).getComponent().getClassName());
	}

	/** Opens 基本信息 and returns the first page once the record is shown. */
	private View basicInfo(String reply) throws Exception {
		server.reply("capzulephr", "getBaseInfo", reply);
		Intent intent = row(0);
		assertEquals(DailyObserveInfo.class.getName(), intent.getComponent().getClassName());
		final DailyObserveInfo info = Robolectric.buildActivity(DailyObserveInfo.class, intent).setup().get();
		request("capzulephr", "getBaseInfo");
		until("the form", () -> first(info) != null);
		this.info = info;
		return first(info);
	}

	private DailyObserveInfo info;

	private static View first(DailyObserveInfo info) {
		for (Fragment f : info.getFragmentManager().getFragments()) {
			if (f instanceof BasicinformationFragment1 && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	static String text(View v, int id) {
		return ((EditText) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theHubOpensEachPartAndTheBasicInformationIsSaved() throws Exception {
		assertEquals(5, ((ListView) center.findViewById(R.id.dailyobserve_listview)).getAdapter().getCount());
		assertOpens(DailyObserveHistory.class, 1);
		assertOpens(DailyObserveHabit.class, 2);
		assertOpens(DailyObserveLifeStyle.class, 3);
		assertOpens(DailyObserveUnwell.class, 4);

		View page = basicInfo(UserCenterTest.ok("{'name':'钱一','gender':1,'birthday':'1980-05-06','height':172.0,'weight':65.5}"));
		assertEquals("钱一", text(page, R.id.basic_info_name));
		assertEquals("172.0", text(page, R.id.basic_info_hight_edit));
		((EditText) page.findViewById(R.id.basic_info_name)).setText("钱二");
		UserCenterTest.click(page.findViewById(R.id.basic_info_sex0));
		server.reply("capzulephr", "addOrUpdateBaseInfo", UserCenterTest.ok(""));
		UserCenterTest.click(page.findViewById(R.id.fragment_commit));
		StandInServer.Request saved = request("capzulephr", "addOrUpdateBaseInfo");
		assertEquals("钱二", saved.params.get("name"));
		assertEquals("0", saved.params.get("gender"));
		assertEquals("65.5", saved.params.get("weight"));
		until("the form closes", () -> info.isFinishing());
		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyPartOpensAndAsksForItsRecord() throws Exception {
		for (int i = 1; i <= 4; i++) {
			final int before = server.requests().size();
			Intent intent = row(i);
			android.app.Activity part = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
			until(intent.getComponent().getShortClassName() + " asks", () -> server.requests().size() > before);
			assertFalse(part.isFinishing());
		}
	}

	@Test
	public void aRefusedSaveKeepsTheFormAndABadLoadGivesABlankOne() throws Exception {
		View page = basicInfo("{\"flag\":1,\"errorInfo\":\"用户不存在\"}");
		assertEquals("", text(page, R.id.basic_info_name));
		server.reply("capzulephr", "addOrUpdateBaseInfo", "{\"flag\":1,\"errorInfo\":\"保存失败\"}");
		UserCenterTest.click(page.findViewById(R.id.fragment_commit));
		request("capzulephr", "addOrUpdateBaseInfo");
		until("the toast", () -> "数据保存不成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
	}

	@Test
	public void aNewIllnessIsSavedWithItsTreatmentStatus() throws Exception {
		server.reply("capzulePHRHistory", "getDiseaseList", UserCenterTest.ok("[]"));
		server.reply("capzulePHRHistory", "addDisease", UserCenterTest.ok(""));
		final DailyObserveUnwell unwell = Robolectric.buildActivity(DailyObserveUnwell.class, row(4)).setup().get();
		request("capzulePHRHistory", "getDiseaseList");
		View page = null;
		for (Fragment f : unwell.getFragmentManager().getFragments()) {
			if (f instanceof com.rendatia.pathfinder.fragments.dailyobserve.UnwellDisease) {
				page = f.getView();
			}
		}
		final View disease = page;
		until("a blank record", () -> disease.findViewById(R.id.do_detail).getVisibility() == View.VISIBLE);
		((EditText) disease.findViewById(R.id.name)).setText("胃炎");
		UserCenterTest.click(disease.findViewById(R.id.injury_uncured));
		assertEquals(View.VISIBLE, disease.findViewById(R.id.treatment_time).getVisibility());
		UserCenterTest.click(disease.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("capzulePHRHistory", "addDisease");
		assertEquals("胃炎", saved.params.get("name"));
		assertEquals("未治疗", saved.params.get("status"));
	}
}
