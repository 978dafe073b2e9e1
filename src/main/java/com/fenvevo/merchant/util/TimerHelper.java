/*
 * Schedules a one-shot Runnable on a Handler after a delay and returns a Timer handle that can
 * cancel it. The Timer is passed as the post token, which is what lets cancel target it. After
 * running or cancelling, the handle drops its Handler and Runnable, so later calls do nothing.
 */
package com.fenvevo.merchant.util;

import android.os.Handler;
import android.os.SystemClock;

import java.util.UUID;

import javax.inject.Inject;

public class TimerHelper {

    @Inject
    public TimerHelper() {
    }

    public Timer install(final long delayMillis, final Handler handler, final Runnable runnable) {
        final UUID id = UUID.randomUUID();
        final Timer timer = new Timer(id, handler, runnable);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                timer.execute();
            }
        }, timer, SystemClock.uptimeMillis() + delayMillis);
        return timer;
    }

    public Timer install(final long delayMillis, final Runnable runnable) {
        // new Handler() binds to the calling thread's Looper, so this overload needs a thread that
        // has one.
        return install(delayMillis, new Handler(), runnable);
    }

    public static class Timer {
        private UUID mId;
        private Handler mHandler;
        private Runnable mRunnable;

        private Timer(UUID id, Handler handler, Runnable runnable) {
            mId = id;
            mHandler = handler;
            mRunnable = runnable;
        }

        private void execute() {
            if (mRunnable != null) {
                mRunnable.run();
            }
            clear();
        }

        public void cancel() {
            if (mHandler != null) {
                // Removes only the callback posted for this timer, leaving other timers sharing
                // the handler pending.
                mHandler.removeCallbacksAndMessages(this);
            }
            clear();
        }

        private void clear() {
            mHandler = null;
            mRunnable = null;
        }
    }
}
