/*
 * Fetches the socket server's connection details synchronously. It posts with no parameters and
 * parses the JSON reply into ServerSockInfo, returning null when the reply is empty.
 */
package com.pelsatro.volunteer.net;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.ServerSockInfo;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SocketInfoApi {


    public  static ServerSockInfo getSocketServerInfo(){

        String url = "http://www.server.example/m.php/common/getsocketserverinfo/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String result = HttpUtils.post(url , params);
        ServerSockInfo sockInfo = null;

        // The null check covers only an empty reply; a non-empty one returns whatever
        // JsonUtil.fromJson produces.
        if (!TextUtils.isEmpty(result)) {
            sockInfo = JsonUtil.fromJson(result, ServerSockInfo.class);
        }

        return sockInfo;

    }

}
