package com.lanvevio.entity.message;

/**
 * System message response (system/message); no caller reads its content.
 */
public class SystemMsgBean {
}
