/*
 * Holds a head image bitmap, a name, a message and an unread count, all set once by the
 * constructor.
 */
package cn.bh.test.bean;

import android.graphics.Bitmap;

public class SessionEntity {
    public Bitmap headImg;
    public String name;
    public String msg;
    public int unread;

    public SessionEntity(Bitmap headImg,String name,String msg,int unread)
    {
        this.headImg=headImg;
        this.name=name;
        this.msg=msg;
        this.unread=unread;
    }


}
