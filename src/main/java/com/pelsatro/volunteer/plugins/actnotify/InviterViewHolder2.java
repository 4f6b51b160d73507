package com.pelsatro.volunteer.plugins.actnotify;

import cn.meg7.widget.CircleImageView;

class InviterViewHolder2 {
  CircleImageView avatar;

}
