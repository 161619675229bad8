/*
 * Sends an operation's outcome to a result sink. Subclasses supply getResultHandler, and setResult
 * and setError pass to it unchanged, so the handler must exist before either is called.
 */
package operation;

/**
 * An operation whose outcome goes to its result handler.
 */
public abstract class BaseOperation extends Operation {
    public abstract ResultSink getResultHandler();

    @Override
    public void setResult(Object result) {
        getResultHandler().setResult(result);
    }

    @Override
    public void setError(String errorCode, String errorMessage, Object errorData) {
        getResultHandler().setError(errorCode, errorMessage, errorData);
    }
}
