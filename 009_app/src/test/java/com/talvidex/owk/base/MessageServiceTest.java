/*
 * Tests user messages. send stores one message for one or several recipients and returns its id.
 * Each recipient then holds its own copy with a read status and the user's name, and read and
 * remove act on one user's copy. Helpers create users named id plus "姓名" and build messages whose
 * content is the title plus "内容".
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.base.entity.Message;
import com.talvidex.owk.base.service.MessageService;
import com.talvidex.owk.base.service.bean.MessageSendBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户消息服务测试
 */
public class MessageServiceTest extends AbstractAppTest {

	@Autowired
	private MessageService msgSvc;
	@Autowired
	private UserService userSvc;

	private String user(String id) {
		UserCreateBean bean = new UserCreateBean();
		bean.setId(id);
		bean.setName(id + "姓名");
		bean.setPwd("Msgpwd1234");
		userSvc.create(bean, new Operator());
		return id;
	}

	private MessageSendBean message(String title) {
		MessageSendBean bean = new MessageSendBean();
		bean.setSysCode("OWK");
		bean.setTitle(title);
		bean.setContent(title + "内容");
		bean.setSenderId("admin");
		bean.setSenderName("系统管理员");
		return bean;
	}

	@Test
	public void testSendReadRemove() {
		String userId = user("BASET_M1");
		// The id returned by send is cast to int here for comparing with Message ids.
		int id = (int) msgSvc.send(message("通知"), userId);
		assertTrue(id > 0);
		assertEquals(1, msgSvc.getUnreadSize(userId));
		List<Message> unread = msgSvc.getUnreadList(userId);
		assertEquals(id, unread.get(0).getId());
		// The user name comes from the user record; the send bean carries none.
		assertEquals("BASET_M1姓名", unread.get(0).getUserName());

		Message msg = msgSvc.get(userId, id);
		assertEquals("通知内容", msg.getContent());
		// N while unread; read below turns it to Y and lowers the unread count.
		assertEquals("N", msg.getReadStatus());

		msgSvc.read(userId, id);
		assertEquals(0, msgSvc.getUnreadSize(userId));
		assertEquals("Y", msgSvc.get(userId, id).getReadStatus());
		// A read message stays in getList.
		assertEquals(1, msgSvc.getList(userId).size());

		msgSvc.remove(userId, id);
		assertNull(msgSvc.get(userId, id));
		assertTrue(msgSvc.getList(userId).isEmpty());
	}

	@Test
	public void testSendToManyAndRemoveMany() {
		String[] userIds = {user("BASET_M2"), user("BASET_M3")};
		int first = (int) msgSvc.send(message("群发一"), userIds);
		int second = (int) msgSvc.send(message("群发二"), userIds);
		// Both recipients get the same message id, each copy with its own user name.
		assertEquals("BASET_M2姓名", msgSvc.get("BASET_M2", first).getUserName());
		assertEquals("BASET_M3姓名", msgSvc.get("BASET_M3", first).getUserName());
		assertEquals(2, msgSvc.getUnreadSize("BASET_M3"));

		msgSvc.remove("BASET_M2", new int[] {first, second});
		assertTrue(msgSvc.getList("BASET_M2").isEmpty());
		// Removing both messages for BASET_M2 leaves BASET_M3's two copies.
		assertEquals(2, msgSvc.getList("BASET_M3").size());
	}

}
