package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 检索实体
 */
@DatabaseTable(tableName = "bh_target_fkjb_table")
public class TargetFkjbSearchEntity implements Serializable {
    /**
     * Fixed at 1. Changing it makes Java serialization reject instances that were written with the
     * old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of bh_target_fkjb_table, supplied rather than generated. All seven fields are
     * persisted through their getters and setters (useGetSet).
     */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;

    @DatabaseField(columnName = "depart", useGetSet = true)
    private String depart;
    @DatabaseField(columnName = "classify", useGetSet = true)
    private String classify;
    /**
     * The column name is "iconUrl" exactly as written here, not converted to snake case.
     */
    @DatabaseField(columnName = "iconUrl", useGetSet = true)
    private String iconUrl;
    /**
     * A primitive int, so an object or row without a type reads 0, not null. A stored 0 therefore
     * cannot be told apart from an unset value.
     */
    @DatabaseField(columnName = "type", useGetSet = true)
    private int type;
    @DatabaseField(columnName = "name", useGetSet = true)
    private String name;
    /**
     * A separate string column, not the primary key. Nothing here requires it to be unique.
     */
    @DatabaseField(columnName = "uuid", useGetSet = true)
    private String uuid;

    /**
     * @return the classify
     */
    public String getClassify() {
        return classify;
    }

    /**
     * @return the depart
     */
    public String getDepart() {
        return depart;
    }

    /**
     * @return the iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param classify
     *            the classify to set
     */
    public void setClassify(String classify) {
        this.classify = classify;
    }

    /**
     * @param depart
     *            the depart to set
     */
    public void setDepart(String depart) {
        this.depart = depart;
    }

    /**
     * @param iconUrl
     *            the iconUrl to set
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
