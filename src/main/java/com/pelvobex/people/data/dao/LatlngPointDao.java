package com.pelvobex.people.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelvobex.people.data.entity.LatlngPoint;

import java.util.List;

@Dao
public interface LatlngPointDao {

    /**
     * Points come back in the order they were inserted, which is the server's order (newest first).
     */
    @Query("SELECT * FROM LatlngPoint WHERE username = :username AND date = :date ORDER BY id")
    List<LatlngPoint> findList(String username, String date);

    @Insert
    void insert(List<LatlngPoint> points);
}
