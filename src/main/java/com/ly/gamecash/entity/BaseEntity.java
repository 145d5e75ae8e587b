/*
 * Generic response envelope holding an integer code, typed payload, message and server_time value.
 */
package com.ly.gamecash.entity;

public class BaseEntity<T> {
    public int code;
    public T data;
    public String message;
    public long server_time;
}
