package com.android.kk.protocol;

import com.android.kk.model.Component;
import com.android.kk.model.Request;
import com.android.kk.model.TabSon;

public class LogicUIHandler {

	public static boolean newPage = false;
	public static int pageInfo = 0;
	public static int confirm_type = 0;
	public static int currentPageId = 0;

	public static TabSon LUI_UIPackagXMLProcess(byte[] data, int size) {
		return null;
	}

	public static int LUI_New_PageID() {
		return 0;
	}

	public static byte[] LUI_LoadUIP(int requestcode) {
		return new byte[0];
	}

	public static void LUI_UIP_RQ(Component c, TabSon ts) {
	}

	public static void LUI_SoftKey_RQ(Component c, Request r, TabSon ts) {
	}

	public static void sendPackage(byte[] pkg, boolean wait) {
	}

	public static void LUI_PIC_RQ(int toId, int pageId, String name, int sourceId) {
	}

	public static void LUI_CPackageProcess(byte[] data, int size) {
	}
}
