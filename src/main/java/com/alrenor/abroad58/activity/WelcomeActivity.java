/*
 * Startup screen that, on Android 6.0 and later, asks for any location, phone-state and storage
 * permissions not yet granted. After a short delay it opens the first-run screen or the main
 * screen. toMainActivity starts navigation right away when nothing needs asking or the OS is
 * older; otherwise onRequestPermissionsResult starts it once the user answers, whatever the
 * answers were. A boolean in the "project" preferences picks the destination; it reads true until
 * the first navigation writes false.
 */
package com.alrenor.abroad58.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.alrenor.abroad58.R;

import java.util.ArrayList;

/**
 * 加载页,初次进入app会跳转到splashActivity
 * 否则直接跳转到mainActivity
 */

public class WelcomeActivity extends AppCompatActivity {
  public static final String[] PERMISSION_LIST = {
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.READ_EXTERNAL_STORAGE
  };
  /**
   * onRequestPermissionsResult matches this code, so only this screen's own request triggers
   * navigation.
   */
  private static final int MY_PERMISSIONS_REQUEST = 100;
  private boolean isFirstUse;//是否初次使用
  private SharedPreferences preferences;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    initView();
  }

  private void checkPermission() {
    ArrayList<String> permissions = new ArrayList<>();
    // Collects only the permissions not yet granted; if all are granted, no dialog is shown and
    // navigation starts directly.
    for (String permission : PERMISSION_LIST)
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        permissions.add(permission);
    if (permissions.size() > 0)
      requestPermission(permissions.toArray(new String[permissions.size()]));
    else
      toMainActivity();
  }

  /**
   * 请求权限
   */
  private void requestPermission(String[] permissions) {
    // Only reached from checkPermission, which initView calls only on M or later, so on older
    // versions this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      //未授权，则申请权限
      ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST);
    }
  }

  /**
   * 权限请求结束后，不论结果如何都进行跳转
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == MY_PERMISSIONS_REQUEST)
      toMainActivity();
  }


  public void initView() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      checkPermission();
    } else {
      toMainActivity();
    }
  }


  //跳转逻辑
  private void toMainActivity() {
    preferences = getSharedPreferences("project", MODE_PRIVATE);
    // A missing key reads as true, so a fresh install goes to SplashActivity.
    isFirstUse = preferences.getBoolean("isFirstUse", true);
    //延时  跳转
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent;
        if (isFirstUse) {
          intent = new Intent(getApplicationContext(), SplashActivity.class);
        } else {
          intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        // The flag is written after the new screen is started, so every later launch opens
        // MainActivity; commit writes synchronously before finish.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstUse", false);
        editor.commit();
        // Finishing removes the welcome screen, so Back from the next screen does not return here.
        finish();
      }
    }, 700);
  }
}
