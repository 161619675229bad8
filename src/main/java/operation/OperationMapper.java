package operation;

import galnerio.SqlCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Operation helper
 */
abstract public class OperationMapper {
    /**
     * Maps the sql and arguments of the operation's command, or null without a command
     */
    public static Map<String, Object> toMap(SqlRequest operation) {
        // The arguments list put in the map is the command's own field, never a new list. A null
        // sql is stored as is.
        SqlCommand sqlCommand = operation.toSqlCommand();
        Map<String, Object> sqlMap = null;
        if (sqlCommand != null) {
            sqlMap = new HashMap<>();
            sqlMap.put("sql", sqlCommand.getSql());
            sqlMap.put("arguments", sqlCommand.getArguments());
        }
        return sqlMap;
    }
}
