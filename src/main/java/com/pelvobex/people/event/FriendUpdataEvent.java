package com.pelvobex.people.event;

/**
 * Posted when the friend list has changed on the server and should be loaded again.
 */
public class FriendUpdataEvent {
}
