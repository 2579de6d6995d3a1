package com.lanvevio.entity.community;

/**
 * Evaluation comment list. No caller reads any member.
 */
public class EvaCommentListBean {
}
