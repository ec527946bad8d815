package com.pelvobex.people.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored track point of a user on a past day ("yyyy-MM-dd").
 */
@Entity
public class LatlngPoint {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String username;
    public String date;
    public double lat;
    public double lng;
}
