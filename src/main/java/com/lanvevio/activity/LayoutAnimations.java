/*
 * An empty Activity subclass with no behavior of its own.
 */
package com.lanvevio.activity;

import android.app.Activity;

public class LayoutAnimations extends Activity {

}
