package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's database exception: thrown by the DbUtils stand-in when SQLite fails.
 * Unchecked, as the app calls DbUtils without catching it.
 */
public class DbException extends RuntimeException {

    public DbException(Throwable cause) {
        super(cause);
    }
}
