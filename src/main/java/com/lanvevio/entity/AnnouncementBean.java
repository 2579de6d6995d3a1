package com.lanvevio.entity;

/**
 * Announcement list response (announcement/list); no caller reads its content.
 */
public class AnnouncementBean {
}
