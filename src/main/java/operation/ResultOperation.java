/*
 * Wraps a single prepared command together with a channel result. The command and the transaction
 * flag are held directly, and setResult or setError reply on that result.
 */
package operation;

import galnerio.SqlCommand;

import io.flutter.plugin.common.MethodChannel;

/**
 * Operation used to wrap a single operation
 */
public class ResultOperation extends Operation {
    final private MethodChannel.Result result;
    final private SqlCommand command;
    final private Boolean inTransaction;

    public ResultOperation(MethodChannel.Result result, SqlCommand command, Boolean inTransaction) {
        this.result = result;
        this.command = command;
        this.inTransaction = inTransaction;
    }

    @Override
    public SqlCommand toSqlCommand() {
        return command;
    }

    @Override
    public void setError(String errorCode, String errorMessage, Object data) {
        result.error(errorCode, errorMessage, data);

    }

    @Override
    public Boolean isInTransaction() {
        return inTransaction;
    }

    @Override
    public void setResult(Object result) {
        this.result.success(result);
    }

    /**
     * There are no named parameters here, so the flags that Operation reads through getParam,
     * noResult and continueOnError, come out false.
     */
    @Override
    public <T> T getParam(String key) {
        return null;
    }
}
