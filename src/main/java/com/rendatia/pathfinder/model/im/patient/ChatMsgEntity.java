/*
 * Plain bean for one chat message. The message kind is read from text rather than from a separate
 * field, and an image travels inline as Base64 text.
 */
package com.rendatia.pathfinder.model.im.patient;

/**
 * 咨询聊天的一条消息
 */
public class ChatMsgEntity {

	private String name;// 发送者
	private String date;// 发送时间
	private String text;// 文字内容；语音为.amr文件名，图片为"png"
	private String time;// 语音时长
	/**
	 * Base64 grows data by a third: 3000 image bytes become 4000 characters.
	 */
	private String image;// 图片(Base64字符串)
	/**
	 * Primitive boolean, so a new message defaults to false, the outgoing side.
	 */
	private boolean msgType;// true: 收到的消息(医生) false: 发出的消息(患者)

	public String getDate() {
		return date;
	}

	public String getImage() {
		return image;
	}

	public boolean getMsgType() {
		return msgType;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
