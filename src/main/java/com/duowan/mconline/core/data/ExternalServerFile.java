/*
 * Loads the game's server list into memory; each add or remove rewrites the whole file from that
 * copy.
 */
package com.duowan.mconline.core.data;

import android.os.Environment;

import org.apache.commons.lang3.math.NumberUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The game's server list on external storage, one id:name:ip:port line a server. */
public class ExternalServerFile {
    private final File file;
    private List<String> lines;

    public ExternalServerFile() {
        // Only this constructor loads; with the path constructor, load() must be called before
        // addServer or removeServer.
        this("games/com.mojang/minecraftpe/external_server_.txt");
        load();
    }

    public ExternalServerFile(String path) {
        file = new File(Environment.getExternalStorageDirectory(), path);
    }

    public ExternalServerFile load() {
        try {
            lines = new ArrayList<>(Files.readAllLines(file.toPath()));
        } catch (IOException e) {
            lines = new ArrayList<>();
        }
        return this;
    }

    public void removeServer(String ip) {
        lines.removeIf(line -> {
            String[] fields = line.split(":");
            // Lines with fewer than four fields never match; the ip is the third field.
            return fields.length > 3 && fields[2].equals(ip);
        });
        save();
    }

    public void addServer(String name, String ip, String port) {
        int id = 0;
        for (String line : lines) {
            // A non-numeric id counts as 0; ids 1 and 3 give a new id of 4, and an empty list
            // gives 1.
            id = Math.max(id, NumberUtils.toInt(line.split(":")[0]));
        }
        lines.add((id + 1) + ":" + name + ":" + ip + ":" + port);
        save();
    }

    private void save() {
        try {
            // Makes the game folders first; a failed write becomes an UncheckedIOException.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
