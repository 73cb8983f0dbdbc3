/*
 * Stand-in for Umeng share's web link (com.umeng.socialize.media.UMWeb), which no registry serves.
 * The link goes out through Android's share intent as text: title, description and URL.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** A text share carries no picture, so the thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mTitle, mDescription, mUrl}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    public String getTitle() {
        return mTitle;
    }
}
