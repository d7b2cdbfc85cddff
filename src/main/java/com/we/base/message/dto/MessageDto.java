/*
 * Message envelope: id, numeric type, time, source and a generic data payload.
 */
package com.we.base.message.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MessageDto<T>
{
	private long id;
	private int type;
	private long time;
	private String source;
	private T data;
}
