/*
 * Spring service that reads and changes staff records and their links to organizations, positions
 * and user roles. Most read methods hand their arguments straight to a mapper; the three position
 * queries each load the staff member's position relations and split them by the main flag. Write
 * methods build a parameter map, mostly starting from the map `oper.toMap()` returns, call one or
 * more mappers, then log the operator id. `create` checks the department, the staff id and the
 * user id, then creates the user account, the staff row, a default role, the org link and the
 * department's roles, all in one transaction. Joining a position copies that position's roles with
 * type "P" and origin `posCode`, and removing the position deletes roles by that same pair.
 */
package com.talvidex.owk.employee.service.impl;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.mapper.UserRoleMapper;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.authority.service.bean.UserEditBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.entity.Staff;
import com.talvidex.owk.employee.mapper.OrgMapper;
import com.talvidex.owk.employee.mapper.StaffMapper;
import com.talvidex.owk.employee.mapper.StaffOrgMapper;
import com.talvidex.owk.employee.mapper.StaffPositionMapper;
import com.talvidex.owk.employee.service.OrgService;
import com.talvidex.owk.employee.service.StaffService;
import com.talvidex.owk.employee.service.bean.PositionWithOrg;
import com.talvidex.owk.employee.service.bean.StaffCreateBean;
import com.talvidex.owk.employee.service.bean.StaffEditBean;
import com.talvidex.owk.employee.service.bean.StaffPositionRela;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 员工服务的实现类。
 *
 */
@Service
public class StaffServiceImpl implements StaffService {
    /**
     * Instance logger used both for validation errors and for audit lines naming the operator id.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(StaffServiceImpl.class);

    /**
     * Reads and writes the staff table itself: lookup, insert, update, disable, status and photo.
     */
    @Autowired
    private StaffMapper staffMapper;
    @Autowired
    private OrgService orgSvc;
    /**
     * Org rows supply the path and company code stored on org-link and position rows, and the
     * department's role ids used in `create`.
     */
    @Autowired
    private OrgMapper orgMapper;
    /**
     * Staff-to-org link table; `setInOrg` uses `existsStaff` to choose between update and insert.
     */
    @Autowired
    private StaffOrgMapper staffOrgMapper;

    /**
     * Staff-position relation rows carry a main flag (`mflag`) that the read methods split on.
     */
    @Autowired
    private StaffPositionMapper staffPosMapper;

    /**
     * User account service: `create`, `edit` and `cancel` change the user record together with the
     * staff record, and it also supplies staff names.
     */
    @Autowired
    private UserService userSvc;

    /**
     * User-role rows are written with a type and an origin so they can later be deleted by
     * whatever granted them.
     */
    @Autowired
    private UserRoleMapper userRoleMapper;

    /**
     * @see StaffService#get(String)
     */
    @Override
    public Staff get(String id) {
        return staffMapper.find(id);
    }

    /**
     * @see StaffService#getList()
     */
    @Override
    public List<Staff> getList() {
        return staffMapper.findAll();
    }

    /**
     * @see StaffService#getAssignMainPosition(String)
     */
    @Override
    public PositionWithOrg getAssignMainPosition(String staffId) {
        // Returns the first relation whose main flag is set, built as a main `PositionWithOrg`;
        // the result is null when the staff member has no relations or none is flagged main.
        List<StaffPositionRela> posList = staffPosMapper.findByStaId(staffId);
        PositionWithOrg posOrg = null;
        for (int i = 0; i < posList.size(); i++) {
            StaffPositionRela pos = posList.get(i);
            if (pos.getMflag()) {
                posOrg = new PositionWithOrg();
                posOrg.setPosCode(pos.getPosCode());
                posOrg.setOrgCode(pos.getOrgCode());
                posOrg.setMain(true);
                break;
            }
        }

        return posOrg;
    }

    /**
     * @see StaffService#getAssignJoinPositions(String)
     */
    @Override
    public PositionWithOrg[] getAssignJoinPositions(String staffId) {
        List<StaffPositionRela> posList = staffPosMapper.findByStaId(staffId);
        // The array is sized for every relation because the number of non-main ones is unknown
        // before the loop. For example, 3 relations with one main fill 2 slots, k ends at 2, and
        // `copyOf` trims the array to length 2.
        PositionWithOrg[] posOrgs = new PositionWithOrg[posList.size()];

        // Main position not included here.
        int k = 0;
        for (int i = 0; i < posList.size(); i++) {
            StaffPositionRela pos = posList.get(i);
            if (!pos.getMflag()) {
                PositionWithOrg posOrg = new PositionWithOrg();
                posOrg.setPosCode(pos.getPosCode());
                posOrg.setOrgCode(pos.getOrgCode());
                posOrg.setMain(false);

                posOrgs[k++] = posOrg;
            }
        }

        return Arrays.copyOf(posOrgs, k);
    }

