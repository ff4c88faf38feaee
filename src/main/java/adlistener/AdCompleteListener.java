/*
 * Single callback for the end of an ad flow, whatever its outcome.
 */
package adlistener;

/**
 * 广告流程结束（展示完、跳过或未展示）时回调。
 */
public interface AdCompleteListener {
    void onComplete();
}
