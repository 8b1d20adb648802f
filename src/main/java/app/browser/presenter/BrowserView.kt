/*
 * Marker view contract for the browser presenter, adding nothing to BaseView.
 */
package app.browser.presenter

import app.base.BaseView

interface BrowserView : BaseView
