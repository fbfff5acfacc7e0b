/*
 * Stores messages as one send record plus one receive record per recipient, and reads, marks read
 * or deletes them per recipient. Each send method inserts the send record first and takes the
 * generated id that the mapper leaves under id in the same map. It then builds receive records
 * carrying that id, the title, the user id and the name looked up through UserService. The fetch,
 * read and delete calls pass both message id and user id, so they are keyed on the recipient as
 * well as the message.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.base.entity.Message;
import com.talvidex.owk.base.mapper.MessageMapper;
import com.talvidex.owk.base.service.MessageService;
import com.talvidex.owk.base.service.bean.MessageSendBean;
import com.talvidex.owk.common.lang.BatchAction;
import com.talvidex.owk.common.lang.BatchActionExecutor;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MessageServiceImpl implements MessageService {

    private final Logger LOGGER = LoggerFactory.getLogger(MessageServiceImpl.class);

    @Autowired
    private MessageMapper noticeMapper;

    @Autowired
    private UserService userSvc;

    /**
     * Passed to BatchAction as the batch size for receive inserts in the multi-recipient send.
     */
    private static final int BATCH_SIZE = 100;

    @Override
    public List<Message> getList(String recvUserId) {
        return noticeMapper.findByRecvUser(recvUserId);
    }

    @Override
    public int getUnreadSize(String recvUserId) {
        return noticeMapper.findUnreadSize(recvUserId);
    }

    @Override
    public List<Message> getUnreadList(String recvUserId) {
        return noticeMapper.findUnreadList(recvUserId);
    }

    @Override
    public Message get(String userId, int msgId) {
        return this.noticeMapper.find(msgId, userId);
    }

    @Override
    public void read(String userId, int msgId) {
        this.noticeMapper.updateReadStatus(msgId, userId);
        LOGGER.info("用户{}阅读了消息{}。", userId, msgId);
    }

    @Override
    public void remove(String userId, int msgId) {
        this.noticeMapper.deleteOne(msgId, userId);
    }

    @Override
    public void remove(String userId, int[] msgIds) {
        this.noticeMapper.delete(msgIds, userId);
        LOGGER.info("用户{}删除了消息{}。", userId, msgIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public long send(MessageSendBean sendBean, String recvUserId) {

        Map<String, Object> sendMap = BeanUtil.toMap(sendBean);
        sendMap.put("sendNum", 1);
        this.noticeMapper.insertSend(sendMap);

        // Relies on insertSend writing the generated key as a Long under id. A missing key makes
        // unboxing throw and a different numeric type makes the cast throw, either way rolling
        // back the send row.
        long msgId = (Long) sendMap.get("id");

        Map<String, Object> receiveMap = new HashMap<String, Object>();
        receiveMap.put("msgId", msgId);
        receiveMap.put("title", sendBean.getTitle());
        receiveMap.put("userId", recvUserId);
        // The recipient's name is looked up once here and stored with the receive record.
        receiveMap.put("userName", this.userSvc.getName(recvUserId));
        this.noticeMapper.insertRecv(receiveMap);

        return msgId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public long send(MessageSendBean sendBean, String[] recvUserIds) {

        /** 保存待发送消息的基本信息 */
        Map<String, Object> sendMap = BeanUtil.toMap(sendBean);
        // An empty array gives a send record with sendNum 0 and no receive records.
        sendMap.put("sendNum", recvUserIds.length);
        this.noticeMapper.insertSend(sendMap);

        long msgId = (Long) sendMap.get("id");

        /** 保存消息发送目标对象的信息 */
        List<Map<String, Object>> recvList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < recvUserIds.length; i++) {
            Map<String, Object> receiveMap = new HashMap<String, Object>();
            receiveMap.put("msgId", msgId);
            receiveMap.put("title", sendBean.getTitle());
            receiveMap.put("userId", recvUserIds[i]);
            // One UserService lookup per recipient, all made before any receive row is written.
            receiveMap.put("userName", this.userSvc.getName(recvUserIds[i]));
            recvList.add(receiveMap);
        }

        /** 分批插入消息发送目标对象，应对用户量很大的情况 */
        BatchActionExecutor.exec(new BatchAction<Map<String, Object>>(recvList, BATCH_SIZE) {
            @Override
            public void doBatch(List<Map<String, Object>> subList) {
                MessageServiceImpl.this.noticeMapper.batchInsertRecv(subList);
            }
        });

        return msgId;
    }

}
