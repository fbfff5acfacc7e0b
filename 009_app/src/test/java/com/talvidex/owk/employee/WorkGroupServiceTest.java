/*
 * Exercises the work group service end to end. A helper creates one group per owner and gives each
 * listed user both a member row and a share row, and the two tests then rename, trim and clear
 * those rows through the service. Members and shares are kept apart, so removing a member leaves
 * that user's share in place, while removing the whole group clears both.
 */
package com.talvidex.owk.employee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.employee.entity.WorkGroup;
import com.talvidex.owk.employee.entity.WorkGroupMember;
import com.talvidex.owk.employee.service.WorkGroupService;
import com.talvidex.owk.employee.service.bean.WorkGroupCreateBean;
import com.talvidex.owk.employee.service.bean.WorkGroupEditBean;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class WorkGroupServiceTest extends AbstractEmployeeTest {

	@Autowired
	private WorkGroupService wgSvc;
	@Autowired
	private DataSource dataSource;

	/** 新建工作组，加入成员及共享用户（共享无服务，直接写表） */
	private int createGroup(String owner, String... userIds) {
		WorkGroupCreateBean bean = new WorkGroupCreateBean();
		bean.setGroupName(owner + "的组");
		bean.setOwnerId(owner);
		wgSvc.create(bean, oper);
		// The new group is read back as the first entry of the owner's list, so each owner id is
		// used for one group only; a second group for the same owner could yield the wrong id.
		int groupId = wgSvc.getListByOwner(owner).get(0).getGroupId();
		for (String userId : userIds) {
			WorkGroupMember member = new WorkGroupMember();
			member.setGroupId(groupId);
			member.setUserId(userId);
			wgSvc.addMember(member, oper);
			// Each user ends up with a member row and a share row for the same group, so four
			// users give four of each.
			new JdbcTemplate(dataSource).update("INSERT INTO emp_work_group_share VALUES (?, ?)", groupId, userId);
		}
		return groupId;
	}

	@Test
	public void membersAndShares() {
		int groupId = createGroup("empt_wo1", "empt_wu1", "empt_wu2", "empt_wu3", "empt_wu4");
		WorkGroupEditBean edit = new WorkGroupEditBean();
		edit.setGroupId(groupId);
		edit.setGroupName("改名的组");
		wgSvc.edit(edit, oper);
		assertEquals("改名的组", wgSvc.get(groupId).getGroupName());

		assertEquals(4, wgSvc.getMemberList(groupId).size());
		// Removal by single id and by array are both used: after dropping wu1, then wu2 and wu3,
		// only wu4 is left.
		wgSvc.removeMember(groupId, "empt_wu1", oper);
		wgSvc.removeMembers(groupId, new String[] { "empt_wu2", "empt_wu3" }, oper);
		assertArrayEquals(new String[] { "empt_wu4" }, wgSvc.getMemberIds(groupId));
		assertTrue(wgSvc.isExistMember(groupId));
		wgSvc.removeMemberAll(groupId, oper);
		assertFalse(wgSvc.isExistMember(groupId));

		// The members are all gone by now, yet wu2 still sees the group as shared, because shares
		// are stored apart from members.
		WorkGroup shared = wgSvc.getSharedListOfUser("empt_wu2").get(0);
		assertEquals(groupId, shared.getGroupId());
		assertEquals("empt_wo1", shared.getOwnerId());
		assertEquals(4, wgSvc.getShareList(groupId).size());
		wgSvc.removeShares(groupId, new String[] { "empt_wu1", "empt_wu2" }, oper);
		// The remaining share ids are compared as an ordered array, wu3 before wu4.
		assertArrayEquals(new String[] { "empt_wu3", "empt_wu4" }, wgSvc.getShareIds(groupId));
		assertTrue(wgSvc.getSharedListOfUser("empt_wu2").isEmpty());
		wgSvc.removeShareAll(groupId, oper);
		assertFalse(wgSvc.isShared(groupId));
	}

	@Test
	public void removeTakesMembersAndShares() {
		int groupId = createGroup("empt_wo2", "empt_wu5");
		// Checked before removal so that the later isShared check proves remove cleared the share
		// row, rather than there never having been one.
		assertTrue(wgSvc.isShared(groupId));
		wgSvc.remove(groupId, oper);
		assertNull(wgSvc.get(groupId));
		assertTrue(wgSvc.getListByOwner("empt_wo2").isEmpty());
		assertFalse(wgSvc.isExistMember(groupId));
		assertFalse(wgSvc.isShared(groupId));
	}
}
