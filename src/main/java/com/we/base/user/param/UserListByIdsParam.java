/*
 * Id list for listByIds, with the same shape as UserListParam.
 */
package com.we.base.user.param;

public class UserListByIdsParam extends UserListParam
{
}
