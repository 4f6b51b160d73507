/*
 * Worker behind NewsActivity's share button: it reads the news id from currentUrl and posts it to
 * the news-content endpoint. The JSON reply is parsed into a NewsDetailBean, blank fields are
 * filled in, and the bean goes to showShare. It then cancels the pending timeout and closes the
 * wait dialog.
 */
package com.pelsatro.volunteer.plugins.news;

import android.text.Html;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.NewsDetailBean;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class NewsLoadTask implements Runnable {
    final NewsActivity activity;

    NewsLoadTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int newsId = activity.parseNewsId(activity.currentUrl);
        // A negative id, -1 for an empty url or -2 for no digits, only logs; the wait dialog stays
        // until NewsHandler's timeout fires.
        if (newsId < 0) {
            com.lidroid.xutils.util.LogUtils.e("get wrong news id:" + newsId + " from " + activity.currentUrl);
        } else {
            List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
            data.add(new BasicNameValuePair("newsid", "" + newsId));
            String json = HttpUtils.post("http://www.app-server.example/m.php/news/getnewscont/", data);
            // An empty reply or a bean that fails to parse shares nothing, but still falls through
            // to the cancel and close steps below.
            if (!TextUtils.isEmpty(json)) {
                NewsDetailBean bean = JsonUtil.fromJson(json, NewsDetailBean.class);
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.title)) {
                        // Blanks become three spaces rather than empty text, so the share content
                        // always has a non-empty title and description.
                        bean.title = "   ";
                    }
                    if (TextUtils.isEmpty(bean.description)) {
                        if (!TextUtils.isEmpty(bean.content)) {
                            String text = Html.fromHtml(bean.content).toString();
                            // The description is the HTML-stripped content cut to at most 30
                            // characters: 12 characters of text are kept whole, 50 are cut to the
                            // first 30.
                            int len = 30;
                            if (text.length() <= len) {
                                len = text.length();
                            }
                            bean.description = text.substring(0, len);
                        } else {
                            bean.description = "   ";
                        }
                    }
                    if (TextUtils.isEmpty(bean.pic)) {
                        // A null pic becomes "", so ShareTask's image url is the bare host rather
                        // than ending in "null".
                        bean.pic = "";
                    }
                    com.lidroid.xutils.util.LogUtils.d("get:" + bean.title + " :" + bean.description + ":" + bean.pic);
                    activity.showShare(bean);
                }
            }
            // Runs for every valid id, whatever the server replied, so the timeout cannot fire
            // after this point.
            activity.handler.removeMessages(3);
            activity.closeWaitDailog();

        }
    }
}
