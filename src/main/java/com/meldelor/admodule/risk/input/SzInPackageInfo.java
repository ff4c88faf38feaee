/*
 * Pairs a package name with its version string; both start null and toString prints them.
 */
package com.meldelor.admodule.risk.input;

import androidx.annotation.Keep;

@Keep
public class SzInPackageInfo {
    //包名
    public String pkg;
    //版本号
    public String version;

    @Override
    public String toString() {
        return "SzInPackageInfo{" +
                "pkg='" + pkg + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
