-- job tables
CREATE TABLE job_info (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	sys_code VARCHAR(32) NOT NULL,
	code VARCHAR(32) NOT NULL,
	name VARCHAR(128),
	class_name VARCHAR(256) NOT NULL,
	cron_expr VARCHAR(64) NOT NULL,
	misfire CHAR(1) NOT NULL,
	status CHAR(1) NOT NULL,
	last_fire_id BIGINT,
	oper_id VARCHAR(32),
	oper_name VARCHAR(64),
	oper_time TIMESTAMP
);

CREATE TABLE job_log (
	fire_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	job_id VARCHAR(64) NOT NULL,
	fire_type CHAR(1) NOT NULL,
	fire_time TIMESTAMP,
	next_fire_time TIMESTAMP,
	instance VARCHAR(64),
	run_status CHAR(1),
	run_millis BIGINT,
	run_result VARCHAR(256)
);

CREATE TABLE job_log_error (
	fire_id BIGINT NOT NULL PRIMARY KEY,
	err_msg VARCHAR(20480)
);

CREATE TABLE job_notify_receiver (
	job_id VARCHAR(64) NOT NULL,
	user_id VARCHAR(32) NOT NULL,
	notify_type CHAR(1) NOT NULL,
	notify_method VARCHAR(3) NOT NULL,
	notify_mobile VARCHAR(32),
	notify_email VARCHAR(128),
	PRIMARY KEY (job_id, user_id)
);
