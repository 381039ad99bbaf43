/*
 * Holds one menu cell: a display name, an image reference and an id, which are set once through
 * the constructor and only read afterwards.
 */
package com.quaratra.bless.entity;

/**
 * One cell of a category menu page.
 */
public class ModelHomeEntrance {
    private final String name;
    private final String image;
    private final String id;

    public ModelHomeEntrance(String name, String image, String id) {
        this.name = name;
        this.image = image;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
