/*
 * Each method matches one outcome of AntiPresenterBase.check: codes 100, 101, 102, 2001 and 3001,
 * plus the offline local countdown.
 */
package zenvario;

import model.AntiReply;

/**
 * What the server's check (or its absence) tells the presenter.
 */
public interface AntiListener {
    void onAntiStart();

    void resetRetryCount();

    void onAntiPlayGame();

    void onAntiPlayGameByHeart(CountDownData data);

    void onAntiPlayGameByHeartAndRemoteCountDown(CountDownData data);

    void onAntiPlayGameByHeartAndLocalCountDown(CountDownData data);

    void onAntiBanGame(CountDownData data);

    void onAntiNeedVerify(AntiReply reply);
}
