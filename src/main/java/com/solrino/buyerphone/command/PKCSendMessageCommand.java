/*
 * Forwards command outcomes to the listener's onTaskComplete. A result passes code, -1 and the
 * result; a fault passes the error code, the command code and null.
 */
package com.solrino.buyerphone.command;

import outer.command.i.PKCAbstractCommand;

/**
 * 发送消息command
 */
public class PKCSendMessageCommand extends PKCAbstractCommand {

	@Override
	public void result(Object result) {
		getmListener().onTaskComplete(getCode(), -1, result);
	}

	@Override
	public void fault(int errorCode) {
		getmListener().onTaskComplete(errorCode, getCode(), null);
	}

}