    /**
     * @see StaffService#getAssignPositions(String)
     */
    @Override
    public PositionWithOrg[] getAssignPositions(String staffId) {
        // Returns every relation, main and join alike, in the mapper's order, each with its own
        // flag; with no relations the array is empty.
        List<StaffPositionRela> posList = staffPosMapper.findByStaId(staffId);
        PositionWithOrg[] poses = new PositionWithOrg[posList.size()];

        for (int i = 0; i < posList.size(); i++) {
            StaffPositionRela pos = posList.get(i);
            poses[i] = new PositionWithOrg();
            poses[i].setPosCode(pos.getPosCode());
            poses[i].setOrgCode(pos.getOrgCode());
            poses[i].setMain(pos.getMflag());
        }

        return poses;
    }

    /**
     * @see StaffService#getListInOrg(String)
     */
    @Override
    public List<Staff> getListInOrg(String orgCode) {
        // A null, empty or whitespace-only code is logged and rejected with `BusinessException`
        // before any query runs.
        if (StringUtils.isBlank(orgCode)) {
            LOGGER.error("传入的机构orgCode为空！");
            throw new BusinessException("传入的机构orgCode为空，请修改！");
        }
        return staffMapper.findListInOrg(orgCode);
    }

    /**
     * @see StaffService#getListByOrg(String)
     */
    @Override
    public List<Staff> getListByOrg(String orgCode) {
        // Delegates, so the same blank-code check applies.
        return this.getListInOrg(orgCode);
    }

    /**
     * @see StaffService#getListInPosition(String)
     */
    @Override
    public List<Staff> getListInPosition(String posCode) {
        
         // `posCode` goes to the mapper as given; there is no blank check on this path.
         return staffMapper.findStaffsByPositionCode(posCode);
        
        
    }

    /**
     * @see StaffService#getListByPosition(String)
     */
    @Override
    public List<Staff> getListByPosition(String posCode) {
        return this.getListInPosition(posCode);
    }

    /**
     * @see StaffService#exists(String)
     */
    @Override
    public boolean exists(String id) {
        return staffMapper.exists(id);
    }

    /**
     * @see com.talvidex.owk.employee.service.StaffService#getInOrg(String)
     */
    @Override
    public String getInOrg(String staffId) {
        // Reads the org code held for the staff member, the value `setInOrg` writes.
        return staffMapper.findOrgCode(staffId);
    }

    /**
     * @see com.talvidex.owk.employee.service.StaffService#getName(java.lang.String)
     */
    @Override
    public String getName(String staffId) {
        // `setInOrg` uses this name for the staff name it stores on the link row.
        return staffMapper.findNameById(staffId);
    }

    /**
     * @see com.talvidex.owk.employee.service.StaffService#isInOrg(java.lang.String, java.lang.String)
     */
    @Override
    public boolean isInOrg(String staffId, String orgCode) {
        // 判断当前员工是否隶属于该机构
        return staffOrgMapper.exists(staffId, orgCode);
    }

    // ########################### 赋予-取消赋予接口 ###############################

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void assignWithMainPosition(String staffId, String posCode, String orgCode, Operator oper) {
        // 设置员工主岗
        Map<String, Object> paramMap = oper.toMap();
        // Adds the staff, position and org keys to the operator map for the mapper's update;
        // unlike the join-position path, this writes no user-role rows.
        paramMap.put("staffId", staffId);
        paramMap.put("posCode", posCode);
        paramMap.put("orgCode", orgCode);

        staffPosMapper.setMainPositionOfStaff(paramMap);

        LOGGER.info("用户{}设置了员工{}的主岗{}，所在机构{}。", oper.getOperId(), staffId, posCode, orgCode);
    }

