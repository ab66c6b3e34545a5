// Stand-in for the gamepad service's interface (TV keyboard control).
package com.controller.gamepad;

public interface IGamePadService {
    boolean isKeyboardShowing();

    void showTvKeyboard();

    void hideTvKeyboard();

    void onDestroy();
}
