/*
 * Binds each catalogue child item of a course to a row in a download picker. A row shows either
 * the item's download status, if its video is already queued or finished, or its selection
 * checkbox, along with its name and size. Download presence, address and size are all worked out
 * against the course bean given to the constructor. For course type 2 the item's list of
 * per-clarity play addresses is scanned; otherwise its single play address is used. The chosen
 * clarity in mClarity only affects the size shown, and changeClarity rebinds every row so sizes
 * follow a new choice.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.arialyy.aria.core.download.DownloadEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * @Description :课程下载适配器
 */
public class CourseDownloadAdapter extends BaseQuickAdapter<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean, BaseViewHolder> {

    /**
     * Course-level bean whose courseType decides whether per-clarity addresses are consulted; when
     * null, every row reads as not downloaded with size 0.
     */
    private CourseDownload.DownloadCourseVoBean mCourseVoBean;
    /**
     * Clarity name matched against each play address typeName to pick which size to show.
     */
    private String mClarity;
    private Gson mGson =new Gson();


    @SuppressLint("UseSparseArrays")
    public CourseDownloadAdapter(CourseDownload.DownloadCourseVoBean courseVoBean,String clarity, @Nullable List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> data) {
        super(R.layout.rv_item_course_download, data);
        this.mCourseVoBean = courseVoBean;
        this.mClarity = clarity;
    }

    /** 切换视频清晰度 */
    public void changeClarity(String clarity){
        this.mClarity = clarity;
        // A full rebind is needed because the size of every visible row depends on the clarity.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean item) {
        // A row already downloaded or queued shows status text instead of the checkbox, so
        // isChecked only matters for rows not yet downloaded.
        boolean isDownload = isDownload(item);
        if (isDownload) {
            String downloadAddress = getDownloadAddress(item);
            helper.setImageResource(R.id.iv_download_status,R.drawable.course_nor);
            // The entity is looked up by the same address the task was found under, so for course
            // type 2 it is whichever clarity was queued, not necessarily the current one.
            DownloadEntity downloadEntity = DownloadManager.getDownloadEntity(mContext, downloadAddress);
            // 1: 下载完成
            if (downloadEntity!=null&& downloadEntity.getState()== 1) {
                helper.setText(R.id.tv_download_state,"已缓存");
            }else{
                helper.setText(R.id.tv_download_state,"缓存中");
            }
        } else {
            if (item.isChecked) {
                helper.setText(R.id.tv_download_state,"");
                helper.setImageResource(R.id.iv_download_status, R.drawable.my_homework_right);
                helper.setTextColor(R.id.tv_course_size, UiUtils.getColor(R.color.c999999));
            } else {
                helper.setText(R.id.tv_download_state,"");
                helper.setImageResource(R.id.iv_download_status, R.drawable.my_homework_empty);
                helper.setTextColor(R.id.tv_course_size,UiUtils.getColor(R.color.c999999));
            }
        }

        helper.setText(R.id.tv_course_name,item.catalogueName);
        // The size comes from getDownloadSize and so follows mClarity; for example, a matching
        // entry with videoSize 12.5 shows "大小:12.5MB".
        helper.setText(R.id.tv_course_size,"大小:"+getDownloadSize(item)+"MB");

    }

    private String getDownloadAddress(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean){
        String address="";
        // Returns an empty string when either bean is missing.
        if (mCourseVoBean==null||listBean==null) return  address;
        if (mCourseVoBean.courseType==2){
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList = listBean.playAddressVoList;
            if (playAddressVoList==null) return address;
            // The first address that already has a download task wins; if none has one, the item's
            // single playAddress is the fallback even for course type 2.
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean addressVoListBean :playAddressVoList){
                boolean taskExists = DownloadManager.taskExists(mContext, addressVoListBean.videoUrl);
                if (taskExists){
                    return addressVoListBean.videoUrl;
                }
            }
        }
        return listBean.playAddress;
    }

    private boolean isDownload(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean){
        boolean isDownload =false;
        if (mCourseVoBean==null||listBean==null) return  isDownload;
        if (mCourseVoBean.courseType==2){
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList = listBean.playAddressVoList;
            // For course type 2 an item counts as downloaded if a task exists for any of its
            // clarity URLs; a missing or empty list means not downloaded.
            if (playAddressVoList==null||playAddressVoList.size()==0) return isDownload;
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean addressVoListBean :playAddressVoList){
                boolean taskExists = DownloadManager.taskExists(mContext, addressVoListBean.videoUrl);
                if (taskExists){
                    return  true;
                }
            }
        }else{
            // Other course types check only the single play address.
            return DownloadManager.taskExists(mContext, listBean.playAddress);
        }

        return isDownload;
    }

    /** 获取文件大小 */
    private double getDownloadSize(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean){
       double size=0d;
        if (mCourseVoBean==null||listBean==null) return  size;
        if (mCourseVoBean.courseType==2){
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList = listBean.playAddressVoList;
            // Falls back to the item-level size when there are no per-clarity entries, and again
            // after the loop when no entry matches mClarity.
            if (playAddressVoList==null||playAddressVoList.size()==0) return listBean.size;
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean addressVoListBean :playAddressVoList){

                // TextUtils.equals treats two nulls as equal, so a null clarity matches an entry
                // whose typeName is null.
                if (TextUtils.equals(mClarity,addressVoListBean.typeName)){
                    return addressVoListBean.videoSize;
                }
            }

            return listBean.size;
        }else{
            return listBean.size;

        }
    }



}
