/*
 * Gives each screen a shared Context field and a fixed start-up sequence driven by three abstract
 * hooks.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.myHelper.AppExceptionHandling;

/**
 * Base of the screens: onCreate sets the layout from getLayoutResource, then runs initData, then
 * initViews.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected AppExceptionHandling mExceptionHandlingObj;

    protected abstract int getLayoutResource();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout and hooks run, so initData and initViews can already use
        // mContext.
        mContext = this;
        setContentView(getLayoutResource());
        initData(savedInstanceState);
        initViews(savedInstanceState);
    }

    /**
     * Opens a screen by class with a plain explicit Intent that carries no extras.
     */
    protected void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
