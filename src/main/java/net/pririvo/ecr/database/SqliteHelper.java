/*
 * Opens the app's SQLite database ecr.db and wraps its tables for expense rows, tags and a
 * password setting. onCreate builds all three tables once; insert, delete, alter and the two query
 * methods issue generic statements against a named table, while getIsAuth, checkPassword and
 * clearDBData serve the password and reset features. Every method opens the writable database
 * through SQLiteOpenHelper, which creates it on first use.
 */
package net.pririvo.ecr.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

/**
 * 数据库操作
 */
public class SqliteHelper extends SQLiteOpenHelper {
	/**
	 * 标记/ecr_tag
	 */
	public static final String TAG = "ecr_tag";

	/**
	 * 密码/ecr_password
	 */
	public static final String PASSWD = "ecr_password";

	/**
	 * 主信息表/ecr_info
	 */
	public static final String MAININFO = "ecr_info";

	
	/**
	 * 数据版本
	 */
	public static final int DB_VERSION = 1;
	
	/**
	 * 数据库名
	 */
	public static final String DB_NAME = "ecr.db";
	
	/**
	 * 备份文件名
	 */
	public static final String DB_BACKUP_NAME = "ecr.backup";
	/**
	 * Kept only to show a toast when table creation fails.
	 */
	private Context context;

	public SqliteHelper(Context context) {
		// 最后一个参数为版本，游标工厂为null
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/*
	 * 当第一次创建数据库的时候，调用该方法
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table uses if not exists, so a rerun leaves existing data alone; an SQLException
		// shows a toast and is swallowed, so SQLiteOpenHelper records the database as created and
		// onCreate does not run again.
		try {
			db.execSQL("create table if not exists "
					+ MAININFO
					+ "(id integer primary key,createtime date,comment nvarchar,"
					+ "tag nvarchar,money varchar,type char)");
			//ADD TAGS
			db.execSQL("create table if not exists " + TAG
					+ "(id integer primary key,tag_name nvarchar,"
					+ "type char DEFAULT 1)");
			//ADD PASSWD
			db.execSQL("create table if not exists " + PASSWD
					+ "( is_open_auth char DEFAULT 0, password nvarchar)");
		} catch (android.database.SQLException e) {
			Toast.makeText(context, "初始化数据表失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 当数据库更新的时候，调用该方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 新增
	 * 
	 * @param table
	 * @param keys
	 * @param values
	 */
	public void insert(String table, String[] keys, String[] values) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues content = new ContentValues();
		// keys and values pair by index; values shorter than keys throws
		// ArrayIndexOutOfBoundsException, and extra values are ignored.
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String value = values[i];
			content.put(key, value);
		}
		db.insert(table, null, content);
	}

	/**
	 * 删除
	 * 
	 * @param table
	 * @param key
	 * @param value
	 */
	public void delete(String table, String key, String value) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The value is bound to the placeholder, so key must be a column name and only rows
		// matching that value exactly are removed.
		db.delete(table, key + "= ?", new String[] { value });
	}

	/**
	 * 更新
	 * 
	 * @param table
	 * @param colName
	 * @param selection
	 * @param value
	 */
	public void alter(String table, String[] colName, String selection,
			String[] value) {
		SQLiteDatabase db = this.getWritableDatabase();
		int length = colName.length;
		if (value.length != length) {
			throw new Error("lenght not equls in colName and value");
		}

		ContentValues values = new ContentValues();
		// Fills from the last pair to the first, which ContentValues does not care about. A null
		// selection updates every row.
		for (; length > 0; length--) {
			values.put(colName[length - 1], value[length - 1]);
		}
		db.update(table, values, selection, null);
	}

	/**
	 * 查询
	 * 
	 * @param table
	 * @param colName
	 * @param selection
	 * @param args
	 * @return
	 */
	public Cursor query(String table, String[] colName, String selection,
			String[] args) {
		SQLiteDatabase db = this.getWritableDatabase();

		int length = colName.length;
		String sColNames = "";
		// Columns are joined in reverse, e.g. {a, b} gives "b,a", so callers should read result
		// columns by name, not by position.
		for (; length > 0; length--) {
			sColNames += colName[length - 1];
			if (length != 1) {
				sColNames += ",";
			}
		}

		// An empty selection becomes 1=1 to keep the where clause valid and return all rows; args
		// bind any ? placeholders in selection.
		String sql = "select " + sColNames + " from " + table + " where "
				+ ("".equals(selection) ? "1=1" : selection);
		Cursor cur = db.rawQuery(sql, args);
		return cur;
	}

	/**
	 * 查询。自由SQL。
	 * 
	 * @param query
	 * @return
	 */
	public Cursor query(String query) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cur = db.rawQuery(query, null);
		return cur;
	}

	/**
	 * 取得密码设置
	 * 
	 * @return
	 */
	public int getIsAuth() {
		int rel = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "select   is_open_auth from " + PASSWD;
		Cursor cur = db.rawQuery(sql, null);
		// The password table is expected to hold one row; when it is empty, a default row with
		// is_open_auth 0 is inserted and 0 is returned.
		if (cur.moveToFirst()) {
			rel = cur.getInt(0);
			cur.close();
			db.close();
		} else {
			InitAuthor();
			cur.close();
		}

		return rel;
	}

	/**
	 * 密码检测
	 * 
	 * @param passwd
	 * @return
	 */
	public Boolean checkPassword(String passwd) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "select password from " + PASSWD;
		Cursor cur = db.rawQuery(sql, null);
		Boolean result;
		// Compares against the first row's password; no row means false.
		if (cur.moveToFirst()) {
			result = cur.getString(0).equals(passwd);
			cur.close();
		} else {
			cur.close();
			result = false;
		}

		return result;
	}

	/**
	 * 初始化密码字段
	 */
	private void InitAuthor() {
		insert(PASSWD, new String[] { "is_open_auth" }, new String[] { "0" });
	}

	/**
	 * 清除数据库内容
	 * @return
	 */
	public Boolean clearDBData() {
		// Only expense rows are removed; the tag and password tables keep their rows.
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "delete from " + MAININFO;
		Boolean result;
		try{
			db.execSQL(sql);
			result = true;
		}catch(SQLException ex){
			result = false;
		}		
		return result;
	}
}
