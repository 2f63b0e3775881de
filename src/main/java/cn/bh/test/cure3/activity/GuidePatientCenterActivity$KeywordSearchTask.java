package cn.bh.test.cure3.activity;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class GuidePatientCenterActivity$KeywordSearchTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
{
    final GuidePatientCenterActivity activity;
	/**
	 * 构造函数
	 */
    public GuidePatientCenterActivity$KeywordSearchTask(GuidePatientCenterActivity activity)
    {
    	super();
    	this.activity=activity;
    }
	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) 
	{
		List<BasicNameValuePair> plist = new LinkedList<BasicNameValuePair>();
	    Collections.addAll(plist, params);
		return activity.request.getData(plist);
		
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) 
	{
		try {
			if (result.flag == 0) 
			{
				Gson gson = new Gson();
				Type type = new TypeToken<List<String>>(){}.getType();//显示搜索到的关键字
				activity.searchData = gson.a(result.mainData, type);
				// 将由键盘得到的原始文本也作为关键词显示出来
				for(String str: GuidePatientParams.inputKeys){
					if(str.indexOf(activity.lastKey)>=0){
						activity.searchData.add(0, str);
					}					
				}

				if(activity.searchData==null||activity.searchData.size()==0){
					return;
				}
				
				// Only one suggestion popup exists at a time; the old one is closed before it is
				// replaced.
				if(activity.autoCompleteShow!=null){
					activity.autoCompleteShow.dismiss();
				}
				activity.autoCompleteShow = new AssociateListShow(activity.getApplicationContext());
				activity.autoCompleteShow.refresh(activity.ArrayFromDictionary(activity.searchData));
				// After a click clears autoComplateFlag, the list is built but not shown.
				if(activity.autoComplateFlag)
				{
					activity.autoCompleteShow.show(activity.inputView);
					activity.inputView.setCursorVisible(true);
				}
				
				activity.autoCompleteShow.setOnAssociateClickListener(new AssociateListShow.OnAssociateClickListener()
				{
					@Override
					
					public void click(String kw){
						

						// 键盘上输入的内容
						String s =activity.inputView.getText().toString();
						// 在键盘上输入的内容的最后一个空格位置
						int last = s.lastIndexOf(" ");
						
						// A space at index 0 counts as no space. Example: "cold fe" plus "fever"
						// gives "cold fever", while " fe" gives "fever".
						if (last > 0)// 存在空格
						{
							// 空格之前的内容+联想关键字
							s = s.substring(0, last) + " " + kw;

						} 
						else// 不存在空格
						{
							// 联想关键字
							s = kw;
						}
						activity.inputView.setText(s);
						activity.searchText = s;
						activity.inputString = s;
						activity.inputView.setFocusable(true);
						activity.inputView.setSelection(activity.searchText
								.length());
						// 使得EditText获得焦点

						// 防止设定text时出现自动联想
						activity.autoComplateFlag = false;
						activity.autoCompleteShow.dismiss();

						// 点击搜索的关键词，要及时更新关键词
						GuidePatientParams.searchText = activity.searchText;

						// 将点击的关键字
						GuidePatientParams.inputKeys.add(kw);
						
						// attachedKeys is rebuilt on every click from the whole text, split on
						// commas and trimmed.
						GuidePatientParams.attachedKeys.clear();
						if (activity.searchText != null) 
						{
							// 拆分关键词
							String formated = activity.formatKeywords(activity.searchText);
							String[] keywords = formated.split(",");
							for (int i = 0; i < keywords.length; i++) {
								GuidePatientParams.attachedKeys.add(keywords[i].trim());
							}
						}
					}
				});
				
			}
		}catch(Exception e){
			 e.printStackTrace();
		}

	}
}
