package com.lanvevio.entity;

/**
 * A game type label of the hot communities tab; id 0 stands for "all".
 */
public class HomeKey {

    private long id;
    private String name;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
