/*
 * InviteRunnable posts this to the main thread after a successful invite. It makes the join
 * screen's web view visible and loads the invite URL.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;

class ShowInviteWebViewRunnable implements Runnable {
  final InviteRunnable task;

  ShowInviteWebViewRunnable(InviteRunnable inviteRunnable) {
    task = inviteRunnable;
  }

  @Override public void run() {
    task.activity.webView.setVisibility(View.VISIBLE);
    task.activity.webView.loadUrl(task.activity.inviteUrl);
  }
}
