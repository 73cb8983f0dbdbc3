/*
 * Keeps the audio player's state in the shared-preferences file returned by getSpUtils. It stores
 * the last progress, play position, speed multiple, two on/off flags and a flat play list saved as
 * Gson JSON. Every key is TAG joined directly to a suffix, and each getter supplies its own
 * default for a key never written. The play list is written either by flattening parent chapters
 * or from an already flat list. Both use the PLAY_LIST key, so the last write wins.
 */
package com.lordenor.geilitongxue.business.course.storage;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;

import java.util.ArrayList;
import java.util.List;

public class PlayerManagerStorage {

    private static String TAG = "player_manager_storage";

    private static final Gson GSON = new Gson();

    /**
     * TAG is joined without a separator, so this key is
     * player_manager_storagesave_play_last_progress.
     */
    private static final String SAVE_PLAY_LAST_PROGRESS = TAG + "save_play_last_progress";
    private static final String PLAY_PARENT_POSITION = TAG + "play_position";
    public static final String PLAY_LIST = TAG + "play_list";
    private static final String PLAYER_MULTIPLE = TAG + "player_multiple";
    private static final String CHAPTER_GRADE_TIMER_END = TAG + "chapter_grade_timer_end";
    private static final String PLAYER_FLOATIN_OPEN = TAG + "player_floatin_open";


    /**
     * Looked up again on each call; every method reads and writes the same named file.
     */
    private static SPUtils getSpUtils(){
        return SPUtils.getInstance("getilitongxue");
    }

    public static void putPlayLastProgress(int progress){
        getSpUtils().put(SAVE_PLAY_LAST_PROGRESS,progress);
    }

    /**
     * Returns 0 when no progress has been stored.
     */
    public static int getPlayLastProgress(){
        return getSpUtils().getInt(SAVE_PLAY_LAST_PROGRESS,0);

    }

    public static void putPlayPosition(int playPosition){
        getSpUtils().put(PLAY_PARENT_POSITION,playPosition);
    }

    /**
     * Returns -1 when no position has been stored.
     */
    public static int getPlayPosition(){
        return getSpUtils().getInt(PLAY_PARENT_POSITION,-1);
    }


    /**
     * A null list leaves the stored play list untouched. Children are appended parent by parent in
     * list order, so parents with 2 and 3 children yield a 5-entry list. Each parent's children
     * list must be non-null, since addAll rejects null.
     */
    public static void putPlayList(List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean> courseCatalogueParentList){
        if (courseCatalogueParentList != null) {
            // 将所有父章节下的子章节展开成一个播放列表
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childList = new ArrayList<>();
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentBean : courseCatalogueParentList) {
                childList.addAll(parentBean.courseCatalogueChildrenList);
            }
            getSpUtils().put(PLAY_LIST,GSON.toJson(childList));
        }
    }

    /**
     * Stores the list as given. A null list is written as JSON null, which getPlayList then
     * returns as null.
     */
    public static void putPlayLists(List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list){
        getSpUtils().put(PLAY_LIST,GSON.toJson(list));
    }


    public static List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> getPlayList(){
        // With nothing stored, the default "[]" parses to an empty list rather than null.
        String player_cache_list = getSpUtils().getString(PLAY_LIST,"[]");
        return GSON.fromJson(player_cache_list,new TypeToken<List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean>>(){}.getType());
    }

    public static void putPlayerMultiple(float multiple){
        getSpUtils().put(PLAYER_MULTIPLE, multiple);
    }

    /**
     * Unset values fall back to 1.0f here and to false for the timer-end and floating flags below.
     */
    public static float getPlayerMultiple(){
        return getSpUtils().getFloat(PLAYER_MULTIPLE, 1.0f);
    }

    public static void putTimerEndStatus(boolean isTimerEnd){
        getSpUtils().put(CHAPTER_GRADE_TIMER_END,isTimerEnd);
    }

    public static boolean getTimerEndStatus(){
        return getSpUtils().getBoolean(CHAPTER_GRADE_TIMER_END,false);
    }

    public static void putPlayerFloating(boolean isOpen){
        getSpUtils().put(PLAYER_FLOATIN_OPEN,isOpen);
    }

    public static boolean getPlayerFloating(){
        return getSpUtils().getBoolean(PLAYER_FLOATIN_OPEN,false);
    }


}
