/*
 * Declares an Activity whose creation does nothing beyond the base Activity setup.
 */
package com.valnonor.hchyservice;

import android.app.Activity;
import android.os.Bundle;

public class ValnonorActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



}
