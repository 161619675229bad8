/*
 * A single mutable static switch, false by default, for debug logging of sql arguments.
 */
package plugins.database.sqflite.dev;

/**
 * Debug logging of sql arguments, off.
 */
public class LogConfig {
    public static boolean debug = false;
}
