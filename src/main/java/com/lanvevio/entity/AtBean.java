package com.lanvevio.entity;

/**
 * A user already mentioned in a reply box: id and nickname, matched against the inserted @ text.
 */
public class AtBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
