package com.lanvevio.entity.event;

/**
 * Posted when a comment is deleted; twoReply is true when a second-level reply was deleted.
 */
public class CommentEvent {

    private boolean twoReply;

    public boolean isTwoReply() {
        return twoReply;
    }

    public void setTwoReply(boolean twoReply) {
        this.twoReply = twoReply;
    }
}
