// Stand-in for GalleryPick (not served by any registry).
// The pick settings (see GalleryPickActivity). imageLoader, crop and isShowCamera are accepted and ignored: the
// stand-in uses the system picker and does not crop.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    private IHandlerCallBack iHandlerCallBack;
    private String provider;
    private List<String> pathList = new ArrayList<>();
    private boolean multiSelect;
    private int maxSize = 9;
    private String filePath = "/Gallery/Pictures";

    public IHandlerCallBack getIHandlerCallBack() { return iHandlerCallBack; }
    public String getProvider() { return provider; }
    public List<String> getPathList() { return pathList; }
    public boolean isMultiSelect() { return multiSelect; }
    public int getMaxSize() { return maxSize; }
    public String getFilePath() { return filePath; }

    public static class Builder {
        private final GalleryConfig c = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) { return this; }
        public Builder iHandlerCallBack(IHandlerCallBack callBack) { c.iHandlerCallBack = callBack; return this; }
        public Builder provider(String provider) { c.provider = provider; return this; }
        /**
         * The list is kept as passed; with multiSelect the activity puts it ahead of the new picks
         * with no way to deselect, whereas GalleryPick's grid shows these paths preselected.
         */
        public Builder pathList(List<String> pathList) { c.pathList = pathList; return this; }
        public Builder multiSelect(boolean multiSelect) { c.multiSelect = multiSelect; return this; }
        public Builder multiSelect(boolean multi, int max) { c.multiSelect = multi; c.maxSize = max; return this; }
        public Builder maxSize(int maxSize) { c.maxSize = maxSize; return this; }
        public Builder crop(boolean crop) { return this; }
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) { return this; }
        public Builder isShowCamera(boolean isShowCamera) { return this; }
        public Builder filePath(String filePath) { c.filePath = filePath; return this; }

        public GalleryConfig build() {
            return c;
        }
    }
}
