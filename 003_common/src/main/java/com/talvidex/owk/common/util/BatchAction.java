/*
 * Abstract base that splits an in-memory list into consecutive slices of at most perSize elements
 * and passes each slice, in order, to the subclass's doBatch.
 */
package com.talvidex.owk.common.util;

import java.util.List;

/**
 * 批处理执行器.
 * 继承该类，支持数据批处理.
 *【注意】适用于对象是内存中的List。
 *
 * @param <T> 放在每个批次中的数据类型
 */
@Deprecated
public abstract class BatchAction<T> {
	private List<T> dataList;
	private int perSize;
	
	public BatchAction(List<T> dataList, int perSize) {
		this.dataList = dataList;
		this.perSize = perSize;
	}
	
	/**
	 * 开始批处理的入口.
	 */
	public void startDo() {
		if (this.dataList == null) {
			return;
		}
		
		int size = this.dataList.size();
		// This is ceiling division, so perSize must be positive: 10 items with perSize 3 give 4
		// batches of 3, 3, 3 and 1.
		int addBatchSize = (size + this.perSize - 1)/this.perSize;

		for (int i = 0; i < addBatchSize; i++) {
			this.doBatch(this.dataList.subList(i*this.perSize, Math.min((i+1)*this.perSize, size)));
		}
	}
	
	/**
	 * 单批处理方法.
	 * 在子类中实现此方法，在这中方法中完成实际处理。
	 * 
	 * @param batch	批数据
	 */
	protected abstract void doBatch(List<T> batch);

}
