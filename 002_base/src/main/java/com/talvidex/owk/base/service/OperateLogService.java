/*
 * Service contract to write an operation log from a bean, returning a long, and to get one log by
 * id.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.OperateLog;
import com.talvidex.owk.base.service.bean.OperateLogWriteBean;

public interface OperateLogService {

    OperateLog get(long id);

    long write(OperateLogWriteBean bean);

}
