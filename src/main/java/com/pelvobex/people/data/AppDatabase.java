/*
 * Room database of cached track points, opened once per process through a lazily built,
 * double-checked singleton.
 */
package com.pelvobex.people.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelvobex.people.data.dao.LatlngPointDao;
import com.pelvobex.people.data.entity.LatlngPoint;

/**
 * 轨迹数据库：缓存过去日期的轨迹点
 */
@Database(entities = {LatlngPoint.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile makes a non-null instance visible to other threads only once it is fully built.
    private static volatile AppDatabase instance;

    public abstract LatlngPointDao latlngPointDao();

    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Built from the application context so the singleton keeps no activity alive;
                    // later calls ignore their context argument.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "people_path.db").build();
                }
            }
        }
        return instance;
    }
}
