/*
 * Subclassing TypeToken keeps the List<TimeBankInfo> type argument at runtime, so Gson can build a
 * typed list in parseItems.
 */
package com.pelsatro.volunteer.plugins.timebank;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.TimeBankInfo;

import java.util.List;

class TimeBankInfoListToken extends TypeToken<List<TimeBankInfo>> {
	final TimeBankStoreDetailActivity activity;

	TimeBankInfoListToken(final TimeBankStoreDetailActivity activity) {
		this.activity = activity;
	}
}
