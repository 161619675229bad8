/*
 * Adapts a Flutter method call for the operation code: parameters are read as the call's
 * arguments, and results or errors go straight to the channel's Result.
 */
package operation;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Call operation
 */
public class CallOperation extends BaseOperation {

    /**
     * Forwards at once, so each setResult or setError is one reply on the channel.
     */
    class Result implements ResultSink {
        final MethodChannel.Result result;

        Result(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void setResult(Object result) {
            this.result.success(result);
        }

        @Override
        public void setError(String errorCode, String errorMessage, Object data) {
            this.result.error(errorCode, errorMessage, data);
        }
    }

    final MethodCall call;
    final Result result;

    public CallOperation(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = new Result(result);
    }

    @Override
    public <T> T getParam(String key) {
        return call.argument(key);
    }

    @Override
    public ResultSink getResultHandler() {
        return result;
    }

}
