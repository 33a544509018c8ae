-- robot-datasource schema: one table per entity its mappers use; names and columns as MyBatis-Plus
-- derives them (camelCase -> snake_case, @TableName/@TableField), keys as @TableId says. Applied at start.

CREATE TABLE IF NOT EXISTS `area_template_measurement` (
    `id` int NOT NULL AUTO_INCREMENT,
    `check_item_id` int,
    `area_name` text,
    `bottom_left_pos` text,
    `bottom_right_pos` text,
    `upper_left_pos` text,
    `upper_right_pos` text,
    `shot_bottom_left_pos` text,
    `shot_bottom_right_pos` text,
    `shot_upper_left_pos` text,
    `shot_upper_right_pos` text,
    `meter_group_id` int,
    `normal_image` text,
    `infrared_image` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_item_type` (
    `id` int NOT NULL AUTO_INCREMENT,
    `type_name` text,
    `type_code` text,
    `vision_check` text,
    `vision_check_url` text,
    `request_type` text,
    `in_param` text,
    `out_param` text,
    `create_time` datetime,
    `creator` int,
    `last_modify_time` datetime,
    `last_modifier` int,
    `version` int,
    `org_code` text,
    `vision_param` text,
    `discern_type` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_record` (
    `id` int NOT NULL AUTO_INCREMENT,
    `task_id` int,
    `task_name` text,
    `job_id` int,
    `patrol_type` text,
    `robot_sn` text,
    `robot_name` text,
    `status` text,
    `start_time` datetime,
    `stop_time` datetime,
    `open_time` text,
    `close_time` text,
    `total_num` int,
    `finish_num` int,
    `alarm_num` int,
    `omit_num` int,
    `curr_check_detail_id` int,
    `curr_check_pos` text,
    `remark` text,
    `org_code` text,
    `version` int,
    `creator` int,
    `create_time` datetime,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_record_detail` (
    `id` int NOT NULL AUTO_INCREMENT,
    `check_record_id` int,
    `device_id` int,
    `device_name` text,
    `station_id` bigint,
    `station_name` text,
    `station_sn` int,
    `check_time` datetime,
    `status` text,
    `check_des` text,
    `check_item_num` int,
    `cinormal_num` int,
    `cierror_num` int,
    `remark` text,
    `org_code` text,
    `version` int,
    `creator` int,
    `create_time` datetime,
    `last_modify_time` datetime,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_record_file` (
    `id` int NOT NULL AUTO_INCREMENT,
    `type` int,
    `fid` int,
    `file_type` int,
    `name` text,
    `path` text,
    `remark` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_record_item` (
    `id` int NOT NULL AUTO_INCREMENT,
    `check_record_id` int,
    `check_record_detail_id` int,
    `check_item_id` int,
    `check_item` text,
    `device_id` int,
    `device_name` text,
    `check_value` text,
    `standard_value` text,
    `check_time` datetime,
    `remark` text,
    `warming_status` text,
    `warming_op_status` text,
    `warming_operator` text,
    `warming_op_time` datetime,
    `warming_op_remarks` text,
    `version` int,
    `create_time` datetime,
    `creator` int,
    `last_modify_time` datetime,
    `last_modifier` int,
    `file_type` text,
    `check_value_str` text,
    `org_code` text,
    `warming_level` text,
    `audit_value` text,
    `audit_result` text,
    `value_index` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_standard_detail` (
    `id` int NOT NULL AUTO_INCREMENT,
    `cquipment_type_id` int,
    `group_id` int,
    `check_name` text,
    `rule_type` text,
    `standard_value` text,
    `standard_value_down` text,
    `alarm` text,
    `alarm_level` text,
    `alarm_audio` text,
    `audio_url` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `check_standard_group` (
    `id` int NOT NULL AUTO_INCREMENT,
    `item_type_id` int,
    `group_name` text,
    `remark` text,
    `check_rule` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `dm_check_item` (
    `id` int NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `equipment_category` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `equipment_category_sub` (
    `id` int NOT NULL AUTO_INCREMENT,
    `equipment_category_id` int,
    `name` text,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `equipment_meter_type` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `unit` text,
    `value_type` text,
    `value_min` text,
    `value_max` text,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `ext_equipment_type` (
    `id` int NOT NULL AUTO_INCREMENT,
    `device_code` text,
    `device_name` text,
    `device_type` text,
    `connect_param` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `face_library` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `face_code` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `file_management` (
    `id` int NOT NULL AUTO_INCREMENT,
    `f_id` int,
    `type` int,
    `uuid` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `meter_arm_param` (
    `id` int NOT NULL AUTO_INCREMENT,
    `meter_id` int,
    `type` int,
    `number` int,
    `remark` text,
    `arm_pos_first` double,
    `arm_pos_second` double,
    `arm_pos_third` double,
    `arm_pos_fourth` double,
    `arm_pos_fifth` double,
    `arm_pos_sixth` double,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `meter_camera_param` (
    `id` int NOT NULL AUTO_INCREMENT,
    `meter_id` int,
    `focal_multiple` decimal(20,6),
    `exposure_mode` int,
    `focus_mode` int,
    `lris` int,
    `gain` int,
    `shutter` int,
    `yun_tai_horizontal` int,
    `yun_tai_vertical` int,
    `height` int,
    `robot_equipment_id` int,
    `focal_multiple_big` decimal(20,6),
    `dw_focus_pos` int,
    `f_pan` decimal(20,6),
    `f_tilt` decimal(20,6),
    `focal_len` int,
    `by_scene_mode` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `meter_check` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `parent_id` int,
    `parent_ids_col` text,
    `parent_names_col` text,
    `level` int,
    `is_parent` int,
    `check_sn` int,
    `meter_check_area_id` int,
    `workplace_id` int,
    `equipment_meter_type_id` int,
    `equipment_type` int,
    `equipment_back` text,
    `light_open` text,
    `pos_id` int,
    `pos_name` text,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `meter_check_area` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `workplace_id` int,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `meter_check_item` (
    `id` int NOT NULL AUTO_INCREMENT,
    `meter_id` int,
    `check_item_type_id` int,
    `check_standard_group_id` int,
    `check_standard_detail_id` int,
    `name` text,
    `remark` text,
    `type_name` text,
    `group_name` text,
    `led_value_index` int,
    `check_once` text,
    `equipment_meter_type_id` int,
    `equipment_meter_type_name` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `meter_head_param` (
    `id` int NOT NULL AUTO_INCREMENT,
    `meter_id` int,
    `remark` text,
    `head_angles` int,
    `left_angles` int,
    `right_angles` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `patrol_step_category` (
    `id` int NOT NULL AUTO_INCREMENT,
    `action` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `patrol_task` (
    `id` int NOT NULL AUTO_INCREMENT,
    `task_name` text,
    `patrol_type` text,
    `robot_sn` text,
    `robot_name` text,
    `repeat_type` int,
    `repeat_cycle` int,
    `start_time` datetime,
    `end_time` datetime,
    `open_time` text,
    `close_time` text,
    `org_code` text,
    `version` int,
    `creator` int,
    `last_modifier` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `patrol_task_check` (
    `id` int NOT NULL AUTO_INCREMENT,
    `patrol_type` text,
    `patrol_task_id` int,
    `check_id` int,
    `pos_id` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `patrol_task_type` (
    `id` int NOT NULL AUTO_INCREMENT,
    `parent_id` int,
    `level` int,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `quartz_job` (
    `id` int NOT NULL AUTO_INCREMENT,
    `task_id` int,
    `task_name` text,
    `job_name` text,
    `job_group` text,
    `bean_class` text,
    `cron_expression` text,
    `start_date` datetime,
    `stop_date` datetime,
    `robot_sn` text,
    `robot_name` text,
    `task_end_action` int,
    `repeat_type` int,
    `repeat_cycle` int,
    `job_status` text,
    `xxl_job_id` int,
    `has_condition` int,
    `check_item_type_ids` text,
    `day_start_time` datetime,
    `day_end_time` datetime,
    `remark` text,
    `org_code` text,
    `version` int,
    `creator` int,
    `create_time` datetime,
    `last_modifier` int,
    `last_modify_time` datetime,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_equipment` (
    `id` int NOT NULL AUTO_INCREMENT,
    `robot_id` int,
    `equipment_type_id` int,
    `name` text,
    `device_type` text,
    `brand` text,
    `ip` text,
    `port` int,
    `account` text,
    `password` text,
    `remark` text,
    `org_code` text,
    `version` int,
    `creator` int,
    `create_time` datetime,
    `last_modifier` int,
    `last_modify_time` datetime,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_management` (
    `id` int NOT NULL AUTO_INCREMENT,
    `robot_name` text,
    `robot_sn` text,
    `template_id` int,
    `workplace_id` int,
    `online_status` text,
    `work_status` text,
    `map_code` text,
    `charge_threshold` decimal(20,6),
    `org_code` text,
    `version` int,
    `last_modifier` int,
    `last_modify_time` datetime,
    `creator` int,
    `create_time` datetime,
    `ip_address` text,
    `speed` double,
    `patrol_threshold` decimal(20,6),
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_map` (
    `id` int NOT NULL AUTO_INCREMENT,
    `map_code` text,
    `map_name` text,
    `workplace_id` int,
    `map_originx` float,
    `map_resolution` float,
    `map_originy` float,
    `map_theta` float,
    `save_path` text,
    `robot_sn` text,
    `type` text,
    `dest_map_code` text,
    `remark` text,
    `version` int,
    `org_code` text,
    `creator` int,
    `create_time` datetime,
    `last_modifier` int,
    `last_modify_time` datetime,
    `map_file_id` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_map_area` (
    `id` int NOT NULL AUTO_INCREMENT,
    `map_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_map_area_control` (
    `id` int NOT NULL AUTO_INCREMENT,
    `area_id` int,
    `move_in_out` text,
    `control_obj` text,
    `control_action` text,
    `control_param` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_map_area_pos` (
    `id` int NOT NULL AUTO_INCREMENT,
    `area_id` int,
    `posx` double,
    `posy` double,
    `robot_posx` double,
    `robot_posy` double,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_map_convert` (
    `id` int NOT NULL AUTO_INCREMENT,
    `src_map` text,
    `dest_map` text,
    `param1` double,
    `param2` double,
    `param3` double,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_map_pos` (
    `id` int NOT NULL AUTO_INCREMENT,
    `map_code` text,
    `posx` double,
    `posy` double,
    `posz` double,
    `remark` text,
    `code` text,
    `yaw` double,
    `name` text,
    `type` text,
    `org_code` text,
    `pre_code` text,
    `close_sonar` text,
    `device_check` text,
    `retset_pos` text,
    `reverse_path` int,
    `split_flag` text,
    `version` int,
    `create_time` datetime,
    `creator` int,
    `last_modifier` int,
    `last_modify_time` datetime,
    `nav_type` text,
    `weight` double,
    `lift_ip_out` text,
    `lift_ip_inside` text,
    `current_floor` int,
    `next_floor` int,
    `open_door` text,
    `sec_location_move_distance` double,
    `sec_location_flag` text,
    `sec_location_layout` text,
    `sec_location_code` text,
    `door_sn` text,
    `obstacle_pos_code` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `robot_patrol_step` (
    `uuid` varchar(64) NOT NULL,
    `task_id` int,
    `check_item_id` int,
    `create_time` datetime,
    `update_time` datetime,
    `action` text,
    `content` text,
    `status` int,
    `remark` text,
    `robot_sn` text,
    `next_step` text,
    `check_record_id` int,
    PRIMARY KEY (`uuid`)
);

CREATE TABLE IF NOT EXISTS `robot_videorecord` (
    `id` int NOT NULL AUTO_INCREMENT,
    `start_time` datetime,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_menu` (
    `id` int NOT NULL AUTO_INCREMENT,
    `parent_id` int,
    `name` text,
    `type` text,
    `perms` text,
    `is_use` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_operate_log` (
    `id` int NOT NULL AUTO_INCREMENT,
    `module` text,
    `operate_type` text,
    `operate_time` datetime,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_org` (
    `id` int NOT NULL AUTO_INCREMENT,
    `parent_org_id` int,
    `org_code` text,
    `org_name` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_role` (
    `id` int NOT NULL AUTO_INCREMENT,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_role_menu` (
    `id` int NOT NULL AUTO_INCREMENT,
    `role_id` int,
    `menu_id` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_role_user` (
    `id` int NOT NULL AUTO_INCREMENT,
    `role_id` int,
    `user_id` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_user` (
    `id` int NOT NULL AUTO_INCREMENT,
    `username` text,
    `password` text,
    `status` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_warning_record` (
    `id` int NOT NULL AUTO_INCREMENT,
    `robot_sn` text,
    `title` text,
    `content` text,
    `type` text,
    `warning_obj` text,
    `level` text,
    `warning_time` datetime,
    `status` text,
    `path` text,
    `path_other` text,
    `org_code` text,
    `org_name` text,
    `operator` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `sys_workplace` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `city` text,
    `org_code` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `template` (
    `id` int NOT NULL AUTO_INCREMENT,
    `name` text,
    `communication` text,
    `nav_type` text,
    `map_type` text,
    `drive_type` text,
    `alarm_type` text,
    `obstacle_avoidance` text,
    `anti_collision` text,
    `emergency_stop` text,
    `fall_prevention` text,
    `version` int,
    `last_modifier` int,
    `last_modify_time` datetime,
    `creator` int,
    `create_time` datetime,
    `org_code` text,
    `control_equipment` text,
    `patrol_type` text,
    `read_equipment` text,
    `control_template_id` int,
    `image_save_path` text,
    `target_url` text,
    `remark` text,
    `open_door` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `template_check` (
    `id` int NOT NULL AUTO_INCREMENT,
    `template_id` int,
    `check_type_id` int,
    `check_type_name` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `template_info` (
    `id` int NOT NULL AUTO_INCREMENT,
    `template_id` int,
    `property_name` text,
    `value` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `template_patrol_step` (
    `id` int NOT NULL AUTO_INCREMENT,
    `template_id` int,
    `patrol_step_category_id` int,
    `sort` int,
    `org_code` text,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `transport_task` (
    `id` int NOT NULL AUTO_INCREMENT,
    `robot_sn` text,
    `src_pos_id` int,
    `target_pos_id` int,
    `status` text,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `upload_check_record` (
    `id` int NOT NULL AUTO_INCREMENT,
    `version` int,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `yun_tai_config` (
    `id` int NOT NULL AUTO_INCREMENT,
    `robot_sn` text,
    `type` int,
    `yun_tai_horizontal` double,
    `yun_tai_vertical` double,
    `zoom` double,
    PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `zmq_data` (
    `id` int NOT NULL AUTO_INCREMENT,
    `robot_sn` text,
    `type` text,
    `task_content` text,
    `task_result` text,
    `status` text,
    `creator` int,
    `create_time` datetime,
    `update_time` datetime,
    PRIMARY KEY (`id`)
);
