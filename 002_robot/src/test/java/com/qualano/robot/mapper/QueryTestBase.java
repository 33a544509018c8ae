package com.qualano.robot.mapper;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the mapper-query tests: the whole service against the local MariaDB test database.
 * Each test rolls back, and tags its rows with an org code of its own so that counts and org
 * filters see only them.
 */
@SpringBootTest(properties = "ROBOT_DB_NAME=robot_datasource_test")
@Transactional
abstract class QueryTestBase {

    protected final String org = "t" + System.nanoTime() + "_";
}
