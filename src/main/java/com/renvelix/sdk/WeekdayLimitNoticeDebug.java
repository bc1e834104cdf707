/*
 * Runnable whose run matches WeekdayLimitNotice call for call: the same activity, the same notice
 * text and the same false flag go to showTimeLimitDialog.
 */
package com.renvelix.sdk;

class WeekdayLimitNoticeDebug implements Runnable {
  final ADManager manager;

  WeekdayLimitNoticeDebug(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void run() {
    // Weekday limit notice (1.5 hours). The lines are joined with the platform line separator.
    manager.showTimeLimitDialog(ADManager.activity, "您累计在线时间已满1.5小时，" + System.lineSeparator() + "根据健康系统规则，" + System.lineSeparator() + "您今日将无法登录游戏，" + System.lineSeparator() + "请您下线休息，做适当身体活动。" + System.lineSeparator() + "未成年人游戏时长规定如下：" + System.lineSeparator() + "周一至周日时间，每天游戏时长不超过1.5小时" + System.lineSeparator() + "您可于次日8：00后再次登录游戏。", false);
  }
}
