// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: typed values kept in a TOML file
// through night-config; a value out of its range or of the wrong type falls back to its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Host: reads the file, corrects what is missing or invalid, and writes it back with the comments.
     */
    public void load(Path path) {
        file = CommentedFileConfig.builder(path).preserveInsertionOrder().sync().build();
        file.load();
        for (ConfigValue<?> value : values) {
            Object raw = file.get(value.path);
            value.value = value.validator.test(raw) ? raw : value.defaultValue;
            if (value.comment != null) {
                file.setComment(value.path, value.comment);
            }
        }
        save();
    }

    public void save() {
        for (ConfigValue<?> value : values) {
            file.set(value.path, value.value);
        }
        file.save();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with no open section throws IndexOutOfBoundsException here; Forge throws
            // IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, Boolean.class::isInstance);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(), name, defaultValue, defaultValue.getClass()::isInstance);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue,
                    raw -> raw instanceof Integer number && number >= min && number <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            // One invalid element resets the whole list to its default here; Forge drops only the
            // invalid elements.
            return add(new ConfigValue<>(), name, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue, Predicate<Object> validator) {
            ConfigValue<T> target = value;
            target.path = new ArrayList<>(currentPath);
            target.path.add(name);
            target.defaultValue = defaultValue;
            target.validator = validator;
            target.comment = comment;
            comment = null;
            values.add(target);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private List<String> path;
        private T defaultValue;
        private Predicate<Object> validator;
        private String comment;
        private Object value;

        @SuppressWarnings("unchecked")
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return (T) value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
