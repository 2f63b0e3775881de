package cn.bh.test.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.bean.SessionEntity;

import java.util.List;

/**
 * Required because View.setBackground exists only from API level 16.
 */
@TargetApi(16)
public class SessionAdapter extends BaseAdapter
{
	/**
	 * A null list counts as empty in getCount.
	 */
	private List<SessionEntity> data;
	private Context mContext;
	private LayoutInflater inflater;
	private SessionEntity currentEntity;

	public SessionAdapter(Context mContext, List<SessionEntity> data)
	{
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
		this.data = data;
	}

	public int getCount()
	{
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int index, View convertView, ViewGroup parent)
	{
		// This field holds only the most recently bound session and is overwritten on every call.
		currentEntity = data.get(index);
		ImageView headView = null;
		TextView nameView = null;
		TextView msgView = null;
		TextView dotView = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.session_layout_listview_item, null);
			headView = (ImageView) convertView.findViewById(R.id.session_head);
			nameView = (TextView) convertView.findViewById(R.id.session_nameView);
			msgView = (TextView) convertView.findViewById(R.id.session_msgView);
			dotView = (TextView) convertView.findViewById(R.id.session_dotView);
			SessionAdapterViewHolder sessionAdapterViewHolder = new SessionAdapterViewHolder(this);
			sessionAdapterViewHolder.headView = headView;
			sessionAdapterViewHolder.nameView = nameView;
			sessionAdapterViewHolder.msgView = msgView;
			sessionAdapterViewHolder.dotView = dotView;
			convertView.setTag(sessionAdapterViewHolder);
		} else
		{
			SessionAdapterViewHolder sessionAdapterViewHolder = (SessionAdapterViewHolder) convertView.getTag();
			headView = sessionAdapterViewHolder.headView;
			nameView = sessionAdapterViewHolder.nameView;
			msgView = sessionAdapterViewHolder.msgView;
			dotView = sessionAdapterViewHolder.dotView;
		}
		// A session without a head bitmap falls back to the default avatar resource.
		if (currentEntity.headImg != null)
		{
			headView.setBackground(new BitmapDrawable(currentEntity.headImg).getCurrent());
		} else
		{
			headView.setImageResource(R.drawable.default_avatar);
		}
		nameView.setText(currentEntity.name);
		msgView.setText(currentEntity.msg);
		// The unread count is shown only when above zero. Otherwise the dot is hidden, which also
		// clears a count left on a recycled row.
		if (currentEntity.unread > 0)
		{
			dotView.setVisibility(View.VISIBLE);
			dotView.setText(String.valueOf(currentEntity.unread));
		} else
		{
			dotView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
