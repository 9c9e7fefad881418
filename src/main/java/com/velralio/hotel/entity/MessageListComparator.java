package com.velralio.hotel.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class MessageListComparator implements Comparator<MessageBoxItem> {

	/**
	 * The pattern has three spaces between date and time, and mdate must match it exactly or
	 * parsing fails.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy年MM月dd日   HH:mm:ss");
 
	@Override
	public int compare(MessageBoxItem lhs, MessageBoxItem rhs) {
		int result =0;
		try {
			Date lmDate = formatter.parse(lhs.getmDate());
			Date RmDate = formatter.parse(rhs.getmDate());
			/**
			 * 未读的消息在前，已读的在后；双方同为未读或同为已读时按时间由新到旧排列
			 */
			if ((lhs.isNewMessage() == true && rhs.isNewMessage() == true)
					|| (lhs.isNewMessage() == false && rhs.isNewMessage() == false)) {
				// The arguments are swapped so the later date sorts first.
				result = Long.compare(RmDate.getTime(), lmDate.getTime());
			} else if (lhs.isNewMessage()) {
				result = -1;
			} else if (rhs.isNewMessage()) {
				result = 1;
			}

		} catch (ParseException e) {
			// On a parse failure the pair compares as 0, equal, and the sort carries on.
			e.printStackTrace();
		}
		return result;
	}

}
