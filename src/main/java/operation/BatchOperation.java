/*
 * Wraps one step of a batch. Its parameters come from a map instead of a method call, and its
 * outcome is captured in an inner sink rather than sent at once. After the step runs, addSuccess
 * or addError appends a result map or an error map to the batch's list, unless the step asked for
 * no result. sendResult instead replies with the stored error through a channel result.
 */
package operation;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Batch operation
 */
public class BatchOperation extends BaseOperation {

    /**
     * Holds the result, or the error code, message and data, from whichever setter was called.
     * Each field stays null until it is set.
     */
    public class BatchOperationResult implements ResultSink {
        Object result;
        String errorCode;
        String errorMessage;
        Object errorData;


        @Override
        public void setResult(Object result) {
            this.result = result;
        }

        @Override
        public void setError(String errorCode, String errorMessage, Object errorData) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorData = errorData;
        }
    }

    final Map<String, Object> params;
    final boolean noResult;

    /**
     * Created together with the operation, so each batch step records its own outcome.
     */
    final BatchOperationResult result = new BatchOperationResult();

    public BatchOperation(Map<String, Object> params, boolean noResult) {
        this.params = params;
        this.noResult = noResult;
    }

    public String getMethod() {
        return (String) params.get("method");
    }

    @Override
    public <T> T getParam(String key) {
        //noinspection unchecked
        return (T) params.get(key);
    }

    @Override
    public ResultSink getResultHandler() {
        return result;
    }


    public Map<String, Object> toSuccessMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result.result);
        return map;
    }

    /**
     * Nests the code, message and data under an error key, giving error mapped to code, message
     * and data, with null for any part that was not set.
     */
    public Map<String, Object> toErrorMap() {
        Map<String, Object> map = new HashMap<>();

        // Error
        Map<String, Object> error = new HashMap<>();
        error.put("code", result.errorCode);
        error.put("message", result.errorMessage);
        error.put("data", result.errorData);
        map.put("error", error);

        return map;
    }

    public void sendResult(MethodChannel.Result userResult) {
        userResult.error(result.errorCode, result.errorMessage, result.errorData);
    }

    @Override
    public boolean isNoResult() {
        return noResult;
    }

    public void addSuccess(List<Map<String, Object>> results) {
        if (!isNoResult()) {
            results.add(toSuccessMap());
        }
    }

    public void addError(List<Map<String, Object>> results) {
        if (!isNoResult()) {
            results.add(toErrorMap());
        }
    }
}
