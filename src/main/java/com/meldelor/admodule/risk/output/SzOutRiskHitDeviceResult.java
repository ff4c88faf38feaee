/*
 * Response model for a device risk check, kept intact under code shrinking by @Keep.
 */
package com.meldelor.admodule.risk.output;

import androidx.annotation.Keep;

/**
 * 设备风控结果；attribute 为空或 "0" 表示尚未归因。
 */
@Keep
public class SzOutRiskHitDeviceResult {
    public boolean riskHit;
    public String riskIndex;
    public String attribute;

    @Override
    public String toString() {
        // The two string fields are printed in quotes, so a null one shows as 'null'.
        return "SzOutRiskHitDeviceResult{" +
                "riskHit=" + riskHit +
                ", riskIndex='" + riskIndex + '\'' +
                ", attribute='" + attribute + '\'' +
                '}';
    }
}
