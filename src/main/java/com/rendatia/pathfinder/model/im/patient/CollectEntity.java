/*
 * Holds one user favourite record, which carries only the id of the collected item.
 */
package com.rendatia.pathfinder.model.im.patient;

/**
 * 用户收藏实体
 */
public class CollectEntity {

    private String relationItemId;// 收录的咨询id

    public String getRelationItemId()
    {
        return relationItemId;
    }

    public void setRelationItemId(String relationItemId)
    {
        this.relationItemId = relationItemId;
    }

}
