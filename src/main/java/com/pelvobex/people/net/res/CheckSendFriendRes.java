package com.pelvobex.people.net.res;

/**
 * The app reads only whether this call succeeded, so no field of its data is mapped.
 */
public class CheckSendFriendRes {
}
