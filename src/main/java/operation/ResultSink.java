/*
 * Outcome callback for operations, which receives either a result or an error code, message and
 * data.
 */
package operation;

/**
 * Receives the outcome of an operation: a result, or an error.
 */
public interface ResultSink {
    void setResult(Object result);

    void setError(String errorCode, String errorMessage, Object errorData);
}
