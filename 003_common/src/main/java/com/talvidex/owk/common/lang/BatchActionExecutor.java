/*
 * Static entry point that runs a BatchAction by delegating straight to its start method.
 */
package com.talvidex.owk.common.lang;

/**
 * 批处理执行器。
 */
public class BatchActionExecutor {
	
	private BatchActionExecutor() {

	}
	
	/**
	 * 执行批处理动作.
	 * @param batchAction 要执行的批处理动作
	 */
	public static <T> void exec(BatchAction<T> batchAction) {
		batchAction.start();
	}

}
