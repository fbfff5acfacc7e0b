/*
 * Checks that a batch action hands its list to doBatch in consecutive slices of the given size. It
 * covers both the class run by BatchActionExecutor and the deprecated class in the util package.
 */
package com.talvidex.owk.common.lang;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BatchActionTest {

	@Test
	public void executorSplitsListIntoBatchesOfPerSize() {
		final List<List<Integer>> batches = new ArrayList<List<Integer>>();
		BatchActionExecutor.exec(new BatchAction<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7), 3) {
			@Override
			protected void doBatch(List<Integer> batch) {
				batches.add(new ArrayList<Integer>(batch));
			}
		});
		// Seven items in slices of 3 give 3, 3 and the remaining 1, in list order.
		assertEquals(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(4, 5, 6), Arrays.asList(7)), batches);
	}

	@Test
	@SuppressWarnings("deprecation")
	public void deprecatedBatchActionSplitsTheSameWayAndSkipsNull() {
		final List<List<String>> batches = new ArrayList<List<String>>();
		new com.talvidex.owk.common.util.BatchAction<String>(Arrays.asList("a", "b", "c", "d"), 2) {
			@Override
			protected void doBatch(List<String> batch) {
				batches.add(new ArrayList<String>(batch));
			}
		}.startDo();
		// Four items in slices of 2 divide evenly into two full slices.
		assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", "d")), batches);

		// A null list must trigger no doBatch call, so the count stays at the two slices from the
		// first run.
		new com.talvidex.owk.common.util.BatchAction<String>(null, 2) {
			@Override
			protected void doBatch(List<String> batch) {
				batches.add(batch);
			}
		}.startDo();
		assertEquals(2, batches.size());
	}

}
