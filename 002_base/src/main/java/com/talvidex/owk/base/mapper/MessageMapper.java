/*
 * MyBatis mapper for messages as seen by each receiving user. Send and receive records are
 * inserted through separate calls, reads and deletes are scoped by recvUserId, and unread items
 * can be listed or counted.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.Message;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageMapper {

    List<Message> findByRecvUser(String recvUserId);

    List<Message> findUnreadList(String recvUserId);

    int findUnreadSize(String recvUserId);

    Message find(@Param("noticeId") int noticeId, @Param("recvUserId") String recvUserId);

    void insertSend(Map<String, Object> params);

    void insertRecv(Map<String, Object> params);

    /**
     * Takes one parameter map per receiver, so many receive records are inserted in a single call.
     */
    void batchInsertRecv(List<Map<String, Object>> paramsList);

    void updateReadStatus(@Param("noticeId") int noticeId, @Param("recvUserId") String recvUserId);

    void delete(@Param("ids") int[] ids, @Param("recvUserId") String recvUserId);

    void deleteOne(@Param("id") int id, @Param("recvUserId") String recvUserId);

}
