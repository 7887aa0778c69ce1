package com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate;

/** Stand-in for the customer-service kit's score icon: the level's name and its picture. */
public class EvaluationItemInfo {
    private final String name;
    private final int image;

    public EvaluationItemInfo(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
