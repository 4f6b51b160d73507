package com.pelsatro.volunteer;

public interface MessageListListener {
    void onMessagesChanged();

    void onMessagesReset();
}
