package com.lanvevio.entity.user;

/**
 * Followed games response (user/gameFunList); no caller reads its content.
 */
public class UserGameFunList {
}
