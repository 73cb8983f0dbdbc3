/*
 * Builds a VideoResource from a lesson's play addresses, with one SwitchVideoModel per entry in
 * list order. Each videoUrl is passed through DownloadManager.getDownloadPathByDownloadUrl.
 * playIndex is set to the entry whose type name equals the clarity stored by UnStorageUtils.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import android.content.Context;

import com.lordenor.geilitongxue.business.course.bean.CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一节视频的播放地址转成清晰度列表
 */
public class VideoManager {

    /**
     * 已下载完成的清晰度换成本地路径；默认播放上次选择的清晰度，没有则播放第一个
     */
    public static VideoResource getVideoResource(Context context, List<PlayAddressVoListBean> playAddressList) {
        VideoResource videoResource = new VideoResource();
        videoResource.switchVideoModels = new ArrayList<>();
        // A null list gives an empty model list and leaves playIndex at VideoResource's initial
        // value.
        if (playAddressList == null) {
            return videoResource;
        }
        String currentClarity = UnStorageUtils.getCurrentClarity();
        for (PlayAddressVoListBean playAddress : playAddressList) {
            if (playAddress.typeName != null && playAddress.typeName.equals(currentClarity)) {
                // For example, with entries 标清 and 高清 and 高清 stored, playIndex is 1. If several
                // entries match, the last one wins; if none match, playIndex is left unchanged.
                videoResource.playIndex = videoResource.switchVideoModels.size();
            }
            videoResource.switchVideoModels.add(new SwitchVideoModel(playAddress.typeName,
                    DownloadManager.getDownloadPathByDownloadUrl(context, playAddress.videoUrl)));
        }
        return videoResource;
    }
}
