/*
 * Generic serializable response envelope carrying a status code, where SUCCESS is 200, a message
 * and typed data.
 */
package com.meldelor.admodule.respository.base;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @desc 请求返回基类
 */

@Keep
public class SzBaseResponse<T> implements Serializable {
    public static final int SUCCESS = 200;

    public int code;

    public String msg;

    public T data;
}
