package com.talvidex.owk.common.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义了操作人的通用bean.
 */
public final class Operator {
	
	/**
	 * 操作人编号.
	 */
	private String operId;
	
	/**
	 * 操作人名称.
	 */
	private String operName;

	/**
	 * 获取操作人ID.
	 * @return 操作人ID
	 */
	public String getOperId() {
		return this.operId;
	}

	/**
	 * 设置操作人ID.
	 * 
	 * @param operatorId 要设置的值
	 */
	public void setOperId(final String operatorId) {
		this.operId = operatorId;
	}

	/**
	 * 获取操作人名称.
	 * @return 操作人名称
	 */
	public String getOperName() {
		return this.operName;
	}

	/**
	 * 设置操作人名称.
	 * 
	 * @param operatorName 要设置的值
	 */
	public void setOperName(final String operatorName) {
		this.operName = operatorName;
	}
	
	/**
	 * 将操作人对象转换为Map.
	 * 
	 * @return map类型的值
	 */
	public Map<String, Object> toMap() {
		// Keys equal the property names, so the map can fill ${operId} or ${operName} in
		// StringUtil.replaceDataMap. Unset fields are stored as null values.
		Map<String, Object> operMap = new HashMap<String, Object>();
		operMap.put("operId", this.operId);
		operMap.put("operName", this.operName);
		return operMap;
	}

}
