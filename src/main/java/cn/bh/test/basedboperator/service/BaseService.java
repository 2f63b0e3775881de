/*
 * Thin service layer over BaseDao. The constructor creates one DAO for the context, and each
 * method forwards to it unchanged, so the DAO's null or zero results on failure pass straight to
 * callers.
 */
package cn.bh.test.basedboperator.service;

import android.content.Context;

import cn.bh.test.basedboperator.dao.BaseDao;

import java.util.List;

public class BaseService<T>
{
    private BaseDao<T> dao;

    public BaseService(Context context)
    {
        dao = new BaseDao<T>(context);
    }

    public Long getCount(Class<T> clazz)
    {
        return dao.getCount(clazz);
    }

    public List<T> getListByClass(Class<T> clazz)
    {
        return dao.getListByClass(clazz);
    }

    public T getOneById(Class<T> clazz, String key, String value)
    {
        return dao.getOneById(clazz, key, value);
    }

    public void save(T t)
    {
        dao.save(t);
    }

    /**
     * Changes the existing row of t; it inserts none.
     */
    public void update(T t)
    {
        dao.update(t);
    }

}
