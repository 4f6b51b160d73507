/*
 * Synchronous user calls, each posting form fields through HttpUtils on the caller's thread.
 * checkRegistered looks up the user id for a phone number. register creates an account and parses
 * the returned profile. getUserInfo fetches a profile and caches its raw JSON in preferences under
 * "usermessage" when the user type is "1".
 */
package com.pelsatro.volunteer.net;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

    /**
     * Returns the server's userid for the phone. It returns 0 when the reply is empty, is not JSON
     * or lacks a numeric userid, so 0 covers all of these cases.
     */
    public static int checkRegistered(String phoneNum) {
        int result = 0;
        String actionUrl = "http://www.server.example/m.php/user/checkregister/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNum));

        String response = HttpUtils.post(actionUrl, params);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                result = json.getInt("userid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static GetUserInfoBean register(String phoneNum,
                                           String userName, String  passwd) {
        GetUserInfoBean userInfo = null;
        String actionUrl = "http://www.server.example/m.php/user/reg/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNum));
        params.add(new BasicNameValuePair("pwd", passwd ));
        // Registration always sends the fixed user type "1", the same value getUserInfo sends as
        // utype and later checks before caching.
        params.add(new BasicNameValuePair("usertype", "1"));
        params.add(new BasicNameValuePair("truename", userName ));
        String result = HttpUtils.post(actionUrl, params);

        if (!TextUtils.isEmpty(result)) {
            // userInfo stays null when the reply is empty.
            userInfo = JsonUtil.fromJson(result, GetUserInfoBean.class);
        }

        return  userInfo;
    }


    public  static GetUserInfoBean getUserInfo(String userId) {

        String url = "http://www.server.example/m.php/user/getmemberinfo/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Concatenating with "" turns a null userId into the text "null" instead of throwing.
        params.add(new BasicNameValuePair("userid",  userId + ""));
        params.add(new BasicNameValuePair("utype", "1"));

        String result = HttpUtils.post(url, params);


        // Parsed without the emptiness check the other methods use.
        GetUserInfoBean getUserInfoBean = JsonUtil.fromJson(result,
                GetUserInfoBean.class);
        if (getUserInfoBean != null && getUserInfoBean.usertype.equals("1")) {

            // The raw reply is stored rather than the bean, so readers of "usermessage" must parse
            // the JSON themselves.
            PrefsUtils.setString(AppUtils.getContext(), "usermessage", result);
        }

        return  getUserInfoBean;
    }





}
