/*
 * Hands out values from stored number sequences and maintains the sequence definitions. Each
 * allocation method loads the sequence row through findWithLock and computes one or more next
 * values in a private helper. The helper writes the last value back with setCurrentValue, and the
 * string variants left-pad the result with zeros to the sequence's fixed length. Allocations run
 * in a transaction of their own, so the advanced value commits apart from the caller's, while
 * create, edit and remove join the caller's transaction.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.Sequence;
import com.talvidex.owk.base.mapper.SequenceMapper;
import com.talvidex.owk.base.service.SequenceService;
import com.talvidex.owk.base.service.bean.SequenceCreateBean;
import com.talvidex.owk.base.service.bean.SequenceEditBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SequenceServiceImpl implements SequenceService {

	private static final Logger logger = LoggerFactory.getLogger(SequenceServiceImpl.class);

	/**
	 * Padding source for fixed-length strings; a prefix as long as fixLen minus the digit count is
	 * cut from it.
	 */
	private final String ZEROS = "00000000000000000000";

	@Autowired
	private SequenceMapper sequenceMapper;

	/**
	 * REQUIRES_NEW suspends any caller transaction, so the advanced value stays committed even if
	 * the caller later rolls back.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public long getNext(String id) {
		Sequence seq = sequenceMapper.findWithLock(id);
		return getNext(seq);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public String getNextString(String id) {
		Sequence seq = sequenceMapper.findWithLock(id);

		long next = getNext(seq);
		String nextStr = Long.toString(next);

		int fixLen = seq.getFixLen();
		int nextLen = nextStr.length();

		// Pads only when a fixed length is set and the number is shorter: fixLen 6 and value 42
		// give "000042", while a value already that long or longer is returned unchanged.
		if (fixLen > 0 && nextLen < fixLen) {
			return ZEROS.substring(0, fixLen - nextLen) + nextStr;
		}

		return nextStr;
	}

	private long getNext(Sequence seq) {
		long initv = seq.getInitValue();
		long maxv = seq.getMaxValue();
		long curr = seq.getCurrValue();
		int step = seq.getStep();
		boolean cycle = seq.isCycle();

		// A current value below the initial value means nothing has been taken yet, so the first
		// value is initv; otherwise the value advances by step. With init 1, max 999, step 1 and
		// curr 999 this yields 1000.
		long next = curr < initv ? initv : curr + step;

		// A non-cycling sequence fails here instead of wrapping, and the stored value stays as it
		// was because the write below is never reached.
		if (next > maxv && !cycle) {
			throw new RuntimeException("序号不可循环，已溢出，最大值：" + maxv);
		}

		// a cycling sequence past its maximum restarts at the initial value
		next = next > maxv ? initv : next;
		// Persists the handed-out value as the new current value, so the next call continues from
		// it.
		sequenceMapper.setCurrentValue(seq.getId(), next);
		return next;
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public String[] getNextNString(String id, int size) {
		Sequence seq = sequenceMapper.findWithLock(id);

		long[] nexts = getNextN(seq, size);

		int fixLen = seq.getFixLen();
		String[] nextsStr = new String[nexts.length];
		for (int i=0; i<nexts.length; i++) {
			nextsStr[i] = Long.toString(nexts[i]);
			// Same padding rule as the single-value case, applied to each value of the batch.
			if (fixLen > 0) {
				int nextLen = nextsStr[i].length();
				if (nextLen < fixLen) {
					nextsStr[i] = ZEROS.substring(0, fixLen - nextLen) + nextsStr[i];
				}
			}
		}

		return nextsStr;
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public long[] getNextN(String id, int size) {
		Sequence seq = sequenceMapper.findWithLock(id);
		return getNextN(seq, size);
	}

	private long[] getNextN(Sequence seq, int size) {
		if (size < 1) {
			throw new RuntimeException("序号一次至少取一个值, size不能小于1.");
		}

		long initv = seq.getInitValue();
		long maxv = seq.getMaxValue();
		long curr = seq.getCurrValue();
		int step = seq.getStep();
		boolean cycle = seq.isCycle();

		long next0 = curr < initv ? initv : curr + step;

		// Only the batch's last value is checked against the maximum, so for a non-cycling
		// sequence a batch that would pass maxv is rejected as a whole.
		if (next0 + (size - 1) * step > maxv && !cycle) {
			throw new RuntimeException("序号不可循环，已溢出，最大值：" + maxv);
		}

		long[] nextN = new long[size];
		long currNext = next0;
		for (int i=0; i<size; i++) {
			// Wraps past the maximum and continues from initv: init 1, max 10, step 1, curr 8 and
			// size 4 give 9, 10, 1, 2.
			currNext = (currNext > maxv) ? initv : currNext;
			nextN[i] = currNext;
			currNext = currNext + step;
		}

		// Stores only the batch's last value (2 in the example above), so every earlier value in
		// the batch counts as taken.
		sequenceMapper.setCurrentValue(seq.getId(), nextN[nextN.length - 1]);

		return nextN;
	}

	public boolean exists(String id) {
		return sequenceMapper.exists(id);
	}

	public Sequence get(String id) {
		return sequenceMapper.find(id);
	}

	public List<Sequence> getList() {
		return sequenceMapper.findList();
	}

	public List<Sequence> getListBySys(String sysCode) {
		return sequenceMapper.findListBySys(sysCode);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void create(SequenceCreateBean createBean, Operator oper) {
		// Sequence ids join the system code and code with an underscore; an existing id is
		// rejected with a BusinessException before any insert.
		String id = createBean.getSysCode() + "_" + createBean.getCode();
		if (sequenceMapper.exists(id)) {
			logger.error("插入了重复的序号ID");
			throw new BusinessException("不能插入重复的序号");
		}
		// 合并Bean和Map
		Map<String, Object> dataMap = BeanUtil.toMap(createBean, oper);
		// The computed id is put into the map that insert receives.
		dataMap.put("id", id);

		sequenceMapper.insert(dataMap);
		logger.info("用户{}新增了序号{}。", oper.getOperId(), id);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void edit(SequenceEditBean editBean, Operator oper) {
		// 合并Bean和Map
		Map<String, Object> dataMap = BeanUtil.toMap(editBean, oper);

		sequenceMapper.update(dataMap);
		logger.info("用户{}更新了序号{}。", oper.getOperId(), editBean.getId());
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void remove(String id, Operator oper) {
		sequenceMapper.delete(id);
		logger.info("用户{}删除了序号{}。", oper.getOperId(), id);
	}

}
