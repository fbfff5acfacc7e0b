/*
 * Session snapshot of a logged-in user: login time, channel, client IP, the User entity, role ids
 * and secured ids. Derived getters and the role and privilege checks are marked serialize=false,
 * so toJSONString writes only the stored fields. getId, getName and getOper read from user, so
 * they throw NullPointerException until setUser has been called with a non-null user.
 */
package com.talvidex.owk.web.userdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.common.lang.Operator;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String TOKEN_KEY="OSESSIONID";

	private Date loginTime;

	private String loginChannel;
	private String clientIp;

	private User user;

	private Set<String> roleSet;
	private Set<String> prvgSet;

	@JSONField(serialize=false)
	public String getId() {
		return user.getId();
	}

	@JSONField(serialize=false)
	public String getName() {
		return user.getName();
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getLoginChannel() {
		return loginChannel;
	}

	public void setLoginChannel(String loginChannel) {
		this.loginChannel = loginChannel;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Set<String> getRoleSet() {
		return roleSet;
	}

	public void setRoleSet(Set<String> roleSet) {
		this.roleSet = roleSet;
	}

	@JSONField(serialize=false)
	public boolean isInRole(String roleId) {
		// A null set means it was never loaded, and the check returns false instead of throwing.
		return roleSet != null && roleSet.contains(roleId);
	}

	public Set<String> getPrvgSet() {
		return prvgSet;
	}
	public void setPrvgSet(Set<String> prvgSet) {
		this.prvgSet = prvgSet;
	}

	@JSONField(serialize=false)
	public boolean hasPrivilege(String secdId) {
		return prvgSet != null && prvgSet.contains(secdId);
	}

	@JSONField(serialize=false)
	public Operator getOper() {
		// Each call builds a new Operator from the user's id and name.
		Operator oper = new Operator();
		oper.setOperId(getId());
		oper.setOperName(getName());
		return oper;
	}

	public String toJSONString() {
		// WriteNullStringAsEmpty writes null String fields, such as an unset clientIp, as ""
		// rather than null.
		return JSON.toJSONString(this, SerializerFeature.WriteNullStringAsEmpty);
	}

}