    /**
     * Adds a non-main relation (`mflag` 0) and grants each role linked to the position as type "P"
     * with origin `posCode`, the pair `removeAssignPosition` deletes by. The staff name is fetched
     * once because both the relation row and the role rows store it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void assignWithJoinPosition(String staffId, String posCode, String orgCode, Operator oper) {
        // assign position user
        Map<String, Object> paramMap = oper.toMap();
        // 获取员工名称，角色都需要
        String staName = userSvc.getName(staffId);
        
        paramMap.put("staffId", staffId);
        paramMap.put("staffName", staName);
        paramMap.put("posCode", posCode);
        paramMap.put("orgCode", orgCode);
        paramMap.put("mflag", 0);
        //所在机构路径
        Org orgInfo = orgMapper.find(orgCode);
        // When `orgCode` has no Org row, `orgInfo` is null and this line throws before any row is
        // written.
        paramMap.put("orgPath", orgInfo.getPath());
        //所在机构对应的所属公司orgCode
        paramMap.put("compCode", orgInfo.getInComp());
        // insert position rolemap by posCode
        List<String> roleIds = userRoleMapper.findRoleIdsByTO("P", posCode);

        for (String rid : roleIds) {
            // Each role gets its own operator map, so every insert receives a separate parameter
            // set.
            Map<String, Object> roleMap = oper.toMap();

            roleMap.put("userId", staffId);
            roleMap.put("userName", staName);
            roleMap.put("roleId", rid);
            roleMap.put("type", "P");
            roleMap.put("origin", posCode);

            userRoleMapper.insert(roleMap);
        }

        // The relation is inserted after the role rows; under the transaction an unchecked
        // exception from any insert rolls all of them back.
        staffPosMapper.insert(paramMap);

        LOGGER.info("用户{}添加了员工{}的兼岗{}，所在机构{}。", oper.getOperId(), staffId, posCode, orgCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeAssignPosition(String staffId, String posCode, String orgCode, Operator oper) {
        // 删除岗位和人员的关系
        Map<String, Object> paramMap = new HashMap<>();
        // A plain map, because the delete only needs the three keys to match.
        paramMap.put("staffId", staffId);
        paramMap.put("posCode", posCode);
        paramMap.put("orgCode", orgCode);

        // The relation row goes first; then every role row with type "P" and origin `posCode` for
        // this staff member is removed, mirroring what `assignWithJoinPosition` inserted.
        staffPosMapper.delete(paramMap);

        // 移除岗位下的角色
        userRoleMapper.deleteByTypeAndOri(staffId, "P", posCode);
 
        LOGGER.info("用户{}删除了员工{}的岗位{}，所在机构{}。", oper.getOperId(), staffId, posCode, orgCode);
    }

    // ######################### 更新员工机构数据的接口 #############################

    @Override
    public void setInOrg(String staffId, String orgCode, Operator oper) {
        // Has no transaction annotation of its own; when called from `create` it runs inside
        // `create`'s transaction.
        Map<String, Object> paramMap = oper.toMap();
        // `org` is dereferenced below without a null check; `create` validates the department
        // before calling this.
        Org org = orgMapper.find(orgCode); 
        String staffName = getName(staffId);
        // A staff member who already has a link row is updated rather than given another row; both
        // branches set the same keys and only the mapper call differs.
        if (staffOrgMapper.existsStaff(staffId)) {
            // org update
            paramMap.put("staffId", staffId);
            paramMap.put("staffName", staffName);
            paramMap.put("compCode", org.getInComp());
            paramMap.put("orgCode", orgCode);
            paramMap.put("orgPth", org.getPath());
            staffOrgMapper.update(paramMap);
        } else {
            // org insert
            paramMap.put("staffId", staffId);
            paramMap.put("staffName", staffName);
            paramMap.put("compCode", org.getInComp());
            paramMap.put("orgCode", orgCode);
            paramMap.put("orgPth", org.getPath());
            staffOrgMapper.insert(paramMap);
        }

        LOGGER.info("用户{}将员工的机构设置为{}。", oper.getOperId(), orgCode);
    }

    @Override
    public List<Staff> getList(String[] ids) {
        return staffMapper.getList(ids);
    }

    @Override
    public boolean isInPosition(String staffId, String posCode) {
        // Checks the relation for the position regardless of org; `isInPositionWithOrg` adds the
        // org code to the match.
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("staffId", staffId);
        paramMap.put("posCode", posCode);

        return staffPosMapper.exists(paramMap);
    }

    @Override
    public boolean isInPositionWithOrg(String staffId, String posCode, String orgCode) {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("staffId", staffId);
        paramMap.put("posCode", posCode);
        paramMap.put("orgCode", orgCode);

        return staffPosMapper.existsWithOrg(paramMap);
    }

    // ################### 其它业务接口 ################################

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void create(StaffCreateBean createBean, Operator oper) {
        String id = createBean.getId();
        String orgCode = createBean.getInDept();        
        /**
         * 先判断入参中部门orgCode是否存在
         */
        Org org = orgMapper.find(createBean.getInDept());
        // The department is checked first, so an unknown department is reported even when the id
        // is also invalid.
        if (org == null) {
            throw new BusinessException("所在部门不存在，请重新输入！");
        } 
        // Any staff row already holding this id blocks creation.
        Staff staff = staffMapper.find(id);             
        if (staff != null) {
            LOGGER.error("此员工id已存在或已注销！");
            throw new BusinessException("此员工id已存在或已注销，请修改！");
        } 
        // The check is case-insensitive: "sysAdmin" lowercases to "sysadmin", which ends with
        // "admin" and is rejected.
        if (id.toLowerCase().endsWith("admin")) {  
            LOGGER.error("员工ID不能以admin结尾！");
            throw new BusinessException("员工ID不能以admin结尾，请修改！");
        } 
        // The user table is checked too, because the account below is created with the same id.
        User user = userSvc.get(id);
        if (user != null) {
            LOGGER.error("用户表中此用户ID已注册！");
            throw new BusinessException("用户表中此用户ID已注册，请修改！");
        } 

