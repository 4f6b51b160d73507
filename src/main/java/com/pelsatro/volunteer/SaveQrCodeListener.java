/*
 * Click handler that writes ContactActivity's QR bitmap to wecharCode.jpg under the storage path.
 * It judges success by whether that file exists and closes the QR dialog in every case.
 */
package com.pelsatro.volunteer;

import android.view.View;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.StorageUtils;
import com.pelsatro.volunteer.util.SystemUtils;

import java.io.File;

class SaveQrCodeListener implements View.OnClickListener {

    final ContactActivity activity;

    SaveQrCodeListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showToast("正在保存中");
        try {
            SystemUtils.saveBitmap(this.activity.qrBitmap, StorageUtils.getStoragePath() + "wecharCode.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The save exception is only printed above, so this existence check is what decides which
        // toast appears.
        File file = new File(StorageUtils.getStoragePath() + "wecharCode.jpg");
        if (file.exists()) {
            AppUtils.showToast("保存成功，二维码地址：手机存储/actcode文件夹下");
        } else {
            AppUtils.showToast("保存失败");
        }
        this.activity.qrDialog.dismiss();
    }
}
