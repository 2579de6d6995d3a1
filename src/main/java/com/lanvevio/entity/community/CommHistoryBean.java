package com.lanvevio.entity.community;

/**
 * Viewed-community history (viewHistoryCommunity/list). No caller reads any member.
 */
public class CommHistoryBean {
}
