// Stand-in for the streaming SDK's asynchronous task callback.
package com.draletro.play.api;

import android.os.Bundle;

public interface OnAsyncTaskCallback {
    void onResult(Bundle bundle);

    void onFailed(int errorCode);
}
