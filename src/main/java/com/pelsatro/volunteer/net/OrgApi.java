/*
 * Entry points for organization data. fetchOrgs fetches one page of the organization list
 * synchronously on the caller's thread. changeOrg and the two creator-id lookups start AsyncTasks
 * that report back through callbacks.
 */
package com.pelsatro.volunteer.net;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrgApi {


    /**
     * Sends pnum as text and psize as given. Returns null on an empty reply, otherwise whatever
     * the list parse yields.
     */
    public static  List<OrgBean> fetchOrgs( String psize , int pnum ){
        String url = "http://www.server.example/m.php/user/getallorg/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pnum", pnum + ""));
        params.add(new BasicNameValuePair("psize", psize) );

        String result = HttpUtils.post(url, params);
        List<OrgBean> orgs = null;
        if( !TextUtils.isEmpty(result) ){
            orgs = JsonUtil.fromJsonList(result, new OrgListType().getType());
        }

        return orgs;
    }

    /**
     * Returns at once; the status arrives later through onOrgChanged.
     */
    public static  void changeOrg(ChangeOrgCallback listener , String orgid ){

        new ChangeOrgTask(listener , orgid).execute();
    }



    public  static void fetchCreatorId(CreatorIdCallback listener) {
        new CreatorIdTask(listener).execute();
    }

    public static  void  fetchCreatorIdLocal(CreatorIdCallback listener, String creatorId){
        new LocalCreatorIdTask(listener).execute();
    }

}
