/*
 * Persists plain objects by reflection. Each class maps to a table named after its fully qualified
 * name with dots turned into underscores, created on first save with one column per non-static
 * declared field. Saves write every field as its string form, and queries rebuild objects without
 * running constructors, parsing each column back by the field's declared type. Tables exist only
 * through createTable, which never alters an existing table, so fields added to a class later get
 * no column. Queries return null when the class's table is missing and an empty list when it has
 * no rows.
 */
package cn.prilafen.android.tripbaselib.stat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.internal.UnsafeAllocator;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class SqliteOrmHelper extends SQLiteOpenHelper {

    // 数据库版本固定为1，表在保存数据时按类名创建
    public SqliteOrmHelper(Context context, String name) {

        // Both lifecycle hooks are empty, so raising the version alone would migrate nothing.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    // 增删改查api

    // 保存对象，非静态字段均以字符串存入
    public void save(Object object) {
        // Uses the runtime class, so a subclass instance goes to the subclass's table and stores
        // only the fields the subclass itself declares, since getDeclaredFields omits inherited
        // ones.
        Class c = object.getClass();

        createTable(c);//如果没有这样的表就创建一个
        SQLiteDatabase tempDb = this.getWritableDatabase();
        insertRow(object,c,tempDb);
    }

    // 工具方法
    private void insertRow(Object object, Class c, SQLiteDatabase tempDb) {
        // 下面是插入数据
        ContentValues cv = new ContentValues();
        Field[] fs = c.getDeclaredFields();
        for (Field item : fs) {
            // 判断是否为静态字段,静态字段不需要入库
            int modifiersNum = item.getModifiers();
            boolean isStatic = Modifier.isStatic(modifiersNum);
            if(isStatic) continue;
            item.setAccessible(true);
            try {
                // Appending "" turns a null String field into the text "null", which reads back as
                // the four-letter string "null" rather than null.
                cv.put(item.getName(), item.get(object) + "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Example: com.foo.Trip becomes table com_foo_Trip; every method derives the name this
        // same way.
        String name = c.getName().replaceAll("\\.", "_");
        NBSSQLiteInstrumentation.replace(tempDb, name, null, cv);

    }

    public <T> void saveAll(List<T> list, Class<T> c) {
        // A null or empty list returns before any table is created. Fields come from c rather than
        // from each element's runtime class, so subclass-only fields are not stored.
        if (list == null || list.isEmpty()) {
            return;
        }
        createTable(c);//如果没有这样的表就创建一个
        String name = c.getName().replaceAll("\\.", "_");

        SQLiteDatabase db = getWritableDatabase();
        // All inserts share one transaction, committed once after the loop reaches
        // setTransactionSuccessful.
        db.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            ContentValues cv = new ContentValues();
            Field[] fs = c.getDeclaredFields();


            for (Field item : fs) {
                // 判断是否为静态字段,静态字段不需要入库
                int modifiersNum = item.getModifiers();
                boolean isStatic = Modifier.isStatic(modifiersNum);
                if(isStatic) continue;
                item.setAccessible(true);
                try {
                    Object obj = item.get(list.get(i));
                    cv.put(item.getName(), obj + "");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
            NBSSQLiteInstrumentation.insert(db, name, null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveCollection(Collection trips) {
        // An empty collection returns early; otherwise the first element's class decides which
        // table is created up front.
        if(trips.isEmpty()){
            return;
        }
        SQLiteDatabase tempDb = this.getWritableDatabase();
        Iterator it = trips.iterator();
        Class c = it.next().getClass();
        createTable(c);//如果没有这样的表就创建一个

        // The transaction is opened on the helper's writable database, which save fetches again,
        // so the per-element saves run inside it. Each element is saved under its own runtime
        // class, so mixed types land in separate tables.
        tempDb.beginTransaction();
        //再次重新遍历一次
        Iterator itSave = trips.iterator();
        while (itSave.hasNext()){
            this.save(itSave.next());

        }
        tempDb.setTransactionSuccessful();
        tempDb.endTransaction();
    }

    public <T> List<T> queryList(Class<T> c, String orderByField) {
        List<T> result = null;
        if (tableExists(c)) {
            SQLiteDatabase db = this.getReadableDatabase();
            String name = c.getName().replaceAll("\\.", "_");
            // orderByField is the raw ORDER BY clause, e.g. "price DESC"; null leaves the order to
            // SQLite.
            Cursor cursor = NBSSQLiteInstrumentation.query(db, name, null, null, null, null, null, orderByField);
            result = cursorToList(c, cursor);
            cursor.close();
        }
        return result;
    }

    public <T> List<T> queryListWithLimit(Class<T> c, String orderByField, int limitNum) {
        List<T> result = null;
        if (tableExists(c)) {
            SQLiteDatabase db = this.getReadableDatabase();
            String name = c.getName().replaceAll("\\.", "_");
            // limitNum becomes the LIMIT text, e.g. 20 becomes "20".
            Cursor cursor = NBSSQLiteInstrumentation.query(db, name, null, null, null, null, null, orderByField, limitNum+"");
            result = cursorToList(c, cursor);
            cursor.close();
        }
        return result;
    }

    public <T> List<T> queryWhere(Class<T> c, String orderByField, String limit, String selection, String... arg) {
        List<T> result = null;
        if (tableExists(c)) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = null;
            // selection uses ? placeholders bound from arg in order; an empty or null limit omits
            // LIMIT.
            if (TextUtils.isEmpty(limit)) {
                String name = c.getName().replaceAll("\\.", "_");
                cursor = NBSSQLiteInstrumentation.query(db, name, null, selection, arg, null, null, orderByField);
            }else{
                String name = c.getName().replaceAll("\\.", "_");
                cursor = NBSSQLiteInstrumentation.query(db, name, null, selection, arg, null, null, orderByField,limit);
            }
            result = cursorToList(c, cursor);
            cursor.close();
        }
        return result;
    }

    //查询指定列
    public List<String> queryColumn(Class c, boolean distinct, String orderByField, String... columns) {
        List<String> result = null;
        if (tableExists(c)) {
            SQLiteDatabase db = this.getReadableDatabase();
            String name = c.getName().replaceAll("\\.", "_");
            // Reads only the first requested column, optionally DISTINCT, and never more than 100
            // rows; values come back as the stored text, including "null".
            Cursor cursor = NBSSQLiteInstrumentation.query(db, distinct, name, columns, null, null, null, null, orderByField, "100");
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            cursor.close();
        }
        return result;
    }

    public <T> List<T> queryRaw(Class<T> c, String sql, String... selectionArgs) {
        List<T> result = null;
        // Only c's table is checked for existence, but sql may read any table; the selected column
        // names must match fields declared by c.
        if (tableExists(c)) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
            result = cursorToList(c, cursor);
            cursor.close();
        }
        return result;
    }

    public <T> List<T> queryRawByClass(Class<T> resultClazz, Class tableClass, String sql, String... selectionArgs) {
        List<T> result = null;
        // Lets a query on tableClass's table map into a different class, e.g. a projection whose
        // fields match the selected column names or aliases.
        if (tableExists(tableClass)) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
            result = cursorToList(resultClazz, cursor);
            cursor.close();
        }
        return result;
    }

    // 工具方法
    private <T> List<T> cursorToList(Class<T> c, Cursor cursor) {

        List<T> result = new ArrayList<>();
        // 使用UnsafeAllocator创建对象，跳过了构造方法
        UnsafeAllocator allocator = UnsafeAllocator.create();
        while (cursor.moveToNext()) {
            try {
                // Skips constructors and field initializers, so any field not set from a column
                // keeps the JVM default of 0, false or null.
                T oTemp = allocator.newInstance(c);

                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Each result column must name a field declared by c; an unknown column such
                    // as an alias throws NoSuchFieldException and drops the whole row.
                    Field item0 = c.getDeclaredField(cursor.getColumnName(i));
                    Class item1 = item0.getType();
                    item0.setAccessible(true);
                    String result_v = cursor.getString(i);
                    // A null non-String field was stored as the text "null", so it is left unset.
                    if ((result_v == null || "null".equals(result_v)) && !item1.equals(String.class)) {
                        continue;
                    }
                    // 下面需要处理逻辑 不同类型的读取
                    if (item1.equals(Byte.class) || item1.equals(byte.class)) {
                        item0.set(oTemp, Byte.parseByte(result_v));
                    } else if (item1.equals(Short.class) || item1.equals(short.class)) {
                        item0.set(oTemp, Short.parseShort(result_v));
                    } else if (item1.equals(Integer.class) || item1.equals(int.class)) {
                        item0.set(oTemp, Integer.parseInt(result_v));
                    } else if (item1.equals(Long.class) || item1.equals(long.class)) {
                        item0.set(oTemp, Long.parseLong(result_v));
                    } else if (item1.equals(Float.class) || item1.equals(float.class)) {
                        item0.set(oTemp, Float.parseFloat(result_v));
                    } else if (item1.equals(Double.class) || item1.equals(double.class)) {
                        item0.set(oTemp, Double.parseDouble(result_v));
                    } else if (item1.equals(Character.class) || item1.equals(char.class)) {
                        // Takes the first character, so an empty stored value throws and drops the
                        // row.
                        item0.set(oTemp, result_v.charAt(0));
                    } else if (item1.equals(Boolean.class) || item1.equals(boolean.class)) {
                        // parseBoolean yields true only for "true" in any letter case; every other
                        // text gives false.
                        item0.set(oTemp, Boolean.parseBoolean(result_v));
                    } else if (item1.equals(String.class)) {
                        item0.set(oTemp, result_v);
                    }
                }
                // Fields of other types, such as a Date, match no branch and stay unset, although
                // save wrote their toString text.
                result.add(oTemp);
            } catch (Exception e) {
                // Any parse or reflection failure, e.g. "abc" in an int column, discards that row
                // and moves on, so the list can be shorter than the cursor.
                e.printStackTrace();
            }
        }
        return result;
    }

    // 工具方法
    public boolean tableExists(Class c) {
        SQLiteDatabase db = this.getReadableDatabase();
        String tableName = c.getName().replaceAll("\\.", "_");
        Cursor cursor = null;
        String[] temps = {tableName};
        // Looks the derived name up in sqlite_master, binding it as an argument rather than
        // splicing it into the SQL.
        cursor = NBSSQLiteInstrumentation.query(db, "sqlite_master", null, "type = 'table' and name = ?",temps, null, null, null);
        boolean result = cursor.getCount() > 0 ? true : false;
        cursor.close();
        return result;
    }

    //创建表的方法
    private void createTable(Class c) {
        if (tableExists(c)) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(c.getName().replaceAll("\\.", "_"));
        sql.append(" (");
        for (Field item : c.getDeclaredFields()) {
            int modifiers = item.getModifiers();
            Class type = item.getType();
            // Types not listed below, including nested objects, default to TEXT to hold their
            // string form.
            String fieldType = "TEXT";
            if (type.equals(Byte.class) || type.equals(byte.class)) {
                // Byte fields get a BLOB column even though save writes decimal text such as "7";
                // SQLite stores that text as given, and reads parse it back.
                fieldType = "BLOB";
            } else if (type.equals(Short.class) || type.equals(short.class)) {
                fieldType = "INTEGER";
            } else if (type.equals(Integer.class) || type.equals(int.class)) {
                fieldType = "INTEGER";
            } else if (type.equals(Long.class) || type.equals(long.class)) {
                fieldType = "INTEGER";
            } else if (type.equals(Float.class) || type.equals(float.class)) {
                fieldType = "REAL";
            } else if (type.equals(Double.class) || type.equals(double.class)) {
                fieldType = "REAL";
            } else if (type.equals(Character.class) || type.equals(char.class)) {
                fieldType = "TEXT";
            } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                fieldType = "TEXT";
            } else if (type.equals(String.class)) {
                fieldType = "TEXT";
            }
            // 判断是否为静态字段,静态字段不需要入库
            if(!Modifier.isStatic(modifiers)) {
                sql.append(item.getName()).append(" " + fieldType).append(",");
            }
        }
        // 处理最后一个逗号
        sql.deleteCharAt(sql.length() - 1);
        sql.append(")");
        // CREATE TABLE IF NOT EXISTS test2 (a INTEGER,b TEXT)
        NBSSQLiteInstrumentation.execSQL(db,sql.toString());
    }

    //移除表的方法
    public void dropTable(Class clazz) {
        SQLiteDatabase db = getWritableDatabase();
        // Builds the name through tableName, matching the rule the other methods apply inline.
        String sql = "DROP TABLE " + tableName(clazz);
        NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    public String tableName(Class clazz) {
        // Single copy of the naming rule, which the other methods repeat inline; changing it here
        // alone would make them disagree.
        return clazz.getName().replaceAll("\\.", "_");
    }
}
