/*
 * Gson TypeToken subclass that supplies List<OrgBean> as the target type for parsing the
 * organization list.
 */
package com.pelsatro.volunteer.net;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.OrgBean;

import java.util.List;

final class OrgListType extends TypeToken<List<OrgBean>> {

}
