/*
 * Plain mutable holder: appList starts as an empty list rather than null, and every flag starts
 * false.
 */
package state;

import java.util.ArrayList;
import java.util.List;

/**
 * 预配置处理结果：ready 表示已处理，appList 为已安装的风险应用，checked 表示已上报命中应用。
 */
public class PreAppState {
    public boolean ready;
    public boolean hasRiskApp;
    public boolean checked;
    public List<String> appList = new ArrayList<>();
}
