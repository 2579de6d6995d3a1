package com.lanvevio.entity.community;

/**
 * Followed community list (community/followList). No caller reads any member.
 */
public class ComFollowListBean {
}
