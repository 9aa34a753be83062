package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' achievements client: an unlock completes and is written to the log
 * under "PlayGames", as the Play Console would show it.
 */
public class AchievementsClient {
    AchievementsClient() {
    }

    public Task<Void> unlockImmediate(String achievementId) {
        Log.i("PlayGames", "Achievement unlocked: " + achievementId);
        return Tasks.forResult(null);
    }
}
