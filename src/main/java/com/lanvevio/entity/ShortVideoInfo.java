package com.lanvevio.entity;

/**
 * Type argument of the short video view. The view only receives SpeakListBean items, so this
 * class has no members.
 */
public class ShortVideoInfo {
}
