/*
 * Callback that receives a map of string keys to string values, passed as the argument named city.
 */
package com.sysavan.atl.atland.utils;

import java.util.Map;

public interface OnContinueRunnable {
    public void continueRunnable(Map<String, String> city);
}
