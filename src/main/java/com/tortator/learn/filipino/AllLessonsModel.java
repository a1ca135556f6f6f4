package com.tortator.learn.filipino;

/**
 * One phrase row of a lesson: the English text, its Filipino translation and the row's icon.
 * The description that the lessons pass is not shown on any screen.
 */
public class AllLessonsModel {
    private final String textEnglish;
    private final String textForeign;
    private final int image;

    public AllLessonsModel(String textEnglish, String textForeign, String description, int image) {
        this.textEnglish = textEnglish;
        this.textForeign = textForeign;
        this.image = image;
    }

    public String getTextEnglish() {
        return textEnglish;
    }

    public String getTextForeign() {
        return textForeign;
    }

    public int getImage() {
        return image;
    }
}
