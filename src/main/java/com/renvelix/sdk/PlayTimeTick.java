/*
 * A TimerTask that builds up play time on the ADManager and drives the real-name prompt. Each run
 * adds the real time elapsed since lastTickTime to playTime and splits the total into days, hours,
 * minutes and seconds. Once the threshold is passed while realNameCheck is 1 and idCardChecked is
 * false, it clears isSaveTime and shows the prompt if realNamePromptDue is set. It then calls
 * checkPlayTime and stamps lastTickTime, so the next run measures from the end of this one.
 */
package com.renvelix.sdk;

import android.os.SystemClock;

import com.renvelix.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimerTask;

class PlayTimeTick extends TimerTask {
  final PlayTimeTickStarter outer;

  PlayTimeTick(PlayTimeTickStarter outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    // Used only for the debug log below; a new formatter is made on every tick.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    // Adds the real time since the previous tick, so time between ticks is counted. lastTickTime
    // is reset at the end.
    this.outer.manager.playTime = this.outer.manager.playTime + (SystemClock.elapsedRealtime() - this.outer.manager.lastTickTime);
    Logger.debug("playGameDate =" + simpleDateFormat.format(Long.valueOf(this.outer.manager.playTime)));
    // Splits playTime into parts. For example, 5,430,000 ms gives 0 days, 1 hour, 30 min and 30 s.
    // The minutes are within the hour.
    long days = this.outer.manager.playTime / 86400000;
    // hours is the hour within the day, 0 to 23, because whole days are taken off first.
    long hours = (this.outer.manager.playTime / 3600000) - (24 * days);
    long minutes = ((this.outer.manager.playTime / 60000) - ((24 * days) * 60)) - (60 * hours);
    long seconds = ((this.outer.manager.playTime / 1000) - (((24 * days) * 60) * 60)) - (hours * 3600) - (minutes * 60);
    Logger.debug("day =" + days);
    Logger.debug("hour =" + hours);
    Logger.debug("min =" + minutes);
    Logger.debug("second =" + seconds);
    // Debug builds prompt for real-name verification after 3 minutes, release builds after 1 hour.
    if (Logger.isDebug()) {
      // minutes is within the hour, so at 1 hour 2 minutes the debug check is skipped again even
      // though more than 3 minutes have passed in total.
      if (!(this.outer.manager.idCardChecked || minutes < 3 || this.outer.manager.realNameCheck != 1)) {
        this.outer.manager.isSaveTime = false;
        if (this.outer.manager.realNamePromptDue) {
          this.outer.manager.showRealNameView(ADManager.activity);
        }
        // The prompt flag is cleared after showing, so one arming gives one prompt.
        if (this.outer.manager.realNameCheck == 1) {
          this.outer.manager.realNamePromptDue = false;
        }
      }
    } else if (!(this.outer.manager.idCardChecked || hours < 1 || this.outer.manager.realNameCheck != 1)) {
      this.outer.manager.isSaveTime = false;
      if (this.outer.manager.realNamePromptDue) {
        this.outer.manager.showRealNameView(ADManager.activity);
      }
      if (this.outer.manager.realNameCheck == 1) {
        this.outer.manager.realNamePromptDue = false;
      }
      // Re-arms the prompt at minute 0 and 30 of each hour. With 10 s ticks, several ticks can
      // match.
      if (minutes % 30 == 0) {
        this.outer.manager.realNamePromptDue = true;
      }
    }
    // checkPlayTime runs on every tick, whatever the branches above did, and before lastTickTime
    // is stamped.
    this.outer.manager.checkPlayTime();
    this.outer.manager.lastTickTime = SystemClock.elapsedRealtime();
  }
}
