create table if not exists user_detail(id bigint primary key, user_id bigint, name varchar(64), mobile_phone varchar(128),
  email varchar(255), area_code varchar(32), school_id bigint);
create table if not exists user_login(id bigint primary key, user_id bigint, role_id int, school_id bigint,
  area_code varchar(32), creater_id bigint, create_time datetime default current_timestamp);
create table if not exists chpedu_user_bind(user_id bigint primary key, chpedu_user_id varchar(64));
create table if not exists user_class(user_id bigint, class_id bigint);
create table if not exists user_scope(user_id bigint, area_code varchar(32), school_id bigint);
