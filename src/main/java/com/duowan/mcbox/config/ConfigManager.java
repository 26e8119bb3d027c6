/*
 * Reads fixControls from config.json in the app's files folder on every call; nothing is cached.
 */
package com.duowan.mcbox.config;

import com.duowan.mconline.app.AppContext;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private static class Config {
        /**
         * This default stays when the JSON has no fixControls key, since Gson builds Config
         * through its no-argument constructor.
         */
        Map<String, String> fixControls = Map.of();
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** Empty when the file is absent. */
    public Map<String, String> getFixControls() {
        try (Reader reader = new FileReader(new File(AppContext.getContext().getFilesDir(), "config.json"))) {
            return new Gson().fromJson(reader, Config.class).fixControls;
        } catch (IOException e) {
            // Covers a missing file and any other read error.
            return Map.of();
        }
    }
}
