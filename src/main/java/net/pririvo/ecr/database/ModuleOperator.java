/*
 * Loads every expense row from the main table into DTECRInfo objects, ordered by type and then by
 * creation time. It opens its own SqliteHelper and closes both the cursor and the helper before
 * returning.
 */
package net.pririvo.ecr.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块化的公共操作
 */
public class ModuleOperator {

	/**
	 * 取得所有数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<DTECRInfo> getALLDate(Context context) {
		List<DTECRInfo> ret = new ArrayList<DTECRInfo>();
		SqliteHelper helper = new SqliteHelper(context);

		String sql = new StringBuilder()
				.append("select ")
				.append("createtime,comment,tag,money,type")
				.append(" from ")
				.append(SqliteHelper.MAININFO)
				.append(" order by type,createtime").toString();
		Cursor cur = helper.query(sql);

		// On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
		// returned.
		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
			DTECRInfo info = new DTECRInfo();
			info.setsDate(cur.getString(cur.getColumnIndex("createtime")));
			info.setiType(cur.getString(cur.getColumnIndex("type")));
			info.setsComment(cur.getString(cur.getColumnIndex("comment")));
			// money is stored as text, so it is parsed here; a null or non-numeric value throws
			// and ends the whole load. The id column is not selected, so every record keeps id 0.
			info.setsMoney(Double.parseDouble(cur.getString(cur.getColumnIndex("money"))));
			info.setsTag(cur.getString(cur.getColumnIndex("tag")));
			ret.add(info);
		}
		cur.close();
		helper.close();
		return ret;
	}
}
