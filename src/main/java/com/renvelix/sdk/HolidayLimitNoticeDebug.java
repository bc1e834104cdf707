/*
 * Calls the manager's showTimeLimitDialog on ADManager.activity with the three-hour holiday text
 * and the same false flag as HolidayLimitNotice, so both show an identical dialog.
 */
package com.renvelix.sdk;

class HolidayLimitNoticeDebug implements Runnable {
  final ADManager manager;

  HolidayLimitNoticeDebug(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void run() {
    // Holiday limit notice (3 hours), worded otherwise like the 1.5-hour notice.
    manager.showTimeLimitDialog(ADManager.activity, "您累计在线时间已满3小时，" + System.lineSeparator() + "根据健康系统规则，" + System.lineSeparator() + "您今日将无法登录游戏，" + System.lineSeparator() + "请您下线休息，做适当身体活动。" + System.lineSeparator() + "未成年人游戏时长规定如下：" + System.lineSeparator() + "节假日时间，每天游戏时长不超过3小时" + System.lineSeparator() + "您可于次日8：00后再次登录游戏。", false);
  }
}
