// Stand-in for the attribution SDK's id binding callback (com.bytedance.applog.oneid), written from this project's calls.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
}
