-- seed data: the OWK system, its admin (admin / Admin1234), the roles the code names, a few menus, the root org
INSERT INTO auth_sys (code, name, context_path, manager, sort, status, oper_id, oper_name) VALUES ('OWK', 'OWK平台', '', 'admin', 1, 'N', 'admin', '系统管理员');

INSERT INTO auth_user (id, name, pwd, email, mobile, status, locked, pwd_cont_errors, pwd_history, oper_id, oper_name)
	VALUES ('admin', '系统管理员', '751cb3f4aa17c36186f4856c8982bf27', '', '', 'N', FALSE, 0, '751cb3f4aa17c36186f4856c8982bf27', 'admin', '系统管理员');

INSERT INTO auth_role (id, sys_code, code, name, status, oper_id, oper_name) VALUES ('OWK_SYSADM', 'OWK', 'SYSADM', '系统管理员', 'N', 'admin', '系统管理员');
INSERT INTO auth_role (id, sys_code, code, name, status, oper_id, oper_name) VALUES ('OWK_STAFF', 'OWK', 'STAFF', '员工', 'N', 'admin', '系统管理员');
INSERT INTO auth_user_role (user_id, user_name, role_id, type, origin, oper_id, oper_name) VALUES ('admin', '系统管理员', 'OWK_SYSADM', 'R', '', 'admin', '系统管理员');

INSERT INTO auth_menu (id, sys_code, code, name, pnt_id, uri, level, leaf, sort, mobile, status, oper_id, oper_name) VALUES ('OWK_', 'OWK', '', 'OWK平台', '$', '', 1, FALSE, 1, FALSE, 'N', 'admin', '系统管理员');
INSERT INTO auth_menu (id, sys_code, code, name, pnt_id, uri, level, leaf, sort, mobile, status, oper_id, oper_name) VALUES ('OWK~', 'OWK', '', 'OWK平台', '$', '', 1, TRUE, 1, TRUE, 'N', 'admin', '系统管理员');
INSERT INTO auth_menu (id, sys_code, code, name, pnt_id, uri, level, leaf, sort, mobile, status, oper_id, oper_name) VALUES ('OWK_USER', 'OWK', 'USER', '用户管理', 'OWK_', '/authority/user', 2, TRUE, 1, FALSE, 'N', 'admin', '系统管理员');
INSERT INTO auth_menu (id, sys_code, code, name, pnt_id, uri, level, leaf, sort, mobile, status, oper_id, oper_name) VALUES ('OWK_ROLE', 'OWK', 'ROLE', '角色管理', 'OWK_', '/authority/role', 2, TRUE, 2, FALSE, 'N', 'admin', '系统管理员');
INSERT INTO auth_menu (id, sys_code, code, name, pnt_id, uri, level, leaf, sort, mobile, status, oper_id, oper_name) VALUES ('OWK_MENU', 'OWK', 'MENU', '菜单管理', 'OWK_', '/authority/menu', 2, TRUE, 3, FALSE, 'N', 'admin', '系统管理员');
INSERT INTO auth_role_menu (role_id, prvg_id, oper_id, oper_name) VALUES ('OWK_SYSADM', 'OWK_', 'admin', '系统管理员');
INSERT INTO auth_role_menu (role_id, prvg_id, oper_id, oper_name) VALUES ('OWK_SYSADM', 'OWK_USER', 'admin', '系统管理员');
INSERT INTO auth_role_menu (role_id, prvg_id, oper_id, oper_name) VALUES ('OWK_SYSADM', 'OWK_ROLE', 'admin', '系统管理员');
INSERT INTO auth_role_menu (role_id, prvg_id, oper_id, oper_name) VALUES ('OWK_SYSADM', 'OWK_MENU', 'admin', '系统管理员');

INSERT INTO emp_org (code, name, type, pnt_code, path, in_comp) VALUES ('ROOT', 'OWK集团', 'C', NULL, '/ROOT/', 'ROOT');
