package com.qualano.robot.dto.hxzhPushStatus;

/**
 * Product information in the pushed status. No caller reads its members yet.
 */
public class ProductInfo {
}
