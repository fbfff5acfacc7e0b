/*
 * Carries the system code, title, content, sender id and sender name for sending a message.
 * Message's id, send time, recipient name and read status are not fields here.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 消息发送参数
 */
public class MessageSendBean {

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

    /**
     * content accepts any String, including null or empty.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    /**
     * Sender id and name are separate; setting one does not fill the other.
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
