/*
 * Boots the Spring application and registers the MyBatis mapper interfaces found in any
 * com.we.*.user.dao package.
 */
package com.we;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.we.*.user.dao")
public class UserBaseApplication
{
	public static void main(String[] args)
	{
		SpringApplication.run(UserBaseApplication.class, args);
	}
}
