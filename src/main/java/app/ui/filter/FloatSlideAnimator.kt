package app.ui.filter

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator

class FloatSlideAnimator : OnAppFloatAnimator {
    /**
     * Picks the off-screen Y to slide from or to. It is above the top when the gap above is
     * smaller than the gap below, and otherwise the screen bottom. Example: bottom 2000, y 300,
     * view.bottom 200 gives 300 < 1500, so -200.
     */
    private fun calculateEdgeY(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager): Int {
        val screenRect = Rect()
        val display = windowManager.defaultDisplay
        display.getRectSize(screenRect)
        return if (params.y < screenRect.bottom - (params.y + view.bottom)) {
            -view.bottom //在上半部分，就从屏幕上方飞入
        } else screenRect.bottom
    }

    override fun enterAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager,
                           sidePattern: SidePattern): Animator {
        val start = calculateEdgeY(view, params, windowManager)
        val y = params.y.toFloat()
        // Enter runs from the edge to the current y over 500 ms, writing each frame back to the
        // window layout.
        val enter: ValueAnimator = ValueAnimator.ofInt(start, y.toInt())
        enter.setDuration(500)
        enter.addUpdateListener { animation ->
            params.y = (animation.getAnimatedValue() as Int)
            windowManager.updateViewLayout(view, params)
        }
        return enter
    }

    override fun exitAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager,
                          sidePattern: SidePattern): Animator {
        val y = calculateEdgeY(view, params, windowManager).toFloat()
        // Exit runs the reverse path, from the current y to the edge, in 300 ms.
        val exit: ValueAnimator = ValueAnimator.ofInt(params.y, y.toInt())
        exit.setDuration(300)
        exit.addUpdateListener { animation ->
            params.y = (animation.getAnimatedValue() as Int)
            windowManager.updateViewLayout(view, params)
        }
        return exit
    }
}
