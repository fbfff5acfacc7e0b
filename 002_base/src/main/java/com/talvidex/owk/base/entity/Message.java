/*
 * Holds one user message: numeric id, system code, title, content, sender id and name, send time,
 * recipient name and read status. Each value is stored and returned unchanged through a getter and
 * setter pair.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

import java.util.Date;

/**
 * 用户消息
 */
public class Message extends BaseEntity {

    /**
     * 消息ID
     */
    private long id;

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 发送人ID
     */
    private String senderId;

    /**
     * 发送人名称
     */
    private String senderName;

    /**
     * 发送时间
     */
    private Date sendTime;

    /**
     * 接收人名称
     */
    private String userName;

    /**
     * 阅读状态：N未读，Y已读
     */
    private String readStatus;

    public long getId() {
        return id;
    }

    /**
     * id is a primitive long, so a new message reads 0 until this is called.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * Sender name and id are separate fields; setting one does not fill or check the other.
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public Date getSendTime() {
        return sendTime;
    }

    /**
     * The Date object is stored as given, and null is accepted.
     */
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The recipient is held only by name; there is no recipient id field.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * Any String is accepted and the N and Y values are not checked here. A new message reads null
     * rather than N.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
