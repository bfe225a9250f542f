/*
 * Loads and saves config objects as JSON whose public fields may carry @Comment text, written as
 * // lines. loadOrCreate writes defaults when the file is absent. Otherwise it parses the file
 * leniently, so those // lines are accepted, fills missing or null fields from a fresh defaults
 * instance, and rewrites the file if anything was filled. Both writers write a sibling .tmp file
 * and then do an atomic move. A file that fails to load is kept as a .broken copy and replaced by
 * defaults.
 */
package com.cyvivik.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class JsonConfigIO {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    private JsonConfigIO() {}

    public static <T> T loadOrCreate(Path path, Class<T> cls, Supplier<T> defaultsSupplier) {
        try {
            if (Files.notExists(path)) {
                T defaults = defaultsSupplier.get();
                writeWithComments(path, defaults); // 首次寫入帶註解
                return defaults;
            }

            JsonObject raw = parseJsonObject(path);
            T obj = GSON.fromJson(raw, cls);
            if (obj == null) obj = defaultsSupplier.get();

            T defs = defaultsSupplier.get();
            // Example: a file holding only {"maxWeight": 30}, read as ResistLevelConfig, gets
            // every other field from defs. changed becomes true, and the rewrite keeps 30 and adds
            // all the other keys.
            boolean changed = applyMissingDefaults(cls, obj, defs, raw);

            if (changed) {
                // 兼容更新：補齊欄位後，帶註解重寫
                writeWithComments(path, obj);
            }
            return obj;

        } catch (Exception e) {
            // Any failure above lands here, including bad JSON or the unchecked reflection error
            // from applyMissingDefaults. The old file is kept as <name>.broken, replacing an older
            // backup, and defaults are still returned even if the backup or the rewrite fails.
            e.printStackTrace();
            // 損壞處理
            try {
                if (Files.exists(path)) {
                    Files.copy(path, path.resolveSibling(path.getFileName() + ".broken"),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception ignored) {}
            T defaults = defaultsSupplier.get();
            try { writeWithComments(path, defaults); } catch (Exception ignored) {}
            return defaults;
        }
    }

    public static <T> void write(Path path, T data) throws IOException {
        // path must have a parent, because getParent() is passed straight to createDirectories.
        // Writing a .tmp sibling and moving it over the target means readers see either the old
        // file or the complete new one.
        Files.createDirectories(path.getParent());
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
        try (BufferedWriter bw = Files.newBufferedWriter(
                tmp, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            GSON.toJson(data, bw);
        }
        Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** 以註解方式輸出（// 註解），同時保留 JSON 結構 */
    public static <T> void writeWithComments(Path path, T data) throws IOException {
        Files.createDirectories(path.getParent());
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");

        // The runtime class supplies both the header and the field list. data must be non-null,
        // and its tree must be a JSON object, or getAsJsonObject throws.
        Class<?> cls = data.getClass();
        Comment headerAnn = cls.getAnnotation(Comment.class);
        String header = (headerAnn != null && !headerAnn.value().isBlank()) ? headerAnn.value() : null;

        JsonObject root = GSON.toJsonTree(data).getAsJsonObject();

        // 取欄位決定順序（公開欄位）
        List<Field> fields = new ArrayList<>(List.of(cls.getFields()));

        try (BufferedWriter bw = Files.newBufferedWriter(
                tmp, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {

            // class 註解
            if (header != null) {
                // \R splits on any line break. Stripping first stops a text block's trailing
                // newline from adding an empty // line.
                for (String line : header.strip().split("\\R")) {
                    bw.write("// " + line);
                    bw.newLine();
                }
                bw.newLine();
            }

            bw.write("{");
            bw.newLine();

            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                String name = f.getName();

                // 欄位註解
                Comment cmt = f.getAnnotation(Comment.class);
                if (cmt != null) {
                    // A blank field comment still yields one empty "  //" line, whereas a blank
                    // header is skipped.
                    for (String line : cmt.value().strip().split("\\R")) {
                        bw.write("  // " + line);
                        bw.newLine();
                    }
                }

                // 欄位 JSON 行
                bw.write("  \"" + name + "\": ");
                // Java field names are used as keys and must match the tree's keys. Nested lines
                // get two extra spaces, so a list opens on the key line, its items sit at four
                // spaces and its closing ] at two.
                String pretty = GSON.toJson(root.get(name)).replace("\n", "\n  "); // 縮排對齊
                bw.write(pretty);
                // No comma after the last field, so the body stays valid JSON apart from the //
                // lines.
                if (i < fields.size() - 1) bw.write(",");
                bw.newLine();
            }

            bw.write("}");
            bw.newLine();
        }

        Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // ===== 內部工具 =====

    private static JsonObject parseJsonObject(Path p) throws IOException {
        try (BufferedReader br = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            JsonReader jr = new JsonReader(br);
            // Lenient mode is what lets the // lines from writeWithComments be read back.
            jr.setLenient(true);
            JsonElement el = JsonParser.parseReader(jr);
            // Any other top value, such as an array or a bare number, gives an empty object, so
            // every field is then filled from defaults.
            if (el == null || !el.isJsonObject()) return new JsonObject();
            return el.getAsJsonObject();
        }
    }

    private static <T> boolean applyMissingDefaults(Class<?> cls, T obj, T defs, JsonObject raw) {
        boolean changed = false;
        try {
            for (Field f : cls.getFields()) {
                String name = f.getName();
                // A key counts as missing when it is absent or explicitly null. Primitive fields
                // read back boxed and are never null, so they are refilled only through
                // missingKey.
                boolean missingKey = !raw.has(name) || raw.get(name).isJsonNull();
                Object current = f.get(obj);
                boolean isNull = (current == null);

                if (missingKey || isNull) {
                    Object defVal = f.get(defs);
                    // cloneValue gives obj its own List or Map instead of the one held by defs;
                    // nested objects are assigned as they are.
                    f.set(obj, cloneValue(defVal)); // 避免共享參考
                    changed = true;
                }
            }
            return changed;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shallow copy: elements keep the same references, and LinkedHashMap keeps the source map's
     * iteration order.
     */
    private static Object cloneValue(Object v) {
        if (v instanceof List<?> list) {
            return new ArrayList<>(list);
        }
        if (v instanceof Map<?, ?> map) {
            return new LinkedHashMap<>(map);
        }
        return v;
    }
}
