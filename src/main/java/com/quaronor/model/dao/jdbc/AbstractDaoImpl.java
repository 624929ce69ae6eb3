package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.exceptions.DaoException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JDBC work shared by every {@code XDaoImpl}, written once.
 * <p>
 * Mapping (Firestorm naming convention): the DTO class {@code MajorGroup} is the table {@code MAJOR_GROUP};
 * each non-static, non-transient field of the DTO is a column, {@code mgBlockTurninFlag} ↔
 * {@code MG_BLOCK_TURNIN_FLAG}. A Pk class holds the key fields under the same names as the DTO.
 * An Impl declares its DTO, its exception and its key columns in the constructor, and writes each DAO
 * method as one call of the protected helpers here with its SQL (a WHERE clause or a whole SELECT).
 * <p>
 * Connections: built without a connection, each call opens its own through {@link ResourceManager} and
 * closes it (auto-commit). Built on the caller's connection, the DAO never commits, rolls back or closes it.
 * SQL failures are thrown as the Impl's own {@code XDaoException}.
 *
 * @param <T> the DTO
 * @param <E> the DAO's exception, with a (String, Throwable) constructor
 */
public abstract class AbstractDaoImpl<T, E extends DaoException> {

    /** the caller's connection, or null when the DAO opens its own per call */
    protected final Connection userConn;
    /** the table, derived from the DTO name; an Impl may set another (e.g. a view) in its constructor */
    protected String table;
    private final Class<T> dtoClass;
    private final Class<E> exceptionClass;
    private final String[] keyColumns;
    private final List<Field> fields = new ArrayList<Field>();
    /**
     * Keys are upper-case toColumn names. A result label or key column with no entry here has no
     * field to map to.
     */
    private final Map<String, Field> byColumn = new HashMap<String, Field>();
    /**
     * Null when no column is filled by the database.
     */
    private String generatedKey;

    /**
     * @param userConn the caller's connection or null
     * @param dtoClass the DTO class (gives table and columns)
     * @param exceptionClass the exception thrown on failure
     * @param keyColumns the primary key columns, in the order of the Pk constructor
     */
    protected AbstractDaoImpl(Connection userConn, Class<T> dtoClass, Class<E> exceptionClass, String... keyColumns) {
        this.userConn = userConn;
        this.dtoClass = dtoClass;
        this.exceptionClass = exceptionClass;
        this.keyColumns = keyColumns;
        // MajorGroup gives MAJOR_GROUP. An Impl that assigns table after this call overrides it.
        this.table = toColumn(dtoClass.getSimpleName());
        // Only fields declared on the DTO class itself count; inherited fields are not columns.
        for (Field f : dtoClass.getDeclaredFields()) {
            // Static and transient fields are skipped. Every other field is written by INSERT and
            // UPDATE, so each must exist as a column.
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
            f.setAccessible(true);
            fields.add(f);
            byColumn.put(toColumn(f.getName()), f);
        }
    }

    /** Declares a column filled by the database (IDENTITY): left out of INSERT, read back into the DTO. */
    protected void generatedKey(String column) {
        // Pass the column in toColumn form, in the constructor, before any insert runs.
        this.generatedKey = column;
    }

