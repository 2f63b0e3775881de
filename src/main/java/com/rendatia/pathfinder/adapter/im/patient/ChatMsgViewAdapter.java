/*
 * Binds a list of chat message entities to list rows, using a left-side layout when getMsgType()
 * is true and a right-side layout otherwise. getItemViewType and getViewTypeCount make the list
 * recycle rows only within the same side. getView then fills a cached ViewHolder as a voice,
 * picture or plain text bubble, depending on what the message text contains. Tapping a voice
 * bubble passes the text as a path to playMusic. That method drives one MediaPlayer shared by
 * every row, so starting a clip stops whichever one was playing.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.im.patient.ImPtMessage;
import com.rendatia.pathfinder.model.im.patient.ChatMsgEntity;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {

    /**
     * Row type codes returned by getItemViewType; they must stay 0 and 1 because the list requires
     * types from 0 to getViewTypeCount() - 1.
     */
    public static interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG  = 1;
    }

    private static final String TAG          = ChatMsgViewAdapter.class.getSimpleName();
    /**
     * Created once per adapter and reused for every playback, so only one clip sounds at a time.
     */
    private MediaPlayer         mMediaPlayer = new MediaPlayer();

    private List<ChatMsgEntity> coll;
    private ImPtMessage         imptmessage;
    private LayoutInflater      mInflater;
    private Context             ctx;
    private String URL;

    public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> colls) {
        ctx = context;
        coll = colls;
        URL = URL;
        mInflater = LayoutInflater.from(context);
        imptmessage = new ImPtMessage();
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgEntity entity = coll.get(position);
        // true maps to type 0 (left layout) and false to type 1 (right layout), matching the
        // inflate choice in getView, so a recycled convertView always has the layout its row
        // needs.
        return entity.getMsgType() ? IMsgViewType.IMVT_COM_MSG : IMsgViewType.IMVT_TO_MSG;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity entity = coll.get(position);
        boolean isComMsg = entity.getMsgType();
        // Decoded up front for every row, although only the picture branch below shows bmpDraw.
        Bitmap bMap = ImPtMessage.convertStringToIcon(entity.getImage());
        final BitmapDrawable bmpDraw = new BitmapDrawable(bMap);
        ViewHolder viewHolder = null;

        // A new row inflates the side-specific layout and caches its child views in a ViewHolder
        // stored as the tag; a recycled row reuses that holder, which works because recycling is
        // per view type.
        if (convertView == null) {

            if (isComMsg) {
                convertView = mInflater.inflate(R.layout.im_pt_chatting_item_msg_text_left, null);
            }
            else {
                convertView = mInflater.inflate(R.layout.im_pt_chatting_item_msg_text_right, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.isComMsg = isComMsg;
            // Captures the layout's own bubble background before any picture replaces it, so text
            // and voice rows can restore it on a recycled view that last showed a picture.
            viewHolder.defaultBg = viewHolder.tvContent.getBackground();
            viewHolder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvSendTime.setText(entity.getDate());

        // The voice check comes first, so a text containing both ".amr" and "png" shows as voice;
        // every branch resets text, background, compound drawable and tvTime because a recycled
        // holder keeps whatever the previous row set.
        if (entity.getText().contains(".amr")) {
            viewHolder.tvContent.setText("");
            viewHolder.tvContent.setBackground(viewHolder.defaultBg);
            viewHolder
                    .tvContent
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.imptaccount_chatting_setmode_voice_btn_normal,
                            0);
            // Only voice rows show entity.getTime(); the other branches blank tvTime.
            viewHolder.tvTime.setText(entity.getTime());
        }
        else if (entity.getText().contains("png")) {
            setBitmap(entity.getImage(), viewHolder.ivUserhead);
            viewHolder.tvContent.setText("");
            viewHolder.tvContent.setBackground(bmpDraw);
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.tvTime.setText("");
        }
        else {
            viewHolder.tvContent.setText(entity.getText());
            viewHolder.tvContent.setBackground(viewHolder.defaultBg);
            viewHolder
                    .tvContent
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.tvTime.setText("");
        }

        // A new listener is attached on every bind so it captures this row's entity; taps on rows
        // without ".amr" do nothing.
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity.getText().contains(".amr")) {
                    playMusic(entity.getText());
                }

            }
        });
        viewHolder.tvUserName.setText(entity.getName());
        // The name is set but the view is always hidden.
        viewHolder.tvUserName.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Matches the listed extensions as substrings anywhere in the name.
     */
    private boolean isImage(String fileName) {
        if (fileName.equals("") || fileName == null) return false;
        else if (fileName.contains(".jpg") || fileName.contains(".jpeg")
                || fileName.contains(".png")) return true;
        else return false;
    }

    /**
     * Stops a playing clip and resets the player to idle, which setDataSource requires, then
     * prepares synchronously on the calling thread before starting; any failure, such as a bad
     * path, is only printed, leaving the player reset with nothing playing.
     */
    final void playMusic(String path) {
        try {
            // 重置多媒体
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();

            mMediaPlayer.setDataSource(path);
            // 准备、播放
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }

            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a Base64 string (DEFAULT flags) into a bitmap shown in img; if decoding throws, the
     * exception is ignored and img keeps its previous drawable.
     */
    private void setBitmap(String imgstr, ImageView img) {
        try {
            byte[] b = Base64.decode(imgstr, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            img.setImageDrawable(new BitmapDrawable(bitmap));

        }
        catch (Exception e) {

        }
    }

    private void stop() {
    }

    /**
     * Per-row cache of child views plus the layout's original content background; isComMsg records
     * the side the row was inflated for.
     */
    static class ViewHolder {
        public TextView     tvSendTime;
        public TextView     tvUserName;
        public TextView     tvContent;
        public TextView     tvTime;
        public ImageView    ivUserhead;
        public boolean isComMsg = true;
        public Drawable     defaultBg;
    }

}
