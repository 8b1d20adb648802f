package app.ext

import com.alibaba.android.arouter.launcher.ARouter

/** Opens the ARouter route at path. */
fun navigateRoute(path: String) {
    ARouter.getInstance().build(path).navigation()
}

fun navigation(path: String): Unit = navigateRoute(path)