        // The user account gets only id, name, email, mobile and password from the staff bean.
        UserCreateBean createUserBean = new UserCreateBean();
        createUserBean.setId(id);
        createUserBean.setName(createBean.getName());
        createUserBean.setEmail(createBean.getEmail());
        createUserBean.setMobile(createBean.getMobile());
        createUserBean.setPwd(createBean.getPwd());

        // 先将用户基本信息注册到用户表
        userSvc.create(createUserBean, oper);

        // The staff insert parameters come from the whole bean plus the operator fields.
        Map<String, Object> paramMap = BeanUtil.toMap(createBean, oper);

        // 保存员工的基本信息 
        staffMapper.insert(paramMap);

        // 为用户赋予默认角色
        String[] defaultRoleIds = {"OWK_STAFF"};//此处不能赋SUPER
        // The default role is granted through the user service rather than inserted directly.
        userSvc.assignWithRoles(id, defaultRoleIds, oper);

        // 设置员工的机构关系
        setInOrg(id, orgCode, oper);

        // 根据员工所在部门，将该部门角色赋予该人        
        String[] roleIds = orgMapper.findRoles(createBean.getInDept());
        // One map is reused for every role and only `roleId` changes between inserts. The type is
        // the character 'O' and the origin is the department code; an empty role array inserts
        // nothing.
        Map<String, Object> userRoleMap = BeanUtil.toMap(oper);
        userRoleMap.put("type", 'O');
        userRoleMap.put("userId", id);
        userRoleMap.put("userName", createBean.getName());
        userRoleMap.put("origin", orgCode);
        for (String roleId : roleIds) {
            userRoleMap.put("roleId", roleId);
            userRoleMapper.insert(userRoleMap);
        }
        LOGGER.info("用户{}注册了员工{}。", oper.getOperId(), createBean.getId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void edit(StaffEditBean editBean, Operator oper) {
        // 更新用户表相关信息
        UserEditBean userEditBean = new UserEditBean();
        // Only id, email, mobile and name are set on the user bean.
        userEditBean.setId(editBean.getId());
        userEditBean.setEmail(editBean.getEmail());
        userEditBean.setMobile(editBean.getMobile());
        userEditBean.setName(editBean.getName());

        userSvc.edit(userEditBean, oper);

        // 更新员工的基本信息
        Map<String, Object> paramMap = BeanUtil.toMap(editBean, oper);

        // The staff row is updated after the user record, within the same transaction.
        staffMapper.update(paramMap);
        LOGGER.info("用户{}更新了员工{}。", oper.getOperId(), editBean.getId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void cancel(String id, Operator oper) {
        // 判断员工状态是否已经被注销
        String status = staffMapper.findStatusById(id);
        // The constant comes first, so a null status, such as for an unknown id, does not throw
        // here and the method goes on.
        if (("C").equals(status)) {
            throw new BusinessException("员工为已禁用状态，请勿重复禁用！");
        } 
        // 禁用用户表相关信息
        userSvc.cancel(id, oper);

        // 设置员工的status=C
        staffMapper.disable(id);
        LOGGER.info("用户{}注销了员工{}。", oper.getOperId(), id);
    }

    @Override
    public void setPhoto(String staffId, String photo, Operator oper) {
        // The photo value is stored as given; this method has no transaction annotation.
        staffMapper.updatePhoto(staffId, photo);
        LOGGER.info("用户{}修改了员工{}的照片。", oper.getOperId(), staffId);
    }

    @Override
    public String getPhoto(String id) {
        return staffMapper.findPhoto(id);
    }
}
