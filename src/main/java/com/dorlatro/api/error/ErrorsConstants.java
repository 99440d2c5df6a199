/*
 * Holds the API error code meaning the user must log in again.
 */
package com.dorlatro.api.error;

public class ErrorsConstants {
    /**
     * 需要重新登陸
     */
    public final static int NEED_LOGIN_ERROR = -100;
}
