/*
 * User detail fields used as input for saves and updates.
 */
package com.we.base.user.param;

import com.we.base.user.entity.UserDetailEntity;

public class UserDetailParam extends UserDetailEntity
{
}
