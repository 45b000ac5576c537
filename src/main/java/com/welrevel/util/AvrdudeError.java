/*
 * Maps substrings of avrdude output (column 0) to user messages (column 1), scanned in row order
 * by ArduinoUtil.isAvrdudeFailed.
 */
package com.welrevel.util;

public class AvrdudeError {
	public static final String val[][] = {
			// err info,general info
			{ "programmer is not responding", "上传失败" },

			{ "ser_open(): can't open device", "关闭串口监视器，重新连接" },

			{ "ser_drain(): read error", "断开连接，请重新上传" },

			{ "ser_send(): write error", "写入错误，请重新上传" },
			
			{ "stk500_getsync()", "连接中断，请重新上传" },

	};

}
