// Stand-in for the attribution SDK's Level (com.bytedance.applog), written from this project's calls.
package com.bytedance.applog;

public enum Level {
}
