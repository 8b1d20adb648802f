package unnamed;

import android.view.View;
import app.core.ui.widget.panel.ExpandablePanel;
import app.core.ui.widget.panel.anim.FadeAnimator;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Picks the action: 0 toggles the fade, 1 toggles activation, 2 and 3 forward to the primary
     * or secondary listener.
     */
    public final int type;

    /**
     * Cast to ExpandablePanel on each click, so any other object fails there rather than in the
     * constructor.
     */
    public final Object target;

    public ClickRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Routes the click to the panel action selected by type.
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                FadeAnimator animator = ((ExpandablePanel)target).fadeAnimator;
                // If shown is true the target is 0.0f, otherwise 1.0f.
                animator.animateTo(animator.shown ? 0.0f : 1.0f);
                break;
            }
            case 1: {
                ExpandablePanel panel = ((ExpandablePanel)target);
                // Only the controller is called; active is not changed here.
                if (panel.active) {
                    panel.controller.deactivate();
                } else {
                    panel.controller.activate();
                }
                break;
            }
            case 2: {
                ExpandablePanel panel = ((ExpandablePanel)target);
                // Passes the panel's primary view, not the clicked view v.
                panel.primaryClickListener.onClick(panel.primaryView);
                break;
            }
            case 3: {
                ExpandablePanel panel = ((ExpandablePanel)target);
                panel.secondaryClickListener.onClick(panel.secondaryView);
                break;
            }
            default:
                // Throwing null raises a NullPointerException, so an unknown type fails only when
                // clicked.
                throw null;
        }
    }
}
