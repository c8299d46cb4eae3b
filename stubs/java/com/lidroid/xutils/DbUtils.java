package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotSave;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2's DbUtils: a small object mapper over Android's SQLite database
 * "xUtils.db". Each entity class gets a table (its full name with '_' for '.') with a column per
 * field of a plain type (text, number, boolean); static, transient and @NotSave fields are left
 * out. The key is the @Id field, else the field named "id" or "_id"; an int or long key is
 * assigned by SQLite. Values always go in as parameters.
 */
public class DbUtils {

    private static DbUtils instance;

    private final Context context;
    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private DbUtils(Context context) {
        this.context = context;
        this.db = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
    }

    /** One instance per application. */
    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new DbUtils(app);
        }
        return instance;
    }

    public void save(Object entity) {
        Table t = table(entity.getClass());
        try {
            long rowId = db.insertOrThrow(t.name, null, t.values(entity, !t.isNewAuto(entity), null));
            // Plain save also writes the SQLite-assigned key back into the entity, which in xUtils
            // only saveBindingId does.
            if (t.autoId) {
                t.setId(entity, rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            // Failures come out as an unchecked exception, where xUtils' DbException is checked
            // and declared on these methods.
            throw new DbException(e);
        }
    }

    /** Saves the entity and writes the key SQLite gave it back into its id field. */
    public void saveBindingId(Object entity) {
        // Returns nothing, where xUtils' saveBindingId returns whether the row was saved.
        save(entity);
    }

    /** Inserts the entity, or replaces the row that has its key. */
    public void saveOrUpdate(Object entity) {
        Table t = table(entity.getClass());
        if (t.isNewAuto(entity)) {
            save(entity);
            return;
        }
        try {
            db.replaceOrThrow(t.name, null, t.values(entity, true, null));
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Writes the given columns (all when none are given) of the row that has the entity's key. */
    public void update(Object entity, String... updateColumnNames) {
        Table t = table(entity.getClass());
        try {
            List<String> only = updateColumnNames == null || updateColumnNames.length == 0
                    ? null : Arrays.asList(updateColumnNames);
            ContentValues values = t.values(entity, false, only);
            db.update(t.name, values, quote(t.id.getName()) + "=?", new String[]{t.idArg(entity)});
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) {
        Table t = table(entity.getClass());
        try {
            deleteById(entity.getClass(), t.id.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) {
        Table t = table(entityType);
        try {
            db.delete(t.name, quote(t.id.getName()) + "=?", new String[]{String.valueOf(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) {
        try {
            db.delete(table(entityType).name, null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) {
        if (entities == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The row with this key, or null. */
    public <T> T findById(Class<T> entityType, Object idValue) {
        Table t = table(entityType);
        List<T> found = query(t, quote(t.id.getName()) + "=?", new String[]{String.valueOf(idValue)}, null, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first row the selector finds, or null. */
    public <T> T findFirst(Selector selector) {
        List<T> found = query(table(selector.getEntityType()), selector.getWhere(), selector.getArgs(),
                selector.getOrderBy(), "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) {
        return query(table(entityType), null, null, null, null);
    }

    public <T> List<T> findAll(Selector selector) {
        return query(table(selector.getEntityType()), selector.getWhere(), selector.getArgs(),
                selector.getOrderBy(), null);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Table t, String where, String[] args, String orderBy, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(t.name, null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                rows.add((T) t.read(cursor));
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return rows;
    }

    /**
     * The table is created on any first use, reads included, so a class that was never saved reads
     * as an empty list or null, where xUtils' findAll gives null for a missing table.
     */
    private synchronized Table table(Class<?> entityType) {
        Table t = tables.get(entityType);
        if (t == null) {
            t = new Table(entityType);
            try {
                db.execSQL(t.createSql());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            tables.put(entityType, t);
        }
        return t;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** How one entity class maps to a table. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final List<Field> columns = new ArrayList<>();
        final Field id;
        final boolean autoId;

        Table(Class<?> type) {
            this.type = type;
            this.name = type.getName().replace('.', '_');
            Field idField = null;
            Field named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Fields of other types, such as Date or byte[], which xUtils converts and
                    // stores, are silently left out as columns here.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(NotSave.class) || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (f.isAnnotationPresent(Id.class)) {
                        idField = f;
                    } else if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        named = f;
                    }
                }
            }
            id = idField != null ? idField : named;
            if (id == null) {
                throw new DbException(new IllegalArgumentException(type.getName() + " has no id field"));
            }
            Class<?> k = id.getType();
            autoId = k == int.class || k == Integer.class || k == long.class || k == Long.class;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Field f = columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f == id) {
                    sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }

        /** A new entity with an SQLite-assigned key: its id is still null or 0. */
        boolean isNewAuto(Object entity) {
            try {
                Object value = id.get(entity);
                return autoId && (value == null || ((Number) value).longValue() == 0);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        String idArg(Object entity) throws IllegalAccessException {
            return String.valueOf(id.get(entity));
        }

        void setId(Object entity, long rowId) throws IllegalAccessException {
            Class<?> k = id.getType();
            id.set(entity, k == int.class || k == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        /** The entity's fields as column values; only names those columns, null all. */
        ContentValues values(Object entity, boolean withId, List<String> only) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Field f : columns) {
                if (f == id && !withId || only != null && !only.contains(f.getName())) {
                    continue;
                }
                String column = f.getName();
                Object value = f.get(entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1L : 0L);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
            return values;
        }

        Object read(Cursor cursor) throws ReflectiveOperationException {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Field f : columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> k = f.getType();
                if (k == String.class) {
                    f.set(entity, cursor.getString(i));
                } else if (k == int.class || k == Integer.class) {
                    f.set(entity, cursor.getInt(i));
                } else if (k == long.class || k == Long.class) {
                    f.set(entity, cursor.getLong(i));
                } else if (k == short.class || k == Short.class) {
                    f.set(entity, cursor.getShort(i));
                } else if (k == byte.class || k == Byte.class) {
                    f.set(entity, (byte) cursor.getInt(i));
                } else if (k == boolean.class || k == Boolean.class) {
                    f.set(entity, cursor.getInt(i) != 0);
                } else if (k == float.class || k == Float.class) {
                    f.set(entity, cursor.getFloat(i));
                } else {
                    f.set(entity, cursor.getDouble(i));
                }
            }
            return entity;
        }

        /** The SQLite type of a field's type, or null when the field is not stored. */
        static String sqlType(Class<?> k) {
            if (k == String.class) {
                return "TEXT";
            }
            if (k == float.class || k == Float.class || k == double.class || k == Double.class) {
                return "REAL";
            }
            if (k == int.class || k == Integer.class || k == long.class || k == Long.class || k == short.class
                    || k == Short.class || k == byte.class || k == Byte.class || k == boolean.class
                    || k == Boolean.class) {
                return "INTEGER";
            }
            return null;
        }
    }
}
