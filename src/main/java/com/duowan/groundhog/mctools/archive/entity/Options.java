/*
 * Keeps game options as string pairs in file order, so OptionsUtil can read a file in and write it
 * back with only the keys set here changed.
 */
package com.duowan.groundhog.mctools.archive.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class Options {
    private final Map<String, String> values = new LinkedHashMap<>();

    /**
     * Returned live: OptionsUtil fills and reads this same map.
     */
    public Map<String, String> getValues() {
        return values;
    }

    public String getMp_username() {
        return values.get("mp_username");
    }

    public void setMp_username(String name) {
        values.put("mp_username", name);
    }

    public void setGame_skintypefull(String skin) {
        values.put("game_skintypefull", skin);
    }

    public void setGame_lastcustomskinnew(String skin) {
        values.put("game_lastcustomskinnew", skin);
    }
}
