/*
 * MyBatis mapper for mobile menu entries. Entries are addressed by int id or by menu code and are
 * tied to a privilege id and a system code. Lookups return one entry or a list, existence checks
 * return booleans, and writes take a parameter map, a menu list or named parameters.
 */
package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.MobileMenu;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MobileMenuMapper {
	List<MobileMenu> findAll();

	List<MobileMenu> findAllByType(String type);

	List<MobileMenu> findChildren(int pntId);
	
	boolean exists(int id);

	boolean existsUri(String uri);

	boolean existsUriUnSelf(@Param("menuCode") String menuCode,@Param("uri") String uri);

	/**
	 * The type argument is bound under the name Type with a capital T, so the mapped statement
	 * must refer to it by that exact, case-sensitive name.
	 */
	boolean existsInType(@Param("menuCode") String menuCode, @Param("Type") String type);

	MobileMenu findByRefPrvg(String refPrvgId);

	List<MobileMenu> findListByRefSys(String sysCode);

	MobileMenu findDetail(int id);

	void insert(Map<String,Object>params);

	void setAsNonLeaf(int id);

	void setAsLeaf(int id);

	void deleteByPrvgId(String prvgId);

	void delete(int id);

	void update(Map<String,Object>params);

	void updatePntCode(Map<String,Object>params);

	void updateLevel(Map<String,Object>params);

	void updateUri(@Param("refPrvgId") String refPrvgId, @Param("uri") String uri);

	void updateMobileUri(@Param("refPrvgId") String refPrvgId, @Param("uri") String uri);

	/**
	 * 移动端新版本批量修改 包含Uri为 空的
	 */
	void batchUpdateUri(List<MobileMenu> menuList);

	/**
	 * 根据 父节点 修改所有子节点
	 */
	void batchUpdateUriByPnt(@Param("code") String code, @Param("uri") String uri);
}
