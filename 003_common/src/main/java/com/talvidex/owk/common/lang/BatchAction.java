package com.talvidex.owk.common.lang;

import java.util.List;

/**
 * 批量处理动作的抽象类.
 * 
 * 子类要实现doBatch方法，执行具体的批处理操作。
 *
 * @param <T> 放在每个批次中的数据类型
 */
public abstract class BatchAction<T> {
	/**
	 * 要进行批处理的数据列表
	 */
	private List<T> dataList;
	
	/**
	 * 每个批次的最大数据条数
	 */
	private int perSize;
	
	/**
	 * 构造批处理
	 * @param dataList 要处理的数据
	 * @param perSize 每个批次处理的数据条数
	 */
	public BatchAction(List<T> dataList, int perSize) {
		this.dataList = dataList;
		this.perSize = perSize;
	}
	
	/**
	 * 开始进行批处理.
	 * 通常由BatchActionExecutor调用。
	 */
	public void start() {
		if (this.dataList == null) {
			return;
		}
		
		int size = this.dataList.size();
		// Ceiling division, e.g. 10 items with perSize 3 give 4 batches of 3, 3, 3 and 1. perSize
		// must be positive, and 0 throws ArithmeticException.
		int addBatchSize = (size + this.perSize - 1)/this.perSize;

		for (int i = 0; i < addBatchSize; i++) {
			// Each batch is a subList view backed by dataList, not a copy.
			this.doBatch(this.dataList.subList(i*this.perSize, Math.min((i+1)*this.perSize, size)));
		}
	}
	
	/**
	 * 单批处理方法.
	 * 生成BatchAction的子类型时，需要实现此方法。这中方法主要处理指定的数据列表。
	 * @param batch 本批次要进行处理的数据列表，数据条数由具体的BatchAction指定
	 */
	protected abstract void doBatch(List<T> batch);

}
