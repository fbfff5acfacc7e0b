/*
 * Service contract for named sequences. getNext and getNextString return one next value as a long
 * or a string, getNextN and getNextNString take a count n and return arrays, and the other methods
 * manage sequence definitions, with an Operator passed on writes.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.Sequence;
import com.talvidex.owk.base.service.bean.SequenceCreateBean;
import com.talvidex.owk.base.service.bean.SequenceEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

public interface SequenceService {

    long getNext(String name);

    String getNextString(String name);

    long[] getNextN(String name, int n);

    String[] getNextNString(String name, int n);

    boolean exists(String name);

    Sequence get(String name);

    List<Sequence> getList();

    List<Sequence> getListBySys(String sysCode);

    void create(SequenceCreateBean bean, Operator operator);

    void edit(SequenceEditBean bean, Operator operator);

    void remove(String name, Operator operator);


}
