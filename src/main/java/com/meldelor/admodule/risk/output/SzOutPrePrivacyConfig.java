/*
 * Response model for the pre-privacy configuration; @Keep stops code shrinking from renaming or
 * removing the class, so its public fields keep their names.
 */
package com.meldelor.admodule.risk.output;

import androidx.annotation.Keep;

import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.PreRiskBean;
import com.meldelor.admodule.bean.RuleEvent;

import java.util.List;

/**
 * 隐私前预配置
 */
@Keep
public class SzOutPrePrivacyConfig {
    //激励广告次数
    public int reward;
    //插屏广告次数
    public int interstitial;
    //轮播插屏倒计时(秒)
    public int time;
    //冷启动只展示一个开屏
    public boolean singleSplash;
    //热启动只展示一个开屏
    public boolean singleHotSplash;
    //审核模式
    public boolean audit;
    public boolean sdk;
    //风控指标
    public List<PreRiskBean> indexList;
    //风险应用包名
    public List<String> appList;
    //事件回传规则
    public List<RuleEvent> upConf;
    public AdConfigInfo adConfigInfo;
}
