// Stand-in for the attribution SDK's dynamic value callback (com.bytedance.applog), written from this project's calls.
package com.bytedance.applog;

public interface DynamicValueCallback<T> {
}
