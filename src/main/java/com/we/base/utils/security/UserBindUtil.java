package com.we.base.utils.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Stored phones and emails: Base64 of the UTF-8 bytes, the same code for the same text. */
public class UserBindUtil
{
	public static String encode(String text)
	{
		return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String code)
	{
		return code == null ? null : new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8);
	}
}
