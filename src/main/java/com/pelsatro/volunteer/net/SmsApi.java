/*
 * Sends a text message through the server. sendSms wraps the content in a fixed bracketed prefix
 * and an opt-out suffix, URL-encodes it, posts it with the phone number and returns the raw reply
 * text.
 */
package com.pelsatro.volunteer.net;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.pelsatro.volunteer.util.HttpUtils;

public class SmsApi {


    public static String sendSms(String phoneNum , String content){
        String smsContent = "【示例公司】" + content + "。回复TD退订";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNum ));
        // The one-argument encode uses the platform default charset, which is UTF-8 on Android,
        // before the text becomes a form value.
        params.add(new BasicNameValuePair("message", URLEncoder.encode(smsContent)));

        String result = HttpUtils.post("http://www.server.example/m.php/common/sendsmsmessage/", params);
        return  result;
    }


}
