/*
 * Unit tests of SqlCommand. They cover inlining integer arguments into placeholders, leaving
 * commands as they are when placeholders and arguments do not line up, converting byte lists for
 * binding, and value equality.
 */
package galnerio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SqlCommandTest {
    /**
     * Wraps the varargs in a resizable ArrayList.
     */
    private static SqlCommand command(String sql, Object... arguments) {
        return new SqlCommand(sql, new ArrayList<>(Arrays.asList(arguments)));
    }

    @Test
    public void integerArgumentsAreInlinedAndOthersStay() {
        SqlCommand inlined = command("SELECT * FROM t WHERE x = ? AND y = ? AND z = ?", 3, "a", 5000000000L).withInlinedArguments();
        // Integer and Long arguments are written into the SQL; the String keeps its placeholder
        // and is the only argument left.
        assertEquals("SELECT * FROM t WHERE x = 3 AND y = ? AND z = 5000000000", inlined.getSql());
        assertEquals(Arrays.asList("a"), inlined.getArguments());
    }

    @Test
    public void commandIsLeftAsItIsWhenPlaceholdersDoNotMatchTheArguments() {
        SqlCommand numbered = command("SELECT ?1", 1);
        // Numbered placeholders, or a count of ? that differs from the argument count, give back
        // the same instance unchanged.
        assertSame(numbered, numbered.withInlinedArguments());
        SqlCommand fewerArguments = command("SELECT ?, ?", 1);
        assertSame(fewerArguments, fewerArguments.withInlinedArguments());
        SqlCommand moreArguments = command("SELECT ?", 1, 2);
        assertSame(moreArguments, moreArguments.withInlinedArguments());
    }

    @Test
    public void argumentsAreHandedOnWithByteListsAsByteArrays() {
        List<Integer> bytes = Arrays.asList(1, 255, 256);
        SqlCommand command = command("INSERT INTO t VALUES (?, ?, ?)", bytes, "x", null);
        Object[] array = command.getArgumentsArray();
        // Each integer keeps its low eight bits as a signed byte, so 255 becomes -1 and 256
        // becomes 0.
        assertArrayEquals(new byte[] {1, -1, 0}, (byte[]) array[0]);
        assertEquals("x", array[1]);
        assertEquals(null, array[2]);
        assertArrayEquals(new String[] {"[1, 255, 256]", "x", null}, command.getArgumentStrings());
        assertEquals("INSERT INTO t VALUES (?, ?, ?) [[1, 255, 256], x, null]", command.toString());
        // With no arguments, toString gives the SQL alone.
        assertEquals("SELECT 1", new SqlCommand("SELECT 1", null).toString());
    }

    @Test
    public void equalsComparesSqlAndArgumentsWithByteArraysByContent() {
        // Byte arrays are compared by content, not by identity.
        assertEquals(command("SELECT ?", new byte[] {1, 2}), command("SELECT ?", new byte[] {1, 2}));
        assertNotEquals(command("SELECT ?", new byte[] {1, 2}), command("SELECT ?", new byte[] {1, 3}));
        assertNotEquals(command("SELECT ?", 1), command("SELECT ?", 1, 2));
        assertNotEquals(command("SELECT ?", 1), command("SELECT ?", 2));
        assertNotEquals(command("SELECT 1"), command("SELECT 2"));
    }
}
