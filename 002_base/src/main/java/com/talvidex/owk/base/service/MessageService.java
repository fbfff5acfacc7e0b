/*
 * Service contract for a user's messages. Listing, the unread count and list, reading and removing
 * are all scoped by recvUserId, and send delivers one MessageSendBean to one or many receivers,
 * returning a long.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.Message;
import com.talvidex.owk.base.service.bean.MessageSendBean;

import java.util.List;

public interface MessageService {

	List<Message> getList(String recvUserId);

	int getUnreadSize(String recvUserId);

	List<Message> getUnreadList(String recvUserId);

	long send(MessageSendBean bean, String recvUserId);

	long send(MessageSendBean bean, String[] recvUserIds);

	Message get(String recvUserId, int noticeId);

	void read(String recvUserId, int noticeId);

	void remove(String recvUserId, int[] ids);

	void remove(String recvUserId, int id);

}
