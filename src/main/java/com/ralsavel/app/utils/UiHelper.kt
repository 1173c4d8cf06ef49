/*
 * Extension functions that open or close screens from an Activity or Fragment with a horizontal
 * slide, load a URL in one of two web screens, and show short toasts. Each slide is set by
 * overridePendingTransition right after startActivity or finish.
 */
package com.ralsavel.app.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ralsavel.app.R
import com.ralsavel.app.ui.Web2Activity
import com.ralsavel.app.ui.WebActivity

fun Activity.openActivity(clz: Class<*>){
    startActivity(Intent(this, clz))
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

/**
 * Copies all bundle extras into the intent; unlike the other launchers, it sets no slide.
 */
fun Activity.openActivity(clz: Class<*>, bundle: Bundle) {
    val intent = Intent(this, clz)
    intent.putExtras(bundle)
    startActivity(intent)
}

fun Fragment.openActivity(clz: Class<*>){
    startActivity(Intent(activity, clz))
    // The ?. call skips the slide when the fragment has no activity.
    activity?.run {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}

fun Activity.openWeb(url: String) {
    val intent = Intent(this, WebActivity::class.java)
    // The URL travels under the extra key webUrl.
    intent.putExtra("webUrl",url)
    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

fun Activity.openWeb2(url: String) {
    val intent = Intent(this, Web2Activity::class.java)
    intent.putExtra("webUrl",url)
    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

fun Fragment.openWeb(url: String) {
    val intent = Intent(activity, WebActivity::class.java)
    intent.putExtra("webUrl",url)
    startActivity(intent)
    activity?.run {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}

fun Fragment.openWeb2(url: String) {
    val intent = Intent(activity, Web2Activity::class.java)
    intent.putExtra("webUrl",url)
    startActivity(intent)
    activity?.run {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}

fun Fragment.openActivity(clz: Class<*>, bundle: Bundle) {
    val intent = Intent(activity, clz)
    intent.putExtras(bundle)
    startActivity(intent)
    activity?.run {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}

fun Activity.closeActivity() {
    finish()
    // The reversed pair slides this screen out to the right, mirroring the launch.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
}

/**
 * runOnUiThread runs at once on the main thread and posts otherwise, so background callers may use
 * it.
 */
fun Activity.toast(message: String) = runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }

fun Fragment.toast(message: String) {
    activity?.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
}
