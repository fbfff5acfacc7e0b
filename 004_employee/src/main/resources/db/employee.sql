-- employee tables
CREATE TABLE emp_org (
	code VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(128) NOT NULL,
	type VARCHAR(8),
	pnt_code VARCHAR(64),
	path VARCHAR(1024),
	in_comp VARCHAR(64)
);

CREATE TABLE emp_org_role (
	org_code VARCHAR(64) NOT NULL,
	role_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (org_code, role_id)
);

CREATE TABLE emp_staff (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(128),
	email VARCHAR(128),
	mobile VARCHAR(32),
	status VARCHAR(1) NOT NULL,
	photo CLOB
);

CREATE TABLE emp_staff_org (
	staff_id VARCHAR(64) NOT NULL PRIMARY KEY,
	staff_name VARCHAR(128),
	comp_code VARCHAR(64),
	org_code VARCHAR(64) NOT NULL,
	org_pth VARCHAR(1024)
);

CREATE TABLE emp_position (
	code VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(128) NOT NULL,
	status VARCHAR(1) NOT NULL
);

CREATE TABLE emp_position_role (
	pos_code VARCHAR(64) NOT NULL,
	role_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (pos_code, role_id)
);

CREATE TABLE emp_staff_position (
	staff_id VARCHAR(64) NOT NULL,
	staff_name VARCHAR(128),
	pos_code VARCHAR(64) NOT NULL,
	org_code VARCHAR(64) NOT NULL,
	org_path VARCHAR(1024),
	comp_code VARCHAR(64),
	mflag INT NOT NULL,
	PRIMARY KEY (staff_id, pos_code, org_code)
);

CREATE TABLE emp_staff_manager (
	sta_id VARCHAR(64) NOT NULL PRIMARY KEY,
	sta_name VARCHAR(128),
	org_area INT NOT NULL,
	pos_area INT NOT NULL,
	role_area INT NOT NULL
);

CREATE TABLE emp_staff_managed_org (
	sta_id VARCHAR(64) NOT NULL,
	org_code VARCHAR(64) NOT NULL,
	PRIMARY KEY (sta_id, org_code)
);

CREATE TABLE emp_staff_managed_pos (
	sta_id VARCHAR(64) NOT NULL,
	pos_code VARCHAR(64) NOT NULL,
	PRIMARY KEY (sta_id, pos_code)
);

CREATE TABLE emp_staff_managed_role (
	sta_id VARCHAR(64) NOT NULL,
	role_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (sta_id, role_id)
);

CREATE TABLE emp_work_group (
	group_id INT AUTO_INCREMENT PRIMARY KEY,
	group_name VARCHAR(128) NOT NULL,
	owner_id VARCHAR(64) NOT NULL
);

CREATE TABLE emp_work_group_member (
	group_id INT NOT NULL,
	user_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (group_id, user_id)
);

CREATE TABLE emp_work_group_share (
	group_id INT NOT NULL,
	user_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (group_id, user_id)
);
