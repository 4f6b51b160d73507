package com.pelsatro.volunteer.promo;

import com.tencent.tauth.c;
import com.tencent.tauth.e;

import org.json.JSONObject;

public class EmptyUiListener implements c {
	@Override
	public void a(e arg0) {
	}

	@Override
	public void a() {
		
	}

	@Override
	public void a(JSONObject arg0) {
	}
}
