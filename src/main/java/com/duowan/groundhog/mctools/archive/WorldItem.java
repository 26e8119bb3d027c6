package com.duowan.groundhog.mctools.archive;

/** A saved world of the game, named by its folder. */
public class WorldItem {
    private final String folderName;

    public WorldItem(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
