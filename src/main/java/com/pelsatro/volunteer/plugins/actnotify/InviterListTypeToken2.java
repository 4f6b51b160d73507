package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.GetCodeBean;

import java.util.List;

class InviterListTypeToken2 extends TypeToken<List<GetCodeBean>> {
  final FetchInvitersTask task;

  InviterListTypeToken2(FetchInvitersTask codeTask) {
    task = codeTask;
  }
}
