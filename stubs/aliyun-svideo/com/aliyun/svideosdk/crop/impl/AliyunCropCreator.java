// Stand-in for Aliyun short-video SDK's AliyunCropCreator (not served by the registry). The native
// video encoder is not rebuilt: a started crop fails at once (onError on the main thread), and a
// cancel is confirmed with onCancelComplete.
package com.aliyun.svideosdk.crop.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;

public class AliyunCropCreator {
    public static final int ERROR_NO_ENCODER = -20003002;

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private final Handler main = new Handler(Looper.getMainLooper());
            private CropCallback callback;

            @Override
            public void setCropParam(CropParam param) {
            }

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setUseHW(boolean useHW) {
            }

            @Override
            public int startCrop() {
                CropCallback target = callback;
                if (target != null) {
                    main.post(() -> target.onError(ERROR_NO_ENCODER));
                }
                return 0;
            }

            @Override
            public void cancel() {
                CropCallback target = callback;
                if (target != null) {
                    main.post(target::onCancelComplete);
                }
            }

            @Override
            public void dispose() {
                callback = null;
            }
        };
    }
}
