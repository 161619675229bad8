/*
 * Unit tests of the operation types that carry sql requests. CallOperation reads its command and
 * flags from a MethodCall, ResultOperation wraps a ready SqlCommand, and BatchOperation keeps its
 * outcome to add to a batch's result list or to send later. Answer records every reply in order,
 * so the tests can check how replies are passed on.
 */
package operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import galnerio.SqlCommand;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class OperationTest {
    /**
     * Records what a channel call is answered with.
     */
    static final class Answer implements MethodChannel.Result {
        final List<Object> replies = new ArrayList<>();

        @Override
        public void success(Object result) {
            replies.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // The code and message are joined into one string, and the details are dropped.
            replies.add(errorCode + ": " + errorMessage);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    /**
     * Builds a map from alternating keys and values, used both for call arguments and for expected
     * maps.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void callOperationIsReadFromTheCallAndAnswersIt() {
        Answer answer = new Answer();
        CallOperation operation = new CallOperation(new MethodCall("query", params("sql", "SELECT ?", "arguments",
                Arrays.asList(1), "noResult", true, "continueOnError", true, "inTransaction", false)), answer);
        // The command comes from the call's sql and arguments entries.
        assertEquals(new SqlCommand("SELECT ?", Arrays.asList(1)), operation.toSqlCommand());
        assertTrue(operation.isNoResult());
        assertTrue(operation.isContinueOnError());
        assertEquals(false, operation.isInTransaction());
        operation.setResult(7);
        operation.setError("sqlite_error", "no such table", null);
        // Both the result and the error go straight to the channel result, in the order they were
        // set.
        assertEquals(Arrays.asList(7, "sqlite_error: no such table"), answer.replies);
    }

    @Test
    public void resultOperationWrapsACommandAndIsMapped() {
        Answer answer = new Answer();
        SqlCommand command = new SqlCommand("DELETE FROM t WHERE id = ?", Arrays.asList(4));
        // The constructor takes the channel result, the command and the in-transaction flag;
        // no-result reads false for this type.
        ResultOperation operation = new ResultOperation(answer, command, true);
        assertEquals(true, operation.isInTransaction());
        assertFalse(operation.isNoResult());
        operation.setResult(1);
        assertEquals(Arrays.asList(1), answer.replies);
        // Mapping gives back the command's sql and arguments under those keys.
        assertEquals(params("sql", "DELETE FROM t WHERE id = ?", "arguments", Arrays.asList(4)), OperationMapper.toMap(operation));
    }

    @Test
    public void flagsOfOtherTypesAndMissingCommandsGiveNothing() {
        CallOperation operation = new CallOperation(new MethodCall("execute", params("inTransaction", "yes", "noResult", "true")), new Answer());
        // A flag of the wrong type reads as absent: the string yes gives null for inTransaction,
        // and the string true gives false for noResult.
        assertNull(operation.isInTransaction());
        assertFalse(operation.isNoResult());
        // A ResultOperation without a command maps to null.
        assertNull(OperationMapper.toMap(new ResultOperation(new Answer(), null, null)));
    }

    @Test
    public void batchOperationStoresItsOutcomeForTheResults() {
        List<Map<String, Object>> results = new ArrayList<>();
        BatchOperation succeeded = new BatchOperation(params("method", "insert"), false);
        succeeded.setResult(12);
        // A success is added as a map with the value under result.
        succeeded.addSuccess(results);
        BatchOperation failed = new BatchOperation(params("method", "update"), false);
        failed.setError("sqlite_error", "constraint failed", "UPDATE t");
        // A failure is added under error as a map of code, message and data.
        failed.addError(results);
        assertEquals(Arrays.asList(params("result", 12),
                params("error", params("code", "sqlite_error", "message", "constraint failed", "data", "UPDATE t"))), results);
        Answer answer = new Answer();
        // sendResult replays the stored error to a channel result.
        failed.sendResult(answer);
        assertEquals(Arrays.asList("sqlite_error: constraint failed"), answer.replies);
    }

    @Test
    public void batchOperationWithNoResultAddsNothing() {
        List<Map<String, Object>> results = new ArrayList<>();
        // With noResult set, neither addSuccess nor addError adds an entry.
        BatchOperation operation = new BatchOperation(params("method", "insert"), true);
        operation.setResult(12);
        operation.addSuccess(results);
        operation.addError(results);
        assertTrue(results.isEmpty());
    }
}
