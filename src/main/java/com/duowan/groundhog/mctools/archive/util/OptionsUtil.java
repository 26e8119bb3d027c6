/*
 * Reads and rewrites the game's option file as an Options map; McLauncher calls getOptions,
 * changes a key and hands the same map back to writeOptions.
 */
package com.duowan.groundhog.mctools.archive.util;

import android.os.Environment;

import com.duowan.groundhog.mctools.archive.entity.Options;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.stream.Collectors;

/** The game's options.txt on external storage, one key:value line an option. */
public class OptionsUtil {
    private static final OptionsUtil instance = new OptionsUtil();

    public static OptionsUtil getInstance() {
        return instance;
    }

    private File file() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
    }

    /** Null when the file is missing. */
    public Options getOptions() {
        Options options = new Options();
        try {
            for (String line : Files.readAllLines(file().toPath())) {
                // Splits on the first colon only, so "a:b:c" gives key a and value "b:c"; lines
                // without a colon, or starting with one, are skipped.
                int colon = line.indexOf(':');
                if (colon > 0) {
                    options.getValues().put(line.substring(0, colon), line.substring(colon + 1));
                }
            }
        } catch (IOException e) {
            // Any read failure, not only a missing file, gives null.
            return null;
        }
        return options;
    }

    public void writeOptions(Options options) {
        try {
            // Creates the game's folders first so the write also works when they do not exist yet.
            file().getParentFile().mkdirs();
            Files.write(file().toPath(), options.getValues().entrySet().stream()
                    .map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.toList()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
