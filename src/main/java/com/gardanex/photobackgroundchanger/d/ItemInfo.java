/*
 * Holds the full-size and thumbnail URLs of one online background; BackgroundChangerActivity
 * downloads imageUrl when its grid cell is clicked.
 */
package com.gardanex.photobackgroundchanger.d;

public class ItemInfo {
    private String imageUrl;
    private String thumbnailUrl;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String p_imageUrl) {
        this.imageUrl = p_imageUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String p_thumbnailUrl) {
        this.thumbnailUrl = p_thumbnailUrl;
    }
}
