// Stand-in for the Bukkit 1.8 API (org.bukkit.configuration.MemorySection): a section kept in memory, falling back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemoryConfiguration root;
    private final String path;

    protected MemorySection() {
        this.root = (MemoryConfiguration) this;
        this.path = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.root = parent.root;
        this.path = parent.fullPath(name);
    }

    private String fullPath(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    // The section that holds the last key of the path, or null when it doesn't exist and create is false.
    private MemorySection holder(String path, boolean create) {
        MemorySection section = this;
        int start = 0;
        int dot;
        // The path separator is always '.' in this stub; Bukkit takes it from the root's options,
        // where it can be changed.
        while ((dot = path.indexOf('.', start)) >= 0) {
            String key = path.substring(start, dot);
            Object child = section.map.get(key);
            if (!(child instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                child = new MemorySection(section, key);
                section.map.put(key, child);
            }
            section = (MemorySection) child;
            start = dot + 1;
        }
        return section;
    }

    protected Object getDefault(String path) {
        MemoryConfiguration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath(path));
    }

    private MemorySection getDefaultSection() {
        MemoryConfiguration defaults = root.getDefaults();
        if (defaults == null || path.isEmpty()) {
            return defaults;
        }
        Object section = defaults.get(path, null);
        return section instanceof MemorySection ? (MemorySection) section : null;
    }

    // The values as plain maps and lists, defaults first when they are copied.
    protected Map<String, Object> toPlainMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        MemorySection defaults = getDefaultSection();
        if (defaults != null && root.options().copyDefaults()) {
            result.putAll(defaults.toPlainMap());
        }
        map.forEach((key, value) -> result.put(key, value instanceof MemorySection ? ((MemorySection) value).toPlainMap() : value));
        return result;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        MemorySection defaults = getDefaultSection();
        if (defaults != null && root.options().copyDefaults()) {
            keys.addAll(defaults.getKeys(deep));
        }
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection) {
                ((MemorySection) value).getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        MemorySection section = holder(path, false);
        Object value = section == null ? null : section.map.get(lastKey(path));
        return value == null ? def : value;
    }

    @Override
    public void set(String path, Object value) {
        MemorySection section = holder(path, value != null);
        if (section == null) {
            return;
        }
        if (value == null) {
            section.map.remove(lastKey(path));
        } else {
            section.map.put(lastKey(path), value);
        }
    }

    @Override
    public void addDefault(String path, Object value) {
        root.addDefault(fullPath(path), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection section = holder(path, true);
        MemorySection created = new MemorySection(section, lastKey(path));
        section.map.put(lastKey(path), created);
        return created;
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object value = get(path, def);
        return value instanceof List ? (List<?>) value : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (Object object : list) {
                if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
                    result.add(String.valueOf(object));
                }
            }
        }
        return result;
    }
}
