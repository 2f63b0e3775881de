/*
 * Binds a list of consultation chat messages to list rows, putting messages whose creator type is
 * "doctor" in a left layout and all others in a right layout. Each row shows the creation time and
 * then voice, image, text or template content, chosen by the message's news type. Voice rows show
 * a duration and an icon, and tapping the content plays the message's audio through the one
 * MediaPlayer the adapter owns, which pause() and stop() also drive. setAskToDetailDatas supplies
 * the messages; until it is called the list counts as empty.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtAskToDetailModel;

import java.util.ArrayList;

public class ImPtAskToDetailChatAdapter extends BaseCacheAdapter{
	private static final String TAG = ImPtAskToDetailChatAdapter.class.getSimpleName();
	
	/**
	 * Null until setAskToDetailDatas is called; getCount reports zero then, so getItem and getView
	 * are only reached once a list is set.
	 */
	private ArrayList<ImPtAskToDetailModel> askToDetailDatas;// 消息对象数组
	
	/**
	 * One player is shared by every row, so starting a clip from any row replaces whatever clip
	 * was playing.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();

	public ImPtAskToDetailChatAdapter(Context mContext) {
		super(mContext);
	}

	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvTime;
		public TextView tvUserName;
		public TextView tvContent;
		public LinearLayout tvchatcontentLayout;
		public boolean isComMsg = true;
		public ImageView ivUserhead;
		public ImageView chatcontentImg;
	}

	//网络音频播放
	final void playMusic(String MUSIC_URL) {
		try {
			// The playing clip is stopped and the player reset so it is back in the idle state
			// that setDataSource requires.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();//初始化MediaPlayer
			mMediaPlayer.setDataSource(MUSIC_URL);//为MediaPlayer设置歌曲路径。
			// prepareAsync() returns at once and playback starts from the prepared listener below.
			// Any failure here or in setDataSource is caught below, and nothing plays.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			mMediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
				}
			});
			mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.start();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//根据返回的BSE64类型的字符串，设置显示的图片
	private void setBitmap(String imageStr, ImageView imageView) {
		// Decodes the Base64 text to bytes and then to a bitmap; any exception while decoding or
		// setting is caught, and the image view keeps what it showed before.
		try {
			byte[] decode = Base64.decode(imageStr, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			imageView.setImageDrawable(bd);
		}catch (Exception e){}
	}

	@Override
	public int getCount() {
		return askToDetailDatas == null ? 0 : askToDetailDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return askToDetailDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep left-side rows recycled only into left-side rows, since getView picks the
		// layout only when it inflates a new view.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 for a "doctor" creator and 1 for any other value; a null creator type throws
		// here.
		return askToDetailDatas.get(position).getCreateUtype().equals("doctor")? IMsgViewType.IMVT_COM_MSG : IMsgViewType.IMVT_TO_MSG;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImPtAskToDetailModel model = askToDetailDatas.get(position);
		String structureType = model.getCreateUtype();
		final String newsType = model.getNewsType();
		ViewHolder viewHolder;

		final int drawable;
		// A recycled convertView already has the right side's layout, because getItemViewType
		// sorts rows by the same "doctor" test.
		if (convertView == null) {
			if (structureType.equals("doctor"))
				convertView = mInflater.inflate(R.layout.im_pt_chatting_item_msg_text_left, null);
			else
				convertView = mInflater.inflate(R.layout.im_pt_chatting_item_msg_text_right, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
			// The user name is hidden for every row.
			viewHolder.tvUserName.setVisibility(View.GONE);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			viewHolder.chatcontentImg = (ImageView) convertView.findViewById(R.id.tv_chatcontent_img);
			viewHolder.tvchatcontentLayout = (LinearLayout) convertView.findViewById(R.id.tv_chatcontentLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 语音图标
		if (structureType.equals("doctor")) {
			drawable = R.drawable.imptaccount_chatting_setmode_voice_btn_normal_other_left;
		}else{
			drawable = R.drawable.imptaccount_chatting_setmode_voice_btn_normal;
		}

		viewHolder.tvSendTime.setText(model.getCreateTimeStr());

		// The picture is hidden first and shown again only for image rows, so a recycled row does
		// not keep an earlier message's image.
		viewHolder.chatcontentImg.setVisibility(View.GONE);

		if(newsType.equals("voice")) {
			String consultInfoDetialStr = model.getConsultOtherInfo();
			String time;
			// Keeps the part after the first slash as the duration: "a/15" shows as 15" followed
			// by two spaces; without a slash the whole string is shown.
			if (consultInfoDetialStr.contains("/")){
				consultInfoDetialStr = consultInfoDetialStr.split("/")[1];
			}
			time = consultInfoDetialStr;
			viewHolder.tvContent.setText(time + "\"  ");
			viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,drawable,0);
			viewHolder.tvTime.setText( "");
		}else if(newsType.equals("image")) {
			// Compound drawables are cleared because a recycled row may still carry the voice
			// icon.
			viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			viewHolder.chatcontentImg.setVisibility(View.VISIBLE);
			imageLoader.displayImage(model.getConsultInfoDetialStr(), viewHolder.chatcontentImg, otherOptions);
			viewHolder.tvContent.setText("");
			viewHolder.tvTime.setText("");
		}else if(newsType.equals("text")) {
			viewHolder.tvContent.setText(model.getConsultInfoDetialStr());
			viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			viewHolder.tvTime.setText("");
		}else if(newsType.equals("template")) {
			viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			viewHolder.tvContent.setText("");
			viewHolder.tvTime.setText("");
		}

		// A new listener is set on each bind and captures this row's model, so a recycled view
		// plays its current message; only voice rows react, passing getConsultInfoDetialStr to
		// playMusic as the data source.
		viewHolder.tvContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(newsType.equals("voice")) {
					playMusic(model.getConsultInfoDetialStr());
				}
			}
		});
		return convertView;
	}

	/**
	 * Both act on the shared player used by playMusic.
	 */
	public void pause(){
		mMediaPlayer.pause();
	}

	public void stop() {
		mMediaPlayer.stop();
	}

	/** 当前数据 **/
	public ArrayList<ImPtAskToDetailModel> getAskToDetailDatas() {
		return askToDetailDatas;
	}

	/** 刷新数据 **/
	public void setAskToDetailDatas(ArrayList<ImPtAskToDetailModel> askToDetailDatas) {
		// Stores the caller's list itself, not a copy, then asks the list view to redraw.
		this.askToDetailDatas = askToDetailDatas;
		notifyDataSetChanged();
	}

	/**
	 * Values must stay within 0 to getViewTypeCount() - 1, as the Adapter contract requires of
	 * view types.
	 */
	public interface IMsgViewType {
		/** 对方发来的信息 **/
		int IMVT_COM_MSG = 0;
		/** 自己发送的信息 **/
		int IMVT_TO_MSG = 1;
	}
}
