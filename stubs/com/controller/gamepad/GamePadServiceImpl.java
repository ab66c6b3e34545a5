// Stand-in for the gamepad service: keeps whether the device's one TV keyboard is shown.
package com.controller.gamepad;

public class GamePadServiceImpl implements IGamePadService {
    private static boolean keyboardShowing;

    @Override
    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    @Override
    public void showTvKeyboard() {
        keyboardShowing = true;
    }

    @Override
    public void hideTvKeyboard() {
        keyboardShowing = false;
    }

    @Override
    public void onDestroy() {
        keyboardShowing = false;
    }
}