    /** {@code mgBlockTurninFlag} → {@code MG_BLOCK_TURNIN_FLAG}, {@code TPPromotions} → {@code TP_PROMOTIONS} */
    public static String toColumn(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // An underscore starts a word in two cases: a capital after a non-capital, or the last
            // capital of an acronym when a lower-case letter follows. VIBAAudit gives VIBA_AUDIT;
            // SupplierLo40 gives SUPPLIER_LO40.
            if (i > 0 && Character.isUpperCase(c)) {
                char p = name.charAt(i - 1);
                boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                if (!Character.isUpperCase(p) || nextLower) sb.append('_');
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- finders

    /** {@code SELECT * FROM table [WHERE where]}, ordered by the key unless {@code where} has an ORDER BY. */
    protected T[] select(String where, Object... args) throws E {
        // The where text goes into the SQL verbatim, so values belong in args.
        String sql = "SELECT * FROM " + table + (where == null ? "" : " WHERE " + where);
        // Any ORDER BY text in the clause, even inside a subquery, turns off the key ordering.
        // Without key columns, rows come in whatever order the database returns.
        if (keyColumns.length > 0 && !sql.toUpperCase().contains("ORDER BY")) sql += " ORDER BY " + String.join(", ", keyColumns);
        return query(sql, args);
    }

    /** The first row {@link #select} finds, or null. */
    protected T selectOne(String where, Object... args) throws E {
        // Every matching row is fetched and mapped before the first one is taken.
        T[] rows = select(where, args);
        return rows.length == 0 ? null : rows[0];
    }

    /** The row with these key values (in key column order), or null. */
    protected T selectByKey(Object... keyValues) throws E {
        return selectOne(keyWhere(), keyValues);
    }

    /** Runs any SELECT and maps each row to a DTO: result columns named like DTO columns are filled. */
    protected T[] query(String sql, Object... args) throws E {
        Connection c = null;
        try {
            c = connection();
            try (PreparedStatement ps = prepare(c, sql, args); ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                // JDBC columns count from 1, so slot 0 stays unused.
                Field[] target = new Field[md.getColumnCount() + 1];
                // Labels honour AS aliases. Columns without a matching field are ignored, and when
                // two columns share a label the later one wins.
                for (int i = 1; i < target.length; i++) target[i] = byColumn.get(md.getColumnLabel(i).toUpperCase());
                List<T> rows = new ArrayList<T>();
                while (rs.next()) {
                    // The DTO needs an accessible no-argument constructor, or every query fails
                    // with E.
                    T dto = dtoClass.getDeclaredConstructor().newInstance();
                    for (int i = 1; i < target.length; i++) if (target[i] != null) read(rs, i, target[i], dto);
                    rows.add(dto);
                }
                // Array.newInstance makes a real array of the DTO type, so the unchecked cast
                // holds for callers.
                return rows.toArray((T[]) Array.newInstance(dtoClass, rows.size()));
            }
        } catch (Exception e) {
            throw fail(sql, e);
        } finally {
            // The statement and result set are already closed here; only a connection this DAO
            // opened gets closed.
            release(c);
        }
    }

    /** The single value of the first row of a SELECT (e.g. a name or a MAX), or null when there is no row. */
    protected Object scalar(String sql, Object... args) throws E {
        Connection c = null;
        try {
            c = connection();
            try (PreparedStatement ps = prepare(c, sql, args); ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        } catch (SQLException e) {
            throw fail(sql, e);
        } finally {
            release(c);
        }
    }

    /** {@code SELECT COUNT(*) FROM table [WHERE where]} */
    protected int countWhere(String where, Object... args) throws E {
        Object n = scalar("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), args);
        // COUNT(*) always yields one row. The numeric type depends on the driver, hence the cast
        // to Number.
        return ((Number) n).intValue();
    }

    /** The number of rows (0 or 1) with the key of {@code pk} (a Pk or a DTO). */
    protected int countRow(Object pk) throws E {
        return countWhere(keyWhere(), keyOf(pk));
    }

    // ---------------------------------------------------------------- changes

    /** Inserts every column of the DTO; a generated key is read back into the DTO. */
    protected void insertRow(T dto) throws E {
        List<String> cols = new ArrayList<String>();
        List<Object> vals = new ArrayList<Object>();
        for (Field f : fields) {
            String col = toColumn(f.getName());
            // The generated key is left out so the database fills it.
            if (col.equals(generatedKey)) continue;
            cols.add(col);
            vals.add(get(f, dto));
        }
        String sql = "INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(cols.size(), "?")) + ")";
        Connection c = null;
        try {
            c = connection();
            try (PreparedStatement ps = generatedKey == null ? c.prepareStatement(sql)
                    : c.prepareStatement(sql, new String[] {generatedKey})) {
                bind(ps, vals.toArray());
                ps.executeUpdate();
                if (generatedKey != null) {
                    try (ResultSet rs = ps.getGeneratedKeys()) {
                        // Only the first returned key is read, and its column must be a DTO field.
                        if (rs.next()) read(rs, 1, byColumn.get(generatedKey), dto);
                    }
                }
            }
        } catch (Exception e) {
            throw fail(sql, e);
        } finally {
            release(c);
        }
    }

    /** Sets every non-key column of the row with the key of {@code pk} to the DTO's values. */
    protected int updateRow(Object pk, T dto) throws E {
        List<String> sets = new ArrayList<String>();
        List<Object> vals = new ArrayList<Object>();
        for (Field f : fields) {
            String col = toColumn(f.getName());
            // Key and generated columns are matched in the WHERE clause, never set.
            if (col.equals(generatedKey) || java.util.Arrays.asList(keyColumns).contains(col)) continue;
            sets.add(col + " = ?");
            vals.add(get(f, dto));
        }
        // Key values come after the SET values, matching the placeholder order of SET and then
        // WHERE.
        vals.addAll(java.util.Arrays.asList(keyOf(pk)));
        return execute("UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE " + keyWhere(), vals.toArray());
    }

    /** Deletes the row with the key of {@code pk} (a Pk or a DTO). */
    protected int deleteRow(Object pk) throws E {
        return execute("DELETE FROM " + table + " WHERE " + keyWhere(), keyOf(pk));
    }

    /** Runs an INSERT, UPDATE, DELETE or DDL statement; returns the update count. */
    protected int execute(String sql, Object... args) throws E {
        Connection c = null;
        try {
            c = connection();
            try (PreparedStatement ps = prepare(c, sql, args)) {
                return ps.executeUpdate();
            }
        } catch (SQLException e) {
            throw fail(sql, e);
        } finally {
            release(c);
        }
    }

    // ---------------------------------------------------------------- keys

    /** {@code K1 = ? AND K2 = ?} over the key columns */
    protected String keyWhere() {
        // Keys A and B give "A = ? AND B = ?".
        return String.join(" = ? AND ", keyColumns) + " = ?";
    }

    /** The key values of a Pk or a DTO (fields named after the key columns), in key column order. */
    protected Object[] keyOf(Object pkOrDto) {
        Object[] values = new Object[keyColumns.length];
        for (int i = 0; i < values.length; i++) {
            // For each key column, the Pk or DTO must declare a field with the DTO's field name;
            // inherited fields are not found.
            String name = byColumn.get(keyColumns[i]).getName();
            try {
                Field f = pkOrDto.getClass().getDeclaredField(name);
                f.setAccessible(true);
                values[i] = f.get(pkOrDto);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(pkOrDto.getClass().getName() + " has no key field " + name, e);
            }
        }
        return values;
    }

    // ---------------------------------------------------------------- plumbing

    /** The caller's connection, or a new one that {@link #release} closes. */
    protected Connection connection() throws SQLException {
        // The caller's connection is shared by every call, and its transaction is the caller's to
        // end.
        return userConn != null ? userConn : ResourceManager.getConnection();
    }

    /** Closes a connection that this DAO opened; leaves the caller's alone. */
    protected void release(Connection c) {
        if (c != null && c != userConn) {
            try {
                // A failed close is ignored, since the call's result or exception already stands.
                c.close();
            } catch (SQLException ignored) {
                // nothing left to do with it
            }
        }
    }

    private PreparedStatement prepare(Connection c, String sql, Object[] args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        bind(ps, args);
        return ps;
    }

    private static void bind(PreparedStatement ps, Object[] args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            // A plain java.util.Date is bound as a Timestamp so the time of day is kept.
            // java.sql.Date and Timestamp pass through unchanged.
            if (v instanceof java.util.Date && !(v instanceof java.sql.Date) && !(v instanceof Timestamp)) {
                v = new Timestamp(((java.util.Date) v).getTime());
            }
            ps.setObject(i + 1, v);
        }
    }

    private static Object get(Field f, Object dto) {
        try {
            return f.get(dto);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void read(ResultSet rs, int i, Field f, Object dto) throws SQLException, IllegalAccessException {
        Class<?> t = f.getType();
        Object v;
        // java.sql.Date and Time must be tested before the general Date branch, which would give
        // them a java.util.Date their field cannot hold. The numeric and boolean getters return 0
        // or false for NULL.
        if (t == String.class) v = rs.getString(i);
        else if (t == int.class || t == Integer.class) v = rs.getInt(i);
        else if (t == long.class || t == Long.class) v = rs.getLong(i);
        else if (t == double.class || t == Double.class) v = rs.getDouble(i);
        else if (t == boolean.class || t == Boolean.class) v = rs.getBoolean(i);
        else if (t == java.sql.Date.class) v = rs.getDate(i);
        else if (t == java.sql.Time.class) v = rs.getTime(i);
        else if (java.util.Date.class.isAssignableFrom(t)) {
            Timestamp ts = rs.getTimestamp(i);
            v = ts == null ? null : t == Timestamp.class ? ts : new java.util.Date(ts.getTime());
        } else if (t == byte[].class) v = rs.getBytes(i);
        else v = rs.getObject(i);
        // wasNull reports on the last get, so it must follow it directly.
        if (rs.wasNull()) v = null;
        // On NULL, a primitive field keeps the value the constructor gave it, since null cannot be
        // set into it.
        if (v != null || !t.isPrimitive()) f.set(dto, v);
    }

    private E fail(String sql, Exception e) {
        try {
            return exceptionClass.getConstructor(String.class, Throwable.class)
                    .newInstance(e.getMessage() + " [" + sql + "]", e);
        } catch (ReflectiveOperationException r) {
            // This is thrown rather than returned because without that constructor no E can be
            // built.
            throw new IllegalStateException(exceptionClass.getName() + " needs a (String, Throwable) constructor", r);
        }
    }
}
