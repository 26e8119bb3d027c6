/*
 * Wraps a world's folder name, which McLauncher sends as the world extra.
 */
package com.duowan.groundhog.mctools.archive;

public class WorldItem {
    private final String folderName;

    public WorldItem(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
