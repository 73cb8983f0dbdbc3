/*
 * Base for list items grouped by a one-letter index. IndexBar.setmSourceDatas fills the pinyin and
 * tag from getTarget. Subclasses can return false from isNeedToPinyin to keep a preset tag and
 * stay ahead of the sorted items, or return false from isShowSuspension to skip the pinned title.
 * The setters return this so they can be chained.
 */
package com.lordenor.geilitongxue.business.course.widget.city;

/**
 * 可按拼音索引的数据：tag 是它在索引栏和悬浮标题中所属的分组（拼音首字母、"#" 或预设的 tag）
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * Returns the same tag as the index, so SuspensionDecoration's groups match IndexBar's
     * entries.
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /**
     * false 时保留预设的 tag，不转拼音
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * false 时列表中不为它画悬浮标题
     */
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * 需要转成拼音的文字
     */
    public abstract String getTarget();
}
