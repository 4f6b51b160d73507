/*
 * Main-thread handler for the profile screen that turns background replies into preference updates
 * and UI changes on DetailActivity. Message 1 carries the avatar upload reply, 2 a network
 * failure, 3 the result of submitting basic info, 4 fetched member info, and 6 a bitmap for the
 * avatar preview. A successful case 3 chains into uploadAvatarAsync. Case 4 stores the member JSON
 * and then calls loadUserInfo.
 */
package com.pelsatro.volunteer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetPeopleInfoBean;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;

import java.io.File;

/*
   activity中消息处理
   */
class DetailHandler extends Handler {

    final DetailActivity activity;

    DetailHandler(DetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String floatBtnJson = (String) msg.obj;
                GetPeopleInfoBean bean = JsonUtil.fromJson(floatBtnJson, GetPeopleInfoBean.class);
                if (bean != null) {

                    // The face field also carries errors: "-1" means an invalid image, "-2" an
                    // oversized one, and any other value is taken as the stored face path.
                    if (bean.face.equals("-1")) {
                        AppUtils.showToast("请选择有效图片");
                    } else if (bean.face.equals("-2")) {
                        AppUtils.showToast("图片过大,请选择小图片");
                    } else {
                        // The new path is saved before the preview is refreshed, so face_path is
                        // updated even when the activity has no cached user info.
                        PrefsUtils.putString(this.activity, "face_path", bean.face);
                        File avatar = new File(this.activity.avatarFilePath);
                        if (!(avatar == null)) {

                            // The preview is decoded from the local file the activity saved, not
                            // fetched from the returned path.
                            Bitmap bitmap = BitmapFactory.decodeFile(this.activity.avatarFilePath, SystemUtils.createDecodeOptions(2));
                            this.activity.avatarView.setBackground(new BitmapDrawable(bitmap));
                            if (this.activity.userInfo != null) {
                                // The cached user record gets the new face and is serialized back
                                // under usermessage, and isupdate marks the stored data as
                                // changed.
                                this.activity.userInfo.face = bean.face;

                                String userData = JsonUtil.toJson(this.activity.userInfo);
                                PrefsUtils.putString(this.activity, "usermessage", userData);
                                PrefsUtils.putBoolean(this.activity, "isupdate", true);
                            }
                        }
                        AppUtils.showToast("图片设置成功");
                    }
                } else {
                    AppUtils.showToast("图片操作失败");
                }

                break;
            case 2:
                AppUtils.showToast("网络连接异常");
                // A network failure re-enables submit so the user can try again.
                this.activity.submitView.setEnabled(true);
                break;
            // 提交基本资料请求结果
            case 3:

                String basicInfoJosn = (String) msg.obj;
                GetPeopleInfoBean bean2 = JsonUtil.fromJson(basicInfoJosn,
                        GetPeopleInfoBean.class);
                if (bean2 != null) {

                    // status is compared as a string. "1" means the save succeeded and starts the
                    // avatar upload, and "0" means nothing changed. Any other value only reaches
                    // the re-enable step below.
                    if (bean2.status.equals("1")) {
                        AppUtils.showToast("提交基本资料成功");
                        PrefsUtils.putBoolean(this.activity, "isupdate", true);
                        // The name is read from the input when the reply arrives, trimmed, and
                        // stored as user_truename.
                        PrefsUtils.putString(this.activity,"user_truename", this.activity.nickNameInput.getText().toString().trim());
                        this.activity.uploadAvatarAsync();
                    } else if (bean2.status.equals("0")) {
                        AppUtils.showToast("无修改内容");
                        PrefsUtils.putBoolean(this.activity, "isupdate", false);
                    }
                } else {
                    AppUtils.showToast("网络连接异常");
                    PrefsUtils.putBoolean(this.activity, "isupdate", false);
                }
                // Submit is re-enabled on every path through this case.
                this.activity.submitView.setEnabled(true);

                break;
            // 基本资料回填数据
            case 4:

                String jsonData = (String) msg.obj;
                GetUserInfoBean userBean = JsonUtil.fromJson(jsonData, GetUserInfoBean.class);
                // The raw JSON and user id are stored only if the reply parses, but loadUserInfo
                // runs either way.
                if (userBean != null) {
                    PrefsUtils.putString(this.activity, "usermessage", jsonData);
                    PrefsUtils.putString(this.activity, "user_id", userBean.userid);
                }
                this.activity.loadUserInfo();
                break;
            case 6:
                Bitmap cacheAvatar = (Bitmap) msg.obj;
                // A null bitmap is reported to the user as a likely oversized image.
                if (cacheAvatar == null) {
                    AppUtils.showToast("您选择的图片可能过大，请换张试试");
                } else {
                    this.activity.avatarView.setBackground(new BitmapDrawable(cacheAvatar));
                }
                break;
        }
    }
}
