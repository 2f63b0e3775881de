/*
 * Tab screen with four fixed rows: login, update check, data sync and additional info. Icons are
 * given in code, while titles and subtitles come from resource arrays, and all three are matched
 * by position. The second subtitle is replaced with the running version name. A tap is dispatched
 * by row position to the matching action.
 */
package cn.bh.test.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.adapter.WiseAdapter;
import cn.bh.test.update.UpdateTask;

import com.rendatia.pathfinder.activity.mypage.SyncActivity;
import com.rendatia.pathfinder.utilities.Common;
import com.rendatia.pathfinder.utilities.GlobalParams;

public class MoreActivity extends TabBaseActivity implements
        AdapterView.OnItemClickListener
{

    private ListView listView;

    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContainer(R.layout.more);
	init();
	initAdapter();
    }

    private void baseConfig()
    {
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void init()
    {
	listView = (ListView) findViewById(R.id.more_listview);
	listView.setOnItemClickListener(this);
    }

    private void initAdapter()
    {
	// The icon order must match R.array.more_title and the case numbers in onItemClick.
	int[] icons = new int[]
	{ R.drawable.icon_login, R.drawable.icon_update,
		R.drawable.icon_async, R.drawable.icon_jiuzhen_info };
	String[] subtitle = getResources().getStringArray(
		R.array.more_subtitle);
	// Index 1 is the update row, so its subtitle shows the installed version instead of the
	// resource text.
	subtitle[1] = "当前版本为:"
		+ Common.getCurrentVersionName(getApplicationContext());
	String[] title = getResources().getStringArray(R.array.more_title);
	listView.setAdapter(new WiseAdapter(getApplicationContext(), icons,
		title, subtitle));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	    long arg3)
    {
	switch (position)
	{
	case 0:
	    // The static isCrossLogin flag is cleared before LoginActivity opens.
	    LoginActivity.isCrossLogin = false;
	    startActivity(new Intent(getApplicationContext(),
		    LoginActivity.class));
	    break;
	case 1:
	    // Runs an UpdateTask built with this activity and true.
	    UpdateTask task = new UpdateTask(MoreActivity.this, true);
	    task.execute();
	    break;
	case 2:
	    // Sync opens only when validateUserState returns true and the login was not offline; an
	    // offline login gets a toast instead.
	    if (validateUserState())
    	    {
    		if (GlobalParams.getInstance().isOfflineLogin())
		    {
			Toast.makeText(getApplicationContext(), "离线登录无法使用此功能",
				Toast.LENGTH_SHORT).show();
		    } else
    		    {
			startActivity(new Intent(getApplicationContext(),
				SyncActivity.class));
		    }
    		}
    	    break;
	case 3:
	    startActivity(new Intent(getApplicationContext(),
		    AddInfoActivity.class));
	    break;

	}
    }

    /**
     * Left empty, so a successful login does nothing further on this screen.
     */
    @Override
    public void afterLoginSuccess()
    {

    }

}
