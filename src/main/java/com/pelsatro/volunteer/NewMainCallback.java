/*
 * Receives creator ids for NewMainActivity. The local id is ignored, and a server id is passed to
 * AppInfoHelper.setCreatorId only when it is non-empty and not "0", so "" or "0" keeps whatever
 * creator id was set before.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.net.CreatorIdCallback;
import com.pelsatro.volunteer.util.AppInfoHelper;

class NewMainCallback implements CreatorIdCallback {
    final NewMainActivity activity;

    NewMainCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocalId(String creatorId) {
    }

    @Override
    public void onServerId(String serverId) {
        if(!TextUtils.isEmpty(serverId) && !serverId.equals("0")){
            AppInfoHelper.setCreatorId(serverId);
        }
    }
}
