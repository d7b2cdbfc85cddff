/*
 * User detail read model with the same fields as UserDetailEntity.
 */
package com.we.base.user.dto;

import com.we.base.user.entity.UserDetailEntity;

public class UserDetailDto extends UserDetailEntity
{
}
