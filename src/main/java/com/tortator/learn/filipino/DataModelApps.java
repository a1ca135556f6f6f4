package com.tortator.learn.filipino;

/**
 * One entry of the more-apps list: the app's title, description, store link and icon.
 */
public class DataModelApps {
    private final String title;
    private final String description;
    private final String appLink;
    private final int icon;

    public DataModelApps(String title, String description, String appLink, int icon) {
        this.title = title;
        this.description = description;
        this.appLink = appLink;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAppLink() {
        return appLink;
    }

    public int getIcon() {
        return icon;
    }
}
