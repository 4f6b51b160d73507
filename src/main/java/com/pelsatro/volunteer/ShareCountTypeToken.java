/*
 * Gson type token for List<GetCodeBean>, which ShareCountLoader uses to parse the share count
 * reply.
 */
package com.pelsatro.volunteer;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.GetCodeBean;

import java.util.List;

class ShareCountTypeToken extends TypeToken<List<GetCodeBean>> {
    final ShareCountLoader loader;

    ShareCountTypeToken(ShareCountLoader loader){
        this.loader = loader;
    }
}
