/*
 * Mutable record of one comment action: counts, like and collect flags, list position, the ids
 * that pick which item a reply targets, and the list item it came from. It has no logic. Callers
 * fill it through setters and read it back, and unset fields keep Java defaults of 0, false or
 * null.
 */
package com.lanvevio.entity;

import com.lanvevio.entity.community.CommentListbean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the state of one comment action on a list item. Setters store values as given, without
 * checks. It goes in the reply sheet's arguments, so it is Serializable.
 */
public class CommentEntity implements Serializable {
    private int commentCount;


    //回复它人xxx，后面的评论内容
    private List<AtUserBean> atUserList;


    private int likeCount;

    /**
     * Accessors drop the is prefix: isLike() reads this field and setLike() writes it; isCollect
     * follows the same pattern.
     */
    private boolean isLike;
    private boolean isCollect;


    //回复作品的id
    private long speakId;

    //当前操作的父级id 表示  不用管
    private String parentId;

    //xxx回复自己,   0则后面显示评论xxx
    private int count;

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getAtUserList.
     */
    public void setAtUserList(List<AtUserBean> atUserList) {
        this.atUserList = atUserList;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    //列表位置id
    private int position;

    //数据id  代表的是可以回复的id
    private long userId;

    //社区的id userId 和  communityId同时存在  表示的是回复哪一条具体的信息
    private long communityId;

    //是否显示删除
    private boolean isShowDelete;

    // 用户id
    private long dataUserId;
    /**
     * Serialized with the rest of the entity, so this item and every element of atUserList must be
     * serializable when the entity is written, or Java throws NotSerializableException.
     */
    private CommentListbean.DataBean.ListBean bean;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getSpeakId() {
        return speakId;
    }

    public void setSpeakId(long speakId) {
        this.speakId = speakId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Unlike the other ids, which are long, the parent id is kept as text.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stored as given, with no range check against any list size.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public long getDataUserId() {
        return dataUserId;
    }

    public void setDataUserId(long dataUserId) {
        this.dataUserId = dataUserId;
    }

    public CommentListbean.DataBean.ListBean getBean() {
        return bean;
    }

    public void setBean(CommentListbean.DataBean.ListBean bean) {
        this.bean = bean;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<AtUserBean> getAtUserList() {
        return atUserList;
    }


}
