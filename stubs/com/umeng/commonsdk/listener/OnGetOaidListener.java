// Stand-in for the Umeng common SDK's OAID listener (com.umeng.commonsdk.listener), written from this project's calls.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
