/*
 * Sends posts that leave a game or its queue and only logs the answers. getGameBallForQueueExit
 * chains two calls: it asks the backend for the member's queue entry and, when one comes back,
 * passes its id and defaultStart to exitQueueUp.
 */
package com.galmenia.MVPX.activity.gameSDK;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.net.HttpHelper;
import com.galmenia.MVPX.store.Store;

/**
 * Backend calls that end a cloud session. They have no owner, so answers arrive even after the
 * screen that sent them is gone.
 */
public class GameSDKUtils {
    private static final String TAG = "[GameSDKUtils]";

    public static void exitGame(String cloudGameId, int id, int defaultStart) {
        // defaultStart is passed through unchanged with the two ids; the Boolean answer is used
        // only for the log line.
        HttpHelper.post(null, "/game/exit",
                HttpHelper.params("cloudGameId", cloudGameId, "id", id, "defaultStart", defaultStart),
                Boolean.class, data -> MVPApp.printLog(TAG + "[exitGame] 退出游戏 " + id));
    }

    public static void exitQueueUp(int id, int defaultStart) {
        HttpHelper.post(null, "/game/exitQueue", HttpHelper.params("id", id, "defaultStart", defaultStart),
                Boolean.class, data -> MVPApp.printLog(TAG + "[exitQueueUp] 退出排队 " + id));
    }

    /** Leaves the queue the backend still holds for the signed-in member, if any. */
    public static void getGameBallForQueueExit() {
        if (!Store.getLoginInfo().isLogin()) return;
        // The queue answer is {id, defaultStart}, which these GameDetailBean fields carry.
        HttpHelper.<GameDetailBean>post(null, "/game/queue", HttpHelper.params(), GameDetailBean.class, queue -> {
            // A null answer means there is no queue entry, and no exit request follows.
            if (queue != null) {
                exitQueueUp(queue.id, queue.defaultStart);
            }
        });
    }
}
