package com.lanvevio.entity.my;

/**
 * Play history response (playHistory/list); no caller reads its content.
 */
public class PlayHsitoryBean {
}
