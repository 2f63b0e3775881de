/*
 * Bottom tab that MainActivity reselects and highlights when it resumes.
 */
package cn.bh.test.activity;

enum ResumeTab {
	WISE, CLOUD, USERCENTER, SETTINGS, COMMUNITY, TARGET, SBNK_SYMPTOM, SBNK_DISEASE, SBNK_SETTING,
}
