/*
 * Registers a one-shot receiver for incoming SMS broadcasts and hands each message decoded from
 * the first delivery's PDUs to the listener.
 */
package com.solrino.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class BroadcastReceiverUtils
{
	public static void registSms(Context context,
			final OnCallbackListener listener)
	{
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest filter priority, so this receiver is offered the broadcast ahead of
		// lower-priority ones.
		intentFilter.setPriority(Integer.MAX_VALUE);

		BroadcastReceiver smsReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// 取出sms内容
				SmsMessage msgs = null;

				Bundle bundle = intent.getExtras();
				if (null == bundle || null == bundle.get("pdus"))
				{
					return;
				}

				Object[] pdusObjs = (Object[]) bundle.get("pdus");
				if (null == pdusObjs || pdusObjs.length == 0)
				{
					return;
				}

				// Unregisters as soon as a broadcast with PDUs arrives, so only that first message
				// batch is delivered.
				context.unregisterReceiver(this);

				for (Object obj : pdusObjs)
				{
					msgs = SmsMessage.createFromPdu((byte[]) obj);

					// A PDU that fails to decode stops the loop, and any parts after it are not
					// passed on.
					if (msgs == null)
					{
						return;
					}

					listener.onCallback(msgs);
				}
			}
		};

		context.registerReceiver(smsReceiver, intentFilter);
	}

}
