/*
 * Gson TypeToken that captures List<GetCodeBean>, so a JSON array can be parsed into that list
 * type.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.GetCodeBean;

import java.util.List;

class InviterAvatarListTypeToken extends TypeToken<List<GetCodeBean>> {
  final FetchInvitersTask task;

  InviterAvatarListTypeToken(FetchInvitersTask codeTask) {
    task = codeTask;
  }
}
