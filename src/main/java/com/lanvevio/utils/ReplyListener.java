/*
 * Callback interface with one method, replySuccess, which takes no arguments and lets an
 * implementer be notified when a reply succeeds.
 */
package com.lanvevio.utils;

/**
 * 回复成功回调
 */
public interface ReplyListener {

    void replySuccess();
}
