package com.galvolia.photos.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo album of the picture picker: its name and the paths of its pictures, the first
 * being its cover.
 */
public class AlbumItem {

    private final String name;
    private final List<String> picturePaths;

    public AlbumItem(String name, List<String> picturePaths) {
        this.name = name;
        this.picturePaths = new ArrayList<>(picturePaths);
    }

    public String getName() {
        return name;
    }

    public List<String> getPicturePaths() {
        return picturePaths;
    }

    /** The first picture's path, or null for an empty album. */
    public String getCoverPath() {
        return picturePaths.isEmpty() ? null : picturePaths.get(0);
    }
}
