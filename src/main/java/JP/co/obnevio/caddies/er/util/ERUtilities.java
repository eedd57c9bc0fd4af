package JP.co.obnevio.caddies.er.util;

import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the ER model.
 */
public class ERUtilities {
    private static final List BUILT_IN_TYPES = Arrays.asList("BIGINT", "BINARY", "BIT", "BLOB",
            "BOOLEAN", "CHAR", "CLOB", "DATE", "DATETIME", "DECIMAL", "DOUBLE", "FLOAT", "INT",
            "INTEGER", "NCHAR", "NUMERIC", "NVARCHAR", "REAL", "SMALLINT", "TEXT", "TIME",
            "TIMESTAMP", "TINYINT", "VARBINARY", "VARCHAR");

    /** Tells whether the name (in any case) is one of the data types ER models have built in. */
    public static boolean isBuiltInDataType(String name) {
        return name != null && BUILT_IN_TYPES.contains(name.toUpperCase());
    }
}
