// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: draws over a highlight
// once the guide has cut it out of its background.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
