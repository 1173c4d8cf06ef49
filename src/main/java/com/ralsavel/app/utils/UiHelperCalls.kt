package com.ralsavel.app.utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

// Plain forms of the UiHelper.kt extensions, for callers that pass the receiver first. They live in
// their own file because in UiHelperKt they would clash with the extensions' JVM signatures.

fun openActivity(activity: Activity, clz: Class<*>) = activity.openActivity(clz)

fun openActivity(activity: Activity, clz: Class<*>, bundle: Bundle) = activity.openActivity(clz, bundle)

fun openActivity(fragment: Fragment, clz: Class<*>, bundle: Bundle) = fragment.openActivity(clz, bundle)

fun openWeb(activity: Activity, url: String) = activity.openWeb(url)

fun openWeb(fragment: Fragment, url: String) = fragment.openWeb(url)

fun toast(activity: Activity, message: String) = activity.toast(message)
