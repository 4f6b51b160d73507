package com.pelsatro.volunteer.net;

import android.content.Context;
import android.os.Handler;

import com.pelsatro.volunteer.BaseApplication;

public class BackgroundWorker  {
    int delay;
    Context context;
    String messageText;
    String tag;
    Handler handler ;
    int messageWhat;
    private Runnable worker = new VerifyCodeTask(this);



    public BackgroundWorker(Handler handler,  int messageWhat, String messageText,int delay ){
        this.context = BaseApplication.getInstance();
        this.handler = handler;
        this.delay = delay;
        this.messageText = messageText;
        this.messageWhat = messageWhat;
    }

    public void start(){
        new Thread(worker).start();
    }


}
