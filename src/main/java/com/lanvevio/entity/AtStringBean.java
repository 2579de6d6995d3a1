package com.lanvevio.entity;

/**
 * A run of plain text cut out around the mentions of the reply editor; positon 0 puts it before
 * the mention of the same index and 1 after it.
 */
public class AtStringBean {

    private int positon;
    private String string;

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
