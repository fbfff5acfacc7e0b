/*
 * MyBatis mapper for work groups keyed by an int group id, each with an owner, member rows and
 * share rows naming other users; members and shares can be inserted singly or as a list and
 * deleted singly, by id array or all at once.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.entity.WorkGroup;
import com.talvidex.owk.employee.entity.WorkGroupMember;
import com.talvidex.owk.employee.entity.WorkGroupShare;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WorkGroupMapper {

    public WorkGroup findGroupById(int groupId);

    public List<WorkGroup> findListByOwner(String ownerId);

    public List<WorkGroup> findSharedListOfUser(String userId);

    public List<WorkGroupMember> findGroupMember(int groupId);

    public List<WorkGroupShare> findGroupShare(int groupId);

    public String[] findMemberIds(int groupId);

    public String[] findShareIds(int groupId);

    public boolean isExistMember(int groupId);

    public boolean isShared(int groupId);

    public void insert(Map<String, Object> info);

    public void update(Map<String, Object> info);

    public void delete(int groupId);

    public void deleteShared(int groupId);

    public void deleteMember(int groupId, String staffId);

    /**
     * The staff id array is bound as userIds here and in deleteShares.
     */
    public void deleteMembers(@Param("groupId") int groupId, @Param("userIds") String[] staffIds);

    public void deleteShares(@Param("groupId") int groupId, @Param("userIds") String[] staffIds);

    public void deleteMemberAll(int groupId);

    public void insertMember(Map<String, Object> info);

    public void batchInsertMember(List<Map<String, Object>> infoList);

    public void insertShare(Map<String, Object> info);

    public void batchInsertShare(List<Map<String, Object>> infoList);
}
