package com.lanvevio.entity.user;

/**
 * Followers list response (user/byOtherFollowList); no caller reads its content.
 */
public class UserByOtherFollowBean {
}
