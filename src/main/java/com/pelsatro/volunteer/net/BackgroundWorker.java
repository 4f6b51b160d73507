/*
 * Holds the phone number, code length, handler and message id for a VerifyCodeTask, and runs that
 * task on a new thread on each start call. The fields are package-visible so the task can read
 * them.
 */
package com.pelsatro.volunteer.net;

import android.content.Context;
import android.os.Handler;

import com.pelsatro.volunteer.BaseApplication;

public class BackgroundWorker  {
    int codeLength;
    Context context;
    String phone;
    String code;
    Handler handler ;
    int messageWhat;
    /**
     * Constructed before the constructor body assigns the other fields.
     */
    private Runnable worker = new VerifyCodeTask(this);



    public BackgroundWorker(Handler handler,  int messageWhat, String phone,int codeLength ){
        this.context = BaseApplication.getInstance();
        this.handler = handler;
        this.codeLength = codeLength;
        this.phone = phone;
        this.messageWhat = messageWhat;
    }

    public void start(){
        new Thread(worker).start();
    }


}
