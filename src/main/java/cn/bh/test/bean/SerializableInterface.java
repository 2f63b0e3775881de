/*
 * Abstract Serializable base whose subclasses supply a count setter and an action handler;
 * serialVersionUID is fixed at 1.
 */
package cn.bh.test.bean;

import java.io.Serializable;

public abstract class SerializableInterface implements Serializable
{

    private static final long serialVersionUID = 1L;
    private String count = "";

    /**
     * 显示数量
     */
    public abstract void SetCount(String count);

    /**
     * 点击事件
     */
    public abstract void OnAction();
}
