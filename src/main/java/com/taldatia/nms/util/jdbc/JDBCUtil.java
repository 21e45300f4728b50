package com.taldatia.nms.util.jdbc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Plain JDBC helpers. Objects map to table rows field by field: each declared non-static field of
 * the object's class is the column of the same name, and the field "id" is the key.
 */
public class JDBCUtil {

    private static Log logger = LogFactory.getLog(JDBCUtil.class);

    /**
     * When false, updateObjectById only logs the row it would write.
     */
    public static boolean toDB = false;

    /**
     * Opens a connection; dbType names the database kind (e.g. "Oracle") for the log, the JDBC 4
     * driver of the url is found by DriverManager.
     */
    public static Connection getConnection(String dbType, String url, String user, String password) throws SQLException {
        logger.debug("connect to " + dbType + " " + url);
        return DriverManager.getConnection(url, user, password);
    }

    /**
     * The row of the table with this id as a new object of the class, or null when there is none.
     */
    public static Object queryObjectById(Connection connection, Class cls, String table, long id) throws Exception {
        PreparedStatement ps = connection.prepareStatement("select * from " + table + " where id = ?");
        try {
            ps.setLong(1, id);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            Object obj = cls.getDeclaredConstructor().newInstance();
            for (Field field : fields(cls)) {
                Object value = rs.getObject(field.getName());
                if (value == null)
                    continue;
                Class type = field.getType();
                if (type == long.class || type == Long.class)
                    value = ((Number) value).longValue();
                else if (type == int.class || type == Integer.class)
                    value = ((Number) value).intValue();
                else if (type == double.class || type == Double.class)
                    value = ((Number) value).doubleValue();
                else if (type == String.class)
                    value = value.toString();
                field.set(obj, value);
            }
            return obj;
        } finally {
            ps.close();
        }
    }

    /**
     * Writes every field of the object except id to its row, found by id.
     */
    public static int updateObjectById(Connection connection, Object obj, String table) throws Exception {
        List<Field> fields = fields(obj.getClass());
        Field idField = null;
        StringBuilder sql = new StringBuilder("update " + table + " set ");
        List<Object> values = new ArrayList<Object>();
        for (Field field : fields) {
            if (field.getName().equalsIgnoreCase("id")) {
                idField = field;
                continue;
            }
            if (!values.isEmpty())
                sql.append(", ");
            sql.append(field.getName()).append(" = ?");
            values.add(field.get(obj));
        }
        sql.append(" where id = ?");
        values.add(idField.get(obj));
        if (!toDB) {
            logger.info(sql + " " + values);
            return 0;
        }
        return executeUpdate(connection, sql.toString(), values);
    }

    /**
     * Inserts the object as a new row, every field included.
     */
    public static int insertObject(Connection connection, Object obj, String table) throws Exception {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (Field field : fields(obj.getClass())) {
            if (!values.isEmpty()) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(field.getName());
            marks.append("?");
            values.add(field.get(obj));
        }
        return executeUpdate(connection, "insert into " + table + " (" + columns + ") values (" + marks + ")", values);
    }

    public static int executeUpdate(Connection connection, String sql) throws SQLException {
        Statement st = connection.createStatement();
        try {
            return st.executeUpdate(sql);
        } finally {
            st.close();
        }
    }

    public static boolean execute(Connection connection, String sql) throws SQLException {
        Statement st = connection.createStatement();
        try {
            return st.execute(sql);
        } finally {
            st.close();
        }
    }

    private static int executeUpdate(Connection connection, String sql, List<Object> values) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        try {
            for (int i = 0; i < values.size(); i++)
                ps.setObject(i + 1, values.get(i));
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private static List<Field> fields(Class cls) {
        List<Field> list = new ArrayList<Field>();
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                continue;
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }
}
