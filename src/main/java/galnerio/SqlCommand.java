/*
 * Holds one SQL string and its positional arguments and converts them for a database call, either
 * as an Object array with byte-list arguments turned into byte arrays or as an array of their
 * String forms. withInlinedArguments builds a new command with Integer and Long arguments written
 * into the SQL text. It falls back to this same command whenever the placeholders and arguments do
 * not line up. Equality compares the SQL text and the arguments, with byte arrays compared by
 * content.
 */
package galnerio;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugins.database.sqflite.dev.LogConfig;

/**
 * Sql statement and optional arguments
 */
public class SqlCommand {

    public String getSql() {
        return sql;
    }

    private final String sql;
    /**
     * This is never null, because the constructor puts an empty list in place of null. A given
     * list is stored itself rather than copied.
     */
    private final List<Object> arguments;

    /**
     * Affects only the array from getArgumentsArray. Null and non-list values pass through
     * unchanged, and debug logging shows each value before and after.
     */
    private static Object normalizeArgument(Object argument) {
        if (argument == null) {
            return null;
        }
        if (LogConfig.debug) {
            Log.d("Galnerio", "arg " + argument.getClass().getCanonicalName() + " " + stringify(argument));
        }
        if (argument instanceof List) {
            // A list argument holds byte values, convert it to a byte array
            List list = ((List) argument);

            byte[] listArgument = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Each element must be an Integer and keeps only its low eight bits, so 1, 255 and
                // 256 become the bytes 1, -1 and 0.
                listArgument[i] = (byte) (((Integer) list.get(i)).intValue() & 0xFF);
            }
            argument = listArgument;
        }

        if (LogConfig.debug) {
            Log.d("Galnerio", "arg " + argument.getClass().getCanonicalName() + " " + stringify(argument));
        }

        return argument;
    }

    public SqlCommand(String sql, List<Object> arguments) {
        this.sql = sql;
        // Use empty list instead of null
        this.arguments = arguments == null ? new ArrayList<Object>() : arguments;
    }


    /**
     * Get sql with integer arguments inlined
     */
    public SqlCommand withInlinedArguments() {
        if (arguments.size() == 0) {
            return this;
        }
        StringBuilder sb = new StringBuilder();
        // This local list shadows the field and collects, in order, only the arguments that stay
        // as placeholders.
        List<Object> arguments = new ArrayList<>();
        int len = sql.length();
        int i = 0;
        // Every ? character counts as a placeholder wherever it appears in the text. For example,
        // id = ? AND name = ? with 5 and bob becomes id = 5 AND name = ?, with only bob left as an
        // argument.
        for (int charIndex = 0; charIndex < len; charIndex++) {
            char charInt = sql.charAt(charIndex);
            if (charInt == '?') {
                // Numbered arguments (?1) are left as they are
                if (charIndex + 1 < len && Character.isDigit(sql.charAt(charIndex + 1))) {
                    return this;
                }
                i++;
                // There are more placeholders than arguments, so the command is returned
                // unchanged.
                if (i - 1 >= this.arguments.size()) {
                    return this;
                }
                Object argument = this.arguments.get(i - 1);
                if (argument instanceof Integer || argument instanceof Long) {
                    sb.append(argument.toString());
                    // continue skips the append below, so the number replaces the ? itself. Any
                    // other value falls through and keeps its ?.
                    continue;
                } else {
                    arguments.add(argument);
                }
            }
            sb.append(charInt);
        }
        if (i != this.arguments.size()) {
            // More arguments than placeholders
            return this;
        }
        return new SqlCommand(sb.toString(), arguments);
    }

    private String[] toStringArray(List<Object> arguments) {
        return toStringList(arguments).toArray(new String[0]);
    }


    private Object[] toNativeList(List<Object> arguments) {
        List<Object> list = new ArrayList<>();
        if (arguments != null) {
            for (Object arg : arguments) {
                list.add(normalizeArgument(arg));
            }
        }
        return list.toArray(new Object[0]);
    }

    private List<String> toStringList(List<Object> arguments) {
        List<String> list = new ArrayList<>();
        if (arguments != null) {
            for (Object arg : arguments) {
                list.add(stringify(arg));
            }
        }
        return list;
    }


    /**
     * Byte arrays print as a list of signed values, so the bytes 1 and -1 give [1, -1]. Maps go
     * through sanitizeMap, and null stays null rather than becoming the text null.
     */
    private static String stringify(Object arg) {
        if (arg == null) {
            return null;
        } else if (arg instanceof byte[]) {
            List list = new ArrayList();
            for (byte byteInt : ((byte[]) arg)) {
                list.add((int) byteInt);
            }
            return list.toString();
        } else if (arg instanceof Map) {
            return sanitizeMap((Map<Object, Object>) arg).toString();
        } else {
            return arg.toString();
        }
    }

    /**
     * Rebuilds a map recursively with stringified keys and values, keeping nested maps as maps.
     * Keys whose string forms match collapse into a single entry.
     */
    private static Map<String, Object> sanitizeMap(Map<Object, Object> map) {
        Map<String, Object> outMap = new HashMap<>();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            Object entryValue = entry.getValue();
            if (entryValue instanceof Map) {
                //noinspection unchecked
                entryValue = sanitizeMap((Map) entryValue);
            } else {
                entryValue = stringify(entryValue);
            }
            outMap.put(stringify(entry.getKey()), entryValue);
        }
        return outMap;
    }

    @Override
    public String toString() {
        // The string forms of the arguments are appended in brackets only when the list is
        // non-empty.
        return sql + (arguments == null || arguments.isEmpty() ? "" : " " + toStringList(arguments));
    }

    public Object[] getArgumentsArray() {
        return toNativeList(arguments);
    }

    public String[] getArgumentStrings() {
        return toStringArray(arguments);
    }

    /**
     * Returns the stored list itself, so changing that list changes this command's arguments.
     */
    public List<Object> getArguments() {
        return arguments;
    }

    /**
     * Uses only the SQL text, which stays consistent with equals because equal commands always
     * have equal SQL.
     */
    @Override
    public int hashCode() {
        int result = sql != null ? sql.hashCode() : 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SqlCommand)) {
            return false;
        }
        SqlCommand other = (SqlCommand) o;
        if (sql != null) {
            if (!sql.equals(other.sql)) {
                return false;
            }
        } else if (other.sql != null) {
            return false;
        }
        // Handle arguments
        if (arguments.size() != other.arguments.size()) {
            return false;
        }
        for (int i = 0; i < arguments.size(); i++) {
            // Handle byte arrays
            if (arguments.get(i) instanceof byte[] && other.arguments.get(i) instanceof byte[]) {
                if (!Arrays.equals((byte[]) arguments.get(i), (byte[]) other.arguments.get(i))) {
                    return false;
                }

            } else if (!arguments.get(i).equals(other.arguments.get(i))) {
                return false;
            }
        }
        return true;
    }
}
