/*
 * Sends a message envelope to a named topic.
 */
package com.we.base.message.service;

import com.we.base.message.dto.MessageDto;

public interface IMessageSender
{
	void send(String topic, MessageDto<?> message);
}
