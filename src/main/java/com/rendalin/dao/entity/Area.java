/*
 * A plain bean filled by AreaService. The ids are boxed Longs, so they are compared with equals,
 * and a null parentId marks a top-level area.
 */
package com.rendalin.dao.entity;

/**
 * A province, city or district; parentId is the area it lies in, null for a province.
 */
public class Area {

    private Long id;
    private String name;
    private Long parentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
