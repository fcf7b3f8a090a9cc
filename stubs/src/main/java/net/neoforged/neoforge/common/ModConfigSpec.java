// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
// The file itself is read and written with night-config's TOML format.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * Reads every value from the file. A missing file is written with every default; a value that
     * is missing, of the wrong type or out of its range is put back to its default and saved.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                corrected |= value.load(config);
            }
            if (corrected) {
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) {
            comment += "\nRange: " + min + " ~ " + max;
            return add(path, defaultValue, raw -> raw instanceof Number number
                && number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(path, defaultValue, raw -> type.isInstance(raw) ? (T) raw : null);
        }

        private <T> ConfigValue<T> add(String path, T defaultValue, Function<Object, T> reader) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, comment, reader);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        /** Gives the value read from the file, or null when it is refused. */
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        /** Returns true when the file's value was missing or refused and is now the default. */
        boolean load(CommentedConfig config) {
            config.setComment(path, comment);
            T read = reader.apply(config.get(path));
            value = read != null ? read : defaultValue;
            if (read == null) {
                config.set(path, defaultValue);
            }
            return read == null;
        }
    }
}
