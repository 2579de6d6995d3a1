package com.lanvevio.entity;

/**
 * A special token inserted in the reply editor, such as "@nickname": its rule ("@"), content, id
 * and color, plus its index in the text once the content is split.
 */
public class InsertModel {

    private String insertRule;
    private String insertContent;
    private String insertId;
    private String insertColor;
    private int index;

    public InsertModel(String insertRule, String insertContent, String insertId, String insertColor) {
        this.insertRule = insertRule;
        this.insertContent = insertContent;
        this.insertId = insertId;
        this.insertColor = insertColor;
    }

    public String getInsertRule() {
        return insertRule;
    }

    public String getInsertContent() {
        return insertContent;
    }

    public void setInsertContent(String insertContent) {
        this.insertContent = insertContent;
    }

    public String getInsertId() {
        return insertId;
    }

    public String getInsertColor() {
        return insertColor;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
