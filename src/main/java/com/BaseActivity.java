package com;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity, so each has the support action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
