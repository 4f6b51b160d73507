/*
 * Gives Gson the List<UserInfo> generic type it needs to parse a member list reply.
 */
package com.pelsatro.volunteer.plugins.vhome;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.UserInfo;

import java.util.List;

class MemberListToken extends TypeToken<List<UserInfo>> {

	MemberListToken(VolunteerHomeActivity activity) {
	}
}
