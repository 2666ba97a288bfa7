/*
 * Callback that receives an integer progress value through update.
 */
package com.android.kk.listener;

public interface IProgressListener {
	/** 更新进程 */
	void update(int progress);
}
