package com.lanvevio.entity.game;

/**
 * Game detail handed to GameHotDetailView; no caller reads its content.
 */
public class GameInfoBean {
}
