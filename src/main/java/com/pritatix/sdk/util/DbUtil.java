/*
 * Keeps saved login accounts in one SQLite table in the activity's files directory, through one
 * lazily created shared instance. Every public method first calls openDb, which opens the file if
 * needed and creates the table when sqlite_master says it is missing. Each then reads or rewrites
 * rows, and most close the shared handle before returning. Usernames are kept unique in code
 * rather than by a constraint. Writes delete any row with the same name before inserting, so the
 * latest write gets the highest autoincrement id. isUserLogin and userLogout act on the last row
 * the query returns.
 */
package com.pritatix.sdk.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class DbUtil {

	/**
	 * This is the shared handle. close() leaves the field set, so openDb reopens the same file
	 * whenever it finds the handle null or closed.
	 */
	SQLiteDatabase db;
	
	private static DbUtil _instance = null;

	/**
	 * Synchronized so that concurrent first callers still get a single instance.
	 */
	public static synchronized DbUtil defaultDB() {
		if (_instance == null)
			_instance = new DbUtil();
		return _instance;
	}

	/**
	 * 用户账号表
	 */
	String createDatabaseSql = "create table pritatix_sdk_user (id integer primary key autoincrement, "
			+ "username varchar(50),userpwd varchar(50),sid varchar(50),bind varchar(50), userkey varchar(255), "
			+ "warntime varchar(20), warncount varchar(10))";

	/**
	 * The seven placeholders follow this column order: username, userpwd, sid, bind, userkey,
	 * warntime, warncount. insertData and updateUserLogin pass their arrays in exactly this order.
	 */
	String insertDatabaseSql = "insert into pritatix_sdk_user (username,userpwd,sid,bind,userkey,warntime,warncount) values (?,?,?,?,?,?,?)";

	String queryDatabaseSql = "select * from pritatix_sdk_user";
	
	String queryBySidDatabaseSql = "select * from pritatix_sdk_user";
	
	String dropDatabaseSql = "DROP TABLE IF EXISTS pritatix_sdk_user";
	
	/**
	 * Yields one row holding the number of tables with this name, either 0 or 1. openDb uses it to
	 * decide whether to run createDatabaseSql.
	 */
	String tableIsExist="SELECT COUNT(*) FROM sqlite_master where type='table' and name='pritatix_sdk_user'";

	/**
	 * 获取保存的所有账号
	 * 
	 * @return 
	 */
	public List<UserBean> getSavedAccount(Activity activity) {
		openDb(activity);
		List<UserBean> arrayList = queryAllAccount(db);
		return arrayList;
	}
	
	
	/**
	 * 删除数据库内保存的所有账号
	 */
	public void deleteAll(Activity activity){
		openDb(activity);
		// A null where clause removes every row but keeps the table.
		db.delete("pritatix_sdk_user", null, null);
		close();
	}
	
	/**
	 * 传入用户名，获取用户密码
	 * 
	 * @param account
	 * @return
	 */
	public String getPwdByUsername(Activity activity,String account){
		openDb(activity);
		// An empty string, not null, is returned when no saved account matches. queryAllAccount
		// has already closed the database before the loop runs.
		String pwd = "";
		List<UserBean> list = queryAllAccount(db);
		for(UserBean userTemp : list){
			if(userTemp.getUsername().equals(account)){
				pwd = userTemp.getUserpwd();
				return pwd;
			}
		}
		return pwd;
	}
	
	/**
	 * 新增用户登录，同名账号的旧记录会被替换，失败时重建表后再插入
	 * 
	 * @param user
	 */
	public void newUserLogin(Activity activity,UserBean user){
		openDb(activity);
		try {
			insertData(db, user);
		} catch (Exception e) {
			// If the first insert throws, the handle is reopened and the table is dropped and
			// recreated, which discards every saved account. The insert is then tried once more,
			// and a second failure is silently ignored.
			this.openDb(activity);
			try {
				db.execSQL(dropDatabaseSql);
				db.execSQL(createDatabaseSql);
				insertData(db, user);
			} catch (Exception e1) {
			}
		}
		// insertData normally closes the database itself, in which case this call does nothing.
		close();
	}
	
	/**
	 * 返回判断用户是否已登录
	 * 
	 * @return
	 */
	public boolean isUserLogin(Activity activity, UserBean bean) {
		openDb(activity);
		boolean hasLogin = false;
		try {
			// When the result is true, the passed bean has been filled in place from the last row.
			hasLogin = this.queryIsExistData(db, bean);
		} catch (Exception e) {
			e.printStackTrace();
			close();
		}
		return hasLogin;
	}
	
	
	/**
	 * 用户注销清除sid信息
	 * 
	 */
	public void userLogout(Activity activity) {
		openDb(activity);
		try {
			// Only the last row is used; the loop ends with break, so its body runs at most once.
			Cursor cursor = db.rawQuery(queryDatabaseSql, null);
			while (cursor.moveToLast()) {
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				ContentValues contentValues = new ContentValues();
				contentValues.put("username", username);
				// Clearing the sid makes isUserLogin report false for this row, while the username
				// and password stay saved.
				contentValues.put("sid", "");
				// 以"用户名" 为 where 关键字来更新记录
				db.update("pritatix_sdk_user", contentValues, "username=?",
						new String[] { username });
				break;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}
	

	
	/**
	 * 打开数据库，表不存在时创建
	 * 
	 * @return
	 */
	private boolean openDb(Activity activity) {
		boolean success = true;
		try {
			// Opens or creates the database file whenever the handle is null or was closed by an
			// earlier call.
			if(db==null || !db.isOpen()){
				db = SQLiteDatabase.openOrCreateDatabase(activity.getFilesDir()
						.toString() + "/leitingsdk.db3", null);
			}
			Cursor cursor = db.rawQuery(tableIsExist, null);//查询数据库中是否存在表leiting_sdk_user
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				cursor.close();
				// A count above 0 means the table exists, so the method returns early. Otherwise
				// control falls through to create the table.
				if (count > 0) {
					return success;
				}
			}
			db.execSQL(createDatabaseSql);
		} catch (Exception e) {
			// Returns false after logging the error; db may then be null or still lack the table.
			success = false;
			BaseUtil.logErrorMsg(ConstantUtil.TAG, "openDb  异常信息", e);
		}
		return success;
	}

	
	/**
	 * Rewrites one account row. The scan finds an existing row with the same username so that its
	 * warntime and warncount carry over, because the bean's own values for those are not used
	 * here. For example, if user1 has warncount 2, the new row holds the new password and sid with
	 * warncount still 2. A new username starts with an empty warntime and warncount "0". The old
	 * row is deleted before inserting, and the database is closed at the end.
	 */
	private void insertData(SQLiteDatabase db, UserBean bean) {
		Cursor cursor = db.rawQuery(queryDatabaseSql, null);
		boolean flag = false;
		String warnTime = "";
		String warnCount = "0";
		while (cursor.moveToNext()) {
			String username = cursor.getString(cursor.getColumnIndex("username"));
			if (username.equals(bean.getUsername())){
				warnTime = cursor.getString(cursor.getColumnIndex("warntime"));
				warnCount = cursor.getString(cursor.getColumnIndex("warncount"));
				flag = true;
				break;
			}
		}
		if(flag){
			db.delete("pritatix_sdk_user", "username=?", new String[]{bean.getUsername()});
		}
		db.execSQL(insertDatabaseSql, new String[] { bean.getUsername(),bean.getUserpwd(),bean.getSid(),bean.getBind(),bean.getKey(),warnTime,warnCount});
		cursor.close();
		this.close();
	}
	
	/**
	 * 获取所有账号
	 * 
	 * @param db
	 * @return
	 */
	private List<UserBean> queryAllAccount(SQLiteDatabase db) {
		// Copies five columns per row. warntime and warncount are not read, so the returned beans
		// do not carry them. Closes the database before returning.
		List<UserBean> list = new ArrayList<UserBean>();
		Cursor cursor = db.rawQuery(queryDatabaseSql, null);
		while (cursor.moveToNext()) {
			UserBean user = new UserBean();
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setUserpwd(cursor.getString(cursor.getColumnIndex("userpwd")));
			user.setSid(cursor.getString(cursor.getColumnIndex("sid")));
			user.setBind(cursor.getString(cursor.getColumnIndex("bind")));
			user.setKey(cursor.getString(cursor.getColumnIndex("userkey")));
			list.add(user);
		}
		cursor.close();
		close();
		return list;
	}
	
	

	/**
	 * 检测是否存在已经登陆的用户，有则把数据填入bean
	 */
	private boolean queryIsExistData(SQLiteDatabase db,UserBean bean) {
		boolean isLogin = false;
		Cursor cursor = db.rawQuery(queryDatabaseSql, null);
		// Only the last row counts; an earlier row that still has a sid is ignored.
		if(cursor.moveToLast()){
			// Both username and sid must be non-empty, and TextUtils.isEmpty treats null as empty.
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("username"))) && 
					!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("sid")))) {
				isLogin = true;
				bean.setUsername(cursor.getString(cursor.getColumnIndex("username")));
				bean.setUserpwd(cursor.getString(cursor.getColumnIndex("userpwd")));
				bean.setSid(cursor.getString(cursor.getColumnIndex("sid")));
				bean.setBind(cursor.getString(cursor.getColumnIndex("bind")));
				bean.setKey(cursor.getString(cursor.getColumnIndex("userkey")));
			}
		}
		cursor.close();
		return isLogin;
	}
	
	
	/**
	 * updateUserLogin:(修改用户信息). <br/>
	 */
	public void updateUserLogin(Activity activity, UserBean bean) {
		openDb(activity);
		try {
			Cursor cursor = db.rawQuery(queryDatabaseSql, null);
			boolean flag = false;
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				if (username.equals(bean.getUsername())){
					flag = true;
					break;
				}
			}
			if(flag){
				db.delete("pritatix_sdk_user", "username=?", new String[]{bean.getUsername()});
			}
			// Uses the same delete-then-insert as insertData. Here, though, warntime and warncount
			// come from the bean rather than the old row, so this is the path that changes them.
			db.execSQL(insertDatabaseSql, new String[] {bean.getUsername(), bean.getUserpwd(), bean.getSid(),
					bean.getBind(), bean.getKey(),bean.getWarnEndDate(),bean.getWarnCount()});
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}
	
	
	/**
	 * 查询用户信息，根据用户名
	 * 
	 * @param username
	 * @return
	 */
	public UserBean queryByUsername(Activity activity, String username) {
		openDb(activity);
		UserBean user = new UserBean();
		user.setUsername(username);
		try {
			Cursor cursor = db.rawQuery(queryDatabaseSql, null);
			while (cursor.moveToNext()) {
				String queryName = cursor.getString(cursor.getColumnIndex("username"));
				if(queryName.equals(username)){
					user.setUserpwd(cursor.getString(cursor.getColumnIndex("userpwd")));
					user.setSid(cursor.getString(cursor.getColumnIndex("sid")));
					user.setBind(cursor.getString(cursor.getColumnIndex("bind")));
					user.setKey(cursor.getString(cursor.getColumnIndex("userkey")));
					// This is the only read in the class that also copies warntime and warncount.
					user.setWarnEndDate(cursor.getString(cursor.getColumnIndex("warntime")));
					user.setWarnCount(cursor.getString(cursor.getColumnIndex("warncount")) );
					cursor.close();
					close();
					return user;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
		// Returns null, not the partly filled bean, when no username matches or the query throws.
		return null;
	}

	/**
	 * 删除账户
	 * 
	 * @param username
	 */
	public void deleteByUsername(Activity activity, String username) {
		openDb(activity);
		UserBean user = new UserBean();
		user.setUsername(username);
		try {
			Cursor cursor = db.rawQuery(queryDatabaseSql, null);
			while (cursor.moveToNext()) {
				String queryName = cursor.getString(cursor.getColumnIndex("username"));
				if(queryName.equals(username)){
					// The scan only confirms that a matching row exists; the delete then removes
					// every row with that username.
					db.delete("pritatix_sdk_user", "username=?", new String[]{user.getUsername()});
					break;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}
	

	/**
	 * Does nothing when db is null or already closed, so it can run after a helper has already
	 * closed the handle.
	 */
	private void close(){
		if(db!=null && db.isOpen()){
			db.close();
		}
	}
	
}
