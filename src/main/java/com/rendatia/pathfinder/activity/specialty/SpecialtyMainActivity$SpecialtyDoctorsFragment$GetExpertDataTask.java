package com.rendatia.pathfinder.activity.specialty;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 专家数据异步任务
 */
final class SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

    final SpecialtyMainActivity$SpecialtyDoctorsFragment fragment;

    SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask(SpecialtyMainActivity$SpecialtyDoctorsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected ReturnInfo doInBackground(BasicNameValuePair... params) {
        // Reads the fragment's current task field, which each loadData call overwrites. This is
        // therefore the latest task's cancel state.
        if (fragment.task.isCancelled()) {
            return null;
        }
        // The varargs pairs are copied into a list because getData takes a List.
        List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
        Collections.addAll(pairList, params);
        ReturnInfo info = fragment.request.getData(pairList);
        return info;
    }

    @Override
    protected void onPostExecute(ReturnInfo info) {
        if (fragment.task.isCancelled()) {
            return;
        }
        // Only flag 0 is handled. Any other flag leaves the list, the refresh indicator and the
        // loading overlay unchanged.
        if (info.flag == 0) {
            Gson mGson = new Gson();
            TypeToken<List<ExpertEntity>> typeToken = new SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask$1(this);
            Type type = typeToken.getType();
            List<ExpertEntity> temp = mGson.fromJson(info.mainData, type);

            // A fresh list replaces LocalExpert. onItemClick prefers it over the database copy
            // whenever it is non-empty.
            fragment.activity.LocalExpert = new ArrayList<ExpertEntity>();
            for (int i = 0; i < temp.size(); i++) {
                ExpertEntity mExpertServerEntity = new ExpertEntity();
                mExpertServerEntity.setId(temp.get(i).getId());
                mExpertServerEntity.setFullname(temp.get(i).getFullname());
                mExpertServerEntity.setTitle(temp.get(i).getTitle());
                mExpertServerEntity.setDepartment(temp.get(i).getDepartment());
                mExpertServerEntity.setImagepath(temp.get(i).getImagepath());
                mExpertServerEntity.setHospitalName(SharedPreferencesUtils.getHospitalName(fragment.activity.getApplicationContext()));
                // Pads one-character order numbers to two so that string order matches numeric
                // order: "7" becomes "07" and sorts before "12". Longer values pass through
                // unchanged.
                mExpertServerEntity.setOrderNO(temp.get(i).getOrderNO().length() == 1 ?
                        "0" + temp.get(i).getOrderNO() : temp.get(i).getOrderNO());
                mExpertServerEntity.setIsAttion(temp.get(i).getIsAttion());
                mExpertServerEntity.setTotal(temp.get(i).getTotal());
                // 汉字转换成拼音
                String pinyin = fragment.characterParser.getSelling(temp.get(i).getFullname().replaceAll("\\s", ""));
                // The name is stripped of whitespace before conversion. The first pinyin letter,
                // uppercased, is the sort letter, and empty pinyin or a non A-Z letter gives "#".
                String sortString = "";
                if (pinyin.replaceAll("\\s", "").length() > 0) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
                if (sortString.matches("[A-Z]")) {
                    mExpertServerEntity.setSortLetters(sortString.toUpperCase());
                } else {
                    mExpertServerEntity.setSortLetters("#");
                }
                fragment.activity.LocalExpert.add(mExpertServerEntity);
            }
            // 刷新数据列表
            fragment.freash(fragment.activity.LocalExpert);
            // Fewer than 10 experts turns pull-to-load-more off. Otherwise it keeps the setting
            // from initExpertAdapter.
            if (fragment.activity.LocalExpert.size()<10) {
                fragment.listView.setPullLoadEnable(false);
            }
            // 将数据存入数据库
            new SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask$2(this).run();

            // The database save above has already finished here, because it ran through run() on
            // this thread.
            fragment.listView.stopRefresh();
            fragment.activity.hideLoading(fragment.loading);
        }
    }
}
