-- authority tables
CREATE TABLE auth_user (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(128),
	pwd VARCHAR(64) NOT NULL,
	email VARCHAR(128),
	mobile VARCHAR(32),
	status VARCHAR(1) NOT NULL,
	locked BOOLEAN NOT NULL,
	unlock_time TIMESTAMP,
	pwd_cont_errors INT NOT NULL,
	pwd_expire_time TIMESTAMP,
	pwd_history VARCHAR(1024) NOT NULL,
	head_icon VARCHAR(512),
	oper_id VARCHAR(64),
	oper_name VARCHAR(128)
);

CREATE TABLE auth_role (
	id VARCHAR(128) NOT NULL PRIMARY KEY,
	sys_code VARCHAR(64) NOT NULL,
	code VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	status VARCHAR(1) NOT NULL,
	oper_id VARCHAR(64),
	oper_name VARCHAR(128)
);

CREATE TABLE auth_user_role (
	user_id VARCHAR(64) NOT NULL,
	user_name VARCHAR(128),
	role_id VARCHAR(128) NOT NULL,
	type VARCHAR(1),
	origin VARCHAR(128),
	oper_id VARCHAR(64),
	oper_name VARCHAR(128)
);

CREATE TABLE auth_sys (
	code VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(128),
	context_path VARCHAR(256),
	manager VARCHAR(64),
	sort INT NOT NULL,
	status VARCHAR(1) NOT NULL,
	oper_id VARCHAR(64),
	oper_name VARCHAR(128)
);

CREATE TABLE auth_menu (
	id VARCHAR(128) NOT NULL PRIMARY KEY,
	sys_code VARCHAR(64) NOT NULL,
	code VARCHAR(64),
	name VARCHAR(128),
	pnt_id VARCHAR(128),
	uri VARCHAR(512),
	level INT NOT NULL,
	leaf BOOLEAN NOT NULL,
	sort INT NOT NULL,
	mobile BOOLEAN NOT NULL,
	status VARCHAR(1) NOT NULL,
	oper_id VARCHAR(64),
	oper_name VARCHAR(128)
);

CREATE TABLE auth_role_menu (
	role_id VARCHAR(128) NOT NULL,
	prvg_id VARCHAR(128) NOT NULL,
	oper_id VARCHAR(64),
	oper_name VARCHAR(128)
);

CREATE TABLE auth_login_log (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	token VARCHAR(64) NOT NULL UNIQUE,
	user_id VARCHAR(64) NOT NULL,
	user_name VARCHAR(128),
	channel VARCHAR(32),
	client_ip VARCHAR(64),
	device_id VARCHAR(128),
	device_type VARCHAR(64),
	broswer_type VARCHAR(64),
	broswer_version VARCHAR(64),
	os_version VARCHAR(64),
	login_time TIMESTAMP NOT NULL,
	expire_time TIMESTAMP NOT NULL,
	logout_time TIMESTAMP
);

CREATE TABLE auth_user_data (
	token VARCHAR(64) NOT NULL PRIMARY KEY,
	user_data CLOB
);

CREATE TABLE auth_sso_jump (
	token VARCHAR(64) NOT NULL PRIMARY KEY,
	user_id VARCHAR(64) NOT NULL,
	user_name VARCHAR(128),
	next_action VARCHAR(1024),
	multiple BOOLEAN NOT NULL,
	invalid BOOLEAN NOT NULL,
	create_time TIMESTAMP NOT NULL,
	check_time TIMESTAMP
);
