/*
 * The contract for one sql request: typed parameter lookup, conversion to an SqlCommand,
 * transaction and no-result flags, and reporting of the result or error.
 */
package operation;

import galnerio.SqlCommand;

/**
 * An sql request: its parameters, the command and flags read from them, and where its outcome goes.
 */
public interface SqlRequest {
    <T> T getParam(String key);

    SqlCommand toSqlCommand();

    /**
     * Boxed, so an implementation can answer null when the flag is absent.
     */
    Boolean isInTransaction();

    boolean isNoResult();

    void setResult(Object result);

    void setError(String errorCode, String errorMessage, Object errorData);
}
