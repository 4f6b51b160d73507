/*
 * Holds the image view of a recycled avatar row, kept as that row's tag.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import cn.meg7.widget.CircleImageView;

class InviterAvatarHolder {
  CircleImageView avatar;

}
