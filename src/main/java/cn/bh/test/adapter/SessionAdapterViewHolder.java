/*
 * Keeps a session row's head image and its name, message and dot text views, together with the
 * SessionAdapter given at construction.
 */
package cn.bh.test.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SessionAdapterViewHolder
{
	ImageView headView;
	TextView nameView;
	TextView msgView;
	TextView dotView;

	final SessionAdapter adapter;

	SessionAdapterViewHolder(SessionAdapter adapter)
	{
		this.adapter = adapter;
	}
}
