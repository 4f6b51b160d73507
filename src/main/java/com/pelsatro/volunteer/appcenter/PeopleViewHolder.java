package com.pelsatro.volunteer.appcenter;

import cn.meg7.widget.CircleImageView;

/**
 * Row holder that caches the circular avatar view for PeopleAdapter's recycled rows.
 */
class PeopleViewHolder {
    CircleImageView avatar;
}
