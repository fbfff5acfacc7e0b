-- base tables

CREATE TABLE base_check (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  biz_type VARCHAR(100) NOT NULL,
  code VARCHAR(100) NOT NULL,
  status CHAR(1) NOT NULL,
  create_time TIMESTAMP
);

CREATE TABLE base_dict (
  id VARCHAR(100) PRIMARY KEY,
  sys_code VARCHAR(50) NOT NULL,
  code VARCHAR(50) NOT NULL,
  name VARCHAR(100),
  oper_id VARCHAR(50),
  oper_time TIMESTAMP
);

CREATE TABLE base_dict_item (
  dict_id VARCHAR(100) NOT NULL,
  code VARCHAR(50) NOT NULL,
  name VARCHAR(100),
  oper_id VARCHAR(50),
  oper_time TIMESTAMP,
  PRIMARY KEY (dict_id, code)
);

CREATE TABLE base_message (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  sys_code VARCHAR(50),
  title VARCHAR(200),
  content VARCHAR(4000),
  sender_id VARCHAR(50),
  sender_name VARCHAR(100),
  send_num INT,
  send_time TIMESTAMP
);

CREATE TABLE base_message_recv (
  msg_id BIGINT NOT NULL,
  user_id VARCHAR(50) NOT NULL,
  user_name VARCHAR(100),
  title VARCHAR(200),
  read_status CHAR(1) NOT NULL,
  read_time TIMESTAMP,
  PRIMARY KEY (msg_id, user_id)
);

CREATE TABLE base_operate_log (
  log_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  sys_code VARCHAR(50),
  oper_id VARCHAR(50),
  oper_name VARCHAR(100),
  content VARCHAR(4000),
  oper_time TIMESTAMP
);

CREATE TABLE base_param (
  id VARCHAR(100) PRIMARY KEY,
  sys_code VARCHAR(50) NOT NULL,
  code VARCHAR(50) NOT NULL,
  name VARCHAR(100),
  param_value VARCHAR(1000),
  oper_id VARCHAR(50),
  oper_time TIMESTAMP
);

CREATE TABLE base_sequence (
  id VARCHAR(100) PRIMARY KEY,
  sys_code VARCHAR(50) NOT NULL,
  code VARCHAR(50) NOT NULL,
  name VARCHAR(100),
  init_value BIGINT NOT NULL,
  max_value BIGINT NOT NULL,
  curr_value BIGINT NOT NULL,
  step INT NOT NULL,
  cycle BOOLEAN NOT NULL,
  fix_len INT NOT NULL,
  oper_id VARCHAR(50),
  oper_time TIMESTAMP
);

CREATE TABLE base_template (
  id VARCHAR(100) PRIMARY KEY,
  sys_code VARCHAR(50),
  name VARCHAR(100),
  content VARCHAR(4000)
);

CREATE TABLE base_work_calendar (
  cal_date DATE PRIMARY KEY,
  is_workday INT NOT NULL,
  is_pub_holiday INT NOT NULL,
  oper_id VARCHAR(50),
  oper_time TIMESTAMP
);
