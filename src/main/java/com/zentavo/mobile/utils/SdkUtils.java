/*
 * Sets the stored dou_status flag from the status of the hongbao tasks held in SGBaseInfo.
 */
package com.zentavo.mobile.utils;

import android.content.Context;

import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.sdk.net.model.HongbaoTaskBean;

import java.util.List;

public class SdkUtils {

    /**
     * 根据红包任务状态保存 dou_status
     */
    public static void isDou(List<HongbaoTaskBean> hongbaoList, Context context) {
        // The count comes from SGBaseInfo.hongbaoList. An empty list leaves dou_status as it was.
        if (SGBaseInfo.hongbaoList.size() > 0) {
            int count = 0;
            for (int i = 0; i < SGBaseInfo.hongbaoList.size(); i++) {
                HongbaoTaskBean hongbaoTaskBean = SGBaseInfo.hongbaoList.get(i);
                if (hongbaoTaskBean.getStatus() == 1){
                    count++;
                }
            }
            // The flag is true when at least one task has status 1. For example, statuses [0, 1,
            // 2] give a count of 1, so the flag is true.
            if (count == 0) {
                ImageUtils.setSharePreferences(context,"dou_status",false);
            }else{
                ImageUtils.setSharePreferences(context,"dou_status",true);
            }
        }
    }
}
