package com.quaronor.util.properties;

import com.quaronor.util.system.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Settings held in the public static fields of a subclass, filled from
 * <code>&lt;SimpleClassName&gt;.properties</code> (key = field name). The file is read from the
 * folder named by the system property <code>quaronor.config.dir</code> when it is set and holds
 * the file, else from the classpath. String, int, long, boolean and Map fields are filled; a Map
 * is written as a comma list of <code>key</code> or <code>key=value</code> items. The folder that a
 * setting ending in <code>_DIRECTORY</code> or <code>_FILES</code> names is created when missing.
 * <p>
 * The subclass declares its fields without initialisers before the static block that constructs
 * it, or class initialisation would overwrite the loaded values.
 */
public abstract class ConfigurationProperties {

    /** The system property naming the folder that holds the properties files. */
    public static final String CONFIG_DIR_PROPERTY = "quaronor.config.dir";

    protected ConfigurationProperties() {
        // Runs before the subclass constructor body, so that body already sees the loaded values.
        load();
    }

    /**
     * Reads the properties file and sets every public static field of this class from it.
     */
    protected void load() {
        Properties props = read();
        // Only fields declared on the concrete class. Fields of an intermediate superclass are not
        // filled.
        Field[] fields = getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            int mod = f.getModifiers();
            // Final fields are skipped, since a static final field cannot be set this way.
            if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            String value = props.getProperty(f.getName());
            // A missing key only warns, and the field keeps its current value.
            if (value == null) {
                Log.warn(this, "No setting " + f.getName() + " in " + fileName());
                continue;
            }
            // Trimmed, so "8080 " reads as 8080.
            value = value.trim();
            try {
                // A bad conversion, such as "abc" for an int or any value for an unsupported type
                // like double, is logged, and the field keeps its value.
                f.set(null, convert(f.getType(), value));
            } catch (Exception e) {
                Log.error(this, "Bad setting " + f.getName() + "=" + value, e);
                continue;
            }
            // Folders are made only after a successful set, and only for non-empty strings.
            if (f.getType() == String.class && value.length() > 0
                    && (f.getName().endsWith("_DIRECTORY") || f.getName().endsWith("_FILES"))) {
                new File(value).mkdirs();
            }
        }
    }

    private String fileName() {
        return getClass().getSimpleName() + ".properties";
    }

    private Properties read() {
        Properties props = new Properties();
        InputStream in = null;
        try {
            String dir = System.getProperty(CONFIG_DIR_PROPERTY);
            File file = dir == null ? null : new File(dir, fileName());
            // The folder's file wins only when it exists as a regular file.
            if (file != null && file.isFile()) {
                in = new FileInputStream(file);
            } else {
                in = getClass().getResourceAsStream("/" + fileName());
            }
            // Without a file the properties stay empty, so every field warns and keeps its value.
            if (in == null) {
                Log.error(this, "Settings file " + fileName() + " not found");
            } else {
                props.load(in);
            }
        } catch (IOException e) {
            Log.error(this, "Could not read " + fileName(), e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
        return props;
    }

    private static Object convert(Class type, String value) {
        // An empty value for an int or long throws, and is logged as a bad setting.
        if (type == int.class || type == Integer.class) return Integer.valueOf(value);
        if (type == long.class || type == Long.class) return Long.valueOf(value);
        // Anything but "true" in any case gives false, so "yes" gives false.
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
        if (Map.class.isAssignableFrom(type)) {
            // A HashMap, so item order is lost. A field declared as another Map class, such as
            // TreeMap, fails to set.
            Map map = new HashMap();
            // Empty items are skipped: "a,,b=2" gives {a=a, b=2}.
            StringTokenizer st = new StringTokenizer(value, ",");
            while (st.hasMoreTokens()) {
                String item = st.nextToken().trim();
                // Splits at the first '=', so "k=a=b" maps k to "a=b".
                int eq = item.indexOf('=');
                if (eq < 0) {
                    map.put(item, item);
                } else {
                    map.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
                }
            }
            return map;
        }
        return value;
    }
}
