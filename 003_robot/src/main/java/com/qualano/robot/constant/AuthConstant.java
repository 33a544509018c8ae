/*
 * Shared authentication constants: role prefix, authorities claim name, client ids for web,
 * Android and iOS, the admin URL pattern, a resource-role map key, token header names and
 * enabled/disabled status codes.
 */
package com.qualano.robot.constant;

public class AuthConstant {

    public static String AUTHORITY_PREFIX="ROLE_";

    public static String AUTHORITY_CLAIM_NAME="authorities";

    public static String  WEB_CLIENT_ID="web-app";

    public static String  ANDROID_CLIENT_ID="android-app";

    public static String  IOS_CLIENT_ID="ios-app";

    public static String ADMIN_URL_PATTERN="/robot-datasource/**";

    public static String RESOURCE_ROLES_MAP_KEY = "_auth:resourceRolesMap";

    public static String JWT_TOKEN_HEADER="Authorization";

    /**
     * The trailing space is part of the prefix, so strip its full length before reading the token.
     */
    public static String  JWT_TOKEN_PREFIX="Bearer ";

    public static String USER_TOKEN_HEADER="user";

    public static String STATUS_ENABLED = "1";

    public static String STATUS_DISABLED = "0";

}
