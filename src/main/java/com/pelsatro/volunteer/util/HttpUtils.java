/*
 * Sends HTTP requests and returns the response body as a string, or null on failure. GET appends a
 * prebuilt query string and an apikey header. POST adds the package name, current user id and an
 * MD5 signature to the caller's form fields, then sends them through an Apache HttpClient built by
 * createHttpClient. A static debug flag, taken from DebugConfig and changeable through setDebug,
 * decides whether POST requests and responses are logged.
 */
package com.pelsatro.volunteer.util;

import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.concurrent.DebugConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.base.lib.log.Logger;

public class HttpUtils {

    public static String get(String url, String params, String APIKEY) {
        String result = null;
        StringBuffer sb = new StringBuffer();
        // params must already be encoded and joined, because it is appended after ? as given.
        String strurl = url + "?" + params;

        try {
            URL httprequrl = new URL(strurl);
            HttpURLConnection httpConn = (HttpURLConnection) httprequrl.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("apikey", APIKEY);
            httpConn.connect();
            InputStream in = httpConn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, is followed by CRLF, so the result ends with a
                // line break.
                sb.append(line).append("\r\n");
            }
            reader.close();
            result = sb.toString();
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, leaves
            // result null.
            e.printStackTrace();
        }

        return result;
    }

    public static String post(String url, List<? extends NameValuePair> params) {

        String strResult = null;

        try {
            HttpClient httpClient = createHttpClient();
            HttpPost request = new HttpPost(url);
            // Copies into a new list so the extra fields do not modify the caller's list.
            List<NameValuePair> param = new ArrayList<NameValuePair>(params);
            param.add(new BasicNameValuePair("packagename", BaseApplication.getAppHelper().getPackageName()));
            param.add(new BasicNameValuePair("currentuserid", PrefsUtils.getUserId(AppUtils.getContext())));

            StringBuffer buffer = new StringBuffer();
            buffer.append(url);
            // The signature input is the URL followed by every value in list order, with no names
            // or separators, so reordering or adding fields changes the sign.
            for (NameValuePair bnv : param) {
                buffer.append(bnv.getValue());
            }

            // sign is added after the buffer is built, so it is not part of its own input.
            param.add(new BasicNameValuePair("sign", EncryptUtil.md5(buffer.toString())));

            if (debug) {
                Logger.debug(url + " " + param.toString());
                Logger.debug(EncryptUtil.md5(buffer.toString()));
            }
            request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
            // A new client and connection manager are built for every call.
            HttpResponse response = httpClient.execute(request);

            // Only a 200 status yields a body; any other status returns null, as do exceptions.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                strResult = EntityUtils.toString(response.getEntity());
                if (debug) {
                    Logger.debug("response:" + strResult);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    private static HttpClient createHttpClient() {
        HttpClient client;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            // Set the connection parameters
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // Register the protocol to http / https

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets the client serve HTTP on port 80 and HTTPS on port 443
            // from the registry above.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            client = new DefaultHttpClient(ccm, params);

        } catch (Exception e) {
            // If configuring the SSL factory or the registry throws, a default client is used
            // instead.
            client = new DefaultHttpClient();
        }

        return client;
    }

    private static boolean forceDebug = false;

    private static boolean debug = DebugConfig.isDebug();

    static {
        // Static initializers run in textual order, so forceDebug and the DebugConfig value are
        // both set before this block can force logging on.
        if (forceDebug) {
            debug = true;
        }
    }

    public static void setDebug(boolean debug) {
        HttpUtils.debug = debug;
    }
}
