package com.lanvevio.entity.community;

/**
 * Evaluation detail. No caller reads any member.
 */
public class EvaInfoDetailBean {
}
