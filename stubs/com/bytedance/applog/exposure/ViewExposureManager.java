// Stand-in for the attribution SDK's view exposure manager (com.bytedance.applog.exposure), written from this project's calls.
package com.bytedance.applog.exposure;

public class ViewExposureManager {
}
