/*
 * Two delivery hooks for a creator id: CreatorIdTask calls onServerId and LocalCreatorIdTask calls
 * onLocalId, and either may pass null.
 */
package com.pelsatro.volunteer.net;

public interface CreatorIdCallback {
    public void onServerId(String id);
    public void onLocalId(String id);
}
