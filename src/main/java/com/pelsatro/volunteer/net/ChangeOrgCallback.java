/*
 * Declares a single-method callback that passes an integer status to whoever implements it.
 */
package com.pelsatro.volunteer.net;

public interface ChangeOrgCallback {
    public void onOrgChanged(int status );
}
