/*
 * Shows a consultation chat as a list in which messages from a doctor use a left-hand layout and
 * all other messages use a right-hand layout. Text, image, voice and template messages are drawn
 * differently within the same row views. The child views of each inflated row are cached in a
 * ViewHolder and reused when the list recycles the row. Tapping a voice message passes its detail
 * string to one shared MediaPlayer, which is reset, prepared in the background and started when
 * ready; pause and stop act on that same player.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtAskToDetailModel;

import java.util.ArrayList;

public class ImPtMessageChatAdapter extends BaseCacheAdapter {

	private static final String TAG = ImPtMessageChatAdapter.class
			.getSimpleName();

	private ArrayList<ImPtAskToDetailModel> askToDetailDatas;

	/**
	 * A single player serves the whole adapter, so starting one voice message ends any message
	 * that is already playing.
	 */
	private MediaPlayer mMediaPlayer;

	public ImPtMessageChatAdapter(Context context) {
		super(context);

		// 初始化播放器
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 播放音频
	 * 
	 * @param uri
	 */
	final void playMusic(String uri) {
		try {
			// Stopping and then resetting returns the player to its idle state, which
			// setDataSource requires. Any exception, such as one from an unusable URI, is printed
			// and the message simply does not play.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();// 重置为初始状态
			mMediaPlayer.setDataSource(uri);
			mMediaPlayer.prepareAsync();

			// 播放完成時觸發
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
						}
					});

			// 緩存更新時觸發
			mMediaPlayer
					.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

						@Override
						public void onBufferingUpdate(MediaPlayer mp,
								int percent) {

						}
					});
			// 準備完成
			mMediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						// prepareAsync returns at once, so playback begins only here, once the
						// source is ready.
						@Override
						public void onPrepared(MediaPlayer player) {
							player.start();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes a Base64 string into a bitmap and shows it; any failure while decoding leaves the
	 * image view unchanged.
	 */
	private void setBitmap(String photo, ImageView imageView) {
		try {
			byte[] decode = Base64.decode(photo, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0,
					decode.length);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} catch (Exception e) {
		}
	}

	/**
	 * Appends to the list given to setAskToDetailDatas, so that call must come first; after the
	 * redraw the new message shows at the end.
	 */
	public void addAskToDetailDatas(ImPtAskToDetailModel AskToDetailData) {
		askToDetailDatas.add(AskToDetailData);
		notifyDataSetChanged();
	}

	public ArrayList<ImPtAskToDetailModel> getAskToDetailDatas() {
		return askToDetailDatas;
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

	/**
	 * Returns 0 for doctor messages and 1 for all others. Because getViewTypeCount returns 2, the
	 * list only recycles a row into a row of the same type, so the holder's views always come from
	 * the matching layout.
	 */
	@Override
	public int getItemViewType(int position) {
		String createUtype = askToDetailDatas.get(position).getCreateUtype();
		return createUtype.equals("doctor") ? 0 : 1;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// 给消息对象附初值
		final ImPtAskToDetailModel mImPtAskToDetail = askToDetailDatas.get(position);
		// 得到个人用户信息
		String CreateUtype = mImPtAskToDetail.getCreateUtype();
		final String newsType = mImPtAskToDetail.getNewsType();

		// The side is chosen only when a row is inflated; reusing a row is safe because
		// getItemViewType only hands back recycled views of the matching type.
		if (convertView == null) {
			if (CreateUtype.equals("doctor")) {/* 如果是对方发来的消息 */
				convertView = mInflater.inflate(
						R.layout.im_pt_chatting_item_msg_text_left, null);
			} else {/* 自己 */
				convertView = mInflater.inflate(
						R.layout.im_pt_chatting_item_msg_text_right, null);
			}

			holder = new ViewHolder();

			holder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tvUserName.setVisibility(View.GONE);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivUserhead = (ImageView) convertView
					.findViewById(R.id.iv_userhead);

			holder.chatcontentImg = (ImageView) convertView
					.findViewById(R.id.tv_chatcontent_img);

			holder.tvchatcontentLayout = (LinearLayout) convertView
					.findViewById(R.id.tv_chatcontentLayout);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// 设置语音图标
		int imptaccount_chatting_setmode_voice_btn_normal = R.drawable.imptaccount_chatting_setmode_voice_btn_normal;
		int imptaccount_chatting_setmode_voice_btn_normal_other = R.drawable.imptaccount_chatting_setmode_voice_btn_normal_other_left;
		int msg_type = CreateUtype.equals("doctor") ? imptaccount_chatting_setmode_voice_btn_normal_other
				: imptaccount_chatting_setmode_voice_btn_normal;

		// 设置发送时间
		holder.tvSendTime.setText(mImPtAskToDetail.getCreateTimeStr());

		// Hidden on every bind and shown again only for images, so a recycled image row does not
		// show a stale picture beside a text message.
		holder.chatcontentImg.setVisibility(View.GONE);

		if (newsType.equals("voice")) {
			String picture = mImPtAskToDetail.getConsultOtherInfo();
			// The second slash-separated segment is kept, so "12/34" is shown as 34 followed by a
			// quote mark; with no slash the whole string is shown.
			if (picture.contains("/")) {
				picture = picture.split("/")[1];
			}
			holder.tvContent.setText(picture + "\"  ");
			// The voice icon goes on the right of the text, and msg_type picks the version for the
			// sender's side.
			holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					msg_type, 0);
			holder.tvTime.setText("");
		} else if (newsType.equals("image")) {
			// The picture is loaded from the detail string using otherOptions from
			// BaseCacheAdapter, and the text is cleared so the row shows only the picture.
			holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 清除图标
			holder.chatcontentImg.setVisibility(View.VISIBLE);
			imageLoader.displayImage(mImPtAskToDetail
					.getConsultInfoDetialStr(), holder.chatcontentImg,
					otherOptions);
			holder.tvContent.setText("");
			holder.tvTime.setText("");
		} else if (newsType.equals("text")) {
			holder.tvContent.setText(mImPtAskToDetail.getConsultInfoDetialStr());
			holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 清除图标
			holder.tvTime.setText("");
		} else if (newsType.equals("template")) {
			holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 清除图标
			holder.tvContent.setText("");
			holder.tvTime.setText("");
		}
		
		// A new listener is set on every bind, replacing the one from the row's previous message,
		// and it acts only when this message is a voice message.
		holder.tvContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 开始播放语音
				if (newsType.equals("voice")) {
					playMusic(mImPtAskToDetail.getConsultInfoDetialStr());
				} 				
			}
		});
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 暂停
	 */
	public void pause() {
		mMediaPlayer.pause();
	}

	public void setAskToDetailDatas(
			ArrayList<ImPtAskToDetailModel> askToDetailDatas) {
		this.askToDetailDatas = askToDetailDatas;
		notifyDataSetChanged();
	}

	/**
	 * 停止
	 */
	public void stop() {
		mMediaPlayer.stop();
	}

	/**
	 * Caches the looked-up child views so getView does not search the layout again when a row is
	 * recycled.
	 */
	static class ViewHolder {
		public boolean isComMsg = true;
		public ImageView chatcontentImg;
		public ImageView ivUserhead;
		public LinearLayout tvchatcontentLayout;

		public TextView tvContent;
		public TextView tvSendTime;
		public TextView tvTime;
		public TextView tvUserName;
	}

	/**
	 * 根据消息的来源显示不同的布局
	 */
	public interface IMsgViewType {
		/**
		 * These values match those returned by getItemViewType: 0 for doctor messages and 1 for
		 * the rest.
		 */
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
}
