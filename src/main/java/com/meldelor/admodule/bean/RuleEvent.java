/*
 * Names one rule event, such as register or pay, together with the list of RuleItem thresholds for
 * it, which starts empty.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RuleEvent {
    public static String REGISTER = "register";   // 注册
    public static String FORM = "form";   //表单
    public static String PAY = "pay";   // 订阅、内购
    public static String BEHAVIOR = "behavior";   // 用户关键行为
    public static String ACTIVE = "active";   // 活跃

    public String  event;
    public List<RuleItem> rule = new ArrayList<>();   //规则

}
