package com.app.ration1;

import android.app.Activity;

/**
 * The main screen that registration and a tapped notification open.
 */
public class MainAcitivity extends Activity
{
}
