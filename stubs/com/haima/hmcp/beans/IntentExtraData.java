// Stand-in for the second cloud SDK: extra data handed to the cloud app.
package com.haima.hmcp.beans;

import java.util.Map;

public class IntentExtraData {
    public Map<String, String> stringExtra;
}
