/*
 * Holds a status, level, code and value, with no logic of its own.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

@Keep
public class PreRiskBean {

    public int status;
    public int level;
    public String code;
    public String val;

}
