/*
 * Base for operations that read their SQL, arguments and flags from named parameters, which
 * subclasses supply through getParam.
 */
package operation;

import galnerio.SqlCommand;

import java.util.List;

abstract public class Operation implements SqlRequest {
    private String getSql() {
        return getParam("sql");
    }

    private List<Object> getArguments() {
        return getParam("arguments");
    }

    @Override
    public SqlCommand toSqlCommand() {
        return new SqlCommand(getSql(), getArguments());
    }


    /**
     * Null when the parameter is absent or not a Boolean, so callers can tell an unset value from
     * false.
     */
    @Override
    public Boolean isInTransaction() {
        return getBoolean("inTransaction");
    }

    /**
     * False for a missing value and for anything other than Boolean true.
     */
    @Override
    public boolean isNoResult() {
        return Boolean.TRUE.equals(getParam("noResult"));
    }

    public boolean isContinueOnError() {
        return Boolean.TRUE.equals(getParam("continueOnError"));
    }

    private Boolean getBoolean(String key) {
        Object value = getParam(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return null;
    }
}
