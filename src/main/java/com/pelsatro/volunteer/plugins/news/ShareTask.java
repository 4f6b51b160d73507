/*
 * Main-thread step that turns a fetched NewsDetailBean and the current page url into ShareContent.
 * The image url is the server host with bean.pic appended. The new dialog is kept in
 * activity.shareDialog so onResume can dismiss it.
 */
package com.pelsatro.volunteer.plugins.news;

import com.pelsatro.volunteer.bean.NewsDetailBean;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;

class ShareTask implements Runnable {
    final NewsActivity activity;
    final NewsDetailBean bean;

    ShareTask(NewsActivity activity, NewsDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        ShareContent content = new ShareContent(bean.title, bean.description, "http://www.app-server.example" + bean.pic,
                activity.currentUrl);
        activity.shareDialog = new ShareDialog(activity, activity.contentLayout, content);
        activity.shareDialog.toggle();
    }
}
