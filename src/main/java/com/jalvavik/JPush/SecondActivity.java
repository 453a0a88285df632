/*
 * A React Native activity that renders the JavaScript component registered as SecondActivity.
 */
package com.jalvavik.JPush;

import com.facebook.react.ReactActivity;

public class SecondActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "SecondActivity";
    }
}
