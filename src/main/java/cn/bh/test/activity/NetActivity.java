/*
 * Tab screen listing two network features, health encyclopedia and health news. NetAdapter is
 * built from two code icons and two resource string arrays, which are aligned by position. A tap
 * at position 0 opens EncyclopediaActivity and a tap at position 1 opens NewsActivity.
 */
package cn.bh.test.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bh.test.R;
import cn.bh.test.adapter.NetAdapter;

import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaActivity;
import com.rendatia.pathfinder.activity.news.NewsActivity;

public class NetActivity extends TabBaseActivity implements AdapterView.OnItemClickListener
{

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContainer(R.layout.net);
	init();
    }

    private void baseConfig()
    {
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void init()
    {
	listView = (ListView) findViewById(R.id.net_listview);
	int[] icons = getIcons();
	String[] subtitle = getResources().getStringArray(
		R.array.net_listview_subtitle);
	String[] title = getResources().getStringArray(
		R.array.net_listview_title);

	// Icons, titles and subtitles are matched by index, so the resource arrays must keep the same
	// order as getIcons.
	listView.setAdapter(new NetAdapter(getApplicationContext(), icons, title, subtitle));
	listView.setOnItemClickListener(this);

    }

    private int[] getIcons()
    {
	int[] icons = new int[]
	{ R.drawable.icon_jkbk, R.drawable.icon_jkzx };
	return icons;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	    long arg3)
    {
	// Only positions 0 and 1 are handled; any other position does nothing.
	switch (position)
	{
	case 0:
	    startActivity(new Intent(getApplicationContext(),
		    EncyclopediaActivity.class));
	    break;
	case 1:
	    startActivity(new Intent(getApplicationContext(), NewsActivity.class));
	    break;
	}
    }

    /**
     * Left empty, so a successful login triggers nothing on this screen.
     */
    @Override
    public void afterLoginSuccess()
    {

    }

}
