/*
 * Records the creator id reported by the server on ActivityListPage, so the list adapter can badge
 * the user's own activities. A locally cached id and an empty server id are both ignored.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;

import com.pelsatro.volunteer.net.CreatorIdCallback;

class UserIdListener implements CreatorIdCallback {
    final ActivityListPage outer;

    UserIdListener(ActivityListPage page) {
        outer = page;
    }

    @Override
    public void onLocalId(String userId) {
    }

    @Override
    public void onServerId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            outer.creatorUserId = userId;
        }
    }
}
